/*
 * Collects the inputs for HWDAPModule.changeUser: a user id, a string array of change commands and
 * a user data object. Each setter throws IllegalArgumentException on null and returns this. Each
 * getter replaces an unset field with "" or a new container and keeps it.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIStringArray;

/**
  *  <CODE>HWDAPAPIchangeUserIn</CODE> is an argument class as used as input by
  *  the <CODE>HWDAPModule.changeUser</CODE> method.
  *  <P>
  */
public class HWDAPAPIchangeUserIn {

  protected String uid_;

  public String uid() {
    if (uid_ == null)
      uid_ = "";
    return uid_;
  }

  public HWDAPAPIchangeUserIn setUid(String uid) {
    if (uid == null)
      throw new java.lang.IllegalArgumentException("null");
    uid_ = uid;
    return this;
  }

  protected HWAPIStringArray change_commands_;

  /**
   * Because the lazily created array is stored, filling the returned HWAPIStringArray sets the
   * commands without calling setChangeCommands.
   */
  public HWAPIStringArray changeCommands() {
    if (change_commands_ == null)
      change_commands_ = new HWAPIStringArray();
    return change_commands_;
  }

  public HWDAPAPIchangeUserIn setChangeCommands(HWAPIStringArray changecommands) {
    if (changecommands == null)
      throw new java.lang.IllegalArgumentException("null");
    change_commands_ = changecommands;
    return this;
  }

  protected HWAPIObject user_data_;

  public HWAPIObject user_data() {
    if (user_data_ == null)
      user_data_ = new HWAPIObject();
    return user_data_;
  }

  public HWDAPAPIchangeUserIn setUser_data(HWAPIObject user_data) {
    if (user_data == null)
      throw new java.lang.IllegalArgumentException("null");
    user_data_ = user_data;
    return this;
  }

}
