/*
 * Tests PictureViewer through its public methods, and reads its private state by reflection: the
 * picture names, the play index, the current image and the slide-show thread. Each test works on a
 * JUnit temporary folder that holds four empty files of different extensions. The tests cover
 * stepping around the list, timed playback with start and stop, the thread's lifecycle, painting
 * without scaling, and a serialization round trip.
 */
package SelriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J14: the pictures of a folder, shown in turn, stepped, and kept in a saved design. */
class PictureViewerTest {

    @TempDir File dir;

    /**
     * Reads a private field by its name. A renamed field makes this throw NoSuchFieldException, so
     * these tests follow the viewer's field names.
     */
    static Object field(PictureViewer v, String name) throws Exception {
        Field f = PictureViewer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(v);
    }

    /**
     * Writes a private field directly, so a test can put in state such as an image without going
     * through loading.
     */
    static void set(PictureViewer v, String name, Object value) throws Exception {
        Field f = PictureViewer.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(v, value);
    }

    PictureViewer viewer() throws Exception {
        // The files are empty, so only their names can decide which ones the viewer lists.
        for (String name : new String[] {"a.gif", "b.jpg", "c.txt", "d.png"}) new File(dir, name).createNewFile();
        PictureViewer v = new PictureViewer();
        v.setPicturePath(dir.getPath());
        return v;
    }

    @Test
    void listsGifAndJpgAndStepsAroundTheList() throws Exception {
        PictureViewer v = viewer();
        // The names are copied and sorted because the test does not rely on the order of the
        // folder listing.
        List<String> names = new ArrayList<>((List<String>) field(v, "picNames"));
        Collections.sort(names);
        assertEquals(Arrays.asList("a.gif", "b.jpg"), names);
        // With two pictures and the index at 0, stepping back wraps to 1 and stepping forward from
        // 1 wraps to 0.
        v.stepOneBackwards();
        assertEquals(1, field(v, "playIndex"));
        v.stepOneForward();
        assertEquals(0, field(v, "playIndex"));
    }

    @Test
    void showsPicturesInTurnUntilStopped() throws Exception {
        PictureViewer v = viewer();
        v.setPause(100);
        v.actionPerformed(new java.awt.event.ActionEvent(this, 0, "start"));
        // With a 100 ms pause, 350 ms allows several steps. After stop, 50 ms lets any step in
        // progress finish, and the index must then stay the same for a further 250 ms.
        Thread.sleep(350);
        v.actionPerformed(new java.awt.event.ActionEvent(this, 0, "stop"));
        Thread.sleep(50);
        Object stoppedAt = field(v, "playIndex");
        Thread.sleep(250);
        assertEquals(stoppedAt, field(v, "playIndex"));
        assertNotNull(field(v, "im"));
    }

    @Test
    void keepsOneSlideShowThreadThatWaitsForPictures() throws Exception {
        PictureViewer v = viewer();
        // The empty path leaves no pictures, and stop is called before any start has made a
        // thread; neither call may throw.
        v.setPicturePath("");
        v.stop();                                   // before any start
        v.setPause(50);
        v.start();                                  // no pictures yet
        Thread.sleep(150);
        Thread first = (Thread) field(v, "t");
        assertTrue(first.isAlive());
        // The path is set while the thread is already waiting, and within 200 ms at a 50 ms pause
        // an image must have been loaded.
        v.setPicturePath(dir.getPath());
        Thread.sleep(200);
        assertNotNull(field(v, "im"));
        // After the second start and then stop, both the first thread and the one held in t must
        // have ended. This check fails if the second start left an extra thread running.
        v.start();                                  // a second start leaves one thread
        v.stop();
        Thread.sleep(100);
        assertFalse(first.isAlive());
        assertFalse(((Thread) field(v, "t")).isAlive());
    }

    @Test
    void cropsAPictureTallerThanTheViewerInsteadOfScalingIt() throws Exception {
        // The picture is 10x40, red in rows 0-19 and blue in rows 20-39, and the viewer is 20x20.
        // Drawn unscaled at the origin, pixel (5,15) is red. Scaled to fit the height it would be
        // 5x20, which leaves x=5 outside the picture and row 15 in the blue half.
        BufferedImage picture = new BufferedImage(10, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = picture.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 10, 20);
        g.setColor(Color.blue);
        g.fillRect(0, 20, 10, 20);
        PictureViewer v = new PictureViewer();
        v.setSize(20, 20);
        set(v, "im", picture);
        BufferedImage screen = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        v.paint(screen.getGraphics());
        assertEquals(Color.red.getRGB(), screen.getRGB(5, 15));
    }

    @Test
    void givesBackPauseAndPicturePath() throws Exception {
        PictureViewer v = viewer();
        v.setPause(1234);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A full write and read through object streams; afterwards, the pause, the path and the
        // two listed pictures must all be present on the copy.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(v); }
        PictureViewer back = (PictureViewer) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(1234, back.getPause());
        assertEquals(dir.getPath(), back.getPicturePath());
        assertEquals(2, ((List<?>) field(back, "picNames")).size());
    }
}
