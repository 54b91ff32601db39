/*
 * Holds the inputs for a check-in call in a chainable builder. Setters reject null and return
 * this, getters turn unset strings into empty strings, and mode starts at NORMAL (0).
 */
package com.lormenix.hwapi;

public class HWAPICheckInIn
{
  public final static int NORMAL = 0;
  public final static int RECURSIVE = 1;
  public final static int FORCE_VERSION_CONTROL = 2;
  /**
   * RECURSIVE, FORCE_VERSION_CONTROL and REVERT_IF_NOT_CHANGED use separate bits, so they combine
   * with |, for example RECURSIVE|FORCE_VERSION_CONTROL = 3. setMode stores any int without
   * checking it.
   */
  public final static int REVERT_IF_NOT_CHANGED = 4;

  public HWAPICheckInIn()
  {
  }

  public String objectIdentifier()
  {
    // The empty string is written back into the field, so after the first read every later call
    // returns that same stored instance, never null.
    if (objectidentifier_ == null)
    {
      objectidentifier_ = "";
    }
    return objectidentifier_;
  }

  public String version()
  {
    if (version_ == null)
    {
      version_ = "";
    }
    return version_;
  }

  public String comment()
  {
    if (comment_ == null)
    {
      comment_ = "";
    }
    return comment_;
  }

  public int mode()
  {
    return mode_;
  }

  public String objectQuery()
  {
    if (objectquery_ == null)
    {
      objectquery_ = "";
    }
    return objectquery_;
  }

  public HWAPICheckInIn setObjectIdentifier(String objectidentifier)
  {
    if (objectidentifier == null)
    {
      throw new IllegalArgumentException("null");
    }
    objectidentifier_ = objectidentifier;
    return this;
  }

  public HWAPICheckInIn setVersion(String version)
  {
    if (version == null)
    {
      throw new IllegalArgumentException("null");
    }
    version_ = version;
    return this;
  }

  public HWAPICheckInIn setComment(String comment)
  {
    if (comment == null)
    {
      throw new IllegalArgumentException("null");
    }
    comment_ = comment;
    return this;
  }

  public HWAPICheckInIn setMode(int mode)
  {
    mode_ = mode;
    return this;
  }

  public HWAPICheckInIn setObjectQuery(String objectquery)
  {
    if (objectquery == null)
    {
      throw new IllegalArgumentException("null");
    }
    objectquery_ = objectquery;
    return this;
  }

  protected String objectidentifier_;
  protected String version_;
  protected String comment_;
  protected int mode_ = 0;
  protected String objectquery_;
}
