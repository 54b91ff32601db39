/*
 * Carries the result of removing a configuration. It is built from a native error handle wrapped
 * in an HWAPIError, which the chained setter can later replace.
 */
package com.lormenix.hwapi;

public class HWAPIRemoveConfigurationOut {

	private HWAPIError error_;

	HWAPIRemoveConfigurationOut(long error) {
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
	public HWAPIRemoveConfigurationOut setError(HWAPIError error) {
		this.error_ = error;
		return this;
	}

}
