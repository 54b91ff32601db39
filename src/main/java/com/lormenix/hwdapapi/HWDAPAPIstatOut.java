package com.lormenix.hwdapapi;

/** 
* Represents output data retrieved from
* the HWDAPAPI.stat method.
 */
public class HWDAPAPIstatOut 
{
  private com.lormenix.hwapi.HWAPIObject user_data_;   
  private com.lormenix.hwapi.HWAPIError error_; 
	private java.lang.String db_type_;	
	private com.lormenix.hwapi.HWAPIStringArray user_searchable_fields_;	
	private com.lormenix.hwapi.HWAPIStringArray group_searchable_fields_;	
	private java.lang.String user_visualization_;	
	private java.lang.String group_visualization_;

  /**
   * Package-private; this constructor mixes long handles with plain strings. The two
   * searchable-field arrays arrive as handles and are wrapped, while db_type and the visualization
   * strings are stored as given.
   */
  HWDAPAPIstatOut(long error_ptr, long user_data_ptr, java.lang.String db_type, long user_searchable_fields, long group_searchable_fields, java.lang.String user_visualization, java.lang.String group_visualization)
  {
    // Wrapping happens here, so error, user_data and both field arrays are non-null until a setter
    // replaces them.
    error_ = new com.lormenix.hwapi.HWAPIError(error_ptr);
    user_data_ = new com.lormenix.hwapi.HWAPIObject(user_data_ptr);
    // Stored as passed in; no empty-string default is applied, so a null argument is returned as
    // null by dbType().
    db_type_ = db_type;
    // User and group fields are separate handles; passing them in the wrong order would still
    // compile but swap the lists.
    user_searchable_fields_ = new com.lormenix.hwapi.HWAPIStringArray(user_searchable_fields);
    group_searchable_fields_ = new com.lormenix.hwapi.HWAPIStringArray(group_searchable_fields);
    // Stored unchanged, like db_type, with no default for null.
    user_visualization_ = user_visualization;
    group_visualization_ = group_visualization;
  }


  /**
   * Gets the error parameter resulting from the  HWDAPAPI.stat method.
   * @return  HWAPIError object. See HWAPIError class for errors 
   */
  public com.lormenix.hwapi.HWAPIError error()
  {
    return error_;
  }
  
  /**
   * Sets the error parameter for the HWDAPAPI.stat method.
   * @param error HWAPIError object to use for the error parameter.
   * @return a reference to this object
   */
  public HWDAPAPIstatOut setError(com.lormenix.hwapi.HWAPIError error)
  {
    // No null checks in this class's setters; each getter returns whatever was last stored.
    this.error_ = error; 
    return this;
  }

  /**
   * Get the user_data parameter retrieved from  HWDAPAPI.stat method.         
   * @return the user data object.
   */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    return user_data_;
  }
  
  /**
   * Sets the user_data parameter for the HWDAPAPI.stat method.
   * @param  user_data HWAPIObject object to use for the user_data parameter.
   * @return a reference to this object
   */
  public HWDAPAPIstatOut setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    this.user_data_ = user_data; 
    return this;
  }


	/**
	 * Gets the  db_type parameter resulting from the 
	 * HWDAPAPI.stat method.
	 * @return db_type String .The type of the database back end.
	 */
	public java.lang.String dbType()
	{
		return db_type_;
	}

  /**
   * Sets the  db_type parameter
   * for the HWDAPAPI.stat method.
   * @param db_type to use for the 
   * db_type parameter.
   * @return a reference to this object
   */
	public HWDAPAPIstatOut setDBType(java.lang.String db_type)
	{
		// The setter name capitalises DB while the getter is dbType(); both refer to the same
		// field.
		this.db_type_ = db_type;
		return this;
	}
  
	/**
	 * Gets the  user_searchable_fields parameter resulting from the 
	 * HWDAPAPI.stat method.
	 * @return user_searchable_fields HWAPIStringArray .The names of the user attributes that can be searched.
	 */
	public com.lormenix.hwapi.HWAPIStringArray userSearchableFields()
	{
		return user_searchable_fields_;
	}

  /**
   * Sets the  user_searchable_fields parameter
   * for the HWDAPAPI.stat method.
   * @param user_searchable_fields to use for the 
   * user_searchable_fields parameter.
   * @return a reference to this object
   */
	public HWDAPAPIstatOut setUserSearchableFields(com.lormenix.hwapi.HWAPIStringArray user_searchable_fields)
	{
		// Replaces the array reference rather than copying its entries.
		this.user_searchable_fields_ = user_searchable_fields;
		return this;
	}
  
	/**
	 * Gets the  group_searchable_fields parameter resulting from the 
	 * HWDAPAPI.stat method.
	 * @return group_searchable_fields HWAPIStringArray .The names of the group attributes that can be searched.
	 */
	public com.lormenix.hwapi.HWAPIStringArray groupSearchableFields()
	{
		return group_searchable_fields_;
	}

  /**
   * Sets the  group_searchable_fields parameter
   * for the HWDAPAPI.stat method.
   * @param group_searchable_fields to use for the 
   * group_searchable_fields parameter.
   * @return a reference to this object
   */
	public HWDAPAPIstatOut setGroupSearchableFields(com.lormenix.hwapi.HWAPIStringArray group_searchable_fields)
	{
		// Replaces the array reference rather than copying its entries.
		this.group_searchable_fields_ = group_searchable_fields;
		return this;
	}
  
	/**
	 * Gets the  user_visualization parameter resulting from the 
	 * HWDAPAPI.stat method.
	 * @return user_visualization String .The visualization setting for users.
	 */
	public java.lang.String userVisualization()
	{
		return user_visualization_;
	}

  /**
   * Sets the  user_visualization parameter
   * for the HWDAPAPI.stat method.
   * @param user_visualization to use for the 
   * user_visualization parameter.
   * @return a reference to this object
   */
	public HWDAPAPIstatOut setUserVisualization(java.lang.String user_visualization)
	{
		// A null stored here is returned unchanged by userVisualization().
		this.user_visualization_ = user_visualization;
		return this;
	}
  
	/**
	 * Gets the  group_visualization parameter resulting from the 
	 * HWDAPAPI.stat method.
	 * @return group_visualization String .The visualization setting for groups.
	 */
	public java.lang.String groupVisualization()
	{
		return group_visualization_;
	}

  /**
   * Sets the  group_visualization parameter
   * for the HWDAPAPI.stat method.
   * @param group_visualization to use for the 
   * group_visualization parameter.
   * @return a reference to this object
   */
	public HWDAPAPIstatOut setGroupVisualization(java.lang.String group_visualization)
	{
		// A null stored here is returned unchanged by groupVisualization().
		this.group_visualization_ = group_visualization;
		return this;
	}
  
}
