package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPI;

/**
 * Java front end to native directory operations; every call passes the native handle made in the
 * constructor.
 */
public class HWDAPAPI {
	
	//Fields.
	private long hw_dap_api_;
	
	//
	//  H W D A P A P I  M e t h o d s 
	//  
	public HWDAPAPI(HWAPI vlp_api){
		// The native handle is built from the given HWAPI's pointer, so a null vlp_api throws
		// NullPointerException here.
		hw_dap_api_ = makeNative(vlp_api.getNativeObjectPointer());}
	
	private native long makeNative(long pointer);
	
	//
	//  b i n d 
	//  
	public HWDAPAPIBindOut bind(HWDAPAPIBindIn bindin){
		// Every method below checks only its input object for null; the getters on that input fill
		// in empty defaults for unset fields.
		if(bindin == null) throw new IllegalArgumentException("null");
		// user_data() creates an empty HWAPIObject if none was set, so a native pointer is always
		// passed.
		return nativeBind(hw_dap_api_, bindin.uid(), bindin.password() , bindin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIBindOut nativeBind(long pointer, String uid, String password, long pointer_to_user_data);
	
	//
	//  s e a r c h 
	//  
	public HWDAPAPISearchOut search(HWDAPAPISearchIn searchin){
		if(searchin == null) throw new IllegalArgumentException("null");
		// An unset attribute selector becomes a fresh empty native array before its pointer is
		// taken.
		return nativeSearch(hw_dap_api_, searchin.searchString(), searchin.attributeSelector().getNativeObjectPointer() , searchin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPISearchOut nativeSearch(long pointer, String searchstring, long pointer_to_attributeselector, long pointer_to_user_data);
	
	//
	//  g e t U s e r s  
	//  
	public HWDAPAPIgetUsersOut getUsers(HWDAPAPIgetUsersIn getusersin){
		if(getusersin == null) throw new IllegalArgumentException("null");
		return nativeGetUsers(hw_dap_api_, getusersin.keyquery(), getusersin.attributeSelector().getNativeObjectPointer() , getusersin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIgetUsersOut nativeGetUsers(long pointer, String keyquery, long pointer_to_attributeselector, long pointer_to_user_data);

	//
	//  g e t G r o u p s  
	//  
	public HWDAPAPIgetGroupsOut getGroups(HWDAPAPIgetGroupsIn getgroupsin){
		if(getgroupsin == null) throw new IllegalArgumentException("null");
		return nativeGetGroups(hw_dap_api_, getgroupsin.keyquery(), getgroupsin.attributeSelector().getNativeObjectPointer() , getgroupsin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIgetGroupsOut nativeGetGroups(long pointer, String keyquery, long pointer_to_attributeselector, long pointer_to_user_data);
	
	//
	//  n a v i g a t e  
	//  
	public HWDAPAPINavigateOut navigate(HWDAPAPINavigateIn navigatein){
		if(navigatein == null) throw new IllegalArgumentException("null");
		return nativeNavigate(hw_dap_api_, navigatein.gid(), navigatein.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPINavigateOut nativeNavigate(long pointer, String gid, long pointer_to_user_data);
	
	//
	//  g e t U s e r  
	//  
	public HWDAPAPIgetUserOut getUser(HWDAPAPIgetUserIn getuserin){
		if(getuserin == null) throw new IllegalArgumentException("null");
		return nativeGetUser(hw_dap_api_, getuserin.uid(), getuserin.attributeSelector().getNativeObjectPointer() , getuserin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIgetUserOut nativeGetUser(long pointer, String uid, long pointer_to_attributeselector, long pointer_to_user_data);
	
	//
	//  g e t G r o u p  
	//  
	public HWDAPAPIgetGroupOut getGroup(HWDAPAPIgetGroupIn getgroupin){
		if(getgroupin == null) throw new IllegalArgumentException("null");
		return nativeGetGroup(hw_dap_api_, getgroupin.gid(), getgroupin.attributeSelector().getNativeObjectPointer() , getgroupin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIgetGroupOut nativeGetGroup(long pointer, String gid, long pointer_to_attributeselector, long pointer_to_user_data);

	//
	//  u s e r I n G r o u p s  
	//  
	public HWDAPAPIuserInGroupsOut userInGroups(HWDAPAPIuserInGroupsIn userringroupsin){
		if(userringroupsin == null) throw new IllegalArgumentException("null");
		// gids() is expected to return a wrapper with a native pointer; its handling of an unset
		// value is not visible in this class.
		return nativeUserInGroups(hw_dap_api_, userringroupsin.uid(), userringroupsin.gids().getNativeObjectPointer() , userringroupsin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIuserInGroupsOut nativeUserInGroups(long pointer, String uid, long pointer_to_gids, long pointer_to_user_data);
	
	//
	//  g e t P a r e n t G r o u p s  
	//  
	public HWDAPAPIgetParentGroupsOut getParentGroups(HWDAPAPIgetParentGroupsIn getparentgroupsin){
		if(getparentgroupsin == null) throw new IllegalArgumentException("null");
		// mode is passed through as an int without any range check here.
		return nativeGetParentGroups(hw_dap_api_, getparentgroupsin.uid(), getparentgroupsin.gid() , getparentgroupsin.mode() ,getparentgroupsin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIgetParentGroupsOut nativeGetParentGroups(long pointer, String uid, String gid,int mode, long pointer_to_user_data);
	
	//
	//  a d d U s e r   
	//  
	public HWDAPAPIaddUserOut addUser(HWDAPAPIaddUserIn adduserin){
		if(adduserin == null) throw new IllegalArgumentException("null");
		return nativeAddUser(hw_dap_api_, adduserin.uid(), adduserin.parentGid(), adduserin.userAttributes().getNativeObjectPointer(), adduserin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIaddUserOut nativeAddUser(long pointer, String uid, String parent_gid, long pointer_to_userattributes, long pointer_to_user_data);
	
	//
	//  a d d G r o u p  
	//  
	public HWDAPAPIaddGroupOut addGroup(HWDAPAPIaddGroupIn addgroupin){
		if(addgroupin == null) throw new IllegalArgumentException("null");
		return nativeAddGroup(hw_dap_api_, addgroupin.gid(), addgroupin.parentGid(), addgroupin.groupAttributes().getNativeObjectPointer(), addgroupin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIaddGroupOut nativeAddGroup(long pointer, String gid, String parent_gid, long pointer_to_groupattributes, long pointer_to_user_data);
	
	//
	//  c h a n g e U s e r  
	//  
	public HWDAPAPIchangeUserOut changeUser(HWDAPAPIchangeUserIn changeuserin){
		if(changeuserin == null) throw new IllegalArgumentException("null");
		// The change commands object is passed by pointer; the native side receives it as is.
		return nativeChangeUser(hw_dap_api_, changeuserin.uid(), changeuserin.changeCommands().getNativeObjectPointer(), changeuserin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIchangeUserOut nativeChangeUser(long pointer, String uid, long pointer_to_changecommands, long pointer_to_user_data);
	
	//
	//  c h a n g e G r o u p  
	//  
	public HWDAPAPIchangeGroupOut changeGroup(HWDAPAPIchangeGroupIn changegroupin){
		if(changegroupin == null) throw new IllegalArgumentException("null");
		return nativeChangeGroup(hw_dap_api_, changegroupin.gid(), changegroupin.changeCommands().getNativeObjectPointer(), changegroupin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIchangeGroupOut nativeChangeGroup(long pointer, String gid, long pointer_to_changecommands, long pointer_to_user_data);
	
	//
	//  d e l e t e U s e r  
	//  
	public HWDAPAPIdeleteUserOut deleteUser(HWDAPAPIdeleteUserIn deleteuserin){
		if (deleteuserin == null) throw new IllegalArgumentException("null");
		return nativeDeleteUser(hw_dap_api_, deleteuserin.uid(), deleteuserin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIdeleteUserOut nativeDeleteUser(long pointer, String uid, long pointer_to_user_data);
	
	//
	//  d e l e t e G r o u p  
	//  
	public HWDAPAPIdeleteGroupOut deleteGroup(HWDAPAPIdeleteGroupIn deletegroupin){
		if (deletegroupin == null) throw new IllegalArgumentException("null");
		return nativeDeleteGroup(hw_dap_api_, deletegroupin.gid(), deletegroupin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIdeleteGroupOut nativeDeleteGroup(long pointer, String gid, long pointer_to_user_data);
	
	//
	//  a d d U s e r T o G r o u p  
	//  
	public HWDAPAPIaddUserToGroupOut addUserToGroup(HWDAPAPIaddUserToGroupIn adduserToGroupin){
		if(adduserToGroupin == null) throw new IllegalArgumentException("null");
		return nativeAddUserToGroup(hw_dap_api_, adduserToGroupin.uid(), adduserToGroupin.parentGid(), adduserToGroupin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIaddUserToGroupOut nativeAddUserToGroup(long pointer, String uid, String parent_gid, long pointer_to_user_data);
	
	//
	//  a d d G r o u p T o G r o u p  
	//  
	public HWDAPAPIaddGroupToGroupOut addGroupToGroup(HWDAPAPIaddGroupToGroupIn addgroupToGroupin){
		if(addgroupToGroupin == null) throw new IllegalArgumentException("null");
		return nativeAddGroupToGroup(hw_dap_api_, addgroupToGroupin.gid(), addgroupToGroupin.parentGid(), addgroupToGroupin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIaddGroupToGroupOut nativeAddGroupToGroup(long pointer, String gid, String parent_gid, long pointer_to_user_data);
	
	//
	//  r e m o v e U s e r F r o m G r o u p  
	//  
	public HWDAPAPIremoveUserFromGroupOut removeUserFromGroup(HWDAPAPIremoveUserFromGroupIn removeUserFromgroupin){
		if(removeUserFromgroupin == null) throw new IllegalArgumentException("null");
		return nativeRemoveUserFromGroup(hw_dap_api_, removeUserFromgroupin.uid(), removeUserFromgroupin.parentGid(), removeUserFromgroupin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIremoveUserFromGroupOut nativeRemoveUserFromGroup(long pointer, String uid, String parent_gid, long pointer_to_user_data);
	
	//
	//  r e m o v e G r o u p F r o m G r o u p  
	//  
	public HWDAPAPIremoveGroupFromGroupOut removeGroupFromGroup(HWDAPAPIremoveGroupFromGroupIn removegroupFromGroupin){
		if(removegroupFromGroupin == null) throw new IllegalArgumentException("null");
		return nativeRemoveGroupFromGroup(hw_dap_api_, removegroupFromGroupin.gid(), removegroupFromGroupin.parentGid(), removegroupFromGroupin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIremoveGroupFromGroupOut nativeRemoveGroupFromGroup(long pointer, String gid, String parent_gid, long pointer_to_user_data);
	
	//
	//  s t a t  
	//  
	public HWDAPAPIstatOut stat(HWDAPAPIstatIn statin){
		if(statin == null) throw new IllegalArgumentException("null");
		// Only the user data goes to the native call; stat takes no other input.
		return nativeStat(hw_dap_api_, statin.user_data().getNativeObjectPointer());}
	
	private native HWDAPAPIstatOut nativeStat(long pointer, long pointer_to_user_data);

}
