package uni.linz.ssw.BeanWorkbench;

import java.util.EventObject;

/**Sent when a bean has changed*/
public class BeanChangeEvent extends EventObject{
  /**
   * This is the bean that changed, kept separately from the object that sent the event.
   */
  private Object bean;

  public BeanChangeEvent(Object source,Object bean){
    super(source);
    this.bean=bean;
  }

  public Object getBean(){
    return bean;
  }
}
