/*
 * Pairs the error and the child object array of a children request, each wrapped by the
 * package-private constructor around a native pointer it is given. Unlike the input class, the
 * setters store null without checking and return this.
 */
package com.lormenix.hwapi;

public class HWAPIChildrenOut
{
    HWAPIChildrenOut(long errorPointer, long childrenPointer)
    {
        error_ = new HWAPIError(errorPointer);
        children_ = new HWAPIObjectArray(childrenPointer);
    }

    public HWAPIError
    error()
    {
        return error_;
    }

    public HWAPIObjectArray
    objects()
    {
        return children_;
    }

    public HWAPIChildrenOut
    setError(HWAPIError error_)
    {
        this.error_ = error_;
        return this;
    }

    public HWAPIChildrenOut
    setObjects(HWAPIObjectArray children_)
    {
        this.children_ = children_;
        return this;
    }

    private HWAPIError error_;
    private HWAPIObjectArray children_;
}
