/*
 * Abstract receiver for unload events. A subclass implements every notification, the progress and
 * force-exit hooks, and getError(). This base creates the native callback object in its
 * constructor, hands its handle to HWAPIUnload through getNativeObjectPointer(), and frees it in
 * finalize().
 */
package com.lormenix.tools;

import com.lormenix.hwapi.HWAPIError;

/*
   abstract class HWAPIUnloadCallbackBase is a abstract class.
   You have to overwrite all functions to make your personal
   implementation for message and interface handling.
*/

public abstract class HWAPIUnloadCallbackBase {

   public HWAPIUnloadCallbackBase(){
      native_callback_object_ = newNativeObject();
   }
   private native long newNativeObject();

   public abstract void fileCreated(String what);
   public abstract void dirCreated(String what);
   public abstract void linkCreated(String what);
   public abstract void currentObject(String what);
   public abstract void currentCollection(String what);
   public abstract void setProgress(int progress);
   /**
    * HWAPIUnloadCallbackDefault pairs these two: setForceExit() stores the flag and forceExit()
    * returns it.
    */
   public abstract void setForceExit(boolean exit);
   public abstract boolean forceExit();
   public abstract void error(String where);
   public abstract void errorCode(int code,int line,String where);
   public abstract HWAPIError getError();

   protected void finalize(){
      deleteNativeObject(native_callback_object_);
   }
   private native void deleteNativeObject(long native_callback_object_);

   public long getNativeObjectPointer(){
      return(native_callback_object_);
   }

   private long native_callback_object_;
}
