package com.lormenix.hwapi;

/**
 * Carries the error result of a version link call; the package-private constructor wraps the
 * native error handle.
 */
public class HWAPILinkVersionOut {
    private HWAPIError error_;

    HWAPILinkVersionOut(
                        long error
      ) {
        error_ = new HWAPIError(error);
    }

    public HWAPIError
    error(
          ) {
        return error_;
    }

    public HWAPILinkVersionOut
    setError(
          HWAPIError error
      ) {
        error_ = error;
        return this;
    }

}
