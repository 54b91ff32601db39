package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIchangeGroupOut</CODE> is an argument class as returned by
  *  the <CODE>HWDAPModule.changeGroup</CODE> method.
  *  <P>
  *  changeGroup - Changes group entries.
  *  <P>
  */
public class HWDAPAPIchangeGroupOut {

  private HWAPIError error_;
  private HWAPIObject user_data_;

  /**
   * Package-private: the error and user_data wrappers are built from long values.
   */
  HWDAPAPIchangeGroupOut(long error, long user_data) {
    error_ = new HWAPIError(error);
    user_data_ = new HWAPIObject(user_data);
  }

  public HWAPIError error() {
    return error_;
  }

  /**
   * Setting null is allowed; error() then returns null.
   */
  public HWDAPAPIchangeGroupOut setError(HWAPIError error) {
    error_ = error;
    return this;
  }

  public HWAPIObject user_data() {
    return user_data_;
  }

  public HWDAPAPIchangeGroupOut setUser_data(HWAPIObject user_data) {
    user_data_ = user_data;
    return this;
  }

}
