/*
 * Holds the error and the resulting object of a copy request, each wrapped by the package-private
 * constructor around a native pointer; the setters accept null and return this.
 */
package com.lormenix.hwapi;

public class HWAPICopyOut
{
    HWAPICopyOut(long errorPointer, long objectPointer)
    {
        error_ = new HWAPIError(errorPointer);
        object_ = new HWAPIObject(objectPointer);
    }

    public HWAPIError
    error()
    {
        return error_;
    }

    public HWAPIObject
    object()
    {
        return object_;
    }

    public HWAPICopyOut
    setError(HWAPIError error_)
    {
        this.error_ = error_;
        return this;
    }

    public HWAPICopyOut
    setObject(HWAPIObject object_)
    {
        this.object_ = object_;
        return this;
    }

    private HWAPIError error_;
    private HWAPIObject object_;
}
