/*
 * Returns the results of HWDAPModule.getGroup: an error, the queried group as an HWAPIObject, and
 * user data. The package-private constructor wraps three long values, one per field, so only this
 * package creates instances.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIgetGroupOut</CODE> is an argument class as returned by
  *  the <CODE>HWDAPModule.getGroup</CODE> method.
  *  <P>
  *  getGroup - Queries group entries.
  *  <P>
  */
public class HWDAPAPIgetGroupOut {

  private HWAPIError error_;
  private HWAPIObject group_;
  private HWAPIObject user_data_;

  HWDAPAPIgetGroupOut(long error, long group, long user_data) {
    error_ = new HWAPIError(error);
    group_ = new HWAPIObject(group);
    user_data_ = new HWAPIObject(user_data);
  }

  public HWAPIError error() {
    return error_;
  }

  public HWDAPAPIgetGroupOut setError(HWAPIError error) {
    error_ = error;
    return this;
  }

  public HWAPIObject group() {
    return group_;
  }

  /**
   * Like the other setters here, this does no null check and returns this, so group() returns null
   * after setGroup(null).
   */
  public HWDAPAPIgetGroupOut setGroup(HWAPIObject group) {
    group_ = group;
    return this;
  }

  public HWAPIObject user_data() {
    return user_data_;
  }

  public HWDAPAPIgetGroupOut setUser_data(HWAPIObject user_data) {
    user_data_ = user_data;
    return this;
  }

}
