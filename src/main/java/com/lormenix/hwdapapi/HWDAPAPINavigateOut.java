/*
 * Carries a navigate result: an error, a group id, two string arrays of uids and gids, and user
 * data. The package-private constructor wraps each native pointer in its Java type and stores the
 * gid string as it is; the getters return these fields directly, and the setters replace them
 * without null checks.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIStringArray;

public class HWDAPAPINavigateOut {

	// Fields.
	private HWAPIError error_;
	private String gid_;
	private HWAPIStringArray uids_;
	private HWAPIStringArray gids_;
	private HWAPIObject user_data_;
	
	HWDAPAPINavigateOut(long pointer_to_error, String gid, long pointer_to_uids, long pointer_to_gids, long pointer_to_user_data){
		error_ = new HWAPIError(pointer_to_error);
		// Unlike the other fields, the gid arrives as a Java string and not as a pointer, so it
		// needs no wrapping.
		gid_ = gid;
		uids_ = new HWAPIStringArray(pointer_to_uids);
		gids_ = new HWAPIStringArray(pointer_to_gids);
		user_data_ = new HWAPIObject(pointer_to_user_data);}
	
	public HWAPIError error(){
		return error_;}

	public String gid(){
		return gid_;}
	
	public HWAPIStringArray uids(){
		return uids_;}

	public HWAPIStringArray gids(){
		return gids_;}
	
	public HWAPIObject user_data(){
		return user_data_;}
	
	// Set methods.
	public HWDAPAPINavigateOut setError(HWAPIError error){
		error_=error;
		return this;}
	
	public HWDAPAPINavigateOut setGid(String gid){
		gid_ = gid;
		return this;}
	
	public HWDAPAPINavigateOut setUids(HWAPIStringArray uids){
		uids_=uids;
		return this;}
	
	public HWDAPAPINavigateOut setGids(HWAPIStringArray gids){
		gids_=gids;
		return this;}
	
	public HWDAPAPINavigateOut setUser_data(HWAPIObject user_data){
		this.user_data_ = user_data;
		return this;}

}
