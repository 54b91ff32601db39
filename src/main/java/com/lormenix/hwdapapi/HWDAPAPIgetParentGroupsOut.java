package com.lormenix.hwdapapi;

/** 
* Represents output data retrieved from
* the HWDAPAPI.getParentGroups method.
 */
public class HWDAPAPIgetParentGroupsOut 
{
  private com.lormenix.hwapi.HWAPIObject user_data_;   
  private com.lormenix.hwapi.HWAPIStringArray gids_;   
  private com.lormenix.hwapi.HWAPIError error_; 

  /**
   * Package-private, so only code in this package builds the result, wrapping each of the three
   * long handles in its own object; the argument order is error, gids, user_data and must match
   * the caller.
   */
  HWDAPAPIgetParentGroupsOut(long error_ptr, long gids_ptr, long user_data_ptr)
  {
    // Each field is wrapped at construction, so the getters return non-null objects until a setter
    // replaces them.
    error_ = new com.lormenix.hwapi.HWAPIError(error_ptr);
    gids_ = new com.lormenix.hwapi.HWAPIStringArray(gids_ptr);
    user_data_ = new com.lormenix.hwapi.HWAPIObject(user_data_ptr);
  }


  /**
   * Gets the error parameter resulting from the  HWDAPAPI.getParentGroups method.
   * @return  HWAPIError object. See HWAPIError class for errors 
   */
  public com.lormenix.hwapi.HWAPIError error()
  {
    return error_;
  }
  
  /**
   * Sets the error parameter for the HWDAPAPI.getParentGroups method.
   * @param error HWAPIError object to use for the error parameter.
   * @return a reference to this object
   */
  public HWDAPAPIgetParentGroupsOut setError(com.lormenix.hwapi.HWAPIError error)
  {
    // Unlike the input classes, the setters here do not check for null; storing null makes the
    // matching getter return null.
    this.error_ = error; 
    return this;
  }


  /** 
   * Get the gids parameter retrieved from  HWDAPAPI.getParentGroups method.         
   * @return HWAPIStringArray with the IDs of the parent groups.
   */
  public com.lormenix.hwapi.HWAPIStringArray gids()
  {
    return gids_;
  }
  
  /**
   * Sets the gids parameter for the HWDAPAPI.getParentGroups method.
   * @param gids HWAPIStringArray object to use for the gids parameter.
   * @return a reference to this object
   */
  public HWDAPAPIgetParentGroupsOut setGids(com.lormenix.hwapi.HWAPIStringArray gids)
  {
    // Replaces the wrapped gids array rather than copying it into the existing one.
    this.gids_ = gids; 
    return this;
  }

  /**
   * Get the user_data parameter retrieved from  HWDAPAPI.getParentGroups method.         
   * @return the user data object.
   */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    return user_data_;
  }
  
  /**
   * Sets the user_data parameter for the HWDAPAPI.getParentGroups method.
   * @param  user_data HWAPIObject object to use for the user_data parameter.
   * @return a reference to this object
   */
  public HWDAPAPIgetParentGroupsOut setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    this.user_data_ = user_data; 
    return this;
  }


}
