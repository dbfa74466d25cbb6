/*
 * Tests the bean pool: adding a jar or a folder of jars, cancelled file choosers, and the quality
 * report written to ../generate/report.txt. Also tests the info bean's property, method and
 * customizer tabs, and PictureViewer's BeanInfo as loaded from its own jar. Nested classes here
 * serve as beans and BeanInfos named in the test jars.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.beans.BeanDescriptor;
import java.beans.Customizer;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.SimpleBeanInfo;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uni.linz.ssw.BeanWorkbench.BeanPool;

/** J2 adding bean packages, J3 testing them, J4 inspecting pool beans, J13 PictureViewer's BeanInfo. */
class PoolTest {

    /**
     * The path is relative to the working directory the tests run in.
     */
    static final File VIEWER_JAR = new File("../jars/SelriLor.jar");

    @TempDir File dir;
    GUI gui;

    @BeforeEach
    void start() throws Exception {
        gui = Bench.gui();
    }

    static List<String> beans(BeanPool pool) {
        JList list = Bench.find(pool, JList.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) names.add(list.getModel().getElementAt(i).getClass().getName());
        return names;
    }

    List<String> properties() {
        JTable t = Bench.find(gui.infoBean, JTable.class);
        List<String> names = new ArrayList<>();
        for (int r = 0; r < t.getRowCount(); r++) names.add((String) t.getValueAt(r, 0));
        return names;
    }

    @Test
    void addsBeansOfAJarAndOfAFolderOfJarsButNotOfOtherFiles() throws Exception {
        // A fresh GUI's pool holds PictureViewer alone; the Swing jar adds its three beans to make
        // four.
        assertEquals(Arrays.asList("SelriLor.PictureViewer"), beans(gui.beanPool));
        gui.beanPool.setBeansSearchPath(Bench.swingJar(dir).getPath());
        assertEquals(4, gui.beanPool.getBeansCount());

        File folder = new File(dir, "folder");
        new File(folder, "old").mkdirs();
        Files.writeString(new File(folder, "readme.txt").toPath(), "no jar");
        Bench.beanJar(folder, "labels.jar", "javax.swing.JLabel");
        // Only labels.jar in the folder counts, with the subfolder and text file skipped, and its
        // JLabel is appended after the beans already in the pool.
        gui.beanPool.setBeansSearchPath(folder.getPath());
        assertEquals(Arrays.asList("SelriLor.PictureViewer", "javax.swing.DefaultButtonModel", "javax.swing.JButton",
                                   "javax.swing.JPanel", "javax.swing.JLabel"), beans(gui.beanPool));
        assertEquals(new File(folder, "labels.jar"), new File(gui.beanPool.getClassPath(new JLabel())));

        File text = new File(dir, "notes.txt");
        Files.writeString(text.toPath(), "no jar");
        // A file that is no jar adds nothing, so the count stays 5.
        gui.beanPool.setBeansSearchPath(text.getPath());
        assertEquals(5, gui.beanPool.getBeansCount());
    }

    @Test
    void cancelledChoosersLeaveThePoolAndTheReportAsTheyWere() throws Exception {
        File jar = Bench.swingJar(dir), report = new File("../generate/report.txt");
        // The report is deleted first, so its absence afterwards shows that the cancelled test
        // chooser wrote nothing.
        report.delete();
        Bench.cancelChooser(gui, "add package", jar);
        Bench.cancelChooser(gui, "test package", jar);
        assertEquals(Arrays.asList("SelriLor.PictureViewer"), beans(gui.beanPool));
        assertFalse(report.exists());
    }

    /** Serializable through its superclass alone, and a propertyChange event source. */
    public static class Button extends JButton { }

    /** A bound property, but no propertyChange event set. */
    public static class Quiet {
        /**
         * getLevel and setLevel form an int property named level.
         */
        public int getLevel() { return 0; }
        public void setLevel(int level) { }
    }

    /**
     * Introspection finds this class for Quiet by the BeanInfo naming convention. It declares
     * level bound although Quiet has no propertyChange event set.
     */
    public static class QuietBeanInfo extends SimpleBeanInfo {
        public PropertyDescriptor[] getPropertyDescriptors() {
            try {
                PropertyDescriptor level = new PropertyDescriptor("level", Quiet.class);
                level.setBound(true);
                return new PropertyDescriptor[] {level};
            } catch (Exception e) { throw new AssertionError(e); }
        }
    }

    @Test
    void reportWarnsEachBeanOfItsOwnFaults() throws Exception {
        // Button is serializable through JButton, while Quiet is not serializable. Each must be
        // warned only of its own faults.
        assertTrue(gui.qualityBean.evaluateJavaBean(
                   Bench.beanJar(dir, "mixed.jar", "PoolTest$Button", "PoolTest$Quiet").getPath()));
        String text = Files.readString(new File("../generate/report.txt").toPath());
        // The slices assume the Button section comes before the Quiet section in the report.
        String button = text.substring(text.indexOf("class PoolTest$Button"), text.indexOf("class PoolTest$Quiet"));
        String quiet = text.substring(text.indexOf("class PoolTest$Quiet"));
        assertFalse(button.contains("serializable nor externalizable"));
        assertTrue(quiet.contains("serializable nor externalizable"));
        assertTrue(quiet.contains("bound properties but no propertyChangeEvent"));
    }

    @Test
    void testReportGoesToTheReportFile() throws Exception {
        File report = new File("../generate/report.txt");
        assertTrue(gui.qualityBean.evaluateJavaBean(VIEWER_JAR.getPath()));
        String text = Files.readString(report.toPath());
        assertTrue(text.contains("JavaBeans located in package:\n   SelriLor.PictureViewer"));
        assertTrue(text.contains("BeanInfo:\n  class SelriLor.PictureViewerBeanInfo"));
        assertTrue(text.contains("Superclass:\n  class javax.swing.JComponent"));
        // The expected text fixes the report's exact layout of newlines and indents for a property
        // with its setter and getter.
        assertTrue(text.contains("Properties:\n  pause\n    \n    ->setPause\n    <-getPause"));

        // A jar with only a manifest and no beans must still give a report, one that carries the
        // warning.
        assertTrue(gui.qualityBean.evaluateJavaBean(Bench.beanJar(dir, "empty.jar").getPath()));
        assertTrue(Files.readString(report.toPath()).contains("Warning: No beans found in package"));
    }

    @Test
    void inspectsSortedFilteredPropertiesMethodsAndCustomizer() throws Exception {
        gui.beanPool.setBeansSearchPath(Bench.swingJar(dir).getPath());
        Bench.selectPoolBean(gui.beanPool, "javax.swing.JButton");
        List<String> shown = properties();
        List<String> sorted = new ArrayList<>(shown);
        // A case-insensitive sort of a copy checks that the table lists properties in that order.
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, shown);
        assertTrue(shown.contains("text"));
        assertFalse(shown.contains("UI"));   // hidden

        // Hidden properties such as UI appear only after this toggle, and expert ones add more
        // rows after the next.
        Bench.onEdt(() -> ConnectionTest.menu(gui, "Show Hidden Properties"));
        assertTrue(properties().contains("UI"));
        int withHidden = properties().size();
        Bench.onEdt(() -> ConnectionTest.menu(gui, "Show Expert Properties"));
        assertTrue(properties().size() > withHidden);

        JTabbedPane tabs = Bench.find(gui.infoBean, JTabbedPane.class);
        Bench.onEdt(() -> tabs.setSelectedIndex(1));
        JTree methods = Bench.find(gui.infoBean, JTree.class);
        // Child 0 of the method tree's root is the events node.
        Object events = methods.getModel().getChild(methods.getModel().getRoot(), 0);
        List<String> eventNames = new ArrayList<>();
        for (int i = 0; i < methods.getModel().getChildCount(events); i++)
            eventNames.add(methods.getModel().getChild(events, i).toString());
        assertTrue(eventNames.contains("action"));

        Bench.onEdt(() -> tabs.setSelectedIndex(2));
        JPanel custom = (JPanel) tabs.getComponentAt(2);
        // Tab 2 shows a label when the bean has no customizer.
        assertEquals("No Customizer available", ((JLabel) custom.getComponent(0)).getText());

        // a customizer is given the bean it customizes
        gui.beanPool.setBeansSearchPath(Bench.beanJar(dir, "tuned.jar", "PoolTest$Tuned").getPath());
        Bench.selectPoolBean(gui.beanPool, "PoolTest$Tuned");
        TunedCustomizer customizer = Bench.find(custom, TunedCustomizer.class);
        assertTrue(customizer.bean instanceof Tuned);
    }

    public static class Tuned extends JPanel { }

    public static class TunedBeanInfo extends SimpleBeanInfo {
        public BeanDescriptor getBeanDescriptor() { return new BeanDescriptor(Tuned.class, TunedCustomizer.class); }
    }

    public static class TunedCustomizer extends JPanel implements Customizer {
        Object bean;
        public void setObject(Object bean) { this.bean = bean; }
    }

    @Test
    void pictureViewerFromItsJarShowsOnlyPauseAndPicturePath() throws Exception {
        Bench.selectPoolBean(gui.beanPool, "SelriLor.PictureViewer");
        assertEquals(Arrays.asList("pause", "picturePath"), properties());
        // Row 0 is pause, and column 1 holds its property editor, which shows 5000 for a fresh
        // PictureViewer.
        assertEquals("5000", ((PropertyEditor) Bench.find(gui.infoBean, JTable.class).getValueAt(0, 1)).getAsText());
    }
}
