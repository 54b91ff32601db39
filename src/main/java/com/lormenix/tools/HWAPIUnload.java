/*
 * Configures and runs an unload through three native objects built in the constructor: a stub
 * wrapping the HWAPI handle, a file I/O object, and the unload object made from both plus the
 * callback's handle. Every setter and unload() forwards to the unload object and returns the
 * native result unchanged, and no settings are kept on the Java side. finalize() frees the three
 * objects in the reverse order of their creation.
 */
package com.lormenix.tools;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIStringArray;

/**
 * A HWAPIUnload provides the Unload functionality for Java.
 *
 */
public class HWAPIUnload {

   /**
    * Holding api and callback keeps them reachable while this object lives, so the callback's
    * finalizer cannot run earlier and free the native object whose handle the unload object was
    * given.
    */
   private HWAPI api_;
   private long native_apistub_object_;
   private long native_transparent_file_io_;
   private HWAPIUnloadCallbackBase callback_;
   private long native_unload_object_;

   public HWAPIUnload(HWAPI api,HWAPIUnloadCallbackBase callback){

      // Both arguments are checked up front because their handles are read below; a null callback
      // would otherwise fail only after the stub and file I/O objects were already allocated.
      if(api==null){
        throw(new IllegalArgumentException("api==null"));
      }

      if(callback==null){
        throw(new IllegalArgumentException("callback==null"));
      }

      api_      = api;
      callback_ = callback;
      // Order matters: the final unload object takes the stub and file I/O handles, so both must
      // exist first.
      native_apistub_object_ = newNativeApiStub(api_.getNativeObjectPointer());
      native_transparent_file_io_=newNativeTransparentFileIO();
      native_unload_object_  =newNativeObject(native_apistub_object_,callback_.getNativeObjectPointer(),native_transparent_file_io_);
   }

   private native long newNativeApiStub(long API_handle);
   private native long newNativeTransparentFileIO();
   private native long newNativeObject(long handle_hwapi_stub,long callback_handle,long transparent_file_io_handle);

   /**
    * parent is dereferenced for its native handle, so null throws NullPointerException; the
    * boolean comes straight from native code.
    */
   public boolean setParent(HWAPIStringArray parent){
      return(nativeSetParent(native_unload_object_,parent.getNativeObjectPointer()));
   }
   private native boolean nativeSetParent(long native_unload_object_,long parent);

   public boolean setTargetDir(String targetdir){
      return(nativeSetTargetDir(native_unload_object_,targetdir));
   }
   private native boolean nativeSetTargetDir(long native_unload_object_,String targetdir);

   public boolean setBaseDir(String basedir){
      return(nativeSetBaseDir(native_unload_object_,basedir));
   }
   private native boolean nativeSetBaseDir(long native_unload_object_,String basedir);

   public boolean setBase(String base){
      return(nativeSetBase(native_unload_object_,base));
   }
   private native boolean nativeSetBase(long native_unload_object_,String base);

   public void includeParent(boolean val){
      nativeIncludeParent(native_unload_object_,val);
   }
   private native void nativeIncludeParent(long native_unload_object_,boolean val);

   /**
    * Unloads a collection and all its subcollections
    */
   public void setRecursive(boolean val){
      nativeSetRecursive(native_unload_object_,val);
   }
   private native void nativeSetRecursive(long native_unload_object_,boolean val);

   public void setNoBase(boolean val){
      nativeSetNoBase(native_unload_object_,val);
   }
   private native void nativeSetNoBase(long native_unload_object_,boolean val);

   public void setHMI(boolean val){
      nativeSetHMI(native_unload_object_,val);
   }
   private native void nativeSetHMI(long native_unload_object_,boolean val);

   public void setLinks(boolean val){
      nativeSetLinks(native_unload_object_,val);
   }
   private native void nativeSetLinks(long native_unload_object_,boolean val);

   public void setDownloadShortcuts(boolean val){
      nativeSetDownloadShortcuts(native_unload_object_,val);
   }
   private native void nativeSetDownloadShortcuts(long native_unload_object_,boolean val);

   public void setScopeTarget(String val){
      nativeSetScopeTarget(native_unload_object_,val);
   }
   private native void nativeSetScopeTarget(long native_unload_object_,String val);

   public boolean unload(){
      return(nativeUnload(native_unload_object_));
   }
   private native boolean nativeUnload(long native_unload_object_);

   /**
    * Frees the unload object before the two objects it was built from, then drops the Java
    * references.
    */
   protected void finalize(){
      deleteNativeObject(native_unload_object_);
      deleteNativeTransparentFileIO(native_transparent_file_io_);
      deleteNativeApiStub(native_apistub_object_);
      api_      = null;
      callback_ =null; 
   }
   private native void deleteNativeApiStub(long native_apistub_object_);
   private native void deleteNativeTransparentFileIO(long native_transparent_file_io_);
   private native void deleteNativeObject(long native_unload_object_);
}
