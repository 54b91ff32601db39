/*
 * Carries the inputs for HWDAPModule.addUserToGroup: a user id, a parent group id and a user data
 * object. Each setter refuses null with IllegalArgumentException and returns this, so settings can
 * be chained.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIaddUserToGroupIn</CODE> is an argument class as used as input by
  *  the <CODE>HWDAPModule.addUserToGroup</CODE> method.
  *  <P>
  */
public class HWDAPAPIaddUserToGroupIn {

  protected String uid_;

  /**
   * An unset id reads as "" rather than null, and that empty string is stored in the field.
   */
  public String uid() {
    if (uid_ == null)
      uid_ = "";
    return uid_;
  }

  public HWDAPAPIaddUserToGroupIn setUid(String uid) {
    if (uid == null)
      throw new java.lang.IllegalArgumentException("null");
    uid_ = uid;
    return this;
  }

  protected String parent_gid_;

  public String parentGid() {
    if (parent_gid_ == null)
      parent_gid_ = "";
    return parent_gid_;
  }

  public HWDAPAPIaddUserToGroupIn setParentGid(String parentgid) {
    if (parentgid == null)
      throw new java.lang.IllegalArgumentException("null");
    parent_gid_ = parentgid;
    return this;
  }

  protected HWAPIObject user_data_;

  /**
   * The lazily built HWAPIObject is stored, so edits through it persist in this argument.
   */
  public HWAPIObject user_data() {
    if (user_data_ == null)
      user_data_ = new HWAPIObject();
    return user_data_;
  }

  public HWDAPAPIaddUserToGroupIn setUser_data(HWAPIObject user_data) {
    if (user_data == null)
      throw new java.lang.IllegalArgumentException("null");
    user_data_ = user_data;
    return this;
  }

}
