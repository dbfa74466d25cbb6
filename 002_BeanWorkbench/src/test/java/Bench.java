/*
 * Test helpers that drive the workbench GUI the way a user does. They build bean jars whose
 * manifests list bean classes, create a GUI wired with the listeners between its parts, find
 * components by type, send mouse clicks, and poll for shown windows. Every Swing step goes through
 * onEdt, which runs it on the event dispatch thread and passes its exception back to the test
 * thread.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import uni.linz.ssw.BeanWorkbench.BeanPool;
import uni.linz.ssw.BeanWorkbench.BeanWrapper;
import uni.linz.ssw.BeanWorkbench.DesignPanel;
import uni.linz.ssw.BeanWorkbench.HierarchyBean;

/** Drives the workbench as a user would: bean jars, pool selections and clicks on the EDT. */
class Bench {

    /**
     * Like Runnable, but may throw checked exceptions, so test steps need no wrapping.
     */
    interface Step { void run() throws Exception; }

    /**
     * invokeAndWait blocks until the step is done. A checked exception is stored in a one-element
     * array, because the Runnable lambda cannot throw it, and is rethrown here on the test thread.
     * An Error such as AssertionError is not caught and reaches the caller wrapped by
     * invokeAndWait.
     */
    static void onEdt(Step step) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try { step.run(); } catch (Exception e) { failure[0] = e; }
        });
        if (failure[0] != null) throw failure[0];
    }

    /** A bean jar whose manifest marks the given classes as beans. */
    static File beanJar(File dir, String name, String... classes) throws Exception {
        // The jar holds only this manifest, and no class files are written into it. Each class
        // gets its own manifest section marked "Java-Bean: True".
        Manifest m = new Manifest();
        m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        for (String c : classes) {
            Attributes a = new Attributes();
            a.putValue("Java-Bean", "True");
            // A section name is the class's entry path, for example javax.swing.JPanel gives
            // javax/swing/JPanel.class and PoolTest$Button gives PoolTest$Button.class.
            m.getEntries().put(c.replace('.', '/') + ".class", a);
        }
        File jar = new File(dir, name);
        new JarOutputStream(new FileOutputStream(jar), m).close();
        return jar;
    }

    /** JPanel and JButton are containers, DefaultButtonModel is no component. */
    static File swingJar(File dir) throws Exception {
        return beanJar(dir, "swing.jar", "javax.swing.JPanel", "javax.swing.JButton",
                       "javax.swing.DefaultButtonModel");
    }

    static GUI gui() throws Exception {
        // A one-element array carries the GUI built on the EDT out of the lambda.
        GUI[] gui = new GUI[1];
        onEdt(() -> gui[0] = new GUI());
        // wired as Workbench.init wires them
        gui[0].beanPool.addBeanPoolChangeListener(gui[0].infoBean);
        gui[0].beanPool.addBeanPoolChangeListener(gui[0].designBean);
        gui[0].designBean.addBeanChangeListener(gui[0].infoBean);
        return gui[0];
    }

    /**
     * Searches depth-first and returns the first match: each child is tested, then its subtree,
     * before the next sibling. Returns null if nothing matches.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static DesignPanel panel(GUI gui) {
        return find(gui.designBean, DesignPanel.class);
    }

    static HierarchyBean tree(GUI gui) {
        return find(gui.designBean, HierarchyBean.class);
    }

    static void click(Component c, int x, int y) {
        // Sends only a MOUSE_CLICKED event, with no press or release, synchronously through
        // dispatchEvent, so only mouseClicked handlers react.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false));
    }

    /** Selects the pool bean of the given class and clicks it, as the user does. */
    static void selectPoolBean(BeanPool pool, String className) throws Exception {
        onEdt(() -> {
            JList list = find(pool, JList.class);
            for (int i = 0; i < list.getModel().getSize(); i++) {
                // The pool list holds bean instances, so entries are matched by the name of their
                // class; the first match wins.
                if (list.getModel().getElementAt(i).getClass().getName().equals(className)) {
                    list.setSelectedIndex(i);
                    click(list, 5, 5);
                    return;
                }
            }
            throw new AssertionError(className + " not in pool");
        });
    }

    /** Selects a pool bean and clicks at (x, y) on the target: the panel, or a placed wrapper. */
    static BeanWrapper place(GUI gui, String className, Component target, int x, int y) throws Exception {
        // The bean to place is chosen in the pool first; the following click on the target then
        // does the placing.
        selectPoolBean(gui.beanPool, className);
        onEdt(() -> click(target, x, y));
        // The wrapper returned is the one the design panel has selected after the click.
        return panel(gui).getSelectedBeanWrapper();
    }

    /** Gives the GUI a command that opens a file chooser, highlights the file there and cancels. */
    static void cancelChooser(GUI gui, String command, File highlighted) throws Exception {
        // invokeLater is used because the chooser is modal: invokeAndWait would block until the
        // dialog closed, while this thread must find the dialog and cancel it.
        SwingUtilities.invokeLater(() -> gui.actionPerformed(new ActionEvent(gui, 0, command)));
        JDialog dialog = window(JDialog.class, d -> find(d.getContentPane(), JFileChooser.class) != null);
        onEdt(() -> {
            JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
            chooser.setSelectedFile(highlighted);
            chooser.cancelSelection();
        });
        // An empty step waits until the EDT has handled everything queued behind the cancel, so
        // the command has finished when this returns.
        onEdt(() -> { });
    }

    static <T extends Window> T window(Class<T> type) throws Exception {
        return window(type, w -> true);
    }

    /**
     * Polls every 100 ms, up to 100 times (about ten seconds), for a showing window of the type
     * that passes the predicate. When time runs out it fails with an AssertionError.
     */
    static <T extends Window> T window(Class<T> type, Predicate<T> which) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && which.test(type.cast(w))) return type.cast(w);
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }
}
