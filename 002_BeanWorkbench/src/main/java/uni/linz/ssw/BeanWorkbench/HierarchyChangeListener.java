/*
 * Callback receiving each HierarchyChangeEvent through hierarchyChanged.
 */
package uni.linz.ssw.BeanWorkbench;

import java.util.EventListener;

public interface HierarchyChangeListener extends EventListener
{
  public void hierarchyChanged(HierarchyChangeEvent hCE);
}
