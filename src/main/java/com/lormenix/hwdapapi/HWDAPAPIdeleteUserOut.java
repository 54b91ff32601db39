package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIdeleteUserOut</CODE> is an argument class as returned by
  *  the <CODE>HWDAPModule.deleteUser</CODE> method.
  *  <P>
  *  deleteUser - Deletes a user entry.
  *  <P>
  */
public class HWDAPAPIdeleteUserOut {

  private HWAPIError error_;
  private HWAPIObject user_data_;

  /**
   * The error and user_data wrappers are created from the long arguments.
   */
  HWDAPAPIdeleteUserOut(long error, long user_data) {
    error_ = new HWAPIError(error);
    user_data_ = new HWAPIObject(user_data);
  }

  public HWAPIError error() {
    return error_;
  }

  public HWDAPAPIdeleteUserOut setError(HWAPIError error) {
    error_ = error;
    return this;
  }

  public HWAPIObject user_data() {
    return user_data_;
  }

  /**
   * Accepts null, unlike the matching input setter.
   */
  public HWDAPAPIdeleteUserOut setUser_data(HWAPIObject user_data) {
    user_data_ = user_data;
    return this;
  }

}
