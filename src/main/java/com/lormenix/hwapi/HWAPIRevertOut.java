/*
 * Carries the result of a revert command: an HWAPIError wrapped around a native error handle,
 * which the chained setter can replace.
 */
package com.lormenix.hwapi;

public class HWAPIRevertOut {

	private HWAPIError error_;

	HWAPIRevertOut(long error) {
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
	public HWAPIRevertOut setError(HWAPIError error) {
		this.error_ = error;
		return this;
	}

}
