/*
 * Holds the inputs of an insertAnchor request: the anchor object, the identifier of the document
 * it belongs to, the destination identifier, a hint, a parameters object and an attribute
 * selector. On first read, a getter fills an unset field with a new HWAPIObject, an empty string
 * or an empty HWAPIStringArray and keeps it. The returned instance can therefore be edited in
 * place, and later reads see the edits. The setters reject null with IllegalArgumentException and
 * return this, so a request can be built in one chained expression.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIInsertAnchorIn</code> object is used as incoming parameter of
 * an <code>insertAnchor</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#insertAnchor
 * @see com.lormenix.hwapi.HWAPIInsertAnchorOut
 */
public class HWAPIInsertAnchorIn {

	/**
	 * Create an insert anchor in.
	 */
	public HWAPIInsertAnchorIn() {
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
		// The created object is stored, so callers can put attributes into the result of object()
		// directly instead of building one and calling setObject.
		if (object_ == null)
			object_ = new HWAPIObject();
		return object_;
	}

	/**
	 * Returns the identifier of the parent object of this new object/anchor.
	 */
	public String documentIdentifier() {
		// document_ backs both documentIdentifier and setDocumentIdentifier; storing the default
		// keeps later reads consistent with this one.
		if (document_ == null)
			document_ = "";
		return document_;
	}

	/**
	 * Returns the identifier of the object/document where the anchor should
	 * point to.
	 */
	public String destinationIdentifier() {
		// dest_ backs destinationIdentifier. An unset destination reads as an empty string, and
		// nothing here checks that a destination has been given.
		if (dest_ == null)
			dest_ = "";
		return dest_;
	}

	/**
	 * Returns hints how the anchor/object could be found by it's context (i.e. word).
	 */
	public String hint() {
		// hint_ uses the same lazy empty-string default, so an unset hint cannot be told apart
		// from one explicitly set to an empty string.
		if (hint_ == null)
			hint_ = "";
		return hint_;
	}

	/**
	 * Returns a Harmony object containing additional parameters for the new object.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_PARAMETER_NO_DISTRIBUTE
	 */
	public HWAPIObject parameters() {
		// A fresh HWAPIObject is created for each request instance, so parameters set through one
		// request never appear in another.
		if (params_ == null)
			params_ = new HWAPIObject();
		return params_;
	}

	/**
	 * Returns the attributes that should be returned by the server in the new
	 * object.
	 */
	public HWAPIStringArray attributeSelector() {
		// The selector follows the same pattern: the stored empty array is what the caller fills
		// with the names of attributes to be returned.
		if (attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * Sets the object to be inserted.
	 * @param object A <code>HWAPIObject</code> containing some
	 * (recommended) attributes of this new anchor.<br>
	 * Supported attributes of the new anchor:
	 * <ul>
	 * <li/><code>HW_OBJECT_ATTRIBUTE_NAME</code>
	 * <li/><code>HW_OBJECT_ATTRIBUTE_TYPE</code>
	 * <li/><code>HW_OBJECT_ATTRIBUTE_RDN</code>
	 * <li/><code>HW_OBJECT_ATTRIBUTE_MODIFICATION_DATE</code> (provided by server)
	 * <li/><code>HW_OBJECT_ATTRIBUTE_MODIFICATION_PATH</code> (provided by server)
	 * <li/><code>HW_OBJECT_ATTRIBUTE_MODIFICATION_USER</code> (provided by server)
	 * </ul>
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_LANGUAGE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_DATE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_PATH
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_USER
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_NAME
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_RDN
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_TYPE
	 */
	public HWAPIInsertAnchorIn setObject(HWAPIObject object) {
		// Replacing object_ discards any attributes already added to the instance returned by an
		// earlier object() call.
		if (object == null)
			throw new IllegalArgumentException("null");
		else
			object_ = object;
		return this;
	}

	/** 
	 * Sets the identifier of the parent object where the new object should be
	 * inserted (e.g. <code>hwobj://1456/user</code>).
	 */
	public HWAPIInsertAnchorIn setDocumentIdentifier(String document) {
		if (document == null)
			throw new IllegalArgumentException("null");
		else
			document_ = document;
		return this;
	}

	/**
	 * Sets the identifier of the object/document where the anchor should
	 * point to.
	 */
	public HWAPIInsertAnchorIn setDestinationIdentifier(String destination) {
		if (destination == null)
			throw new IllegalArgumentException("null");
		else
			dest_ = destination;
		return this;
	}

	/**
	 * Sets hints how the anchor/object could be found by it's context (i.e. word).
	 */
	public HWAPIInsertAnchorIn setHint(String hint) {
		if (hint == null)
			throw new IllegalArgumentException("null");
		else
			hint_ = hint;
		return this;
	}

	/**
	 * Sets additional parameters for the new object (e.g. no distribution). 
	 */
	public HWAPIInsertAnchorIn setParameters(HWAPIObject params) {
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
	public HWAPIInsertAnchorIn setAttributeSelector(HWAPIStringArray attributeSelector) {
		if (attributeSelector == null)
			throw new IllegalArgumentException("null");
		else
			attributeselector_ = attributeSelector;
		return this;
	}

	/**
	 * These protected fields are raw storage; a subclass that reads them directly may find null
	 * where the getters would supply defaults.
	 */
	protected HWAPIObject object_;
	protected HWAPIObject params_;
	protected String document_;
	protected String dest_;
	protected String hint_;
	protected HWAPIStringArray attributeselector_;
}
