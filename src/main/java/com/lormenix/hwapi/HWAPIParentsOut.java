package com.lormenix.hwapi;

/**
 * Holds the result of a parents query: an error and an array of parent objects, each wrapped from
 * a native handle. The getter and setter are named objects, while the field is parents_.
 */
public class HWAPIParentsOut {
    private HWAPIError error_;
    private HWAPIObjectArray parents_;

    HWAPIParentsOut(
                    long error,
                    long parents
      ) {
        error_ = new HWAPIError(error);
        parents_ = new HWAPIObjectArray(parents);
    }

    public HWAPIError
    error(
          ) {
        return error_;
    }

    public HWAPIObjectArray
    objects(
          ) {
        return parents_;
    }

    public HWAPIParentsOut
    setError(
          HWAPIError error
      ) {
        error_ = error;
        return this;
    }

    public HWAPIParentsOut
    setObjects(
          HWAPIObjectArray parents
      ) {
        parents_ = parents;
        return this;
    }

}
