/*
 * Carries the result of removing a version: an HWAPIError wrapped around a native error handle,
 * which the chained setter can replace.
 */
package com.lormenix.hwapi;

public class HWAPIRemoveVersionOut {

	private HWAPIError error_;

	HWAPIRemoveVersionOut(long error) {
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
	public HWAPIRemoveVersionOut setError(HWAPIError error) {
		this.error_ = error;
		return this;
	}

}
