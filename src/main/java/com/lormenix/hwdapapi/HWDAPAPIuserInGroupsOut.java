package com.lormenix.hwdapapi;

/** 
* Represents output data retrieved from
* the HWDAPAPI.userInGroups method.
 */
public class HWDAPAPIuserInGroupsOut 
{
  private com.lormenix.hwapi.HWAPIObject user_data_;   
  private com.lormenix.hwapi.HWAPIError error_; 

  /**
   * Package-private; wraps only the error and user_data handles, so any answer from the call has
   * to come through those two.
   */
  HWDAPAPIuserInGroupsOut(long error_ptr, long user_data_ptr)
  {
    error_ = new com.lormenix.hwapi.HWAPIError(error_ptr);
    user_data_ = new com.lormenix.hwapi.HWAPIObject(user_data_ptr);
  }


  /**
   * Gets the error parameter resulting from the  HWDAPAPI.userInGroups method.
   * @return  HWAPIError object. See HWAPIError class for errors 
   */
  public com.lormenix.hwapi.HWAPIError error()
  {
    return error_;
  }
  
  /**
   * Sets the error parameter for the HWDAPAPI.userInGroups method.
   * @param error HWAPIError object to use for the error parameter.
   * @return a reference to this object
   */
  public HWDAPAPIuserInGroupsOut setError(com.lormenix.hwapi.HWAPIError error)
  {
    // No null check here, unlike the input setters.
    this.error_ = error; 
    return this;
  }

  /**
   * Get the user_data parameter retrieved from  HWDAPAPI.userInGroups method.         
   * @return the user data object.
   */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    return user_data_;
  }
  
  /**
   * Sets the user_data parameter for the HWDAPAPI.userInGroups method.
   * @param  user_data HWAPIObject object to use for the user_data parameter.
   * @return a reference to this object
   */
  public HWDAPAPIuserInGroupsOut setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    this.user_data_ = user_data; 
    return this;
  }


}
