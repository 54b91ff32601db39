/*
 * Wraps the outcome of a freeVersion request as a single error object, built from a native handle
 * by the package-private constructor. setError swaps it for any value, null included, and returns
 * this.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIFreeVersionOut</code> object is used as outgoing parameter of
 * a <code>freeVersion</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#freeVersion
 * @see com.lormenix.hwapi.HWAPIFreeVersionIn
 */
public class HWAPIFreeVersionOut {

	HWAPIFreeVersionOut(long error_handle) {
		error_ = new HWAPIError(error_handle);
	}

	/**
	 * Returns the error of the <code>freeVersion</code> command.
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * Sets the error of the <code>freeVersion</code> command.
	 */
	public HWAPIFreeVersionOut setError(HWAPIError error) {
		error_ = error;
		return this;
	}

	private HWAPIError error_;
}
