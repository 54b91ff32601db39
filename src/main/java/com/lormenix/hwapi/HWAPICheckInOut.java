/*
 * Wraps the native error code given to the package-private constructor in an HWAPIError; setError
 * can replace it later and returns this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPICheckInOut
{
  HWAPICheckInOut(long error)
  {
    error_ = new HWAPIError(error);
  }

  public HWAPIError error()
  {
    return error_;
  }

  public HWAPICheckInOut setError(HWAPIError error)
  {
    error_ = error;
    return this;
  }

  private HWAPIError error_;

}
