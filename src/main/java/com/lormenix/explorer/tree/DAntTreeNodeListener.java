/*
 * Notified with node arrays when a DAntTreeNode's full child list changes.
 */
package com.lormenix.explorer.tree;

public interface DAntTreeNodeListener {

    public void nodesInserted(DAntTreeNode nodes[]);
    public void nodesRemoved(DAntTreeNode nodes[]);
};
