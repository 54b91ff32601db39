/*
 * Wraps a native set of named parameter values. insert, remove, count and the parameter lookups
 * all pass the native handle to matching native calls and report failures as HWAPIError results.
 * Lookup by name follows the create-then-fill pattern and returns null on error. Alongside the
 * native set, inserted values are also kept in a Java map.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIError;

import java.util.HashMap;

public class
HWDCAPIParameters
{
  /**
   * Native handle created by one of the constructors and released in finalize.
   */
  private long native_parameters_;

  public
  HWDCAPIParameters()
  {
    native_parameters_ = nativeNewParameters();
  }

  private native long 
  nativeNewParameters();

  // values inserted so far, keyed by parameter name
  private HashMap elements_ = new HashMap();

  public
  HWDCAPIParameters(long parameters)
  {
    native_parameters_ = nativeNewParameters(parameters);
  }

  private native long 
  nativeNewParameters(long parameters);

  // element management: 
  public HWAPIError
  insert(String key, HWDCAPIValue value)
  {
    // remember the key mapping:
    elements_.put(key, value);
    // The value goes into elements_ before the native insert, whatever error comes back. Holding
    // it there keeps that HWDCAPIValue from being finalized while this object is reachable. remove
    // leaves elements_ unchanged.
    return new HWAPIError(nativeInsert(native_parameters_, key, value.getNativeObjectPointer()));
  }

  private native long 
  nativeInsert(long pointer, String key, long value);

  public HWAPIError
  remove(String key)
  {
    return new HWAPIError(nativeRemove(native_parameters_, key));
  }

  private native long 
  nativeRemove(long pointer, String key);

  public int 
  count()
  {
    return nativeCount(native_parameters_);
  }

  private native int
  nativeCount(long pointer);

  public String
  parameter(int i, HWDCAPIValue value)
  {
    // Returns the name at position i and fills the caller's value through its native pointer.
    return nativeParameter(native_parameters_, i, value.getNativeObjectPointer());
  }
  
  private native String
  nativeParameter(long pointer, int i, long value);

  public HWAPIError
  parameter(String name, HWDCAPIValue value)
  {
    return new HWAPIError(nativeParameter(native_parameters_, name, value.getNativeObjectPointer()));
  }
  
  public HWDCAPIValue
  parameter(String name)
  {
    HWDCAPIValue value = new HWDCAPIValue();
    // error() is true on failure; in that case the empty value is dropped and null is returned.
    if (!parameter(name, value).error())
    {
      return value;
    }
    else
    {
      return null;
    }
  }

  private native long
  nativeParameter(long pointer, String name, long value);

  public long
  getNativeObjectPointer()
  {
    return native_parameters_;
  }

  protected void
  finalize()
  {
    nativeDelete(native_parameters_);
  }

  private native void
  nativeDelete(long pointer);

}
