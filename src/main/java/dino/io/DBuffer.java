package dino.io;

/**
 * A growable byte array that is written at its end and read at a separate
 * cursor. Values are big-endian; a string is its length followed by its chars.
 */
public class DBuffer {

    private byte[] data_;
    private int count_ = 0;
    private int offset_ = 0;

    public DBuffer() {
        this(64);
    }

    /**
     * @param capacity the initial length of the backing array
     */
    public DBuffer(int capacity) {
        data_ = new byte[capacity];
    }

    private void ensure(int length) {
        if (length > data_.length) {
            byte[] d = new byte[Math.max(length, data_.length * 2)];
            System.arraycopy(data_, 0, d, 0, count_);
            data_ = d;
        }
    }

    public void append(byte b) {
        ensure(count_ + 1);
        data_[count_++] = b;
    }

    public void append(int i) {
        for (int s = 24; s >= 0; s -= 8)
            append((byte) (i >> s));
    }

    public void append(long l) {
        append((int) (l >> 32));
        append((int) l);
    }

    public void append(String s) {
        append(s.length());
        for (int i = 0; i < s.length(); i++) {
            append((byte) (s.charAt(i) >> 8));
            append((byte) s.charAt(i));
        }
    }

    public byte getByte() {
        return data_[offset_++];
    }

    public int getInt() {
        int i = 0;
        for (int n = 0; n < 4; n++)
            i = (i << 8) | (getByte() & 0xff);
        return i;
    }

    public long getLong() {
        return ((long) getInt() << 32) | (getInt() & 0xffffffffL);
    }

    public String getString() {
        char[] c = new char[getInt()];
        for (int i = 0; i < c.length; i++)
            c[i] = (char) (((getByte() & 0xff) << 8) | (getByte() & 0xff));
        return new String(c);
    }

    /** @return the backing array itself */
    public byte[] getData() {
        return data_;
    }

    /** @return the number of bytes written */
    public int count() {
        return count_;
    }

    /** Sets the number of valid bytes; new bytes are zero. */
    public void setLength(int length) {
        ensure(length);
        if (length < count_)
            java.util.Arrays.fill(data_, length, count_, (byte) 0);
        count_ = length;
    }

    /** Sets the read cursor. */
    public void offset(int position) {
        offset_ = position;
    }
}
