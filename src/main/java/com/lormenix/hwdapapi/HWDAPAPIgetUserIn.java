package com.lormenix.hwdapapi;

/** 
 * Represents input data
 * required for the HWDAPAPI.getUser method.
 */
public class HWDAPAPIgetUserIn
{
  protected java.lang.String uid_;
  protected com.lormenix.hwapi.HWAPIStringArray attribute_selector_;
  protected com.lormenix.hwapi.HWAPIObject user_data_;
  
  public HWDAPAPIgetUserIn()
  {
  }


 /**
 * Get the uid for the HWDAPAPI.getUser method.
 *
 * @return the ID of a user, or an empty string if not set.
 */
  public java.lang.String uid()
  {
    // An unset uid reads as an empty string and the field keeps that value from then on.
    if (uid_ == null)
      uid_ = "";
    return uid_;
  }

 /**
 * Sets the uid for the HWDAPAPI.getUser method.
 *
 * @param uid the ID of a user; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIgetUserIn setUid(java.lang.String uid)
  {
    // Null is refused here, so uid_ only becomes non-null through this setter or the getter's
    // default.
    if (uid == null)
      throw new IllegalArgumentException("null");
    this.uid_ = uid; 
    return this;
  }


 /**
 * Get the attribute_selector for the HWDAPAPI.getUser method.
 *
 * @return the names of the attributes to request, created empty if not set.
 */
  public com.lormenix.hwapi.HWAPIStringArray attributeSelector()
  {
    // Creates an empty selector on first access; later calls return the same instance, so names
    // added to it remain part of this input.
    if (attribute_selector_ == null)
      attribute_selector_ = new com.lormenix.hwapi.HWAPIStringArray();
    return attribute_selector_;
  }

 /**
 * Sets the attribute_selector for the HWDAPAPI.getUser method.
 *
 * @param attribute_selector the names of the attributes to request; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIgetUserIn setAttributeSelector(com.lormenix.hwapi.HWAPIStringArray attribute_selector)
  {
    // Null is refused; pass an empty array to request no specific attributes from this side.
    if (attribute_selector == null)
      throw new IllegalArgumentException("null");
    this.attribute_selector_ = attribute_selector; 
    return this;
  }


 /**
 * Get a reference to the user_data inside the HWDAPAPI.getUser method.
 *
 * @return the user data object, created empty if not set.
 */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    // First access stores a new empty object, and later calls return that instance.
    if (user_data_ == null)
      user_data_ = new com.lormenix.hwapi.HWAPIObject();
    return user_data_;
  }

 /**
 * Sets the user_data reference for the HWDAPAPI.getUser method.
 *
 * @param user_data the user data object; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIgetUserIn setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    if (user_data == null)
      throw new IllegalArgumentException("null");
    this.user_data_ = user_data; 
    return this;
  }


}
