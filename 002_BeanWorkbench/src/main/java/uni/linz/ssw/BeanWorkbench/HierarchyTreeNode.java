package uni.linz.ssw.BeanWorkbench;

import javax.swing.tree.DefaultMutableTreeNode;

public class HierarchyTreeNode extends DefaultMutableTreeNode
{
    /**
     this class implements the visible representation of the
     hierarchy as a TreeNode for each Bean in the tool.
      
      wrapper contains the Bean represented by this TreeNode
      sourcePath contains the path and dependencies for this Bean
      */  
  BeanWrapper wrapper;
  /**
   * The tree label is the bean name taken at construction. Later renaming or setBeanWrapper does
   * not change it.
   */
  String sourcePath;
  
  public HierarchyTreeNode(BeanWrapper wrapper,String sourcePath)
  {
    super(wrapper.getBeanName()); 
    this.wrapper=wrapper;
    this.sourcePath=sourcePath;
  }
  
  public String getUniqueName()
  {
    return wrapper.getBeanName(); // must be unique as the wanted pointer to the object
  }
  
  public BeanWrapper getBeanWrapper()
  {
    return wrapper;
  }
  
  public void setBeanWrapper(BeanWrapper bw)
  {
    // Only the wrapper is replaced; the displayed user object keeps the old bean name.
    wrapper=bw;
  }
    
  public Object getBean()
  {
      return wrapper.getBean(); // only give the pointer
  }
  
  public String getSourcePath()
  {
    return sourcePath;
  }
    
}
