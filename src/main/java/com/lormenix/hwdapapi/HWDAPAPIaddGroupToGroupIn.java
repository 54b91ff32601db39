/*
 * Carries the inputs for HWDAPModule.addGroupToGroup: a group id, a parent group id and a user
 * data object. Setters throw IllegalArgumentException on null and return this for chaining.
 * Getters never return null.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIaddGroupToGroupIn</CODE> is an argument class as used as input by
  *  the <CODE>HWDAPModule.addGroupToGroup</CODE> method.
  *  <P>
  */
public class HWDAPAPIaddGroupToGroupIn {

  protected String gid_;

  public String gid() {
    if (gid_ == null)
      gid_ = "";
    return gid_;
  }

  public HWDAPAPIaddGroupToGroupIn setGid(String gid) {
    if (gid == null)
      throw new java.lang.IllegalArgumentException("null");
    gid_ = gid;
    return this;
  }

  protected String parent_gid_;

  public String parentGid() {
    if (parent_gid_ == null)
      parent_gid_ = "";
    return parent_gid_;
  }

  public HWDAPAPIaddGroupToGroupIn setParentGid(String parentgid) {
    if (parentgid == null)
      throw new java.lang.IllegalArgumentException("null");
    parent_gid_ = parentgid;
    return this;
  }

  protected HWAPIObject user_data_;

  /**
   * An unset field is filled here with a newly built HWAPIObject and kept, so attributes added
   * through the returned reference are still present on the next call.
   */
  public HWAPIObject user_data() {
    if (user_data_ == null)
      user_data_ = new HWAPIObject();
    return user_data_;
  }

  public HWDAPAPIaddGroupToGroupIn setUser_data(HWAPIObject user_data) {
    if (user_data == null)
      throw new java.lang.IllegalArgumentException("null");
    user_data_ = user_data;
    return this;
  }

}
