package com.lormenix.hwdapapi;

/** 
 * Represents input data
 * required for the HWDAPAPI.removeGroupFromGroup method.
 */
public class HWDAPAPIremoveGroupFromGroupIn
{
  protected java.lang.String gid_;
  protected java.lang.String parent_gid_;
  protected com.lormenix.hwapi.HWAPIObject user_data_;
  
  public HWDAPAPIremoveGroupFromGroupIn()
  {
  }


 /**
 * Get the gid for the HWDAPAPI.removeGroupFromGroup method.
 *
 * @return the ID of the group to remove, or an empty string if not set.
 */
  public java.lang.String gid()
  {
    // An unset gid reads as an empty string, and the field keeps that value afterwards.
    if (gid_ == null)
      gid_ = "";
    return gid_;
  }

 /**
 * Sets the gid for the HWDAPAPI.removeGroupFromGroup method.
 *
 * @param gid the ID of the group to remove; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIremoveGroupFromGroupIn setGid(java.lang.String gid)
  {
    // Null is refused for the group being removed.
    if (gid == null)
      throw new IllegalArgumentException("null");
    this.gid_ = gid; 
    return this;
  }


 /**
 * Get the parent_gid for the HWDAPAPI.removeGroupFromGroup method.
 *
 * @return the ID of the group from which the group is removed, or an empty string if not set.
 */
  public java.lang.String parentGid()
  {
    // An unset parent gid reads as an empty string and is stored.
    if (parent_gid_ == null)
      parent_gid_ = "";
    return parent_gid_;
  }

 /**
 * Sets the parent_gid for the HWDAPAPI.removeGroupFromGroup method.
 *
 * @param parent_gid the ID of the group from which the group is removed; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIremoveGroupFromGroupIn setParentGid(java.lang.String parent_gid)
  {
    // Null is refused for the parent group.
    if (parent_gid == null)
      throw new IllegalArgumentException("null");
    this.parent_gid_ = parent_gid; 
    return this;
  }


 /**
 * Get a reference to the user_data inside the HWDAPAPI.removeGroupFromGroup method.
 *
 * @return the user data object, created empty if not set.
 */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    // Lazily created and kept, so later calls return the same object.
    if (user_data_ == null)
      user_data_ = new com.lormenix.hwapi.HWAPIObject();
    return user_data_;
  }

 /**
 * Sets the user_data reference for the HWDAPAPI.removeGroupFromGroup method.
 *
 * @param user_data the user data object; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIremoveGroupFromGroupIn setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    if (user_data == null)
      throw new IllegalArgumentException("null");
    this.user_data_ = user_data; 
    return this;
  }


}
