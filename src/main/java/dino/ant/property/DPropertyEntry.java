/*
 * Holds a key and a value that are set once at construction; neither is checked for null.
 */
package dino.ant.property;

public class DPropertyEntry
{
	private String key_;
	private Object value_;
	

	public DPropertyEntry(String key, Object value)
	{
		key_   = key;
		value_ = value;
	}


	public String getKey() {
		return key_;
	}


	public Object getValue() {
		return value_;
	}
}
