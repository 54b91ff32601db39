/*
 * Holds the inputs of an insertDocument request: the document object, the parent collection
 * identifier, the content, a parameters object, an attribute selector and an integer mode. The
 * getters create and store an empty HWAPIObject, string, HWAPIContent or HWAPIStringArray for any
 * unset field, so reads never return null and callers may fill the returned instances in place.
 * The setters for reference fields reject null with IllegalArgumentException, while setMode
 * accepts any int. Every setter returns this, so one chained expression can build the whole
 * request.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIInsertDocumentIn</code> object is used as incoming parameter of
 * an <code>insertDocument</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#insertDocument
 * @see com.lormenix.hwapi.HWAPIInsertDocumentOut
 */
public class HWAPIInsertDocumentIn {

	/**
	 * Insert document mode normal. No check out.
	 */
	public static final int NORMAL = 0;
	/**
	 * Insert document mode force version control.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_PARAMETER_NEVER_VERSIONED
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_VERSION
	 */
	public static final int FORCE_VERSION_CONTROL = 1;
	/**
	 * Insert document mode automatic checkout. Documents will be inserted in
	 * the same manner as after a checkout command is issued.
	 */
	public static final int AUTOMATIC_CHECKOUT = 2;

	/**
	 * Create an insert document in.
	 */
	public HWAPIInsertDocumentIn() {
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
		// The created object is stored, so later object() calls return the same instance and
		// attributes added earlier are kept.
		if (object_ == null)
			object_ = new HWAPIObject();
		return object_;
	}

	/**
	 * Returns the identifier of the parent collection that contains the new document.
	 */
	public String parentIdentifier() {
		// An unset parent reads as an empty string; nothing here checks that it was set before the
		// request goes out.
		if (parent_ == null)
			parent_ = "";
		return parent_;
	}

	/**
	 * Returns the content of a document as defined by Harmony records.
	 */
	public HWAPIContent content() {
		// The returned HWAPIContent is the one this request carries, whether it was created empty
		// here or supplied through setContent.
		if (content_ == null)
			content_ = new HWAPIContent();
		return content_;
	}

	/**
	 * Returns a Harmony object containing additional parameters for the new
	 * document.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_PARAMETER_NO_DISTRIBUTE
	 */
	public HWAPIObject parameters() {
		// Each request has its own parameters object, so changes made through the returned
		// reference belong to this request only.
		if (params_ == null)
			params_ = new HWAPIObject();
		return params_;
	}

	/**
	 * Returns the attributes that should be returned by the server in the new
	 * object.
	 */
	public HWAPIStringArray attributeSelector() {
		// Same lazy pattern: the returned array is the stored selector, so adding names to it
		// changes which attributes are requested.
		if (attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * Returns the mode for the process of an insert command (e.g. force version 
	 * control).
	 * @see com.lormenix.hwapi.HWAPIInsertDocumentIn#NORMAL
	 * @see com.lormenix.hwapi.HWAPIInsertDocumentIn#FORCE_VERSION_CONTROL
	 * @see com.lormenix.hwapi.HWAPIInsertDocumentIn#AUTOMATIC_CHECKOUT
	 */
	public int mode() {
		// Defaults to NORMAL (0) through the field initializer, so a request built without setMode
		// uses that mode.
		return mode_;
	}

	/**
	 * Sets the object to be inserted.
	 * @param object A Harmony object containing some (recommended) attributes of
	 * this new document.<br>
	 * Supported attributes of a new document:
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
	public HWAPIInsertDocumentIn setObject(HWAPIObject object) {
		if (object == null)
			throw new IllegalArgumentException("null");
		else
			object_ = object;
		return this;
	}

	/**
	 * Set the identifier of the parent collection that contains the new document.
	 */
	public HWAPIInsertDocumentIn setParentIdentifier(String parentIdentifier) {
		if (parentIdentifier == null)
			throw new IllegalArgumentException("null");
		else
			parent_ = parentIdentifier;
		return this;
	}

	/**
	 * Sets the content of the new document.
	 */
	public HWAPIInsertDocumentIn setContent(HWAPIContent content) {
		if (content == null)
			throw new IllegalArgumentException("null");
		else
			content_ = content;
		return this;
	}

	/**
	 * Sets a Harmony object containing additional parameters for the new document.
	 */
	public HWAPIInsertDocumentIn setParameters(HWAPIObject params) {
		if (params == null)
			throw new IllegalArgumentException("null");
		else
			params_ = params;
		return this;
	}

	/**
	 * Sets the attributes that should be returned by the server in the new object.
	 */
	public HWAPIInsertDocumentIn setAttributeSelector(HWAPIStringArray attributeSelector) {
		if (attributeSelector == null)
			throw new IllegalArgumentException("null");
		else
			attributeselector_ = attributeSelector;
		return this;
	}

	/**
	 * Sets the mode for the process of an insert command (e.g. force version control).
	 */
	public HWAPIInsertDocumentIn setMode(int mode) {
		// Any int is stored as given. The constants NORMAL, FORCE_VERSION_CONTROL and
		// AUTOMATIC_CHECKOUT are 0, 1 and 2, so for example setMode(AUTOMATIC_CHECKOUT) makes
		// mode() return 2.
		mode_ = mode;
		return this;
	}

	protected HWAPIObject object_;
	protected String parent_;
	protected HWAPIContent content_;
	protected HWAPIObject params_;
	protected HWAPIStringArray attributeselector_;
	/**
	 * The explicit initializer ties the default to the NORMAL constant rather than to Java's zero
	 * default for int, though both are 0 here.
	 */
	protected int mode_ = NORMAL;
}
