/*
 * Result of HWDCAPI.classDefinition, pairing an error with a class definition, each wrapped from a
 * native handle in the package-private constructor.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIError;

public class HWDCAPIClassDefinitionOut {

	private HWAPIError				error_;
	private HWDCAPIClassDefinition	class_def_;

	HWDCAPIClassDefinitionOut(	long error,
								long classdefinition) {
		error_			= new HWAPIError(error);
		class_def_		= new HWDCAPIClassDefinition(classdefinition);
	}

	public HWAPIError error() {
		return error_;
	}
	/**
	 * Setters return this for chaining and accept null without a check, unlike the In classes.
	 */
	public HWDCAPIClassDefinitionOut setError(HWAPIError error) {
		error_		= error;
		return this;
	}

	public HWDCAPIClassDefinition classDefinition() {
		return class_def_;
	}
	public HWDCAPIClassDefinitionOut setClassDefinition(HWDCAPIClassDefinition class_def) {
		class_def_	= class_def;
		return this;
	}

}
