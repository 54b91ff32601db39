/*
 * Holds a named array of strings; getStrings hands out copies, equality means compareTo returns
 * zero, and toString joins the entries with newlines.
 */
package dino.ant.property;

import java.io.Serializable;

public class DStringArrayProperty  extends DBaseProperty implements Serializable
{
	private String[] value_;
	
	
	
	public DStringArrayProperty(String name, String[] values)
	{
		this(name, values, false);
	}
	
	
	public DStringArrayProperty(String name, String[] values, boolean tag_value)
	{
		super(name, tag_value);
		
		value_ = new String[values.length];
		value_ = values;
	}
	
	
	@Override
	public Object getValue()
	{
		return getStrings();
	}
	
	
	public String[] getStrings()
	{
		String[] values = new String[value_.length];
		// A copy is returned so a caller changing the result cannot alter the stored array.
		System.arraycopy(value_, 0, values, 0, values.length);
		
		return values;
	}
	
	
	@Override
	public boolean equals(Object obj)
	{
		try
		{
			// An object of another class yields false through the caught ClassCastException; null
			// casts without error and is rejected in the typed overload.
			return equals((DStringArrayProperty)obj);
		}
		catch (ClassCastException e) {
			return false;
		}
	}
	
	
	public boolean equals(DStringArrayProperty prop)
	{
		if (prop == null)
			return false;
		
		if (compareTo(prop) != 0)
			return false;
		
		return true;
	}	

	
	
	@Override
	public int compareTo(Object obj)
	{
		return compareTo((DStringArrayProperty)obj);
	}
	
	
	public int compareTo(DStringArrayProperty prop)
	{
		String[] check_values = prop.value_;
		
		// Length decides first, so {"z"} sorts before {"a","b"} because 1 is less than 2, whatever
		// the content.
		if (value_.length > check_values.length)
			return +1;
		
		if (value_.length < check_values.length)
			return -1;

		int ret_val = 0;
		
		for (int count = 0; count < value_.length; count++)
		{
			// Equal-length arrays compare element by element and the first difference decides;
			// elements must be non-null.
			ret_val = value_[count].compareTo(check_values[count]);
			
			if (ret_val != 0)
				return ret_val;
		}
		
		return 0;
	}
	
	
	@Override
	public String toString()
	{
		StringBuffer value_string = new StringBuffer();
		
		for (int count = 0; count < value_.length; count++)
		{
			// The separator goes only between entries, so {"a","b"} becomes a, newline, b, and an
			// empty array becomes an empty string.
			if (count != 0)
				value_string.append('\n');
			
			value_string.append(value_[count]);
		}
		
		return value_string.toString();
	}	
}
