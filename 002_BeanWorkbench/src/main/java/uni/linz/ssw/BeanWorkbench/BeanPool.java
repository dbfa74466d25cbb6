package uni.linz.ssw.BeanWorkbench;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.BeanInfo;
import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

import sun.beanbox.JarInfo;
import sun.beanbox.JarLoader;

/**
 * <p>The <b>BeanPool</b>-Bean contains a central list with Beans.
 * The pool is represented by a list of the Beans.</p>
 *
 * @see uni.linz.ssw.BeanWorkbench.BeanPoolGui
 */

public class BeanPool extends JComponent implements Serializable {
    
    /** Debug switch.*/
    private boolean debug = true;
    
    /** Search-path for beans. */
    private String beansSearchPath = "../jars/";
    
    /** List of active beans. */
    private transient Vector beanInstances;
    
    /** List of names of active beans. */
    private transient Vector beanNames;
    
    /** List of BeanInfos of active beans.*/
    private transient Vector beanInfos;
    
    /** List of JarInfos of active beans.*/
    private transient Vector jarInfos;
    
    /** List of paths of active beans. */
    private transient Vector beanPaths;
    
    /** Count of active beans in pool. */
    private transient int beansCount;
    
    /** Refference to BeanPoolGui. */
    private transient BeanPoolGui bpGui;
    
    /** Refference to JarLoader. */
    private transient JarLoader jLoader;
    
    /** Refference to BeansClassLoader. */
    private transient BeansClassLoader beansClassLoader = new BeansClassLoader(getClass().getClassLoader());
    
    
    /** Creates new BeanPool including a BeanPoolGui.*/
    public BeanPool() {
        // Every list must exist before loadBeans runs, because it appends to them.
        setBorder(BorderFactory.createLineBorder(Color.black));
        beanInstances = new Vector(10);
        beanNames = new Vector(10);
        beanInfos = new Vector(10);
        jarInfos = new Vector(10);
        beanPaths = new Vector(10);
        beansCount = 0;
        setLayout(new BorderLayout());
        setDoubleBuffered(true);
        // The GUI must exist before loadBeans, because loadBeans hands it the new list with
        // setBeanList.
        bpGui = new BeanPoolGui(this);
        loadBeans();
        add(bpGui, BorderLayout.CENTER);
    }
    
    /** Set debug switch.
     *  @param db sets debug switch
     */
    public void setDebug(boolean db) {
        debug = db;
    }
    
    /** Get debug switch.
     *  @return status of debug switch
     */
    public boolean getDebug() {
        return debug;
    }
    
    /** Set search-path for Beans.
     *	@param bsp sets search-path
     */
    public void setBeansSearchPath(String bsp) {
        beansSearchPath = bsp;
        // A reload appends to the pool. Beans from the earlier path stay, and names already
        // present are skipped.
        loadBeans();
    }
    
    /** Get search-path for Beans.
     *	@return search-path
     */
    public String getBeansSearchPath() {
        return beansSearchPath;
    }
    
    /** Open file-dialog to choose a Bean or Beanpackage (*.jar).*/
    public void addBeanPackage() {
        // Add a new bean package to the pool
        ExampleFileFilter jarFilter = new ExampleFileFilter("jar", "JAR Archive ( Bean )");
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setFileFilter(jarFilter);
        int choice = chooser.showDialog(this, null);
        repaint();
        // Only reloads when something was chosen and approved. The chosen path replaces the search
        // path, which setBeansSearchPath would also do.
        if (choice == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
            beansSearchPath = chooser.getSelectedFile().getPath();
            if (debug) System.out.println(chooser.getSelectedFile().getPath());
            loadBeans();
        }
    }
    
    /** Add a BeanPoolChangeListener to the BeanPool.
     *	@param listener BeanPoolChangeListener to add.
     */
    public void addBeanPoolChangeListener(BeanPoolChangeListener listener) {
        bpGui.addBeanPoolChangeListener(listener);
    }
    
    /** Remove a BeanPoolChangeListener from the BeanPool.
     *	@param listener BeanPoolChangeListener to remove.
     */
    public void removeBeanPoolChangeListener(BeanPoolChangeListener listener) {
        bpGui.removeBeanPoolChangeListener(listener);
    }
    
    /** Loads the Beans from the search-path. */
    private void loadBeans() {
        // An exception is only printed. For a single jar it stops the load, and beans added before
        // the failure stay in the pool without a GUI refresh; in a directory it skips one entry.
        try {
            File f = new File(beansSearchPath);
            // A path that is not a directory is treated as a single jar.
            if (!f.isDirectory()){
                jLoader = new JarLoader(beansSearchPath);
                // The jar's loader is registered before its beans are instantiated, so their
                // classes can be resolved through beansClassLoader.
                beansClassLoader.registerNewClassLoader(jLoader.getLoader());
                JarInfo info = jLoader.loadJar();
                for (int x = 0; x < info.getCount(); x++) {
                    // Names are unique in the pool, so the first jar to supply a name wins. The
                    // five lists grow together, so one index refers to the same bean in each.
                    if (beanNames.lastIndexOf(info.getName(x)) == -1) {
                        if (debug) System.out.println("" + info.getName(x));
                        Object newBean = info.getInstance(info.getName(x));
                        beanInstances.addElement(newBean);
                        beansClassLoader.registerNewClass(newBean.getClass());
                        beanNames.addElement(info.getName(x));
                        beanInfos.addElement(info.getBeanInfo(x));
                        jarInfos.addElement(info);
                        beanPaths.addElement(beansSearchPath);
                        beansCount++;
                    } else {
                        System.out.println("WARNING BeanPool: Bean already in BeanPool");
                    }
                }
                bpGui.setBeanList(beanInstances);
            } else {
                // Every entry of the directory is opened as a jar, whatever its extension.
                String[] list = f.list();
                for (int i = 0; i<list.length;i++) try {
                    jLoader = new JarLoader(beansSearchPath+File.separator+list[i]);
                    beansClassLoader.registerNewClassLoader(jLoader.getLoader());
                    JarInfo info = jLoader.loadJar();
                    for (int x = 0; x < info.getCount(); x++) {
                        if (beanNames.lastIndexOf(info.getName(x)) == -1) {
                            if (debug) System.out.println("" + info.getName(x));
                            Object newBean = info.getInstance(info.getName(x));
                            beanInstances.addElement(newBean);
                            beansClassLoader.registerNewClass(newBean.getClass());
                            beanNames.addElement(info.getName(x));
                            beanInfos.addElement(info.getBeanInfo(x));
                            jarInfos.addElement(info);
                            beanPaths.addElement(beansSearchPath+File.separator+list[i]);
                            beansCount++;
                        } else {
                            System.out.println("WARNING BeanPool: Bean already in BeanPool");
                        }
                    }
                } catch (Exception e) {System.out.println("ERROR BeanPool"+e.getClass());}
                bpGui.setBeanList(beanInstances);
            }
        } catch (Exception e) {System.out.println("ERROR BeanPool"+e.getClass());}
    }
    
    /** Returns count of active beans in the BeanPool.
     *	@return count of active beans.
     */
    public int getBeansCount() {
        return beansCount;
    }
    
    /** Returns classpath of the given bean-object
     * @param which which bean-object to look for
     * @return path
     */
    public String getClassPath(Object which) {
        Enumeration e = beanInstances.elements();
        int i=0;
        while (e.hasMoreElements()) {
            Object elem = e.nextElement();
            Class cl = elem.getClass();
            // Matches on the runtime class, so the first pooled bean of the same class decides.
            // Returns "" when no class matches.
            if (cl.equals(which.getClass())) return (String)beanPaths.elementAt(i);
            i++;
        }
        return "";
    }
    
    /** Returns BeansClassLoader.
     * @return beansClassLoader
     */
    public BeansClassLoader getClassLoader() {
        return beansClassLoader;
    }
    
    /** Sets new BeansClassLoader.
     * @param bcl new ClassLoader
     */
    public void setClassLoader(BeansClassLoader bcl) {
        beansClassLoader = bcl;
    }
    
    /** Returns the loaded BeanInfos.
     * @return beanInfos
     */
    public Vector getBeanInfos() {
        return beanInfos;
    }
    
    /** Returns BeanInfo of a selected Bean.
     * @return BeanInfo
     */
    public BeanInfo getSelectedBeanInfo() {
        // Requires a selection. With none the index is -1, and elementAt throws.
        return (BeanInfo)beanInfos.elementAt(bpGui.getSelectedBeanIndex());
    }
    
    /** Returns Instance from a selected Bean.
     * @return bean-Instance
     */
    public Object getSelectedBeanInstance() {
        JarInfo jarInfo = (JarInfo)jarInfos.elementAt(bpGui.getSelectedBeanIndex());
        // Returns a new instance from the jar, not the pooled one shown in the list.
        return (jarInfo.getInstance((String)beanNames.elementAt(bpGui.getSelectedBeanIndex())));
    }
	
	/** Returns a new Instance of the Bean with the given name.
	 * @param beanName the bean's name
     * @return bean-Instance, or null if no such Bean is in the pool
     */
    public Object getBeanInstance(String beanName) {
		int i;
		// Stops at the first exact name match. If nothing matches, i ends equal to the size.
		for (i=0;i<beanNames.size() && !((String)beanNames.elementAt(i)).equals(beanName);i++){
			System.out.println(beanName + " "+beanNames.elementAt(i));
		}
		if (i < beanNames.size()){
			System.out.println("found");
			JarInfo jarInfo = (JarInfo)jarInfos.elementAt(i);
			Object newInstance = jarInfo.getInstance((String)beanNames.elementAt(i));
			if (newInstance == null)System.out.println("Instance is null");
			return newInstance;
		} else return null;
    }
}
