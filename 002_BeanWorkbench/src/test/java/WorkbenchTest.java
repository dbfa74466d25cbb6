/*
 * Builds a whole Workbench on the event thread and checks its parts: six menus in a fixed order, a
 * tool bar in the north, a pool list whose first entry is a bean object, an info bean with three
 * tabs, and a design bean that holds a hierarchy and a table. The frame is disposed in finally, so
 * a failed assertion doesn't leave the window open.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

import uni.linz.ssw.BeanWorkbench.BeanPool;
import uni.linz.ssw.BeanWorkbench.DesignBean;
import uni.linz.ssw.BeanWorkbench.HierarchyBean;
import uni.linz.ssw.BeanWorkbench.InfoBean;

/** J1: the workbench starts with its menu, tool bar, pool of the jars folder, tabs and design area. */
class WorkbenchTest {

    @Test
    void startsWithAllPartsAndThePoolOfTheJarsFolder() throws Exception {
        // A one-element holder lets the lambda run on the event thread hand back the frame.
        Workbench[] wb = new Workbench[1];
        Bench.onEdt(() -> wb[0] = new Workbench());
        try {
            // The constructor must already have made the frame visible.
            assertTrue(wb[0].isShowing());
            List<String> menus = new ArrayList<>();
            for (int i = 0; i < wb[0].getJMenuBar().getMenuCount(); i++) menus.add(wb[0].getJMenuBar().getMenu(i).getText());
            assertEquals(Arrays.asList("File", "Edit", "Design", "Options", "Connections", "Help"), menus);
            BorderLayout layout = (BorderLayout) wb[0].getContentPane().getLayout();
            assertTrue(layout.getLayoutComponent(BorderLayout.NORTH) instanceof JToolBar);

            BeanPool pool = Bench.find(wb[0].getContentPane(), BeanPool.class);
            JList list = Bench.find(pool, JList.class);
            // The list holds bean instances rather than names, so the test checks the class of the
            // first entry.
            assertEquals("SelriLor.PictureViewer", list.getModel().getElementAt(0).getClass().getName());

            JTabbedPane tabs = Bench.find(Bench.find(wb[0].getContentPane(), InfoBean.class), JTabbedPane.class);
            assertEquals(Arrays.asList("Properties", "Methods", "Custom."),
                         Arrays.asList(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2)));
            DesignBean design = Bench.find(wb[0].getContentPane(), DesignBean.class);
            assertNotNull(Bench.find(design, HierarchyBean.class));
            // Column index 5 of the design table must be named TargetMethod.
            assertEquals("TargetMethod", Bench.find(design, JTable.class).getColumnName(5));
        } finally {
            Bench.onEdt(() -> wb[0].dispose());
        }
    }
}
