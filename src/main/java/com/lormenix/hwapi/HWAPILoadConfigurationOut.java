/*
 * Carries the error result of loading a configuration. Its field is protected, unlike the sibling
 * result classes, so subclasses can reach it directly.
 */
package com.lormenix.hwapi;

public class HWAPILoadConfigurationOut {
    protected HWAPIError error_;

    HWAPILoadConfigurationOut(
                              long error
      ) {
        error_ = new HWAPIError(error);
    }

    public HWAPIError
    error(
          ) {
        return error_;
    }

    public HWAPILoadConfigurationOut
    setError(
          HWAPIError error
      ) {
        error_ = error;
        return this;
    }

}
