/*
 * Wraps any bean object in a null-layout Swing component for a design surface. A Component bean is
 * placed as a child inset by BORDER_WIDTH. Windows and other beans get an image or label
 * placeholder instead, and non-visual beans also get a grid background. While the wrapper is
 * focused at design time, eight red handle panels resize it and dragging anywhere else moves it;
 * the wrapper hears mouse events from the bean, the placeholder and the handles. Leaving design
 * time calls start on the bean and returning to it calls stop. readExternal reads fields back in
 * the order writeExternal wrote them, then rebuilds the view with visualizeBean and
 * createResizeBoxes.
 */
package uni.linz.ssw.BeanWorkbench;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.DesignMode;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BeanWrapper extends JComponent implements Externalizable, DesignMode, MouseListener, MouseMotionListener{

  /**
   * Within this class it is only written first to and read first from the external form.
   */
  public boolean  DEBUG = true;
  /**
   * The mode values are 0, 2 and 3; mode is stored and serialized but not consulted inside this
   * class.
   */
  public static final int SELECT_MODE = 0;
  public static final int RESIZE_MODE = 2;
  public static final int REPLACE_MODE = 3;

  public static final int DEFAULT_DIM_X = 32;
  public static final int DEFAULT_DIM_Y = 32;

  /**
   * The bean is inset by this much on every side, and each resize handle is a square of this edge,
   * so a wrapper 100 wide gives the bean 92.
   */
  public static final int BORDER_WIDTH = 4;

  private transient Object bean;
  private String beanName;
  private transient BeanInfo  beanInfo;
  private boolean designTime = true;
  private boolean focus = false;
  private boolean visibleBean = true;
  private boolean drawRect = false;
  private JLabel nonVisual;
  private int mode   = SELECT_MODE;

  /**
   * Eight handle panels, index 0 NorthWest going clockwise to 7 West; null until createResizeBoxes
   * runs, which the no-arg constructor does not call but readExternal does.
   */
  private transient JPanel[] p;
  /**
   * Press point in the coordinates of the pressed child, used by mouseDragged as the fixed anchor
   * of a move.
   */
  private int tmpX, tmpY;

  /**
   * Externalizable needs a public no-arg constructor; bean, beanInfo and the handles stay unset
   * until readExternal fills them.
   */
  public BeanWrapper(){
    setLayout(null);
    addMouseMotionListener(this);
    setCursor(new Cursor(Cursor.MOVE_CURSOR));
    setBackground(new Color(0.75f, 0.75f, 0.99f));
  }

  /**
   * visualizeBean must run before createResizeBoxes, because the handles are placed from the size
   * visualizeBean gives the wrapper; if introspection fails, beanInfo stays null.
   */
  public BeanWrapper(Object b, String name){
    setLayout(null);
    bean = b;
    beanName = name;
    try{
      beanInfo = Introspector.getBeanInfo(bean.getClass());
    }catch(IntrospectionException e){
      e.printStackTrace();
    }
    setToolTipText(beanName);
    addMouseMotionListener(this);
    setCursor(new Cursor(Cursor.MOVE_CURSOR));
    setBackground(new Color(0.75f, 0.75f, 0.99f));

    visualizeBean();
    createResizeBoxes();
    setVisible(true);
  }

  public String getBeanName(){
    return beanName;
  }

  public void setBeanName(String bn){
    beanName = bn;
    setToolTipText(beanName);
  }

  public void setPreferredSize(int x, int y){
    super.setPreferredSize(new Dimension(x, y));
    setBounds(getX(), getY(), x, y);
    if(Beans.isInstanceOf(bean, Component.class)){
      ((Component)bean).setBounds(BORDER_WIDTH, BORDER_WIDTH, x-2*BORDER_WIDTH, y-2*BORDER_WIDTH);
    }
  }

  /**
   * Width and height are raised to at least 12 before use, e.g. setBounds(0,0,5,40) gives a 12x40
   * wrapper and a 4x32 bean.
   */
  public void setBounds(int x, int y, int w, int h){

    if(w < 12)
      w = 12; 
    if(h < 12)
      h = 12;  

    super.setBounds(x, y, w, h);
    if(Beans.isInstanceOf(bean, Component.class)){
      ((Component)bean).setBounds(BORDER_WIDTH, BORDER_WIDTH, w-2*BORDER_WIDTH, h-2*BORDER_WIDTH);
    }
  }

  /**
   * Leaving design time clears focus and starts the bean; entering it stops the bean, through
   * Applet or JApplet or else a method found by name in beanInfo.
   */
  public void setDesignTime(boolean isDesignTime){
    designTime = isDesignTime;
    if(isDesignTime == false){
      //Now a test-run begins

      //This "unselects" the bean
      focus = false;

      if(Beans.isInstanceOf(bean, Applet.class)){
           Applet beanAsApplet = (Applet)Beans.getInstanceOf(bean, Applet.class);
           beanAsApplet.start();
      }else if(Beans.isInstanceOf(bean, JApplet.class)){
           JApplet beanAsJApplet = (JApplet)Beans.getInstanceOf(bean, JApplet.class);
           beanAsJApplet.start();
      }else{
        // NOT good style, this can be done more efficient
          MethodDescriptor[] md = beanInfo.getMethodDescriptors();
      // Linear search for the first descriptor named start; when i reaches md.length none exists
      // and nothing is called.
      int i=0;
          while(i<md.length && ! md[i].getName().equals("start")) i++;
          if(i<md.length){
            System.out.println("START FOUND");
                try{
                // Invoked with no arguments, so a start method that takes parameters throws; the
                // exception is printed and swallowed.
                md[i].getMethod().invoke(bean);
                }catch(Exception ex){
                ex.printStackTrace();
                }
          }
      }

    }else{

      if(Beans.isInstanceOf(bean, Applet.class)){
           Applet beanAsApplet = (Applet)Beans.getInstanceOf(bean, Applet.class);
           beanAsApplet.stop();
      }else if(Beans.isInstanceOf(bean, JApplet.class)){
           JApplet beanAsJApplet = (JApplet)Beans.getInstanceOf(bean, JApplet.class);
           beanAsJApplet.stop();
      }else{
        // NOT good style, this can be done more efficient
      MethodDescriptor[] md = beanInfo.getMethodDescriptors();
      // Same search as for start, for the first method named stop.
      int i=0;
          while(i<md.length && ! md[i].getName().equals("stop")) i++;
          if(i<md.length){
            System.out.println("STOP FOUND");
                try{
                md[i].getMethod().invoke(bean);
                }catch(Exception ex){
                ex.printStackTrace();
                }
          }

      }
    }
  }

  public Object getBean(){
    return bean;
  }

  public void setMode(int m){
    mode = m;
  }

  public int getMode(){
    return mode;
  }

  public boolean isVisibleBean(){
    return visibleBean;
  }

  public boolean isDesignTime(){
    return designTime;
  }

  public boolean getDesignTime(){
    return designTime;
  }

  public boolean getFocus(){
    return focus;
  }

  public void setFocus(boolean f){
    // Outside design time focus requests are ignored, so handles cannot appear during a test run.
    if(designTime == true){
      focus = f;
      if(f){
        showDesignBoxes();
      }else{
          hideDesignBoxes();
      }
    }
  }

  public boolean isFocus(){
    return focus;
  }


  /**
   * Handle positions come from the current getWidth and getHeight, so this must run after every
   * size change: for a 100x60 wrapper North sits at (48,0), East at (96,28), SouthEast at (96,56).
   */
  private void createResizeBoxes(){

    // The handles are made once; later calls only move them to the wrapper's new size.
    if(p == null){
      p = new JPanel[8];
      for(int x=0; x<p.length; x++){
        p[x] = new JPanel();
       p[x].setBackground(Color.red);
       p[x].setVisible(false);
       add(p[x]);
        // Each handle gets both listeners so that a drag on it reaches mouseDragged with the panel
        // as source, and its name picks the edge.
        p[x].addMouseMotionListener(this);
        p[x].addMouseListener(this);
      }
    }

    p[0].setBounds(0,0,BORDER_WIDTH, BORDER_WIDTH);
    p[0].setCursor(new Cursor(Cursor.NW_RESIZE_CURSOR));
    p[0].setName("NorthWest");

    p[1].setBounds(getWidth()/2-BORDER_WIDTH/2,0,BORDER_WIDTH, BORDER_WIDTH);
    p[1].setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
    p[1].setName("North");


    p[2].setBounds(getWidth()-BORDER_WIDTH,0,BORDER_WIDTH, BORDER_WIDTH);
    p[2].setCursor(new Cursor(Cursor.NE_RESIZE_CURSOR));
    p[2].setName("NorthEast");


    p[3].setBounds(getWidth()-BORDER_WIDTH,getHeight()/2-BORDER_WIDTH/2,BORDER_WIDTH, BORDER_WIDTH);
    p[3].setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
    p[3].setName("East");


    p[4].setBounds(getWidth()-BORDER_WIDTH,getHeight()-BORDER_WIDTH,BORDER_WIDTH, BORDER_WIDTH);
    p[4].setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
    p[4].setName("SouthEast");


    p[5].setBounds(getWidth()/2-BORDER_WIDTH/2,getHeight()-BORDER_WIDTH,BORDER_WIDTH, BORDER_WIDTH);
    p[5].setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
    p[5].setName("South");


    p[6].setBounds(0,getHeight()-BORDER_WIDTH,BORDER_WIDTH, BORDER_WIDTH);
    p[6].setCursor(new Cursor(Cursor.SW_RESIZE_CURSOR));
    p[6].setName("SouthWest");


    p[7].setBounds(0,getHeight()/2-BORDER_WIDTH/2,BORDER_WIDTH, BORDER_WIDTH);
    p[7].setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
    p[7].setName("West");

  }

  private void showDesignBoxes(){
     for(int x=0; x<p.length; x++){
       p[x].setVisible(true);
     }
  }

  private void hideDesignBoxes(){
     for(int x=0; x<p.length; x++){
       p[x].setVisible(false);
     }
  }


  /**
   * Window beans are not added as children: a picture label stands in and the wrapper gets fixed
   * bounds 250x100 at (10,10). Component beans are sized per axis to the larger of preferred size
   * and current bounds, floored at 32, and the wrapper adds 2*BORDER_WIDTH. Preferred 20x50 and
   * bounds 40x10 give 40x50 and a 48x58 wrapper; preferred 20x10 with empty bounds floors to
   * 32x32, wrapper 40x40. All other beans get a 32x32 wrapper holding their icon or name.
   */
  private void visualizeBean(){

    if(Beans.isInstanceOf(bean, Window.class)){

	    System.out.println("VISUALIZE: Window or Frame inserted");

      Image im = this.getToolkit().createImage("..\\pics\\window.jpg");
      nonVisual = new JLabel(new ImageIcon(im));
      nonVisual.addMouseListener(this);
      nonVisual.addMouseMotionListener(this);
      nonVisual.setBounds(BORDER_WIDTH, BORDER_WIDTH, 242, 25);
      this.setBounds(10, 10, 250, 100);
      add(nonVisual);

    }else if(Beans.isInstanceOf(bean, Component.class)){

      System.out.println("VISUALIZE: Component inserted");

      visibleBean = true;
      Component cBean = (Component)Beans.getInstanceOf(bean, Component.class);
      Dimension d;
      // If the bean throws while reporting its size, 0x0 is used, which the floors below turn into
      // 32x32.
      try{
        Dimension dPref = cBean.getPreferredSize();
        Rectangle dBounds = cBean.getBounds();
        d = new Dimension();
        d.width = (dPref.width < dBounds.width)?
                    dBounds.width:
                    dPref.width;

        d.height = (dPref.height < dBounds.height)?
                    dBounds.height:
                    dPref.height;


      }catch(Exception e){
        d = new Dimension(0,0);
      }

      //size of beans aren't allowed to be obscured
      if(d.width < BeanWrapper.DEFAULT_DIM_X) d.setSize(BeanWrapper.DEFAULT_DIM_X, d.height);
      if(d.height < BeanWrapper.DEFAULT_DIM_Y) d.setSize(d.width, BeanWrapper.DEFAULT_DIM_Y);

      cBean.setBounds(BORDER_WIDTH, BORDER_WIDTH, d.width, d.height);

      // A bean that implements DesignMode is told it is at design time.
      if(Beans.isInstanceOf(bean, DesignMode.class)){
        DesignMode dBean = (DesignMode)Beans.getInstanceOf(bean, DesignMode.class);
        dBean.setDesignTime(true);
      }

      // Listening on the bean itself lets presses and drags on the bean's surface move the
      // wrapper.
      add(cBean);
      cBean.addMouseListener(this);
      cBean.addMouseMotionListener(this);
      setPreferredSize(new Dimension(d.width+(2*BORDER_WIDTH), d.height+(2*BORDER_WIDTH)));
      setBounds(getX(), getY(), d.width+(2*BORDER_WIDTH), d.height+(2*BORDER_WIDTH));

    }else{

      System.out.println("VISUALIZE: Other bean inserted");

      // Bounds are set before the label so that getWidth and getHeight below already give 32,
      // leaving a 24x24 label.
      setBounds(getX(), getY(), BeanWrapper.DEFAULT_DIM_X, BeanWrapper.DEFAULT_DIM_Y);
      visibleBean = false;

      try{

        BeanInfo bi = Introspector.getBeanInfo(bean.getClass());
        Image im = bi.getIcon(BeanInfo.ICON_COLOR_32x32);
        // The 32x32 colour icon is preferred, then 16x16; with neither the label shows beanName.
        if(im == null) im= bi.getIcon(BeanInfo.ICON_COLOR_16x16);
        if(im != null){
          nonVisual = new JLabel(new ImageIcon(im));
        }else{
          nonVisual = new JLabel(beanName);
        }

        nonVisual.addMouseListener(this);
        nonVisual.addMouseMotionListener(this);
        nonVisual.setBounds(BORDER_WIDTH, BORDER_WIDTH, getWidth()-2*BORDER_WIDTH, getHeight()-2*BORDER_WIDTH);
        add(nonVisual);

      }catch(IntrospectionException ie){
         System.out.println("A BeanWrapper: IntrospectionException!");
      }
    }
  }


  /**
   * For non-visual beans a gray grid with 3-pixel spacing is drawn behind the children; the
   * previous colour is restored afterwards.
   */
  public void paintComponent(Graphics g){
    super.paintComponent(g);
    Color tmp = g.getColor();
    g.setColor(Color.gray);
    if(visibleBean == false){
      for(int x=0; x<this.getWidth(); x+=3){
        g.drawLine(x, 0, x, this.getHeight());
      }
      for(int y=0; y<this.getHeight(); y+=3){
        g.drawLine(0, y, this.getWidth(), y);
      }
    }
    g.setColor(tmp);
  }


  /**
   * Write order is DEBUG, bean, beanName, designTime, focus, mode, visibleBean, then x, y, width,
   * height; readExternal must read in exactly this order. The bean must itself be serializable for
   * writeObject to succeed.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    System.out.println("Write: "+getBeanName()+" custom");
    out.writeBoolean(DEBUG);
    out.writeObject(bean);
    out.writeObject(beanName);
    out.writeBoolean(designTime);
    out.writeBoolean(focus);
    out.writeInt(mode);
    out.writeBoolean(visibleBean);
    Rectangle rec = getBounds();
    out.writeInt(rec.x);
    out.writeInt(rec.y);
    out.writeInt(rec.width);
    out.writeInt(rec.height);
    System.out.println("End: "+getBeanName());
  }

  public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException {
    this.setVisible(false);
    System.out.println("start custom reading");
    DEBUG = in.readBoolean();
    // beanName is read before visualizeBean runs because the label placeholder may show it.
    bean = in.readObject();
    beanName = (String)in.readObject();
    designTime = in.readBoolean();
    focus = in.readBoolean();
    mode = in.readInt();
    visibleBean = in.readBoolean();
    // visualizeBean sizes the wrapper first; the saved bounds read next override that size and the
    // bean is then re-inset to match.
    visualizeBean();
    // Arguments are evaluated left to right, so the four reads take x, y, width and height in the
    // order they were written.
    this.setBounds(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    if(Beans.isInstanceOf(bean, Component.class)){
      Component cBean = (Component)Beans.getInstanceOf(bean, Component.class);
      cBean.setBounds(BORDER_WIDTH, BORDER_WIDTH, getWidth()-2*BORDER_WIDTH, getHeight()-2*BORDER_WIDTH);
    }

    try{
      beanInfo = Introspector.getBeanInfo(bean.getClass());
    }catch(IntrospectionException e){
      e.printStackTrace();
    }

    this.setLayout(null);
    setToolTipText(beanName);
    createResizeBoxes();
    this.setVisible(true);
  
  }

  public void mouseClicked(MouseEvent e){
    // re-dispatch the click as if it came from the wrapper itself
    MouseEvent newM = new MouseEvent(this, e.getID(), e.getWhen(), e.getModifiers(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger());
    this.dispatchEvent(newM);
  }

  public void mouseEntered(MouseEvent e){
  }

  public void mouseExited(MouseEvent e){
  }

  public void mousePressed(MouseEvent e){
    // The anchor is recorded on every press, not only when focused, so a later drag always has
    // one.
    tmpX = e.getX();
    tmpY = e.getY();
    // A black border marks the wrapper while the button is held during a design-time selection;
    // mouseReleased removes it.
    if(focus == true && designTime == true){
      this.setBorder(BorderFactory.createLineBorder(Color.black));
    }
  }

  public void mouseReleased(MouseEvent e){
    if(focus == true && designTime == true){
      this.setBorder(null);
    }
  }

  /**
   * Mouse coordinates are relative to the handle at (0,0), so mouseX is the move of the left edge;
   * width shrinks by the same amount and the right edge stays put. A wrapper at (50,50) of 100x60
   * dragged to (-10,5) becomes (40,55) of 110x55.
   */
  private void northWest(int sourceX, int sourceY, int mouseX, int mouseY){
    int newPosX = this.getX()+mouseX;
    int newPosY = this.getY()+mouseY;
    int newWidth = this.getWidth()-mouseX;
    int newHeight = this.getHeight()-mouseY;
    hideDesignBoxes();
    setBounds(newPosX, newPosY, newWidth, newHeight);
    // Handles are re-placed for the new size before being shown again.
    createResizeBoxes();
    showDesignBoxes();
  }


  private void north(int sourceX, int sourceY, int mouseX, int mouseY){
    int newPosY = this.getY()+mouseY;
    int newHeight = this.getHeight()-mouseY;
    hideDesignBoxes();
    setBounds(this.getX(), newPosY, this.getWidth(), newHeight);
    createResizeBoxes();
    showDesignBoxes();
  }

  private void northEast(int sourceX, int sourceY, int mouseX, int mouseY){
    int newPosX = this.getX();
    int newPosY = this.getY()+mouseY;
    // Handle x plus mouse x is the pointer's x inside the wrapper and becomes the new width:
    // handle at 96 and mouse at 7 give 103.
    int newWidth = sourceX+mouseX;
    int newHeight = this.getHeight()-mouseY;
    hideDesignBoxes();
    setBounds(newPosX, newPosY, newWidth, newHeight);
    createResizeBoxes();
    showDesignBoxes();
  }

  private void east(int sourceX, int sourceY, int mouseX, int mouseY){
    int newPosX = this.getX();
    int newPosY = this.getY();
    int newWidth = sourceX+mouseX;
    int newHeight = this.getHeight();
    hideDesignBoxes();
    setBounds(newPosX, newPosY, newWidth, newHeight);
    createResizeBoxes();
    showDesignBoxes();
  }

  private void southEast(int sourceX, int sourceY, int mouseX, int mouseY){
    hideDesignBoxes();

    // Pointer position in wrapper coordinates becomes the new size: handle (96,56) with mouse
    // (2,-6) gives 98x50.
    int relPosX = sourceX+mouseX;
    int relPosY = sourceY+mouseY;
    setBounds(this.getX(), this.getY(), relPosX, relPosY);
    createResizeBoxes();
    showDesignBoxes();
  }

  private void south(int sourceX, int sourceY, int mouseX, int mouseY){
    int newPosX = this.getX();
    int newPosY = this.getY();
    int newWidth = this.getWidth();
    // As for east, the pointer's y inside the wrapper becomes the new height.
    int newHeight = sourceY+mouseY;
    hideDesignBoxes();
    setBounds(newPosX, newPosY, newWidth, newHeight);
    createResizeBoxes();
    showDesignBoxes();
  }

  private void southWest(int sourceX, int sourceY, int mouseX, int mouseY){
    // Left edge follows the pointer as in northWest, bottom edge as in south.
    int newPosX = this.getX()+mouseX;
    int newPosY = this.getY();
    int newWidth = this.getWidth()-mouseX;
    int newHeight = sourceY+mouseY;
    hideDesignBoxes();
    setBounds(newPosX, newPosY, newWidth, newHeight);
    createResizeBoxes();
    showDesignBoxes();
  }

  private void west(int sourceX, int sourceY, int mouseX, int mouseY){
    int newPosX = this.getX()+mouseX;
    int newPosY = this.getY();
    int newWidth = this.getWidth()-mouseX;
    int newHeight = this.getHeight();
    hideDesignBoxes();
    setBounds(newPosX, newPosY, newWidth, newHeight);
    createResizeBoxes();
    showDesignBoxes();
  }

  /**
   * Acts only on a focused wrapper at design time. A DesignPanel source is ignored, a named JPanel
   * resizes by its edge name, and any other source moves the wrapper.
   */
  public void mouseDragged(MouseEvent e){
    if((focus == true) && (designTime == true)){
      Object source = e.getSource();
      if(!(source instanceof DesignPanel)){
        if(source instanceof JPanel){

          JPanel pSource = (JPanel)source;
          // The independent tests are safe to chain because each handle has one distinct name, so
          // at most one branch runs.
          if(pSource.getName() != null){
            
            if(pSource.getName().equals("NorthWest")){
               northWest(pSource.getX(), pSource.getY(), e.getX(), e.getY());
            }

            if(pSource.getName().equals("North")){
               north(pSource.getX(), pSource.getY(), e.getX(), e.getY());
            }

            if(pSource.getName().equals("NorthEast")){
               northEast(pSource.getX(), pSource.getY(), e.getX(), e.getY());
            }

            if(pSource.getName().equals("East")){
               east(pSource.getX(), pSource.getY(), e.getX(), e.getY());
            }

            if(pSource.getName().equals("SouthEast")){
               southEast(pSource.getX(), pSource.getY(), e.getX(), e.getY());
            }

            if(pSource.getName().equals("South")){
               south(pSource.getX(), pSource.getY(), e.getX(), e.getY());
            }

            if(pSource.getName().equals("SouthWest")){
               southWest(pSource.getX(), pSource.getY(), e.getX(), e.getY());
            }

            if(pSource.getName().equals("West")){
               west(pSource.getX(), pSource.getY(), e.getX(), e.getY());
            }
          }else{
            //Dragging
            int remX = e.getX()-tmpX;
            // The child moves with the wrapper, so the press point stays under the pointer and
            // tmpX/tmpY need no update: pressed at (10,10), an event at (13,8) moves the wrapper
            // by (3,-2).
            int remY = e.getY()-tmpY;
            setBounds(getX()+remX, getY()+remY, getWidth(), getHeight());
          }
        }else{
          //Dragging
          int remX = e.getX()-tmpX;
          int remY = e.getY()-tmpY;
          setBounds(getX()+remX, getY()+remY, getWidth(), getHeight());
        }
      }
    }    
  }

  public void mouseMoved(MouseEvent e){
  }

}
