package com.lormenix.hwapi;

/**
 * Carries the error result of a link call, wrapped from a native handle by the package-private
 * constructor.
 */
public class HWAPILinkOut {
    private HWAPIError error_;

    HWAPILinkOut(
                 long error
      ) {
        error_ = new HWAPIError(error);
    }

    public HWAPIError
    error(
          ) {
        return error_;
    }

    public HWAPILinkOut
    setError(
          HWAPIError error
      ) {
        error_ = error;
        return this;
    }

}
