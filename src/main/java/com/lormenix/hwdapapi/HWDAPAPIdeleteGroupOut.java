package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIdeleteGroupOut</CODE> is an argument class as returned by
  *  the <CODE>HWDAPModule.deleteGroup</CODE> method.
  *  <P>
  *  deleteGroup - Deletes a group entry as well as any group entry below. User entries will not be deleted.
  *  <P>
  */
public class HWDAPAPIdeleteGroupOut {

  private HWAPIError error_;
  private HWAPIObject user_data_;

  /**
   * Package-private: instances are built only in this package, from long values for the error and
   * user_data.
   */
  HWDAPAPIdeleteGroupOut(long error, long user_data) {
    error_ = new HWAPIError(error);
    user_data_ = new HWAPIObject(user_data);
  }

  public HWAPIError error() {
    return error_;
  }

  /**
   * No null check; error() may return null afterwards.
   */
  public HWDAPAPIdeleteGroupOut setError(HWAPIError error) {
    error_ = error;
    return this;
  }

  public HWAPIObject user_data() {
    return user_data_;
  }

  public HWDAPAPIdeleteGroupOut setUser_data(HWAPIObject user_data) {
    user_data_ = user_data;
    return this;
  }

}
