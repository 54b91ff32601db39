/*
 * Wraps the outcome of an init request as a single error object, built from a native handle by the
 * package-private constructor. setError stores any value, null included, and returns this.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIInitOut</code> object is used as outgoing parameter of
 * an <code>init</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#init
 * @see com.lormenix.hwapi.HWAPIInitIn
 */
public class HWAPIInitOut {

	// wraps the given native handle
	HWAPIInitOut(long error_handle) {
		error_ = new HWAPIError(error_handle);
	}

	/**
	 * Returns the error of the init command.
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * Sets the error of the init command.
	 */
	public HWAPIInitOut setError(HWAPIError error) {
		error_ = error;
		return this;
	}

	private HWAPIError error_;
}
