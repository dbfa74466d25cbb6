/*
 * Shows the selected bean's properties, events and methods, and customizer in three tabs. The bean
 * and its BeanInfo arrive through bean pool selection or bean change events, and showInformation
 * then refreshes only the tab that is currently selected. Switching tabs refreshes the new tab
 * once a bean is set. The Properties tab builds sorted, filtered descriptors and a matching editor
 * array, then a table whose inner renderer and cell editor look up both arrays by row index. Cell
 * edits go through each property's PropertyEditor and then the bean's write method.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.Color;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;


public class InfoBean extends javax.swing.JComponent implements java.io.Serializable,BeanPoolChangeListener,BeanChangeListener,javax.swing.event.ChangeListener{
	private static boolean DEBUG=false;
	/**
	 * These flags are read only by filterPropertyDescriptors, so a change shows up at the next
	 * Properties refresh.
	 */
	private boolean showExpert=false;
	private boolean showHidden=false;
	/**
	 * Column indices into each rowData row and into the table; the renderer also uses VALUE_COLUMN
	 * to colour values.
	 */
	private static int COLUMN_COUNT=2;
	private static int NAME_COLUMN=0;
	private static int VALUE_COLUMN=1;

	 //For serialisation
	
	 private transient BeanInfo beanInfo;
	 //For serialisation
	
	 private transient Object bean;
	 //For serialisation
	
	 private transient PropertyEditor[] propEditors;
	 //For serialisation
	
	 private transient PropertyDescriptor[]propDescriptors;
		
	 //For serialisation
	
	 private transient JTabbedPane tRootPane;
	 //For serialisation
	
	 private transient JPanel customPanel;
	 //For serialisation
	
	 private transient JTable propTable;
	 //For serialisation
	
	 private transient JTree methodTree;
	 //For serialisation
	
	 private transient DefaultMutableTreeNode eventNode;
	 //For serialisation
	
	 private transient DefaultMutableTreeNode methodNode;
	 //For serialisation
	
	 private transient DefaultMutableTreeNode rootNode;
	 //For serialisation
	
	 private transient Object [] [] rowData=new Object[0][];
	 //For serialisation
	
	 private transient JScrollPane sPane;
	 //For serialisation
	
	 private transient JScrollPane sPropPane;
	 //For serialisation

	 private transient java.awt.Window custWindow;

	/**
	 * Tabs are added in the order Properties, Methods, Custom, and showInformation dispatches on
	 * exactly these indices 0, 1 and 2.
	 */
	public InfoBean(){
		setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.black));
		setLayout(new java.awt.BorderLayout());
		sPane=new JScrollPane();
		rootNode=new DefaultMutableTreeNode("Events and Methods");
		eventNode=new DefaultMutableTreeNode("Events");
		methodNode=new DefaultMutableTreeNode("Methods");
		rootNode.add(eventNode);
		rootNode.add(methodNode);
		methodTree=new JTree(rootNode);
		sPane.setViewportView(methodTree);
		customPanel=new JPanel();
		sPropPane=new JScrollPane();
		propTable=new JTable();
		sPropPane.setViewportView(propTable);
		tRootPane=new JTabbedPane();
		// The listener is attached before the tabs are added, so adding the first tab can already
		// fire stateChanged; that call does nothing because no bean is set yet.
		tRootPane.addChangeListener(this);
		tRootPane.setDoubleBuffered(true);
		tRootPane.addTab("Properties",sPropPane);
		tRootPane.addTab("Methods",sPane);
		tRootPane.addTab("Custom.",customPanel);
		add(tRootPane,java.awt.BorderLayout.CENTER);
		registerPropertyEditors();
		repaint();
	}
  

	/**
	 * The registration goes through the global PropertyEditorManager, so every later findEditor
	 * call for these three types returns the extended editors, not just calls from this class.
	 */
	private void registerPropertyEditors(){
		PropertyEditorManager.registerEditor(Color.class,ExtendedColorEditor.class);
		PropertyEditorManager.registerEditor(java.awt.Dimension.class,ExtendedDimensionEditor.class);
		PropertyEditorManager.registerEditor(java.awt.LayoutManager.class,ExtendedLayoutEditor.class);
	}
	

	/**
	 * This needs beanInfo to be set first. The property editors must be built before the table
	 * because setPropTableValues reads propDescriptors and propEditors by index.
	 */
	public void showInformation(){
		int which=tRootPane.getSelectedIndex();
		if(which==0){
			getPropertyEditors();
			setPropTableValues();
		}
		else if(which==1){

			showMethods();
		}
		else if(which==2){
			setCustomizer();
		}
	}
 
	
	public void setShowExpert(boolean val){
		showExpert=val;
	}

	
	public boolean getShowExpert(){
		return showExpert;
	}
 
	
	public boolean isShowExpert(){
		return showExpert;
	}
   

	public void setShowHidden(boolean val){
		showHidden=val;
	}
   

	public boolean getShowHidden(){
		return showHidden;
	}
   

	public boolean isShowHidden(){
		return showHidden;
	}
   

	/**
	 * If the property has no read method, this returns the string "no getter method". If the
	 * getter throws, it returns null, so null means either a null value or a failed call.
	 */
	private Object getPropertyValue(PropertyDescriptor pD){
		Object o;
		try{
			Method getter=pD.getReadMethod();
			if (getter != null){
				Object[] args=new Object[0];
				o=getter.invoke(bean,args);
			}
			else{
				return "no getter method";
			}
		}catch(Exception ex){
			if(DEBUG) System.out.println("InfoBean GetPropertyValue: "+ex.getMessage());
			o=null;
		}
		return o;
	}
	

	public void stateChanged(javax.swing.event.ChangeEvent cEv) {
		if (bean != null) {
			showInformation();
		}
	}

	public void beanPoolChanged(BeanPoolChangeEvent evt) {
	}

	public void beanPoolSelectionChanged(BeanPoolChangeEvent evt) {
		BeanPool bp=evt.getBeanPool();
		beanInfo=bp.getSelectedBeanInfo();
		bean=bp.getSelectedBeanInstance();
		showInformation();
	}

	/**
	 * The BeanInfo is rebuilt by introspecting the bean's class. If that fails, the new bean is
	 * kept but beanInfo and the display stay as they were.
	 */
	public void beanChanged(BeanChangeEvent ev){
		bean=ev.getBean();
		try{
			beanInfo=Introspector.getBeanInfo(bean.getClass());
			showInformation();
		}catch(IntrospectionException iex){
			iex.printStackTrace();
		}
	}

	/**
	 * A new customizer is created through its no-argument constructor each time this tab is shown,
	 * and is given the bean. Window customizers open on their own, and the one shown before is
	 * disposed; other components are embedded in a scroll pane.
	 */
	private void setCustomizer(){
		try{
			// The earlier window customizer is closed even when the new bean has no customizer.
			if(custWindow!=null) custWindow.dispose();
			custWindow=null;
			BeanDescriptor bd=beanInfo.getBeanDescriptor();
			Class custClass=bd.getCustomizerClass();
			// The panel stays hidden while its children are replaced, and it is shown again after
			// the if or else branch.
			customPanel.setVisible(false);
			customPanel.removeAll();
			customPanel.setLayout(new java.awt.BorderLayout());
			if(custClass==null){
				customPanel.add(new JLabel("No Customizer available"));
			}
			else{
				// The customizer class must have a public no-argument constructor and must be an
				// AWT Component. Otherwise the exception is caught below and only printed.
				java.awt.Component cust=(java.awt.Component)custClass.newInstance();
				if(cust instanceof java.beans.Customizer) ((java.beans.Customizer)cust).setObject(bean);
				if(cust instanceof java.awt.Window){
					System.out.println("Customizer is a window");
					custWindow=(java.awt.Window)cust;
					cust.show();
				}
				else{
					System.out.println("Customizer is something else");
					JScrollPane custScrollP=new JScrollPane();
					custScrollP.setViewportView(cust);
					customPanel.add(custScrollP,java.awt.BorderLayout.CENTER);
					customPanel.setVisible(true);
					cust.setVisible(true);
				}

			}
			customPanel.setVisible(true);
			repaint();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Rebuilds the tree with the root named after the bean, an Events node listing event set
	 * names, and a Methods node. Methods declared directly by the bean class go under a node with
	 * the bean's name; all others go under "Superclasses". Only names are shown, so overloads
	 * appear as repeated entries.
	 */
	private void showMethods(){
		MethodDescriptor[]methDesc=beanInfo.getMethodDescriptors();
		EventSetDescriptor[]evtDesc=beanInfo.getEventSetDescriptors();
		rootNode.setUserObject(beanInfo.getBeanDescriptor().getName());
		// Removing all children and adding the two fixed nodes back keeps Events before Methods.
		rootNode.removeAllChildren();
		eventNode.removeAllChildren();
		methodNode.removeAllChildren();
		DefaultMutableTreeNode newNode;
		BeanDescriptor bd=beanInfo.getBeanDescriptor();
		Class c=bd.getBeanClass();
		String beanName=c.getName();
		
		for(int index=0;index<evtDesc.length;index++){
			newNode=new DefaultMutableTreeNode(evtDesc[index].getName());
			eventNode.add(newNode);
		}
		DefaultMutableTreeNode m0Node=new DefaultMutableTreeNode(beanInfo.getBeanDescriptor().getName());
		methodNode.add(m0Node);
		DefaultMutableTreeNode m1Node=new DefaultMutableTreeNode("Superclasses");
		methodNode.add(m1Node);
		for(int index=0;index<methDesc.length;index++){
			Method m=methDesc[index].getMethod();
			String clName=m.getDeclaringClass().getName();
			if(clName.equals(beanName)){
				Class [] cl=m.getParameterTypes();
				m0Node.add(new DefaultMutableTreeNode(m.getName()));
			 }
			 else{
				m1Node.add(new DefaultMutableTreeNode(m.getName()));
			 }
		}		
		rootNode.add(eventNode);
		rootNode.add(methodNode);
		// A new JTree is created on every refresh and placed in the scroll pane.
		methodTree=new JTree(rootNode);
		sPane.setViewportView(methodTree);
		repaint();
	}
	/**
	 * Builds a flag string: " B" if bound, " C" if constrained, " I" if there is no property type,
	 * and " S" if none of these apply. A primitive boolean returns " Bool" at once and drops
	 * earlier flags. So a bound, constrained int gives " B C", a plain String gives " S", and a
	 * bound boolean gives " Bool".
	 */
	private String getPropertyType(PropertyDescriptor des){
		StringBuffer type=new StringBuffer("");
		if(des.isBound()){
			type.append(" B");
		}
		if(des.isConstrained()){
			type.append(" C");
		}
		Class edCl=des.getPropertyType();
		if(edCl==null){
			type.append(" I");
		}
		else{
			if(edCl.isPrimitive()){
				String str=edCl.toString();
				if(str.equals("boolean")){
					return " Bool";
				}
			}
		}
		if(type.length()==0){
			type.append(" S");
		}
		return type.toString();
	}
	/**
	 * Works in two passes, first counting the kept descriptors and then copying them in their
	 * original order. A descriptor is dropped if it is expert while showExpert is off, or hidden
	 * while showHidden is off.
	 */
	private PropertyDescriptor[]filterPropertyDescriptors(){
		PropertyDescriptor[]pd=beanInfo.getPropertyDescriptors();

		if(showExpert && showHidden){
			// With both flags on, the array from getPropertyDescriptors is returned directly
			// rather than a new one, and the caller then sorts it in place.
			return pd;
		}

		int count=0;
		for(int i=0;i<pd.length;i++){
			if((pd[i].isExpert()&&!showExpert)||(pd[i].isHidden()&&!showHidden)){

				if(DEBUG) System.out.println("Hidden or expert");
				
			}
			else{
				count++;
			}
		}
		PropertyDescriptor[]pdNew=new PropertyDescriptor[count];
		count=0;
		for(int i=0;i<pd.length;i++){
			if((pd[i].isExpert()&&!showExpert)||(pd[i].isHidden()&&!showHidden)){
				
				if(DEBUG) System.out.println("Hidden or expert");
				
			}
			else{
				pdNew[count]=pd[i];
				count++;
			}
		}
		return pdNew;
	}
	/**
	 * Fills propEditors in parallel with propDescriptors, index for index. It first tries the
	 * descriptor's own editor class, then PropertyEditorManager.findEditor for the property type,
	 * and otherwise leaves the slot null. Each editor found is given the current getter value when
	 * that value is non-null.
	 */
	private void getPropertyEditors(){
		BeanDescriptor bd=beanInfo.getBeanDescriptor(); //class bd never used
		propDescriptors=filterPropertyDescriptors();
 
// The sort comes before the editors are built, so editor indices and later table rows follow the
// sorted name order.
bubbleSort(propDescriptors);

		propEditors=new PropertyEditor[propDescriptors.length];
		for(int index=0;index<propDescriptors.length;index++){
			Object editor=null;
			Class editorCl=propDescriptors[index].getPropertyEditorClass();
			if(editorCl!=null){
				try{
					editor=editorCl.newInstance();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			if(editor!=null){
				propEditors[index]=(PropertyEditor)editor;
				if(getPropertyValue(propDescriptors[index])!=null){
					propEditors[index].setValue(getPropertyValue(propDescriptors[index]));
				}
			}
			else{
				Class defaultEditorType=propDescriptors[index].getPropertyType();
				if(defaultEditorType!=null){
					editor=PropertyEditorManager.findEditor(defaultEditorType);
					if(editor!=null){
						propEditors[index]=(PropertyEditor)editor;
						if(getPropertyValue(propDescriptors[index])!=null){
							propEditors[index].setValue(getPropertyValue(propDescriptors[index]));
						}
					}
					else{
						if(DEBUG) System.out.println("No default editor found for:"+defaultEditorType);
					}
				}
				else{
					if(DEBUG) System.out.println("Default editor type is null");
				}
			}
		}
	}
	
	/**
	 * For each position i, this scans from the end down to i+1 and swaps whenever the name at i
	 * compares greater, ignoring case, so the smallest remaining name ends up at i. For example,
	 * [b, A, c] becomes [A, b, c] when i=0 and i2=1.
	 */
	private void bubbleSort(PropertyDescriptor[]pdesc){
		for(int i=0;i<pdesc.length;i++){
			for(int i2=pdesc.length-1;i2>i;i2--){
				String str=pdesc[i].getName();
				String str2=pdesc[i2].getName();
				if(str.compareToIgnoreCase(str2)>0){
					PropertyDescriptor tmp=pdesc[i];
					pdesc[i]=pdesc[i2];
					pdesc[i2]=tmp;
				}
			}
		}
	}
	
	/**
	 * The value column holds a PropertyPaintPanel for paintable editors, the editor itself for
	 * other editors, or the getter result as text when there is no editor, such as "null".
	 */
	private void setPropTableValues(){
		BeanDescriptor bd=beanInfo.getBeanDescriptor(); //class bd never used
		rowData=new Object[propDescriptors.length][COLUMN_COUNT];

		for(int index=0;index<propDescriptors.length;index++){
			if(propDescriptors[index].getName()!=null){
				rowData[index][NAME_COLUMN]=(""+propDescriptors[index].getName());
			}
			if(propEditors[index]!=null){
				if(propEditors[index].isPaintable()){
					rowData[index][VALUE_COLUMN]=new PropertyPaintPanel(propTable,propEditors[index]);
				}
				else{
					rowData[index][VALUE_COLUMN]=propEditors[index];
				}
			}
			else{
				Object v=getPropertyValue(propDescriptors[index]);
				rowData[index][VALUE_COLUMN]=(""+v);
			}
		}

		// A new table, model, renderer and cell editor are made on every refresh. The cell editor
		// therefore holds this refresh's arrays and bean.
		propTable=new JTable();
		javax.swing.table.TableModel dataModel = new PropertyTableModel(
			propDescriptors.length,COLUMN_COUNT,rowData, new String [] {"Name","Value"});
		propTable.setModel(dataModel);
		propTable.setDefaultRenderer(Object.class,new PropertyCellRenderer());
		propTable.setDefaultEditor(Object.class,new PropertyCellEditor(propEditors,propDescriptors,bean));
		sPropPane.setBounds(1,1,getWidth(),getHeight());
		sPropPane.setViewportView(propTable);
		tRootPane.revalidate();
		repaint();
	}
	/**
	 * This only stores the info; it does not change bean or refresh any tab.
	 */
	public void setBeanInfo(BeanInfo beanInfo) {
		this.beanInfo=beanInfo;
	}
	public BeanInfo getBeanInfo() {
		return beanInfo;
	}

	/**
	 * Chooses a label or panel by the type of the cell value that setPropTableValues stored.
	 */
	class PropertyCellRenderer implements javax.swing.table.TableCellRenderer{
		public java.awt.Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
			if(value instanceof PropertyEditor){
				PropertyEditor ed=(PropertyEditor)value;
				// Reading the live value by row assumes that table rows still match the order of
				// propDescriptors.
				Object v=getPropertyValue(propDescriptors[row]);
				try{
					// Text from the editor is preferred, falling back to the getter value when it
					// is null; any exception shows a red "error".
					if(ed.getAsText()==null){
						return new JLabel(""+v);
					}
					return new JLabel(""+ed.getAsText());
				}catch(Exception e){
					JLabel jl=new JLabel("error");
					jl.setForeground(Color.red);
					return jl;
				}
			}
			else if(value instanceof PropertyPaintPanel){
				// The paint panel is sized to the cell so that the editor paints into the whole
				// cell area.
				java.awt.Rectangle r=table.getCellRect(row,column,false);
				((JPanel)value).setSize(r.width,r.height);
				return (JPanel)value;
			}
			else{
				JLabel label=new JLabel(""+value);
				if(column==VALUE_COLUMN){
					label.setForeground(Color.blue);
				}
				else{
					label.setForeground(Color.black);
				}
				return label;
			}
		}
	}
	/**
	 * Edits the value column through the editor at the edited row. It shows a combo box for
	 * editors with tags, a text field for editors without a custom editor, and an "edit.." button
	 * for custom editors and paint panels. The button opens a shared modal dialog with Ok and
	 * Cancel.
	 */
	class PropertyCellEditor implements javax.swing.table.TableCellEditor,java.awt.event.ActionListener,java.awt.event.KeyListener{
		private java.awt.Component editor;
		/**
		 * When true, stopCellEditing writes the edited value to the bean; Cancel sets it false so
		 * the editor is reset from the getter instead. Each new edit sets it true again.
		 */
		private boolean changeVal=true; 
		private JDialog custEd;
		private JButton ok,cancel;
		private JDialog customEditor;
		private PropertyEditor ed; 
		/**
		 * The row currently being edited; it indexes pDesc and pEditors, and is -1 until the first
		 * edit.
		 */
		private int whichElement=-1;
		private PropertyDescriptor[] pDesc; 
		private PropertyEditor[] pEditors; 
		private Object bean;
		private JTable table;
		private Object value;

		public PropertyCellEditor(PropertyEditor[] pEditors,PropertyDescriptor[] pDesc,Object bean){
			this.bean=bean;
			this.pDesc=pDesc;
			this.pEditors=pEditors;
			ok=new JButton("Ok");
			ok.setActionCommand("ok");
			ok.addActionListener(this);
			cancel=new JButton("Cancel");
			cancel.setActionCommand("cancel");
			cancel.addActionListener(this);
        		// One dialog is made per cell editor, and its content is rebuilt each time
        		// "edit.." is pressed.
        		custEd=new JDialog();
		}

		public java.awt.Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int row, int column){
			whichElement=row;
			// each edit starts out writing its value, whatever an earlier Cancel set
			changeVal=true;
			this.table=table;
			this.value=value;
			if(value instanceof PropertyEditor){
				ed=(PropertyEditor)value;
				if(ed.getTags()!=null){
					editor=new JComboBox(ed.getTags());
					// starts at the property's own tag, or at none when its value has no tag
					((JComboBox)editor).setSelectedIndex(-1);
					((JComboBox)editor).setSelectedItem(ed.getAsText());
				}
				else{
					if(!ed.supportsCustomEditor()){
						editor=new JTextField(ed.getAsText());
						editor.addKeyListener(this);
					}
					else{
						if(ed.supportsCustomEditor()){
							editor=new JButton("edit..");
							((JButton)editor).setActionCommand("edit..");
							((JButton)editor).addActionListener(this);
						}
						else{
							editor=new JButton("else");
						}
					}
				}
			}
			else{
					// A paint panel is not a PropertyEditor, so its editor is taken from the array
					// by row.
					ed=pEditors[whichElement];
					editor=new JButton("edit..");
					((JButton)editor).setActionCommand("edit..");
					((JButton)editor).addActionListener(this);
			}
			return editor;
		}

		public void addCellEditorListener(javax.swing.event.CellEditorListener l){
		}

		public void cancelCellEditing(){
			if(DEBUG) System.out.println("Cancel Cell Editing:"+whichElement);
		}

		/**
		 * The original cell object is returned, so the table model keeps its editor or panel,
		 * while the new value is written straight to the bean.
		 */
		public Object getCellEditorValue(){
			return value;
		}

		public boolean isCellEditable(java.util.EventObject anEvent){
			return true;
		}

		public void removeCellEditorListener(javax.swing.event.CellEditorListener l){
		}

		public boolean shouldSelectCell(java.util.EventObject anEvent){
			return true;
		}

		/**
		 * Works like the outer getPropertyValue, but uses the bean passed to the constructor and
		 * always prints failures.
		 */
		private Object getPropertyValue(PropertyDescriptor pD){
			Object o;
			try{
				Method getter=pD.getReadMethod();
				if (getter != null){
					Object[] args=new Object[0];
					o=getter.invoke(bean,args);
				}
				else{
					return "no getter method";
				}
			}catch(Exception ex){
				System.out.println(""+ex.getMessage());
				o=null;
			}
			return o;
		}
		
		/**
		 * Returns false only when the text field's text is rejected by setAsText; the editing
		 * component then stays visible.
		 */
		public boolean stopCellEditing(){
			boolean ret;
			if(DEBUG) System.out.println("Stop Cell Editing:"+whichElement);
			if(changeVal){
				ret=setEditorValue();
			}
			else{
				// Cancel discards the edit by reloading the editor from the bean's current value.
				ed.setValue(getPropertyValue(pDesc[whichElement]));
				ret=true;
			}
			if(ret){
				editor.setVisible(false);
			}
			return ret;
		}

		/**
		 * Combo items that are strings go through setAsText; other items go through setValue.
		 * Failures in the setter call are printed, the editor is reset from the getter, and the
		 * method still reports success.
		 */
		private boolean setEditorValue(){
			if(editor instanceof JComboBox){
				Object newVal=((JComboBox)editor).getSelectedItem();
				if(newVal instanceof String){
					ed.setAsText((String)newVal);
				}
				else{
					ed.setValue(newVal);
				}
			}
			else if(editor instanceof JTextField){
				String newVal=((JTextField)editor).getText();
				try{
					ed.setAsText(newVal);
				}catch(Exception e){
					return false;
				}
			}
			// Button editors skip the parsing step because the custom editor has already changed
			// ed; its current value is written as it is.
			Method setter=pDesc[whichElement].getWriteMethod();
			try{
				Object[] args=new Object[1];
				args[0]=ed.getValue();
				if(DEBUG) System.out.println(""+args[0].getClass());
				if(setter==null ){
					if(DEBUG) System.out.println("Setter Method is null");
				}
				setter.invoke(bean,args);
			}
			catch(Exception ex){
				System.out.println("InfoBean setEditorValue()->"+ex.getMessage());
				// When the write fails, the editor is reloaded from the getter, so the table shows
				// the bean's real value.
				ed.setValue(getPropertyValue(pDesc[whichElement]));
			}
			return true;
		}

		public void actionPerformed(java.awt.event.ActionEvent evt) {
			if(DEBUG) System.out.println("Action Performed");
			if(evt.getActionCommand().equals("edit..")){
				// The dialog is modal, so setVisible(true) below blocks until Ok or Cancel hides
				// it. If the editor returns no custom component, an empty dialog is shown.
				custEd.getContentPane().removeAll();
				custEd.setModal(true);
				custEd.getContentPane().setLayout(new java.awt.FlowLayout());
				if(ed.getCustomEditor()!=null){
					java.awt.Component cE=ed.getCustomEditor();
					cE.setVisible(true);
					java.awt.Dimension d=cE.getPreferredSize();
					cE.setBounds(0,0,d.width,d.height);
					custEd.setBounds(0,0,d.width+20,d.height+70);
					custEd.getContentPane().add(cE);
					custEd.getContentPane().add(ok);
					custEd.getContentPane().add(cancel);
				}
				
				custEd.setVisible(true);
			}
			else if(evt.getActionCommand().equals("ok")){
				// changeVal must be set before stopCellEditing, which reads it to decide between
				// writing and reloading.
				changeVal=true;
				custEd.setVisible(false);
				stopCellEditing();
			}
			else if(evt.getActionCommand().equals("cancel")){
				changeVal=false;
				custEd.setVisible(false);
				stopCellEditing();
			}
		}

		public void keyReleased(java.awt.event.KeyEvent kEv){
		}
		public void keyPressed(java.awt.event.KeyEvent kEv){
			// Pressing Enter in the text field commits the edit through the same path as the
			// table.
			if(kEv.getKeyCode()==java.awt.event.KeyEvent.VK_ENTER){
				stopCellEditing();
			}
		}
		public void keyTyped(java.awt.event.KeyEvent kEv){
		}
	}
}
