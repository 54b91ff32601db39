package dino.ant.property;

/**
 * Int property; equality and ordering use only the value.
 */
public class DIntProperty extends DBaseProperty {


    /**
     * The value of this property.
     */
    protected int value_;


    /**
     * true if the property has been set, otherwise false.
     */
    protected boolean valid_;


    /**
     * Initializes this object.
     */
    public DIntProperty(String name, int value) {
	this(name, value, false);
    }


    /**
     * Initializes this object.
     */
    public DIntProperty (String name, int value, boolean editable) {
	super(name, editable);
	// valid_ is never assigned and stays false.
	value_ = value;
    }


    /**
     * Implementation of
     * {@link dino.ant.DAntProperty#getValue() DAntProperty.getValue()}:
     *
     * @return a java.lang.Integer object.
     */
    public Object getValue() {
	// Boxes the value anew on each call.
	return new Integer(value_);
    }


    /**
     * Retrieves the integer value.
     */
    public int getInt() {
	return value_;
    }


    /**
     * Implementation of Object.equals.
     *
     * @param oThat Object to compare with this object.
     * @return Whether these two objects have equal values.
     * @see Object#equals(Object)
     */
    public boolean equals(Object oThat) {

	if (!(oThat instanceof DIntProperty)) {
	    return false;
	} else {
	    // The name and editable flag are ignored in the comparison.
	    if (((DIntProperty)oThat).value_ != value_) {
		return false;
	    } else {
		return true;
	    }
	}
    }


    /**
     * Implementation of Comparable interface for DIntProperty.
     *
     * @param o Object to compare with this object.
     * @return a negative integer, zero, or a positive integer as
     *         this object is less than, equal to, or greater than
     *         the specified object.
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(DIntProperty o) {

	int i1;
	int i2;

	i1 = value_;
	i2 = o.value_;

	// Explicit comparisons avoid the overflow that subtracting i1 - i2 could cause.
	if ( i1 < i2 ) {
	    return -1;
	}
	if ( i1 == i2 ) {
	    return 0;
	}

	return 1;
    }


    /**
     * Implementation of Comparable interface.
     *
     * @param that Object to compare with this object.
     * @return a negative integer, zero, or a positive integer as
     *         this object is less than, equal to, or greater than
     *         the specified object.
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(Object that) {
	// Throws ClassCastException for a comparand that is not a DIntProperty.
	return compareTo((DIntProperty)that);
    }


    /**
     * @return the string representation of this object's value.
     */
    public String toString() {
	return Integer.toString(value_);
    }
}
