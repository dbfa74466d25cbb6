package uni.linz.ssw.BeanWorkbench;

import java.awt.Dimension;
import java.beans.PropertyEditorSupport;

// This class implements a dimension property editor that is
// edited as text: "width,height"

public class ExtendedDimensionEditor extends PropertyEditorSupport
{
    public String getAsText()
    {
	Dimension dim = (Dimension)getValue();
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
}
