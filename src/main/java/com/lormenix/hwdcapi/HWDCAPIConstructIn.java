/*
 * Request for HWDCAPI.construct: class name, parameters and context, set through chained setters
 * that reject null. Getters fill unset fields on first read, strings with "" and parameters with a
 * new empty set. That set is kept, so it can be filled in place.
 */
package com.lormenix.hwdcapi;

public class HWDCAPIConstructIn {

	protected String			class_name_;
	protected HWDCAPIParameters	parameters_;
	protected String			context_;

	public String className() {
		if(class_name_ == null)		class_name_ = "";
		return class_name_;
	}
	public HWDCAPIConstructIn setClassName(String class_name) {
		if(class_name == null)	throw new IllegalArgumentException("null");
		class_name_			= class_name;
		return this;
	}

	public HWDCAPIParameters parameters() {
		if(parameters_ == null)		parameters_ = new HWDCAPIParameters();
		return parameters_;
	}
	public HWDCAPIConstructIn setParameters(HWDCAPIParameters parameters) {
		if(parameters == null)	throw new IllegalArgumentException("null");
		parameters_			= parameters;
		return this;
	}

	public String context() {
		if(context_ == null)		context_ = "";
		return context_;
	}
	public HWDCAPIConstructIn setContext(String context) {
		if(context == null)	throw new IllegalArgumentException("null");
		context_				= context;
		return this;
	}
	
}
