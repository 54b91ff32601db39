package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIdeleteUserIn</CODE> is an argument class as used as input by
  *  the <CODE>HWDAPModule.deleteUser</CODE> method.
  *  <P>
  *  deleteUser - Deletes a user entry.
  *  <P>
  */
public class HWDAPAPIdeleteUserIn {

  protected String uid_;

  /**
   * An unset uid reads as "", and that value then stays in the field.
   */
  public String uid() {
    if (uid_ == null)
      uid_ = "";
    return uid_;
  }

  /**
   * Null throws IllegalArgumentException; chained calls are possible because this is returned.
   */
  public HWDAPAPIdeleteUserIn setUid(String uid) {
    if (uid == null)
      throw new java.lang.IllegalArgumentException("null");
    uid_ = uid;
    return this;
  }

  protected HWAPIObject user_data_;

  public HWAPIObject user_data() {
    if (user_data_ == null)
      user_data_ = new HWAPIObject();
    return user_data_;
  }

  /**
   * Null is rejected, keeping user_data() non-null.
   */
  public HWDAPAPIdeleteUserIn setUser_data(HWAPIObject user_data) {
    if (user_data == null)
      throw new java.lang.IllegalArgumentException("null");
    user_data_ = user_data;
    return this;
  }

}
