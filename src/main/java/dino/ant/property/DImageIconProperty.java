package dino.ant.property;

import java.io.Serializable;

/**
 * Property class to represent an image icon.
 */
public class DImageIconProperty extends DByteArrayProperty implements Serializable {


    /**
     * Creates a noneditable property
     *
     * @param name Name of this property.
     * @param data Byte array holding the data of this image
     *             icon.
     */
    public DImageIconProperty(String name, byte[] data) {
	// The data is copied by the byte-array superclass constructor.
	super(name, data, false);
    }


    /**
     * Creates a property
     *
     * @param name     Name of this property.
     * @param data     Byte array holding the data of this image
     *                 icon.
     * @param editable whether this property's value can be changed
     *                 by the user or not
     */
    public DImageIconProperty (String name, byte[] data, boolean editable) {
	super(name, data, editable);
    }


    /**
     * @param o Object to compare with this object.
     * @return Whether these two objects have equal values.
     */
    public boolean equals(Object o) {
	byte[] comparand;

	// Requires a DImageIconProperty, so an icon never equals a plain byte-array property with the
	// same bytes.
	if (!(o instanceof DImageIconProperty)) {
	    return false;
	} else {
	    comparand = ((DImageIconProperty)o).value_;

	    // A byte-by-byte comparison, the same as in the superclass.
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
	return "DImageIconProperty";
    }
}
