/*
 * Wraps a String as an index key: ordering uses String.compareTo, and the key is written to and
 * read back from a DBuffer as one string.
 */
package dino.louse;

import dino.io.DBuffer;

/**
* Default key implementation for DIndex
*/

public final class DIndexStringKey implements DIndexKey {

    // CLASS ATTRIBUTES:

    String key_;  // the real key as string

    // PUBLIC METHODS:

    public DIndexStringKey (String key) {
        key_ = key;
    }

    public int compareTo(DIndexKey o) {
        // A null argument sorts before this key; any other argument must be a DIndexStringKey or
        // the cast fails.
        return (o == null)? 1: key_.compareTo(((DIndexStringKey)o).key_);
    }

    public void appendToBuffer(DBuffer b) {
        b.append(key_);
    }

    public void fromBuffer(DBuffer b) {
        key_=b.getString();
    }

    public DIndexKey generate() {
        return new DIndexStringKey("");
    }

    public String toString() {
        return key_;
    }

}
