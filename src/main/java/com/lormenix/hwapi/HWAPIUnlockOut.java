/*
 * Carries the error from an unlock call, wrapping the native error pointer that is passed to the
 * package-private constructor.
 */
package com.lormenix.hwapi;

public class HWAPIUnlockOut {
	
	// Fields.
	private HWAPIError error_;
	
	HWAPIUnlockOut(long error_pointer) {
		error_ = new HWAPIError(error_pointer);}
	
	public HWAPIError error(){
		return error_;}
	
	//Set methods.
	public HWAPIUnlockOut setError(HWAPIError error) {
		this.error_ = error;
		return this;}
}
