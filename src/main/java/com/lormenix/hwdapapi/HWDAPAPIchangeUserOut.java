/*
 * Holds the results of HWDAPModule.changeUser. The package-private constructor builds an
 * HWAPIError and an HWAPIObject from two long values.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIchangeUserOut</CODE> is an argument class as returned by
  *  the <CODE>HWDAPModule.changeUser</CODE> method.
  *  <P>
  */
public class HWDAPAPIchangeUserOut {

  private HWAPIError error_;
  private HWAPIObject user_data_;

  HWDAPAPIchangeUserOut(long error, long user_data) {
    error_ = new HWAPIError(error);
    user_data_ = new HWAPIObject(user_data);
  }

  public HWAPIError error() {
    return error_;
  }

  /**
   * There is no null check, so error() can return null after setError(null).
   */
  public HWDAPAPIchangeUserOut setError(HWAPIError error) {
    error_ = error;
    return this;
  }

  public HWAPIObject user_data() {
    return user_data_;
  }

  public HWDAPAPIchangeUserOut setUser_data(HWAPIObject user_data) {
    user_data_ = user_data;
    return this;
  }

}
