/*
 * Supplies the export bean's color and mono icons in 16 and 32 pixel sizes, loaded as resources
 * next to this class; any other icon kind yields null.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.Image;
import java.beans.SimpleBeanInfo;

public class ExportBeanBeanInfo extends SimpleBeanInfo
{
   public java.awt.Image getIcon(int iconKind)
   {
       if (iconKind == ICON_COLOR_16x16)
       {
           Image img =loadImage("EBIconColor16.gif");
           return img;
       }
       if (iconKind == ICON_COLOR_32x32) {
           Image img =loadImage("EBIconColor32.gif");
           return img;
       }
       if (iconKind == ICON_MONO_16x16) {
           Image img =loadImage("EBIconMono16.gif");
           return img;
       }
       if (iconKind == ICON_MONO_32x32) {
           Image img =loadImage("EBIconMono32.gif");
           return img;
       }
       return null;
   }
}
