/*
 * Callback that receivers of ReportEvent implement to get its test report.
 */
package uni.linz.ssw.BeanWorkbench;

import java.util.EventListener;

public interface ReportEventListener extends EventListener{
	
	public void reportPerformed(ReportEvent rev);

}
