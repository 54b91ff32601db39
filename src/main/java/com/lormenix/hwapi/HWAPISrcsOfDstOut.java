/*
 * Holds a result made of an error and an object array of sources, each wrapped from a native
 * pointer given to the package-private constructor; the setters replace a field and return this
 * for chaining.
 */
package com.lormenix.hwapi;

public class HWAPISrcsOfDstOut {
	
	// Fields.
	private HWAPIError error_;
	private HWAPIObjectArray sources_;
	
	HWAPISrcsOfDstOut(long error_pointer, long sources_pointer) {
		error_ = new HWAPIError(error_pointer);
		sources_ = new HWAPIObjectArray(sources_pointer);}
	
	public HWAPIError error(){
		return error_;}
	
	public HWAPIObjectArray objects(){
		return sources_;}
	
	//Set methods.
	public HWAPISrcsOfDstOut setError(HWAPIError error) {
		this.error_ = error;
		return this;}
	
	public HWAPISrcsOfDstOut setObjects(HWAPIObjectArray sources) {
		this.sources_ =sources;
		return this;}
}
