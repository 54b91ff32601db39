package com.lormenix.hwdapapi;

/** 
 * Represents input data
 * required for the HWDAPAPI.userInGroups method.
 */
public class HWDAPAPIuserInGroupsIn
{
  protected java.lang.String uid_;
  protected com.lormenix.hwapi.HWAPIStringArray gids_;
  protected com.lormenix.hwapi.HWAPIObject user_data_;
  
  public HWDAPAPIuserInGroupsIn()
  {
  }


 /**
 * Get the uid for the HWDAPAPI.userInGroups method.
 *
 * @return the ID of a user, or an empty string if not set.
 */
  public java.lang.String uid()
  {
    // An unset uid reads as an empty string, and the field keeps it afterwards.
    if (uid_ == null)
      uid_ = "";
    return uid_;
  }

 /**
 * Sets the uid for the HWDAPAPI.userInGroups method.
 *
 * @param uid the ID of a user; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIuserInGroupsIn setUid(java.lang.String uid)
  {
    // Null is refused for the user being checked.
    if (uid == null)
      throw new IllegalArgumentException("null");
    this.uid_ = uid; 
    return this;
  }


 /**
 * Get the gids for the HWDAPAPI.userInGroups method.
 *
 * @return the IDs of the groups, created empty if not set.
 */
  public com.lormenix.hwapi.HWAPIStringArray gids()
  {
    // Lazily creates and keeps an empty array, so group IDs added through the returned array
    // become part of this input.
    if (gids_ == null)
      gids_ = new com.lormenix.hwapi.HWAPIStringArray();
    return gids_;
  }

 /**
 * Sets the gids for the HWDAPAPI.userInGroups method.
 *
 * @param gids the IDs of the groups; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIuserInGroupsIn setGids(com.lormenix.hwapi.HWAPIStringArray gids)
  {
    // Null is refused; an empty array is the way to pass no groups.
    if (gids == null)
      throw new IllegalArgumentException("null");
    this.gids_ = gids; 
    return this;
  }


 /**
 * Get a reference to the user_data inside the HWDAPAPI.userInGroups method.
 *
 * @return the user data object, created empty if not set.
 */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    // Lazily created and kept, so repeated calls share one object.
    if (user_data_ == null)
      user_data_ = new com.lormenix.hwapi.HWAPIObject();
    return user_data_;
  }

 /**
 * Sets the user_data reference for the HWDAPAPI.userInGroups method.
 *
 * @param user_data the user data object; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIuserInGroupsIn setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    if (user_data == null)
      throw new IllegalArgumentException("null");
    this.user_data_ = user_data; 
    return this;
  }


}
