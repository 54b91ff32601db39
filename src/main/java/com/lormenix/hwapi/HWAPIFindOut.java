/*
 * Carries the result of a find request: an error and an object array, both wrapped from native
 * handles by the package-private constructor, so only package code creates instances. The setters
 * replace either field without a null check and return this for chaining, so a getter returns
 * whatever was last stored, null included.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIFindOut</code> object is used as outgoing parameter of
 * a <code>find</code> command.
 * @see com.lormenix.hwapi.HWAPIHGCSP#find
 * @see com.lormenix.hwapi.HWAPIFromCSP#find
 * @see com.lormenix.hwapi.HWAPIFindIn
 */
public class HWAPIFindOut {

	// wraps the given native handles
	HWAPIFindOut(long error_handle, long objects_handle) {
		error_ = new HWAPIError(error_handle);
		objects_ = new HWAPIObjectArray(objects_handle);
	}

	public HWAPIError error() {
		return error_;
	}

	public HWAPIObjectArray objects() {
		return objects_;
	}

	public HWAPIFindOut setError(HWAPIError error) {
		error_ = error;
		return this;
	}

	public HWAPIFindOut setObjects(HWAPIObjectArray objects) {
		objects_ = objects;
		return this;
	}

	private HWAPIError error_;
	private HWAPIObjectArray objects_;
}
