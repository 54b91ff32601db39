/*
 * Wraps a native method description behind a long handle and exposes its name, access mode,
 * language, context, signature, static flag, parameter specs and caption. Each getter passes the
 * handle to a matching native call. params and caption wrap the returned native pointer in a new
 * HWDCAPIParamSpecs or HWDCAPICaptionSpec. The handle comes from nativeNewMethod in the
 * constructor and goes back to nativeDeleteMethod in finalize.
 */
package com.lormenix.hwdcapi;

public class
HWDCAPIMethod
{
  
  /**
   * Handle owned by this wrapper; HWDCAPIMethodArray fills a method in place by passing this value
   * to its native lookup.
   */
  private long method_;
  
  public
  HWDCAPIMethod()
  {
    method_ = nativeNewMethod(0);
  }

  public
  HWDCAPIMethod(long method)
  {
    method_ = nativeNewMethod(method);
  }

  private native long 
  nativeNewMethod(long method);

  public String 
  name()
  {
    return nativename(method_);
  }

  private native String
  nativename(long method);

  public int 
  access()
  {
    return nativeaccess(method_);
  }

  private native int
  nativeaccess(long method);

  public HWDCAPIParamSpecs
  params()
  {
    return new HWDCAPIParamSpecs(nativeparams(method_));
  }

  private native long
  nativeparams(long method);

  public HWDCAPICaptionSpec
  caption()
  {
    return new HWDCAPICaptionSpec(nativecaption(method_));
  }

  private native long
  nativecaption(long method);

  public String 
  language()
  {
    return nativelanguage(method_);
  }

  private native String
  nativelanguage(long method);

  public String
  context()
  {
    return nativecontext(method_);
  }

  private native String
  nativecontext(long method);

  public String
  signature()
  {
    return nativesignature(method_);
  }

  private native String
  nativesignature(long method);

  public boolean
  isStatic()
  {
    return nativeisstatic(method_);
  }

  private native boolean
  nativeisstatic(long method);

  public long
  getNativeObjectPointer()
  {
    return method_;
  }

  protected void
  finalize()
  {
    nativeDeleteMethod(method_);
  }

  private native void
  nativeDeleteMethod(long method);

}
