/*
 * Request for HWDCAPI.classDefinition holding one class name, read back as "" when unset; null is
 * rejected.
 */
package com.lormenix.hwdcapi;

public class HWDCAPIClassDefinitionIn {

	protected String		class_name_;

	public String className() {
		if(class_name_ == null)		class_name_ = "";
		return class_name_;
	}
	public HWDCAPIClassDefinitionIn setClassName(String class_name) {
		if(class_name == null)	throw new IllegalArgumentException("null");
		class_name_			= class_name;
		return this;
	}

}
