package uni.linz.ssw.BeanWorkbench;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * A BeanInfo for the ImportBean
 */
public class ImportBeanBeanInfo extends SimpleBeanInfo{
  /**
   * Returns the Icon for the BeanInfo.
   * 
   * @param iconKind Sets the icon-kind
   */
  public Image getIcon(int iconKind){
    if(iconKind == BeanInfo.ICON_COLOR_16x16){//ICON_COLOR_16x16 
      Image img = loadImage("ImBIconColor16.gif");
      return img; 
    }
    if(iconKind == BeanInfo.ICON_COLOR_32x32){
      Image img = loadImage("ImBIconColor32.gif");
      return img; 
    }
    if(iconKind == BeanInfo.ICON_MONO_16x16){ 
      Image img = loadImage("ImBIconMono16.gif");
      return img; 
    }
    if(iconKind == BeanInfo.ICON_MONO_32x32){
      Image img = loadImage("ImBIconMono32.gif");
      return img; 
    }
    return null;
  }
}
