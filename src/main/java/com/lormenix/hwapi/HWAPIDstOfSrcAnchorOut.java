/*
 * Pairs the error and the single destination object of a DstOfSrcAnchor request, each wrapped by
 * the package-private constructor around a native pointer; the setters accept null and return
 * this.
 */
package com.lormenix.hwapi;

public class HWAPIDstOfSrcAnchorOut
{
    HWAPIDstOfSrcAnchorOut(long errorPointer, long destinationPointer)
    {
        error_ = new HWAPIError(errorPointer);
        destination_ = new HWAPIObject(destinationPointer);
    }

    public HWAPIError
    error()
    {
        return error_;
    }

    public HWAPIObject
    object()
    {
        return destination_;
    }

    public HWAPIDstOfSrcAnchorOut
    setError(HWAPIError error_)
    {
        this.error_ = error_;
        return this;
    }

    public HWAPIDstOfSrcAnchorOut
    setObject(HWAPIObject destination_)
    {
        this.destination_ = destination_;
        return this;
    }

    private HWAPIError error_;
    private HWAPIObject destination_;
}
