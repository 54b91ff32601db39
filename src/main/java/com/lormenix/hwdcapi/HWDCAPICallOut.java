/*
 * Result of HWDCAPI.call pairing an error with returned parameters, both wrapped from native
 * handles.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIError;

public class HWDCAPICallOut {

	private HWDCAPIParameters	parameters_;
	private HWAPIError			error_;

	/**
	 * Package-private, so it is never built from outside this package; the setters later accept
	 * any value, null included.
	 */
	HWDCAPICallOut(	long error, long parameters) {
		error_			= new HWAPIError(error);
		parameters_		= new HWDCAPIParameters(parameters);
	}

	public HWAPIError error() {
		return error_;
	}
	public HWDCAPICallOut setError(HWAPIError error) {
		error_		= error;
		return this;
	}

	public HWDCAPIParameters parameters() {
		return parameters_;
	}
	public HWDCAPICallOut setParameters(HWDCAPIParameters parameters) {
		parameters_	= parameters;
		return this;
	}

}
