package uni.linz.ssw.BeanWorkbench;

import java.util.EventObject;
import java.util.Vector;

/**
 * Event carrying the imported tree, connections and target method arguments.
 */
public class ImportEvent extends java.util.EventObject{
  private HierarchyTreeNode tree;
  private Object[][] connections;
  private Vector targetMethodsArgs;
  
  /**
   * Constructor for ImportEvent which creates an
   * event with actual Imported content which has been imported
   */
  public ImportEvent( Object source, 
                      HierarchyTreeNode tree, 
                      Object[][] connections, 
                      Vector tMethArgs ){
    super( source );
    this.tree = tree;
    this.connections = connections;
    targetMethodsArgs = tMethArgs;
  }
  /**
   * get the tree of the imported content
   */
  public HierarchyTreeNode getTree(){
    return tree;
  }
  
  /**
   * Connections has following structure
   * Object[]: ret[0] = unused
   *           ret[1] = SourceObject(BeanWrapper)
   *           ret[2] = EventSetDescribtor
   *           ret[3] = ListenerMethod
   *           ret[4] = TargetObject(BeanWrapper)
   *           ret[5] = TargetMethodDesc
   */
  public Object[][] getConnections(){
    return connections;
  }
  /**
   * Returns a Vector with Arguments for the Target Method
   */
  public Vector getTargetMethodArguments(){
    return targetMethodsArgs;
  }
}
