/*
 * Result of HWDCAPI.construct holding an error, a pointer, returned parameters and an object
 * identifier. The package-private constructor wraps the three native handles in Java objects and
 * stores the identifier string as given.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIError;

public class HWDCAPIConstructOut {

	private String				object_identifier_;
	private HWDCAPIPointer		pointer_;
	private HWAPIError			error_;
	private HWDCAPIParameters	parameters_;

	/**
	 * Argument order is error, pointer, parameters, identifier, which differs from the field
	 * order; callers must match it.
	 */
	HWDCAPIConstructOut(	long error,
							long pointer,
							long parameters,
							String object_id) {
		error_			= new HWAPIError(error);
		pointer_		= new HWDCAPIPointer(pointer);
		parameters_		= new HWDCAPIParameters(parameters);
		object_identifier_
						= object_id;
	}

	public HWAPIError error() {
		return error_;
	}
	public HWDCAPIConstructOut setError(HWAPIError error) {
		error_				= error;
		return this;
	}

	public HWDCAPIPointer pointer() {
		return pointer_;
	}
	public HWDCAPIConstructOut setPointer(HWDCAPIPointer pointer) {
		pointer_			= pointer;
		return this;
	}

	public HWDCAPIParameters parameters() {
		return parameters_;
	}
	public HWDCAPIConstructOut setParameters(HWDCAPIParameters parameters) {
		parameters_			= parameters;
		return this;
	}

	/**
	 * Unlike the In getters there is no "" default, so this returns whatever identifier was
	 * passed, null included.
	 */
	public String objectidentifier() {
		return object_identifier_;
	}
	public HWDCAPIConstructOut setObjectidentifier(String object_id) {
		object_identifier_	= object_id;
		return this;
	}

}
