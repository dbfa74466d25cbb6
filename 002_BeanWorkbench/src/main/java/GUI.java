/*
 * Builds the workbench's beans, menu bar and toolbar, and turns menu, toolbar and option clicks
 * into calls on those beans. The constructor wires the beans before building the bars: report
 * events come back to this object, import events go to the design bean, and the design bean's
 * export events go to the export bean, with import and export both given the bean pool's class
 * loader. actionPerformed dispatches option check boxes by their label and everything else by
 * action command. The run toggle and the Run menu item share one mode: each switch relabels both
 * between Run and Stop. Test reports are written to a text file by reportPerformed.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import uni.linz.ssw.BeanWorkbench.BeanPool;
import uni.linz.ssw.BeanWorkbench.BeanPoolChangeEvent;
import uni.linz.ssw.BeanWorkbench.DesignBean;
import uni.linz.ssw.BeanWorkbench.ExampleFileFilter;
import uni.linz.ssw.BeanWorkbench.ExportBean;
import uni.linz.ssw.BeanWorkbench.ImportBean;
import uni.linz.ssw.BeanWorkbench.InfoBean;
import uni.linz.ssw.BeanWorkbench.ReportBean;
import uni.linz.ssw.BeanWorkbench.ReportEvent;
import uni.linz.ssw.BeanWorkbench.ReportEventListener;

/**
 * This class is the main container for all the components of the workbench.
 * The components are laid out by the Workbench.
 */

class GUI implements ActionListener, ReportEventListener{
	public JDesktopPane desktop;
	/**
	 * Created with the object so that its class loader exists when the constructor hands it to the
	 * import and export beans.
	 */
	public BeanPool beanPool=new BeanPool();;
	/**
	 * Bean used by the test-package action; the constructor registers this object with it, so its
	 * report events arrive in reportPerformed.
	 */
	public ReportBean qualityBean=new ReportBean();
	/**
	 * The bean fields are public because the frame reads them to lay out its split panes and to
	 * register pool and bean-change listeners.
	 */
	public ImportBean importBean;
	public ExportBean exportBean;
	public DesignBean designBean;
	public InfoBean infoBean;
	
	public JMenuBar menu;
	public JToolBar tBar;
	/**
	 * Given its "quit" command here but no listener; the frame adds the listener that exits.
	 */
	public JMenuItem exitItem;
	/**
	 * Kept as fields because actionPerformed relabels both when switching between Run and Stop.
	 */
	public JMenuItem runItem;
	public JToggleButton runToggle;

	
		// Swing look and feel
		static{
			// Runs once when the class loads, before any component is created, so the bars use the
			// system look and feel; any failure is swallowed and the default look and feel stays.
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) { }
		}
		
	/**
	 * Constructor
	 */	
	public GUI(){
		// add the GUI as a ReportEventListener at qualitybean 
		qualityBean.addReportEventListener(this);
		// create the beans, hand them the classloader of the beanPool and connect
		// the Import & Export Events with the DesignBean
		designBean= new DesignBean();
		// The design knows the pool from the start, so an opened design can run with adapters.
		designBean.beanPoolChanged(new BeanPoolChangeEvent(beanPool, beanPool));
		importBean = new ImportBean();
				importBean.setClassLoader(beanPool.getClassLoader());
				// Needs designBean to exist already, which is why the design bean is created
				// first.
				importBean.addImportEventListener(designBean);
		exportBean = new ExportBean();
		exportBean.setClassLoader(beanPool.getClassLoader());
		// Export events flow the other way: the design bean is the source and the export bean
		// listens.
		designBean.addExportEventListener(exportBean);
		infoBean= new InfoBean();
	
		// create menu and tool bar
		menu = createMenuBar();	
		// Both builders assign the exitItem, runItem and runToggle fields, so they must run before
		// actionPerformed can handle Run or Stop.
		tBar = createToolBar();	
	}

	/** 
	 * Creates the menu with all its components and listeners
     *@return JMenuBar
     */
	public JMenuBar createMenuBar() {
        JMenuBar mBar = new JMenuBar();
            mBar.setBounds(0,0,200,20);
            JMenu fileM = new JMenu("File");
            JMenu editM = new JMenu("Edit");			
			JMenu designM = new JMenu("Design");
			JMenu optionsM = new JMenu("Options");
			JMenu connM=new JMenu("Connections");
			JMenu helpM = new JMenu("Help");

			// Action command strings set here must match the literals compared in actionPerformed
			// exactly.
			JMenuItem addBeanM = new JMenuItem("Add Bean Package");
				addBeanM.setActionCommand("add package");
				addBeanM.addActionListener(this);		
			JMenuItem testBeanM = new JMenuItem("Test Bean Package");
				testBeanM.setActionCommand("test package");
				testBeanM.addActionListener(this);			
			JMenuItem saveDesign = new JMenuItem("Save Design");
				saveDesign.setActionCommand("Save design");
				saveDesign.addActionListener(this);
			JMenuItem openDesign = new JMenuItem("Open Design");
				openDesign.setActionCommand("Open design");
				openDesign.addActionListener(this);	
			JMenuItem newDesign = new JMenuItem("New Design");
				newDesign.setActionCommand("new design");
				newDesign.addActionListener(this);
			exitItem = new JMenuItem("Quit");
			 	exitItem.setActionCommand("quit");
				
			JMenuItem cut = new JMenuItem("Cut");
			    cut.setActionCommand("Cut selected bean");
				cut.addActionListener(this);	
			
			runItem = new JMenuItem("Run");
			    runItem.addActionListener(this);
				// Same command as runToggle, so the menu item and the toolbar button reach the
				// same branch.
				runItem.setActionCommand("Run");
				
			JMenuItem newConnM = new JMenuItem("New Connection");
			    newConnM.setActionCommand("new connection");
				newConnM.addActionListener(this);
			
			JMenuItem delConnM = new JMenuItem("Delete selected Connection");
			    delConnM.setActionCommand("del connection");
				delConnM.addActionListener(this);
			
			JCheckBoxMenuItem chooseProx = new JCheckBoxMenuItem("Use Proxies (JDK 1.3)");
				// Shown selected from the start, but setSelected fires no action event, so the
				// design bean hears of this option only when the item is clicked.
				chooseProx.setSelected(true);
				chooseProx.addActionListener(this);
			JCheckBoxMenuItem chooseHard = new JCheckBoxMenuItem("Use Hardcoded Adapters");
				chooseHard.addActionListener(this);
			
			// Check boxes get no explicit command; actionPerformed identifies them by label text,
			// so renaming a label also means changing its comparison.
			JCheckBoxMenuItem showExpert = new JCheckBoxMenuItem("Show Expert Properties");
				showExpert.addActionListener(this);
			JCheckBoxMenuItem showHidden = new JCheckBoxMenuItem("Show Hidden Properties");
				showHidden.addActionListener(this);
				
			fileM.add(saveDesign);
			fileM.add(openDesign);
			fileM.add(newDesign);
			fileM.addSeparator();
			fileM.add(addBeanM);
			fileM.add(testBeanM);
			fileM.addSeparator();
				
			fileM.add(exitItem);

			editM.add(cut);
			designM.add(runItem);
			connM.add(newConnM);
			connM.add(delConnM);
			optionsM.add(chooseProx);
			optionsM.add(chooseHard);
			optionsM.addSeparator();
			optionsM.add(showExpert);
			optionsM.add(showHidden);

			mBar.add(fileM);
        	mBar.add(editM);
			mBar.add(designM);
			mBar.add(optionsM);
			mBar.add(connM);
	        mBar.add(helpM);

        return mBar;
    }
	
	/** 
	 * Creates the toolbar with all its components and listeners
     * @return JToolBar
     */
	private JToolBar createToolBar(){

		JToolBar toolBar= new JToolBar();
		
			// Icons are loaded by a path relative to the working directory; a missing file raises
			// no exception.
			JButton saveButton = new JButton(new ImageIcon("..\\pics\\save.gif"));
			saveButton.setToolTipText("Save design");
			saveButton.addActionListener(this);
			saveButton.setActionCommand("Save design");
			toolBar.add(saveButton);
			
			JButton openButton = new JButton(new ImageIcon("..\\pics\\open.gif"));
			openButton.setToolTipText("Open design");
			openButton.addActionListener(this);
			openButton.setActionCommand("Open design");
			toolBar.add(openButton);
			
			JButton newButton = new JButton(new ImageIcon("..\\pics\\new.gif"));
			newButton.setToolTipText("New design");
			newButton.addActionListener(this);
			newButton.setActionCommand("new design");
			toolBar.add(newButton);

			toolBar.addSeparator(new Dimension(10,10));
		
			JButton cutButton = new JButton(new ImageIcon("..\\pics\\cut.jpg"));
			cutButton.setToolTipText("Cut selected bean");
			cutButton.setActionCommand("Cut selected bean");			
			cutButton.addActionListener(this);
			toolBar.add(cutButton);
		
			toolBar.addSeparator(new Dimension(10,10));
			
			// Starts in design mode: dark icon and the "Run" command, which actionPerformed swaps.
			runToggle = new JToggleButton(new ImageIcon("..\\pics\\RunDark.gif"));
			runToggle.setActionCommand("Run");
			runToggle.setToolTipText("Change to RunMode");
			runToggle.addActionListener(this);
			toolBar.add(runToggle);
			
			toolBar.addSeparator(new Dimension(10,10));
		
			JButton helpButton = new JButton(new ImageIcon("..\\pics\\hlp.gif"));
			toolBar.add(helpButton);
			
		return toolBar;
	}
	
	/**
	 * ReportEvent-Listener for Testing methods
	 */
	public void reportPerformed(ReportEvent rEv){
		StringBuffer rep = rEv.getTestReport();
	    try{
	             // The report goes to a fixed file relative to the working directory, and each
	             // report replaces the file's earlier content; the directory must already exist,
	             // and any failure is only printed.
	             File f = new File("../generate/report.txt");
	             FileWriter fw = new FileWriter (f);
	             PrintWriter pw = new PrintWriter (fw);
	             pw.print (rep.toString());
	             pw.flush();
	             pw.close();
	             fw.close();
	     }
		 catch (Exception e){
			 e.printStackTrace();
		 }
	}

	
	
	/**
	 * Captures all menubar- and toolbar-events and sends calls to modules
	 */
		public void actionPerformed(ActionEvent ev)
		{
			// Check box events also pass through the command tests below, but their default
			// command is their label, which matches none of those strings.
			if (ev.getSource() instanceof JCheckBoxMenuItem){
					JCheckBoxMenuItem mi = (JCheckBoxMenuItem)ev.getSource();
			
			
					// Each branch copies the item's new selected state into the matching bean
					// setting.
					if(mi.getLabel().equals("Use Proxies (JDK 1.3)")){ 
						if(mi.isSelected()==true){
							designBean.setUseProxies(true);
							}else{designBean.setUseProxies(false);
								}
					}else if(mi.getLabel().equals("Use Hardcoded Adapters")){ 
										if(mi.isSelected()==true){
											designBean.setUseSourceCodeAdapters(true);
											}else{	designBean.setUseSourceCodeAdapters(false);
												}
									 }else if(mi.getLabel().equals("Show Expert Properties")){
										 			if(mi.isSelected()==true){
										 				infoBean.setShowExpert(true);
										 				}else{infoBean.setShowExpert(false);
										 					}
										 			// Called after the flag changes so the info bean
										 			// shows its information again under the new setting.
										 			infoBean.showInformation();
									 					}else if(mi.getLabel().equals("Show Hidden Properties")){
										 					if(mi.isSelected()==true){
										 						infoBean.setShowHidden(true);
										 						}else{infoBean.setShowHidden(false);
										 							}
										 					infoBean.showInformation();
				 		}
			}
			
		// These four tests are separate ifs, not part of the else-if chain that starts at Run; one
		// command can match at most one of them.
		if (ev.getActionCommand().equals("new connection")){
			designBean.createNewConnection();
		}	
			
		if (ev.getActionCommand().equals("del connection")){
				designBean.delSelectedConnection();
		}

		if (ev.getActionCommand().equals("new design")){
			designBean.newDesign();
		}							
		
		if (ev.getActionCommand().equals("Cut selected bean")){
				designBean.cutSelectedBean();
			}
		
		// Either control sends Run; both are switched to send Stop, so the next click on either
		// one lands in the Stop branch, which restores the Run state.
		if (ev.getActionCommand().equals("Run")){
			runToggle.setIcon(new ImageIcon("..\\pics\\Run.gif"));
			runToggle.setActionCommand("Stop");
			runToggle.setToolTipText("Change to DesignMode");
			runItem.setLabel("Stop");
			runItem.setActionCommand("Stop");
			designBean.startDesign();
		
		}else if
			(ev.getActionCommand().equals("Stop")){
				runToggle.setIcon(new ImageIcon("..\\pics\\RunDark.gif"));	
				// Unpressing the toggle keeps it in step with design mode also when Stop came from
				// the menu item.
				runToggle.setSelected(false);
				runToggle.setActionCommand("Run");
				runToggle.setToolTipText("Change to RunMode");
				runItem.setLabel("Run");
				runItem.setActionCommand("Run");
				designBean.stopDesign();
			}else
				if (ev.getActionCommand().equals("add package")){  
					beanPool.addBeanPackage();
			
		}else if
		(ev.getActionCommand().equals("test package")){
			ExampleFileFilter jarFilter = new ExampleFileFilter("jar","JAR Archive ( Bean )");
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogType(chooser.OPEN_DIALOG);
			// Directories are allowed so that a whole folder can be given to the report bean as
			// search path. The path is evaluated only when something was chosen and approved.
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			chooser.setFileFilter(jarFilter);
			// A null button text leaves the open dialog type set above in effect.
			int choice = chooser.showDialog(null, null);
				if (choice == JFileChooser.APPROVE_OPTION && (chooser.getSelectedFile() != null)){
					String beansSearchPath = chooser.getSelectedFile().getPath();
					System.out.println(beansSearchPath);
					// Any report event this raises reaches reportPerformed through the listener
					// added in the constructor.
					qualityBean.evaluateJavaBean(beansSearchPath);
						}
			
			
			
		
		}else
				if (ev.getActionCommand().equals("Open design")){
				// create choosedialog and start file/design chooser!!!
					 ExampleFileFilter jarFilter = new ExampleFileFilter(new String[]{"ser","xml","bwd"},"ImportBean Files");
			     	 JFileChooser chooser = new JFileChooser();
			    	 chooser.setDialogType(chooser.OPEN_DIALOG);
			    	 chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			    	 chooser.setFileFilter(jarFilter);
			    	 int choice = chooser.showDialog(null,null); 
				
					if (choice == JFileChooser.APPROVE_OPTION && (chooser.getSelectedFile() != null)){
						
			  				String file = chooser.getSelectedFile().getPath();
			  				// For C:\d\x.bwd the path is C:\d\ and the extension is bwd; with no
			  				// separator lastIndexOf gives -1, so the path is empty, and with no
			  				// dot the extension becomes the whole path.
			  				String path = file.substring(0, file.lastIndexOf(File.separator)+1);
			  				String extension = file.substring(file.lastIndexOf(".")+1);
			  			
			  			System.out.println(path + " ext:" + extension);
			  			
						// Case-insensitive, so X.XML also loads as XML; any other extension
						// imports nothing.
						if (extension.equalsIgnoreCase("ser")){
								importBean.invokeImport(path, file, ImportBean.SERIALIZED_MODE);
							}else if
							(extension.equalsIgnoreCase("xml")){
								importBean.invokeImport(path, file, ImportBean.XML_MODE);
							}
							else if(extension.equalsIgnoreCase("bwd")){
								importBean.invokeImport(path, file, ImportBean.DESIGN_MODE);
							}
			  		}
			}else if
				(ev.getActionCommand().equals("Save design")){
					ExampleFileFilter jarFilter = new ExampleFileFilter(new String []{"ser","xml","bwd"},"ExportBean Files");
					JFileChooser chooser = new JFileChooser();
					// Save dialog with the same three extensions as opening.
					chooser.setDialogType(chooser.SAVE_DIALOG);
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					chooser.setFileFilter(jarFilter);
					int choice = chooser.showDialog(null, null);
				
					if (choice == JFileChooser.APPROVE_OPTION && (chooser.getSelectedFile() != null)){
			  			String file = chooser.getSelectedFile().getPath();
			  			// Same parsing as for opening: a name typed without an extension, such as
			  			// C:\d\design, yields C:\d\design as its extension and nothing is saved.
			  			String path = file.substring(0, file.lastIndexOf(File.separator)+1);
			  			String extension = file.substring(file.lastIndexOf(".")+1);
			  			
			  			System.out.println(path + " ext:" + extension);
			  			
						if (extension.equalsIgnoreCase("ser")){
								// The design bean is called here; the export bean is linked to it
								// only as its export event listener.
								designBean.invokeExport(path, file, ExportBean.SERIALIZED_MODE);
							
						}else if
						(extension.equalsIgnoreCase("xml")){
							designBean.invokeExport(path, file, ExportBean.XML_MODE);
						}
						else if(extension.equalsIgnoreCase("bwd")){
							designBean.invokeExport(path, file, ExportBean.DESIGN_MODE);
						}
			  		}
				}
		 }
		
}
