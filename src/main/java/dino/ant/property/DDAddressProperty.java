package dino.ant.property;

import dino.ant.DAddress;

import java.io.Serializable;

/**
 * <tt>DDAddressProperty</tt> represents a <tt>DAddress</tt>.
 */
public class DDAddressProperty extends DBaseProperty implements Serializable {


    /**
     * The value of this property.
     */
    protected DAddress value_;


    /**
     * Initializes this object.
     */
    public DDAddressProperty(String name, DAddress value) {
	// Address properties default to not editable.
	this(name, value, false);
    }


    /**
     * Initializes this object.
     */
    public DDAddressProperty (String name, DAddress value, boolean editable) {
	super(name, editable);
	// The address is stored by reference, without cloning; getDAddress exposes that same instance.
	value_ = value;
    }


    /**
     * @return a copy of the value of this object.
     */
    public Object getValue() {
	// Returns a clone, unlike getDAddress, which returns the shared instance.
	return value_.clone();
    }


    /**
     * @return the value of this object.
     */
    public DAddress getDAddress() {
	return value_;
    }


    /*
     * @see DAntProperty#equals(Object)
     */
    public boolean equals(Object o) {

	if (!(o instanceof DDAddressProperty)) {
	    return false;
	} else {
	    // Throws NullPointerException if this property was built with a null address.
	    return value_.equals(((DDAddressProperty)o).value_);
	}
    }


    /**
     * Compares this object's address with the address of the given
     * object.
     *
     * @param o Comparand.
     * @return the result of comparing the two addresses.
     */
    public int compareTo(Object o) {
	// Throws ClassCastException for a comparand that is not a DDAddressProperty.
	return value_.compareTo(((DDAddressProperty)o).value_);
    }


    /**
     * @return the string representation of this object.
     */
    public String toString() {
	return value_.toString();
    }
}
