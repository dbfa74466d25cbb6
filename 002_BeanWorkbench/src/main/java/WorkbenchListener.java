import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the workbench window ends the program, as File > Quit does.
 */
public class WorkbenchListener extends WindowAdapter {

		public void windowClosing(WindowEvent ev){
			System.exit(0);
		}
}
