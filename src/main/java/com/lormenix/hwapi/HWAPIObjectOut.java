package com.lormenix.hwapi;

/**
 * Holds the result of an object fetch: an error and the object, each wrapped from a native handle
 * by the package-private constructor, with chainable setters that replace either one.
 */
public class HWAPIObjectOut {
    private HWAPIError error_;
    private HWAPIObject object_;

    HWAPIObjectOut(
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

    public HWAPIObjectOut
    setError(
          HWAPIError error
      ) {
        error_ = error;
        return this;
    }

    public HWAPIObjectOut
    setObject(
          HWAPIObject object
      ) {
        object_ = object;
        return this;
    }

}
