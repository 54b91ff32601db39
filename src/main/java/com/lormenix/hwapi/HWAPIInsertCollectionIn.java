/*
 * Holds the inputs of an insertCollection request: the collection object to create, the parent
 * collection identifier, a parameters object and an attribute selector. The getters create and
 * store an empty HWAPIObject, string or HWAPIStringArray when a field is unset, so they never
 * return null and the returned instances can be filled in place. The setters refuse null with
 * IllegalArgumentException and return this for chaining, e.g. new
 * HWAPIInsertCollectionIn().setParentIdentifier(p).setObject(o).
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIInsertCollectionIn</code> object is used as incoming parameter of
 * an <code>insertCollection</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#insertCollection
 * @see com.lormenix.hwapi.HWAPIInsertCollectionOut
 */
public class HWAPIInsertCollectionIn {

	/**
	 * Create an insert collection in.
	 */
	public HWAPIInsertCollectionIn() {
	}

	/**
	 * Returns the object to be inserted.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_LANGUAGE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_DATE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_PATH
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_USER
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_NAME
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_RDN
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_TYPE
	 */
	public HWAPIObject object() {
		// The new object is stored, so attributes added to the returned instance are the ones this
		// request carries.
		if (object_ == null)
			object_ = new HWAPIObject();
		return object_;
	}

	/**
	 * Returns the identifier of the parent collection that contains the new object.
	 */
	public String parentIdentifier() {
		// An unset parent reads as an empty string; nothing here checks that a parent was supplied
		// before the request is used.
		if (parent_ == null)
			parent_ = "";
		return parent_;
	}

	/**
	 * Returns a Harmony object containing additional parameters for the new object.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_PARAMETER_NO_DISTRIBUTE
	 */
	public HWAPIObject parameters() {
		// Each request gets its own parameters object, so settings added through parameters() stay
		// with this instance.
		if (params_ == null)
			params_ = new HWAPIObject();
		return params_;
	}

	/**
	 * Returns the attributes that should be returned by the server in the new
	 * object.
	 */
	public HWAPIStringArray attributeSelector() {
		// The stored array is shared with the caller, so adding names to it changes the selector
		// of this request.
		if (attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * Sets the object to be inserted.
	 * @param object A Harmony object containing some (recommended) attributes of
	 * this new collection.<br>
	 *
	 * Supported attributes of the new collection:
	 * <ul>
	 * <li><code>HW_OBJECT_ATTRIBUTE_NAME</code>
	 * <li><code>HW_OBJECT_ATTRIBUTE_TYPE</code>
	 * <li><code>HW_OBJECT_ATTRIBUTE_RDN</code>
	 * <li><code>HW_OBJECT_ATTRIBUTE_MODIFICATION_DATE</code> (provided by server)
	 * <li><code>HW_OBJECT_ATTRIBUTE_MODIFICATION_PATH</code> (provided by server)
	 * <li><code>HW_OBJECT_ATTRIBUTE_MODIFICATION_USER</code> (provided by server)
	 * <li><code>HW_OBJECT_ATTRIBUTE_LANGUAGE</code>
	 * </ul>
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_LANGUAGE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_DATE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_PATH
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_USER
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_NAME
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_RDN
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_TYPE
	 */
	public HWAPIInsertCollectionIn setObject(HWAPIObject object) {
		// Replacing object_ drops any attributes placed into an instance obtained earlier from
		// object().
		if (object == null)
			throw new IllegalArgumentException("null");
		else
			object_ = object;
		return this;
	}

	/**
	 * Sets the identifier of the parent collection that contains the new object.
	 */
	public HWAPIInsertCollectionIn setParentIdentifier(String parentIdentifier) {
		if (parentIdentifier == null)
			throw new IllegalArgumentException("null");
		else
			parent_ = parentIdentifier;
		return this;
	}


	/**
	 * Sets additional parameters for the new object (e.g. no distribution). 
	 */
	public HWAPIInsertCollectionIn setParameters(HWAPIObject params) {
		if (params == null)
			throw new IllegalArgumentException("null");
		else
			params_ = params;
		return this;
	}

	/**
	 * Sets the attributes that should be returned by the server in the new
	 * object. 
	 */
	public HWAPIInsertCollectionIn setAttributeSelector(HWAPIStringArray attributeSelector) {
		if (attributeSelector == null)
			throw new IllegalArgumentException("null");
		else
			attributeselector_ = attributeSelector;
		return this;
	}

	/**
	 * These protected fields start as null and only the getters supply defaults, so a subclass
	 * reading them directly has to handle null.
	 */
	protected HWAPIObject object_;
	protected String parent_;
	protected HWAPIObject params_;
	protected HWAPIStringArray attributeselector_;
}
