/*
 * Base for progress receivers that own a native progress object, which is created in the
 * constructor, exposed through getNativeObjectPointer() and freed in finalize(). Subclasses supply
 * setProgress() and stop().
 */
package com.lormenix.tools;

public abstract class HWAPIProgressCallbackBase {

   public HWAPIProgressCallbackBase(){
      native_progress_object_=newNativeObject();
   }

   private native long newNativeObject();

   public abstract void setProgress(float val,boolean document_progress);

   /**
    * Records the value before calling the subclass, so getProgress() reflects only values passed
    * through here, not direct setProgress() calls; it reads 0.0 until the first call.
    */
   public final void setInternalProgress(float val,boolean document_progress){
      current_progress_=val;
      setProgress(val,document_progress);
   }

   public float getProgress(){
      return(current_progress_);
   }

   public abstract boolean stop();

   protected void finalize(){
      deleteNativeObject(native_progress_object_);
   }

   private native void deleteNativeObject(long native_progress_object_);

   public long getNativeObjectPointer(){
      return(native_progress_object_);
   }


   private float    current_progress_;
   private long native_progress_object_;

}
