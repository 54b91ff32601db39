/*
 * Wraps an int as a B-tree key that is ordered numerically and stored in a buffer as one int.
 */
package dino.louse;

import dino.io.DBuffer;

/**
 * DIndexIntKey is used for comparing elements in the B-tree.
 */
public final class DIndexIntKey implements DIndexKey
{
    public int key_;

    public DIndexIntKey(int k)
    {
	key_ = k;
    }

    // Comparing keys (needed for put, add, ...)
    public int compareTo(DIndexKey dKey)
    {
	// A null key sorts below every int key. Any non-null argument must be a DIndexIntKey, or the
	// cast throws ClassCastException.
	if (dKey == null)
	    return 1;
	int tmp = ((DIndexIntKey) dKey).key_;
	if (key_ > tmp)
	    return 1;
	else if (key_ < tmp)
	    return -1;
	return 0;
    }

    // Appending the key to a buffer
    public void appendToBuffer(DBuffer buffer)
    {
	buffer.append(key_);
    }

    // Reading key from a buffer
    public void fromBuffer(DBuffer buffer)
    {
	key_ = buffer.getInt();
    }

    /**
     * Returns a fresh zero-valued instance of this class that fromBuffer can then fill.
     */
    public DIndexKey generate()
    {
	// make a new object from this class
	return new DIndexIntKey(0);
    }

    // for debugging purpose
    public String toString()
    {
	return Integer.toString(key_);
    }
}
