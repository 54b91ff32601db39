package com.lormenix.hwdapapi;

/** 
* Represents output data retrieved from
* the HWDAPAPI.getUser method.
 */
public class HWDAPAPIgetUserOut 
{
  private com.lormenix.hwapi.HWAPIObject user_data_;   
  private com.lormenix.hwapi.HWAPIObject user_;   
  private com.lormenix.hwapi.HWAPIError error_; 

  /**
   * Package-private constructor; the argument order is error, user, user_data and must match the
   * caller, because all three are plain longs.
   */
  HWDAPAPIgetUserOut(long error_ptr, long user_ptr, long user_data_ptr)
  {
    // All three fields are filled here, so the getters return non-null values until a setter
    // stores null.
    error_ = new com.lormenix.hwapi.HWAPIError(error_ptr);
    user_ = new com.lormenix.hwapi.HWAPIObject(user_ptr);
    user_data_ = new com.lormenix.hwapi.HWAPIObject(user_data_ptr);
  }


  /**
   * Gets the error parameter resulting from the  HWDAPAPI.getUser method.
   * @return  HWAPIError object. See HWAPIError class for errors 
   */
  public com.lormenix.hwapi.HWAPIError error()
  {
    return error_;
  }
  
  /**
   * Sets the error parameter for the HWDAPAPI.getUser method.
   * @param error HWAPIError object to use for the error parameter.
   * @return a reference to this object
   */
  public HWDAPAPIgetUserOut setError(com.lormenix.hwapi.HWAPIError error)
  {
    // No null check, so a null stored here is returned as is by error().
    this.error_ = error; 
    return this;
  }


  /** 
   * Get the user parameter retrieved from  HWDAPAPI.getUser method.         
   * @return HWAPIObject holding the attributes of the user.
   */
  public com.lormenix.hwapi.HWAPIObject user()
  {
    return user_;
  }
  
  /**
   * Sets the user parameter for the HWDAPAPI.getUser method.
   * @param user HWAPIObject object to use for the user parameter.
   * @return a reference to this object
   */
  public HWDAPAPIgetUserOut setUser(com.lormenix.hwapi.HWAPIObject user)
  {
    // Replaces the reference; the previous wrapper is no longer reachable through this object.
    this.user_ = user; 
    return this;
  }

  /**
   * Get the user_data parameter retrieved from  HWDAPAPI.getUser method.         
   * @return the user data object.
   */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    return user_data_;
  }
  
  /**
   * Sets the user_data parameter for the HWDAPAPI.getUser method.
   * @param  user_data HWAPIObject object to use for the user_data parameter.
   * @return a reference to this object
   */
  public HWDAPAPIgetUserOut setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    this.user_data_ = user_data; 
    return this;
  }


}
