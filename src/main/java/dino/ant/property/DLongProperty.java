package dino.ant.property;

/**
 * Long property; the private four-argument constructor does all the initialisation for the public
 * ones.
 */
public class DLongProperty extends DBaseProperty {


    /**
     * The value of this property.
     */
    protected long value_;


    /**
     * Initializes this object.
     */
    public DLongProperty(String name, long value) {
        // The trailing true only selects the private constructor overload; the argument is
        // ignored.
        this(name, value, false, true);
    }


    /**
     * Initializes this object.
     */
    public DLongProperty (String name, long value, boolean editable) {
        this(name, value, editable, true);
    }


    /**
     * Initializes this object.
     */
    private DLongProperty (String name, long value, boolean editable, boolean dummy) {
	// The extra boolean parameter is unused.
	super(name, editable);
        value_ = value;
    }


    /**
     * Implementation of
     * {@link dino.ant.DAntProperty#getValue() DAntProperty.getValue()}:
     *
     * @return a java.lang.Long object.
     */
    public Object getValue() {
        // Boxes the value anew on each call.
        return new Long(value_);
    }


    /**
     * Retrieves the long value.
     *
     * @return value of this objects (as primitive type <tt>long</tt>).
     */
    public long getLong() {
        return value_;
    }


    /**
     * @param oThat Object to compare with this object.
     * @return Whether these two objects have equal values.
     */
    public boolean equals(Object oThat) {
        if (!(oThat instanceof DLongProperty)) {
            return false;
        } else {
            // The name and editable flag are ignored in the comparison.
            if (((DLongProperty)oThat).value_ != value_) {
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * Implementation of Comparable interface for DLongProperty.
     *
     * @param o Object to compare with this object.
     * @return a negative integer, zero, or a positive integer as
     *         this object is less than, equal to, or greater than
     *         the specified object.
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(DLongProperty o) {

	long l1;
	long l2;

	l1 = value_;
	l2 = o.value_;

	// Explicit comparisons avoid overflow in long subtraction.
	if ( l1 < l2 ) {
	    return -1;
	}
	if ( l1 == l2 ) {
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
	// Throws ClassCastException for a comparand that is not a DLongProperty.
	return compareTo((DLongProperty)that);
    }


    /**
     * @return the string representation of this object.
     */
    public String toString() {
        return Long.toString(value_);
    }
}
