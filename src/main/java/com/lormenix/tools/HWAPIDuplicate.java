/*
 * Runs a duplicate request by passing the fields of an HWAPIDuplicateIn to one native call and
 * returning that call's HWAPIDuplicateOut unchanged.
 */
package com.lormenix.tools;

public class HWAPIDuplicate {

   public HWAPIDuplicate(){
   }

   public HWAPIDuplicateOut duplicate(HWAPIDuplicateIn in) {
      if(in==null){
         throw(new IllegalArgumentException("null"));
      }

      // Each accessor fills in its default when unset, so an empty destination string, freshly
      // constructed string arrays and a new callback can reach native code.
      return(
         nativeDuplicate(
             in.destinationParentIdentifier()
            ,in.attributeSelector().getNativeObjectPointer()
            ,in.objectIdentifier().getNativeObjectPointer()
            ,in.api().getNativeObjectPointer()
            ,in.cb().getNativeObjectPointer()
         )
      );

   }
   private native com.lormenix.tools.HWAPIDuplicateOut nativeDuplicate(String destinationparent,long attributeselector,long objectidentifiers,long api,long cb);
}
