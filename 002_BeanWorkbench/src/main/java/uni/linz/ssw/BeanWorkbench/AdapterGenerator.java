package uni.linz.ssw.BeanWorkbench;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import sun.tools.javac.Main;

/** Class to generate and compile different Adapters
  * at runtime.
  */
public class AdapterGenerator{

  private String adapterName;
  private String path;

  private Object from;
  private Object to;
  private EventSetDescriptor event;
  private Method eventMethod;
  private MethodDescriptor targetMethod;
  private Object[] tMethodArgs;
  private Vector imports;
 
  /**
   * The generated class text builds up in adapter, and the listener method bodies in methods.
   * Nothing reaches disk until writeToFile.
   */
  private StringBuffer adapter=new StringBuffer();
  private StringBuffer methods=new StringBuffer();
 

  /**
   * Leaves source, event, target method and arguments null. They must be filled in before
   * generateAdapter, which dereferences event, to, from, eventMethod and tMethodArgs.
   */
  public AdapterGenerator( String adapterName){
    this.adapterName=adapterName;
    imports=new Vector(5);
  }

  

  public AdapterGenerator( String adapterName,
                           Object source,
                           EventSetDescriptor event,
                           Method eventMethod,
		   	   Object target, 
                           MethodDescriptor method,
                           Object[] tMethodArgs){
    imports=new Vector(5);
    this.adapterName=adapterName;
    this.from=source;
    this.to=target;
    this.event=event;
    this.eventMethod=eventMethod;
    this.targetMethod=method;
    this.tMethodArgs=tMethodArgs;
  }



  /**Sets the source of the events*/
  public void setSourceObject(Object source){
    this.from=source;
  }

  
  /**Sets the target where the actions should be invoked*/
  public void setTarget( Object target ){
     this.to=target;
  }


  /**Sets the event that should be listened*/
  public void setEvent(EventSetDescriptor event){
    this.event=event;
  }


  /**Sets the method of the target that is being called*/
  public void setMethod(MethodDescriptor method){
    this.targetMethod=method;
  }


  /**Generates the parameters of one method*/  
  private StringBuffer generateMethodParams(Method m){
    StringBuffer params=new StringBuffer();
    Class[] pTypes=m.getParameterTypes();

    for(int x=0;x<pTypes.length;x++){
      params.append(pTypes[x].getName());
      // Each parameter type is recorded once as an import for the generated file.
      if(!isAlreadyImported(pTypes[x].getName()))
         imports.addElement(pTypes[x].getName());
      params.append(" parameter"+x);
      if(x!=pTypes.length-1){
         params.append(",");
      }
    }
    return params;
  }


  private String generateInvokeTargetMethod(){
    /**
    * Compute Arguments for Method-call.     
    */
    int countArgs=tMethodArgs.length;
    StringBuffer result=new StringBuffer("    // arguments:"+countArgs+"\n");
    // Class.toString gives "class a.b.C", so cutting after the first space leaves "a.b.C" for use
    // as a cast.
    String casting=""+to.getClass();
    casting=casting.substring(casting.indexOf(" ")+1);
    result.append("    System.out.println(\"Adapter:\"+target.getClass());\n");
    String args="";
    for(int i=0;i<tMethodArgs.length;i++){
      // Fixed arguments are spliced in through toString, so they must print as valid Java
      // expressions. Only Strings are quoted and escaped.
      if((tMethodArgs[i] instanceof DynamicParameterInfo)==false){
        if(tMethodArgs[i] instanceof String){
          // escape the value so it stays a single string literal in the generated source
          String literal=tMethodArgs[i].toString().replace("\\","\\\\").replace("\"","\\\"")
                                                  .replace("\n","\\n").replace("\r","\\r");
          args+=""+("\""+literal+"\"");
        }
        else
          args+=""+tMethodArgs[i].toString(); 
      }
      else { //DynamicParameterInfo is Object
       DynamicParameterInfo dynInfo=(DynamicParameterInfo)tMethodArgs[i];
       // If the Value is not from a event but from the source itself
       if(dynInfo.isFromEvent()==false){ 
        String sType=from.getClass().toString();
        sType=sType.substring(sType.indexOf(" ")+1);
        // The value is read from the source bean through its getter each time the event fires.
        args+="(("+sType+")source)."+dynInfo.getSourceGetterMethod().getName()+"()";
       }
       else 
       if((dynInfo.isFromEvent()==true) && dynInfo.getEventGetterMethod()==null){
         // the event-object is the parameter à la setName 
         args+="parameter0";
       }
       else if((dynInfo.isFromEvent()==true) && dynInfo.getEventGetterMethod()!=null){
         // the event must be casted and the getterMethod of the event-object
         // should be called and added as parameter
         String eventCasting=((dynInfo.getEventType()).toString());
         eventCasting=eventCasting.substring(eventCasting.indexOf(" ")+1);
         args+="((" +eventCasting+")parameter0)."+((dynInfo.getEventGetterMethod()).getName())+"()";
       }  
      }
      if(i!=tMethodArgs.length-1)
        args+=",";
    }
    result.append("    try{\n");
    // The target is obtained through Beans.getInstanceOf and cast to its runtime class. Any
    // exception is printed inside the adapter, so it never reaches the event source.
    result.append("      "+casting+" toCastedObj=("+casting+")Beans.getInstanceOf(target,"+casting+".class );\n");
    result.append("      toCastedObj."+targetMethod.getName()+"("+args+");\n");
    result.append("    }catch(Exception ex){\n");
    result.append("      System.out.println(\"Adapter:\");\n");
    result.append("      ex.printStackTrace();\n");
    result.append("    }\n");
   
    return result.toString();
  }




  /**
   * Every method of the listener interface is emitted so that the generated class compiles. Only
   * the one equal to eventMethod gets a body; the others stay empty. For void, Class.toString
   * prints just "void".
   */
  private void generateListenerMethods(){
    Method[] listenerMethods=event.getListenerMethods();
    for(int i=0;i<listenerMethods.length;i++){
      methods.append("\n");
      StringBuffer params=generateMethodParams(listenerMethods[i]);
      methods.append(
        "  public "+listenerMethods[i].getReturnType()+" "+
             listenerMethods[i].getName()+"( "+params+" ){\n"
      );
      /**Catch the marked method and insert the code to change the bean*/
      if(listenerMethods[i].equals(eventMethod)){
         methods.append(generateInvokeTargetMethod());
      }
      methods.append("  }\n\n");
    }
  }




  /**Checks if the String imp is already imported*/
  private boolean isAlreadyImported(String imp){
    // A linear search keeps each import name in the list at most once.
    Enumeration e=imports.elements();
    while(e.hasMoreElements()){
      if(((String)e.nextElement()).equals(imp))
        return true;
    }
    return false;
  }


 

  /**Generates the header of the source code*/
  private String generateHeader(){
     return "/** Adapter generated by AdapterGenerator BeanWorkbench 2000 Version 0.0 \n"+
            "  *@author Jane Doe\n"+
            "  */\n\n\n";
  }



  /** generates the adapter source code
    * @parm path the path where to write the file
    */
  public boolean generateAdapter(String path){
    // Strips the "interface " prefix from the listener type name.
    String eventListener=""+event.getListenerType();
    eventListener    =eventListener.substring(eventListener.indexOf(" ")+1);        
    // add the eventListener import;
    imports.addElement(eventListener);
    generateListenerMethods(); 

    
    adapter.append(generateHeader());
     
    adapter.append("import java.beans.*;\n");
    adapter.append("import java.lang.reflect.*;\n");
    adapter.append("import java.io.Serializable;\n");
    adapter.append("import uni.linz.ssw.BeanWorkbench.Adapter;\n");
    /**add other imports*/
    for(int i=0;i<imports.size();i++){ 
       adapter.append("import "+((String)imports.elementAt(i))+";\n");
    }
    adapter.append("\n\n");
    
    // The comma is only prepended for a non-empty name, which keeps the implements list valid.
    if(eventListener.equals("")==false)
       eventListener=","+eventListener;
    adapter.append("public class "+adapterName+" implements java.io.Serializable,Adapter"+eventListener+"{\n");
    adapter.append("  Object target;\n");
    adapter.append("  Object source;\n");
    adapter.append("\n\n");
    adapter.append("  public "+adapterName+"()"+"{\n"); 
    adapter.append("  }\n\n");
    
    adapter.append("  public void setTarget( Object target ){\n");
    adapter.append("    this.target=target;\n");
    adapter.append("  }\n\n");

    adapter.append("  public void setSource( Object source ){\n");
    adapter.append("    this.source=source;\n");
    adapter.append("  }\n\n");
 
    adapter.append(methods);
    adapter.append("}");
 
    // writeToFile records path, which compile later reads, so generateAdapter must run before
    // compile. False tells that the source could not be written.
    return writeToFile(path);
  }




  /**
   * Write failures are printed and give false, which generateAdapter returns.
   */
  private boolean writeToFile(String path){
    this.path=path;
    try{
       File f=new File(path+File.separator+adapterName+".java");
       FileWriter fw=new FileWriter(f);
       PrintWriter pw=new PrintWriter(fw);
       pw.print(adapter.toString());
       pw.flush();
       pw.close();
       fw.close();
    }
    catch(IOException e){
      System.out.println("AdapterGenerator: Output failed");
      return false;
    }
    return true;
  }




  /**Compiles the generated source code
     return the created adapter object
  */
  public Adapter compile(String cp,ClassLoader cl){
    // Compiles with classpath cp. The class is then loaded from a fixed relative "../generate/"
    // location, not from path.
    String[] args=new String[3];
    args[0]="-classpath";   
    args[1]=cp;  
    args[2]=path+File.separator+adapterName+".java";

    Main compiler=new Main(System.out,"javac");
    compiler.compile(args);
    if(!compiler.compilationReportedErrors()){
       System.out.println("Compiling: "+adapterName+".java succeeded");
       try{
          // Each compile defines its class in a new BeansClassLoader that resolves through cl, so a
          // later run can define the same adapter again.
          BeansClassLoader adapterLoader=new BeansClassLoader(cl);
          adapterLoader.registerNewClassLoader(cl);
          Class newAdapterClass=
          adapterLoader.loadClassFromFile("../generate/"+adapterName+".class");
          // newInstance needs the public no-argument constructor that generateAdapter emits.
          Adapter newAdapter=(Adapter)newAdapterClass.newInstance();
          return newAdapter;
       }
       catch(Exception e){
         e.printStackTrace();
         return null;
       }
    }
    else{
      System.out.println("Compiling: "+adapterName+".java not succeeded!");
      return null;
    }
  }
}
