/*
 * Holds a content request's result: an error and an HWAPIContent, both built by the
 * package-private constructor from native pointers. The setters store any value, null included,
 * and return this.
 */
package com.lormenix.hwapi;

public class HWAPIContentOut
{
    HWAPIContentOut(long errorPointer, long contentPointer)
    {
        error_ = new HWAPIError(errorPointer);
        content_ = new HWAPIContent(contentPointer);
    }

    public HWAPIError
    error()
    {
        return error_;
    }

    public HWAPIContent
    content()
    {
        return content_;
    }

    public HWAPIContentOut
    setError(HWAPIError error_)
    {
        this.error_ = error_;
        return this;
    }

    public HWAPIContentOut
    setContent(HWAPIContent content_)
    {
        this.content_ = content_;
        return this;
    }

    private HWAPIError error_;
    private HWAPIContent content_;

}
