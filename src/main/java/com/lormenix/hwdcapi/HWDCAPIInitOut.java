/*
 * Result of HWDCAPI.init, holding only the error wrapped from the native handle given to its
 * package-private constructor.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIError;

public class HWDCAPIInitOut {

	private HWAPIError			error_;

	HWDCAPIInitOut(	long error) {
		error_			= new HWAPIError(error);
	}

	public HWAPIError error() {
		return error_;
	}
	public HWDCAPIInitOut setError(HWAPIError error) {
		error_		= error;
		return this;
	}

}
