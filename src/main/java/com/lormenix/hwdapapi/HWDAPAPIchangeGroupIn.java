/*
 * Collects the inputs for HWDAPModule.changeGroup: the target group id, a string array of change
 * commands and a user data object. Setters reject null with IllegalArgumentException and return
 * this for chaining. Getters substitute "" or a newly built container for an unset field and keep
 * it, so later calls see the same object.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIStringArray;

/**
  *  <CODE>HWDAPAPIchangeGroupIn</CODE> is an argument class as used as input by
  *  the <CODE>HWDAPModule.changeGroup</CODE> method.
  *  <P>
  *  changeGroup - Changes group entries.
  *  <P>
  */
public class HWDAPAPIchangeGroupIn {

  protected String gid_;

  public String gid() {
    if (gid_ == null)
      gid_ = "";
    return gid_;
  }

  public HWDAPAPIchangeGroupIn setGid(String gid) {
    if (gid == null)
      throw new java.lang.IllegalArgumentException("null");
    gid_ = gid;
    return this;
  }

  protected HWAPIStringArray change_commands_;

  /**
   * With nothing set, this returns a fresh HWAPIStringArray that is stored here, so strings added
   * to it become this argument's commands.
   */
  public HWAPIStringArray changeCommands() {
    if (change_commands_ == null)
      change_commands_ = new HWAPIStringArray();
    return change_commands_;
  }

  public HWDAPAPIchangeGroupIn setChangeCommands(HWAPIStringArray changecommands) {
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

  public HWDAPAPIchangeGroupIn setUser_data(HWAPIObject user_data) {
    if (user_data == null)
      throw new java.lang.IllegalArgumentException("null");
    user_data_ = user_data;
    return this;
  }

}
