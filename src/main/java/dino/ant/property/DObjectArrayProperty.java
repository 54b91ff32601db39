package dino.ant.property;

import java.io.Serializable;

/**
 * Object-array property; the array is kept by reference, but getters return shallow copies.
 */
public class DObjectArrayProperty extends DBaseProperty implements Serializable {


    /**
     * The value of this property.
     */
    protected Object[] value_;


    /**
     * Initializes this object.
     */
    public DObjectArrayProperty(String name, Object[] value) {
	this(name, value, false);
    }


    /**
     * Initializes this object.
     */
    public DObjectArrayProperty (String name, Object[] value, boolean editable) {

	super(name, editable);

	// Null is rejected here, so value_ is never null.
	if (value == null) {
	    throw new IllegalArgumentException("value is <null>");
	}

	// The caller's array is not copied, so later changes to it show through.
	value_ = value;
    }


    /**
     * @return a copy of the value of this object as an Object[].
     */
    public Object getValue() {
	return getObjectArray();
    }


    /**
     * @return the value of this object.
     */
    public Object[] getObjectArray() {
	Object[] copy;

	copy = new Object[value_.length];
	// A shallow copy: the elements themselves are shared.
	System.arraycopy(value_, 0, copy, 0, copy.length);

	return copy;
    }


    /**
     * @param o Object to compare with this object.
     * @return Whether these two objects have equal values.
     */
    public boolean equals(Object o) {

	if (!(o instanceof DObjectArrayProperty)) {
	    return false;
	} else {
	    // Delegates to the typed overload, which compares element by element.
	    return equals( (DObjectArrayProperty)o );
	}
    }


    /**
     * @param other Object to compare with this object.
     * @return Whether these two objects have equal values.
     */
    public boolean equals(DObjectArrayProperty other) {

	Object[] comparand;

	if (other ==null) {
	    return false;
	} else {
	    comparand = other.value_;

	    if (value_.length != comparand.length) {
		return false;
	    }
	    for (int i=0; i<value_.length; ++i) {
		// A null element in this array throws NullPointerException; a null in the comparand just
		// makes the result false.
		if ( !value_[i].equals(comparand[i])) {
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
	// This lists the array's elements.
	return java.util.Arrays.toString(value_);
    }
}
