/*
 * Carries the reply of an insertAnchor request: an error and the new anchor object as returned by
 * the server, each wrapped from a native handle in the package-private constructor. Both setters
 * overwrite their field without a null check and return this, so after setError(null) or
 * setObject(null) the matching getter returns null.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIInsertAnchorOut</code> object is used as outgoing parameter of
 * an <code>insertAnchor</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#insertAnchor
 * @see com.lormenix.hwapi.HWAPIInsertAnchorIn
 */
public class HWAPIInsertAnchorOut {

	/**
	 * Both wrappers exist from construction on, so error() and object() return non-null values
	 * until a setter replaces them.
	 */
	HWAPIInsertAnchorOut(long error_handle, long object_handle) {
		error_ = new HWAPIError(error_handle);
		object_ = new HWAPIObject(object_handle);
	}

	/**
	 * Returns the error of the insert anchor command.
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * Returns the attributes of the new anchor that have been returned by the server.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_LINK_REFERENCE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_ID
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_DATE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_PATH
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_USER
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_CREATION_PATH
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_CREATION_USER
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_CREATION_DATE
	 */
	public HWAPIObject object() {
		return object_;
	}

	/**
	 * Sets the error of the insert anchor command.
	 */
	public HWAPIInsertAnchorOut setError(HWAPIError error) {
		error_ = error;
		return this;
	}

	/**
	 * Sets attributes of the new object that should be returned by the server.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_LINK_REFERENCE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_ID
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_DATE
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_PATH
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_USER
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_CREATION_PATH
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_CREATION_USER
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_CREATION_DATE
	 */
	public HWAPIInsertAnchorOut setObject(HWAPIObject object) {
		// Only the reference is stored. It becomes what object() returns afterwards; nothing is
		// sent to the server here.
		object_ = object;
		return this;
	}

	/**
	 * The fields are private, so subclasses and other package code reach them only through the
	 * accessors.
	 */
	private HWAPIError error_;
	private HWAPIObject object_;
}
