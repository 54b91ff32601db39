/*
 * Holds the inputs of a freeVersion request: an object identifier, a version string and an
 * attribute selector. The getters turn an unset field into an empty string or a new empty
 * HWAPIStringArray and keep it, so a request built without setters still yields non-null values.
 * The setters throw IllegalArgumentException on null and return this, which allows chained
 * configuration.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIFreeVersionIn</code> object is used as incoming parameter of
 * a <code>freeVersion</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#freeVersion
 * @see com.lormenix.hwapi.HWAPIFreeVersionOut
 */
public class HWAPIFreeVersionIn {

	/**
	 * Creates a new <code>HWAPIFreeVersionIn</code> object.
	 */
	public HWAPIFreeVersionIn() {
	}

	/**
	 * Returns the identifier of the object that is to be deleted with all its
	 * versions.
	 */
	public String objectIdentifier() {
		// An unset identifier reads as an empty string rather than null. The default is written
		// back to the field, so later calls return the same string without creating anything new.
		if (objectidentifier_ == null)
			objectidentifier_ = "";
		return objectidentifier_;
	}

	/**
	 * Returns the identifier of the version that is to be deleted.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_VERSION_TIP
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_VERSION_CHILD
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_VERSION_MAINCHILD
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_VERSION_ALL
	 */
	public String version() {
		// Uses the same lazy default as the identifier, so version() never returns null; a later
		// setVersion replaces the stored empty string.
		if (version_ == null)
			version_ = "";
		return version_;
	}

	/**
	 * Returns the attributes to be returned by the server in the object that
	 * must be the last remaining version of the object.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_INSERT_COLLECTION
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_INSERT_DOCUMENT
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_INSERT_ANCHOR
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_COPY
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_CHANGE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_DELETE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_DO_NOT_RECODE
	 */
	public HWAPIStringArray attributeSelector() {
		// The created array is kept in the field, so callers may add attribute names to the
		// returned array directly instead of calling setAttributeSelector.
		if (attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * Sets the identifier of the object to be deleted.
	 */
	public HWAPIFreeVersionIn setObjectIdentifier(String objectidentifier) {
		if (objectidentifier == null)
			throw new IllegalArgumentException("null");
		else
			objectidentifier_ = objectidentifier;
		return this;
	}

	/**
	 * Sets the version that is to be deleted.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_VERSION_TIP
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_VERSION_CHILD
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_VERSION_MAINCHILD
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_VERSION_ALL
	 */
	public HWAPIFreeVersionIn setVersion(String version) {
		if (version == null)
			throw new IllegalArgumentException("null");
		else
			version_ = version;
		return this;
	}

	/**
	 * Sets attributes to be returned by the server in the object that
	 * must be the last remaining version of the object. 
	 */
	public HWAPIFreeVersionIn setAttributeSelector(HWAPIStringArray attributeSelector) {
		if (attributeSelector == null)
			throw new IllegalArgumentException("null");
		else
			attributeselector_ = attributeSelector;
		return this;
	}

	/**
	 * A subclass that reads these protected fields directly may still find null, because only the
	 * getters fill in the defaults.
	 */
	protected String objectidentifier_;
	protected String version_;
	protected HWAPIStringArray attributeselector_;
}
