/*
 * Edits a LayoutManager property as text. getAsText names the current layout by its class, while
 * setAsText and getTags deal only in "FlowLayout" and "null". Every accepted setValue and every
 * setAsText call sends a PropertyChangeEvent named "dim" to each registered listener; there is no
 * painting, custom editor or Java initialization code.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.OverlayLayout;
import javax.swing.ScrollPaneLayout;
import javax.swing.ViewportLayout;

// This class implements a layout property editor, but with
// limited functionality:
// setting by text only supports FlowLayout and null

public class ExtendedLayoutEditor implements PropertyEditor 
{
    private LayoutManager layout;
    private Vector propChangeList = new Vector(2); 

    // Methods
    public ExtendedLayoutEditor()
    { 

    }
    
    //---Java PropertyEditor Interface---//
    public void setValue(Object value)
    {
        // Other types are only reported on the console; null also fails instanceof, so a null
        // layout can be set only through setAsText.
        if (value instanceof LayoutManager)
	  {
	      LayoutManager old = layout;
	      layout = (LayoutManager)value;
	      firePropertyChangeEvent(old,layout);
	  }
	else
	    System.out.println("ExtendedLayoutEditor: setValue->Wrong Type!");
    }
    
    public Object getValue()
    {
      return layout;
    }
    
    public boolean isPaintable()
    {
	return false;
    }
    
    public void paintValue(Graphics gfx,Rectangle box)
    {
    }
    
    public String getJavaInitializationString()
    {
	return "";
    }
    
    public String getAsText()
    {
        if(layout==null) return "null";
	if(layout instanceof FlowLayout) return "FlowLayout";
	if(layout instanceof BorderLayout) return "BorderLayout";
	if(layout instanceof GridLayout) return "GridLayout";	
	if(layout instanceof ViewportLayout) return "ViewportLayout";	
	if(layout instanceof ScrollPaneLayout) return "ScrollPaneLayout";	
	if(layout instanceof CardLayout) return "CardLayout";	
	if(layout instanceof GridBagLayout) return "GridBagLayout";	
	if(layout instanceof BoxLayout) return "BoxLayout";	
	if(layout instanceof OverlayLayout) return "OverlayLayout";
	// A layout of any class not tested above yields an empty string rather than a name.
	return "";

    }
    
    public void setAsText(String text) throws java.lang.IllegalArgumentException
    {
        // Any other text is ignored and leaves the layout unchanged. A property change event is
        // fired, as setValue does.
        LayoutManager old = layout;
        // A new FlowLayout is built on each call, so the event's old and new values differ even
        // when a FlowLayout was already set.
        if(text.equals("FlowLayout")) layout=new FlowLayout();
	if(text.equals("null")) layout=null;
	firePropertyChangeEvent(old,layout);
    }
    
    public String[] getTags()
    {
        // offer null as a choice in the Bean Editor
        String[] tags = new String[2];
        // The two tags are exactly the strings setAsText acts on.
        tags[0]="FlowLayout";
	tags[1]="null";
	return tags;
    }
    
    public java.awt.Component getCustomEditor()
    {
	return null;
    }
    
    public boolean supportsCustomEditor()
    {
	return false;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
	propChangeList.addElement(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
	propChangeList.removeElement(listener);
    }

    private void firePropertyChangeEvent(Object oldObj,Object newObj)
    {
	Enumeration e=propChangeList.elements();
	while(e.hasMoreElements())
	  {
	      // Listeners are called directly with a fresh event each, so an event goes out even when
	      // old and new are both null.
	      PropertyChangeEvent pCe=new PropertyChangeEvent(this,"dim",oldObj,newObj);
	      ((PropertyChangeListener)e.nextElement()).propertyChange(pCe);
	  }
    }
}
