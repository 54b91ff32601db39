package com.lormenix.hwdapapi;

/** 
* Represents output data retrieved from
* the HWDAPAPI.getUsers method.
 */
public class HWDAPAPIgetUsersOut 
{
  private com.lormenix.hwapi.HWAPIObject user_data_;   
  private com.lormenix.hwapi.HWAPIObjectArray users_;   
  private com.lormenix.hwapi.HWAPIError error_; 

  /**
   * Package-private; the three long handles arrive as error, users, user_data, and swapping them
   * would still compile.
   */
  HWDAPAPIgetUsersOut(long error_ptr, long users_ptr, long user_data_ptr)
  {
    error_ = new com.lormenix.hwapi.HWAPIError(error_ptr);
    // The users are wrapped as an object array, one entry per user found.
    users_ = new com.lormenix.hwapi.HWAPIObjectArray(users_ptr);
    user_data_ = new com.lormenix.hwapi.HWAPIObject(user_data_ptr);
  }


  /**
   * Gets the error parameter resulting from the  HWDAPAPI.getUsers method.
   * @return  HWAPIError object. See HWAPIError class for errors 
   */
  public com.lormenix.hwapi.HWAPIError error()
  {
    return error_;
  }
  
  /**
   * Sets the error parameter for the HWDAPAPI.getUsers method.
   * @param error HWAPIError object to use for the error parameter.
   * @return a reference to this object
   */
  public HWDAPAPIgetUsersOut setError(com.lormenix.hwapi.HWAPIError error)
  {
    // No null check; a null stored here is returned by error().
    this.error_ = error; 
    return this;
  }


  /** 
   * Get the users parameter retrieved from  HWDAPAPI.getUsers method.         
   * @return HWAPIObjectArray with the users found.
   */
  public com.lormenix.hwapi.HWAPIObjectArray users()
  {
    return users_;
  }
  
  /**
   * Sets the users parameter for the HWDAPAPI.getUsers method.
   * @param users HWAPIObjectArray object to use for the users parameter.
   * @return a reference to this object
   */
  public HWDAPAPIgetUsersOut setUsers(com.lormenix.hwapi.HWAPIObjectArray users)
  {
    // Replaces the wrapper reference and does not merge entries into the previous array.
    this.users_ = users; 
    return this;
  }

  /**
   * Get the user_data parameter retrieved from  HWDAPAPI.getUsers method.         
   * @return the user data object.
   */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    return user_data_;
  }
  
  /**
   * Sets the user_data parameter for the HWDAPAPI.getUsers method.
   * @param  user_data HWAPIObject object to use for the user_data parameter.
   * @return a reference to this object
   */
  public HWDAPAPIgetUsersOut setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    this.user_data_ = user_data; 
    return this;
  }


}
