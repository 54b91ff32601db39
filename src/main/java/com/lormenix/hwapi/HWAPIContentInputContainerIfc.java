package com.lormenix.hwapi;

import java.io.IOException;

/**
 * Input source read by native content code.
 */
public interface HWAPIContentInputContainerIfc
{
    //
    // Length of whole content.
    //
    public long
    length();

    //
    // Data consumed of whole content.
    //
    public long
    consumed();

    //
    // Returns true if end of file was reached.
    //
    public boolean
    eof();

    //
    // Read and put data from container.
    // Returns the number of consumed bytes.
    //
    public int
    read(byte[] data, int max) throws IOException;

    //
    // Puts back 'length' bytes into input.
    //
    public void
    putback(byte[] data, int length) throws IOException;

    //
    // Cleanup.
    //
    public void
    cleanup() throws IOException;

    //
    // Tells the input container that the call native object will do the
    // reading to the end of the stream to ensure length is known.
    //
    public void
    catchupLength() throws IOException;
}
