package uni.linz.ssw.BeanWorkbench;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.DesignMode;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * The <code>DesignBean</code> is the BeanWorkbench. With the
 * help of the DesignBean we can plug Beans dynamically at runtime with the
 * Java Reflection API, either through dynamic proxies or through generated
 * source code adapters.
 */
public class DesignBean extends JComponent implements BeanPoolChangeListener,
                                                      DesignMode, HierarchyChangeListener,
                                                      MouseListener, ImportEventListener {
    /**
     * Preferred size is derived from these: the component asks for dimX by dimY - 10 (600 by 590),
     * and the table pane is dimX wide.
     */
    private int dimX = 600;
    private int dimY = 600;
    private boolean designTime = true;
    private boolean useProxies = true;
    private boolean useSourceCodeAdapters = false;

    /**
     * These transient members are not serialized; the constructor and initGUI create them.
     */
    private transient final Vector exportEventListeners;
    private transient Adapter[] adapters;
    private transient Object[] proxies;
    /**
     * Holds one Object[] of target method arguments per connection. Element x is read as the
     * arguments of table row x, so it must be appended and replaced together with the table rows.
     */
    private transient Vector targetMethArgs;
    private transient DesignPanel designPanel;
    private transient HierarchyBean hBean;
    private transient JTable adapterTable;

    private transient JLabel msg;
    private transient JScrollPane sTxtPane;
    private transient JSplitPane splitPane;

    private transient BeanWrapper designPanelWrapper;

    private boolean DEBUG = true;

    public DesignBean() {
        super();
        // Listeners are kept in registration order, and invokeExport notifies them in that order.
        exportEventListeners = new Vector(1);
        targetMethArgs = new Vector(10);
        setBorder(BorderFactory.createLineBorder(Color.black));
        initGUI();
    }

    private void initGUI() {
        setBackground(SystemColor.desktop);
        setLayout(new BorderLayout());

        setPreferredSize(new Dimension(dimX, dimY - 10));

        designPanel = new DesignPanel();
        designPanel.setPreferredSize(new Dimension(600, 700));
        designPanel.setBackground(new Color(0.75f, 0.75f, 0.99f));
        designPanel.setOpaque(true);
        designPanel.addHierarchyChangeListener(this);

        JScrollPane desScrollPane = new JScrollPane(designPanel);
        desScrollPane.setOpaque(true);
        desScrollPane.setPreferredSize(new Dimension(dimX - 100, 100));


        hBean = new HierarchyBean();
        hBean.setBorder(BorderFactory.createLineBorder(Color.black));
        designPanel.setHierarchyBean(hBean);
        hBean.addTreeSelectionListener(designPanel);

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, desScrollPane, hBean);
        splitPane.setDividerLocation(getWidth() / 5);

        this.add(splitPane, BorderLayout.CENTER);

        String[] columnNames = {"Nr.", "SourceObject", "ConnectingEvent",
                                "EventMethod", "TargetObject",
                                "TargetMethod"};

        // The table has six columns: 0 is the row number, 1 the source BeanWrapper, 2 the
        // EventSetDescriptor, 3 the event Method, 4 the target BeanWrapper and 5 the target
        // MethodDescriptor. plugBeans, unplugBeans, checkAdapterDepends and the mouse handlers all
        // read these fixed column indices.
        AdapterTableModel dataModel = new AdapterTableModel(0, 6);
        dataModel.setColumnNames(columnNames);

        adapterTable = new JTable(dataModel);
        adapterTable.addMouseListener(this);


        //Customize a column in the table.
        final TableColumnModel cm = adapterTable.getColumnModel();
        cm.getColumn(AdapterTableModel.NR_COLUMN).setPreferredWidth(8);

        adapterTable.setBorder(BorderFactory.createLineBorder(Color.black));
        desScrollPane.setOpaque(true);

        JScrollPane scrollPane = new JScrollPane(adapterTable);
        scrollPane.setPreferredSize(new Dimension(dimX, 100));
        this.add(scrollPane, BorderLayout.SOUTH);

        msg = new JLabel(" Status: DESIGNING");
        msg.setForeground(new Color(0, 140, 0));
        this.add(msg, BorderLayout.NORTH);
    }


    /**
     * Resets the workbench to an empty design. It does nothing while the beans are running.
     */
    public void newDesign() {
        if (designTime) {
            // The component is hidden while the panel, hierarchy and split pane are rebuilt, and
            // is shown again at the end.
            setVisible(false);
            hBean = new HierarchyBean();
            hBean.setBorder(BorderFactory.createLineBorder(Color.black));
            AdapterTableModel atm = (AdapterTableModel)adapterTable.getModel();
            atm.delAllRows();
            targetMethArgs = new Vector(10);
            designPanel.removeAll();
            designPanel.setHierarchyBean(hBean);

            hBean.addTreeSelectionListener(designPanel);
            // The old split pane still holds the previous HierarchyBean, so it is replaced by one
            // built around the new hBean.
            remove(splitPane);
            JScrollPane desScrollPane = new JScrollPane(designPanel);
            desScrollPane.setOpaque(true);
            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, desScrollPane, hBean);
            add(splitPane, BorderLayout.CENTER);
            hBean.setVisible(false);

            //clear All objects in allUniqeBeanNames Vector
            designPanel.clearAllUniqueBeanNames();

            setVisible(true);
        }
    }

    /**
     * Start the ConnectionDialog for the creation of a new Connection.
     */
    public void createNewConnection() {
        // The dialog is only opened when at least one bean exists to connect.
        if (hBean.countAllObjects() > 0) {
            if (DEBUG)
                System.out.println("Create new connection");
            ConnectionDialog connDialog = new ConnectionDialog();
            Point loc = getLocation();
            connDialog.setBounds(loc.x, loc.y, 700, 430);
            connDialog.setSourceBeans(hBean.getAllBeanWrappers());
            connDialog.setTargetBeans(hBean.getAllBeanWrappers());
            connDialog.setVisible(true);

            if (connDialog.isSelectionValid()) {
                if (DEBUG) System.out.println("valid");
                AdapterTableModel m = (AdapterTableModel)adapterTable.getModel();
                m.addNewRow();
                // addNewRow appends, so the new row has index row - 1. For example, with 2
                // existing rows getRowCount returns 3 and the values go into row 2.
                int row = m.getRowCount();

                m.setValueAt(connDialog.getSourceBean(), (row - 1), AdapterTableModel.SOURCE_COLUMN);

                m.setValueAt(connDialog.getEvent(), (row - 1), AdapterTableModel.EVENT_COLUMN);
                m.setValueAt(connDialog.getEventMethod(), (row - 1), AdapterTableModel.EVENT_METHOD_COLUMN);
                m.setValueAt(connDialog.getTargetBean(), (row - 1), AdapterTableModel.TARGET_COLUMN);
                m.setValueAt(connDialog.getTargetMethod(), (row - 1), AdapterTableModel.TARGET_METHOD_COLUMN);
                Object[] args = connDialog.getTargetMethodArgs();
                // Appended at the same time as the row, so its index matches the row index.
                targetMethArgs.addElement(args);
            }else if(DEBUG) System.out.println("cancel");
        }
    }



    /**
     * Generates, compiles and registers one adapter for table row count. The adapter is stored in
     * adapters[count] so unplugBeans can remove it by the same index.
     */
    private void generateAdapters(int count, BeanWrapper sourceBean, EventSetDescriptor event,
                                  Method eventMethod, BeanWrapper target, MethodDescriptor targetMethod) {
        //Generating of a new Adapter
        String adapterName = sourceBean.getBeanName() + target.getBeanName() + eventMethod.getName()
                             + targetMethod.getName();
        AdapterGenerator ag = new AdapterGenerator(adapterName, sourceBean.getBean(), event, eventMethod,
                                                   target.getBean(), targetMethod, (Object[])targetMethArgs.elementAt(count));
        // An adapter whose source could not be written or compiled leaves its row unplugged.
        if (!ag.generateAdapter("../generate")) return;

        // The classpath holds the generate directory, the target bean's path, the source bean's
        // path, then the workbench's own classes.
        String cp = "../generate/" + File.pathSeparator;
        cp = cp + designPanel.beanPool.getClassPath(target.getBean());
        cp = cp + (File.pathSeparator + designPanel.beanPool.getClassPath(sourceBean.getBean()));
        cp = cp + (File.pathSeparator + System.getProperty("java.class.path"));
        if (DEBUG) System.out.println(cp);

        adapters[count] = ag.compile(cp, designPanel.beanPool.getClassLoader());
        if (adapters[count] == null) return;
        adapters[count].setTarget(target.getBean());
        adapters[count].setSource(sourceBean.getBean());

        //Adding the adapter for the source
        Method add = event.getAddListenerMethod();
        try {
            if (add != null && adapters[count] != null) {
                Object[] args = new Object[1];
                args[0] = adapters[count];
                add.invoke(sourceBean.getBean(), args);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * Builds a dynamic proxy for table row count and registers it with the source bean. It is kept
     * in proxies[count] so unplugBeans can remove it by the same index.
     */
    private void generateProxies(int count, BeanWrapper sourceBean, EventSetDescriptor event,
                                 Method eventMeth, BeanWrapper targetBean, MethodDescriptor targetMeth) {

        Object[] targetMethodArgs = (Object[])targetMethArgs.elementAt(count);

        BeanInvocationHandler bih = new BeanInvocationHandler(sourceBean.getBean(),
                                                              eventMeth,
                                                              targetBean.getBean(),
                                                              targetMeth.getMethod(),
                                                              targetMethodArgs);

        // The proxy implements only the listener interface of the chosen event set, which is the
        // type the add-listener method accepts.
        final Class[] interfaces = new Class[1];
        interfaces[0] = event.getListenerType();

        // The source bean's class loader is used so that the listener interface loaded for the
        // bean is visible to the proxy class.
        proxies[count] = Proxy.newProxyInstance(sourceBean.getBean().getClass().getClassLoader(),
                                                interfaces, bih);
        final Method add = event.getAddListenerMethod();
        try {
            if (add != null) {
                final Object[] args = new Object[1];
                args[0] = proxies[count];
                add.invoke(sourceBean.getBean(), args);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Plug Beans - generate Adapter or Dynamic Proxies
     */
    private void plugBeans() {

        if (DEBUG) System.out.println("Plug Bean Connections");
        AdapterTableModel m = (AdapterTableModel)adapterTable.getModel();
        int count = m.getRowCount();
        // Both arrays are rebuilt with one slot per row each time the beans are plugged in.
        // unplugBeans indexes them by row, so it expects the same rows in the same order.
        proxies = new Object[count];
        adapters = new Adapter[count];

        for (int x = 0; x < count; x++) {
            Method evMeth = (Method)m.getObjectAt(x, AdapterTableModel.EVENT_METHOD_COLUMN);
            EventSetDescriptor event = (EventSetDescriptor)m.getObjectAt(x, AdapterTableModel.EVENT_COLUMN);
            BeanWrapper targetBean = (BeanWrapper)m.getObjectAt(x, AdapterTableModel.TARGET_COLUMN);
            BeanWrapper sourceBean = (BeanWrapper)m.getObjectAt(x, AdapterTableModel.SOURCE_COLUMN);
            MethodDescriptor targetMeth = (MethodDescriptor)m.getObjectAt(x, AdapterTableModel.TARGET_METHOD_COLUMN);

            // If both modes are on, a row gets both an adapter and a proxy, and the target method
            // is reached once through each.
            if (useSourceCodeAdapters)
                generateAdapters(x, sourceBean, event, evMeth, targetBean, targetMeth);

            if (useProxies)
                generateProxies(x, sourceBean, event, evMeth, targetBean, targetMeth);
        }
    }


    /**
     * In this Method we unplug the Beans.
     */
    private void unplugBeans() {
        if (DEBUG) System.out.println("Unplug Bean Connections");
        AdapterTableModel m = (AdapterTableModel)adapterTable.getModel();
        int count = m.getRowCount();

        for (int x = 0; x < count; x++) {
            final BeanWrapper sourceBean = (BeanWrapper)m.getObjectAt(x, AdapterTableModel.SOURCE_COLUMN);
            final EventSetDescriptor event = (EventSetDescriptor)m.getObjectAt(x, AdapterTableModel.EVENT_COLUMN);
            // The same remove method is used for proxies and adapters, because both were added
            // through this event set's add method.
            final Method remove = event.getRemoveListenerMethod();

            if (useProxies) {
                try {
                    if (remove != null) {
                        final Object[] args = new Object[1];
                        args[0] = proxies[x];
                        remove.invoke(sourceBean.getBean(), args);
                    }
                } catch (Exception ex) {
                    System.out.println("Message:" + ex.getMessage());
                    ex.printStackTrace();
                }
            }


            if (useSourceCodeAdapters)
                if (remove != null) {
                    try {
                        Object[] args = new Object[1];
                        args[0] = adapters[x];
                        remove.invoke(sourceBean.getBean(), args);
                    } catch (Exception ex) {
                        System.out.println("Message:" + ex.getMessage());
                        ex.printStackTrace();
                    }
                }
        }
    }


    /**
     * Invoke an Export.
     * this Method fires an ExportEvent with the ExportEvent member variables.
     *
     * @param location - The location where the Beans should be exported in the file System.
     * @param file - The Base Name for the Exported Beans.
     * @param mode - The Export Mode for exporting the Beans.
     */
    public void invokeExport(String location, String file, int mode) {
        if (designTime) {
            if (DEBUG) System.out.println("Export invoke");
            AdapterTableModel atm = (AdapterTableModel)adapterTable.getModel();
            // The vector of target method arguments is handed over as a whole, in the same row
            // order as the table data.
            ExportEvent eEv = new ExportEvent(this, hBean.getRootNode(),
                                              atm.getTableData(), targetMethArgs,
                                              location, file, mode);
            Enumeration e = exportEventListeners.elements();
            while (e.hasMoreElements())
                ((ExportEventListener)e.nextElement()).exportPerformed(eEv);
        }

    }


    /**
     * If we Cut a bean from the Connection Table we must be
     * delete every reference (rows in Table) to the deleted bean.
     */
    private void checkAdapterDepends() {
        AdapterTableModel atm = (AdapterTableModel)adapterTable.getModel();
        // Must run before the bean is cut, because it reads the current selection.
        final String beanName = designPanel.getSelectedBeanWrapper().getBeanName();

        int x = 0;
        while (x < atm.getRowCount()) {
            // getValueAt is read here as the bean name String, while getObjectAt returns the
            // stored BeanWrapper.
            final String name = (String)atm.getValueAt(x, AdapterTableModel.SOURCE_COLUMN);
            final String name2 = (String)atm.getValueAt(x, AdapterTableModel.TARGET_COLUMN);
            if (name.equals(beanName) || name2.equals(beanName)) {
                atm.delRow(x);
                targetMethArgs.removeElementAt(x);
                // delRow shifts the later rows up, so the scan restarts from row 0 after each
                // deletion.
                x = 0;
            } else x++;
        }
    }

    public void delSelectedConnection() {
        final int selConn = adapterTable.getSelectedRow();
        ((AdapterTableModel)adapterTable.getModel()).delRow(selConn);
        if (selConn >= 0) targetMethArgs.removeElementAt(selConn);
    }


    public void cutSelectedBean() {
        if (designTime) {
            if (hBean.countAllObjects() > 0) {
                checkAdapterDepends();
                // Cutting the root bean clears the whole design, which also empties the connection
                // table.
                if (designPanel.getSelectedBeanWrapper().getBean() == hBean.getRootObject())
                    newDesign();
                else
                    designPanel.cutSelectedBean();
            }
        }
    }

    /**
     * Start the Design: hide the invisible Beans <br>
     * and plug the Beans.
     */
    public void startDesign() {

        // Focus is removed and invisible beans are hidden before the run. The design-time flags
        // are cleared before the connections are plugged in.
        designPanel.hBean.removeAllFocus();
        designPanel.hBean.setVisibleAllInvisibleBeans(false);

        designPanel.setDesignTime(false);
        this.setDesignTime(false);
        plugBeans();
        designPanel.startDesign();
        msg.setForeground(new Color(0, 140, 0));
        msg.setText(" Status: RUNNING");
    }

    /**
     * Stop the Design: show the invisible Beans again <br>
     * and unplug the Beans.
     */
    public void stopDesign() {
        designPanel.setDesignTime(true);
        designPanel.hBean.setVisibleAllInvisibleBeans(true);

        this.setDesignTime(true);
        designPanel.stopDesign();
        // Connections are unplugged only after the panel has left run mode.
        unplugBeans();
        msg.setForeground(new Color(0, 140, 0));
        msg.setText(" Status: DESIGNING");
    }

    //Properties

    /**
     * Set use Proxies for the Plugged Beans.
     *
     * @param b - If we want use Proxies
     */
    public void setUseProxies(boolean b) {
        useProxies = b;
    }

    /**
     * Is Proxies set?
     *
     * @return Does the Workbench use Proxies?
     */
    public boolean getUseProxies() {
        return useProxies;
    }

    /**
     * Set use Source Code Adapters for the Plugged Beans.
     *
     * @param b - If we want use Source Code Adapters
     */
    public void setUseSourceCodeAdapters(boolean b) {
        useSourceCodeAdapters = b;
    }

    /**
     * Is Source Code Adapters set?
     *
     * @return Does the Workbench use Source Code Adapters?
     */
    public boolean getUseSourceCodeAdapters() {
        return useSourceCodeAdapters;
    }


    public void setDesignTime(boolean dT) {
        designTime = dT;
    }

    public boolean getDesignTime() {
        return designTime;
    }

    /**
     * This is the DesignMode query. It returns the same flag as getDesignTime.
     */
    public boolean isDesignTime() {
        return designTime;
    }

    /**
     * If the Help is pressed.
     */
    public void showHelp() {
    }

    /**
     * Adds a <code>BeanChangeListener</code> to the Bean.
     *
     * @param listener
     */
    public void addBeanChangeListener(BeanChangeListener listener) {
        designPanel.addBeanChangeListener(listener);
    }

    /**
     * Removes a <code>BeanChangeListener</code> from the Bean.
     *
     * @param listener
     */
    public void removeBeanChangeListener(BeanChangeListener listener) {
        designPanel.removeBeanChangeListener(listener);
    }

    /**
     * Adds a <code>HierarchyChangeListener</code> to the Bean.
     *
     * @param listener
     */
    public void addHierarchyChangeEventListener(HierarchyChangeListener listener) {
        designPanel.addHierarchyChangeListener(listener);
    }

    /**
     * Removes a <code>HierarchyChangeListener</code> from the Bean.
     *
     * @param listener
     */
    public void removeHierarchyChangeEventListener(HierarchyChangeListener listener) {
        designPanel.removeHierarchyChangeListener(listener);
    }

    /**
     * Adds a <code>ExportEventListener</code> to the Bean.
     *
     * @param listener
     */
    public void addExportEventListener(ExportEventListener listener) {
        exportEventListeners.addElement(listener);
    }

    /**
     * Removes a <code>ExportEventListener</code> from the Bean.
     *
     * @param listener
     */
    public void removeExportEventListener(ExportEventListener listener) {
        exportEventListeners.removeElement(listener);
    }

    public void mouseEntered(final MouseEvent ev) {
    }

    public void mouseExited(final MouseEvent ev) {
    }


    public void mousePressed(final MouseEvent ev) {
        if (ev.getSource() == adapterTable) {
            final int i = adapterTable.getSelectedRow();
            // getSelectedRow can be -1 or out of range, so the row is checked before the model is
            // read.
            if (i >= 0 && i < adapterTable.getRowCount()) {
                final AdapterTableModel m = (AdapterTableModel)adapterTable.getModel();
                final BeanWrapper targetBean = (BeanWrapper)m.getObjectAt(i, AdapterTableModel.TARGET_COLUMN);
                final BeanWrapper sourceBean = (BeanWrapper)m.getObjectAt(i, AdapterTableModel.SOURCE_COLUMN);
                // While the mouse is held on a row, the target gets a red border and the source a
                // blue one. mouseReleased removes both borders.
                targetBean.setBorder(BorderFactory.createLineBorder(Color.red));
                sourceBean.setBorder(BorderFactory.createLineBorder(Color.blue));
            }
        }
    }

    public void mouseReleased(final MouseEvent ev) {
        if (ev.getSource() == adapterTable) {
            final int i = adapterTable.getSelectedRow();
            if (i >= 0 && i < adapterTable.getRowCount()) {
                final AdapterTableModel m = (AdapterTableModel)adapterTable.getModel();
                final BeanWrapper targetBean = (BeanWrapper)m.getObjectAt(i, AdapterTableModel.TARGET_COLUMN);
                final BeanWrapper sourceBean = (BeanWrapper)m.getObjectAt(i, AdapterTableModel.SOURCE_COLUMN);
                targetBean.setBorder(null);
                sourceBean.setBorder(null);
            }
        }
    }

    public void mouseClicked(final MouseEvent ev) {
    }


    /**
     * Hands the BeanPool on to the DesignPanel, whose adapters are compiled against the
     * pool's jars; <code>beanPoolSelectionChanged(BeanPoolChangeEvent evt)</code><br>
     * also sets the cursor for placing the selected Bean.
     *
     * @param evt
     */
    public void beanPoolChanged(BeanPoolChangeEvent evt) {
        designPanel.setBeanPool(evt.getBeanPool());
    }


    /**
     * When the Bean selection of the BeanPool changes,
     * this method changes the BeanPool in the DesignPanel
     * and the HierarchyBean and sets the cursor for placing the selected Bean.
     *
     * @param evt
     */
    public void beanPoolSelectionChanged(BeanPoolChangeEvent evt) {
        if (DEBUG) System.out.println("BeanPool changed Bean Selection!");
        designPanel.hBean.removeAllFocus();
        designPanel.setBeanPool(evt.getBeanPool());
        hBean.setBeanPool(evt.getBeanPool());
        designPanel.setMode(DesignPanel.INSERT_MODE);
        // The crosshair cursor on the panel and on all hierarchy nodes shows that the selected
        // pool bean is about to be placed.
        designPanel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        hBean.setAllCursors(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }


    /**
     * When the Hierarchy is changed (when we add or delete a Bean from the HierarchyTree)
     * an HierarchyChangeEvent is fired. An added Bean is inserted into the
     * HierarchyTree, a removed Bean is taken out of it.
     *
     * @param hEv - Contains the source JComponent, the father Object and the new BeanWrapper.
     */
    public void hierarchyChanged(final HierarchyChangeEvent hEv) {
        if (DEBUG) System.out.println("DesignBean: Hierarchy changed");
        final BeanWrapper newBeanWrapper = hEv.getNewBeanWrapper();
        if (!hEv.remove()) {
            hBean.addTreeNode(hEv.getFatherObject(), newBeanWrapper,
                              designPanel.beanPool.getClassPath(newBeanWrapper.getBean()));
            // Only a bean added directly to the design panel moves the divider.
            if (hEv.getFatherObject() == designPanel) {
                splitPane.setDividerLocation(500);
            }
        } else {
            hBean.removeTreeNode(hEv.getNewBeanWrapper().getBean());
        }
    }

    /**
     * Registers the DesignPanel as mouse listener on the node's Bean and all its descendants.
     */
    private void inMouseCl(final HierarchyTreeNode node) {
        // Every bean in the imported tree needs the DesignPanel as mouse listener. A loaded tree
        // does not have these registrations.
        node.getBeanWrapper().addMouseListener(designPanel);
        final Enumeration e = node.children();
        while (e.hasMoreElements()) {
            HierarchyTreeNode nextNode = (HierarchyTreeNode)e.nextElement();
            inMouseCl(nextNode);
        }
    }

    /**
     * Import a Hierarchy which was loaded.
     * we initialize all Members of the DesignBean with the ImportEvent information.
     * We set the BeanWrapper as root Node of the Hierarchy and the Connection information.
     *
     * @param iEv
     */
    public void importPerformed(final ImportEvent iEv) {
        // The current design is cleared first. newDesign does this only at design time.
        this.newDesign();
        if (DEBUG) System.out.println("DesignBean: ImportPerformed");
        final HierarchyTreeNode rootNode = iEv.getTree();
        inMouseCl(rootNode);

        final BeanWrapper bw = rootNode.getBeanWrapper();
        designPanel.add(bw);

        hBean.setRootNode(rootNode);
        //add all new beanNames too the alllUniqueBeanNames Vector
        final String[] allImportedNames = hBean.getAllObjectNames();
        // Imported names are recorded so that new beans are not given a name already used in the
        // imported tree.
        for (int i = 0; i < allImportedNames.length; i++) {
            designPanel.allUniqueBeanNames.add(allImportedNames[i]);
        }

        final AdapterTableModel atm = (AdapterTableModel)adapterTable.getModel();
        atm.setTableData(iEv.getConnections());
        // Replaced together with the table data, so row x again matches element x.
        targetMethArgs = iEv.getTargetMethodArguments();

        splitPane.setDividerLocation(500);
        repaint();
    }
}
