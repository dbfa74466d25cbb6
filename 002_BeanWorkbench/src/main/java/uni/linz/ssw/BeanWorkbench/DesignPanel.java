/*
 * Serves as the workbench's editing surface. Each inserted bean is wrapped in a BeanWrapper and
 * placed at absolute coordinates, either in the panel or inside a container bean, and the panel
 * tracks one focused wrapper. Mouse clicks drive it: in insert mode a click passes the bean pool's
 * selected instance to addBean, and in select mode a click on the sole root wrapper focuses it.
 * Structural changes go to hierarchy listeners and selections go to bean change listeners, so the
 * tree and property views follow. setHierarchyBean must be called before clicks arrive.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.DesignMode;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class DesignPanel extends JPanel implements MouseListener, DesignMode, Serializable, TreeSelectionListener
{
    /**
     * Listeners told of each selected or newly inserted bean; fired only while designTime is true.
     */
    private transient Vector beanChangeListeners;
    /**
     * Listeners told when a wrapper is added to or cut from the hierarchy.
     */
    private transient Vector hierarchyChangeListeners;
    /**
     * Every name handed out by setUniqueBeanName; cutSelectedBean removes the cut bean's name
     * again, so a freed name can be reused.
     */
    public transient Vector allUniqueBeanNames;

    
    //Definition Constants
    public static final int SELECT_MODE=0;    
    public static final int INSERT_MODE=1;
    public static final int RESIZE_MODE=2;
    public static final int REPLACE_MODE=3;

    /**
     * Holds one of the four constants above; only SELECT_MODE and INSERT_MODE are acted on in
     * mouseClicked.
     */
    private int mode=SELECT_MODE;   // SELECT, INSERT, RESIZE, REPLACE
    /**
     * The wrapper that cut, selection events and tree selection act on; null when nothing is
     * selected.
     */
    private transient BeanWrapper focusedWrapper = null;                
    private transient Rectangle focusRect;

    /**
     * Source of the bean instance to insert; without it, insert-mode clicks do nothing.
     */
    public transient BeanPool beanPool;
    /**
     * Hierarchy view used for parent lookup, node removal, focus and cursor resets; it is
     * dereferenced without a null check.
     */
    public transient HierarchyBean hBean;

    /**
     * Gates addBean and fireBeanChangeEvent, and the click handling.
     */
    private boolean designTime = true;  // Inserting/Deleting of Beans allowed    
    private boolean focus=true;

    public DesignPanel()
    {
       super();
       beanChangeListeners = new Vector(2);
       hierarchyChangeListeners = new Vector(2);
       allUniqueBeanNames = new Vector(10);


       // A null layout makes the panel honour each wrapper's setLocation instead of rearranging
       // it.
       this.setLayout(null);
       focusRect = new Rectangle();
       // The panel listens to its own clicks; each wrapper gets the same listener in addBean, so
       // e.getSource tells panel clicks from wrapper clicks.
       this.addMouseListener(this);          
    }

    public void setHierarchyBean(HierarchyBean hBean)
    {
       this.hBean = hBean;
    }

    public void setDesignTime(boolean dT)
    {
       designTime = dT;
       this.repaint();
    }
    
    public boolean getDesignTime()
    {
        return designTime;
    }
    
    public boolean isDesignTime()
    {
        return designTime;
    }

    public BeanWrapper getSelectedBeanWrapper()
    {
        return focusedWrapper;
    }

    public void clearAllUniqueBeanNames()
    {
      allUniqueBeanNames.clear();
    }
    
    /**
     * Turns design time off on every direct child; the cast assumes the panel holds nothing but
     * BeanWrapper children, and the panel's own designTime flag is left unchanged.
     */
    public void startDesign()
    {
        Component[] c = this.getComponents();
        if(c!=null)
            for(int i=0;i<c.length;i++)
                ((BeanWrapper)c[i]).setDesignTime(false);
    }
    
    /**
     * Mirror of startDesign: turns design time back on for every direct child wrapper.
     */
    public void stopDesign()
    {
        Component[] c = this.getComponents();
        if(c!=null)
            for(int i=0;i<c.length;i++)
                ((BeanWrapper)c[i]).setDesignTime(true);
    }

    /**
     * The modal dialog blocks inside setVisible until the user closes it and is then disposed; it
     * has no content of its own.
     */
    public void configRootContainer()
    {
       JDialog rConfig = new JDialog();
       rConfig.setModal(true);
       rConfig.setTitle("Root Container Configuration");
       rConfig.setBounds(0,0,200,200);

       rConfig.setVisible(true);
       rConfig.dispose();
    }

    public void setMode(int m)
    {
        mode = m;
    }

    public void setBeanPool(BeanPool bp)
    {
        beanPool = bp;
    }

    /**
     * Detaches the focused wrapper from its parent container, or hides the hierarchy view when it
     * has no parent, then releases its name and reports the removal.
     */
    public void cutSelectedBean()
    {
        if(focusedWrapper!=null)
          {
            BeanWrapper father = hBean.getFatherWrapper(focusedWrapper);
            if(father!=null)
            {
               hBean.removeTreeNode(focusedWrapper.getBean());
               Object beanF = father.getBean();
               
                // A RootPaneContainer holds its children in its content pane, which is where
                // addBean put them, so removal must go there rather than to the container itself.
                if(Beans.isInstanceOf(beanF, Container.class))
                {
                   Container cBean = (Container)Beans.getInstanceOf(beanF,Container.class);
                   if(Beans.isInstanceOf(cBean,RootPaneContainer.class))
                   {
                      RootPaneContainer aBean = (RootPaneContainer)Beans.getInstanceOf(cBean,RootPaneContainer.class);
                      aBean.getContentPane().remove(focusedWrapper);
                      aBean.getContentPane().repaint();
                   }
                   else
                   {
                      cBean.remove(focusedWrapper);
                   }
                }
            }
            else
               hBean.setVisible(false);

            // Finds the name's index by counting elements read: with names A0, B0, C0 and B0 cut,
            // the loop stops after reading B0 with i at 2, so index 1 is removed.
            Enumeration e = allUniqueBeanNames.elements();
            int i=0;
            String tmp="";
            while(e.hasMoreElements() && !tmp.equals(focusedWrapper.getBeanName()))
            {
               tmp = (String)e.nextElement();
            i++;
            }
            allUniqueBeanNames.remove(i-1);

            // The true flag marks this as a removal for hierarchy listeners.
            fireHierarchyChangeEvent(this, focusedWrapper,true);
            focusedWrapper=null;
        
            this.repaint();
          }
    
    }

    /**
     * Builds a name from the bean descriptor's name plus a counter starting at 0, registers it,
     * and returns it. For example, if Foo0 and Foo1 are taken, Foo2 is returned.
     */
    public String setUniqueBeanName(Object bean)
    {
    String tmp=""; 
    int num=0;

        try {
            BeanInfo bi = Introspector.getBeanInfo(bean.getClass());
        tmp = bi.getBeanDescriptor().getName();
    
        boolean notUnique=true;
        // An empty registry needs no scan, and the scan below could not call nextElement on it.
        if(allUniqueBeanNames.isEmpty()) notUnique=false;

        // Each pass scans the whole registry for the current candidate and, on a hit, bumps the
        // counter and scans again.
        while(notUnique)
        {
          Enumeration e = allUniqueBeanNames.elements();
          String element = (String)e.nextElement();

          while(e.hasMoreElements() && !element.equals(tmp+num))
            element = (String)e.nextElement();

          // After the inner loop, element is either the match or the last name in the list, so
          // inequality means the candidate is unused.
          if(!element.equals(tmp+num))
          {
            notUnique=false;
          }
          else
          {
            notUnique=true; 
            num++;
          }
        }
        allUniqueBeanNames.addElement(tmp+num);

        } catch (IntrospectionException ie)
        {
        ie.printStackTrace();
        }                        
        // If introspection fails, tmp stays empty and nothing is registered, so the returned name
        // is just the counter digit.
        return tmp+num;
    }

    /**
     * Wraps the bean, names it, and attaches it to the panel or to the bean inside a father
     * wrapper. It then focuses the new wrapper and reports it to both listener kinds. Nothing
     * happens for a null bean or outside design time.
     */
    public void addBean(Object father, Object bean, int x, int y, int width, int height)
    {
        if(bean!=null && designTime)
        {
        
           String uniqueName=setUniqueBeanName(bean); // sets a unique BeanName

           BeanWrapper newWrapper = new BeanWrapper(bean, uniqueName);
           // Clicks on the new wrapper reach mouseClicked with the wrapper as source, which is how
           // later inserts find their father.
           newWrapper.addMouseListener(this);
           newWrapper.setLocation(x,y);

           // Passing 0 for both, as mouseClicked does, keeps the wrapper's own preferred size.
           if(width>0 || height>0)
           {
              newWrapper.setPreferredSize(width,height);
           }

           // The exact class is compared, so only a DesignPanel father, not a subclass, puts the
           // wrapper directly on this panel as a root.
           if(father.getClass().equals(DesignPanel.class))
           {
              this.add(newWrapper);
              fireHierarchyChangeEvent(this, newWrapper,false);
           }
           else if(father.getClass().equals(BeanWrapper.class))
           {

              Object fatherBean = ((BeanWrapper)father).getBean();
                     
              // Only container beans can take children; for any other father bean the wrapper is
              // named and focused but not attached, and no hierarchy event fires.
              if(Beans.isInstanceOf(fatherBean, Container.class))
              {
              Container cBean = (Container)Beans.getInstanceOf(fatherBean,Container.class);
              
              if(Beans.isInstanceOf(cBean,RootPaneContainer.class))
                 {
                 RootPaneContainer aBean = (RootPaneContainer)Beans.getInstanceOf(cBean,RootPaneContainer.class);
                 // The layout is cleared so the click coordinates given to setLocation stay in
                 // effect inside the parent.
                 aBean.getContentPane().setLayout(null);
                 aBean.getContentPane().add(newWrapper);
                 }
              else
                 {
                 cBean.setLayout(null);
                 cBean.add(newWrapper);
                 }
              fireHierarchyChangeEvent(fatherBean,newWrapper,false);     
              } 
           }                   

            // Only one wrapper carries focus at a time.
            if(focusedWrapper!=null) focusedWrapper.setFocus(false);
            newWrapper.setFocus(true);
            focusedWrapper = newWrapper;
            focus=false;

            this.repaint();
    
            fireBeanChangeEvent(newWrapper.getBean());
        }
    
    }


    /**
     * Draws nothing beyond the standard panel painting: the colour is set and at once restored.
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
    
        Color tmp = g.getColor();
    
        g.setColor(Color.blue);

        g.setColor(tmp);

   }

   /**
    * Custom serialization hook that only prints a trace line; none of this class's own fields is
    * written.
    */
   private void writeObject(ObjectOutputStream out) throws IOException
   {
      System.out.println("Write DesignPanel custom");
   }

   /**
    * Reads nothing back; after deserialization the transient listener vectors, name registry and
    * references are not rebuilt here.
    */
   private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
   {
      System.out.println("Read DesignPanel custom");
   }

   public void addHierarchyChangeListener(HierarchyChangeListener listener)
   {
      hierarchyChangeListeners.addElement(listener);
   }

   public void removeHierarchyChangeListener(HierarchyChangeListener listener)
   {
      hierarchyChangeListeners.removeElement(listener);
   }

   /**
    * A fresh event is built for each listener; remove is true for cuts and false for insertions.
    */
   public void fireHierarchyChangeEvent(Object fatherObject, BeanWrapper newBeanWrapper, boolean remove)
   {
      Enumeration e = hierarchyChangeListeners.elements();

      while( e.hasMoreElements() )
      {
         HierarchyChangeEvent hCe = new HierarchyChangeEvent(this, fatherObject, newBeanWrapper,remove);
        ((HierarchyChangeListener)e.nextElement()).hierarchyChanged(hCe);
      }
   }
       
   public void addBeanChangeListener(BeanChangeListener listener)
   {
        beanChangeListeners.addElement(listener);
   }

   public void removeBeanChangeListener(BeanChangeListener listener)
   {
        beanChangeListeners.removeElement(listener);
   }
    
   /**
    * Selection reports are suppressed outside design time, so property views stay unchanged while
    * beans run.
    */
   public void fireBeanChangeEvent(Object bean)
   {
        if(designTime)
        {
            Enumeration e = beanChangeListeners.elements();

            while( e.hasMoreElements() ) 
            {
                BeanChangeEvent bCe = new BeanChangeEvent(this, bean);
                ((BeanChangeListener)e.nextElement()).beanChanged(bCe);
            }
        }
   }

    public void mouseClicked(MouseEvent e)
    {

        // Exact equality means only a plain left click with no modifier keys is handled.
        if (e.getModifiers() == e.BUTTON1_MASK)
        {
            if (mode == SELECT_MODE && designTime== true)
            {       
              // Selection by click works only while the panel holds a single component, the root
              // wrapper; then the clicked component must be a wrapper.
              if (this.countComponents() == 1)
                 {
                 Component s = e.getComponent();
                 if(s instanceof BeanWrapper)
                    {
                    hBean.removeAllFocus();
                    focusedWrapper=(BeanWrapper)s;                 
                    focusedWrapper.setFocus(true);
                              
                    this.repaint();
                                   
                    // notify bean change listeners of the selected bean
                    fireBeanChangeEvent(focusedWrapper.getBean());
                    }
                                
                 }                                               
            }

            if (mode == INSERT_MODE && designTime== true)
            {
              // Reset first so each INSERT_MODE setting allows exactly one insertion, even if no
              // bean ends up added.
              mode=SELECT_MODE; // one time insert

              if( beanPool!=null)
              {
               // A click on the empty panel inserts the root, and only when the pool's selected
               // bean is a Container.
               if(e.getSource() == this && this.countComponents()==0) // Insert root Container
               {
                 Object obj = beanPool.getSelectedBeanInstance();
                 if(Beans.isInstanceOf(obj, Container.class))
                 {
                 System.out.println("Insert root container");                    
                 addBean(this,beanPool.getSelectedBeanInstance(),e.getX(),e.getY(),0,0);              
                 }
               }
               else if(e.getSource()!=this)                  
               {
               // A click on a wrapper makes that wrapper the father of the new bean.
               Object father = e.getSource();
               addBean(father,beanPool.getSelectedBeanInstance(),e.getX(),e.getY(),0,0);
               }
              }  
            }
                                                
        }

        // The cursor is reset after every click, whatever the mode or button.
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        hBean.setAllCursors(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseEntered(MouseEvent e)
    {
        
    
    }

    public void mouseExited(MouseEvent e)
    {
       
    }

    public void mousePressed(MouseEvent e)
    {
      
    
    }

    public void mouseReleased(MouseEvent e)
    {
      
    }

    /**
     * Keeps the focused wrapper in step with the hierarchy tree. Tree nodes must be
     * HierarchyTreeNode instances.
     */
    public void valueChanged(TreeSelectionEvent treeEv)
    {
         TreePath newTpath = treeEv.getNewLeadSelectionPath();

         // With no new lead path, the previous focus is kept and reported again.
         if (newTpath!=null)
         {
         HierarchyTreeNode newLastNode =
                         (HierarchyTreeNode)newTpath.getLastPathComponent();
                                
         focusedWrapper = newLastNode.getBeanWrapper();
         }
        if (focusedWrapper!=null)
           fireBeanChangeEvent(focusedWrapper.getBean());
  }
}
