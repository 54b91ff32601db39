/*
 * Carries the result of a super call: an HWAPIError and the resulting HWDCAPIParameters, both
 * wrapped from native pointers when the package builds the object.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIError;

public class
HWDCAPISuperOut
{
  private       HWDCAPIParameters parameters_;
  private       HWAPIError        error_;

  /**
   * Package-private; both wrappers are always created from the given pointers, whatever the error
   * holds.
   */
  HWDCAPISuperOut(long native_error, long native_parameters)
    {
      error_  = new HWAPIError (native_error);
      parameters_ = new HWDCAPIParameters (native_parameters);
    }

  // accessor methods:
  public HWAPIError        error()  { return error_;  }
  public HWDCAPISuperOut setError(HWAPIError val)
                             { 
                               error_ = val;
                               return this;
                             }
  public HWDCAPIParameters   parameters()
                               {
                                 return parameters_; 
                               }
  /**
   * The setters accept null and return this for chaining.
   */
  public HWDCAPISuperOut setParameters(HWDCAPIParameters val)
                               {
                                 parameters_= val; 
                                 return this;
                               }
}
