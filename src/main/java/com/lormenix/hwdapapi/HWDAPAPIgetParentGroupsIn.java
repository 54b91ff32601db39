package com.lormenix.hwdapapi;

/** 
 * Represents input data
 * required for the HWDAPAPI.getParentGroups method.
 */
public class HWDAPAPIgetParentGroupsIn
{
	/**
	 * Mode values accepted by setMode; only 0 and 1 are valid.
	 */
	public final static int NORMAL = 0;     
	public final static int INHERIT = 1;     
	/** MAX for range checks */
	private final static int MAX = INHERIT;   
      
  protected java.lang.String uid_;
  protected java.lang.String gid_;
  /**
   * Starts at 0, so an unset mode reads as NORMAL.
   */
  protected int mode_;
  protected com.lormenix.hwapi.HWAPIObject user_data_;
  
  public HWDAPAPIgetParentGroupsIn()
  {
  }


 /**
 * Get the uid for the HWDAPAPI.getParentGroups method.
 *
 * @return the ID of a user, or an empty string if not set.
 */
  public java.lang.String uid()
  {
    // Lazily replaces an unset uid with an empty string, so callers never get null; after the
    // first call the field holds the empty string.
    if (uid_ == null)
      uid_ = "";
    return uid_;
  }

 /**
 * Sets the uid for the HWDAPAPI.getParentGroups method.
 *
 * @param uid the ID of a user; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIgetParentGroupsIn setUid(java.lang.String uid)
  {
    // Rejects null so the getter's empty-string default is the only way the value can be blank.
    if (uid == null)
      throw new IllegalArgumentException("null");
    this.uid_ = uid; 
    return this;
  }


 /**
 * Get the gid for the HWDAPAPI.getParentGroups method.
 *
 * @return the ID of a group, or an empty string if not set.
 */
  public java.lang.String gid()
  {
    if (gid_ == null)
      gid_ = "";
    return gid_;
  }

 /**
 * Sets the gid for the HWDAPAPI.getParentGroups method.
 *
 * @param gid the ID of a group; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIgetParentGroupsIn setGid(java.lang.String gid)
  {
    if (gid == null)
      throw new IllegalArgumentException("null");
    this.gid_ = gid; 
    return this;
  }


 /**
 * Get the mode for the HWDAPAPI.getParentGroups method.
 *
 * @return the mode, NORMAL or INHERIT.
 */
  public int mode()
  {
    return mode_;
  }

 /**
 * Sets the mode for the HWDAPAPI.getParentGroups method.
 *
 * @param mode NORMAL or INHERIT.
 * @return a reference to this object.
 */
  public HWDAPAPIgetParentGroupsIn setMode(int mode)
  {
    // Range check against MAX: -1 or 2 throws, and 0 or 1 is stored unchanged.
    if (mode < 0 || mode > MAX)
      throw new IllegalArgumentException("null");
    this.mode_ = mode; 
    return this;
  }


 /**
 * Get a reference to the user_data inside the HWDAPAPI.getParentGroups method.
 *
 * @return the user data object, created empty if not set.
 */
  public com.lormenix.hwapi.HWAPIObject user_data()
  {
    // Creates and stores an empty object on first access, so later calls return that same instance
    // and changes made through it stay in this input.
    if (user_data_ == null)
      user_data_ = new com.lormenix.hwapi.HWAPIObject();
    return user_data_;
  }

 /**
 * Sets the user_data reference for the HWDAPAPI.getParentGroups method.
 *
 * @param user_data the user data object; must not be null.
 * @return a reference to this object.
 */
  public HWDAPAPIgetParentGroupsIn setUser_data(com.lormenix.hwapi.HWAPIObject user_data)
  {
    // Null is refused; an empty object can be obtained from user_data() instead.
    if (user_data == null)
      throw new IllegalArgumentException("null");
    this.user_data_ = user_data; 
    return this;
  }


}
