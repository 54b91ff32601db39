/*
 * Wraps a native member spec behind a long handle so Java code can read its type, name, access
 * mode and nested enum, range, default and caption specs. Each constructor gets the handle from
 * nativeNewMemberSpec, and every getter passes that handle to a matching native call. The nested
 * getters wrap the pointer that the native call returns in a new Java object. finalize gives the
 * handle back to nativeDeleteMemberSpec.
 */
package com.lormenix.hwdcapi;

public class
HWDCAPIMemberSpec
{
  /**
   * Handle used by every native call and released once in finalize; getNativeObjectPointer exposes
   * it so an array lookup can fill this object in place.
   */
  private long memberspec_;
  
  public
  HWDCAPIMemberSpec()
  {
    // Passes 0 where the other constructor passes an existing pointer; HWDCAPIMemberSpecArray.spec
    // creates specs this way before filling them.
    memberspec_ = nativeNewMemberSpec(0);
  }

  public
  HWDCAPIMemberSpec(long pointer)
  {
    memberspec_ = nativeNewMemberSpec(pointer);
  }

  private native long 
  nativeNewMemberSpec(long pointer);

  public int 
  type()
  {
    return nativetype(memberspec_);
  }

  private native int
  nativetype(long pointer);

  public String 
  name()
  {
    return nativename(memberspec_);
  }

  private native String
  nativename(long pointer);

  public HWDCAPIEnumSpec
  eNum()
  {
    return new HWDCAPIEnumSpec(nativeeNum(memberspec_));
  }

  private native long
  nativeeNum(long pointer);

  public HWDCAPIRangeSpec
  range()
  {
    return new HWDCAPIRangeSpec(nativerange(memberspec_));
  }

  private native long
  nativerange(long pointer);

  public HWDCAPIDefaultSpec
  def()
  {
    return new HWDCAPIDefaultSpec(nativedef(memberspec_));
  }

  private native long
  nativedef(long pointer);

  public int
  access()
  {
    return nativeaccess(memberspec_);
  }

  private native int
  nativeaccess(long pointer);

  public HWDCAPICaptionSpec
  caption()
  {
    return new HWDCAPICaptionSpec(nativecaption(memberspec_));
  }

  private native long
  nativecaption(long pointer);


  public long
  getNativeObjectPointer()
  {
    return memberspec_;
  }

  protected void
  finalize()
  {
    nativeDeleteMemberSpec(memberspec_);
  }

  private native void
  nativeDeleteMemberSpec(long pointer);

}
