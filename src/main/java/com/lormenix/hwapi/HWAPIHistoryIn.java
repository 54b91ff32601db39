/*
 * Holds the inputs of a history request: the identifier of the object whose versions are wanted,
 * an attribute selector and an optional object query that filters the result. Each getter stores
 * an empty string or an empty HWAPIStringArray when its field is unset, so reads never return
 * null. Each setter refuses null with IllegalArgumentException and returns this for chaining.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIHistoryIn</code> object is used as incoming parameter of
 * a <code>history</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#history
 * @see com.lormenix.hwapi.HWAPIHistoryOut
 */
public class HWAPIHistoryIn {

	/**
	 * Create a history in.
	 */
	public HWAPIHistoryIn() {
	}

	/**
	 * Returns the Lormenix identifier of the object whose history/versions
	 * should be returned.
	 */
	public String objectIdentifier() {
		// The default is written back into the field, so a subclass that reads objectidentifier_
		// after this call sees an empty string rather than null.
		if (objectidentifier_ == null)
			objectidentifier_ = "";
		return objectidentifier_;
	}

	/**
	 * Returns the attributes to be returned by the server.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_DATE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_PATH
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_USER
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_VERSION
	 */
	public HWAPIStringArray attributeSelector() {
		// The returned array is the stored one, so attribute names the caller adds to it stay part
		// of this request.
		if (attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * Returns the object query restricting the list of returned objects to
	 * a subset of objects that match this query.
	 */
	public String objectQuery() {
		// An unset query reads as an empty string, so the getter alone cannot show whether
		// setObjectQuery was ever called.
		if (objectquery_ == null)
			objectquery_ = "";
		return objectquery_;
	}

	/**
	 * Sets the Lormenix identifier of the object whose history/versions
	 * should be returned.
	 */
	public HWAPIHistoryIn setObjectIdentifier(String objectIdentifier) {
		if (objectIdentifier == null)
			throw new IllegalArgumentException("null");
		else
			objectidentifier_ = objectIdentifier;
		return this;
	}

	/**
	 * Sets the attributes that should be returned by the server for each
	 * object in the history/versions of the object.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_DATE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_PATH
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_USER
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_VERSION
	 */
	public HWAPIHistoryIn setAttributeSelector(HWAPIStringArray attributeSelector) {
		if (attributeSelector == null)
			throw new IllegalArgumentException("null");
		else
			attributeselector_ = attributeSelector;
		return this;
	}

	/**
	 * Sets the object query.
	 */
	public HWAPIHistoryIn setObjectQuery(String objectquery) {
		if (objectquery == null)
			throw new IllegalArgumentException("null");
		else
			objectquery_ = objectquery;
		return this;
	}

	/**
	 * These protected fields stay null until a getter or setter has touched them.
	 */
	protected String objectidentifier_;
	protected HWAPIStringArray attributeselector_;
	protected String objectquery_;
}
