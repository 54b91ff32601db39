/*
 * Wraps a native class definition and navigates from it. superclass, members, methods and
 * methodsByName each return a new Java wrapper around a handle fetched from native code. A handle
 * passes through nativeNewClassDefinition (0 for the no-argument form), and the pointer it returns
 * is deleted in finalize.
 */
package com.lormenix.hwdcapi;

public class HWDCAPIClassDefinition {

	private long classdefinition_;

	public HWDCAPIClassDefinition() {
		classdefinition_		= nativeNewClassDefinition(0);
	}
	public HWDCAPIClassDefinition(long instance) {
		classdefinition_		= nativeNewClassDefinition(instance);
	}
	private native long nativeNewClassDefinition(long classdefinition);
	
	public boolean deriveable() {
		return(nativeisderiveable(classdefinition_));
	}
	private native boolean nativeisderiveable(long classdefinition);
	
	/**
	 * Compares against another wrapper by its native pointer; the String overload below tests by
	 * class name instead.
	 */
	public boolean isa(HWDCAPIClassDefinition classdefinition) {
		return(nativeisa(classdefinition_, classdefinition.getNativeObjectPointer()));
	}
	private native boolean nativeisa(	long classdefinition,
										long class_classdefinition);

	public boolean isa(String classname) {
		return(nativeisa(classdefinition_, classname));
	}
	private native boolean nativeisa(	long classdefinition,
										String class_name);

	public String name() {
		return(nativename(classdefinition_));
	}
	private native String nativename(long classdefinition);

	public HWDCAPIClassDefinition superclass() {
		// Every call builds a new wrapper, and so makes a new nativeNewClassDefinition call,
		// instead of reusing an earlier result.
		return(new HWDCAPIClassDefinition(nativesuperclass(classdefinition_)));
	}
	private native long nativesuperclass(long classdefinition);

	public HWDCAPIMemberSpecArray members() {
		return(new HWDCAPIMemberSpecArray(nativemembers(classdefinition_)));
	}
	private native long nativemembers(long classdefinition);

	public HWDCAPIMethodArray methods() {
		return(new HWDCAPIMethodArray(nativemethods(classdefinition_)));
	}
	private native long nativemethods(long classdefinition);

	/**
	 * Like methods() but filtered by method_name; the result is always a wrapper, never null.
	 */
	public HWDCAPIMethodArray methodsByName(String method_name) {
		return(new HWDCAPIMethodArray(nativemethodsbyname(classdefinition_, method_name)));
	}
	private native long nativemethodsbyname(	long classdefinition,
												String method_name);

	public long getNativeObjectPointer() {
		return classdefinition_;
	}

	protected void finalize() {
		nativeDeleteClassDefinition(classdefinition_);
	}
	private native void nativeDeleteClassDefinition(long classdefinition);
	
}
