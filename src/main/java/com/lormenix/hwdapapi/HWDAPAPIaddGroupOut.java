package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIaddGroupOut</CODE> is an argument class as returned by
  *  the <CODE>HWDAPModule.addGroup</CODE> method.
  *  <P>
  *  addGroup - Creates a group entry.
  *  <P>
  */
public class HWDAPAPIaddGroupOut {

  private HWAPIError error_;
  private HWAPIObject user_data_;

  /**
   * Package-private: only code in this package builds the result, passing the error and user_data
   * as long values.
   */
  HWDAPAPIaddGroupOut(long error, long user_data) {
    error_ = new HWAPIError(error);
    user_data_ = new HWAPIObject(user_data);
  }

  public HWAPIError error() {
    return error_;
  }

  /**
   * Unlike the input classes, these setters accept null, so error() may return null after
   * setError(null).
   */
  public HWDAPAPIaddGroupOut setError(HWAPIError error) {
    error_ = error;
    return this;
  }

  public HWAPIObject user_data() {
    return user_data_;
  }

  public HWDAPAPIaddGroupOut setUser_data(HWAPIObject user_data) {
    user_data_ = user_data;
    return this;
  }

}
