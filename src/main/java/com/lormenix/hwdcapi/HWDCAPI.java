/*
 * Java front end to a native object built from an HWAPI handle. The constructors create that
 * object through makeNative before the instance exists, then install a JS client callback shared
 * by all instances. Each request method takes an In object and rejects null. It reads the In
 * object's getters, which give empty strings or fresh parameters instead of null, and forwards
 * those fields plus the inherited native_hwapi_object_ to a native method that returns the
 * matching Out object. init is static and needs no instance.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIBase;

public class HWDCAPI extends HWAPIBase {

	/**
	 * Keeps the HWAPI whose native pointer was handed to newNativeObject reachable for as long as
	 * this wrapper is.
	 */
	private HWAPI						api_;
	private static HWDCAPIJSClientCallback	callback_;

	public HWDCAPI(HWAPI api) {
		// Defaults are raw mode off, non-private JS methods on and no callback. The callback is
		// static, so building an instance this way clears any callback installed by an earlier
		// instance.
		this(api, false, true, null);
	}

	public HWDCAPI(HWAPI api, HWDCAPIJSClientCallback callback) {
		this(api, false, true, callback);
	}

	public HWDCAPI(HWAPI api, boolean raw_mode, boolean enable_non_private_methods_in_js) {
		this(api, raw_mode, enable_non_private_methods_in_js, null);
	}

	public HWDCAPI(	HWAPI api,
					boolean raw_mode,
					boolean enable_non_private_methods_in_js,
					HWDCAPIJSClientCallback callback) {
		// The native object is made by a static helper inside the super call, since no instance
		// method can run before the superclass constructor.
		super(makeNative(api, raw_mode, enable_non_private_methods_in_js));

		api_				= api;
		
		setJSClientCallback(callback);
	}
	
	private void setJSClientCallback(HWDCAPIJSClientCallback callback) {
		// The native side holds one callback for all instances, so the static field keeps the
		// wrapper installed last reachable; if it were collected, its finalizer would delete the
		// native object still in use.
		callback_			= callback;
		if(callback_ != null) {
			nativeSetJSClientCallback(callback_.getNativeObjectPointer());
		} else {
			// Without a callback, pointer 0 is sent to the native side.
			nativeSetJSClientCallback(0);
		}
	}
	private static native void nativeSetJSClientCallback(long jsClientCallbackPointer);

	private static long makeNative(HWAPI api, boolean raw_mode, boolean enable_non_private_methods_in_js) {
		return newNativeObject(api.getNativeObjectPointer(), raw_mode, enable_non_private_methods_in_js);
	}
	private static native long newNativeObject(	long hwapi_object,
												boolean raw_mode,
												boolean enable_non_private_methods_in_js);

	/**
	 * Static: only the context string is passed, which HWDCAPIInitIn reports as "core" when never
	 * set.
	 */
	public static HWDCAPIInitOut init(HWDCAPIInitIn in) {
		return nativeInit(in.context());
	}
	private static native HWDCAPIInitOut nativeInit(String context);

	public HWDCAPIConstructOut construct(HWDCAPIConstructIn in) {
		if(in == null)	throw new IllegalArgumentException("null");

		// in.parameters() never yields null, because the In object creates an empty parameters set
		// on first read, so a pointer is always passed.
		return nativeConstruct(	native_hwapi_object_,
								in.className(),
								in.parameters().getNativeObjectPointer(),
								in.context());
	}
	private native HWDCAPIConstructOut nativeConstruct(	long hwapi_object,
														String class_name,
														long parameters_object,
														String context);

	public HWDCAPICallOut call(HWDCAPICallIn in) {
		if(in == null)	throw new IllegalArgumentException("null");

		// Arguments go in the order the native signature expects: identifier, class, function,
		// context, parameters, mode, signature. Strings left unset arrive as "" and mode as 0.
		return nativeCall(	native_hwapi_object_,
							in.objectIdentifier(),
							in.className(),
							in.functionName(),
							in.context(),
							in.parameters().getNativeObjectPointer(),
							in.mode(),
							in.signature());
	}
	private native HWDCAPICallOut nativeCall(	long hwapi_object,
												String object_identifier,
												String class_name,
												String function_name,
												String context,
												long parameters_object,
												int mode,
												String sig);

	public HWDCAPISuperOut superDC(HWDCAPISuperIn in) {
		if(in == null)	throw new IllegalArgumentException("null");

		return nativeSuper(	native_hwapi_object_,
							in.parameters().getNativeObjectPointer(),
							in.context());
	}
	private native HWDCAPISuperOut nativeSuper(	long hwapi_object,
												long parameters_object,
												String context);

	public HWDCAPIClassDefinitionOut classDefinition(HWDCAPIClassDefinitionIn in) {
		if(in == null)	throw new IllegalArgumentException("null");

		return nativeClassDefinition(	native_hwapi_object_,
										in.className());
	}
	private native HWDCAPIClassDefinitionOut nativeClassDefinition(	long hwapi_object,
																	String class_name);

	public HWDCAPIMethodBySignatureOut methodBySignature(HWDCAPIMethodBySignatureIn in) {
		if(in == null)	throw new IllegalArgumentException("null");

		return nativeMethodBySignature(	native_hwapi_object_,
										in.signature());
	}
	private native HWDCAPIMethodBySignatureOut nativeMethodBySignature(	long hwapi_object,
																		String signature);

	public HWDCAPIMakePtrOut makePtr(HWDCAPIMakePtrIn in) {
		if(in == null)	throw new IllegalArgumentException("null");

		// Only the identifier and version strings are passed; both read as "" if never set.
		return nativeMakePtr(	native_hwapi_object_,
								in.objectIdentifier(),
								in.version());
	}
	private native HWDCAPIMakePtrOut nativeMakePtr(	long hwapi_object,
													String object_identifier,
													String version);

	/**
	* Turns raw mode on and off.
	*/
	public void setRawMode(boolean raw) {
		nativeSetRawMode(native_hwapi_object_, raw);
	}
	private native void nativeSetRawMode(	long hwapi_object_,
											boolean raw);

	/**
	* This function clears the class caches.
	*/
	public void clearClassCache() {
		nativeClearClassCache(native_hwapi_object_);
	}
	private native void nativeClearClassCache(long hwapi_object_);

}
