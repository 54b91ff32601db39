/*
 * Holds the inputs for finding the sources that point at a destination object: its identifier, an
 * attribute selector for the result and a query string. String getters return "" when unset, the
 * selector is created empty on first use and kept, and setters reject null and return this for
 * chaining.
 */
package com.lormenix.hwapi;

public class HWAPISrcsOfDstIn {

	protected String objectidentifier_;
	protected HWAPIStringArray attributeselector_;
	protected String objectquery_;

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public String objectIdentifier() {
		// An unset identifier becomes "" and is stored, so later reads return the same string.
		if(objectidentifier_ == null)
			objectidentifier_ = "";
		return objectidentifier_;
	}

	/**
	 * Name of the attribute ids that should be part of the result list<br>
	 *
	 * ( Name predefined system attribute is automatically added to the array,
	 * value predefined system attribute will be used as objectidentifier )
	 *
	 */
	public HWAPIStringArray attributeSelector() {
		// Created once and kept, so names added to the returned array stay in the request without
		// calling the setter.
		if(attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * Lormenix Query statement<br>
	 *
	 * String representation of search terms described by inexact specifications
	 *
	 */
	public String objectQuery() {
		// An unset query reads as "", keeping the request's query non-null.
		if(objectquery_ == null)
			objectquery_ = "";
		return objectquery_;
	}

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public HWAPISrcsOfDstIn setObjectIdentifier(String objectidentifier) {
		if(objectidentifier == null)
			throw new IllegalArgumentException("null");
		this.objectidentifier_ = objectidentifier;
		return this;
	}

	/**
	 * Name of the attribute ids that should be part of the result list<br>
	 *
	 * ( Name predefined system attribute is automatically added to the array,
	 * value predefined system attribute will be used as objectidentifier )
	 *
	 */
	public HWAPISrcsOfDstIn setAttributeSelector(HWAPIStringArray attributeselector) {
		// Replacing the selector means an array obtained earlier from attributeSelector() is no
		// longer part of the request.
		if(attributeselector == null)
			throw new IllegalArgumentException("null");
		this.attributeselector_ = attributeselector;
		return this;
	}

	/**
	 * Lormenix Query statement<br>
	 *
	 * String representation of search terms described by inexact specifications
	 *
	 */
	public HWAPISrcsOfDstIn setObjectQuery(String objectquery) {
		if(objectquery == null)
			throw new IllegalArgumentException("null");
		this.objectquery_ = objectquery;
		return this;
	}

}
