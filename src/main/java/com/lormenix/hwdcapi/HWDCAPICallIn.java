/*
 * Request for HWDCAPI.call, filled through chained setters that each return this and reject null.
 * Getters never return null: an unset string field becomes "" and unset parameters become a new
 * empty HWDCAPIParameters. The default is stored, so later reads see the same value.
 */
package com.lormenix.hwdcapi;

public class HWDCAPICallIn {

	/**
	 * Fields are protected and may stay null until first read; subclasses that touch them directly
	 * bypass the "" defaults.
	 */
	protected String				object_identifier_;
	protected String				class_name_;
	protected String				function_name_;
	protected String				context_;
	protected HWDCAPIParameters		parameters_;
	protected int					mode_;
	protected String				signature_;

	public String objectIdentifier() {
		if(object_identifier_ == null)	object_identifier_ = "";
		return object_identifier_;
	}
	public HWDCAPICallIn setObjectIdentifier(String object_identifier) {
		if(object_identifier == null)	throw new IllegalArgumentException("null");
		object_identifier_ = object_identifier;
		return this;
	}
	
	public String className() {
		if(class_name_ == null)			class_name_ = "";
		return class_name_;
	}
	public HWDCAPICallIn setClassName(String class_name) {
		if(class_name == null)		throw new IllegalArgumentException("null");
		class_name_		= class_name;
		return this;
	}

	public String functionName() {
		if(function_name_ == null)		function_name_ = "";
		return function_name_;
	}
	public HWDCAPICallIn setFunctionName(String function_name) {
		if(function_name == null)		throw new IllegalArgumentException("null");
		function_name_		= function_name;
		return this;
	}

	/**
	 * The created parameters object is kept. A caller can therefore fill in.parameters() in place
	 * before calling, and that same object reaches native code.
	 */
	public HWDCAPIParameters parameters() {
		if(parameters_ == null)			parameters_ = new HWDCAPIParameters();
		return parameters_;
	}
	public HWDCAPICallIn setParameters(HWDCAPIParameters parameters) {
		if(parameters == null)		throw new IllegalArgumentException("null");
		parameters_		= parameters;
		return this;
	}

	public String context() {
		if(context_ == null)			context_ = "";
		return context_;
	}
	public HWDCAPICallIn setContext(String context) {
		if(context == null)			throw new IllegalArgumentException("null");
		context_		= context;
		return this;
	}

	/**
	 * No default beyond Java's 0 and no range check; the value is forwarded to native code
	 * unchanged.
	 */
	public int mode() {
		return(mode_);
	}
	public HWDCAPICallIn setMode(int mode) {
		mode_			= mode;
		return this;
	}

	public String signature() {
		if(signature_ == null)			signature_ = "";
		return signature_;
	}
	public HWDCAPICallIn setSignature(String signature) {
		if(signature == null)			throw new IllegalArgumentException("null");
		signature_		= signature;
		return this;
	}

}
