package dino.ant.property;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date property; the stored Date is kept as given, and getDate returns copies.
 */
public class DDateProperty extends DBaseProperty implements Serializable {


    /**
     * The value of this property.
     */
    protected Date date_;


    /**
     * Initializes this object.
     */
    public DDateProperty(String name, Date date) {
	this(name, date, false);
    }


    /**
     * Initializes this object.
     */
    public DDateProperty (String name, Date date, boolean editable) {
	super(name, editable);
	// The caller's Date is kept by reference, so mutating it afterwards changes this property.
	date_ = date;
    }


    /**
     * @return the value of this object as a java.util.Date.
     */
    public Object getValue() {
	return getDate();
    }


    /**
     * @return the value of this object.
     */
    public Date getDate() {
	// Returns a new Date each time, so callers cannot change the stored value through it.
	return new Date(date_.getTime());
    }


    /**
     * @return the localized string representation of this object's value.
     */
    public String getLocalizedDateString() {
	TimeZone tz;
	String tzid;
	DateFormat format;

	tz = TimeZone.getDefault();
	tzid = tz.getID();

	// MET and CET are formatted using the ECT zone instead
	if ( "MET".equals(tzid) || "CET".equals(tzid) ) {
	    tz = TimeZone.getTimeZone("ECT");
	}

	// Uses the default locale's date-time style, so the text varies with the JVM locale.
	format = DateFormat.getDateTimeInstance();
	format.setTimeZone(tz);

	return format.format(date_);
    }


    /**
     * @param o Object to compare with this object.
     * @return Whether these two objects have equal values.
     */
    public boolean equals(Object o) {
	DDateProperty other;

	if ( !(o instanceof DDateProperty) )
	    return false;
	other = (DDateProperty)o;
	return date_.equals(other.date_);
    }


    /**
     * Compares this object with the given object.
     *
     * @param o Comparand.
     * @return -1 for <tt>less than</tt>,
     *          0 for <tt>equals</tt>,
     *          1 for <tt>greater than</tt>.
     */
    public int compareTo(DDateProperty o) {
	// Compares milliseconds explicitly, returning -1, 0 or 1.
	long ms1;
	long ms2;

	ms1 = date_.getTime();
	ms2 = o.date_.getTime();

	if ( ms1 < ms2 )
	    return -1;
	if ( ms1 == ms2 )
	    return 0;

	return 1;
    }


    /**
     * @param o Object to compare with this object.
     * @return -1, 0 or 1 as this object is less than, equal to or
     *         greater than the given object.
     * @see #compareTo(DDateProperty)
     */
    public int compareTo(Object o) {
	// Throws ClassCastException for a comparand that is not a DDateProperty.
	return compareTo((DDateProperty)o);
    }
}
