/*
 * Gives Java access to a native list of method descriptions, addressed by position or by name. The
 * boolean overloads fill a caller-supplied HWDCAPIMethod through its native pointer and report
 * whether the native lookup succeeded. The single-argument overloads create an empty method, fill
 * it that way and return null on failure. append adds a method's native pointer to the list, and
 * finalize releases the list handle.
 */
package com.lormenix.hwdcapi;

public class
HWDCAPIMethodArray
{
  /**
   * Package-visible native list handle, used by every call below and released in finalize.
   */
  long methodarray_;
  
  public
  HWDCAPIMethodArray()
  {
    methodarray_ = nativeNewMethodArray(0);
  }

  public
  HWDCAPIMethodArray(long methodarray)
  {
    methodarray_ = nativeNewMethodArray(methodarray);
  }

  private native long 
  nativeNewMethodArray(long methodarray);

  public int 
  count()
  {
    return nativecount(methodarray_);
  }

  private native int
  nativecount(long methodarray);

  public boolean
  method(int i, HWDCAPIMethod method)
  {
    return nativemethod(methodarray_, i, method.getNativeObjectPointer());
  }
  
  private native boolean
  nativemethod(long methodarray, int i, long method);

  public HWDCAPIMethod
  method(int i)
  {
    // An empty method is created first so that its native pointer can receive the lookup result;
    // if the lookup reports false it is dropped.
    HWDCAPIMethod method = new HWDCAPIMethod();
    if (method(i,method)) 
    {
      return method;
    }
    else
    {
      return null;
    }
  }

  public boolean
  method(String name, HWDCAPIMethod method)
  {
    return nativemethod(methodarray_, name, method.getNativeObjectPointer());
  }
  
  private native boolean
  nativemethod(long methodarray, String name, long method);

  public HWDCAPIMethod
  method(String name)
  {
    // Name-keyed form of the same pattern; an unknown name returns null.
    HWDCAPIMethod method = new HWDCAPIMethod();
    if (method(name,method)) 
    {
      return method;
    }
    else
    {
      return null;
    }
  }

  public void
  append(HWDCAPIMethod method)
  {
    nativeappend(methodarray_, method.getNativeObjectPointer());
  }

  private native void
  nativeappend(long methodarray, long method);
  
  public long
  getNativeObjectPointer()
  {
    return methodarray_;
  }

  protected void
  finalize()
  {
    nativeDeleteMethodArray(methodarray_);
  }

  private native void
  nativeDeleteMethodArray(long pointer);
}
