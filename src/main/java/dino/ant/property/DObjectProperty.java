/*
 * Wraps a non-null object under a property name; getValue and toString expose it directly,
 * equality follows the object's own equals, and ordering compares toString() text.
 */
package dino.ant.property;

import java.io.Serializable;

public class DObjectProperty extends DBaseProperty implements Serializable
{
	protected Object value_;

	
	public DObjectProperty(String name, Object value)
	{
		this(name, value, false);
	}


	public DObjectProperty(String name, Object value, boolean tag_value)
	{
		super(name, tag_value);

		if (value == null)
			throw new IllegalArgumentException("value is <null>");

		value_ = value;
	}


	@Override
	public Object getValue() {
		return getObject();
	}


	public Object getObject() {
		return value_;
	}


	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof DObjectProperty))
			return false;

		return value_.equals(((DObjectProperty)obj).value_);
	}


	@Override
	public int compareTo(Object obj) {
		// Ordering is by text, so values of different types can be compared, and 10 sorts before 9
		// because "10" is less than "9".
		return toString().compareTo(obj.toString());
	}
	
	
	public String toString()
	{
		return value_.toString();
	}
}
