package uni.linz.ssw.BeanWorkbench;

import archiver.XMLInputStream;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.RootPaneContainer;

public class ImportBean{
  public static final int SERIALIZED_MODE  = 0;
  public static final int XML_MODE         = 1;
  public static final int SOURCECODE_MODE  = 2;
  public static final int DESIGN_MODE      = 3;
  private boolean debug = true;
  
  private transient Vector importEventListeners;
  private transient Vector allUniqueBeanNames;
  private transient ClassLoader classLoader;
  private String importLocation = "";
  private String importFileName = "";
  private transient HierarchyTreeNode tree;
  private transient Object[][] connections;
  
  private transient Vector targetMethodArgs;
  /**
   * Constructor
   */
  public ImportBean(){
    importEventListeners = new Vector( 10 );
    allUniqueBeanNames   = new Vector( 10 );
    targetMethodArgs     = new Vector(10);
    classLoader          = super.getClass().getClassLoader();
  }
  /**
   * set the Name of the file
   * @param String fn The FileName e.g. Test.ser
   */
  public void setImportFileName(String fn){
    importFileName = fn;
  }
  /**
   * get the FileName of importfile
   * @return String
   */
  public String getImportFileName(){
    return importFileName;
  }
  /**
   * set the Location of the File
   * @param String location
   */
  public void setImportLocation( String location ){
    importLocation = location;
  }
  /**
   * gives the String of Location of import File
   * @return String
   */
  public String getImportLocation(){
    return importLocation;
  }
  /**
   * Set a new ClassLoader e.g. from a MainFrame
   * @param ClassLoader cl
   */
  public void setClassLoader(ClassLoader cl){
    classLoader = cl;
  }
  /**
   * get the Actual used ClassLoader
   */
  public ClassLoader getClassLoader(){
    return classLoader;
  }
  /**
   * Import a File in the given mode (source code mode is not supported)
   * @param String location
   * @param String fn
   * @param int    mode
   * @return true if OK
   */
  public boolean invokeImport( String location, String fn, int mode ){
    importLocation = location;
    importFileName = fn;
    // every import brings its own connections, none for .ser and .xml
    connections = new Object[0][6];
    targetMethodArgs = new Vector(10);
    switch( mode ){
      case SERIALIZED_MODE:
              return importSerializedFile();
      case XML_MODE:
                return importXMLFile();
      case SOURCECODE_MODE:
              break;
      case DESIGN_MODE:
              return importDesignFile();
      default:break;
    }
    return false;
  }
  
  /**
   * Load the Bean Object from the Serialized File
   */
  private boolean importSerializedFile(){
    if(debug){System.out.println("Start opening serialized saved Design ");}
    File f = new File( importFileName );
    // the file is closed on every path, also when reading throws
    try( FileInputStream inStream = new FileInputStream( f ) ){
      ObjectInputStream oInStream = openObjectStream( inStream );
      Object rootObj = oInStream.readObject();
      tree = createTree( rootObj );
      fireImportEvent();
      return true;
    }catch(Exception e){
        e.printStackTrace();
    }
    return false;
  }
  /**
   * Create tree from loadedBeans
   */
  private HierarchyTreeNode createTree( Object bean ){
    BeanWrapper   bw;
    HierarchyTreeNode newTreeNode;
    
    if(Beans.isInstanceOf(bean, BeanWrapper.class)){
      bw = (BeanWrapper)Beans.getInstanceOf(bean,BeanWrapper.class);
      bean = bw.getBean();
    }else{
      Rectangle rec = new Rectangle(0,0,0,0);
      if(Beans.isInstanceOf(bean, Component.class)){
        Component cBean = (Component)Beans.getInstanceOf(bean,Component.class);
        rec = cBean.getBounds();
      }
      bw = new BeanWrapper( bean, setUniqueBeanName( bean ) );
      if(rec.width!=0 && rec.height!=0)
        bw.setBounds(rec.x, rec.y, rec.width+8, rec.height+8);
    System.out.println("OK");
    }
    newTreeNode = new HierarchyTreeNode(bw,"");
    Component[] comps;
    if(Beans.isInstanceOf(bean, Container.class)){
      if(Beans.isInstanceOf(bean, RootPaneContainer.class)){
      RootPaneContainer rpBean = (RootPaneContainer)Beans.getInstanceOf(bean,RootPaneContainer.class);
        comps = rpBean.getRootPane().getComponents();
        for(int i=0;i<comps.length;i++){
          newTreeNode.add(createTree(comps[i]));
        }
        //remove
        rpBean.getRootPane().removeAll();
        for(Enumeration e = newTreeNode.children();e.hasMoreElements();){
          rpBean.getRootPane().add(((HierarchyTreeNode)e.nextElement()).getBeanWrapper());
        }
      }else{
      Container cBean = (Container)Beans.getInstanceOf(bean,Container.class);
        comps = cBean.getComponents();
        for(int i=0;i<comps.length;i++){
          newTreeNode.add(createTree(comps[i]));
        }
        //remove
        System.out.println("Kritisch");
        cBean.removeAll();
        for(Enumeration e = newTreeNode.children();e.hasMoreElements();){
          cBean.add(((HierarchyTreeNode)e.nextElement()).getBeanWrapper());
        }
      }
    }
    return newTreeNode;
  }
  /**
   * Import a XML saved File
   */
  private boolean importXMLFile(){
    if(debug){System.out.println("Start opening xml saved Design ");}
    File f = new File( importFileName );
    try( FileInputStream fin = new FileInputStream( f ) ){
      XMLInputStream xmlIn = new XMLInputStream( fin );
      // the XML archive resolves its classes through the thread's context class loader
      ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader( classLoader );
      Object rootObj = xmlIn.readObject();
      Thread.currentThread().setContextClassLoader( contextLoader );
      tree = createTree( rootObj );
      xmlIn.close();
      fireImportEvent();
      return true;
    }catch(Exception e){
      e.printStackTrace();
    }
    return false;
  }
  /**
   * find the BeanWrapper in the Tree which has the given Name
   */
  private Object findBeanWrapperByName( String name, HierarchyTreeNode from ){
    if(from.getBeanWrapper().getBeanName().equals( name )){
      return from.getBeanWrapper();
    }else{
      HierarchyTreeNode htn;
      for( Enumeration e=from.children(); e.hasMoreElements(); ){
        htn = (HierarchyTreeNode)e.nextElement();
        Object ret = findBeanWrapperByName( name, htn );
        if( ret != null )
          return ret;
      }
    }
    return null;
  }
  /**
   * Opens a *.design to import
   */
  private boolean importDesignFile(){
    File f = new File( importFileName );
    try( FileInputStream inStream = new FileInputStream( f ) ){
      ObjectInputStream oInStream = openObjectStream( inStream );
      BeanWrapper bw = (BeanWrapper)oInStream.readObject();
      tree = createTree( bw );
      int count = oInStream.readInt();//read number of connections
      System.out.println("Count Connections:"+count);
      connections = new Object[count][6];
      for( int i=0; i<count; i++ ){//read count connections from file
        String sourceStr = (String)oInStream.readObject();
        BeanWrapper sourceObj = (BeanWrapper)findBeanWrapperByName( sourceStr, tree );
        System.out.println("Loaded SourceObj");
        try{
          BeanInfo bi = Introspector.getBeanInfo(sourceObj.getBean().getClass());
          EventSetDescriptor[] evsDesc = bi.getEventSetDescriptors();
          //EventDesc
          String eventStr = (String)oInStream.readObject();
          int x=0;
          for( ; !evsDesc[x].getName().equals( eventStr ); x++ );
          connections[i][AdapterTableModel.SOURCE_COLUMN] = sourceObj;
          connections[i][AdapterTableModel.EVENT_COLUMN] = evsDesc[x];
          System.out.println("Loaded EventDesc:"+evsDesc[x].getName());
          //EventMeth
          String evMethStr = (String)oInStream.readObject();
          Method[] evMeth = evsDesc[x].getListenerMethods();
          for( x=0; !evMeth[x].getName().equals( evMethStr ); x++ );
          connections[i][AdapterTableModel.EVENT_METHOD_COLUMN] = evMeth[x];//check if loading is efficient or necssary
          System.out.println("Loaded EventMethod");
          //TargetObj
          String targetStr = (String)oInStream.readObject();
          BeanWrapper targetObj = (BeanWrapper)findBeanWrapperByName( targetStr, tree );
          connections[i][AdapterTableModel.TARGET_COLUMN] = targetObj;
          System.out.println("Loaded TargetObj");
          //TargetMeth
          String tMethStr = (String)oInStream.readObject();
          bi = Introspector.getBeanInfo( targetObj.getBean().getClass() );
          MethodDescriptor[] targetMeth = bi.getMethodDescriptors();
          for( x=0; !targetMeth[x].getName().equals( tMethStr ); x++ );
          connections[i][AdapterTableModel.TARGET_METHOD_COLUMN] = targetMeth[x];
          System.out.println("Loaded TargetMethod");
          //Loading arguments to targetMethod
          int countArgObj = oInStream.readInt();//read count of arguments
          System.out.println("ArgumentsCount="+countArgObj);
          Object[] args = new Object[countArgObj];
          for(int ai=0;ai<countArgObj;ai++){
            args[ai] = oInStream.readObject();
            System.out.println(""+args[ai].getClass());
            if( args[ai] instanceof DynamicParameterInfo )
              restoreDynamicParameter( (DynamicParameterInfo)args[ai], (Method)connections[i][AdapterTableModel.EVENT_METHOD_COLUMN], sourceObj.getBean() );
          }
          targetMethodArgs.addElement(args);
        }catch( IntrospectionException ie ){
          ie.printStackTrace();
        }
      }
      fireImportEvent();
      return true;
    }catch(Exception e){
      e.printStackTrace();
    }
    return false;
  }
  /**
   * Opens an object stream that resolves the classes of the design through classLoader
   */
  private ObjectInputStream openObjectStream( InputStream in ) throws IOException{
    return new ObjectInputStream( in ){
      protected Class resolveClass( ObjectStreamClass desc ) throws ClassNotFoundException{
        return Class.forName( desc.getName(), false, classLoader );
      }
    };
  }
  /**
   * Gives a loaded DynamicParameterInfo back the event type and getter that are not serialized
   */
  private void restoreDynamicParameter( DynamicParameterInfo dyn, Method eventMeth, Object source ) throws NoSuchMethodException{
    if( !dyn.isFromEvent() ){
      dyn.setSourceGetterMethod( source.getClass().getMethod( dyn.getSourceGetterName() ) );
      return;
    }
    Class[] pTypes = eventMeth.getParameterTypes();
    for( int p=0; p<pTypes.length; p++ )
      if( pTypes[p].getName().equals( dyn.getEventTypeName() ) ) dyn.setEventType( pTypes[p] );
    if( !dyn.getEventGetterName().equals( "" ) )
      dyn.setEventGetterMethod( dyn.getEventType().getMethod( dyn.getEventGetterName() ) );
  }
//-------------------------------------------------------------------------------
  /**
   * Create a Unique name for comp with the structure [beanName]+[number]
   */
  public String setUniqueBeanName( Object bean ){
    String tmp = "";
    int num = 0;
    String element;
    boolean notUnique;
    try{
      BeanInfo bi = Introspector.getBeanInfo( bean.getClass() );
      tmp = bi.getBeanDescriptor().getName();
      notUnique = true;
      Enumeration e;
      if( allUniqueBeanNames.isEmpty() ) notUnique = false;
      while( notUnique ){
        for( e=allUniqueBeanNames.elements(), element=(String)e.nextElement(); e.hasMoreElements() && !element.equals( tmp+num ); element=(String)e.nextElement() );
        if( !element.equals( tmp+num ) ){
          notUnique = false;
        }else{
          notUnique = true;
          num++;
        }
      }
      allUniqueBeanNames.addElement( tmp+num );
    }catch( IntrospectionException ie ){
      ie.printStackTrace();
    }
    return tmp+num;
  }
  /**
   * Adds the ImportEventListener to the List
   * @param ImportEventListener lis
   */
  public void addImportEventListener( ImportEventListener lis ){
    importEventListeners.addElement( lis );
  }
  /**
   * Remove the Import EventListener from the Vector
   * @param ImportEventListener lis
   */
  public void removeImportEventListener( ImportEventListener lis ){
    importEventListeners.removeElement( lis );
  }
  /**
   * Create a new instance of ImportEvent and fire the Events
   */
  private void fireImportEvent(){
    ImportEvent iEv = new ImportEvent( this, tree, connections, targetMethodArgs );
    ImportEventListener lis; 
    for( Enumeration e=importEventListeners.elements(); e.hasMoreElements(); ){
      lis = (ImportEventListener)e.nextElement();
      lis.importPerformed( iEv );
    } 
  } 
}
