package com.lormenix.hwapi;

/**
 * Holds the result of an anchor lookup: an error and the found object, both wrapped from native
 * handles by the package-private constructor.
 */
public class HWAPIObjectByAnchorOut {
    private HWAPIError error_;
    private HWAPIObject object_;

    /**
     * A zero object handle is wrapped without a check.
     */
    HWAPIObjectByAnchorOut(
                           long error,
                           long object
      ) {
        error_ = new HWAPIError(error);
        object_ = new HWAPIObject(object);
    }

    public HWAPIError
    error(
          ) {
        return error_;
    }

    public HWAPIObject
    object(
          ) {
        return object_;
    }

    public HWAPIObjectByAnchorOut
    setError(
          HWAPIError error
      ) {
        error_ = error;
        return this;
    }

    public HWAPIObjectByAnchorOut
    setObject(
          HWAPIObject object
      ) {
        object_ = object;
        return this;
    }

}
