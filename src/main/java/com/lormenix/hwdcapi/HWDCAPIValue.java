/*
 * Wraps one value object that lives in native memory, addressed by a long handle. Each constructor
 * picks a native overload by argument type; wrapper objects are passed as their own native pointer
 * plus a numeric type code. Getters copy the stored value into a holder or a caller-built wrapper
 * and return the native error as an HWAPIError. toString switches on type() and reads through
 * those same getters. finalize frees the native object.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIAttribute;
import com.lormenix.hwapi.HWAPIContent;
import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPILanguageString;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectArray;
import com.lormenix.hwapi.HWAPIStringArray;

public class HWDCAPIValue
{
    /**
     * Native handle for the value. Every constructor sets it once, every native call receives it,
     * and finalize frees it.
     */
    private long valueobj_;


    /** for getting an Object instance for this value */
    private Object value_;


    // empty constructor
    public HWDCAPIValue()
    {
	// Creates a native value with no content. The boxed constructors also fall back to this when
	// given null.
	valueobj_ = nativeNewValue();
    }

    private native long nativeNewValue();


    /**
     * A long argument selects nativeNewValue(long). That overload is separate from
     * nativeNewValue(long, int), which takes a pointer and a type code. An int argument resolves
     * to the int constructor below instead.
     */
    public HWDCAPIValue(long value)
    {
	valueobj_ = nativeNewValue(value);
    }

    private native long nativeNewValue(long value);


    public HWDCAPIValue(int value)
    {
	valueobj_ = nativeNewValue(value);
    }

    private native long nativeNewValue(int value);

    public HWDCAPIValue(Integer value)
    {
	// Only the boxed, String and wrapper constructors store the argument here; the primitive
	// constructors leave value_ null.
	value_ = value;
	// A null Integer would throw NullPointerException on intValue(), so null maps to the empty
	// native value while value_ stays null.
	if (value== null)
	    valueobj_ = nativeNewValue();
	else
	    valueobj_ = nativeNewValue(value.intValue());
    }    
    
    
    public HWDCAPIValue(float value)
    {
	valueobj_ = nativeNewValue(value);
    }

    private native long nativeNewValue(float value);

    public HWDCAPIValue(Float value)
    {
	value_ = value;
	// Same null rule as the Integer constructor.
	if (value== null)
	    valueobj_ = nativeNewValue();
	else
	    valueobj_ = nativeNewValue(value.floatValue());
    }    
    

    public HWDCAPIValue(boolean value)
    {
	valueobj_ = nativeNewValue(value);
    }

    private native long nativeNewValue(boolean value);

    public HWDCAPIValue(Boolean value)
    {
	value_ = value;
	// Same null rule as the Integer constructor.
	if (value== null)
	    valueobj_ = nativeNewValue();
	else
	    valueobj_ = nativeNewValue(value.booleanValue());
    }
    

    public HWDCAPIValue(String value)
    {
	value_ = value;
	// The string goes to native code as is, with no null branch of its own.
	valueobj_ = nativeNewValue(value);
    }

    private native long nativeNewValue(String value);



    public HWDCAPIValue(HWAPIObject value)
    {
	// Every wrapper constructor from here on calls getNativeObjectPointer() on its argument, so a
	// null argument throws NullPointerException. The native value is built from the wrapper's
	// pointer, tagged with the code in the comment.
	value_ = value;
	// 5 = HWAPI_VALUE_TYPE_OBJECT
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 5);
    }

    /**
     * The int is the type code chosen by the calling constructor, 5 through 17. toString later
     * matches the same numbering, for example 11 and 12.
     */
    private native long nativeNewValue(long objPointer, int type);


    public HWDCAPIValue(HWAPIObjectArray value)
    {
	value_ = value;
	// 6 = HWAPI_VALUE_TYPE_OBJECT_ARRAY
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 6);
    }


    public HWDCAPIValue(HWAPIContent value)
    {
	value_ = value;
	// 7 = HWAPI_VALUE_TYPE_CONTENT
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 7);
    }


    public HWDCAPIValue(HWAPIStringArray value)
    {
	value_ = value;
	// 8 = HWAPI_VALUE_TYPE_STRING_ARRAY
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 8);
    }


    public HWDCAPIValue(HWAPIError value)
    {
	value_ = value;
	// 9 = HWAPI_VALUE_TYPE_ERROR
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 9);
    }


    public HWDCAPIValue(HWAPIAttribute value)
    {
	value_ = value;
	// 10 = HWAPI_VALUE_TYPE_ATTRIBUTE
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 10);
    }


    public HWDCAPIValue(HWAPILanguageString value)
    {
	value_ = value;
	// 11 = HWAPI_VALUE_TYPE_AML
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 11);
    }


    public HWDCAPIValue(HWDCAPIPointer value)
    {
	value_ = value;
	// 12 = HWDCAPI_VALUE_TYPE_POINTER
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 12);
    }


    public HWDCAPIValue(HWDCAPIClassDefinition value)
    {
	value_ = value;
	// 13 = HWDCAPI_VALUE_TYPE_CLASS_DEFINITION
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 13);
    }


    public HWDCAPIValue(HWDCAPIMemberSpecArray value)
    {
	value_ = value;
	// 14 = HWDCAPI_VALUE_TYPE_MEMBER_SPEC_ARRAY
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 14);
    }


    public HWDCAPIValue(HWDCAPIMethod value)
    {
	value_ = value;
	// 15 = HWDCAPI_VALUE_TYPE_METHOD
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 15);
    }


    public HWDCAPIValue(HWDCAPIMethodArray value)
    {
	value_ = value;
	// 16 = HWDCAPI_VALUE_TYPE_METHOD_ARRAY
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 16);
    }


    public HWDCAPIValue(HWDCAPIParamSpecs value)
    {
	value_ = value;
	// 17 = HWDCAPI_VALUE_TYPE_PARAM_SPECS
	valueobj_ = nativeNewValue(value.getNativeObjectPointer(), 17);
    }


    /**
     * Returns the native type code. toString handles codes 0 to 4, 11 and 12 itself and names all
     * others through HWDCAPIType.
     */
    public int type()
    {
	return nativetype(valueobj_);
    }

    private native int nativetype(long valueObj);

    public HWAPIError getInteger(IntegerHolder value)
    {
	// Native code writes into the holder and returns an error handle, which is wrapped in a new
	// HWAPIError. Callers should test error() before trusting the holder's contents, as toString
	// does.
	long error = nativegetInteger(valueobj_, value);
	return new HWAPIError(error);
    }

    private native long nativegetInteger(long valueObj, IntegerHolder value);

    public HWAPIError getFloat(FloatHolder value)
    {
	long error = nativegetFloat(valueobj_, value);
	return new HWAPIError(error);
    }

    private native long nativegetFloat(long valueObj, FloatHolder value);

    public HWAPIError getBoolean( BooleanHolder value)
    {
	long error = nativegetBoolean(valueobj_, value);
	return new HWAPIError(error);
    }

    private native long nativegetBoolean(long valueObj, BooleanHolder value);
 
    public HWAPIError getHWAPIString(StringHolder value)
    {
	long error = nativegetHWAPIString(valueobj_, value);
	return new HWAPIError(error);
    }

    private native long nativegetHWAPIString(long valueObj, StringHolder value);


    public HWAPIError getHWAPIObject(HWAPIObject value)
    {
	// The caller must pass an already built, non-null target; the native side fills it through its
	// pointer rather than returning a new object. The same pattern applies to every wrapper getter
	// below.
	long error = nativegetHWAPIObject(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWAPIObject(long valueObj, long objPointer);


    public HWAPIError getHWAPIObjectArray(HWAPIObjectArray value)
    {
	long error = nativegetHWAPIObjectArray(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWAPIObjectArray(long valueObj, long objArrayPointer);


    public HWAPIError getHWAPIContent(HWAPIContent value)
    {
	long error = nativegetHWAPIContent(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWAPIContent(long valueObj, long contentPointer);

     

    public HWAPIError getHWAPIStringArray(HWAPIStringArray value)
    {
	long error = nativegetHWAPIStringArray(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWAPIStringArray(long valueObj, long stringArrayPointer);



    public HWAPIError getHWAPIError(HWAPIError value)
    {
	long error = nativegetHWAPIError(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWAPIError(long valueObj, long errorPointer);
     
  
    public HWAPIError getHWAPIAttribute(HWAPIAttribute value)
    {
	long error = nativegetHWAPIAttribute(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWAPIAttribute(long valueObj, long attributePointer);


    public HWAPIError getHWAPILanguageString(HWAPILanguageString value)
    {
	long error = nativegetHWAPILanguageString(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWAPILanguageString(long valueObj, long languageStringPointer);


    public HWAPIError getHWDCAPIParamSpecs(HWDCAPIParamSpecs value)
    {
	long error = nativegetHWDCAPIParamSpecs(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWDCAPIParamSpecs(long valueObj, long paramSpecsPointer);


    public HWAPIError getHWDCAPIMemberSpecArray(HWDCAPIMemberSpecArray value)
    {
	long error = nativegetHWDCAPIMemberSpecArray(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWDCAPIMemberSpecArray(long valueObj, long memberSpecArrayPointer);


    public HWAPIError getHWDCAPIMethod(HWDCAPIMethod value)
    {
	long error = nativegetHWDCAPIMethod(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWDCAPIMethod(long valueObj, long methodPointer);

 
    public HWAPIError getHWDCAPIMethodArray(HWDCAPIMethodArray value)
    {
	long error = nativegetHWDCAPIMethodArray(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWDCAPIMethodArray(long valueObj, long methodArrayPointer);


    public HWAPIError getHWDCAPIClassDefinition(HWDCAPIClassDefinition value)
    {
	long error = nativegetHWDCAPIClassDefinition(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWDCAPIClassDefinition(long valueObj, long classDefinitionPointer);


    public HWAPIError getHWDCAPIPointer(HWDCAPIPointer value)
    {
	long error = nativegetHWDCAPIPointer(valueobj_, value.getNativeObjectPointer());
	return new HWAPIError(error);
    }

    private native long nativegetHWDCAPIPointer(long valueObj, long pointerPointer);


    /**
     * result starts as "<error>" and is replaced only on a successful read. For example, an
     * integer value holding 42 reads into a fresh IntegerHolder and returns "42".
     */
    public String toString() 
    {
	HWAPIError error = new HWAPIError();
	String result = "<error>";
	
	int type = type();
	switch(type)
	{
	// Type 0 changes nothing, so a null value prints "<error>".
	case 0 : // null
	    break;
	case 1 : // integer
	{
	    IntegerHolder i = new IntegerHolder();
	    error = getInteger(i);
	    // Both a failed read and the initial default give "<error>", so callers cannot tell a
	    // failed read from a null value by the text.
	    if (error.error()) result = "<error>";
	    else result = String.valueOf(i.get());
	}
	break;
	case 2 : // float
	    {
		FloatHolder i = new FloatHolder();
		error = getFloat(i);
		if (error.error()) result = "<error>";
		else result = String.valueOf(i.get());
	    }
	    break;
	case 3 : // boolean
	{
	    BooleanHolder i = new BooleanHolder();
	    error = getBoolean(i);
	    if (error.error()) result = "<error>";
	    else result =  String.valueOf(i.get());
	}
	break;
	case 4 : // string
	{
	    StringHolder i = new StringHolder();
	    error = getHWAPIString(i);
	    if (error.error()) result = "<error>";
	    else result = i.get();
	}
	break;
	case 11 : // language string
	{
	    // A fresh empty wrapper is filled by the getter, and its own toString gives the text.
	    HWAPILanguageString i = new HWAPILanguageString();
	    error = getHWAPILanguageString(i);
	    if (error.error()) result = "<error>";
	    else result = i.toString(); 
	}
	break;
	case 12 : // pointer
	{
	    // Same approach as the language-string case.
	    HWDCAPIPointer i = new HWDCAPIPointer();
	    error = getHWDCAPIPointer(i);
	    if (error.error()) result = "<error>";
	    else result = i.toString();
	}
	break;
	default :
	    // Covers codes 5 to 10, 13 to 17 and any other unknown code. For example, code 7 yields
	    // "<not implemented:" followed by HWDCAPIType's name for 7 and ">".
	    result = new StringBuffer("<not implemented:").append(HWDCAPIType.toString(type)).append(">").toString();
	    break;
	}	
	
	return result;
    }

  
    /**
     * Lets other wrappers pass this value to native calls. The handle is invalid once finalize has
     * run.
     */
    public long getNativeObjectPointer()
    {
	return valueobj_;
    }

   
    /**
     * The native object is released only when the garbage collector finalizes this wrapper; the
     * class has no other release call.
     */
    protected void finalize()
    {
	nativeDeleteValue(valueobj_);
    }

    private native void nativeDeleteValue(long valueObj);

}
