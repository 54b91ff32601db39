package com.lormenix.hwdapapi;

/** 
 * Represents input data
 * required for the HWDAPAPI.removeUserFromGroup method.
 */
public class HWDAPAPIremoveUserFromGroupIn
{
  protected java.lang.String uid_;
  protected java.lang.String parent_gid_;
  protected com.lormenix.hwapi.HWAPIObject user_data_;
  
  public HWDAPAPIremoveUserFromGroupIn()
  {
  }


 /**
 * Get the uid for the HWDAPAPI.removeUserFromGroup method.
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
 * Sets the uid for the HWDAPAPI.removeUserFromGroup method.
 *
 * @param uid the ID of a user; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIremoveUserFromGroupIn setUid(java.lang.String uid)
  {
    // Null is refused for the user being removed.
    if (uid == null)
      throw new IllegalArgumentException("null");
    this.uid_ = uid; 
    return this;
  }


 /**
 * Get the parent_gid for the HWDAPAPI.removeUserFromGroup method.
 *
 * @return the ID of the group from which the user is removed, or an empty string if not set.
 */
  public java.lang.String parentGid()
  {
    // An unset parent gid reads as an empty string and is stored.
    if (parent_gid_ == null)
      parent_gid_ = "";
    return parent_gid_;
  }

 /**
 * Sets the parent_gid for the HWDAPAPI.removeUserFromGroup method.
 *
 * @param parent_gid the ID of the group from which the user is removed; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIremoveUserFromGroupIn setParentGid(java.lang.String parent_gid)
  {
    // Null is refused for the group the user leaves.
    if (parent_gid == null)
      throw new IllegalArgumentException("null");
    this.parent_gid_ = parent_gid; 
    return this;
  }


 /**
 * Get a reference to the user_data inside the HWDAPAPI.removeUserFromGroup method.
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
 * Sets the user_data reference for the HWDAPAPI.removeUserFromGroup method.
 *
 * @param user_data the user data object; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIremoveUserFromGroupIn setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    if (user_data == null)
      throw new IllegalArgumentException("null");
    this.user_data_ = user_data; 
    return this;
  }


}
