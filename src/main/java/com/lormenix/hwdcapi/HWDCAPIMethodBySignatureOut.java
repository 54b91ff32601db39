/*
 * Carries the result of a method-by-signature lookup: an HWAPIError and the HWDCAPIMethod found,
 * both wrapped from native pointers.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIError;

public class
HWDCAPIMethodBySignatureOut
{
  private       HWAPIError        error_;
  private       HWDCAPIMethod     method_;

  /**
   * Package-private, so only code in this package builds results from native pointers; both
   * wrappers are always created, whatever the error holds.
   */
  HWDCAPIMethodBySignatureOut(long native_error, long native_method)
    {
      error_  = new HWAPIError (native_error);
      method_ = new HWDCAPIMethod (native_method);
    }

  // accessor methods:
  public HWAPIError        error()  { return error_; }
  /**
   * The setters return this for chaining and, unlike HWDCAPIMethodBySignatureIn.setSignature,
   * accept null.
   */
  public HWDCAPIMethodBySignatureOut setError(HWAPIError val)
                             {
                              error_ = val;
                              return this;
                             }
  public HWDCAPIMethod     method()  { return method_; }
  public HWDCAPIMethodBySignatureOut setMethod(HWDCAPIMethod val)
                             {
                              method_ = val;
                              return this;
                             }
}
