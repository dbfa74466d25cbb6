/*
 * Gives builder tools the icons and the property list for PictureViewer. getIcon maps each of the
 * four standard icon kinds to a GIF, loaded through SimpleBeanInfo.loadImage relative to this
 * class. getPropertyDescriptors looks up the accessor methods by reflection and builds the
 * descriptors from them.
 */
package SelriLor;

import java.awt.Image;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class PictureViewerBeanInfo extends SimpleBeanInfo {

    /**
     * Any other kind returns null.
     */
    public Image getIcon(int iconKind) {
        // Each branch compares against one of the four constants inherited from BeanInfo, so the
        // 16x16 and 32x32 colour and mono kinds each get their own file.
        if (iconKind == ICON_COLOR_16x16) {
            Image img = loadImage("ViewerIconColor16.gif");
            return img;
        } else if (iconKind == ICON_COLOR_32x32) {
            Image img = loadImage("ViewerIconColor32.gif");
            return img;
        } else if (iconKind == ICON_MONO_16x16) {
            Image img = loadImage("ViewerIconMono16.gif");
            return img;
        } else if (iconKind == ICON_MONO_32x32) {
            Image img = loadImage("ViewerIconMono32.gif");
            return img;
        }
        return null;
    }

    /**
     * Exposes only pause and picturePath to builder tools. Other getters and setters stay hidden.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // getDeclaredMethod finds only methods declared in PictureViewer itself. An accessor that
        // PictureViewer only inherits would throw NoSuchMethodException here.
        Class beanClass = PictureViewer.class;

        // Slot 0 is pause and slot 1 is picturePath. If any lookup throws, the empty catch
        // swallows it, and the slots not yet filled stay null in the returned array.
        PropertyDescriptor props[] = new PropertyDescriptor[2];
        try {

            Class[] paraTypes = new Class[0];
            Method getter = beanClass.getDeclaredMethod("getPause",
                    paraTypes);
            // The parameter types must match exactly: setPause is looked up with a primitive int,
            // so a setPause(Integer) would not be found.
            paraTypes = new Class[1];
            paraTypes[0] = int.class;
            Method setter = beanClass.getDeclaredMethod("setPause",
                    paraTypes);
            PropertyDescriptor pauseProp = new PropertyDescriptor("pause",
                    getter, setter);
            // With neither bound nor constrained set, tools will not look for property-change
            // listeners or vetoes on pause.
            pauseProp.setBound(false);
            pauseProp.setConstrained(false);
            props[0] = pauseProp;

            paraTypes = new Class[0];
            getter = beanClass.getDeclaredMethod("getPicturePath",
                    paraTypes);
            paraTypes = new Class[1];
            // setPicturePath is looked up with a single String parameter, the same type
            // getPicturePath is expected to return for the descriptor to accept the pair.
            paraTypes[0] = String.class;
            setter = beanClass.getDeclaredMethod("setPicturePath",
                    paraTypes);
            PropertyDescriptor pathProp = new PropertyDescriptor(
                    "picturePath", getter, setter);
            pathProp.setBound(false);
            pathProp.setConstrained(false);
            props[1] = pathProp;
        } catch (Exception e1) {
        }

        return props;
    }
}
