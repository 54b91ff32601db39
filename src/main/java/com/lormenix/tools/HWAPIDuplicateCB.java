/*
 * Owns a native callback object for duplicate operations. The constructor allocates it,
 * getNativeObjectPointer() exposes its handle for HWAPIDuplicate, setForceExit() forwards to it,
 * and finalize() frees it.
 */
package com.lormenix.tools;

import com.lormenix.hwapi.HWAPIError;

public class HWAPIDuplicateCB {

   private long native_callback_object_;

   public HWAPIDuplicateCB(){
      native_callback_object_=newNativeObject();
   }

   private native long newNativeObject();

   /**
    * The report methods have empty bodies, so a plain instance ignores errors and collection and
    * file notices; a subclass overrides them to react.
    */
   public  void error(HWAPIError err){
   }

   public  void currentCollection(String name){
     
   }

   public  void collectionCreated(String errors){
   }

   public  void fileCreated(String errors){
   }

   public  void setForceExit(boolean val) {
      nativeForceExit(val,native_callback_object_);
   }

   private native void nativeForceExit(boolean val,long native_callback_object_);

   protected void finalize(){
      deleteNativeObject(native_callback_object_);
   }

   private native void deleteNativeObject(long native_callback_object_);

   public long getNativeObjectPointer(){
      return(native_callback_object_);
   }

}
