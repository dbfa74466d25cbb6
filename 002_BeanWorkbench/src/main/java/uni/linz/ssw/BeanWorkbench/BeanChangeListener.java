package uni.linz.ssw.BeanWorkbench;

import java.util.EventListener;

/**Interface for listener who want to be notified when a bean have changed*/
public interface BeanChangeListener extends EventListener{
  /**
   * Called with an event whose getBean returns the changed bean.
   */
  public void beanChanged(BeanChangeEvent evt);
}
