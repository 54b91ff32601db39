package dino.ant.property;

/**
 * Long property whose text form is a size scaled to MB or kB, computed once at construction.
 */
public class DFileLengthProperty extends DLongProperty {


    /**
     * MEGABYTES is 1048576 bytes and KILOBYTES is 1024 bytes.
     */
    private static final long MEGABYTES = 1
                * ( (long)(1024 * 1024) );
    private static final long KILOBYTES = 1
                * ( (long)1024 );


    /**
     * String representation of the content of this property.
     */
    private String tostring_;


    /**
     * Constructor
     *
     * @param name   name of the property
     * @param length length of the file in bytes
     */
    public DFileLengthProperty(String name, long length) {
        this(name, length, false);
    }


    /**
     * Constructor
     *
     * @param name     name of the property
     * @param length   length of the file in bytes
     * @param editable whether this property is editable or not.
     */
    public DFileLengthProperty(String name, long length, boolean editable) {
        super(name, length, editable);

	// The comparisons are strict, so exactly 1024 bytes prints as "1024" and 3,000,000 bytes
	// prints as "2.9 MB".
	if ( length > MEGABYTES ) {
	    tostring_ = new StringBuffer().append(round((double) length / ((double) MEGABYTES), 10)).append(" MB").toString();
	} else if ( length > KILOBYTES ) {
	    tostring_ = new StringBuffer().append(round((double) length / ((double) KILOBYTES), 10)).append(" kB").toString();
	} else {
	    // Sizes of 1024 bytes or less are shown as a bare number, without a unit.
	    tostring_ = new Long(length).toString();
	}
    }


    private String round(double value, double nrofdigits) {

	double dbl;

	// nrofdigits is a multiplier, not a count of digits: 10 gives one decimal place, so 2.86
	// becomes 2.9.
	dbl = (double) Math.round(value * nrofdigits);
	dbl /= nrofdigits;

	return new Double(dbl).toString();
    }


    /**
     * @return the string representation of this object.
     */
    public String toString() {
        return tostring_;
    }
}
