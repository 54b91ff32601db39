/*
 * Wraps a String as an index value that writes itself to a DBuffer as one string and reads it back
 * with getString; generate yields an empty instance for fromBuffer to fill.
 */
package dino.louse;

import dino.io.DBuffer;

/**
* Default object implementation for DIndex
*/

public final class DIndexStringObject implements DIndexObject {

    // CLASS ATTRIBUTES:

    public String value_;  // the real value as string


    // PUBLIC METHODS:

    public DIndexStringObject (String value) {
        value_ = value;
    }

    public void appendToBuffer(DBuffer b) {
        b.append(value_);
    }

    public void fromBuffer(DBuffer b) {
        value_=b.getString();
    }

    public DIndexObject generate() {
        return new DIndexStringObject("");
    }

}
