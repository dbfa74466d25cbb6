/*
 * Modal dialog that collects argument values for the target method of an event connection between
 * beans. The constructor reads the target method's parameter types, and visualizeParams builds one
 * text field per parameter beside a tree of non-void, no-argument methods of the source bean and
 * of each event parameter type. Focusing a field records its index in lastSelectedParameter.
 * Picking a tree leaf then marks that field "dynamic" and stores a DynamicParameterInfo in args at
 * that index. Ok converts the other fields through property editors, and getMethodArguments hands
 * args to the caller.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class ParameterDialog extends JDialog implements ActionListener, FocusListener, TreeSelectionListener {

    /**
     * Index of the text field that last gained focus; tree selections write into args and
     * paramEditors at this index. Starts at 0, the first parameter.
     */
    int lastSelectedParameter=0;

    /**
     * Two-column grid: the parameter panel on the left and, once visualizeParams runs, the method
     * tree pane on the right.
     */
    JPanel tmpPanel2;
    JButton okB,cancelB;
    JScrollPane sPane;
    JPanel paramPanel;
    JScrollPane sTreePane;
    JTree methodTree;

    /**
     * Listener method whose parameter types fill the "event" branch of the tree.
     */
    Method eventMeth;
    /**
     * Method that will receive args; its parameter types decide how many text fields are built.
     */
    MethodDescriptor targetMeth;
    BeanWrapper source;

    /**
     * One slot per target-method parameter: a converted value from readOutArgs, a
     * DynamicParameterInfo from a tree selection, or null where neither succeeded.
     */
    Object[] args;
    Class[] argsTypes;
    /**
     * Parallel to argsTypes and args: field i edits parameter i.
     */
    TextField[] paramEditors;

    /**
     * Set by Ok, cleared by Cancel or by any parameter that cannot be converted;
     * getMethodArguments returns an empty array unless it is true.
     */
    boolean valid=false;


    public ParameterDialog(BeanWrapper sourceObj, Method eventMeth, MethodDescriptor targetMeth) {
        super();

        this.source=sourceObj;
        this.eventMeth=eventMeth;
        this.targetMeth=targetMeth;

        this.setTitle("Customize TargetMethod Parameters: "+targetMeth.getName());
        // Being modal, a caller's setVisible(true) blocks until Ok or Cancel hides the dialog.
        this.setModal(true);
        this.getContentPane().setLayout(new BorderLayout());


        okB=new JButton("Ok");
        okB.setActionCommand("ok");
        okB.addActionListener(this);
        okB.setBounds(420,245,80,25);

        cancelB=new JButton("Cancel");
        cancelB.setActionCommand("cancel");
        cancelB.addActionListener(this);
        cancelB.setBounds(510,245,80,25);

        JPanel tmpPanel=new JPanel();
        tmpPanel.add(okB);
        tmpPanel.add(cancelB);

        this.getContentPane().add(tmpPanel,BorderLayout.SOUTH);


        tmpPanel2=new JPanel();
        tmpPanel2.setLayout(new GridLayout(1,2));

        sPane=new JScrollPane();
        sPane.setBorder(BorderFactory.createLineBorder(Color.black));

        paramPanel=new JPanel();
        paramPanel.setBackground(Color.white);
        sPane.setViewportView(paramPanel);

        tmpPanel2.add(sPane);
        this.getContentPane().add(tmpPanel2,BorderLayout.CENTER);

        // building parameter dialog with inputs

        argsTypes=targetMeth.getMethod().getParameterTypes();
        // All slots start null until Ok or a tree selection fills them.
        args=new Object[argsTypes.length];

        // Also adds the tree pane as the second grid cell of tmpPanel2.
        visualizeParams();

    }


    /**
     * Adds one leaf per method of the source bean's class, as reported by the Introspector, that
     * takes no arguments and returns a value. The leaf label is the short return type, the method
     * name and " ( )", e.g. "String getName ( )"; valueChanged rebuilds the same label to find the
     * method again. Introspection errors are printed and leave the branch with whatever was added
     * so far.
     */
    private void createSourceObjTree(DefaultMutableTreeNode root) {

        try {
            BeanInfo bi=Introspector.getBeanInfo(source.getBean().getClass());
            MethodDescriptor[] md=bi.getMethodDescriptors();
            for (int i=0;i<md.length;i++) {
                Method m=md[i].getMethod();

                String retStr=m.getReturnType().toString();
                // Return types print as "void", as primitive names like "int" with no dot, or as
                // "class java.lang.String"; cutting after the last dot turns the last into
                // "String" and leaves "int" whole.
                if (!retStr.equals("void") && m.getParameterTypes().length == 0) {
                    retStr=retStr.substring(retStr.lastIndexOf(".")+1);
                    String str=""+retStr+" "+m.getName()+" ( )";
                    DefaultMutableTreeNode newNode=new DefaultMutableTreeNode(str);
                    root.add(newNode);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one child per event-method parameter, labelled with its full Class.toString() text such
     * as "class java.awt.event.ActionEvent", and under it one leaf per public, non-void,
     * no-argument method of that type, labelled as in createSourceObjTree. valueChanged compares
     * path component 2 against this full label.
     */
    private void createEventTree(DefaultMutableTreeNode root) {
        Class[] pTypes=eventMeth.getParameterTypes();
        for (int i=0;i<pTypes.length;i++) {
            String tStr=pTypes[i].toString();
            DefaultMutableTreeNode newNode=new DefaultMutableTreeNode(tStr);
            // for each parameter: discover all getter methods
            Method[] m=pTypes[i].getMethods();
            for (int j=0;j<m.length;j++) {
                String retStr=m[j].getReturnType().toString();
                if (!retStr.equals("void") && m[j].getParameterTypes().length == 0) {
                    retStr=retStr.substring(retStr.lastIndexOf(".")+1);
                    String str=""+retStr+" "+m[j].getName()+" ( )";
                    DefaultMutableTreeNode tmpNode=new DefaultMutableTreeNode(str);
                    newNode.add(tmpNode);
                }
            }
            root.add(newNode);
        }

    }


    /**
     * The root "methods" gets two children in this order: the source bean branch and the "event"
     * branch. valueChanged tells them apart by whether the label at path component 1 is "event".
     */
    private JTree createMethodTree() {

        DefaultMutableTreeNode rootNode=new DefaultMutableTreeNode("methods");

        // build branch with sourceBean methods

        DefaultMutableTreeNode sourceNode=new DefaultMutableTreeNode(source.getBeanName());
        createSourceObjTree(sourceNode);

        // build branch with event object and all its getter methods

        DefaultMutableTreeNode eventNode=new DefaultMutableTreeNode("event");
        createEventTree(eventNode);

        // vervollstaendigen

        rootNode.add(sourceNode);
        rootNode.add(eventNode);
        JTree retTree=new JTree(rootNode);
        // The dialog handles selections itself in valueChanged.
        retTree.addTreeSelectionListener(this);

        return retTree;

    }


    /**
     * Shows the return type, then one row per parameter 30 pixels apart from y=30, with a type
     * label at x=5 and a text field at x=170. The null layout makes these bounds apply as given. A
     * two-parameter method gets rows at y=30 and y=60.
     */
    private void visualizeParams() {

        Class retType=targetMeth.getMethod().getReturnType();

        paramPanel.setLayout(null);

        JLabel retL=new JLabel("Return class: "+retType,new ImageIcon("..\\pics\\out.gif"),SwingConstants.LEFT);
        retL.setBounds(5,0,280,25);
        paramPanel.add(retL);


        argsTypes=targetMeth.getMethod().getParameterTypes();
        paramEditors=new TextField[argsTypes.length];

        int yPos=30;

        if (argsTypes!=null) {
            for (int i=0;i<argsTypes.length;i++) {
                String str=argsTypes[i].toString();
                str=str.substring(str.lastIndexOf(".")+1);
                JLabel l=new JLabel(str,new ImageIcon("..\\pics\\in.gif"),SwingConstants.LEFT);
                l.setBounds(5,yPos,165,25);

                // Every field reports focus to focusGained, which is how lastSelectedParameter
                // follows the user.
                paramEditors[i]=new TextField(10);
                paramEditors[i].addFocusListener(this);
                paramEditors[i].setBounds(170,yPos,110,25);

                paramPanel.add(paramEditors[i]);
                paramPanel.add(l);
                yPos+=30;
            }
        }

        // creating methodTree
        methodTree=createMethodTree();
        // Added after sPane, so it fills the right-hand cell of the 1x2 grid.
        sTreePane=new JScrollPane(methodTree);
        sTreePane.setBorder(BorderFactory.createLineBorder(Color.black));
        tmpPanel2.add(sTreePane);


    }

    /**
     * Converts each field's text through the PropertyEditor registered for its parameter type:
     * setAsText, then getValue. Fields reading "dynamic" are skipped, so the DynamicParameterInfo
     * stored by valueChanged stays in args. A type with no editor, or text the editor rejects with
     * IllegalArgumentException, leaves null in that slot and clears valid. With an editor
     * registered for int, text "42" yields Integer 42.
     */
    private void readOutArgs() {

        for (int i=0;i<argsTypes.length;i++) {

            // View java.beans.PropertyEditor in the JDK documentation for API details.
            PropertyEditor editor = PropertyEditorManager.findEditor(argsTypes[i]);


            if (!paramEditors[i].getText().equals("dynamic")) {

                if (editor==null) {
                    args[i]=null;
                    valid=false;
                    System.out.println("no editor found!");
                }
                else {
                    System.out.println("editor found");
                    try {
                        editor.setAsText(paramEditors[i].getText());
                        args[i]=editor.getValue();
                    }
                    catch (IllegalArgumentException ie) {
                        args[i]=null;
                        valid=false;
                    }

                }

            }
        }
    }

    /**
     * Returns args itself, not a copy, but only after Ok with every conversion succeeding;
     * otherwise an empty array.
     */
    public Object[] getMethodArguments() {
        if (!valid || args==null) {
            return new Object[0];
        }
        else {
            return args;
        }
    }

    /**
     * Ok sets valid before readOutArgs, so only a failed conversion can clear it. Hiding the
     * dialog ends the caller's modal wait.
     */
    public void actionPerformed(ActionEvent aEv) {

        if (aEv.getActionCommand().equals("ok")) {
            valid=true;
            readOutArgs();
            setVisible(false);
        }
        if (aEv.getActionCommand().equals("cancel")) {
            valid=false;
            setVisible(false);
        }


    }

    public void focusLost(FocusEvent fEv) {
    }

    /**
     * Scans paramEditors for the field that sent the event and records its index.
     */
    public void focusGained(FocusEvent fEv) {
        int i=0;
        while (fEv.getSource()!=paramEditors[i] && i<paramEditors.length) {
            i++;
        }

        if (i<paramEditors.length) {
            lastSelectedParameter=i;
        }
        System.out.println("focus parameter:"+i);

    }


    /**
     * Handles selections at least three levels deep: a leaf under the source bean, an event
     * parameter node, or a getter under it. It sets the field at lastSelectedParameter to
     * "dynamic", so readOutArgs skips it. It then stores a DynamicParameterInfo naming the value's
     * source: the whole event parameter, one of its getters, or a getter of the source bean.
     */
    public void valueChanged(TreeSelectionEvent treeEv) {

        TreePath tp=treeEv.getPath();

        // A count of 3 is root, branch, item; 4 adds a getter under an event parameter; 2 would
        // stop at a branch node.
        if (tp.getPathCount() > 2) {


            DefaultMutableTreeNode sel=(DefaultMutableTreeNode) tp.getPathComponent(1);
            if (((String) sel.getUserObject()).equals("event")) {
                // clicked event
                paramEditors[lastSelectedParameter].setText("dynamic");
                DefaultMutableTreeNode selEvent=(DefaultMutableTreeNode) tp.getPathComponent(2);
                String eventStr=(String) selEvent.getUserObject();

                // which parameter of the event method does it match?
                Class[] pTypes=eventMeth.getParameterTypes();
                int i=0;
                String tmpStr=pTypes[i].toString();
                while (!(tmpStr.equals(eventStr)) && i<pTypes.length) {
                    i++;
                    tmpStr=pTypes[i].toString();
                }


                // Three components mean the event parameter node itself was picked, so the whole
                // parameter is passed.
                if (tp.getPathCount() < 4) {
                    // directly and as whole
                    if (i<pTypes.length) {
                        System.out.println("Direct Event Parameter");
                        args[lastSelectedParameter]=new DynamicParameterInfo(pTypes[i]);
                    }
                }
                else {
                    // only specific information needed
                    if (i<pTypes.length) {
                        // clicked getter
                        DefaultMutableTreeNode selGetter=(DefaultMutableTreeNode) tp.getPathComponent(3);
                        String getterName=(String) selGetter.getUserObject();
                        // strip parameter content
                        getterName=getterName.substring(getterName.indexOf(" ")+1,getterName.indexOf("(")-1);

                        // get getter methods of  parameter
                        Method[] methods=pTypes[i].getMethods();
                        int x=0;
                        // Searches the same getMethods list that createEventTree used, by name
                        // only.
                        while (!(methods[x].getName().equals(getterName)) && x<methods.length) {
                            x++;
                        }


                        System.out.println("Event Getter Parameter");
                        if (x<methods.length) {
                            args[lastSelectedParameter]=new DynamicParameterInfo(pTypes[i],methods[x]);
                        }

                    }
                }
            }
            else {
                // clicked source.method
                paramEditors[lastSelectedParameter].setText("dynamic");
                // In the source branch the node at component 2 is a method label, not an event
                // parameter.
                DefaultMutableTreeNode selEvent=(DefaultMutableTreeNode) tp.getPathComponent(2);
                String eventStr=(String) selEvent.getUserObject();
                System.out.println(eventStr);


                // retrieving info; hopefully its still cached
                try {
                    // Rebuilds each label exactly as createSourceObjTree did; the found flag stops
                    // the loop at the first label equal to the selection.
                    BeanInfo bi=Introspector.getBeanInfo(source.getBean().getClass());
                    MethodDescriptor[] md=bi.getMethodDescriptors();
                    boolean found=false;
                    for (int i=0;i<md.length && !found;i++) {
                        Method m=md[i].getMethod();

                        String retStr=m.getReturnType().toString();
                        if (!retStr.equals("void") && m.getParameterTypes().length == 0) {
                            retStr=retStr.substring(retStr.lastIndexOf(".")+1);
                            String str=""+retStr+" "+m.getName()+" ( )";
                            if (str.equals(eventStr)) {
                                found=true;
                                // creates parameter info from the source bean's getter
                                args[lastSelectedParameter]=new DynamicParameterInfo(m);

                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

}
