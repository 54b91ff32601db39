package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;

/**
  *  <CODE>HWDAPAPIaddUserOut</CODE> is an argument class as returned by
  *  the <CODE>HWDAPModule.addUser</CODE> method.
  *  <P>
  *  addUser - A user entry is created in the meta system. When child
  *  data module is initialized an entry for the user is created in the
  *  pm-child root.
  *  <P>
  */
public class HWDAPAPIaddUserOut {

  private HWAPIError error_;
  private HWAPIObject user_data_;

  /**
   * The constructor is package-private; error_ and user_data_ are set from the long arguments.
   */
  HWDAPAPIaddUserOut(long error, long user_data) {
    error_ = new HWAPIError(error);
    user_data_ = new HWAPIObject(user_data);
  }

  public HWAPIError error() {
    return error_;
  }

  /**
   * Setters here take null without a check, so callers of error() must handle null after such a
   * call.
   */
  public HWDAPAPIaddUserOut setError(HWAPIError error) {
    error_ = error;
    return this;
  }

  public HWAPIObject user_data() {
    return user_data_;
  }

  public HWDAPAPIaddUserOut setUser_data(HWAPIObject user_data) {
    user_data_ = user_data;
    return this;
  }

}
