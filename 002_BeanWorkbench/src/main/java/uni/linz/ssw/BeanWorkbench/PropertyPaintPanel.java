package uni.linz.ssw.BeanWorkbench;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * nur ein hilfspanel zum painten einer editor-weiten property
 */
 
class PropertyPaintPanel extends JPanel {
  
  private JTable t;
  private PropertyEditor editor;
  
  PropertyPaintPanel(JTable t, PropertyEditor pe) {
    super();
    this.t=t;
    editor = pe;
    
    this.setBackground(Color.red);
    
  }


  /**
   * Lets the property editor draw its current value across the panel. When the editor throws,
   * the panel is filled with its red background instead.
   */
  public void paint(Graphics g) {
    try {
      Rectangle box = new Rectangle(1,1,this.getSize().width,this.getSize().height);
      g.setColor(Color.black);
      editor.paintValue(g,box);
    } catch (Exception e) {
      g.setColor(getBackground());
      g.fillRect(0,0,getWidth(),getHeight());
    }
  }  
  
}
