package dino.ant.property;

import java.io.Serializable;

/**
 * Property holding one non-null string.
 */
public class DStringProperty extends DBaseProperty implements Serializable
{
	protected String value_;

	public DStringProperty(String name, String value)
	{
		this(name, value, false);
	}

	
	public DStringProperty(String name, String value, boolean tag_value)
	{
		super(name, tag_value);
		
		// Rejected here so equals, compareTo and toString never meet a null value.
		if (value == null)
			throw new IllegalArgumentException("value is <null>");
		
		value_ = value;
	}

	
	@Override
	public Object getValue() {
		return getString();
	}
	
	
	public String getString() {
		return value_;
	}

	
	@Override
	public boolean equals(Object obj)
	{
		// instanceof does not check the exact class, so subclasses may compare equal
		if (!(obj instanceof DStringProperty))
			return false;

		return value_.equals(((DStringProperty)obj).value_);
	}

	
	@Override
	public int compareTo(Object obj)
	{
		// Compares against another DStringProperty or a raw String; anything else throws
		// ClassCastException.
		if (obj instanceof String)
			return value_.compareTo((String)obj);
		return value_.compareTo(((DStringProperty)obj).value_);
	}
	
	
	@Override
	public String toString()
	{
		return value_;
	}
}
