/*
 * Carries the result of restoring a configuration: an HWAPIError wrapped around a native error
 * handle, which the chained setter can replace.
 */
package com.lormenix.hwapi;

public class HWAPIRestoreConfigurationOut {

	private HWAPIError error_;

	HWAPIRestoreConfigurationOut(long error) {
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
	public HWAPIRestoreConfigurationOut setError(HWAPIError error) {
		this.error_ = error;
		return this;
	}

}
