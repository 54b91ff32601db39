/*
 * Holds the error and the single status object of an FTStat request, wrapped from native pointers
 * by the package-private constructor; the setters accept null and return this.
 */
package com.lormenix.hwapi;

public class HWAPIFTStatOut
{
    HWAPIFTStatOut(long errorPointer, long statusPointer)
    {
        error_ = new HWAPIError(errorPointer);
        status_ = new HWAPIObject(statusPointer);
    }

    public HWAPIError
    error()
    {
        return error_;
    }

    public HWAPIObject
    object()
    {
        return status_;
    }

    public HWAPIFTStatOut
    setError(HWAPIError error_)
    {
        this.error_ = error_;
        return this;
    }

    public HWAPIFTStatOut
    setObject(HWAPIObject status_)
    {
        this.status_ = status_;
        return this;
    }

    private HWAPIError error_;
    private HWAPIObject status_;
}
