/*
 * Returns the results of HWDAPModule.getGroups: an error, the matching groups as an
 * HWAPIObjectArray, and user data. The package-private constructor builds each field from one of
 * three long values.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectArray;

/**
  *  <CODE>HWDAPAPIgetGroupsOut</CODE> is an argument class as returned by
  *  the <CODE>HWDAPModule.getGroups</CODE> method.
  *  <P>
  *  getGroups - Queries group entries.
  *  <P>
  */
public class HWDAPAPIgetGroupsOut {

  private HWAPIError error_;
  private HWAPIObjectArray groups_;
  private HWAPIObject user_data_;

  HWDAPAPIgetGroupsOut(long error, long groups, long user_data) {
    error_ = new HWAPIError(error);
    groups_ = new HWAPIObjectArray(groups);
    user_data_ = new HWAPIObject(user_data);
  }

  public HWAPIError error() {
    return error_;
  }

  public HWDAPAPIgetGroupsOut setError(HWAPIError error) {
    error_ = error;
    return this;
  }

  public HWAPIObjectArray groups() {
    return groups_;
  }

  /**
   * No null check is made, so groups() returns null after setGroups(null).
   */
  public HWDAPAPIgetGroupsOut setGroups(HWAPIObjectArray groups) {
    groups_ = groups;
    return this;
  }

  public HWAPIObject user_data() {
    return user_data_;
  }

  public HWDAPAPIgetGroupsOut setUser_data(HWAPIObject user_data) {
    user_data_ = user_data;
    return this;
  }

}
