/*
 * Gives Java access to a native list of member specs, addressed by position or by name. Each
 * lookup comes in two forms. One fills a caller-supplied HWDCAPIMemberSpec through its native
 * pointer and returns the native success flag. The other creates an empty spec, fills it the same
 * way and returns null when the flag is false. append passes a spec's pointer to the native list,
 * and finalize releases the list handle.
 */
package com.lormenix.hwdcapi;

public class
HWDCAPIMemberSpecArray
{
  /**
   * Native list handle from nativeNewMemberSpecArray, passed to every native call and released in
   * finalize.
   */
  private long  memberspecarray_;
  
  public
  HWDCAPIMemberSpecArray()
  {
    memberspecarray_ = nativeNewMemberSpecArray(0);
  }

  public
  HWDCAPIMemberSpecArray(long memberspecarray)
  {
    memberspecarray_ = nativeNewMemberSpecArray(memberspecarray);
  }

  private native long 
  nativeNewMemberSpecArray(long memberspecarray);

  public int 
  count()
  {
    return nativecount(memberspecarray_);
  }

  private native int
  nativecount(long memberspecarray);

  public boolean
  spec(int i, HWDCAPIMemberSpec spec)
  {
    return nativespec(memberspecarray_, i, spec.getNativeObjectPointer());
  }
  
  private native boolean
  nativespec(long memberspecarray, int i, long spec);

  public HWDCAPIMemberSpec
  spec(int i)
  {
    // The spec must exist before the lookup, because its native pointer is the target the lookup
    // writes into; on a false result it is simply discarded.
    HWDCAPIMemberSpec spec = new HWDCAPIMemberSpec();
    if (spec(i,spec)) 
    {
      return spec;
    }
    else
    {
      return null;
    }
  }

  public boolean
  spec(String name, HWDCAPIMemberSpec spec)
  {
    return nativespec(memberspecarray_, name, spec.getNativeObjectPointer());
  }
  
  private native boolean
  nativespec(long memberspecarray, String name, long spec);

  public HWDCAPIMemberSpec
  spec(String name)
  {
    // Same create-then-fill pattern as the index lookup, keyed by name; a missing name gives null
    // rather than an exception.
    HWDCAPIMemberSpec spec = new HWDCAPIMemberSpec();
    if (spec(name,spec)) 
    {
      return spec;
    }
    else
    {
      return null;
    }
  }

  public void
  append(HWDCAPIMemberSpec spec)
  {
    nativeappend(memberspecarray_, spec.getNativeObjectPointer());
  }

  private native void
  nativeappend(long memberspecarray, long spec);
  
  public long
  getNativeObjectPointer()
  {
    return memberspecarray_;
  }

  protected void
  finalize()
  {
    nativeDeleteMemberSpecArray(memberspecarray_);
  }

  private native void
  nativeDeleteMemberSpecArray(long pointer);
}
