/*
 * Request for HWDCAPI.init carrying one context string; null is rejected.
 */
package com.lormenix.hwdcapi;

public class HWDCAPIInitIn {

	protected String context_;

	public String context() {
		// Unlike the other In classes, the default here is "core", not "".
		if(context_ == null)	context_ = "core";
		return context_;
	}
	public HWDCAPIInitIn setContext(String context) {
		if(context == null)	throw new IllegalArgumentException("null");
		context_	= context;
		return this;
	}

}
