/*
 * Carries a search result split into two object arrays, users and groups, together with an error
 * and the user data. The package-private constructor wraps the four native pointers in that order;
 * the getters hand the fields back, and the setters swap them out and return this.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectArray;

public class HWDAPAPISearchOut {
	
	// Fields.
	private HWAPIError error_;
	private HWAPIObjectArray users_;
	private HWAPIObjectArray groups_;
	private HWAPIObject user_data_;
	
	/**
	 * Pointer order matters here: users come before groups, so swapping those two arguments would
	 * put each list under the other's getter.
	 */
	HWDAPAPISearchOut(long pointer_to_error, long pointer_to_users, long pointer_to_groups, long pointer_to_user_data){
		error_ = new HWAPIError(pointer_to_error);
		users_ = new HWAPIObjectArray(pointer_to_users);
		groups_ = new HWAPIObjectArray(pointer_to_groups);
		user_data_ = new HWAPIObject(pointer_to_user_data);}
	
	public HWAPIError error(){
		return error_;}

	public HWAPIObjectArray users(){
		return users_;}
	
	public HWAPIObjectArray groups(){
		return groups_;}
	
	public HWAPIObject user_data(){
		return user_data_;}
	
	// Set methods.
	public HWDAPAPISearchOut setError(HWAPIError error){
		this.error_=error;
		return this;}
	
	public HWDAPAPISearchOut setUsers(HWAPIObjectArray users){
		this.users_=users;
		return this;}
	
	public HWDAPAPISearchOut setGroups(HWAPIObjectArray groups){
		this.groups_=groups;
		return this;}
	
	public HWDAPAPISearchOut setUser_data(HWAPIObject user_data){
		this.user_data_ = user_data;
		return this;}
}
