/*
 * Receives export requests and writes the design to a file in one of three formats. For serialized
 * and XML output, the design-time wrappers are first swapped out of the component tree so only
 * plain beans are written, and are then swapped back so editing can continue. The design format
 * instead writes the root wrapper and the connection table, naming beans and methods by their
 * names. exportPerformed copies the request's data into fields that the private export methods
 * read, so those methods depend on it having run first.
 */
package uni.linz.ssw.BeanWorkbench;

import archiver.XMLOutputStream;

import java.awt.Component;
import java.awt.Container;
import java.beans.Beans;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.RootPaneContainer;

public class ExportBean implements ExportEventListener
{
    public static final int SERIALIZED_MODE=0;  // Bean is exported serialized
    public static final int XML_MODE=1;         // Bean is exported to XML
    public static final int SOURCECODE_MODE=2;  // Bean is exported as JAVA-Sourcecode
    public static final int DESIGN_MODE=3;      // Design info (hierarchy connections) is exported
    
    
    //--------------- Debug Info --------------------
    private boolean debug=true;
    //--------------- ---------- --------------------


    private String exportLocation="";
    /**
     * Overwritten from each export event before the file is opened.
     */
    private String exportFileName="";
    /**
     * Used only to load the XML writer class; if it is null, the fallback writer is kept.
     */
    private BeansClassLoader classLoader=null;
    
    /**
     * Root of the hierarchy to export, set per event.
     */
    private transient HierarchyTreeNode tree;
    /**
     * Rows indexed by AdapterTableModel's column constants: source wrapper, event set, event
     * method, target wrapper, target method.
     */
    private transient Object[][] connections; 
    /**
     * One Object[] of arguments per connection row, matched by index.
     */
    private transient Vector targetMethArgs;
    private transient Object exportObject;


    public void setExportFileName(String fn)
    {
        exportFileName=fn;
    }

    public String getExportFileName()
    {
        return exportFileName;
    }

    public void setExportLocation(String location)
    {
        exportLocation=location;
    }

    public String getExportLocation()
    {
        return exportLocation;
    }

    public void setClassLoader(BeansClassLoader cl)
    {
        classLoader = cl;
    }
    
    public BeansClassLoader getClassLoader()
    {
        return classLoader;
    }

    //------------------- Filter Design Info calls for serialization ------------------------

    private void filterDesignInfo(HierarchyTreeNode from)
    {
        // The wrapper listens to its bean's mouse events; that design info stays out of the file
        // too, or the wrappers would be written with their beans.
        if(Beans.isInstanceOf(from.getBean(), Component.class))
        {
           // The bean must stop reporting to its wrapper while the wrapper is out of the tree.
           Component fBean = (Component)Beans.getInstanceOf(from.getBean(),Component.class);
           fBean.removeMouseListener(from.getBeanWrapper());
           fBean.removeMouseMotionListener(from.getBeanWrapper());
        }
        // Visits the tree depth first, fixing each parent's children before recursing into each
        // child.
        Enumeration e = from.children();
        
        while(e.hasMoreElements())
        {
           HierarchyTreeNode child = (HierarchyTreeNode)e.nextElement();
           // A bean that is no Component has no place in the component tree: only its wrapper leaves.
           boolean visual = Beans.isInstanceOf(child.getBean(), Component.class);
           // The bean takes the wrapper's bounds so it sits where the wrapper was once the wrapper
           // is gone.
           if(visual)
           {
              Component cBean = (Component)Beans.getInstanceOf(child.getBean(),Component.class);
              // move bounds to copy without design info for export
              cBean.setBounds(child.getBeanWrapper().getBounds());
              System.out.println(cBean.getBounds().toString());
           }

           // Root-pane containers are handled through their root pane; other containers are
           // handled directly.
           if(Beans.isInstanceOf(from.getBean(), RootPaneContainer.class))
                 {
                 RootPaneContainer rpcBean =
                          (RootPaneContainer)Beans.getInstanceOf(from.getBean(),RootPaneContainer.class);
              // Replacing the BeanWrapper in the RootPane by the wrapped bean
                 rpcBean.getRootPane().remove(child.getBeanWrapper());
                 if(visual) rpcBean.getRootPane().add((Component)child.getBean());
                 }
           else if(Beans.isInstanceOf(from.getBean(), Container.class))

                 {
                 Container cBean = (Container)Beans.getInstanceOf(from.getBean(), Container.class);
              // Replacing the BeanWrapper in the Container by the wrapped bean
                 cBean.remove(child.getBeanWrapper());
                 if(visual) cBean.add((Component)child.getBean());
                 }
           // Recursion runs after the swap, so the child bean is already in place when its own
           // children are processed.
           filterDesignInfo(child);
        }
    }

    /**
     * Undoes filterDesignInfo after an export: it restores the listeners, puts each bean back
     * inside its wrapper and puts the wrapper back into the parent.
     */
    private void insertDesignInfo(HierarchyTreeNode from)
    {
        if(Beans.isInstanceOf(from.getBean(), Component.class))
        {
           Component fBean = (Component)Beans.getInstanceOf(from.getBean(),Component.class);
           fBean.addMouseListener(from.getBeanWrapper());
           fBean.addMouseMotionListener(from.getBeanWrapper());
        }
        Enumeration e = from.children();
    
        while(e.hasMoreElements())
          {
            HierarchyTreeNode child = (HierarchyTreeNode)e.nextElement();
            boolean visual = Beans.isInstanceOf(child.getBean(), Component.class);
            if(visual)
            {
              Component cBean = (Component)Beans.getInstanceOf(child.getBean(),Component.class);
              // Shrinking the bean to fit inside its BeanWrapper again
              cBean.setVisible(false);
              // Insets the bean by 4 pixels on each side within its wrapper: a 100x50 bean becomes
              // 92x42 at (4,4).
              cBean.setBounds(4,4,cBean.getWidth()-8,cBean.getHeight()-8);
              cBean.setVisible(true);
              System.out.println(cBean.getBounds().toString());
            }
            // The bean is moved into its wrapper before being removed from the parent, then the
            // wrapper takes its place in the parent.
            if(Beans.isInstanceOf(from.getBean(), RootPaneContainer.class))
                  {
                  RootPaneContainer rpcBean =
                           (RootPaneContainer)Beans.getInstanceOf(from.getBean(),RootPaneContainer.class);
               // Putting the bean back into its BeanWrapper inside the RootPane
                  if(visual)
                  {
                  child.getBeanWrapper().add((Component)child.getBean());
                  rpcBean.getRootPane().remove((Component)child.getBean());
                  }
                  rpcBean.getRootPane().add(child.getBeanWrapper());
                  }
            else if(Beans.isInstanceOf(from.getBean(), Container.class))
                  {
                  Container cBean = (Container)Beans.getInstanceOf(from.getBean(), Container.class);
               // Putting the bean back into its BeanWrapper inside the Container
                  if(visual)
                  {
                  child.getBeanWrapper().add((Component)child.getBean());
                  cBean.remove((Component)child.getBean());
                  }
                  cBean.add(child.getBeanWrapper());
                  }

            insertDesignInfo(child);
          }
    }

    //---------------------------- performs the XML Export -----------------------------------
    
    private void exportXMLFile()
    {
        System.out.println("XML-Export");

        // Writes only the root bean to the export file.
        File f = new File(exportFileName);
        // the file is closed on every path, also when writing throws
        try (FileOutputStream fout = new FileOutputStream(f)) {
            // Built directly first so a usable writer exists even if the reflective construction
            // below fails.
            XMLOutputStream xmlOut = new XMLOutputStream(fout);
            
            try {
            // If loading, construction or the cast fails, the exception is printed and the
            // directly built writer is used.
            Class xmlOutCl = classLoader.loadClass("archiver.XMLOutputStream");
            Constructor cons = xmlOutCl.getConstructor(OutputStream.class);
            xmlOut = (XMLOutputStream)cons.newInstance(fout);
            } catch (Exception e) {e.printStackTrace();}
            
            xmlOut.writeObject(tree.getBean());
            
            xmlOut.flush();
            xmlOut.close();
            fout.close();
        } catch (Exception e) {e.printStackTrace();}

    }


    //----------------------- performs the Serialized Export -----------------------------------
    
    private void exportSerializedFile()
    {
        // Java-serializes the root bean; with no root bean, only the stream header is written.
        System.out.println("SER-Export");

        try (FileOutputStream fout = new FileOutputStream (exportFileName)) {
        ObjectOutputStream serOut = new ObjectOutputStream(fout);

        if(tree.getBean()!=null)
           serOut.writeObject(tree.getBean());
        
        serOut.flush();
        serOut.close();
        } catch (Exception e) {e.printStackTrace();}
        
    }

    
    //----------------------- performs the Design Export(Hierarchy/Connections) ------------------------------
        
    private void exportDesignFile()
    {
        // Layout: the root wrapper object, an int count, then for each connection five name
        // strings, an int argument count and each argument object. With no root wrapper, nothing
        // comes before the count.
        System.out.println("Design-Export");      
        
        try (FileOutputStream fout = new FileOutputStream (exportFileName)) {
        ObjectOutputStream serOut = new ObjectOutputStream(fout);   

        BeanWrapper rootBeanWrapper = tree.getBeanWrapper();
           
        
        if(rootBeanWrapper!=null)
           serOut.writeObject(rootBeanWrapper);

        // For example, one connection with two arguments gives: root, 1, five strings, 2, two
        // objects.
        int countConn=connections.length;
        serOut.writeInt(countConn);

        for(int i=0;i<countConn;i++) 
        {
            BeanWrapper sourceObj = (BeanWrapper)connections[i][AdapterTableModel.SOURCE_COLUMN];
            serOut.writeObject(sourceObj.getBeanName());  // BeanName
            
            EventSetDescriptor event = (EventSetDescriptor)connections[i][AdapterTableModel.EVENT_COLUMN];
            serOut.writeObject(event.getName());    // EventDescriptor Name

            Method eventMeth = (Method)connections[i][AdapterTableModel.EVENT_METHOD_COLUMN];
            serOut.writeObject(eventMeth.getName());

            BeanWrapper targetObj = (BeanWrapper)connections[i][AdapterTableModel.TARGET_COLUMN];
            serOut.writeObject(targetObj.getBeanName());  // BeanName

            MethodDescriptor targetMeth = (MethodDescriptor)connections[i][AdapterTableModel.TARGET_METHOD_COLUMN];
            serOut.writeObject(targetMeth.getName()); // MethodDescriptor Name
            
            // targetMethArgs must hold one entry per connection row, at the same index.
            Object[] args = (Object[])targetMethArgs.elementAt(i);
            serOut.writeInt(args.length);
            
            System.out.println(args.length);

            for(int x=0;x<args.length;x++)
            {
               System.out.println(args[x].getClass());
               serOut.writeObject(args[x]);
            }
           
            
        }
        
  
        
            serOut.close();
        } catch (Exception e) {e.printStackTrace();}
    }
    
    /**
     * Stores the event's tree, file name, connections and arguments, then dispatches on the mode.
     */
    public void exportPerformed(ExportEvent eEv)
    {
        
        tree = eEv.getTree();
    
        exportFileName = eEv.getFileName();
        connections = eEv.getConnections();
        targetMethArgs = eEv.getTargetMethodArgs();

        switch(eEv.getMode()){

        case SERIALIZED_MODE:
        // Filtering, writing and restoring must stay in this order; without insertDesignInfo, the
        // editor would be left holding bare beans.
        filterDesignInfo(tree);       
        exportSerializedFile();
        insertDesignInfo(tree);
        break;
        case XML_MODE:
        filterDesignInfo(tree);
        exportXMLFile();
        insertDesignInfo(tree);
        break;
        case SOURCECODE_MODE:
        // Source-code export does nothing.
        break;
        case DESIGN_MODE:
        // The design export writes wrappers on purpose, so no filtering is done.
        exportDesignFile();
        break;
        
        }

    }

}
