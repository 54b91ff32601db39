/*
 * Wraps a native pointer-to-object value. It can report whether the pointer is set, give the
 * target's object identifier, and return the target as an HWAPIObject or its class definition as
 * an HWDCAPIClassDefinition, each built from a native pointer. The handle is created in a
 * constructor and released in finalize.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIObject;

public class
HWDCAPIPointer
{
  private long native_pointer_;

  public
  HWDCAPIPointer()
  {
    native_pointer_ = nativeNewPointer();
  } 

  private native long 
  nativeNewPointer();

  public
  HWDCAPIPointer(long pointer)
  {
    native_pointer_ = nativeNewPointer(pointer);
  } 

  private native long 
  nativeNewPointer(long pointer);

  public boolean
  isSet()
  {
    return nativeIsSet(native_pointer_);
  } 

  private native boolean 
  nativeIsSet(long pointer);

  public String
  objectidentifier()
  {
    return nativeObjectIdentifier(native_pointer_);
  }

  private native String 
  nativeObjectIdentifier(long pointer);

  public HWAPIObject 
  object()
  {
    // Always returns a new wrapper, even when isSet() is false; the wrapper holds whatever pointer
    // the native call returns.
    return new HWAPIObject(nativeObject(native_pointer_));
  }

  private native long 
  nativeObject(long pointer);

  public long
  getNativeObjectPointer()
  {
    return native_pointer_;
  }

  public HWDCAPIClassDefinition 
  classdef()
  {
    // Class definition of the target, wrapped from the pointer the native call returns.
    return new HWDCAPIClassDefinition(nativeClassDefinition(native_pointer_));
  }

  private native long 
  nativeClassDefinition(long pointer);

  protected void
  finalize()
  {
    nativeDelete(native_pointer_);
  }

  private native void
  nativeDelete(long pointer);

  public String
  toString()
  {
    // Textual form is the object identifier only, so two pointers to the same object print the
    // same.
    return objectidentifier();
  }
}
