/*
 * Swing tree model over DAntTreeNode that lets the parent node decide where a child goes. The
 * parent reports the index it used, or a negative value to reject the child. The model then fires
 * the matching insert or remove event and informs the parent through nodeInserted or nodeRemoved.
 * Batch appends are sorted by display string first. An edit only discards the node's cached view
 * component so the renderer rebuilds it.
 */
package com.lormenix.explorer.tree;

import com.lormenix.explorer.DAntExplorer;

import java.util.Comparator;
import dino.util.DStringComparator;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class DAntTreeModel extends DefaultTreeModel {
	
	private DAntExplorer ant_explorer_;


	public DAntTreeModel(DAntTreeNode root, DAntExplorer ant_explorer) {
		super(root);
		ant_explorer_ = ant_explorer;
	}


	public void appendNode(DAntTreeNode parent, DAntTreeNode append) {
		// A negative index means the parent refused the node, and then no event is fired and
		// nodeInserted is not called.
		int afterIndex = parent.insert(append);
		if(afterIndex<0) return;
		
		int[] newIndexs = new int[1];
		newIndexs[0] = afterIndex;
		Object[] newChildren = new Object[1];
		newChildren[0] = append;
		if (listenerList != null && parent != null){
			fireTreeNodesInserted(this, getPathToRoot(parent), newIndexs, newChildren);
		}
		parent.nodeInserted(append);
	}
	
	
	public void appendNodes(DAntTreeNode parent, Object[] appending) {
		// The nodes are sorted before inserting, and the sorted nodes the parent takes are what
		// listeners and nodeInserted receive.
		appending = sortChildren(appending);
		int[] newIndexs;
		Vector counter = new Vector();
		Vector accepted = new Vector();
		for(int i = 0; i < appending.length; i++) {
			int afterIndex = parent.insert((DAntTreeNode)appending[i]);
			// Rejected nodes add neither an index nor a child, so both arrays passed to listeners
			// stay the same length.
			if(afterIndex>=0) {
				counter.add(new Integer(afterIndex));
				accepted.add(appending[i]);
			}
		}

        if (listenerList != null && parent != null) {
			newIndexs = new int[counter.size()];
			for(int i = 0; i < counter.size(); i++) {
				newIndexs[i] = ((Integer)counter.elementAt(i)).intValue();
			}
			fireTreeNodesInserted(this, getPathToRoot(parent), newIndexs, accepted.toArray());
		}

		// nodeInserted is called even when every node was rejected, with an empty array.
		DAntTreeNode[] inse = new DAntTreeNode[accepted.size()];
		for (int i = 0; i < accepted.size(); i++) {
			inse[i] = (DAntTreeNode)accepted.elementAt(i);
		}
		parent.nodeInserted(inse);
	}

	
	// orders the nodes by their display string, keeping nodes with equal strings together
	private Object[] sortChildren(Object[] sortchilds) {
		Comparator collator = DStringComparator.getComparator();
		// Nodes whose strings the comparator treats as equal share one Vector in input order, so
		// "b1","a","b1" comes out as "a","b1","b1" with both b1 nodes in their original order.
		TreeMap sorting_map = new TreeMap(collator);
		for (int i = 0; i < sortchilds.length; i++) {
			Vector content = (Vector)sorting_map.get(((DAntTreeNode)sortchilds[i]).toString());
			if (content == null)
				content = new Vector();
			content.addElement((DAntTreeNode)sortchilds[i]);
			sorting_map.put(((DAntTreeNode)sortchilds[i]).toString(),content);
		}
		// Every input node goes into exactly one Vector, so the counter fills this array
		// completely.
		Object[] sorted = new Object[sortchilds.length];
		Iterator iterator = sorting_map.values().iterator();

		int counter = 0;
		while (iterator.hasNext()) {
			Vector content = (Vector)iterator.next();
			for (int i = 0; i < content.size(); i++) {
				sorted[counter] = (DAntTreeNode)content.elementAt(i);
				counter++;
			}
		}
   		return sorted;
	}

 
	public void removeNode(DAntTreeNode parent, DAntTreeNode remove) {
		// A negative index means the node was not removed, and then no event is fired.
		int deleteIndex = parent.remove(remove);
		if(deleteIndex<0) return;

		int[] newIndexs = new int[1];
		Object[] newChildren = new Object[1];
		newIndexs[0] = deleteIndex;
		newChildren[0] = remove;
		
		nodesWereRemoved(parent, newIndexs, newChildren);
		parent.nodeRemoved(remove);
	}
	
	
	/**
	 * newValue itself is not stored on the node; clearing the cached view and firing nodeChanged
	 * makes the renderer build a new view component from the node's property handler.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		System.err.println("NEW VALUE: "+newValue+", class: "+newValue.getClass().getName());
		Object[] nodes = path.getPath();
		DAntTreeNode node = (DAntTreeNode)nodes[nodes.length - 1];
		node.view_component_=null;
		nodeChanged(node);
	}
	
	
}
