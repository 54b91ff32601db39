/*
 * Carries a user list result: an error and an object array, each wrapped from a native pointer
 * passed to the package-private constructor; the setters replace either field, accept null and
 * return this.
 */
package com.lormenix.hwapi;

public class HWAPIUserListOut {
	
	// Fields
	private HWAPIError error_;
	private HWAPIObjectArray userlist_;
	
	HWAPIUserListOut(long error_pointer, long userlist_pointer) {
		error_ = new HWAPIError(error_pointer);
		userlist_ = new HWAPIObjectArray(userlist_pointer);}
	
	public HWAPIError error(){
		return error_;}
	
	public HWAPIObjectArray objects(){
		return userlist_;}
	
	//Set methods.
	public HWAPIUserListOut setError(HWAPIError error) {
		this.error_ = error;
		return this;}
	
	public HWAPIUserListOut setObjects(HWAPIObjectArray userlist) {
		this.userlist_ =userlist;
		return this;}
}
