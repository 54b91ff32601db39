/*
 * Holds the four inputs for HWDAPModule.addGroup as a fluent argument object: two string
 * identifiers, a group attribute object and a user data object. Each setter rejects null with
 * IllegalArgumentException and returns this, so calls can be chained, as in new
 * HWDAPAPIaddGroupIn().setGid(g).setParentGid(p). Each getter fills a still-null field with an
 * empty string or a newly built object and stores it. Repeated calls therefore return the same
 * instance, and changes made through that instance stay in this argument.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIaddGroupIn</CODE> is an argument class as used as input by
  *  the <CODE>HWDAPModule.addGroup</CODE> method.
  *  <P>
  *  addGroup - Creates a group entry.
  *  <P>
  */
public class HWDAPAPIaddGroupIn {

  protected String gid_;

  public String gid() {
    if (gid_ == null)
      gid_ = "";
    return gid_;
  }

  public HWDAPAPIaddGroupIn setGid(String gid) {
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

  public HWDAPAPIaddGroupIn setParentGid(String parentgid) {
    if (parentgid == null)
      throw new java.lang.IllegalArgumentException("null");
    parent_gid_ = parentgid;
    return this;
  }

  protected HWAPIObject group_attrib_;

  public HWAPIObject groupAttributes() {
    if (group_attrib_ == null)
      group_attrib_ = new HWAPIObject();
    return group_attrib_;
  }

  public HWDAPAPIaddGroupIn setGroupAttributes(HWAPIObject groupattributes) {
    if (groupattributes == null)
      throw new java.lang.IllegalArgumentException("null");
    group_attrib_ = groupattributes;
    return this;
  }

  protected HWAPIObject user_data_;

  public HWAPIObject user_data() {
    if (user_data_ == null)
      user_data_ = new HWAPIObject();
    return user_data_;
  }

  public HWDAPAPIaddGroupIn setUser_data(HWAPIObject user_data) {
    if (user_data == null)
      throw new java.lang.IllegalArgumentException("null");
    user_data_ = user_data;
    return this;
  }

}
