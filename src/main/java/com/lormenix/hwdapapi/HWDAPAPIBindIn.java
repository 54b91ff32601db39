/*
 * Gathers the uid, password and user data for a bind call. The getters supply a default when
 * nothing was set, either an empty string or a new native-backed object, so a caller reading them
 * never gets null; the setters refuse null.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;

public class HWDAPAPIBindIn {

	// Fields.
	protected String uid_;
	protected String password_;

	protected HWAPIObject user_data_;
	
	// Default constructor.
	public HWDAPAPIBindIn() {
	}
	
	// Get methods.
	public String uid() {
		if(uid_ == null) uid_ = "";
		return uid_;}
	
	public String password() {
		if(password_ == null) password_ = "";
		return password_;}
	
	public HWAPIObject user_data() {
		// Created lazily and then kept, so later calls return the same object.
		if(user_data_==null) user_data_ = new HWAPIObject();
		return user_data_;}

	// Set methods.
	public HWDAPAPIBindIn setUid(String uid){
		if(uid == null) throw new IllegalArgumentException("null");
		uid_ = uid;
		return this;}
	
	public HWDAPAPIBindIn setPassword(String password){
		if(password == null) throw new IllegalArgumentException("null");
		password_ = password;
		return this;}
	
	public HWDAPAPIBindIn setUser_data(HWAPIObject user_data){
		if(user_data == null) throw new IllegalArgumentException("null");
		user_data_ = user_data;
		return this;}
	
}
