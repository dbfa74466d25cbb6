package uni.linz.ssw.BeanWorkbench;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handler for a dynamic proxy implementing a listener interface. When eventMethod fires, it calls
 * targetMethod on targetBean with the configured arguments.
 */
public class BeanInvocationHandler implements InvocationHandler{

  private Method eventMethod;
  private Object targetBean;
  private Method targetMethod;
  private Object[] arguments;
  private Object sourceBean;
  private Object[] args;


  public BeanInvocationHandler(Object sourceBean,
                               Method eventMethod,
                               Object targetBean,
                               Method targetMethod,
                               Object[] args){
    this.targetBean=targetBean;
    this.sourceBean=sourceBean;
    this.targetMethod=targetMethod;
    this.eventMethod=eventMethod;
    //DynamicParameterInfo initialization
    arguments=new Object[args.length];
    this.args=args;
  }





  /**
   * Fixed arguments are copied as they are. Dynamic ones are resolved from the current call's
   * parameters or from the source bean. Returns false when a getter throws.
   */
  private boolean setDynamicParameters(Object[] aktMethParams){
    for(int i=0;i<args.length;i++){
       // no argument is dynamic
       if((args[i] instanceof DynamicParameterInfo)==false){
         arguments[i]=args[i];
       }
       // the argument is dynamic
       else{
          //*******************************************************************
          // 1. CASE - Set the parameter of the method call to Input of Event
          //*******************************************************************
          System.out.println("Setting dynamic Parameter!");
          DynamicParameterInfo dynInfo=(DynamicParameterInfo)args[i];
          if(dynInfo.isFromEvent() && dynInfo.getEventGetterMethod()==null){
	     System.out.println("Event As parameter");
             int index=0;
             Class t=dynInfo.getEventType();
             // search the event, which may be of a subclass of the event type
             while(!t.isInstance(aktMethParams[index])){
               index++;
	     }
             arguments[i]=aktMethParams[index];
          }
          //**********************************************************************
          // 2. CASE - The parameter of the method call is Input of Event.getter
          //**********************************************************************
          else if(dynInfo.isFromEvent() && dynInfo.getEventGetterMethod()!=null){
	     System.out.println("Event.getterMethod() As parameter");
             int index=0;
             Class t=dynInfo.getEventType();
	     // search the event
             while(!t.isInstance(aktMethParams[index]))
	        index++;
             try{
               Method getter=dynInfo.getEventGetterMethod();
               // If the getter throws, the error is printed and the target method is not called.
               arguments[i]=getter.invoke(aktMethParams[index]);
             }
             catch(Exception iex){
               iex.printStackTrace();
               return false;
             } 
          }
          //**********************************************************************  
          // 3. CASE - The parameter of the method call the Value from the source
          //         - not from the event
          //**********************************************************************
          else if(dynInfo.isFromEvent()==false){
             try{
               Method getter=dynInfo.getSourceGetterMethod();
               arguments[i]=getter.invoke(sourceBean);
             }
             catch(Exception iex){
               iex.printStackTrace();
               return false;
             }
          }
       }
    }
    return true;
  }
  


  public Object invoke(Object proxy, Method method, Object[] methArgs) {
    // Treat method calls to "Object." methods.
    // Object methods are answered here, so the proxy behaves in hash collections and when printed
    // without touching the target.
    if(method.getDeclaringClass() == Object.class) {
      String methodName = method.getName();
      if (methodName.equals("hashCode")) {
        return proxyHashCode(proxy);
      } else if (methodName.equals("equals")) {
        return proxyEquals(proxy, methArgs[0]);
      } else if (methodName.equals("toString")) {
        return proxyToString(proxy);
      }
    }

    // The proxy's only job is to call the target method when the event method fires.
    if(method.getName().equals(eventMethod.getName())){
       System.out.println("TARGET METHOD INVOCATION!");
       try{
	 // Set Parameters of the method call
	 if(setDynamicParameters(methArgs))
           targetMethod.invoke(targetBean, arguments);
       } 
       catch(Exception iEx){ 
         iEx.printStackTrace();
       }
    }   
    // null is always returned, so listener methods are expected to return void.
    return null;
  }





  /**
   * Identity-based, which keeps it consistent with proxyEquals using ==.
   */
  protected Integer proxyHashCode(Object proxy) {
    return new Integer(System.identityHashCode(proxy));
  }

  protected Boolean proxyEquals(Object proxy, Object other) {
    return (proxy == other) ? Boolean.TRUE : Boolean.FALSE;
  }

  protected String proxyToString(Object proxy) {
    // proxy.hashCode goes back through invoke to proxyHashCode.
    return proxy.getClass().getName() + '@' + Integer.toHexString(proxy.hashCode());
  }
}
