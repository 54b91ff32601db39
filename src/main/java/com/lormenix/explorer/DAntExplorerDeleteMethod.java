/*
 * Carries the ants of a delete request and the flag read back by isRecursiv; both are fixed at
 * construction.
 */
package com.lormenix.explorer;

import dino.ant.DAnt;

class DAntExplorerDeleteMethod
{
   private DAnt ants_[];
   private boolean recursiv_;

   DAntExplorerDeleteMethod( DAnt ants[], boolean rec )
   {
      ants_ = ants;
      recursiv_ = rec;
   }

   DAnt[] getAnts()
   {
      return ants_;
   }

   boolean isRecursiv()
   {
      return recursiv_;
   }

}
