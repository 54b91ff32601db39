/*
 * Wraps the results of HWDAPModule.addGroupToGroup, an error and user data. The package-private
 * constructor builds each from a long value, so only classes in this package create it.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIaddGroupToGroupOut</CODE> is an argument class as returned by
  *  the <CODE>HWDAPModule.addGroupToGroup</CODE> method.
  *  <P>
  */
public class HWDAPAPIaddGroupToGroupOut {

  private HWAPIError error_;
  private HWAPIObject user_data_;

  HWDAPAPIaddGroupToGroupOut(long error, long user_data) {
    error_ = new HWAPIError(error);
    user_data_ = new HWAPIObject(user_data);
  }

  public HWAPIError error() {
    return error_;
  }

  /**
   * These setters do no null check, so error() or user_data() return null once null has been set.
   */
  public HWDAPAPIaddGroupToGroupOut setError(HWAPIError error) {
    error_ = error;
    return this;
  }

  public HWAPIObject user_data() {
    return user_data_;
  }

  public HWDAPAPIaddGroupToGroupOut setUser_data(HWAPIObject user_data) {
    user_data_ = user_data;
    return this;
  }

}
