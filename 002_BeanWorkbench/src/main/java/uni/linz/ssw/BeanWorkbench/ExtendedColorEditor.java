/*
 * Edits java.awt.Color values for a bean property sheet. It stores the current color, paints it as
 * a swatch with an "r,g,b" label, and writes it as Java source. It also builds a panel holding a
 * 120-button color grid, a preview swatch and three RGB text fields. All those controls send their
 * actions back to this object, whose actionPerformed updates the stored color, the preview and the
 * fields, then notifies every registered PropertyChangeListener under the name "color".
 * getCustomEditor must run before any action arrives, since it creates the preview and fields that
 * actionPerformed writes to.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * ExtendedColorEditor.
 * The ExtendedColorEditor implements a PropertyEditor for the Java Color
 * class. The edited values can be selected from a color-grid and some
 * textfields where we can insert values for RGB.
 */

public class ExtendedColorEditor implements PropertyEditor, ActionListener 
{
    private Color color = Color.white;
    private JPanel custEditor;
    private JPanel selColor;
    private java.awt.TextField rT,gT,bT;
    /**
     * Listeners in registration order; a listener added twice is notified twice, and removeElement
     * drops only its first entry.
     */
    private Vector propChangeList = new Vector(2);

    // Methods
    public ExtendedColorEditor()
    { 

    }
    
    //---Java PropertyEditor Interface---//
    public void setValue(Object value)
    {
	// Values of any other type, null included, are only reported on the console; the color stays
	// as it was and no event is sent.
	if (value instanceof Color)
	  {
	      Color old = color;
	      color = (Color)value;
	      // Only the stored value and the listeners change here; an open editor panel's preview
	      // and text fields keep showing the previous color.
	      firePropertyChangeEvent(old,color);
	  }
	else
	    System.out.println("ExtendedColorEditor: setValue->Wrong Type!");
    }
    
    public Object getValue()
    {
      return color;
    }
    
    public boolean isPaintable()
    {
	return true;
    }
    
    public void paintValue(Graphics gfx,Rectangle box)
    {
	// The swatch gets the width left after 3*(width/4) is taken off. For a 100x20 box it is 25
	// wide and 16 high at (x+1,y+1), and the label starts at x+29 on baseline y+16.
	gfx.drawRect(box.x+1,box.y+1,box.width-3*(box.width/4),box.height-4);
	Color tmp=gfx.getColor();
	gfx.setColor(color);
	gfx.fillRect(box.x+1,box.y+1,box.width-3*(box.width/4),box.height-4);
	gfx.setColor(tmp);
	gfx.drawString(""+color.getRed()+","+color.getGreen()
		       +","+color.getBlue(),box.x+box.width-3*(box.width/4)+4,box.y+box.height-4);
    }
    
    public String getJavaInitializationString()
    {
	// Yields e.g. new Color(255,200,0); alpha is not part of the string.
	StringBuffer sb = new StringBuffer();
	sb.append("new Color(");
	sb.append(color.getRed());
	sb.append(",");
	sb.append(color.getGreen());
	sb.append(",");
	sb.append(color.getBlue());
	sb.append(")");
	return sb.toString();
    }
    
    public String getAsText()
    {
	StringBuffer sb = new StringBuffer();
	// Appending the Color uses its toString, such as java.awt.Color[r=255,g=255,b=255].
	sb.append(color);
	return sb.toString();
    }
    
    public void setAsText(String text) throws IllegalArgumentException
    {
	System.out.println("String to parse:"+text);
    }
    
    public String[] getTags()
    {
	return null;
    }
    
    public java.awt.Component getCustomEditor()
    {
	custEditor=new JPanel();
	custEditor.setBorder(BorderFactory.createLineBorder(Color.black));
        custEditor.setVisible(false);
	custEditor.setPreferredSize(new Dimension(200,200));
	custEditor.setLayout(null);
	JPanel colorPanel=new JPanel(new GridLayout(10,12));
	colorPanel.setVisible(false);
	int i,colSel=0;
	float r=0.0F,g=0.0F,b=0.0F;
	for(i=0;i<120;i++)
	  {
	      JButton tmp=new JButton();
	      tmp.setActionCommand("button");
	      tmp.addActionListener(this);
	      switch(i)
		{
		case 0:
		  tmp.setBackground(Color.black);
		  break;
		case 1:
		  tmp.setBackground(Color.blue);
		  break;
		case 2:
		  tmp.setBackground(Color.cyan);
		  break;
		case 3:
		  tmp.setBackground(Color.darkGray);
		  break;
		case 4:
		  tmp.setBackground(Color.gray);
		  break;
		case 5:
		  tmp.setBackground(Color.green);
		  break;
		case 6:
		  tmp.setBackground(Color.lightGray);
		  break;
		case 7:
		  tmp.setBackground(Color.magenta);
		  break;
		case 8:
		  tmp.setBackground(Color.orange);
		  break;
		case 9:
		  tmp.setBackground(Color.pink);
		  break;
		case 10:
		  tmp.setBackground(Color.red);
		  break;
		case 11:
		  tmp.setBackground(Color.white);
		  break;
		case 12:
		  tmp.setBackground(Color.yellow);
		  break;
		default:
		  // Indices 0 to 12 are the 13 named constants. From 13 on, colSel picks a ramp: 13 to 39
		  // raise red, 40 to 66 green, 67 to 93 blue, and 94 to 119 raise red by 0.03 and green by
		  // 0.037 together, ending near 0.78 and 0.96.
		  if(colSel==0)
		    {
			r+=0.037F;
		    }
		  else if(colSel==1)g+=0.037F;
		  else if(colSel==2)b+=0.037F;
		  else
		    {
			r+=0.03F;
			g+=0.037F;
		    }
		  tmp.setBackground(new Color(r,g,b));
		  // The reset comes after setBackground, so a ramp's 27th button keeps its top value of
		  // about 27*0.037=0.999. At i=39, (39-12)%27 is 0 and the green ramp starts at i=40; the
		  // fourth ramp never resets because i stops at 119.
		  if((i-12)%27==0)
		    {
			r=0.0F;
			g=0.0F;
			b=0.0F;
			colSel++;
		    }
		  break;
		}
	      colorPanel.add(tmp);
	  }
	colorPanel.setBounds(5,5,200,150);
	custEditor.add(colorPanel);
	selColor= new JPanel();
	selColor.setBounds(5,160,50,25);
	selColor.setBackground(color);
	custEditor.add(selColor);
	rT=new java.awt.TextField(3);
	rT.addActionListener(this);
	rT.setText(""+color.getRed());
	gT=new java.awt.TextField(3);
	gT.addActionListener(this);
	gT.setText(""+color.getGreen());
	bT=new java.awt.TextField(3);
	bT.addActionListener(this);
	bT.setText(""+color.getBlue());
	rT.setBounds(60,160,30,20);
	custEditor.add(rT);
	gT.setBounds(95,160,30,20);
	custEditor.add(gT);
	bT.setBounds(130,160,30,20);
	custEditor.add(bT);
	custEditor.setVisible(true);
	colorPanel.setVisible(true);
	return custEditor;
    }
    
    public boolean supportsCustomEditor()
    {
	return true;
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
	      // Each listener gets a fresh event and is called directly, so an event goes out even
	      // when old and new colors are equal.
	      PropertyChangeEvent pCe=new PropertyChangeEvent(this,"color",oldObj,newObj);
	      ((PropertyChangeListener)e.nextElement()).propertyChange(pCe);
	  }
    }

    //---Java ActionListener Interface---///
    public void actionPerformed(ActionEvent ae)
    {
	System.out.println("Action");
	// Grid buttons carry the command "button"; any other action is treated as Enter in one of the
	// RGB fields, which are then read together.
	if(ae.getActionCommand().equals("button"))
	  {
	      JButton b=(JButton)ae.getSource();
	      Color oldVal=color;
	      color=b.getBackground();
	      selColor.setBackground(color);
	      rT.setText(""+color.getRed());
	      gT.setText(""+color.getGreen());
	      bT.setText(""+color.getBlue());
	      firePropertyChangeEvent(oldVal,color);
	  }
	else
	  {
	      try
		{
		    // Non-numeric text throws NumberFormatException here, and a value outside 0..255, say
		    // 300, makes the Color constructor throw; both land in the catch.
		    Integer rI=new Integer(rT.getText());
		    Integer gI=new Integer(gT.getText());
		    Integer bI=new Integer(bT.getText());
		    Color oldVal=color;
		    color=new Color(rI.intValue(),gI.intValue(),bI.intValue());
		    selColor.setBackground(color);
		    firePropertyChangeEvent(oldVal,color);
		}
	      catch(Exception e)
		{
		    // On bad input all three fields are cleared, while the stored color, the preview and
		    // the listeners are left untouched.
		    rT.setText("");
		    gT.setText("");
		    bT.setText("");
		}
	  }
    }
}
