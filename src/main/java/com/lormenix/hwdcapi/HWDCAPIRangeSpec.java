/*
 * Wraps a native range spec: a type code with lower and upper bound values and a flag saying
 * whether the range is set. Bounds are returned as new HWDCAPIValue wrappers. toString uses the
 * type to choose between an unlimited form and a bounded form. The handle is created in a
 * constructor and released in finalize.
 */
package com.lormenix.hwdcapi;

public class
HWDCAPIRangeSpec
{
  /**
   * Package-visible native handle used by every call and released in finalize.
   */
  long  rangespec_;

  
  public
  HWDCAPIRangeSpec()
  {
    rangespec_ = nativeNewRangeSpec(0);
  }

  public
  HWDCAPIRangeSpec(long rangespec)
  {
    rangespec_ = nativeNewRangeSpec(rangespec);
  }

  private native long 
  nativeNewRangeSpec(long rangespec);

  public int 
  type()
  {
    return nativetype(rangespec_);
  }

  private native int
  nativetype(long rangespec);

  public HWDCAPIValue
  lower()
  {
    return new HWDCAPIValue(nativelower(rangespec_));
  }

  private native long
  nativelower(long rangespec);

  public HWDCAPIValue
  upper()
  {
    return new HWDCAPIValue(nativeupper(rangespec_));
  }

  private native long
  nativeupper(long rangespec);

  public boolean 
  isSet()
  {
    return nativeisset(rangespec_);
  }

  private native boolean
  nativeisset(long rangespec);

  public String
  toString()
  {
    String result = "";

    // T_UNDEF means no bounds and prints "(Range:nolimits)". Otherwise, an integer range whose
    // bounds print as 1 and 10 gives "(Range:[integer]1-10)".
    if (type() == HWDCAPIType.T_UNDEF)
    {
      result = new StringBuffer(result).append("(Range:nolimits)").toString();
    }
    else
    {
      

      result = new StringBuffer(result).
                         append("(Range:[").
                         append(HWDCAPIType.toString(type())).
                         append("]").
                         append(lower().toString()).
                         append("-").
                         append(upper().toString()).
                         append(")").toString();
    }

    return result;
  }


  protected void
  finalize()
  {
    nativeDeleteRangeSpec(rangespec_);
  }

  private native void
  nativeDeleteRangeSpec(long pointer);
}
