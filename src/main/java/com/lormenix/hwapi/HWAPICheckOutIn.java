/*
 * Builds check-out input the same way as the check-in request: setters reject null and chain,
 * getters give empty strings for unset values, and mode starts at NORMAL.
 */
package com.lormenix.hwapi;

public class HWAPICheckOutIn
{
  public final static int NORMAL = 0;
  /**
   * Only NORMAL and RECURSIVE are defined here, with no bit above 1, yet setMode still accepts and
   * stores any int.
   */
  public final static int RECURSIVE = 1;

  public HWAPICheckOutIn()
  {
  }

  public String objectIdentifier()
  {
    if (objectidentifier_ == null)
    {
      objectidentifier_ = "";
    }
    return objectidentifier_;
  }

  /**
   * mode_ is a primitive initialized to 0, so there is no unset case to replace, unlike the string
   * getters.
   */
  public int mode()
  {
    return mode_;
  }

  public String version()
  {
    if (version_ == null)
    {
      version_ = "";
    }
    return version_;
  }

  public String objectQuery()
  {
    if (objectquery_ == null)
    {
      objectquery_ = "";
    }
    return objectquery_;
  }

  public HWAPICheckOutIn setObjectIdentifier(String objectidentifier)
  {
    if (objectidentifier == null)
    {
      throw new IllegalArgumentException("null");
    }
    objectidentifier_ = objectidentifier;
    return this;
  }

  public HWAPICheckOutIn setMode(int mode)
  {
    mode_ = mode;
    return this;
  }

  public HWAPICheckOutIn setVersion(String version)
  {
    if (version == null)
    {
      throw new IllegalArgumentException("null");
    }
    version_ = version;
    return this;
  }

  public HWAPICheckOutIn setObjectQuery(String objectquery)
  {
    if (objectquery == null)
    {
      throw new IllegalArgumentException("null");
    }
    objectquery_ = objectquery;
    return this;
  }

  protected String objectidentifier_;
  protected int mode_ = 0;
  protected String version_;
  protected String objectquery_;
}
