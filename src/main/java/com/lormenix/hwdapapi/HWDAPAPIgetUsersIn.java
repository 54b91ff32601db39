package com.lormenix.hwdapapi;

/** 
 * Represents input data
 * required for the HWDAPAPI.getUsers method.
 */
public class HWDAPAPIgetUsersIn
{
	protected java.lang.String keyquery_;
  protected com.lormenix.hwapi.HWAPIStringArray attribute_selector_;
  protected com.lormenix.hwapi.HWAPIObject user_data_;
  
  public HWDAPAPIgetUsersIn()
  {
  }


 /**
 * Get the keyquery for the HWDAPAPI.getUsers method.
 *
 * @return the search query, or an empty string if not set.
 */
  public java.lang.String keyquery()
  {
    // An unset query reads as an empty string and is stored, so later calls return the same
    // string.
    if (keyquery_ == null)
      keyquery_ = "";
    return keyquery_;
  }

 /**
 * Sets the keyquery for the HWDAPAPI.getUsers method.
 *
 * @param keyquery the search query; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIgetUsersIn setKeyquery(java.lang.String keyquery)
  {
    // Null is refused, keeping the getter's empty-string default the only blank value that can
    // appear without an explicit call.
    if (keyquery == null)
      throw new IllegalArgumentException("null");
    this.keyquery_ = keyquery; 
    return this;
  }


 /**
 * Get the attribute_selector for the HWDAPAPI.getUsers method.
 *
 * @return the names of the attributes to request, created empty if not set.
 */
  public com.lormenix.hwapi.HWAPIStringArray attributeSelector()
  {
    // Lazily creates and keeps an empty selector, so additions through the returned array persist
    // in this input.
    if (attribute_selector_ == null)
      attribute_selector_ = new com.lormenix.hwapi.HWAPIStringArray();
    return attribute_selector_;
  }

 /**
 * Sets the attribute_selector for the HWDAPAPI.getUsers method.
 *
 * @param attribute_selector the names of the attributes to request; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIgetUsersIn setAttributeSelector(com.lormenix.hwapi.HWAPIStringArray attribute_selector)
  {
    if (attribute_selector == null)
      throw new IllegalArgumentException("null");
    this.attribute_selector_ = attribute_selector; 
    return this;
  }


 /**
 * Get a reference to the user_data inside the HWDAPAPI.getUsers method.
 *
 * @return the user data object, created empty if not set.
 */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    // Lazily creates and keeps an empty object, so repeated calls share one instance.
    if (user_data_ == null)
      user_data_ = new com.lormenix.hwapi.HWAPIObject();
    return user_data_;
  }

 /**
 * Sets the user_data reference for the HWDAPAPI.getUsers method.
 *
 * @param user_data the user data object; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIgetUsersIn setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    if (user_data == null)
      throw new IllegalArgumentException("null");
    this.user_data_ = user_data; 
    return this;
  }


}
