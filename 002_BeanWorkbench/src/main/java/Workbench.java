import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;

/**
 * This is the ancestor for the whole workbench.
 * It is a JFrame and initializes all components with its layout.
 */

public class Workbench extends JFrame implements Serializable, ActionListener{

	private GUI gui;

	/**
	* Constructor
	*/ 
	public Workbench(){
		super("BeanWorkbench");
		setBounds(0,0,900,700);

		/* We display the loading window */
		JDialog logo = new JDialog(this,"BeanWorkbench");
		 // The loading dialog is shown before GUI is built, so it stays up while beans load; it is
		 // disposed after init.
		 logo.getContentPane().setLayout(new BorderLayout());
		 // The dialog is still 0 x 0 here, so for the 900 x 700 frame it is placed at (450, 350).
		 // The setSize call below then replaces 205 x 180 with the image size plus margins.
		 logo.setBounds((getWidth()/2)-(logo.getWidth()/2),(getHeight()/2)-(logo.getHeight()/2),205,180);
		 ImageIcon ii = new ImageIcon(getToolkit().createImage("..\\pics\\logo.jpg"));
		 JButton imB = new JButton(ii);
		 imB.setBounds(1,1,ii.getIconWidth()+7,ii.getIconHeight()+10);
	     logo.setSize(ii.getIconWidth()+13,ii.getIconHeight()+50);
		 logo.getContentPane().add(imB,BorderLayout.CENTER);
		 JLabel l= new JLabel("         loading beans...");
		 logo.getContentPane().add(l,BorderLayout.SOUTH);
		 logo.setVisible(true);
		 logo.setResizable(false);
		
		this.setIconImage(getToolkit().createImage("..\\pics\\BWB_Icon.gif"));
		gui = new GUI();
		this.setBackground(new java.awt.Color((float)0.2,(float)0.3,(float)0.4));
		
		init();
		logo.dispose();
		}
		
	/**
	 * This method is used to init the workbench
	 */
	public  void init() {
		
		addWindowListener(new WorkbenchListener());
		// Only here does the Quit item get a listener, and it ends the VM.
		gui.exitItem.addActionListener(this);		
		setJMenuBar(gui.menu);
      
		// Here we regester the infoBean from the gui as a BeanPoolChangeListener
		// so the property changes can be observed from the infoBean
		gui.beanPool.addBeanPoolChangeListener(gui.infoBean);
		// The bean pool reports changes to both the info bean and the design bean.
		gui.beanPool.addBeanPoolChangeListener(gui.designBean);
			// JSplitPanes + Layouts for panes
        	getContentPane().setLayout(new BorderLayout());
        	JSplitPane splitPane0 = new JSplitPane(JSplitPane.VERTICAL_SPLIT,gui.beanPool,gui.infoBean);
        	splitPane0.setDividerLocation(350);
        	JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,splitPane0,gui.designBean);
        	splitPane.setDividerLocation(250);
        
        //We regester the infoBean from the gui as a BeanChangeListener
        // so the property changes will be displayed.
        gui.designBean.addBeanChangeListener(gui.infoBean);
        
        getContentPane().add(BorderLayout.CENTER,splitPane);
		getContentPane().add(BorderLayout.NORTH,gui.tBar);
		
		// Shown last, once menu, tool bar and split panes are in place.
		show();
		} 
		
		/*
		* Events...
		*/
		public void actionPerformed(ActionEvent ev){
			if (ev.getActionCommand().equals("quit")){
				System.exit(0);
			}
		}

		/****************************************************************************** main **********************************************************************/
		public static void main (String argv[])
		{
			// Exceptions during construction only print a message.
			try{new Workbench();
			}catch(Exception e){
				System.out.println("BeanWorkbench crushed :(");
				}
		}
	
	}
			
// End of Class
