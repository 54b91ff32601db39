/*
 * Wraps a native content object held as a long handle, which is created empty, adopted as is, or
 * built from a name, an input stream, a file path or a custom input container. Every query and
 * read passes that handle to a native method, and finalize frees it through deleteNativeObject
 * when the object is collected. The stream-based constructors also keep the Java container that
 * supplies the bytes.
 */
package com.lormenix.hwapi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class HWAPIContent
{
    public
    HWAPIContent()
    {
        native_content_object_ = newNativeObject();
    }

    private native long
    newNativeObject();

    /**
     * Adopts an existing handle unchanged; finalize on this wrapper deletes it just as it does for
     * handles created here.
     */
    public
    HWAPIContent(long native_content_object_)
    {
        this.native_content_object_ = native_content_object_;
    }

    public
    HWAPIContent(String name)
    {
        native_content_object_ = newNativeObject(name);
    }

    private native long
    newNativeObject(String name);
    
    public
    HWAPIContent(InputStream stream, long length)
    {
        // The stream is wrapped in an HWAPIContentInputContainer, which buffers it for read and
        // putback; the container is stored before it is handed to the native constructor.
        input_container_ = new HWAPIContentInputContainer(stream);
        native_content_object_ = newNativeObject(input_container_, length);
    }

    public
    HWAPIContent(InputStream stream)
    {
        // Delegates to the two-argument constructor with a length of -1.
        this(stream, -1);
    }

    private native long
    newNativeObject(HWAPIContentInputContainerIfc input_container,
                    long file_size);

    public
    HWAPIContent(File file) throws IOException
    {
        // No flags are passed with the path, so the native side leaves the caller's file in
        // place.
        native_content_object_ =
            newNativeObject(file.getAbsolutePath(),
                            0);
    }

    private native long
    newNativeObject(String path, long flags);

    public
    HWAPIContent(HWAPIContentInputContainerIfc input_container)
    {
        input_container_ = input_container;
        native_content_object_ = newNativeObjectGenericInput(input_container);
    }

    private native long
    newNativeObjectGenericInput(HWAPIContentInputContainerIfc input_container);

    //
    // Length of whole content.
    //
    public long
    length()
    {
        return nativeLength(native_content_object_);
    }

    private native long
    nativeLength(long content_object_);

    //
    // Data consumed of whole content.
    //
    public long
    consumed()
    {
        return nativeConsumed(native_content_object_);
    }

    private native long
    nativeConsumed(long content_object_);

    //
    // Content end of file status.
    //
    public boolean
    eof()
    {
        return nativeEof(native_content_object_);
    }

    private native boolean
    nativeEof(long content_object_);

    //
    // Error status.
    //
    public boolean
    ok()
    {
        return nativeOk(native_content_object_);
    }

    private native boolean
    nativeOk(long content_object_);

    //
    // Get error status.
    //
    public HWAPIError
    error()
    {
        // Each call wraps the current native error pointer in a new HWAPIError.
        return new HWAPIError(nativeError(native_content_object_));
    }

    private native long
    nativeError(long content_object_);

    //
    // Read data from content.
    //
    public int
    read(byte[] data) throws IOException
    {
        return nativeRead(native_content_object_, data);
    }

    private native int
    nativeRead(long content_object_, byte[] data) throws IOException;

    //
    // Cleanup.
    //
    protected void
    finalize()
    {
        // Called by the garbage collector rather than by user code, to free the native content
        // object behind the stored handle.
        deleteNativeObject(native_content_object_);
    }

    private native void
    deleteNativeObject(long errorObject);

    public long
    getNativeObjectPointer()
    {
        return native_content_object_;
    }

    private static final long NATIVE_CONTENT_FLAG_DELETE_FILE_ = 1;

    private long native_content_object_;
    /**
     * No method here reads it; holding it keeps the supplied container reachable for as long as
     * this content object is.
     */
    private HWAPIContentInputContainerIfc input_container_;
}
