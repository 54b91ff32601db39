/*
 * Holds the result of an insert call: an error and an inserted object, both wrapped from native
 * handles by the package-private constructor, with chainable setters that replace either one.
 */
package com.lormenix.hwapi;

public class HWAPIInsertOut {
    private HWAPIError error_;
    private HWAPIObject object_;

    HWAPIInsertOut(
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

    public HWAPIInsertOut
    setError(
          HWAPIError error
      ) {
        error_ = error;
        return this;
    }

    public HWAPIInsertOut
    setObject(
          HWAPIObject object
      ) {
        object_ = object;
        return this;
    }

}
