/*
 * Carries the result of a remove command: an HWAPIError built from a native error handle, which
 * the chained setter can replace.
 */
package com.lormenix.hwapi;

public class HWAPIRemoveOut {

	private HWAPIError error_;

	HWAPIRemoveOut(long error) {
		error_ = new HWAPIError(error);
	}

	/**
	 * The error, if the command failed
	 *
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * The error, if the command failed
	 *
	 */
	public HWAPIRemoveOut setError(HWAPIError error) {
		this.error_ = error;
		return this;
	}

}
