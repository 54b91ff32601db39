/*
 * Carries the result of a replace command: an error and the updated object, each built by wrapping
 * a native handle. Chained setters can swap either one.
 */
package com.lormenix.hwapi;

public class HWAPIReplaceOut {

	private HWAPIError error_;
	private HWAPIObject object_;

	/**
	 * Both native handles are wrapped when the result is constructed, so error() and object()
	 * never return null unless a setter later stores null.
	 */
	HWAPIReplaceOut(long error, long object) {
		error_ = new HWAPIError(error);
		object_ = new HWAPIObject(object);
	}

	/**
	 * The error, if the command failed
	 *
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * The updated object
	 *
	 */
	public HWAPIObject object() {
		return object_;
	}

	/**
	 * The error, if the command failed
	 *
	 */
	public HWAPIReplaceOut setError(HWAPIError error) {
		this.error_ = error;
		return this;
	}

	/**
	 * The updated object
	 *
	 */
	public HWAPIReplaceOut setObject(HWAPIObject object) {
		this.object_ = object;
		return this;
	}

}
