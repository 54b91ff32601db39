package com.lormenix.hwdcapi;

/**
 * Java-side sink for messages from native JS clients; must stay reachable while installed.
 */
public class HWDCAPIJSClientCallback {
	
	public HWDCAPIJSClientCallback() {
		native_callback_object_		= newNativeObject();
	}
	
	private long native_callback_object_;
	private native long newNativeObject();

	/**
	* Override this function to receive the messages;
	*	by default they are printed to standard error.
	*/
	public void write(String message) {
		System.err.println(message);
	}
	
	/**
	* Pointer to the underlying native object.
	*/
	public long getNativeObjectPointer() {
		return native_callback_object_;
	}
	
	/**
	 * Deletes the native object; HWDCAPI keeps a reference so this does not run while the callback
	 * is in use.
	 */
	protected void finalize() {
		deleteNativeObject(native_callback_object_);
	}
	private native void deleteNativeObject(long hwdcapi_jscallback_object);

}
