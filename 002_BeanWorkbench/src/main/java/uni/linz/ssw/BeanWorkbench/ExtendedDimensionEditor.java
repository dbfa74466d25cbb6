package uni.linz.ssw.BeanWorkbench;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Enumeration;
import java.util.Vector;

// This class implements a dimension property editor that is
// edited as text: "width,height"

public class ExtendedDimensionEditor implements PropertyEditor
{
    private Dimension dim;
    private Vector propChangeList = new Vector(2);

    // Methods
    public ExtendedDimensionEditor()
    {

    }

    //---Java PropertyEditor Interface---//
    public void setValue(Object value)
    {
	if (value instanceof Dimension)
	  {
	      Dimension old = dim;
	      dim = (Dimension)value;
	      firePropertyChangeEvent(old,dim);
	  }
	else
	    System.out.println("ExtendedDimensionEditor: setValue->Wrong Type!");
    }

    public Object getValue()
    {
      return dim;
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
	return "new java.awt.Dimension("+dim.width+","+dim.height+")";
    }

    public String getAsText()
    {
	if(dim==null) return null;
	return ""+dim.width+","+dim.height;
    }

    public void setAsText(String text) throws java.lang.IllegalArgumentException
    {
	// Text that is not two whole numbers throws, and the value stays as it was.
	String[] parts=text.split(",");
	if(parts.length!=2) throw new IllegalArgumentException(text);
	setValue(new Dimension(Integer.parseInt(parts[0].trim()),Integer.parseInt(parts[1].trim())));
    }

    public String[] getTags()
    {
	return null;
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
	      PropertyChangeEvent hCe=new PropertyChangeEvent(this,"dim",oldObj,newObj);
	      ((PropertyChangeListener)e.nextElement()).propertyChange(hCe);
	  }
    }
}
