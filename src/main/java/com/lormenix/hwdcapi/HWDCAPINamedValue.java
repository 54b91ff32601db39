/*
 * Wraps a native pair made of a value and its captions, each read through a native call that
 * returns a pointer, which is then wrapped as HWDCAPIValue or HWDCAPICaptionSpec. The handle is
 * created in the constructor and released in finalize.
 */
package com.lormenix.hwdcapi;

public class
HWDCAPINamedValue
{
  private long namedvalue_;
  
  public
  HWDCAPINamedValue()
  {
    namedvalue_ = nativeNewNamedValue(0);
  } 

  public
  HWDCAPINamedValue(long namedvalue)
  {
    namedvalue_ = nativeNewNamedValue(namedvalue);
  } 

  private native long 
  nativeNewNamedValue(long namedvalue);

  public HWDCAPIValue
  value()
  {
    return new HWDCAPIValue(nativevalue(namedvalue_));
  }

  private native long 
  nativevalue(long namedvalue);

  public HWDCAPICaptionSpec
  captions()
  {
    return new HWDCAPICaptionSpec(nativecaptions(namedvalue_));
  }

  private native long 
  nativecaptions(long namedvalue);

  public String
  toString()
  {
    // Produces "(" + value text + captions text + ")". Each value() and captions() call makes a
    // new wrapper from a fresh native pointer, so every call allocates two wrappers.
    return new StringBuffer("(").
                            append(value().toString()).
                            append(captions().toString()).
                            append(")").toString();
  }

  protected void
  finalize()
  {
    nativeDeleteNamedValue(namedvalue_);
  }

  private native void
  nativeDeleteNamedValue(long pointer);

}
