/*
 * Carries a single user result as an error and one object, both built from native pointers in the
 * package-private constructor; the setters replace them and chain by returning this.
 */
package com.lormenix.hwapi;

public class HWAPIUserOut {
	
	// Fields.
	private HWAPIError error_;
	private HWAPIObject object_;
	
	HWAPIUserOut(long error_pointer, long object_pointer) {
		error_ = new HWAPIError(error_pointer);
		object_ = new HWAPIObject(object_pointer);}
	
	public HWAPIError error(){
		return error_;}
	
	public HWAPIObject object(){
		return object_;}
	
	//Set methods.
	public HWAPIUserOut setError(HWAPIError error) {
		this.error_ = error;
		return this;}
	
	public HWAPIUserOut setObject(HWAPIObject object) {
		this.object_ =object;
		return this;}
	
}
