/*
 * Supplies only the bean's icons, loading colour or mono images at 16 or 32 pixels. Other
 * descriptors keep SimpleBeanInfo's null defaults, so introspection derives them from the class.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.Image;
import java.beans.SimpleBeanInfo;

public class InfoBeanBeanInfo extends SimpleBeanInfo{

	public Image getIcon(int iconKind){
		if(iconKind==ICON_COLOR_16x16){
			Image img=loadImage("IBIconColor16.gif");
			return img;
		}
		if(iconKind==ICON_COLOR_32x32){
			Image img=loadImage("IBIconColor32.gif");
			return img;
		}
		if(iconKind==ICON_MONO_16x16){
			Image img=loadImage("IBIconMono16.gif");
			return img;
		}
		if(iconKind==ICON_MONO_32x32){
			Image img=loadImage("IBIconMono32.gif");
			return img;
		}
		return null;
	}
}
