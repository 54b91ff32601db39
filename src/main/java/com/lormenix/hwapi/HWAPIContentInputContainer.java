/*
 * Adapts an InputStream for native content reading by buffering it, so callers can read in chunks
 * and push bytes back to be read again. Only read and putback work; the other interface methods
 * throw HWAPIInternalError. The unread bytes are buffer_[buffer_start_, buffer_end_).
 */
package com.lormenix.hwapi;

import java.io.IOException;
import java.io.InputStream;

class HWAPIContentInputContainer implements HWAPIContentInputContainerIfc
{
    public
    HWAPIContentInputContainer(InputStream input_stream)
    {
        input_stream_ = input_stream;
    }

    public long
    length()
    {
        throw new HWAPIInternalError("HWAPIContentInputContainer.length() "
                                     + "called");
    }

    public long
    consumed()
    {
        throw new HWAPIInternalError("HWAPIContentInputContainer.consumed() "
                                     + "called");
    }

    public boolean
    eof()
    {
        throw new HWAPIInternalError("HWAPIContentInputContainer.eof() "
                                     + "called");
    }

    public int
    read(byte[] data, int max) throws IOException
    {
        //
        // Reuse input buffer in case of previous putback.
        //
        if (buffer_start_ >= buffer_end_)
        {
            buffer_start_ = 0;
            buffer_end_ = input_stream_.read(buffer_);
            if (buffer_end_ < 0)
                return -1;
        }

        int valid = buffer_end_ - buffer_start_;
        if (max > valid)
            max = valid;

        // max must not exceed data.length, or arraycopy throws; the result is capped by the
        // buffered bytes, e.g. 90 buffered with max 200 returns 90.
        System.arraycopy(buffer_, buffer_start_, data, 0, max);
        buffer_start_ += max;
        return max;
    }

    public void
    putback(byte[] data, int length)
    {
        // After end of stream buffer_end_ is -1, so it is reset to mark an empty region before
        // bytes are added.
        if (buffer_end_ < 0)
            buffer_end_ = buffer_start_;

        // Example: start 10, end 100, putback 30 gives a 4116-byte array; the 90 unread bytes move
        // to offsets 30-119 and the new bytes fill 0-29.
        if (length > buffer_start_)
        {
            byte[] old_buffer = buffer_;
            buffer_ =
                new byte[buffer_.length + length - buffer_start_];
            System.arraycopy(old_buffer, buffer_start_, buffer_, length,
                             buffer_end_ - buffer_start_);
            buffer_end_ += (length - buffer_start_);
            buffer_start_ = 0;
        }
        else
            buffer_start_ -= length;

        //
        // Copy putback'd data to the buffer start.
        //
        System.arraycopy(data, 0, buffer_, buffer_start_, length);
    }

    public void
    cleanup()
    {
        throw new HWAPIInternalError("HWAPIContentInputContainer.cleanup() "
                                     + "called");
    }

    public void
    catchupLength()
    {
        throw new HWAPIInternalError("HWAPIContentInputContainer.catchupLength() "
                                     + "called");
    }

    protected InputStream input_stream_;
    protected byte[] buffer_ = new byte[4096];
    protected int buffer_start_;
    protected int buffer_end_;
}
