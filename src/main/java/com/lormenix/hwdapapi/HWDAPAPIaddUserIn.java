package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIaddUserIn</CODE> is an argument class as used as input by
  *  the <CODE>HWDAPModule.addUser</CODE> method.
  *  <P>
  *  addUser - A user entry is created in the meta system. When child
  *  data module is initialized an entry for the user is created in the
  *  pm-child root.
  *  <P>
  */
public class HWDAPAPIaddUserIn {

  /**
   * The uid stays null until the first read or set; the getter turns an unset uid into "".
   */
  protected String uid_;

  public String uid() {
    if (uid_ == null)
      uid_ = "";
    return uid_;
  }

  /**
   * Null throws IllegalArgumentException; an empty string is accepted, so "" may mean either unset
   * or set.
   */
  public HWDAPAPIaddUserIn setUid(String uid) {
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

  public HWDAPAPIaddUserIn setParentGid(String parentgid) {
    if (parentgid == null)
      throw new java.lang.IllegalArgumentException("null");
    parent_gid_ = parentgid;
    return this;
  }

  protected HWAPIObject user_attrib_;

  /**
   * The attribute object is created once and stored, so callers may fill it in place.
   */
  public HWAPIObject userAttributes() {
    if (user_attrib_ == null)
      user_attrib_ = new HWAPIObject();
    return user_attrib_;
  }

  /**
   * Replaces the whole attribute object; null is rejected.
   */
  public HWDAPAPIaddUserIn setUserAttributes(HWAPIObject userattributes) {
    if (userattributes == null)
      throw new java.lang.IllegalArgumentException("null");
    user_attrib_ = userattributes;
    return this;
  }

  protected HWAPIObject user_data_;

  public HWAPIObject user_data() {
    if (user_data_ == null)
      user_data_ = new HWAPIObject();
    return user_data_;
  }

  /**
   * Null is rejected, so user_data() never returns null.
   */
  public HWDAPAPIaddUserIn setUser_data(HWAPIObject user_data) {
    if (user_data == null)
      throw new java.lang.IllegalArgumentException("null");
    user_data_ = user_data;
    return this;
  }

}
