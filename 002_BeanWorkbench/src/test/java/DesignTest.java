/*
 * Tests placing beans from a Swing bean jar, selecting them through the hierarchy tree, resizing
 * by handle, moving by drag, and cutting. Before each test a JPanel root is placed on the design
 * panel with two JButtons inside it. The cut test also checks that the connections of a removed
 * bean go away while the arguments of the others stay with them.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uni.linz.ssw.BeanWorkbench.BeanWrapper;
import uni.linz.ssw.BeanWorkbench.DesignPanel;

/** J6 placing, J7 moving and resizing, J8 cutting beans of a pool jar. */
class DesignTest {

    @TempDir File dir;
    GUI gui;
    BeanWrapper root, b0, b1;

    @BeforeEach
    void design() throws Exception {
        gui = Bench.gui();
        gui.beanPool.setBeansSearchPath(Bench.swingJar(dir).getPath());
        // The root is placed by clicking the design panel, and the buttons by clicking the root's
        // wrapper.
        root = Bench.place(gui, "javax.swing.JPanel", Bench.panel(gui), 10, 10);
        Bench.onEdt(() -> root.setPreferredSize(300, 200));
        b0 = Bench.place(gui, "javax.swing.JButton", root, 20, 20);
        b1 = Bench.place(gui, "javax.swing.JButton", root, 20, 80);
    }

    @Test
    void placesRootAndBeansInsideWithUniqueNamesAndTreeNodes() throws Exception {
        assertEquals("JPanel0", root.getBeanName());
        assertEquals("JButton0", b0.getBeanName());
        assertEquals("JButton1", b1.getBeanName());
        // The bean's parent is its wrapper, and the wrapper's parent is the root bean.
        assertSame(root.getBean(), ((JButton) b0.getBean()).getParent().getParent());
        assertEquals(Arrays.asList("JPanel0", "JButton0", "JButton1"),
                     Arrays.asList(Bench.tree(gui).getAllObjectNames()));
        // selecting a node selects its bean
        Bench.onEdt(() -> Bench.tree(gui).setSelectionRow(1));
        assertSame(b0, Bench.panel(gui).getSelectedBeanWrapper());
    }

    @Test
    void refusesNonContainerAsRootAndPlacesOnlyOneRoot() throws Exception {
        // The design is cleared first. DefaultButtonModel is no component and is refused as root,
        // and a second JPanel is refused while a root exists.
        Bench.onEdt(() -> gui.designBean.newDesign());
        DesignPanel panel = Bench.panel(gui);
        Bench.place(gui, "javax.swing.DefaultButtonModel", panel, 10, 10);
        assertEquals(0, panel.getComponentCount());
        assertEquals(0, Bench.tree(gui).countAllObjects());
        Bench.place(gui, "javax.swing.JPanel", panel, 10, 10);
        Bench.place(gui, "javax.swing.JPanel", panel, 50, 50);
        assertEquals(1, panel.getComponentCount());
    }

    @Test
    void dragsHandleToResizeAndBeanToMove() throws Exception {
        // Tree row 1 is JButton0, so selecting it selects b0 and shows its handles.
        Bench.onEdt(() -> Bench.tree(gui).setSelectionRow(1));
        Rectangle before = b0.getBounds();
        int parts = b0.getComponentCount();
        JPanel southEast = Arrays.stream(b0.getComponents()).filter(c -> "SouthEast".equals(c.getName()))
                                 .map(c -> (JPanel) c).findFirst().get();
        // Drag coordinates are relative to the SouthEast handle. If b0 was 100x30 before, the
        // 4-pixel correction the test assumes gives 106x32 after the drag to (10,6). The bean then
        // sits 4 pixels inside each edge at 98x24.
        Bench.onEdt(() -> southEast.dispatchEvent(new MouseEvent(southEast, MouseEvent.MOUSE_DRAGGED, 0,
                                                  InputEvent.BUTTON1_DOWN_MASK, 10, 6, 1, false)));
        // the handle stands at the corner, so the new size is where the mouse is dragged to
        int width = before.width - 4 + 10, height = before.height - 4 + 6;
        assertEquals(new Rectangle(before.x, before.y, width, height), b0.getBounds());
        assertEquals(parts, b0.getComponentCount());   // the same handles, moved
        JButton bean = (JButton) b0.getBean();
        assertEquals(new Rectangle(4, 4, width - 8, height - 8), bean.getBounds());

        Bench.onEdt(() -> {
            // Pressing at (5,5) and dragging to (35,15) moves the wrapper by the same 30 and 10
            // pixels.
            bean.dispatchEvent(new MouseEvent(bean, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false));
            bean.dispatchEvent(new MouseEvent(bean, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 35, 15, 1, false));
        });
        assertEquals(before.x + 30, b0.getX());
        assertEquals(before.y + 10, b0.getY());
    }

    @Test
    void cutRemovesBeanAndItsConnectionsAndCuttingRootClears() throws Exception {
        // One connection involves JButton0, which is about to be cut; the other does not.
        ConnectionTest.connect(gui, "JButton0", "action", "actionPerformed", "JButton1", "doClick()", null);
        ConnectionTest.connect(gui, "JButton1", "action", "actionPerformed", "JPanel0", "setName(java.lang.String)",
                               "text:kept");
        Bench.onEdt(() -> Bench.tree(gui).setSelectionRow(1));
        Bench.onEdt(() -> gui.designBean.cutSelectedBean());
        // After the cut, the button's wrapper has no parent left.
        assertNull(((JButton) b0.getBean()).getParent().getParent());
        assertEquals(Arrays.asList("JPanel0", "JButton1"), Arrays.asList(Bench.tree(gui).getAllObjectNames()));
        // Only the JButton1 connection is left, so its "kept" argument must now be at index 0 of
        // the export arguments.
        assertEquals(1, ConnectionTest.table(gui).getRowCount());
        assertEquals("JButton1", ConnectionTest.table(gui).getValueAt(0, 1));
        Vector[] args = new Vector[1];
        gui.designBean.addExportEventListener(ev -> args[0] = ev.getTargetMethodArgs());
        Bench.onEdt(() -> gui.designBean.invokeExport(dir.getPath(), "none", 2));
        assertArrayEquals(new Object[] {"kept"}, (Object[]) args[0].get(0));

        // A connection from JButton1 to itself is added, so that cutting the root must remove
        // connections as well as beans.
        ConnectionTest.connect(gui, "JButton1", "action", "actionPerformed", "JButton1", "doClick()", null);
        Bench.onEdt(() -> Bench.tree(gui).setSelectionRow(0));
        Bench.onEdt(() -> gui.designBean.cutSelectedBean());
        assertEquals(0, Bench.panel(gui).getComponentCount());
        assertEquals(0, Bench.tree(gui).countAllObjects());
        assertEquals(0, ConnectionTest.table(gui).getRowCount());
        Bench.onEdt(() -> gui.designBean.invokeExport(dir.getPath(), "none", 2));
        // args still refers to the listener's array, which the second export fills with an empty
        // vector.
        assertTrue(args[0].isEmpty());
    }
}
