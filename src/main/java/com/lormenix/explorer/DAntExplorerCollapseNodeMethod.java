/*
 * Carries the tree node that a collapse request applies to; the node is set once in the
 * constructor and is only read back.
 */
package com.lormenix.explorer;

import com.lormenix.explorer.tree.DAntTreeNode;

class DAntExplorerCollapseNodeMethod
{
   private DAntTreeNode node_;

   DAntExplorerCollapseNodeMethod( DAntTreeNode node )
   {
      node_ = node;
   }

   DAntTreeNode getNode()
   {
      return node_;
   }

}
