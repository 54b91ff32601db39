/*
 * Carries the result of setting the committed version: an HWAPIError wrapped around a native error
 * handle, which the chained setter can replace.
 */
package com.lormenix.hwapi;

public class HWAPISetCommittedVersionOut {

	private HWAPIError error_;

	HWAPISetCommittedVersionOut(long error) {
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
	public HWAPISetCommittedVersionOut setError(HWAPIError error) {
		this.error_ = error;
		return this;
	}

}
