/*
 * Holds the result of a document insert: an error and an object, each wrapped from a native handle
 * by the package-private constructor. Either one can be replaced later through the chainable
 * setters.
 */
package com.lormenix.hwapi;

public class HWAPIInsertDocumentOut {
    private HWAPIError error_;
    private HWAPIObject object_;

    /**
     * Both longs are wrapped as they are, so a zero object handle still yields an HWAPIObject
     * around 0.
     */
    HWAPIInsertDocumentOut(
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

    public HWAPIInsertDocumentOut
    setError(
          HWAPIError error
      ) {
        error_ = error;
        return this;
    }

    public HWAPIInsertDocumentOut
    setObject(
          HWAPIObject object
      ) {
        object_ = object;
        return this;
    }

}
