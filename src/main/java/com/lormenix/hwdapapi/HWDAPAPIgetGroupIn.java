/*
 * Gathers the inputs for HWDAPModule.getGroup: a group id, an attribute selector string array and
 * a user data object. Setters throw IllegalArgumentException for null and return this, so calls
 * chain. Getters turn an unset field into "" or a newly built container and store it, so later
 * calls return the same instance.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIStringArray;

/**
  *  <CODE>HWDAPAPIgetGroupIn</CODE> is an argument class as used as input by
  *  the <CODE>HWDAPModule.getGroup</CODE> method.
  *  <P>
  *  getGroup - Queries group entries.
  *  <P>
  */
public class HWDAPAPIgetGroupIn {

  protected String gid_;

  public String gid() {
    if (gid_ == null)
      gid_ = "";
    return gid_;
  }

  public HWDAPAPIgetGroupIn setGid(String gid) {
    if (gid == null)
      throw new java.lang.IllegalArgumentException("null");
    gid_ = gid;
    return this;
  }

  protected HWAPIStringArray attribute_selector_;

  /**
   * The stored HWAPIStringArray is returned by reference, so adding attribute names to it changes
   * the selector sent with this argument.
   */
  public HWAPIStringArray attributeSelector() {
    if (attribute_selector_ == null)
      attribute_selector_ = new HWAPIStringArray();
    return attribute_selector_;
  }

  public HWDAPAPIgetGroupIn setAttributeSelector(HWAPIStringArray attributeselector) {
    if (attributeselector == null)
      throw new java.lang.IllegalArgumentException("null");
    attribute_selector_ = attributeselector;
    return this;
  }

  protected HWAPIObject user_data_;

  public HWAPIObject user_data() {
    if (user_data_ == null)
      user_data_ = new HWAPIObject();
    return user_data_;
  }

  public HWDAPAPIgetGroupIn setUser_data(HWAPIObject user_data) {
    if (user_data == null)
      throw new java.lang.IllegalArgumentException("null");
    user_data_ = user_data;
    return this;
  }

}
