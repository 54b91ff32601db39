/*
 * Carries only the error result of a check-out, built from the native error code passed to its
 * package-private constructor.
 */
package com.lormenix.hwapi;

public class HWAPICheckOutOut
{
  HWAPICheckOutOut(long error)
  {
    error_ = new HWAPIError(error);
  }

  public HWAPIError error()
  {
    return error_;
  }

  public HWAPICheckOutOut setError(HWAPIError error)
  {
    error_ = error;
    return this;
  }

  private HWAPIError error_;

}
