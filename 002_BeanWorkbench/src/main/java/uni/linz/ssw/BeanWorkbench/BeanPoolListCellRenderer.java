package uni.linz.ssw.BeanWorkbench;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/*
 * Bean Pool List Cell Renderer that provides the icons
 * for the list.
 */
public class BeanPoolListCellRenderer implements ListCellRenderer
{
	//Cell Renderer that produces the right label with a certain
	//font color and image.
	public java.awt.Component getListCellRendererComponent(JList list,
		Object value,int index,boolean isSelected,boolean cellHasFocus)
	{
		// A new label is built for every cell, with none reused.
		JLabel newLabel = new JLabel("");
		if (isSelected) newLabel.setForeground(new Color(0.5f,0.0f,0.0f));
		else newLabel.setForeground(new Color(0.0f,0.0f,0.0f));
		Image image = null;
		try {
		  // Without a custom BeanInfo, the descriptor name falls back to the bean's class name.
		  BeanInfo bInfo = Introspector.getBeanInfo(value.getClass());
		  String bName = bInfo.getBeanDescriptor().getName();
		  newLabel.setText(bName);
		  image = bInfo.getIcon(bInfo.ICON_COLOR_16x16);//Get the icon of the bean.
		  // Prefers the 16x16 color icon, then the 32x32 one.
		  if( image==null ) image = bInfo.getIcon(bInfo.ICON_COLOR_32x32);

		}
		catch(IntrospectionException e) {e.printStackTrace();}
		// Last fallback. The relative path is resolved against the working directory.
		if( image==null ) image = new ImageIcon( "..//pics//bean.gif" ).getImage();

		ImageIcon iIcon = new ImageIcon(image);
		newLabel.setIcon(iIcon);
		return newLabel;
	}

}
