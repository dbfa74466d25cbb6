/*
 * Carries one change to the bean hierarchy: the father object, the BeanWrapper concerned and a
 * flag read through remove(). All three are fixed at construction and only read afterwards.
 */
package uni.linz.ssw.BeanWorkbench;

import java.util.EventObject;

public class HierarchyChangeEvent extends EventObject
{
  
  private Object fatherObject;
  private BeanWrapper newBeanWrapper;
  private boolean remove;
  
  public HierarchyChangeEvent(Object source, Object fatherObject,BeanWrapper newBeanWrapper,boolean remove)
  {
      super(source);
      this.fatherObject=fatherObject;
      this.newBeanWrapper=newBeanWrapper;
      this.remove=remove;
  }
  
  public Object getFatherObject()
  {
    return fatherObject;
  }
  
  public BeanWrapper getNewBeanWrapper()
  {
    return newBeanWrapper;
  }
  
  public boolean remove()
  {
    return remove;
  }  
    
}
