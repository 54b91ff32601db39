/*
 * Gathers the inputs for HWDAPModule.getGroups: a key query string, an attribute selector string
 * array and a user data object. Setters refuse null with IllegalArgumentException and return this
 * for chaining. Getters store and return "" or a newly built container when the field is unset, so
 * they never return null.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIStringArray;

/**
  *  <CODE>HWDAPAPIgetGroupsIn</CODE> is an argument class as used as input by
  *  the <CODE>HWDAPModule.getGroups</CODE> method.
  *  <P>
  *  getGroups - Queries group entries.
  *  <P>
  */
public class HWDAPAPIgetGroupsIn {

  protected String keyquery_;

  /**
   * An unset key query is replaced here by "" and kept in the field.
   */
  public String keyquery() {
    if (keyquery_ == null)
      keyquery_ = "";
    return keyquery_;
  }

  public HWDAPAPIgetGroupsIn setKeyquery(String keyquery) {
    if (keyquery == null)
      throw new java.lang.IllegalArgumentException("null");
    keyquery_ = keyquery;
    return this;
  }

  protected HWAPIStringArray attribute_selector_;

  /**
   * The lazily created array is stored, so names added through the returned reference persist in
   * this argument.
   */
  public HWAPIStringArray attributeSelector() {
    if (attribute_selector_ == null)
      attribute_selector_ = new HWAPIStringArray();
    return attribute_selector_;
  }

  public HWDAPAPIgetGroupsIn setAttributeSelector(HWAPIStringArray attributeselector) {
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

  public HWDAPAPIgetGroupsIn setUser_data(HWAPIObject user_data) {
    if (user_data == null)
      throw new java.lang.IllegalArgumentException("null");
    user_data_ = user_data;
    return this;
  }

}
