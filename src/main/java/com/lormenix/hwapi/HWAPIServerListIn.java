/*
 * Holds the input for listing servers, which is only the attribute selector for the result
 * entries. The selector is created empty on first access, and the setter rejects null.
 */
package com.lormenix.hwapi;

public class HWAPIServerListIn {

	protected HWAPIStringArray attributeselector_;

	/**
	 * Name of the attribute ids that should be part of the result list<br>
	 *
	 * ( Name predefined system attribute is automatically added to the array,
	 * value predefined system attribute will be used as objectidentifier )
	 *
	 */
	public HWAPIStringArray attributeSelector() {
		// Lazily created and kept, so names added to the returned array reach the request. An
		// untouched request carries an empty selector, never null.
		if(attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * Name of the attribute ids that should be part of the result list<br>
	 *
	 * ( Name predefined system attribute is automatically added to the array,
	 * value predefined system attribute will be used as objectidentifier )
	 *
	 */
	public HWAPIServerListIn setAttributeSelector(HWAPIStringArray attributeselector) {
		if(attributeselector == null)
			throw new IllegalArgumentException("null");
		this.attributeselector_ = attributeselector;
		return this;
	}

}
