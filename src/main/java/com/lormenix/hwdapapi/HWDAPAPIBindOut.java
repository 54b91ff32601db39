/*
 * Carries a bind result: an error and the user data, each wrapped from a native pointer by the
 * package-private constructor. The setters replace either one without a null check and return this
 * for chaining.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

public class HWDAPAPIBindOut {

	// Fields.
	private HWAPIError error_;
	private HWAPIObject user_data_;
	
	HWDAPAPIBindOut(long pointer_to_error, long pointer_to_user_data){
		error_ = new HWAPIError(pointer_to_error);
		user_data_ = new HWAPIObject(pointer_to_user_data);}
	
	public HWAPIError error(){
		return error_;}
	
	public HWAPIObject user_data(){
		return user_data_;}

	// Set methods.
	public HWDAPAPIBindOut setError(HWAPIError error){
		error_=error;
		return this;}
	
	public HWDAPAPIBindOut setUser_data(HWAPIObject user_data){
		user_data_ = user_data;
		return this;}
}
