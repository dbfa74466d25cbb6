/*
 * Carries one export request: the hierarchy tree, connection table, per-connection target
 * arguments, file name and location, and an export mode matching ExportBean's mode constants. All
 * values are fixed at construction and only read afterwards.
 */
package uni.linz.ssw.BeanWorkbench;

import java.util.EventObject;
import java.util.Vector;

public class ExportEvent extends EventObject
{
            
    private HierarchyTreeNode tree;         // The hierarchy tree to export
    private int mode;                       // The export mode: serialized, xml, ...
    private String location;                // The export file Location
    private String fileN;                   // The export file name
    /**
     * Rows indexed by AdapterTableModel's column constants.
     */
    private Object[][] connections;         // all connection Definitions
    /**
     * One argument array per connection row, at the same index.
     */
    private Vector targetMethodArgs;
    
    public ExportEvent(Object source, HierarchyTreeNode tree, Object[][] connections,
                       Vector targetMethodArgs, String location, String fileN, int mode)        
    {
       super(source);
       this.tree = tree;
       this.location = location;
       this.fileN = fileN;
       this.mode = mode;
       this.connections = connections;
       this.targetMethodArgs = targetMethodArgs;
    }

    public HierarchyTreeNode getTree()
    {
        return tree;
    }

    public int getMode()
    {
        return mode;
    }

    public String getLocation()
    {
        return location;
    }

    public String getFileName()
    {
        return fileN;
    }

    public Object[][] getConnections()
    {
        return connections;
    }

    public Vector getTargetMethodArgs()
    {
        return targetMethodArgs;
    }
}
