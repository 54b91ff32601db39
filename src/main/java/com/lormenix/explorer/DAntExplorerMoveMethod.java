/*
 * Carries a move request: the source ants, the destination ant and a names array. They are stored
 * as given and returned unchanged by the getters.
 */
package com.lormenix.explorer;

import dino.ant.DAnt;

class DAntExplorerMoveMethod
{
   private DAnt srcs_[];
   private DAnt destination_;
   private String names_[];

   DAntExplorerMoveMethod( DAnt[] srcs, DAnt destination, String[] names )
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
