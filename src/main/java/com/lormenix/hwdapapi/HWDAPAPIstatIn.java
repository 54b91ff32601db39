package com.lormenix.hwdapapi;

/** 
 * Represents input data
 * required for the HWDAPAPI.stat method.
 */
public class HWDAPAPIstatIn
{
  protected com.lormenix.hwapi.HWAPIObject user_data_;
  
  public HWDAPAPIstatIn()
  {
  }


 /**
 * Get a reference to the user_data inside the HWDAPAPI.stat method.
 *
 * @return the user data object, created empty if not set.
 */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    // This input carries only user_data; the first access creates an empty object and keeps it.
    if (user_data_ == null)
      user_data_ = new com.lormenix.hwapi.HWAPIObject();
    return user_data_;
  }

 /**
 * Sets the user_data reference for the HWDAPAPI.stat method.
 *
 * @param user_data the user data object; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIstatIn setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    // Null is refused; use user_data() to obtain an empty object instead.
    if (user_data == null)
      throw new IllegalArgumentException("null");
    this.user_data_ = user_data; 
    return this;
  }


}
