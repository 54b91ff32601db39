/*
 * Result of HWDCAPI.makePtr pairing an error with a pointer, both wrapped from native handles in
 * the package-private constructor; setters return this.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIError;

public class HWDCAPIMakePtrOut {

	private HWDCAPIPointer		pointer_;
	private HWAPIError			error_;

	HWDCAPIMakePtrOut(	long error,
						long pointer) {
		error_			= new HWAPIError(error);
		pointer_		= new HWDCAPIPointer(pointer);
	}

	public HWAPIError error() {
		return error_;
	}
	public HWDCAPIMakePtrOut setError(HWAPIError error) {
		error_				= error;
		return this;
	}

	public HWDCAPIPointer pointer() {
		return pointer_;
	}
	public HWDCAPIMakePtrOut setPointer(HWDCAPIPointer pointer) {
		pointer_			= pointer;
		return this;
	}

}
