/*
 * Wraps a native parameter spec and describes one parameter: its type code, name, necessity,
 * direction, default, allowed enum values, range, caption and prompt flag. Instances start empty
 * from nativeNewParamSpec and are filled through HWDCAPIParamSpecs.spec. toString asks each getter
 * in turn and builds one line of text. Nested getters return new wrappers around native pointers.
 */
package com.lormenix.hwdcapi;

public class
HWDCAPIParamSpec
{

  /**
   * The only constructor takes no pointer, so this handle always starts as a fresh native spec
   * that a list lookup can fill.
   */
  private long paramspec_;

  // Types of necessity  
  static public final int NEC_REQUIRED = 0;
  /**
   * Necessity codes compared with necessity() in toString; any other value prints "<error>".
   */
  static public final int NEC_OPTIONAL = 1;

  // Types of inout
  static public final int IO_IN        = 0;
  /**
   * Direction codes compared with inout() in toString; values outside 0 to 2 print "<error>".
   */
  static public final int IO_OUT       = 1;
  static public final int IO_INOUT     = 2;
  
  public
  HWDCAPIParamSpec()
  {
    paramspec_ = nativeNewParamSpec();
  }

  private native long 
  nativeNewParamSpec();

  public int 
  type()
  {
    return nativetype(paramspec_);
  }

  private native int
  nativetype(long paramspec);

  public String
  name()
  {
    return nativename(paramspec_);
  }

  private native String
  nativename(long paramspec);

  public int 
  necessity()
  {
    return nativenecessity(paramspec_);
  }

  private native int
  nativenecessity(long paramspec);

  public int 
  inout()
  {
    return nativeinout(paramspec_);
  }

  private native int
  nativeinout(long paramspec);

  public HWDCAPIDefaultSpec 
  def()
  {
    return new HWDCAPIDefaultSpec(nativedef(paramspec_));
  }

  private native long
  nativedef(long paramspec);

  public HWDCAPIEnumSpec
  eNum()
  {
    return new HWDCAPIEnumSpec(nativeeNum(paramspec_));
  }

  private native long
  nativeeNum(long paramspec);

  public HWDCAPIRangeSpec 
  range()
  {
    return new HWDCAPIRangeSpec(nativerange(paramspec_));
  }

  private native long
  nativerange(long paramspec);

  public HWDCAPICaptionSpec 
  caption()
  {
    return new HWDCAPICaptionSpec(nativecaption(paramspec_));
  }

  private native long
  nativecaption(long paramspec);

  public boolean
  prompt()
  {
    return nativeprompt(paramspec_);
  }

  private native boolean
  nativeprompt(long paramspec);

  public long
  getNativeObjectPointer()
  {
    return paramspec_;
  }

  public String
  toString()
  {
    // Each step wraps the text so far in a new StringBuffer and converts it back. For an integer
    // parameter named x that is required, input-only and has no range, the text runs
    // "HW_ReqChildAttr = (Type:integer)(Name:x)", then the caption, then
    // "(Necessity:required)(Inout:in)", the default, "(Prompt:false)(Range:nolimits)" and the enum
    // text.
    String result = "";
    
    result = new StringBuffer(result).
                      append("HW_ReqChildAttr = (Type:").
                      append(HWDCAPIType.toString(type())).
                      append(")").toString();
    
    // name() is called twice, once for the check and once to append, so the native side is queried
    // twice.
    if (name() != null)
    {
      result = new StringBuffer(result).
                        append("(Name:").
                        append(name()).
                        append(")").toString();
    }
    // caption() always returns a newly constructed wrapper, so this branch is always taken.
    if (caption() != null)
    {
      result = new StringBuffer(result).
                        append(caption()).toString();
    }
    result = new StringBuffer(result).append("(Necessity:").toString();
    // Maps the necessity code to a word; for example, 1 gives "optional" and 5 gives "<error>".
    switch(necessity())
    {
      case NEC_REQUIRED:
        result = new StringBuffer(result).append("required").toString();
      break;
      case NEC_OPTIONAL:
        result = new StringBuffer(result).append("optional").toString();
      break;
      default:
        result = new StringBuffer(result).append("<error>").toString();
    }
    result = new StringBuffer(result).append(")").toString();

    result = new StringBuffer(result).append("(Inout:").toString();
    // Same pattern for direction: 0 gives "in", 1 "out", 2 "inout", anything else "<error>".
    switch(inout())
    {
      case IO_IN:
        result = new StringBuffer(result).append("in").toString();
      break;
      case IO_OUT:
        result = new StringBuffer(result).append("out").toString();
      break;
      case IO_INOUT:
        result = new StringBuffer(result).append("inout").toString();
      break;
      default:
        result = new StringBuffer(result).append("<error>").toString();
    }
    result = new StringBuffer(result).append(")").toString();

    // def() also returns a new object, so the default's text is always appended.
    if (def() != null)
    {
      result = new StringBuffer(result).append(def().toString()).toString();
    }
    result = new StringBuffer(result).
                       append("(Prompt:").
                       append(prompt() ? "true" : "false").
                       append(")").toString();
    
    // Range and enum text are appended without any check; a range whose type is T_UNDEF
    // contributes "(Range:nolimits)".
    result = new StringBuffer(result).append(range().toString()).toString();
    result = new StringBuffer(result).append(eNum().toString()).toString();

    return result;

  }

  protected void
  finalize()
  {
    nativeDeleteParamSpec(paramspec_);
  }

  private native void
  nativeDeleteParamSpec(long pointer);

}
