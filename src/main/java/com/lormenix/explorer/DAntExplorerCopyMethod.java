/*
 * Bundles the arguments of a copy request: the source ants, one destination ant and a names array.
 * The given references are stored unchanged and handed back by the getters.
 */
package com.lormenix.explorer;

import dino.ant.DAnt;

class DAntExplorerCopyMethod
{
   /**
    * These fields are protected rather than private, so subclasses and same-package code can reach
    * them without going through the getters.
    */
   protected DAnt[] srcs_;
   protected DAnt destination_;
   protected String[] names_;

   DAntExplorerCopyMethod( DAnt[] srcs, DAnt destination, String[] names )
   {
      srcs_ = srcs;
      destination_ = destination;
      names_ = names;
   }

   DAnt[] getSourceAnts()
   {
      return srcs_;
   }

   DAnt getDestinationAnt()
   {
      return destination_;
   }

   String[] getSourceNames()
   {
      return names_;
   }

}
