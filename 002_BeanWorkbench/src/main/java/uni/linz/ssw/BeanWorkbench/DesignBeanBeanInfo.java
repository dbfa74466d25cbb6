/*
 * Supplies bean metadata to builder tools. getIcon maps each of the four standard icon kinds to a
 * GIF resource loaded relative to this class. getPropertyDescriptors builds two read-write
 * properties from ReportBean's getter and setter pairs found by reflection.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * The BeanInfo Class for the DesignBean.
 */
public class DesignBeanBeanInfo extends SimpleBeanInfo {

    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16) {
            Image img = loadImage("DBIconColor16.gif");
            return img;
        }
        if (iconKind == BeanInfo.ICON_COLOR_32x32) {
            Image img = loadImage("DBIconColor32.gif");
            return img;
        }
        if (iconKind == BeanInfo.ICON_MONO_16x16) {
            Image img = loadImage("DBIconMono16.gif");
            return img;
        }
        if (iconKind == BeanInfo.ICON_MONO_32x32) {
            Image img = loadImage("DBIconMono32.gif");
            return img;
        }
        // Any value other than the four icon constants yields null, meaning no icon.
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {

        Class beanClass = ReportBean.class;
        PropertyDescriptor[] props = new PropertyDescriptor[2];

        // getDeclaredMethod matches only methods declared by ReportBean itself with exactly these
        // parameter types, so each setter must take a StringBuffer or the lookup throws.
        try {
            Class[] paraTypes;
            Method getter;
            Method setter;
            /*
             * Get and Set the Test Report
             */
            paraTypes = new Class[0];
            getter = beanClass.getDeclaredMethod("getTestReport", paraTypes);

            paraTypes = new Class[1];
            paraTypes[0] = StringBuffer.class;
            setter = beanClass.getDeclaredMethod("setTestReport", paraTypes);

            PropertyDescriptor debugProp = new PropertyDescriptor("testReport", getter, setter);
            // Neither property fires change events or accepts vetoes.
            debugProp.setBound(false);
            debugProp.setConstrained(false);
            props[0] = debugProp;

            /*
             * Get and Set the Warnings
             */
            paraTypes = new Class[0];
            getter = beanClass.getDeclaredMethod("getWarnings", paraTypes);

            paraTypes = new Class[1];
            paraTypes[0] = StringBuffer.class;
            setter = beanClass.getDeclaredMethod("setWarnings", paraTypes);

            PropertyDescriptor pathProp = new PropertyDescriptor("warnings", getter, setter);
            pathProp.setBound(false);
            pathProp.setConstrained(false);
            props[1] = pathProp;


        } catch (Exception e) {/*ignore*/
        }
        // A failed lookup is swallowed, and every slot not yet filled stays null; for example, a
        // failure on the first getter returns two nulls.
        return props;
    }
}
