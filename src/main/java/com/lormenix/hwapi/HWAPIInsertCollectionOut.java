/*
 * Carries the reply of an insertCollection request: an error and the created collection as an
 * object, both wrapped from native handles by the package-private constructor. The setters replace
 * either field without a null check and return this, so the getters return whatever was last
 * stored, null included.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIInsertCollectionOut</code> object is used as outgoing parameter of
 * an <code>insertCollection</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#insertCollection
 * @see com.lormenix.hwapi.HWAPIInsertCollectionIn
 */
public class HWAPIInsertCollectionOut {

	/**
	 * Both handles are wrapped immediately, so the getters return non-null objects from the start.
	 */
	HWAPIInsertCollectionOut(long error_handle, long object_handle) {
		error_ = new HWAPIError(error_handle);
		object_ = new HWAPIObject(object_handle);
	}

	/**
	 * Returns the error of the insert collection command.
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * Returns the attributes of the new collection that have been returned by the server.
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
	 * Sets the error of the insert collection command.
	 */
	public HWAPIInsertCollectionOut setError(HWAPIError error) {
		error_ = error;
		return this;
	}

	/**
	 * Sets attributes of the new object that should be returned by the server.
	 */
	public HWAPIInsertCollectionOut setObject(HWAPIObject object) {
		// Only the reference is kept; the given object is what object() returns from then on.
		object_ = object;
		return this;
	}

	private HWAPIError error_;
	private HWAPIObject object_;
}
