/*
 * Holds the inputs for a replace command: a target identifier, an object with the new attributes,
 * the content, a parameter object, the attributes to keep unchanged and mode flags. Object-valued
 * getters create an empty instance on first use and keep it, so callers can fill these in place
 * without ever calling the setters. Setters reject null and return this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPIReplaceIn {

	/**
	 * No flag for the mode parameter
	 *
	 */
	public static final int NORMAL = 0;

	/**
	 * Forces version control (requires that the user has registered to acctypes with the dm-system)
	 *
	 */
	public static final int FORCE_VERSION_CONTROL = 1;

	/**
	 * The object will be automatically checked out
	 *
	 */
	public static final int AUTOMATIC_CHECKOUT = 2;

	/**
	 * The object will be automatically checked in
	 *
	 */
	public static final int AUTOMATIC_CHECKIN = 4;

	protected String objectidentifier_;
	protected HWAPIObject object_;
	protected HWAPIContent content_;
	protected HWAPIObject params_;
	protected HWAPIStringArray attributeselector_;
	/**
	 * The flags use separate bits (1, 2 and 4), so they combine with |. For example,
	 * AUTOMATIC_CHECKOUT | AUTOMATIC_CHECKIN is 6, and all three flags together are 7. The default
	 * 0 equals NORMAL.
	 */
	protected int mode_ = 0;

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public String objectIdentifier() {
		if(objectidentifier_ == null)
			objectidentifier_ = "";
		return objectidentifier_;
	}

	/**
	 * The HW Object
	 *
	 */
	public HWAPIObject object() {
		// Created on first access and kept, so repeated calls return the same instance and any
		// changes made to it stay in the request.
		if(object_ == null)
			object_ = new HWAPIObject();
		return object_;
	}

	/**
	 * The object content
	 *
	 */
	public HWAPIContent content() {
		// Follows the same lazy pattern as object(), so content can be filled in place through the
		// returned instance.
		if(content_ == null)
			content_ = new HWAPIContent();
		return content_;
	}

	/**
	 * <ul>
	 * <p>
	 * <li>HWAPI_ONLY_CHILDREN - takes only the children of an object.</li>s
	 * <p>
	 * <li>HWAPI_CALLER - puts only the parameter object into a hwobject.</li>
	 * </ul>
	 *
	 */
	public HWAPIObject parameters() {
		if(params_ == null)
			params_ = new HWAPIObject();
		return params_;
	}

	/**
	 * Name of the attribute ids that never will be modified
	 *
	 */
	public HWAPIStringArray attributeSelector() {
		// Lazily creates an empty selector. Names added to the returned array are part of the
		// request without calling setAttributeSelector.
		if(attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * The type of replace modes
	 *
	 */
	public int mode() {
		return mode_;
	}

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public HWAPIReplaceIn setObjectIdentifier(String objectidentifier) {
		if(objectidentifier == null)
			throw new IllegalArgumentException("null");
		this.objectidentifier_ = objectidentifier;
		return this;
	}

	/**
	 * The HW Object
	 *
	 */
	public HWAPIReplaceIn setObject(HWAPIObject object) {
		// Replaces the stored instance, so any instance returned earlier by object() is no longer
		// the one in the request.
		if(object == null)
			throw new IllegalArgumentException("null");
		this.object_ = object;
		return this;
	}

	/**
	 * The object content
	 *
	 */
	public HWAPIReplaceIn setContent(HWAPIContent content) {
		if(content == null)
			throw new IllegalArgumentException("null");
		this.content_ = content;
		return this;
	}

	/**
	 * <ul>
	 * <p>
	 * <li>HWAPI_ONLY_CHILDREN - takes only the children of an object.</li>s
	 * <p>
	 * <li>HWAPI_CALLER - puts only the parameter object into a hwobject.</li>
	 * </ul>
	 *
	 */
	public HWAPIReplaceIn setParameters(HWAPIObject params) {
		if(params == null)
			throw new IllegalArgumentException("null");
		this.params_ = params;
		return this;
	}

	/**
	 * Name of the attribute ids that never will be modified
	 *
	 */
	public HWAPIReplaceIn setAttributeSelector(HWAPIStringArray attributeselector) {
		if(attributeselector == null)
			throw new IllegalArgumentException("null");
		this.attributeselector_ = attributeselector;
		return this;
	}

	/**
	 * The type of replace modes
	 *
	 */
	public HWAPIReplaceIn setMode(int mode) {
		// Any int is accepted. Combined flags such as 6 are stored exactly as given.
		this.mode_ = mode;
		return this;
	}

}
