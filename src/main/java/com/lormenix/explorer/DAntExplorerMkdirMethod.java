/*
 * Carries a mkdir request: the parent tree node and the new name. Both are fixed at construction
 * and returned unchanged by the getters.
 */
package com.lormenix.explorer;

import com.lormenix.explorer.tree.DAntTreeNode;

class DAntExplorerMkdirMethod
{
   private DAntTreeNode parent_;
   private String name_;

   DAntExplorerMkdirMethod( DAntTreeNode parent_node, String name )
   {
      parent_ = parent_node;
      name_ = name;
   }

   DAntTreeNode getParent()
   {
      return parent_;
   }

   String getName()
   {
      return name_;
   }

}
