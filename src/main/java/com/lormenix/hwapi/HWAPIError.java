/*
 * Wraps a native error object held as a long handle, either created new or adopted from a pointer,
 * and reaches its reasons through native calls. count and reason(index) walk the reasons, toString
 * builds a report from them, and finalize frees the native object when the wrapper is collected.
 */
package com.lormenix.hwapi;

public class HWAPIError
{
    public
    HWAPIError()
    {
        native_error_object_ = newNativeObject();
    }

    private native long
    newNativeObject();

    public
    HWAPIError(long native_error_object)
    {
        this.native_error_object_ = native_error_object;
    }

    public boolean
    error()
    {
        return nativeError(native_error_object_);
    }

    private native boolean
    nativeError(long errorObject);

    public String
    toString()
    {
        // Returns "" when no error is set; otherwise it gives one line per reason, e.g. two
        // reasons give two lines, each starting "ERROR:" and ending with the English description.
        if (error())
        {
            String message = "";
            // count() is called again on every pass, so each iteration queries the native side.
            for (int ii = 0; ii < count(); ii++)
            {
                HWAPIReason reason = reason(ii);
                String descr = reason.description("en");
                message += "ERROR:"
                  + "    source: " + reason.source()
                  + "  code:   " + reason.code()
                  + "  descr:  " + descr + "\n";
            }
            return message;
        }
        else
            return "";
    }

    public HWAPIReason
    errorReason()
    {
        long nativeErrorReason = nativeErrorReason(native_error_object_);
        // A 0 pointer means there is no reason and gives null here, whereas reason(index) throws
        // HWAPIInternalError on 0.
        if (nativeErrorReason == 0)
            return null;
        return new HWAPIReason(nativeErrorReason);
    }

    private native long
    nativeErrorReason(long errorObject);

    public HWAPIReason
    reason(int index)
    {
        long nativeReason = nativeReason(native_error_object_, index);
        if (nativeReason == 0)
            throw new HWAPIInternalError("Reason pointer is 0");
        return new HWAPIReason(nativeReason);
    }

    private native long
    nativeReason(long errorObject, int index);

    public int
    count()
    {
        return nativeCount(native_error_object_);
    }

    private native int
    nativeCount(long errorObject);

    protected void
    finalize()
    {
        deleteNativeObject(native_error_object_);
    }

    private native void
    deleteNativeObject(long errorObject);

    public long
    getNativeObjectPointer()
    {
        return native_error_object_;
    }

    private long native_error_object_;
}
