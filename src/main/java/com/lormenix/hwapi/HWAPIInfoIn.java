/*
 * Holds the one input of an info request, an attribute selector. The getter creates and keeps an
 * empty HWAPIStringArray on first use, so callers may fill the returned array directly. The setter
 * rejects null with IllegalArgumentException and returns this.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIInfoIn</code> object is used as incoming parameter of
 * an <code>info</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#info
 * @see com.lormenix.hwapi.HWAPIInfoOut
 */
public class HWAPIInfoIn {

	/**
	 * Creates an info in.
	 */
	public HWAPIInfoIn() {
	}

	/**
	 * Returns the attributes that should be returned by the server in
	 * an object containing the type system.
	 */
	public HWAPIStringArray attributeSelector() {
		if (attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * Sets the attributes that should be returned by the server in
	 * an object containing the type system.
	 */
	public HWAPIInfoIn setAttributeSelector(HWAPIStringArray attributeSelector) {
		if (attributeSelector == null)
			throw new IllegalArgumentException("null");
		else
			attributeselector_ = attributeSelector;
		return this;
	}

	private HWAPIStringArray attributeselector_;
}
