/*
 * Carries the result of a duplicate: an HWAPIError and an HWAPIObject, each wrapped from a raw
 * native handle by the package-private constructor, with chaining setters to replace either one.
 */
package com.lormenix.tools;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

public class HWAPIDuplicateOut {

   HWAPIDuplicateOut(long errhd,long objectPointer){
     error_  =new HWAPIError(errhd);
     object_ = new HWAPIObject(objectPointer);
   }

   public HWAPIError  error(){
      return(error_);
   }

   public HWAPIObject  object(){
      return(object_);
   }
   public HWAPIDuplicateOut setError(HWAPIError err) {
      error_=err;
      return(this);
   }
   public HWAPIDuplicateOut setObject(HWAPIObject object) {
      object_ = object;
      return(this);
   }
   
   private HWAPIError  error_;
   private HWAPIObject object_;

}
