/*
 * Holds a title/value pair. Both fields are set once in the constructor and only read afterwards.
 */
package dino.handler.java.lang;

/**
 *  Class for holding name/value pairs. <P>
 */
public class DListEntry {

	private String title_;
	private Object value_;
	
	
	/**
	 * Constructs a new list entry.
	 */
	public DListEntry(String title, Object value) {
		title_ = title;
		value_ = value;
	}

	
	public String getTitle() {
		return title_;
	}

	public Object getValue() {
		return value_;
	}
}
