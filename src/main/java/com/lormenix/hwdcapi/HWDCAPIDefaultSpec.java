/*
 * Wraps a native default-value spec, created via nativeNewDefaultSpec (0 for the no-argument form)
 * and freed in finalize.
 */
package com.lormenix.hwdcapi;

public class HWDCAPIDefaultSpec {

	private long defaultspec_;

	public HWDCAPIDefaultSpec() {
		defaultspec_		= nativeNewDefaultSpec(0);
	}
	public HWDCAPIDefaultSpec(long defaultspec) {
		defaultspec_		= nativeNewDefaultSpec(defaultspec);
	}
	private native long nativeNewDefaultSpec(long memberspec);

	public boolean isSet() {
		return(nativeisset(defaultspec_));
	}
	private native boolean nativeisset(long defaultspec);

	public HWDCAPIValue value() {
		// Each call wraps the fetched handle in a new HWDCAPIValue.
		return(new HWDCAPIValue(nativevalue(defaultspec_)));
	}
	private native long nativevalue(long defaultspec);

	public String toString() {
		// Always calls value(), whether or not the spec is set, and gives "(Default:" plus the
		// value's text plus ")".
		HWDCAPIValue value = value();
		return new StringBuffer().append("(Default:").append(value.toString()).append(")").toString();
	}
	
	protected void finalize() {
		nativeDeleteDefaultSpec(defaultspec_);
	}
	private native void nativeDeleteDefaultSpec(long defaultspec);
	
}
