/*
 * Shows a slideshow of .gif and .jpg files from one directory in a Swing component. init scans the
 * directory named by picturePath into picNames, and the thread begun by start repeatedly loads the
 * picture at playIndex, sleeps pause milliseconds, repaints and advances the index, wrapping to
 * the first name. stepOneForward and stepOneBackwards move through the same list by hand. Only the
 * index, pause and path are serialized, and readExternal rebuilds the name list by calling init.
 */
package SelriLor;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

import javax.swing.JComponent;

public class PictureViewer extends JComponent
        implements Runnable, ActionListener, Externalizable {

    private transient Thread t;

    private transient Image im;

    private int playIndex = 0;

    private transient Vector picNames;

    private int pause = 5000;

    private String picturePath = "";

    /**
     * Externalizable needs this public no-argument constructor, and it also creates the transient
     * name list before readExternal fills it.
     */
    public PictureViewer() {
        picNames = new Vector(10);
        init();
    }

    /**
     * Always resets the index to 0 and empties the list first, so an empty path or a path that is
     * not a directory leaves no pictures. Names are matched anywhere in the string, so "a.jpg.bak"
     * is kept too. On an exception the list keeps whatever names were added before it.
     */
    public void init() {
        try {
            playIndex = 0;
            picNames.clear();
            System.out.println(picturePath);
            if (picturePath != null && !picturePath.equals("")) {
                File f = new File(picturePath);
                if (!f.isDirectory())
                    return;
                String[] list = f.list();
                for (int i = 0; i < list.length; i++) {
                    if ((list[i].indexOf(".gif") != -1)
                            || (list[i].indexOf(".jpg") != -1)) {
                        System.out.println(list[i]);
                        picNames.add(list[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void setPause(int p) {
        pause = p;
    }

    public int getPause() {
        return pause;
    }

    public synchronized void setPicturePath(String pa) {
        picturePath = pa;
        init();
    }

    public String getPicturePath() {
        return picturePath;
    }

    /**
     * Wraps past the end, so with three names index 2 becomes 0. The list must not be empty, or
     * elementAt throws.
     */
    public void stepOneForward() {
        playIndex++;
        if (playIndex == picNames.size())
            playIndex = 0;
        Image tmp = Toolkit.getDefaultToolkit().createImage(
                picturePath + File.separator + picNames.elementAt(playIndex));
        if (tmp != null)
            im = tmp;
        repaint();
    }

    /**
     * Wraps below zero, so with three names index 0 becomes 2.
     */
    public void stepOneBackwards() {
        playIndex--;
        if (playIndex == -1)
            playIndex = picNames.size() - 1;
        Image tmp = Toolkit.getDefaultToolkit().createImage(
                picturePath + File.separator + picNames.elementAt(playIndex));
        if (tmp != null)
            im = tmp;
        repaint();
    }

    public void start() {
        // Each call stops the earlier thread and starts a new one on this same component.
        stop();
        t = new Thread(this);
        t.start();
    }

    public void stop() {
        if (t != null)
            t.stop();
    }

    public void run() {
        while (true) {
            // Reads the list under the lock that setPicturePath holds while init rebuilds it.
            synchronized (this) {
                // The index is raised after the lock is released, so it can reach the list size
                // here and is wrapped back to 0.
                if (playIndex == picNames.size())
                    playIndex = 0;
                // An empty list loads nothing, and the thread waits for pictures.
                if (picNames.size() > 0) {
                    Image tmp = Toolkit.getDefaultToolkit().createImage(
                            picturePath + File.separator + picNames.elementAt(playIndex));
                    if (tmp != null)
                        im = tmp;
                }
            }
            try {
                // Sleeps once some picture has been loaded, or while there is none to load.
                if (im != null || picNames.isEmpty())
                    Thread.sleep(pause);
            } catch (Exception e) {
                e.printStackTrace();
            }
            repaint();
            // The next pass wraps this value, so it can briefly equal the list size.
            playIndex++;
        }
    }

    /**
     * Draws the picture unscaled at the top left, cropped to the component, so an 800x600 image in
     * a 400x300 component shows only its top-left 400x300.
     */
    public void paint(Graphics g) {
        g.clearRect(0, 0, getWidth(), getHeight());
        int width = getWidth();
        int height = getHeight();
        if (im != null) {
            if (im.getWidth(this) < width)
                width = im.getWidth(this);
            if (im.getHeight(this) < height)
                height = im.getHeight(this);
            g.drawImage(im, 0, 0, width, height, 0, 0, width, height, this);
        }
    }

    public String getAppletInfo() {
        return "Applet Information";
    }

    public String[][] getParameterInfo() {
        return null;
    }

    /**
     * Any other action command is ignored.
     */
    public void actionPerformed(ActionEvent aEv) {
        if (aEv.getActionCommand().equals("start"))
            start();
        else if (aEv.getActionCommand().equals("stop"))
            stop();
    }

    /**
     * The write order must match the read order in readExternal.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(playIndex);
        out.writeInt(pause);
        out.writeObject(picturePath);
    }

    public void readExternal(ObjectInput in) throws ClassNotFoundException,
            IOException {
        playIndex = in.readInt();
        pause = in.readInt();
        picturePath = (String) in.readObject();
        init();
    }
}
