package dino.ant.property;

/**
 * Simple boolean property; equality compares only the value, not the name or the editable flag.
 */
public class DBooleanProperty extends DBaseProperty {


    /**
     * The value of this property.
     */
    protected boolean value_;


    /**
     * true if the property has been set, otherwise false.
     */
    protected boolean valid_;


    /**
     * Initializes this object.
     */
    public DBooleanProperty(String name, boolean value) {
	this(name, value, false);
    }


    /**
     * Initializes this object.
     */
    public DBooleanProperty (String name, boolean value, boolean editable) {
	super(name, editable);
	// valid_ is never set here, so it keeps its default of false.
	value_ = value;
    }


    /**
     * @return the value of this object.
     */
    public boolean getBoolean() {
	return value_;
    }


    /**
     * Implementation of
     * {@link dino.ant.DAntProperty#getValue() DAntProperty.getValue()}:
     *
     * @return a java.lang.Boolean object.
     */
    public Object getValue() {
	// A fresh Boolean wrapper is returned on every call.
	return new Boolean(value_);
    }


    /**
     * @param o Object to compare with this object.
     * @return Whether these two objects have equal values.
     */
    public boolean equals(Object o) {

	if (!(o instanceof DBooleanProperty)) {
	    return false;
	} else {
	    // The name is ignored, so two properties with different names but the same value count as
	    // equal.
	    if (((DBooleanProperty)o).value_ != value_) {
		return false;
	    } else {
		return true;
	    }
	}
    }


    /**
     * @return a hash code based only on the value, consistent with equals.
     */
    public int hashCode() {
	return value_ ? 1 : 0;
    }


    /**
     * @return the string representation of this object.
     */
    public String toString() {

	if (value_) {
	    return "true";
	} else {
	    return "false";
	}
    }
}
