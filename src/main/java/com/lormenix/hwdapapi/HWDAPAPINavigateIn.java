/*
 * Holds the group id and user data for a navigate call. An unset gid reads as an empty string and
 * unset user data as a new object created on the first read; the setters throw
 * IllegalArgumentException on null.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;

public class HWDAPAPINavigateIn {

	// Fields.
	protected String gid_;

	protected HWAPIObject user_data_;
	
	// Default constructor.
	public HWDAPAPINavigateIn() {
	}
	
	// Get methods.
	public String gid() {
		if(gid_ == null) gid_ = "";
		return gid_;}
	
	public HWAPIObject user_data() {
		if(user_data_==null) user_data_ = new HWAPIObject();
		return user_data_;}
	
	// Set methods.
	public HWDAPAPINavigateIn setGid(String gid){
		if(gid == null) throw new IllegalArgumentException("null");
		gid_ = gid;
		return this;}
	
	public HWDAPAPINavigateIn setUser_data(HWAPIObject user_data){
		if(user_data == null) throw new IllegalArgumentException("null");
		user_data_ = user_data;
		return this;}


}
