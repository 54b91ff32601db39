/*
 * Holds the result of a configuration history request: an error and an object array, both wrapped
 * by the package-private constructor around the native pointers it receives. The setters replace
 * either part without a null check and return this.
 */
package com.lormenix.hwapi;

public class HWAPIConfigurationHistoryOut
{
    HWAPIConfigurationHistoryOut(long errorPointer, long historyPointer)
    {
        error_ = new HWAPIError(errorPointer);
        configuration_history_ = new HWAPIObjectArray(historyPointer);
    }

    public HWAPIError
    error()
    {
        return error_;
    }

    public HWAPIObjectArray
    objects()
    {
        return configuration_history_;
    }

    public HWAPIConfigurationHistoryOut
    setError(HWAPIError error_)
    {
        this.error_ = error_;
        return this;
    }

    public HWAPIConfigurationHistoryOut
    setObjects(HWAPIObjectArray configuration_history_)
    {
        this.configuration_history_ = configuration_history_;
        return this;
    }

    private HWAPIError error_;
    private HWAPIObjectArray configuration_history_;
}
