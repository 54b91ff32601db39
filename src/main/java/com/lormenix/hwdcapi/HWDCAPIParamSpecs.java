/*
 * Gives Java access to a native list of parameter specs. Specs can be looked up by position or
 * name, the list can be filled by parsing a string array, and defaults can be filled in through an
 * HWDCAPI instance. Lookups follow the create-then-fill pattern: an empty HWDCAPIParamSpec is
 * passed by pointer and returned only when the native call reports success. parse and filldefaults
 * return their outcome as an HWAPIError instead of throwing. toString prints one line per spec.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIStringArray;

public class
HWDCAPIParamSpecs
{
  private long  paramspecs_;
  
  public
  HWDCAPIParamSpecs()
  {
    paramspecs_ = nativeNewParamSpecs(0);
  }

  public
  HWDCAPIParamSpecs(long paramspecs)
  {
    paramspecs_ = nativeNewParamSpecs(paramspecs);
  }

  private native long 
  nativeNewParamSpecs(long paramspecs);

  public int 
  count()
  {
    return nativecount(paramspecs_);
  }

  private native int
  nativecount(long paramspecs);

  public boolean
  spec(int i, HWDCAPIParamSpec spec)
  {
    return nativespec(paramspecs_, i, spec.getNativeObjectPointer());
  }
  
  private native boolean
  nativespec(long paramspecs, int i, long spec);

  public HWDCAPIParamSpec
  spec(int i)
  {
    // The empty spec supplies the native target for the lookup; a false result yields null.
    HWDCAPIParamSpec spec = new HWDCAPIParamSpec();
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
  spec(String name, HWDCAPIParamSpec spec)
  {
    return nativespec(paramspecs_, name, spec.getNativeObjectPointer());
  }
  
  private native boolean
  nativespec(long paramspecs, String name, long spec);

  public HWDCAPIParamSpec
  spec(String name)
  {
    // Name lookup with the same rule: an unknown name returns null.
    HWDCAPIParamSpec spec = new HWDCAPIParamSpec();
    if (spec(name,spec)) 
    {
      return spec;
    }
    else
    {
      return null;
    }
  }

  public HWAPIError
  parse(HWAPIStringArray text)
  {
    // The text's native pointer is handed over and the returned error pointer is wrapped; failures
    // come back in the HWAPIError, not as an exception.
    return new HWAPIError(nativeparse(paramspecs_, text.getNativeObjectPointer()));
  }

  private native long
  nativeparse(long paramspecs, long text);

  public HWAPIError
  filldefaults(String parameter, HWDCAPI dcapi)
  {
    // dcapi is dereferenced for its native pointer, so passing null throws NullPointerException
    // before any native call.
    return new HWAPIError(nativefilldefaults(paramspecs_, parameter, dcapi.getNativeObjectPointer()));
  }

  private native long
  nativefilldefaults(long paramspecs, String parameter, long dcapi);

  public String
  toString()
  {
    String result = "";
    
    // count() is re-read on every pass. Each line is "HW_ReqChildAttr = " followed by the spec's
    // toString, which itself starts with "HW_ReqChildAttr = ", so the prefix appears twice per
    // line.
    for (int i=0; i < count(); i++)
    {
      result = new StringBuffer(result).
                         append("HW_ReqChildAttr = ").
                         append(spec(i).toString()).
                         append("\n").toString();
    }
     
    return result;
  }


  public long
  getNativeObjectPointer()
  {
    return paramspecs_;
  }

  protected void
  finalize()
  {
    nativeDeleteParamSpecs(paramspecs_);
  }

  private native void
  nativeDeleteParamSpecs(long pointer);
}
