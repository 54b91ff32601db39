package com.lormenix.hwapi;

/**
 * Carries the error result of a move call, wrapped from a native error handle by the
 * package-private constructor.
 */
public class HWAPIMoveOut {
    private HWAPIError error_;

    HWAPIMoveOut(
                 long error
      ) {
        error_ = new HWAPIError(error);
    }

    public HWAPIError
    error(
          ) {
        return error_;
    }

    public HWAPIMoveOut
    setError(
          HWAPIError error
      ) {
        error_ = error;
        return this;
    }

}
