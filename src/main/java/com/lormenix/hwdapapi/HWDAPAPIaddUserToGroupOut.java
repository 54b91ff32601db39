/*
 * Returns the results of HWDAPModule.addUserToGroup. The package-private constructor turns two
 * long values into an HWAPIError and an HWAPIObject, so instances come only from this package.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIaddUserToGroupOut</CODE> is an argument class as returned by
  *  the <CODE>HWDAPModule.addUserToGroup</CODE> method.
  *  <P>
  */
public class HWDAPAPIaddUserToGroupOut {

  private HWAPIError error_;
  private HWAPIObject user_data_;

  HWDAPAPIaddUserToGroupOut(long error, long user_data) {
    error_ = new HWAPIError(error);
    user_data_ = new HWAPIObject(user_data);
  }

  public HWAPIError error() {
    return error_;
  }

  /**
   * No null check is made here, so error() returns null after setError(null).
   */
  public HWDAPAPIaddUserToGroupOut setError(HWAPIError error) {
    error_ = error;
    return this;
  }

  public HWAPIObject user_data() {
    return user_data_;
  }

  public HWDAPAPIaddUserToGroupOut setUser_data(HWAPIObject user_data) {
    user_data_ = user_data;
    return this;
  }

}
