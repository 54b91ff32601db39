/*
 * Holds a named Vector of properties; the constructors, setValue and getValue work on shallow
 * clones, so outside Vectors are not shared, while addElement changes the held Vector in place.
 */
package dino.ant.property;

import dino.ant.DAntProperty;

import java.io.Serializable;
import java.util.Vector;

public class DVectorProperty extends DBaseProperty implements Serializable
{
	protected Vector value_;

	public DVectorProperty(String name)
	{
		this(name, null, true);
	}
	
	
	public DVectorProperty(String name, Vector properties)
	{
		this(name, properties, true);
	}


	public DVectorProperty(String name, boolean tag_value)
	{
		this(name, new Vector(), tag_value);
	}


	public DVectorProperty(String name, Vector properties, boolean tag_value)
	{
		super(name, tag_value);
		
		// A null Vector becomes an empty one; the one- and two-argument constructors that take no
		// tag default it to true.
		if (properties == null)
			value_ = new Vector();
		else
			value_ = (Vector)properties.clone();
	}

	
	protected void setValue(Vector properties)
	{
		value_ = (Vector)properties.clone();
	}
	
	@Override
	public Object getValue() {
		return (Vector)value_.clone();
	}
	

	public void addElement(DAntProperty element) {
		value_.addElement(element);
	}
	
	
	public int size() {
		return value_.size();
	}
	
	
	public DAntProperty elementAt(int idx) {
		// An element that is not a DAntProperty throws ClassCastException here.
		return (DAntProperty)value_.elementAt(idx);
	}
	
	
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof DVectorProperty))
			return false;
		
		Vector obj_values = ((DVectorProperty)obj).value_;
		
		if (value_.size() != obj_values.size())
			return false;
		
		for (int idx = 0; idx < value_.size(); idx++)
		{
			// Equal only when sizes match and elements are pairwise equal in order; elements must
			// be non-null.
			if (!value_.elementAt(idx).equals(obj_values.elementAt(idx)))
				return false;
		}
		
		return true;
	}
	
	
	@Override
	public String toString() {
		return (new StringBuffer("DVectorProperty:").append(value_.toString())).toString();
	}
}
