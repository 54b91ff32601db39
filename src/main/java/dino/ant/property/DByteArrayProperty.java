package dino.ant.property;

import java.io.Serializable;

/**
 * Byte-array property that copies defensively on the way in and on the way out, so callers never
 * share the internal array.
 */
public class DByteArrayProperty extends DBaseProperty implements Serializable {


    /**
     * The value of this property.
     */
    protected byte[] value_;


    /**
     * Initializes this object.
     */
    public DByteArrayProperty(String name) {
	// Starts with an empty value until setValue is called.
	super(name, false);
	value_ = new byte[0];
    }


    /**
     * Initializes this object.
     */
    public DByteArrayProperty(String name, byte[] value) {
	this(name, value, false);
    }


    /**
     * Initializes this object.
     */
    public DByteArrayProperty (String name, byte[] value, boolean editable) {

	super(name, editable);
	// Copies the input, so a later change to the caller's array does not affect this property; a
	// null value throws NullPointerException.
	value_ = new byte[value.length];

	System.arraycopy(value, 0, value_, 0, value.length);
    }


    /**
     * Sets the value.
     * <p>
     * A (possibly) modified value was edited.
     *
     * @param aNewValue new value; it is copied.
     */
    public void setValue(byte[] aNewValue) {

	value_ = new byte[aNewValue.length];
	System.arraycopy(aNewValue, 0, value_, 0, aNewValue.length);
    }


    /**
     * @return the value of this object.
     */
    public Object getValue() {
	byte[] backup;

	// Returns a fresh copy on every call; for large arrays this costs a full allocation each time.
	backup = new byte[value_.length];
	System.arraycopy(value_, 0, backup, 0, value_.length);

	return backup;
    }


    /**
     * @param o Object to compare with this object.
     * @return Whether these two objects have equal values.
     */
    public boolean equals(Object o) {
	byte[] comparand;

	if (!(o instanceof DByteArrayProperty)) {
	    return false;
	} else {
	    comparand = ((DByteArrayProperty)o).value_;

	    // Compares element by element, so arrays with the same content but different identity are
	    // equal.
	    if (value_.length != comparand.length) {
		return false;
	    }
	    for (int i=0; i<value_.length; ++i) {
		if (value_[i] != comparand[i]) {
		    return false;
		}
	    }
	    return true;
	}
    }


    /**
     * @return the string representation of this object.
     */
    public String toString() {
	// The contents are not included; the output is the same for every instance.
	return "DByteArrayProperty";
    }
}
