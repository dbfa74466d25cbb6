/*
 * Shows a tree of beans, one HierarchyTreeNode per bean, and answers lookups over it by bean
 * identity or by the wrapper's bean name. Lookups and walks start at rootNode and descend
 * depth-first in pre-order, returning the first match, so most of them need a root. addTreeNode
 * and removeTreeNode edit the node structure, then rebuild the DefaultTreeModel so the display
 * refreshes, hiding the tree meanwhile. Selecting a node clears the focus mark on every wrapper
 * and sets it on the selected one.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.Component;
import java.awt.Cursor;
import java.beans.Beans;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class HierarchyBean extends JTree implements Serializable,TreeSelectionListener
{
  /**
     bp is the BeanPool which links the Hierarchy to the
     real Beans.<BR>    
     rootNode is the root of all other TreeNodes in the tree.<BR>
     treeModel is a the data model for the Tree of TreeNodes.<BR>
   */  
    private BeanPool bp;
    private HierarchyTreeNode rootNode;
    private DefaultTreeModel treeModel;
    
    public HierarchyBean()
    {
	// The tree stays hidden until a root is installed by setRootNode or addTreeNode.
	setVisible(false);
	addTreeSelectionListener(this);
    }
    
    public void setBeanPool(BeanPool bp)
    {
	this.bp=bp;
    }
    
  // JTree functionality
    public void setRootNode(HierarchyTreeNode rNode)
    {
	setVisible(false); // avoid flickering
	rootNode=rNode;
	// A new model is built instead of notifying the old one, so the whole tree is redrawn from
	// rNode.
	treeModel=new DefaultTreeModel(rootNode);
	setModel(treeModel);
	setVisible(true);
    }
    
    public HierarchyTreeNode getRootNode()
    {
	return(rootNode);
    }

    public Object getRootObject()
    {
	return rootNode.getBean();
    }

    public BeanWrapper getRootBeanWrapper()
    {
	return(rootNode.getBeanWrapper());
    }

    // Here is the real work done
    private HierarchyTreeNode searchNode(Object containObj,HierarchyTreeNode from)
    { // start search of hierarchy object -> recursive descent
      // Identity comparison: an equal but distinct bean object does not match.
      if(from.getBean()==containObj) return from;
      Enumeration e=from.children();
      while(e.hasMoreElements())
	{
	    HierarchyTreeNode ret=searchNode(containObj,(HierarchyTreeNode)e.nextElement());
	    if(ret!=null) return ret;
	}
      return null;
    }
    
    // Here is the real work done
    private HierarchyTreeNode searchNode(String objName,HierarchyTreeNode from)
    { // start search of hierarchy object -> recursive descent
      // Names are compared with equals and the first node in pre-order wins, so of two beans
      // sharing a name the one visited first is returned.
      if(from.getUniqueName().equals(objName))
	  {
              System.out.println("found");
              return from;
	  }
      Enumeration e=from.children();
      while(e.hasMoreElements())
	{
	    HierarchyTreeNode ret=searchNode(objName,(HierarchyTreeNode)e.nextElement());
	    if(ret!=null) return ret;
	}
      return null;
    }
    
    public String getObjectName(Object obj)
    {
	// Needs a root node; an object not in the tree gives an empty string rather than null.
	HierarchyTreeNode tmp=searchNode(obj,rootNode);
	if(tmp!=null) return tmp.getUniqueName();
	else return "";
    }
    
    public Object getObjectByName(String name)
    {
	HierarchyTreeNode tmp=searchNode(name,rootNode);
	if(tmp!=null) return tmp.getBean();
	return null;
    }
    
    public BeanWrapper getBeanWrapperByName(String name)
    {
      	HierarchyTreeNode tmp=searchNode(name,rootNode);
	if(tmp!=null) return tmp.getBeanWrapper();
	return null;
    }

    public BeanWrapper getFatherWrapper(BeanWrapper child)
    {
      // The root has no father; testing for it first avoids taking getParent of the root, which is
      // null.
      if(child==rootNode.getBeanWrapper())
	return null;
      
      // The child is looked up by bean name, so the father returned is that of the first node
      // carrying this name.
      HierarchyTreeNode tmp=searchNode(child.getBeanName(),rootNode);
    	if(tmp!=null)
	  return ((HierarchyTreeNode)tmp.getParent()).getBeanWrapper();
	else return null;
    }
    
    public String getSourcePath(Object obj)
    {
    	HierarchyTreeNode tmp=searchNode(obj,rootNode);
      	if(tmp!=null)
	    return tmp.getSourcePath();
	else return null;

    }
    
    // recursive methods for navigation through the tree
    
    private void getAllObjects(Vector allObjects,HierarchyTreeNode from)
    {
	allObjects.addElement(from.getBean());
	Enumeration e=from.children();
	while(e.hasMoreElements())
	    getAllObjects(allObjects,(HierarchyTreeNode)e.nextElement());	
    }
    
    public Vector getAllObjects()
    {
	Vector aObjects=new Vector(10);
	getAllObjects(aObjects,rootNode);
	return aObjects;
    }

    public int countAllObjects()
    {
      // Checked here because getAllObjectNames relies on getAllBeanWrappers, which returns null
      // when there is no root.
      if(rootNode==null) return 0;
      return getAllObjectNames().length;
    }

    public void setAllCursors(Cursor c)
    {
          BeanWrapper[] bws=getAllBeanWrappers();
          if(bws!=null)
            {
              for(int i=0;i<bws.length;i++)
                {
                  bws[i].setCursor(c);
                  // The cursor goes on the wrapper and, when the bean is a Component, also on the
                  // bean, reached through Beans.getInstanceOf.
                  if(Beans.isInstanceOf(bws[i].getBean(), Component.class))
                  {
                    Component cBean=(Component)Beans.getInstanceOf(bws[i].getBean(), Component.class);
                    cBean.setCursor(c);
                  }
                }
            }
    }
    
    public void setVisibleAllInvisibleBeans(boolean b)
    {
          BeanWrapper[] bws=getAllBeanWrappers();
          if(bws!=null)
            {
              for(int i=0;i<bws.length;i++)
                {                
                  // Only wrappers whose isVisibleBean() is false are touched; the others keep
                  // their visibility.
                  if(!bws[i].isVisibleBean())
                    {
                      bws[i].setVisible(b);                      
                    }
                }
            }
    }


    public String[] getAllObjectNames()
    {
	BeanWrapper[] aBeanW=getAllBeanWrappers();
	String[] names=new String[aBeanW.length];
	for(int i=0;i<aBeanW.length;i++)
	  names[i]=aBeanW[i].getBeanName();
	return names;
    }
    
    private void getAllBeanWrappers(Vector allWrappers,HierarchyTreeNode from)
    {
	allWrappers.addElement(from.getBeanWrapper());
	Enumeration e=from.children();
	while(e.hasMoreElements())
	    getAllBeanWrappers(allWrappers,(HierarchyTreeNode)e.nextElement());	
    }
    
    public BeanWrapper[] getAllBeanWrappers()
    {
      // Without a root this returns null, not an empty array; callers must check, as setAllCursors
      // does.
      if(rootNode!=null)
      {
      Vector aWrappers=new Vector(10);
      getAllBeanWrappers(aWrappers,rootNode);
      // now transform the vector to an array
      BeanWrapper[] aBW=new BeanWrapper[aWrappers.size()];
      Enumeration e=aWrappers.elements();
      int i=0;
      while(e.hasMoreElements())
	{
	  aBW[i]=(BeanWrapper)e.nextElement();
	  i++;
	}
      
      return aBW;
      }
      return null;
    }
  
  public void addTreeNode(Object fatherObj,BeanWrapper newWrapper,String sourcePath)
  {
    setVisible(false);
    // The first node added becomes the root and fatherObj is ignored; later nodes are attached as
    // the last child of the node holding fatherObj.
    if (rootNode==null)
      rootNode=new HierarchyTreeNode(newWrapper, sourcePath);
    else
    {
      HierarchyTreeNode fatherNode=searchNode(fatherObj,rootNode);
      // If fatherObj is not in the tree, the new wrapper is dropped with only a console message,
      // yet the model is still rebuilt below.
      if (fatherNode!=null)
      {
	fatherNode.add(new HierarchyTreeNode(newWrapper, sourcePath));
      } else System.out.println("HierarchyBean: Node not found");
    }
    treeModel=new DefaultTreeModel(rootNode);
    setModel(treeModel);
    setVisible(true);
  }


    public void removeTreeNode(Object delObject)
    {
      setVisible(false);
      HierarchyTreeNode node=searchNode(delObject,rootNode);
      if(node!=null)
      {
        System.out.println(node.getUniqueName());
	HierarchyTreeNode father=(HierarchyTreeNode)node.getParent();
        // The root has no parent, so removing the root's bean leaves the tree unchanged; any other
        // node is detached together with its whole subtree.
        if (father!=null)
	     father.remove(node);
      }
      treeModel=new DefaultTreeModel(rootNode);
      setModel(treeModel);
      setVisible(true);
    }
    // removes all focus marks in the visual Environment
    // uses BeanWrapper
    
    public void removeAllFocus()
    {
	if(rootNode!=null)
	{
	    // The root is unmarked here and each child subtree by the overload below, so every wrapper
	    // ends with focus false.
	    rootNode.getBeanWrapper().setFocus(false); // unmark the Root
	    Enumeration e=rootNode.children();	    
	    while(e.hasMoreElements())
	    {
		removeAllFocus((HierarchyTreeNode)e.nextElement());
	    }
	}
    }
    
    public void removeAllFocus(HierarchyTreeNode from)
    {
	from.getBeanWrapper().setFocus(false);
	Enumeration e=from.children();

	while(e.hasMoreElements())	
	removeAllFocus((HierarchyTreeNode)e.nextElement());
		
    }
    


    // Listener realisation
    public void valueChanged(TreeSelectionEvent treeEv)
    { // new TreeNode selected -> mark it
      TreePath newTpath=treeEv.getNewLeadSelectionPath();
	if(newTpath!=null)
	{
	    HierarchyTreeNode newLastNode=(HierarchyTreeNode)newTpath.getLastPathComponent();
	   
    	    // Clearing first leaves exactly one node marked after each selection change.
    	    removeAllFocus();
	     // Use BeanWrapper to mark
	     newLastNode.getBeanWrapper().setFocus(true);
	}
	else // unmark all selections and paths
	{
	    // With no lead selection, the root's children and their subtrees are unmarked, starting
	    // below the root.
	    Enumeration e=rootNode.children();	    
	    while(e.hasMoreElements())
		{
		    removeAllFocus((HierarchyTreeNode)e.nextElement());
		}
	}
    }
}
