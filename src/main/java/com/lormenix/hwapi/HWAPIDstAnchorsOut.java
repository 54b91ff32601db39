/*
 * Pairs the error and the anchor object array of a destination anchors request, each wrapped by
 * the package-private constructor around a native pointer. The setters store null without checking
 * and return this.
 */
package com.lormenix.hwapi;

public class HWAPIDstAnchorsOut
{
    HWAPIDstAnchorsOut(long errorPointer, long anchorsPointer)
    {
        error_ = new HWAPIError(errorPointer);
        anchors_ = new HWAPIObjectArray(anchorsPointer);
    }

    public HWAPIError
    error()
    {
        return error_;
    }

    public HWAPIObjectArray
    objects()
    {
        return anchors_;
    }

    public HWAPIDstAnchorsOut
    setError(HWAPIError error_)
    {
        this.error_ = error_;
        return this;
    }

    public HWAPIDstAnchorsOut
    setObjects(HWAPIObjectArray anchors_)
    {
        this.anchors_ = anchors_;
        return this;
    }

    private HWAPIError error_;
    private HWAPIObjectArray anchors_;
}
