/*
 * Holds one int as the value stored with a B-tree key, written to and read from a buffer as a
 * single int.
 */
package dino.louse;

import dino.io.DBuffer;

/**
 * DIndexIntObject is an implementation of DIndexObject holding an int value.
 */
public final class DIndexIntObject implements DIndexObject
{
    public int value_;

    public DIndexIntObject(int int1)
    {
	value_ = int1;
    }

    // Appending this object to a buffer
    public void appendToBuffer(DBuffer dbuffer)
    {
	dbuffer.append(value_);
    }

    // reading object from a buffer
    public void fromBuffer(DBuffer dbuffer)
    {
	value_ = dbuffer.getInt();
    }

    /**
     * Returns a blank instance of this class with value 0, ready for fromBuffer.
     */
    public DIndexObject generate()
    {
	// make a new object from this class
	return new DIndexIntObject(0);
    }
}
