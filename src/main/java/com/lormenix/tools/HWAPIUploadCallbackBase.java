/*
 * Abstract receiver for upload questions and messages. The int constants are the answer codes that
 * HWAPIUploadCallbackDefault returns from its confirm methods, e.g. IGNORE or RETRY from
 * confirm(). The base creates the native callback object whose handle HWAPIUpload attaches, and
 * frees it in finalize().
 */
package com.lormenix.tools;

public abstract class HWAPIUploadCallbackBase {

   /**
    * NOOP is the only negative code, and the default implementation never returns it.
    */
   public static final int NOOP   = -1;
   public static final int RETRY  = 0;
   public static final int IGNORE = 1;
   public static final int FOLLOW = 2;
   public static final int REPLACE= 3;


   public HWAPIUploadCallbackBase(){
      native_callback_object_ = newNativeObject(); 
   }
   private native long newNativeObject();

   public abstract int confirm(String info);
   public abstract int confirmExist(String info);
   public abstract int confirmLink(String info);
   public abstract void message(String info);
   public abstract void uploadError(String description);
   public abstract void fatalError(String description);

   protected void finalize(){
      deleteNativeObject(native_callback_object_);
   }
   private native void deleteNativeObject(long native_callback_object_);

   public long getNativeObjectPointer(){
      return(native_callback_object_);
   }

   private long native_callback_object_;
}
