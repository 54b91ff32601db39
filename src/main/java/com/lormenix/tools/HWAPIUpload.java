/*
 * Configures and runs an upload through one native object. The constructor creates it from the
 * HWAPI handle and the runtime class name, then attaches the callback's handle. The setters and
 * actions forward their arguments, with that handle, to matching native methods and return the
 * native result unchanged, so settings live only on the native side. Java fields keep the api,
 * callback and progress objects, so their finalizers cannot run while this object lives. Outcomes
 * come back as booleans and through errorMessage(), errorCode() and clearError().
 */
package com.lormenix.tools;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIAttribute;
import com.lormenix.hwapi.HWAPIStringArray;

/**
 * A HWAPIUpload provides the upload functionality for Java.
 *
 */
public class HWAPIUpload {

   /**
    * Covers api_, the two progress fields and callback_: outside the constructor and their own
    * setters no method reads them, so they serve to keep those objects reachable.
    */
   protected HWAPI                   api_;
   protected HWAPIProgressCallbackBase      document_progress_;
   protected HWAPIProgressCallbackBase      upload_progress_;
   /**
    * Handle of the native upload object; every forwarding method passes it, and finalize() frees
    * it.
    */
   private long                    native_upload_object_;
   protected HWAPIUploadCallbackBase callback_;

   public HWAPIUpload(HWAPI api,HWAPIUploadCallbackBase callback){
      // Both arguments are checked before any native call, since their handles are read
      // immediately below.
      if(api==null){
         throw(new IllegalArgumentException("api==null"));
      }
      if(callback==null){
         throw(new IllegalArgumentException("callback==null"));
      }
      api_      = api;
      callback_ = callback;
      // getClass() yields the runtime class, so a subclass passes its own name rather than this
      // class's name.
      native_upload_object_ =newNativeObject(api_.getNativeObjectPointer(),this.getClass().getName());
      // The callback is attached in a separate native call after creation, and setCallBack()
      // reuses that same call to swap it later.
      nativeSetCallBack(native_upload_object_,callback_.getNativeObjectPointer());
   }

   private native long newNativeObject(long api_native_object,String class_name);
   private native void nativeSetCallBack(long native_upload_object_,long callback);
   /**
    * callback must be non-null because its handle is read. The field is updated first so that the
    * new callback stays reachable once the native side holds its handle.
    */
   public void setCallBack(HWAPIUploadCallbackBase callback){
      callback_ = callback;
      nativeSetCallBack(native_upload_object_,callback_.getNativeObjectPointer());
   }

   /** 
    *  Set base directory.
    */ 
   public void setBaseDir(String val) {
      nativeSetBaseDir(native_upload_object_,val);
   }
   private native void nativeSetBaseDir(long native_upload_object_,String val);

   /** 
    *  Set start directory.
    */ 
   public void setStartDir(String val) {
      nativeSetStartDir(native_upload_object_,val);
   }
   private native void nativeSetStartDir(long native_upload_object_,String val);

   /**
    * Unlike the void setters around it, this returns the native boolean instead of discarding it.
    */
   public boolean setParent(String val) {
      return(nativeSetParent(native_upload_object_,val));
   }
   private native boolean nativeSetParent(long native_upload_object_,String val);

   public void setLanguage(String val) {
      nativeSetLanguage(native_upload_object_,val);
   }
   private native void nativeSetLanguage(long native_upload_object_,String val);

   public void setHostPort(String val) {
      nativeSetHostPort(native_upload_object_,val);
   }
   private native void nativeSetHostPort(long native_upload_object_,String val);

   public void setPrefix(String val) {
      nativeSetPrefix(native_upload_object_,val);
   }
   private native void nativeSetPrefix(long native_upload_object_,String val);

   public void setClearStatistics(boolean val) {
      nativeSetClearStatistics(native_upload_object_,val);
   }
   private native void nativeSetClearStatistics(long native_upload_object_,boolean val);

   public void setVersionUpgrade(boolean val) {
      nativeSetVersionUpgrade(native_upload_object_,val);
   }
   private native void nativeSetVersionUpgrade(long native_upload_object_,boolean val);

   public void setVersionCommit(boolean val) {
      nativeSetVersionCommit(native_upload_object_,val);
   }
   private native void nativeSetVersionCommit(long native_upload_object_,boolean val);

   public void setForcedCheckIn(boolean val) {
      nativeSetForcedCheckIn(native_upload_object_,val);
   }
   private native void nativeSetForcedCheckIn(long native_upload_object_,boolean val);

   public void setFullTitle(boolean val) {
      nativeSetFullTitle(native_upload_object_,val);
   }
   private native void nativeSetFullTitle(long native_upload_object_,boolean val);

   /**
    * The boolean switches from here through magicNumberTest() each forward their flag unchanged;
    * the Java object keeps no copy, so there are no getters for current values.
    */
   public void noChanges(boolean val) {
      nativeNoChanges(native_upload_object_,val);
   }
   private native void nativeNoChanges(long native_upload_object_,boolean val);

   public void insLinks(boolean val) {
      nativeInsLinks(native_upload_object_,val);
   }
   private native void nativeInsLinks(long native_upload_object_,boolean val);

   public void insRecursive(boolean val) {
      nativeInsRecursive(native_upload_object_,val);
   }
   private native void nativeInsRecursive(long native_upload_object_,boolean val);

   public void insCollections(boolean val) {
      nativeInsCollections(native_upload_object_,val);
   }
   private native void nativeInsCollections(long native_upload_object_,boolean val);

   public void replaceDocs(boolean val) {
      nativeReplaceDocs(native_upload_object_,val);
   }
   private native void nativeReplaceDocs(long native_upload_object_,boolean val);

   public void replaceOlder(boolean val) {
      nativeReplaceOlder(native_upload_object_,val);
   }
   private native void nativeReplaceOlder(long native_upload_object_,boolean val);

   public void insDot(boolean val) {
      nativeInsDot(native_upload_object_,val);
   }
   private native void nativeInsDot(long native_upload_object_,boolean val);

   public void insCollHead(boolean val) {
      nativeInsCollHead(native_upload_object_,val);
   }
   private native void nativeInsCollHead(long native_upload_object_,boolean val);

   public void printOther(boolean val) {
      nativePrintOther(native_upload_object_,val);
   }
   private native void nativePrintOther(long native_upload_object_,boolean val);

   public void exist(boolean val) {
      nativeExist(native_upload_object_,val);
   }
   private native void nativeExist(long native_upload_object_,boolean val);

   public void hmi(boolean val) {
      nativeHmi(native_upload_object_,val);
   }
   private native void nativeHmi(long native_upload_object_,boolean val);

   public void inheritRights(boolean val) {
      nativeInheritRights(native_upload_object_,val);
   }
   private native void nativeInheritRights(long native_upload_object_,boolean val);

   public void magicNumberTest(boolean val) {
      nativeMagicNumberTest(native_upload_object_,val);
   }
   private native void nativeMagicNumberTest(long native_upload_object_,boolean val);

   /**
    * setType() and addType() report the native boolean; addDefaultType() and addAttrs() have void
    * natives and give no result.
    */
   public boolean setType(String name,String val) {
      return(nativeSetType(native_upload_object_,name,val));
   }
   private native boolean nativeSetType(long native_upload_object_,String name,String val);
   
   public boolean addType(String attrsel,String val,String type) {
      return(nativeAddType(native_upload_object_,attrsel,val,type));
   }
   private native boolean nativeAddType(long native_upload_object_,String attrsel,String val,String type);
   
   public void addDefaultType(String name,String val) {
      nativeAddDefaultType(native_upload_object_,name,val);
   }
   private native void nativeAddDefaultType(long native_upload_object_,String name,String val);
   
   public void addAttrs(String val) {
      nativeAddAttrs(native_upload_object_,val);
   }
   private native void nativeAddAttrs(long native_upload_object_,String name);
   
   /**
    * Both arguments are dereferenced for their handles, so neither may be null.
    */
   public void setRequiredAttrs(HWAPIAttribute datestyle,HWAPIStringArray valid_languages) {
      nativeSetRequiredAttrs(native_upload_object_,datestyle.getNativeObjectPointer(),valid_languages.getNativeObjectPointer());
   }
   private native void nativeSetRequiredAttrs(long native_upload_object_,long attr,long languages);
   
   /**
    * val must be non-null. Storing it before forwarding keeps the progress object, whose
    * finalize() frees its native object, alive as long as this upload.
    */
   public void setUploadProgress(HWAPIProgressCallbackBase val) {
      upload_progress_ = val;
      nativeSetUploadProgress(native_upload_object_,upload_progress_.getNativeObjectPointer());
   }
   private native void nativeSetUploadProgress(long native_upload_object_,long val);
   
   /**
    * Follows the same pattern as setUploadProgress(), for the document progress receiver.
    */
   public void setDocumentProgress(HWAPIProgressCallbackBase val) {
      document_progress_ = val;
      nativeSetDocumentProgress(native_upload_object_,document_progress_.getNativeObjectPointer());
   }
   private native void nativeSetDocumentProgress(long native_upload_object_,long val);

   /**
    * Returns the native result as is; error text and code are queried separately further down.
    */
   public boolean load() {
      return(nativeLoad(native_upload_object_));
   }
   private native boolean nativeLoad(long native_upload_object_);
   
   /**
    * list and dirs are dereferenced for their handles and must be non-null; target and metaonly
    * pass through unchanged.
    */
   public boolean loadFiles(HWAPIStringArray list,HWAPIStringArray dirs,String target,boolean metaonly) {
      return(nativeLoadFiles(native_upload_object_,list.getNativeObjectPointer(),dirs.getNativeObjectPointer(),target,metaonly));
   }
   private native boolean nativeLoadFiles(long native_upload_object_,long filelist,long dirlist,String target,boolean metaonly);
   
   public void setLoadFiles(boolean val) {
      nativeSetLoadFiles(native_upload_object_,val);
   }
   private native void nativeSetLoadFiles(long native_upload_object_,boolean val);
   
   /**
    * Returns the array built by native code directly, with no copy on the Java side.
    */
   public HWAPIAttribute[] getStatistics() {
      return(nativeGetStatistics(native_upload_object_));
   }
   private native HWAPIAttribute[] nativeGetStatistics(long native_upload_object_);

   public void clearStatistics() {
      nativeClearStatistics(native_upload_object_);
   }
   private native void nativeClearStatistics(long native_upload_object_);

   public String errorMessage() {
      return(nativeErrorMessage(native_upload_object_));
   }
   private native String nativeErrorMessage(long native_upload_object_);

   public int errorCode() {
      return(nativeErrorCode(native_upload_object_));
   }
   private native int nativeErrorCode(long native_upload_object_);
  
   public void clearError() {
      nativeClearError(native_upload_object_);
   }
   private native void nativeClearError(long native_upload_object_);

   /**
    * Frees only the upload object; the callback and progress objects free their own native objects
    * in their finalizers.
    */
   protected void finalize(){
      deleteNativeObject(native_upload_object_);
   }
   private native void deleteNativeObject(long native_upload_object_);
}
