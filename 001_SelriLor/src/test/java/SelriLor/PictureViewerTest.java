package SelriLor;

import static org.junit.jupiter.api.Assertions.*;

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

    static Object field(PictureViewer v, String name) throws Exception {
        Field f = PictureViewer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(v);
    }

    PictureViewer viewer() throws Exception {
        for (String name : new String[] {"a.gif", "b.jpg", "c.txt", "d.png"}) new File(dir, name).createNewFile();
        PictureViewer v = new PictureViewer();
        v.setPicturePath(dir.getPath());
        return v;
    }

    @Test
    void listsGifAndJpgAndStepsAroundTheList() throws Exception {
        PictureViewer v = viewer();
        List<String> names = new ArrayList<>((List<String>) field(v, "picNames"));
        Collections.sort(names);
        assertEquals(Arrays.asList("a.gif", "b.jpg"), names);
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
        Thread.sleep(350);
        v.actionPerformed(new java.awt.event.ActionEvent(this, 0, "stop"));
        Thread.sleep(50);
        Object stoppedAt = field(v, "playIndex");
        Thread.sleep(250);
        assertEquals(stoppedAt, field(v, "playIndex"));
        assertNotNull(field(v, "im"));
    }

    @Test
    void givesBackPauseAndPicturePath() throws Exception {
        PictureViewer v = viewer();
        v.setPause(1234);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(v); }
        PictureViewer back = (PictureViewer) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(1234, back.getPause());
        assertEquals(dir.getPath(), back.getPicturePath());
        assertEquals(2, ((List<?>) field(back, "picNames")).size());
    }
}
