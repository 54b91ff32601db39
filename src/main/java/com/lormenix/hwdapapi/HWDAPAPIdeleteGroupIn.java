package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIdeleteGroupIn</CODE> is an argument class as used as input by
  *  the <CODE>HWDAPModule.deleteGroup</CODE> method.
  *  <P>
  *  deleteGroup - Deletes a group entry as well as any group entry below. User entries will not be deleted.
  *  <P>
  */
public class HWDAPAPIdeleteGroupIn {

  /**
   * An unset gid reads as "", and that value is kept in the field.
   */
  protected String gid_;

  public String gid() {
    if (gid_ == null)
      gid_ = "";
    return gid_;
  }

  /**
   * Null throws IllegalArgumentException and leaves the previous gid unchanged.
   */
  public HWDAPAPIdeleteGroupIn setGid(String gid) {
    if (gid == null)
      throw new java.lang.IllegalArgumentException("null");
    gid_ = gid;
    return this;
  }

  protected HWAPIObject user_data_;

  /**
   * Creates and keeps a new HWAPIObject on first read, so the result is never null.
   */
  public HWAPIObject user_data() {
    if (user_data_ == null)
      user_data_ = new HWAPIObject();
    return user_data_;
  }

  public HWDAPAPIdeleteGroupIn setUser_data(HWAPIObject user_data) {
    if (user_data == null)
      throw new java.lang.IllegalArgumentException("null");
    user_data_ = user_data;
    return this;
  }

}
