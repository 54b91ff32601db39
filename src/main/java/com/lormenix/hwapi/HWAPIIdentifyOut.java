/*
 * Wraps the outcome of an identify request as one error object, built from a native handle by the
 * package-private constructor. setError stores any value, null included, and returns this for
 * chaining.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIIdentifyOut</code> object is used as outgoing parameter of
 * an <code>identify</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#identify
 * @see com.lormenix.hwapi.HWAPIIdentifyIn
 */
public class HWAPIIdentifyOut {

	HWAPIIdentifyOut(long error_handle) {
		error_ = new HWAPIError(error_handle);
	}

	/**
	 * Returns the error of the identify command.
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * Sets the error of the identify command.
	 */
	public HWAPIIdentifyOut setError(HWAPIError error) {
		error_ = error;
		return this;
	}

	private HWAPIError error_;
}
