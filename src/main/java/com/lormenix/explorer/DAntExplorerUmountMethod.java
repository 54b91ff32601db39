/*
 * Carries the ant that an unmount request applies to; it is fixed at construction.
 */
package com.lormenix.explorer;

import dino.ant.DAnt;

class DAntExplorerUmountMethod
{
   private DAnt ant_;

   DAntExplorerUmountMethod( DAnt ant_to_unmount )
   {
      ant_ = ant_to_unmount;
   }

   DAnt getAnt()
   {
      return ant_;
   }

}
