/*
 * Checks that values edited in the Properties table reach the setters of placed beans. Setup
 * builds a GUI, points its bean pool at the jar that Bench.swingJar writes into the temporary
 * folder, places a JPanel in the design panel and a JButton inside that panel. The test drives the
 * table through edit(), which finds a row by its name in column 0 and starts editing column 1 on
 * the event thread, and type(), which fills a text editor and commits it. The first edits go to
 * the button; after tree row 0 is selected, the edits go to the panel.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uni.linz.ssw.BeanWorkbench.BeanWrapper;

/** J5: values edited in the Properties tab reach the placed bean's setters. */
class PropertyEditTest {

    /**
     * JUnit supplies a fresh temporary folder for each test.
     */
    @TempDir File dir;
    GUI gui;
    BeanWrapper root, button;

    @BeforeEach
    void design() throws Exception {
        gui = Bench.gui();
        gui.beanPool.setBeansSearchPath(Bench.swingJar(dir).getPath());
        // The button is placed with root as its target, so it ends up inside the panel.
        root = Bench.place(gui, "javax.swing.JPanel", Bench.panel(gui), 10, 10);
        button = Bench.place(gui, "javax.swing.JButton", root, 20, 20);
    }

    /**
     * Looked up anew on each call rather than kept in a field.
     */
    JTable table() {
        return Bench.find(gui.infoBean, JTable.class);
    }

    /** Starts editing the named property's value cell and returns the editor component. */
    java.awt.Component edit(String property) throws Exception {
        JTable t = table();
        // Takes the first row whose column 0 equals the name exactly, and throws an AssertionError
        // that names the property when no row matches.
        for (int r = 0; r < t.getRowCount(); r++)
            if (property.equals(t.getValueAt(r, 0))) {
                int row = r;
                Bench.onEdt(() -> t.editCellAt(row, 1));
                // Read after onEdt returns; JTable gives null here when no cell is being edited.
                return t.getEditorComponent();
            }
        throw new AssertionError(property);
    }

    /**
     * Returns what stopCellEditing reports, which is false when the editor rejects the text.
     */
    boolean type(String property, String text) throws Exception {
        JTextField field = (JTextField) edit(property);
        // A one-element array lets the lambda hand back its result, since lambdas capture only
        // effectively final locals.
        boolean[] taken = new boolean[1];
        Bench.onEdt(() -> {
            field.setText(text);
            taken[0] = table().getCellEditor().stopCellEditing();
        });
        return taken[0];
    }

    @Test
    void textDimensionTagsAndColourReachTheBean() throws Exception {
        JButton bean = (JButton) button.getBean();
        assertTrue(type("text", "hello"));
        assertEquals("hello", bean.getText());

        // The text "50, 20" is read as width 50 and height 20.
        assertTrue(type("preferredSize", "50, 20"));
        assertEquals(new Dimension(50, 20), bean.getPreferredSize());
        // Rejected text must leave the earlier size on the bean.
        assertFalse(type("preferredSize", "fifty"));
        assertEquals(new Dimension(50, 20), bean.getPreferredSize());

        // Selecting row 0 switches the table to the panel, so the following edits go to root's
        // bean.
        Bench.onEdt(() -> Bench.tree(gui).setSelectionRow(0));
        JPanel panel = (JPanel) root.getBean();
        // Starting from a FlowLayout makes the choice of "null" a real change.
        Bench.onEdt(() -> panel.setLayout(new FlowLayout()));
        JComboBox tags = (JComboBox) edit("layout");
        Bench.onEdt(() -> {
            tags.setSelectedItem("null");
            table().getCellEditor().stopCellEditing();
        });
        assertNull(panel.getLayout());
        edit("layout");   // the combo starts at the current tag
        Bench.onEdt(() -> table().getCellEditor().stopCellEditing());
        assertNull(panel.getLayout());

        JButton editButton = (JButton) edit("background");
        // The click is queued instead of run through onEdt, so this thread stays free to wait for
        // the dialog with Bench.window.
        SwingUtilities.invokeLater(editButton::doClick);
        JDialog colours = Bench.window(JDialog.class, d -> ConnectionTest.button(d, "Ok") != null);
        Bench.onEdt(() -> {
            // The first JPanel in the dialog's content pane holds the grid of colour buttons.
            JPanel grid = (JPanel) Bench.find(colours.getContentPane(), JPanel.class).getComponent(0);
            ((JButton) grid.getComponent(10)).doClick();   // red
            ConnectionTest.button(colours, "Ok").doClick();
        });
        assertEquals(Color.red, panel.getBackground());

        // Cancel keeps the colour, and later edits still reach the bean
        JButton editAgain = (JButton) edit("background");
        SwingUtilities.invokeLater(editAgain::doClick);
        JDialog cancelled = Bench.window(JDialog.class, d -> ConnectionTest.button(d, "Cancel") != null);
        Bench.onEdt(() -> {
            JPanel grid = (JPanel) Bench.find(cancelled.getContentPane(), JPanel.class).getComponent(0);
            ((JButton) grid.getComponent(20)).doClick();
            ConnectionTest.button(cancelled, "Cancel").doClick();
        });
        assertEquals(Color.red, panel.getBackground());
        // Shows that the editor still reaches the bean after a cancelled dialog.
        assertTrue(type("toolTipText", "tip"));
        assertEquals("tip", panel.getToolTipText());
    }
}
