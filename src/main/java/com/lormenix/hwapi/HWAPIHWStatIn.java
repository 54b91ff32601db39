/*
 * Holds the single input of an hwStat request, an attribute selector. attributeSelector() creates
 * and keeps an empty HWAPIStringArray when none is set, so it never returns null.
 * setAttributeSelector rejects null with IllegalArgumentException and returns this for chaining.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIHWStatIn</code> object is used as incoming parameter of
 * a <code>hwStat</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#hwStat
 * @see com.lormenix.hwapi.HWAPIHWStatOut
 */
public class HWAPIHWStatIn {

	/**
	 * Creates an hwStat in.
	 */
	public HWAPIHWStatIn() {
	}

	/**
	 * Returns attributes to be returned by the server in an object containing
	 * the status information.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_STATUS
	 */
	public HWAPIStringArray attributeSelector() {
		if (attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * Sets the attributes that should be returned by the server in an object
	 * containing the status information.
	 */
	public HWAPIHWStatIn setAttributeSelector(HWAPIStringArray attributeSelector) {
		if (attributeSelector == null)
			throw new IllegalArgumentException("null");
		else
			attributeselector_ = attributeSelector;
		return this;
	}

	/**
	 * The field is private, unlike the protected fields of most request classes here, so only the
	 * two methods above can reach it.
	 */
	private HWAPIStringArray attributeselector_;
}
