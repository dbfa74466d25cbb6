package uni.linz.ssw.BeanWorkbench;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * With this window the proper event will be chose for connecting sourcebean, event, target method.
 */

public class ConnectionDialog extends JDialog
    implements ListSelectionListener, ActionListener {

    /**
     * flag for valid selection
     *
     */
    boolean valid = false;

    /**
     * the list of all source beans
     *
     */
    BeanWrapper[] sources;
    /**
     * the list of all target beans
     *
     */
    BeanWrapper[] targets;
    /**
     * list of all events to a selected sourcebean
     *
     */
    EventSetDescriptor[] evSet;
    /**
     * the methods of the selected listener
     *
     */
    Method[] evMeth;
    /**
     * the methods of target bean
     *
     */
    MethodDescriptor[] meth;

    JList sourceObj;
    JScrollPane sourceScrollPane;
    JList targetObj;
    JScrollPane targetScrollPane;
    JList targetMethods;
    JScrollPane targetMethodScrollPane;
    JList eventObjs;
    JScrollPane eventScrollPane;
    JList eventMeth;
    JScrollPane eventMethodScrollPane;

    ParameterDialog paramDialog;

    public ConnectionDialog()
    {
	// Modal, so setVisible(true) blocks the caller until Ok or Cancel hides the dialog.
	setModal(true);
	initGui();
    }
    private void initGui()
    {
	// With a null layout, only setBounds places components; the layout ignores preferred sizes.
	getContentPane().setLayout(null);

	setTitle("Create new bean connection");

	JLabel sLabel = new JLabel("SourceBean");
	sLabel.setPreferredSize(new Dimension(160,20));
	sLabel.setBounds(10,10,100,40);

	getContentPane().add(sLabel);

	sourceScrollPane = new JScrollPane();
	sourceScrollPane.setPreferredSize(new Dimension(160,190));
	sourceScrollPane.setBorder(BorderFactory.createLineBorder(Color.blue));
	sourceScrollPane.setBounds(10,40,150,150);
	getContentPane().add(sourceScrollPane);

	JLabel eLabel = new JLabel("Events");
	eLabel.setBounds(50,190,100,40);
	eLabel.setPreferredSize(new Dimension(160,20));

	getContentPane().add(eLabel);

	eventScrollPane = new JScrollPane();
	eventScrollPane.setBorder(BorderFactory.createLineBorder(Color.blue));
	eventScrollPane.setPreferredSize(new Dimension(160,150));
	eventScrollPane.setBounds(50,220,150,150);
	getContentPane().add(eventScrollPane);

	JLabel emLabel = new JLabel("EventMethods");

	emLabel.setPreferredSize(new Dimension(100,20));
	getContentPane().add(emLabel);
	emLabel.setBounds(210,190,100,40);

	eventMethodScrollPane = new JScrollPane();
	eventMethodScrollPane.setBorder(BorderFactory.createLineBorder(Color.blue));
	eventMethodScrollPane.setBounds(210,220,200,150);
	getContentPane().add(eventMethodScrollPane);

	JLabel tLabel = new JLabel("TargetBean");

	tLabel.setBounds(320,10,100,40);
	getContentPane().add(tLabel);

	targetScrollPane = new JScrollPane();
	targetScrollPane.setBorder(BorderFactory.createLineBorder(Color.red));
	targetScrollPane.setBounds(320,40,150,150);
	getContentPane().add(targetScrollPane);

	JLabel tmLabel = new JLabel("TargetMethod");

	tmLabel.setBounds(480,10,100,40);
	getContentPane().add(tmLabel);

	targetMethodScrollPane = new JScrollPane();
	targetMethodScrollPane.setBorder(BorderFactory.createLineBorder(Color.red));
	targetMethodScrollPane.setBounds(480,40,200,150);
	getContentPane().add(targetMethodScrollPane);

	JButton ok = new JButton("Ok");
	ok.setActionCommand("ok");
	ok.addActionListener(this);
	ok.setBounds(510,350,80,25);
	getContentPane().add(ok);
	JButton cancel = new JButton("Cancel");
	cancel.setActionCommand("cancel");
	cancel.addActionListener(this);
	cancel.setBounds(600,350,80,25);
	getContentPane().add(cancel);

	JButton params = new JButton("Customize Parameter");
	params.setActionCommand("params");
	params.addActionListener(this);
	params.setBounds(480,190,200,25);
	getContentPane().add(params);
    }

    public void setTargetBeans(BeanWrapper[] t)
    {
	this.targets = t;
	String[] targetStr = new String[t.length];
	for(int i=0;i<t.length;i++)
	    {
		targetStr[i] = t[i].getBeanName();
	    }
	// Sorts the caller's array in place, so targets and the list rows share one order.
	// getTargetBean depends on this.
	bubbleSort(targetStr,t);
	targetObj = new JList(targetStr);
	targetObj.addListSelectionListener(this);
	targetScrollPane.setViewportView(targetObj);
    }
    public void setSourceBeans(BeanWrapper[] s)
    {
	sources = s;
	String[] sourceStr = new String[s.length];
	for(int i=0;i<s.length;i++)
	    {
		sourceStr[i] = s[i].getBeanName();
	    }
	// Sorts the caller's array in place, so sources and the list rows share one order.
	// getSourceBean depends on this.
	bubbleSort(sourceStr,s);
	sourceObj = new JList(sourceStr);
	sourceObj.addListSelectionListener(this);
	sourceScrollPane.setViewportView(sourceObj);
    }

    /**
     * initialize the list for all available events in the selected sourcebean
     *
     */
    private void setEvents()
    {
	int whichElement = sourceObj.getSelectedIndex();
	BeanWrapper beanW = sources[whichElement];
	Object bean = beanW.getBean();
	try
	    {
		BeanInfo bi = Introspector.getBeanInfo(bean.getClass());
		evSet = bi.getEventSetDescriptors();
		String[] str = new String[evSet.length];
		for(int i=0;i<str.length;i++)
		    {
			str[i] = evSet[i].getName();
		    }
		// evSet is reordered along with the names so that getEvent and setEventMethods can index
		// it by the list row.
		bubbleSort(str,evSet);
		eventObjs = new JList(str);
		eventObjs.addListSelectionListener(this);
		eventScrollPane.setViewportView(eventObjs);
	    }
	catch(IntrospectionException e)
	    {
		e.printStackTrace();
	    }
    }
    /**
     * initialize the list for all available methods to the selected event and eventlistener
     *
     */
    private void setEventMethods()
    {
	int whichElement = sourceObj.getSelectedIndex();
	int whichEvent = eventObjs.getSelectedIndex();
	BeanWrapper beanW = sources[whichElement];
	Object bean = beanW.getBean();
	try
	    {
		Introspector.getBeanInfo(bean.getClass());
		// Indexes evSet, which setEvents filled for the current source selection. The row of
		// eventObjs must belong to that same array.
		evMeth = evSet[whichEvent].getListenerMethods();
		String[] str = new String[evMeth.length];
		for(int i=0;i<str.length;i++)
		    {
			str[i] = evMeth[i].getName();
		    }
		bubbleSort(str,evMeth);
		eventMeth = new JList(str);
		eventMeth.addListSelectionListener(this);
		eventMethodScrollPane.setViewportView(eventMeth);
	    }
	catch(IntrospectionException e)
	    {
		e.printStackTrace();
	    }
    }
    /**
     * initialize the list for all available methods of the selected target bean
     *
     */
    private void setTargetMethods()
    {
	int whichElement = targetObj.getSelectedIndex();
	BeanWrapper beanW = targets[whichElement];
	Object bean = beanW.getBean();
	try
	    {
		BeanInfo bi = Introspector.getBeanInfo(bean.getClass());
		meth = bi.getMethodDescriptors();
		String[] str = new String[meth.length];
		for(int i=0;i<str.length;i++)
		    {
			Class[] par = meth[i].getMethod().getParameterTypes();
			StringBuffer parStr = new StringBuffer("");
			if(par!=null)
			    {
				parStr.append(" ( ");
				for(int x=0;x<par.length;x++)
				    {
					parStr.append(" ".concat(par[x].getName()));
					// A separator goes only between parameters, never after the last one.
					if(par.length>1 && x<par.length-1)
					    parStr.append(" , ");
				    }
				parStr.append(" )");
			    }
			else
			    parStr.append(" ()");
			// Builds a label like "setText  (  java.lang.String )". Two parameters give "add  (
			// int ,  int )", and no parameters give "getX  (  )". Overloads sort next to each
			// other by name and then by parameter text.
			str[i] = meth[i].getName().concat(" ").concat(parStr.toString());
		    }
		bubbleSort(str,meth);
		targetMethods = new JList(str);
		targetMethods.addListSelectionListener(this);
		targetMethodScrollPane.setViewportView(targetMethods);
	    }
	catch(IntrospectionException e)
	    {
		e.printStackTrace();
	    }
    }
    /**
     * sort all components of the list alphabetically. If one list is sorted the other list has to sort the same way and
     * the reflection object has to be reorderd too, because the reflection information is the same order than the witdget
     * string representation
     * 
     * @param str list of all componentobjects as string
     * @param objectV list of all componentobjects as reflection object      
     */
    private void bubbleSort(String[] str,Object[] objectV)
    {
	for(int i=0;i<str.length;i++)
	    {
		for(int i2=str.length-1;i2>i;i2--)
		    {
			if(str[i].compareToIgnoreCase(str[i2]) > 0)
			    {
				String tmp = str[i];
				str[i] = str[i2];
				str[i2] = tmp;
				Object tmpO = objectV[i];
				objectV[i] = objectV[i2];
				objectV[i2] = tmpO;
			    }
		    }
	    }
    }
    /**
     * get the selected sourcebean
     *
     * @return selected bean wrapper
     */
    public BeanWrapper getSourceBean()
    {
	// getSelectedIndex returns -1 when nothing is selected, so check isSelectionValid before
	// calling this and the other getters.
	return sources[sourceObj.getSelectedIndex()];
    }
    /**
     * get the selected target bean
     *
     * @return selected target bean
     */
    public BeanWrapper getTargetBean()
    {
	return targets[targetObj.getSelectedIndex()];
    }
    /**
     * get the selected event
     *
     * @return selected event
     */
    public EventSetDescriptor getEvent()
    {
	return evSet[eventObjs.getSelectedIndex()];
    }
    /**
     * get the selected listener methode
     *
     * @return selected listener methode
     */
    public Method getEventMethod()
    {
	return evMeth[eventMeth.getSelectedIndex()];
    }
    /**
     * get the selected target methode
     *
     * @return selected target methode
     */
    public MethodDescriptor getTargetMethod()
    {
	return meth[targetMethods.getSelectedIndex()];
    }
    /**
     * get all arguments for the selected method
     *
     * @return method argument
     */
    public Object[] getTargetMethodArgs()
    {
	if(paramDialog==null)
	    {
		// When the parameter dialog was not opened for this selection, the method gets no
		// arguments.
		return new Object[0];
	    }
	return paramDialog.getMethodArguments();
    }
    /**
     * test if all selection are made for a valid connection
     *
     */
    public boolean isSelectionValid()
    {
	return valid;
    }
    /**
     * Each parent list change replaces the child list with a new JList, so the child's selection
     * starts empty. valid is recomputed after every selection event.
     */
    public void valueChanged(ListSelectionEvent lsEv)
    {
	// arguments customized for an earlier selection do not fit the new one
	paramDialog = null;
	if(lsEv.getSource()==sourceObj)
	    {
		setEvents();
	    }
	if(lsEv.getSource()==eventObjs)
	    {
		setEventMethods();
	    }
	if(lsEv.getSource()==targetObj)
	    {
		setTargetMethods();
	    }
	// the method and event lists only exist once their parent list has a selection
	if(targetObj.getSelectedIndex()!=-1 &&
	   sourceObj.getSelectedIndex()!=-1 &&
	   targetMethods!=null &&
	   targetMethods.getSelectedIndex()!=-1 &&
	   eventObjs!=null &&
	   eventObjs.getSelectedIndex()!=-1 &&
	   eventMeth!=null &&
	   eventMeth.getSelectedIndex()!=-1)
	    {
		valid = true;
	    }
	else
	    {
		valid = false;
	    }
    }
    public void actionPerformed(ActionEvent aev)
    {
	// Ok hides the dialog only when every list has a selection. Otherwise the dialog stays open.
	if(aev.getActionCommand().equals("ok") && valid)
	    {
		setVisible(false);
	    }
	if(aev.getActionCommand().equals("cancel"))
	    {
		// Clears valid so the caller sees isSelectionValid as false after a cancel.
		valid = false;
		setVisible(false);
	    }
	if(aev.getActionCommand().equals("params"))
	    {
		// the parameter dialog needs the source bean and event method too
		if(targetMethods!=null && targetMethods.getSelectedIndex()!=-1 && valid)
		    {
			MethodDescriptor tm = getTargetMethod();
			// The parameter dialog opens only for target methods that take arguments. Otherwise
			// paramDialog keeps its previous value.
			if(tm.getMethod().getParameterTypes().length>0)
			    {
				paramDialog = new ParameterDialog(getSourceBean(),
								  getEventMethod(),
								  getTargetMethod());
				// Opens the parameter dialog offset 100 pixels right and down from this dialog.
				paramDialog.setBounds(getX()+100,getY()+100,600,300);
				paramDialog.setVisible(true);
			    }
		    }
	    }
    }
}
