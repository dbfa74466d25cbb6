/*
 * Tests the connection dialog and running connections. Before each test a JPanel root with two
 * JButtons is built, and three connections are made from JButton0's actionPerformed to setters of
 * JButton1. Their arguments are a fixed text, an event getter and a source getter. The tests check
 * the table rows, the argument arrays delivered by an export event, deletion, and runs through
 * proxies and through generated adapters.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uni.linz.ssw.BeanWorkbench.BeanWrapper;
import uni.linz.ssw.BeanWorkbench.ConnectionDialog;
import uni.linz.ssw.BeanWorkbench.DynamicParameterInfo;

/** J9 the connection dialog, J10 running connections through proxies and generated adapters. */
class ConnectionTest {

    /**
     * JUnit creates a fresh temporary folder for each test; the bean jar and the export target go
     * here.
     */
    @TempDir File dir;
    GUI gui;
    JButton source, target;

    /**
     * The connection table is taken to be the first JTable found inside the design bean.
     */
    static JTable table(GUI gui) {
        return Bench.find(gui.designBean, JTable.class);
    }

    /**
     * Lists are counted in the order of the scroll panes in the dialog. connect uses 0 as source,
     * 1 as event, 2 as event method, 3 as target and 4 as target method. The post-increment
     * compares the count before it rises, so pane 0 is the first scroll pane.
     */
    static JList list(JDialog dialog, int pane) {
        int n = 0;
        for (Component c : dialog.getContentPane().getComponents())
            if (c instanceof JScrollPane && n++ == pane) return (JList) ((JScrollPane) c).getViewport().getView();
        throw new AssertionError();
    }

    static void select(JList list, String label) {
        for (int i = 0; i < list.getModel().getSize(); i++)
            if (list.getModel().getElementAt(i).toString().replace(" ", "").equals(label)) {
                list.setSelectedIndex(i);
                return;
            }
        throw new AssertionError(label);
    }

    static AbstractButton button(Component c, String text) {
        // Finds a button by its exact text, depth-first, and returns null if none matches.
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
        if (c instanceof java.awt.Container)
            for (Component child : ((java.awt.Container) c).getComponents()) {
                AbstractButton b = button(child, text);
                if (b != null) return b;
            }
        return null;
    }

    /**
     * Makes a connection through Connections > New Connection. param is null (no parameters),
     * "text:VALUE", "event", "event:getter" or "source:getter".
     */
    static void connect(GUI gui, String src, String event, String evMeth, String tgt, String tMeth, String param)
            throws Exception {
        // invokeLater, since the dialog is modal and would block invokeAndWait.
        SwingUtilities.invokeLater(() -> gui.actionPerformed(new ActionEvent(gui, 0, "new connection")));
        ConnectionDialog dialog = Bench.window(ConnectionDialog.class);
        Bench.onEdt(() -> {
            select(list(dialog, 0), src);
            select(list(dialog, 1), event);
            select(list(dialog, 2), evMeth);
            select(list(dialog, 3), tgt);
            select(list(dialog, 4), tMeth);
        });
        // Arguments are customized after all five lists are selected and before Ok, because
        // Customize Parameter does nothing without a full selection.
        if (param != null) customize(dialog, param);
        Bench.onEdt(() -> button(dialog, "Ok").doClick());
        // Flushes the EDT so the new connection is in the table when connect returns.
        Bench.onEdt(() -> { });
    }

    static void customize(ConnectionDialog dialog, String param) throws Exception {
        SwingUtilities.invokeLater(() -> button(dialog, "Customize Parameter").doClick());
        // The predicate skips the connection dialog itself and takes the dialog whose title starts
        // with "Customize".
        JDialog params = Bench.window(JDialog.class, d -> d != dialog && d.getTitle().startsWith("Customize"));
        Bench.onEdt(() -> {
            if (param.startsWith("text:")) {
                // "text:fixed" has its five-character prefix cut, which puts "fixed" in the text
                // field.
                Bench.find(params.getContentPane(), TextField.class).setText(param.substring(5));
            } else {
                JTree tree = Bench.find(params.getContentPane(), JTree.class);
                TreeModel m = tree.getModel();
                Object root = m.getRoot();
                String[] path = param.split(":");
                // The tree root's child 0 is the source branch and child 1 the event branch. For
                // "source:getUIClassID" the path is root, source, then the getter. For
                // "event:getActionCommand" the path is root, event branch, its first child, then
                // the getter. For a plain "event" the path stops at that child.
                Object branch = m.getChild(root, path[0].equals("source") ? 0 : 1);
                Object node = path[0].equals("source") ? branch : m.getChild(branch, 0);
                TreePath tp = new TreePath(new Object[] {root, branch});
                if (path[0].equals("event")) tp = tp.pathByAddingChild(node);
                if (path.length > 1)
                    for (int i = 0; i < m.getChildCount(node); i++)
                        if (m.getChild(node, i).toString().contains(" " + path[1] + " "))
                            tp = tp.pathByAddingChild(m.getChild(node, i));
                tree.setSelectionPath(tp);
            }
            button(params, "Ok").doClick();
        });
    }

    /**
     * Searches the items of every menu by their text. JMenu.getItem gives null for entries such as
     * separators, hence the null check.
     */
    static void menu(GUI gui, String label) {
        for (int i = 0; i < gui.menu.getMenuCount(); i++) {
            JMenu m = gui.menu.getMenu(i);
            for (int j = 0; j < m.getItemCount(); j++)
                if (m.getItem(j) != null && label.equals(m.getItem(j).getText())) {
                    m.getItem(j).doClick();
                    return;
                }
        }
        throw new AssertionError(label);
    }

    @BeforeEach
    void design() throws Exception {
        gui = Bench.gui();
        gui.beanPool.setBeansSearchPath(Bench.swingJar(dir).getPath());
        BeanWrapper root = Bench.place(gui, "javax.swing.JPanel", Bench.panel(gui), 10, 10);
        // The root gets a 300x200 preferred size so that the button clicks at (20,20) and (20,80)
        // land inside it.
        Bench.onEdt(() -> root.setPreferredSize(300, 200));
        source = (JButton) Bench.place(gui, "javax.swing.JButton", root, 20, 20).getBean();
        target = (JButton) Bench.place(gui, "javax.swing.JButton", root, 20, 80).getBean();
        source.setActionCommand("go");
        // The three connections become table rows 0, 1 and 2, in this order.
        connect(gui, "JButton0", "action", "actionPerformed", "JButton1", "setText(java.lang.String)", "text:fixed");
        connect(gui, "JButton0", "action", "actionPerformed", "JButton1", "setToolTipText(java.lang.String)",
                "event:getActionCommand");
        connect(gui, "JButton0", "action", "actionPerformed", "JButton1", "setName(java.lang.String)",
                "source:getUIClassID");
    }

    @Test
    void dialogGivesRowsWithFixedAndDynamicArguments() throws Exception {
        JTable t = table(gui);
        assertEquals(3, t.getRowCount());
        String[] row = new String[6];
        // Column 0 is skipped, and columns 1 to 5 hold source, event, event method, target and
        // target method name.
        for (int c = 1; c < 6; c++) row[c] = (String) t.getValueAt(0, c);
        assertArrayEquals(new String[] {null, "JButton0", "action", "actionPerformed", "JButton1", "setText"}, row);

        Vector[] args = new Vector[1];
        gui.designBean.addExportEventListener(ev -> args[0] = ev.getTargetMethodArgs());
        // Element i of the vector is the argument array of connection i. Connection 0 holds the
        // literal "fixed", and connections 1 and 2 hold a DynamicParameterInfo that describes
        // where the value comes from at run time.
        Bench.onEdt(() -> gui.designBean.invokeExport(dir.getPath(), "none", 2));
        assertArrayEquals(new Object[] {"fixed"}, (Object[]) args[0].get(0));
        DynamicParameterInfo fromEvent = (DynamicParameterInfo) ((Object[]) args[0].get(1))[0];
        assertTrue(fromEvent.isFromEvent());
        assertEquals(ActionEvent.class, fromEvent.getEventType());
        assertEquals("getActionCommand", fromEvent.getEventGetterMethod().getName());
        DynamicParameterInfo fromSource = (DynamicParameterInfo) ((Object[]) args[0].get(2))[0];
        assertFalse(fromSource.isFromEvent());
        assertEquals("getUIClassID", fromSource.getSourceGetterMethod().getName());

        // Ok without a full selection keeps the dialog open
        SwingUtilities.invokeLater(() -> gui.actionPerformed(new ActionEvent(gui, 0, "new connection")));
        ConnectionDialog dialog = Bench.window(ConnectionDialog.class);
        Bench.onEdt(() -> {
            select(list(dialog, 0), "JButton0");
            button(dialog, "Ok").doClick();
        });
        assertTrue(dialog.isShowing());
        Bench.onEdt(() -> button(dialog, "Cancel").doClick());
        Bench.onEdt(() -> { });
        assertEquals(3, t.getRowCount());
    }

    @Test
    void customizeWaitsForAFullSelectionAndArgumentsFollowTheTargetMethod() throws Exception {
        SwingUtilities.invokeLater(() -> gui.actionPerformed(new ActionEvent(gui, 0, "new connection")));
        ConnectionDialog dialog = Bench.window(ConnectionDialog.class);
        Bench.onEdt(() -> {
            select(list(dialog, 3), "JButton1");
            select(list(dialog, 4), "setText(java.lang.String)");
            // Customize before a source and event are chosen opens nothing, so the later customize
            // call finds its dialog only after the full selection.
            button(dialog, "Customize Parameter").doClick();   // no source and event yet: nothing opens
            select(list(dialog, 0), "JButton0");
            select(list(dialog, 1), "action");
            select(list(dialog, 2), "actionPerformed");
        });
        customize(dialog, "text:stale");
        Bench.onEdt(() -> {
            // Switching the target method to the parameterless doClick() after customizing must
            // leave connection 3 with an empty argument array, and not with "stale".
            select(list(dialog, 4), "doClick()");
            button(dialog, "Ok").doClick();
        });
        Vector[] args = new Vector[1];
        gui.designBean.addExportEventListener(ev -> args[0] = ev.getTargetMethodArgs());
        Bench.onEdt(() -> gui.designBean.invokeExport(dir.getPath(), "none", 2));
        assertEquals(0, ((Object[]) args[0].get(3)).length);
    }

    @Test
    void deletingSelectedConnectionKeepsArgumentsOfTheOthers() throws Exception {
        Bench.onEdt(() -> {
            // Row 0, the fixed-text connection, is deleted. Afterwards the text stays empty, while
            // the tooltip and name connections still get their own arguments, which shows the
            // arguments did not shift onto other rows.
            table(gui).setRowSelectionInterval(0, 0);
            menu(gui, "Delete selected Connection");
        });
        assertEquals(2, table(gui).getRowCount());
        runAndClick();
        assertEquals("", target.getText());
        assertEquals("go", target.getToolTipText());
        assertEquals("ButtonUI", target.getName());
    }

    void runAndClick() throws Exception {
        Bench.onEdt(() -> gui.actionPerformed(new ActionEvent(gui, 0, "Run")));
        Bench.onEdt(() -> source.doClick());
    }

    /**
     * Not a test itself, but shared by both run tests. Each round resets the target, runs, clicks
     * and checks all three setters, then stops and clicks again to check nothing is set. The
     * second round checks that Run works again after Stop.
     */
    void runsTwiceAndStopUnplugs() throws Exception {
        for (int run = 0; run < 2; run++) {
            Bench.onEdt(() -> { target.setText(""); target.setToolTipText(null); target.setName(null); });
            runAndClick();
            assertEquals("fixed", target.getText());
            assertEquals("go", target.getToolTipText());
            assertEquals("ButtonUI", target.getName());
            Bench.onEdt(() -> gui.actionPerformed(new ActionEvent(gui, 0, "Stop")));
            Bench.onEdt(() -> { target.setText(""); source.doClick(); });
            assertEquals("", target.getText());
        }
    }

    @Test
    void runsThroughProxies() throws Exception {
        runsTwiceAndStopUnplugs();
    }

    @Test
    void runsThroughGeneratedAdapters() throws Exception {
        Bench.onEdt(() -> {
            // Switches from the default proxy mode to generated adapters before running.
            menu(gui, "Use Proxies (JDK 1.3)");
            menu(gui, "Use Hardcoded Adapters");
        });
        runsTwiceAndStopUnplugs();
        // The paths are relative to the working directory. The file name joins source, target,
        // event method and target method of the first connection.
        assertTrue(new File("../generate/JButton0JButton1actionPerformedsetText.java").isFile());
        assertTrue(new File("../generate/JButton0JButton1actionPerformedsetText.class").isFile());
    }
}
