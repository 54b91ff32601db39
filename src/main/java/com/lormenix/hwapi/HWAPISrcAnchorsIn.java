/*
 * Holds the inputs for fetching an object's source anchors: an object identifier, an attribute
 * selector for the result and a query string. String getters return "" when unset, the selector is
 * created empty on first access and kept, and setters reject null and return this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPISrcAnchorsIn {

	protected String objectidentifier_;
	protected HWAPIStringArray attributeselector_;
	protected String objectquery_;

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public String objectIdentifier() {
		// An unset identifier is stored and returned as "", so callers never receive null.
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
		// Lazily created and kept, so names added to the returned array are part of the request.
		// The class's own notes describe Name being added automatically, which none of the Java
		// code here does.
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
		// An unset query reads as "", so a request without a filter still carries a non-null
		// string.
		if(objectquery_ == null)
			objectquery_ = "";
		return objectquery_;
	}

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public HWAPISrcAnchorsIn setObjectIdentifier(String objectidentifier) {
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
	public HWAPISrcAnchorsIn setAttributeSelector(HWAPIStringArray attributeselector) {
		// Replacing the selector drops any array returned earlier by attributeSelector() from the
		// request.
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
	public HWAPISrcAnchorsIn setObjectQuery(String objectquery) {
		if(objectquery == null)
			throw new IllegalArgumentException("null");
		this.objectquery_ = objectquery;
		return this;
	}

}
