/*
 * Carries a symlink request: the source ants, a destination ant, a names array and a version
 * string. All are set at construction and returned unchanged by the getters.
 */
package com.lormenix.explorer;

import dino.ant.DAnt;

class DAntExplorerSymlinkMethod
{
   private DAnt srcs_[];
   private DAnt destination_;
   private String names_[];
   private String version_;

   DAntExplorerSymlinkMethod( DAnt[] srcs, DAnt destination, String[] names, String version )
   {
      srcs_ = srcs;
      destination_ = destination;
      names_ = names;
      version_ = version;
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

   String getVersion()
   {
      return version_;
   }

}
