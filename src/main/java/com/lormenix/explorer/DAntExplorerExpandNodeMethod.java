/*
 * Carries the tree node that an expand request applies to; it is fixed at construction and only
 * read back.
 */
package com.lormenix.explorer;

import com.lormenix.explorer.tree.DAntTreeNode;

class DAntExplorerExpandNodeMethod
{
   private DAntTreeNode node_;

   DAntExplorerExpandNodeMethod( DAntTreeNode node )
   {
      node_ = node;
   }

   DAntTreeNode getNode()
   {
      return node_;
   }

}
