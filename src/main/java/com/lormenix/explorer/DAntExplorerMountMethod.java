/*
 * Carries the DUrl of a mount request; it is fixed at construction and returned by getDUrl.
 */
package com.lormenix.explorer;

import dino.mount.DUrl;

class DAntExplorerMountMethod
{
   private DUrl location_;


   DAntExplorerMountMethod( DUrl location )
   {
      location_ = location;
   }

   DUrl getDUrl()
   {
      return location_;
   }

}
