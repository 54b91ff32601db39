/*
 * Carries the error result of a lock call, built from a native error handle by the package-private
 * constructor.
 */
package com.lormenix.hwapi;

public class HWAPILockOut {
    private HWAPIError error_;

    HWAPILockOut(
                 long error
      ) {
        error_ = new HWAPIError(error);
    }

    public HWAPIError
    error(
          ) {
        return error_;
    }

    public HWAPILockOut
    setError(
          HWAPIError error
      ) {
        error_ = error;
        return this;
    }

}
