/*
 * Provides JavaBeans introspection data for BeanPool: an icon per requested kind, and property
 * descriptors that expose only the debug switch and the bean search path. The descriptors are
 * built by reflection on BeanPool's own declared getter and setter methods.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * <p>The <b>BeanPoolBeanInfo</b> Information-File for the BeanPool.</p>
 *
 * @see uni.linz.ssw.BeanWorkbench.BeanPool
 */
public class BeanPoolBeanInfo extends SimpleBeanInfo {

    /** Returns an icon in a specific design.
     * @param iconKind 1 for 16*16 color-icon<br>2 for 32*32 color-icon<br>3 for 16*16 mono-icon<br>4 for 32*32 mono-icon
     * @return icon, or null for any other kind
     */
	public java.awt.Image getIcon(int iconKind) {
		// Each of the four standard kinds maps to its own GIF, loaded by SimpleBeanInfo.loadImage
		// relative to this class.
		if (iconKind == BeanInfo.ICON_COLOR_16x16) {
			java.awt.Image img = loadImage("BPIconColor16.gif");
			return img;
		}
		if (iconKind == BeanInfo.ICON_COLOR_32x32) {
			java.awt.Image img = loadImage("BPIconColor32.gif");
			return img;
		}
		if (iconKind == BeanInfo.ICON_MONO_16x16) {
			java.awt.Image img = loadImage("BPIconMono16.gif");
			return img;
		}
		if (iconKind == BeanInfo.ICON_MONO_32x32) {
			java.awt.Image img = loadImage("BPIconMono32.gif");
			return img;
		}
		// Any other kind value, such as 0, gets no icon.
		return null;
	}
    
    /** Returns property-descriptors of the bean.
     * @return property-descriptors
     */    
    public PropertyDescriptor[] getPropertyDescriptors() {
		Class beanClass = BeanPool.class;
		// Fixed size two: debug at index 0, search path at index 1.
		PropertyDescriptor[] props = new PropertyDescriptor[2];
		try {
			// Debug-property ###############################
			Method getter;
			Method setter;
			Class[] paraTypes = {};
			getter = beanClass.getDeclaredMethod("getDebug", paraTypes);
			// Boolean.TYPE matches setDebug's primitive boolean parameter; Boolean.class would not
			// be found.
			Class[] paraTypes1 = {Boolean.TYPE};
			setter = beanClass.getDeclaredMethod("setDebug", paraTypes1);
			PropertyDescriptor debugProp = new PropertyDescriptor("debug", getter, setter);
			debugProp.setBound(false);
			debugProp.setConstrained(false);
			props[0] = debugProp;
			// Path-property ###############################
			Class[] paraTypes2 = {};
			getter = beanClass.getDeclaredMethod("getBeansSearchPath", paraTypes2);
			Class[] paraTypes3 = {String.class};
			// Editing this property calls setBeansSearchPath, which immediately reloads beans from
			// the new path.
			setter = beanClass.getDeclaredMethod("setBeansSearchPath", paraTypes3);
			PropertyDescriptor pathProp = new PropertyDescriptor("beansSearchPath", getter, setter);
			pathProp.setBound(false);
			pathProp.setConstrained(false);
			props[1] = pathProp;
		} catch (Exception e) {}
		return props;
    }
}
