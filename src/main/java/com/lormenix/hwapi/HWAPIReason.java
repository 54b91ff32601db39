/*
 * Wraps a native reason object, held as a long handle, that tells why a callback was invoked: its
 * type (error, warning or message), its source, a code and a description in a given language.
 * Every accessor passes the stored handle to a matching native method, so the handle must stay
 * valid for as long as the wrapper is used. A wrapper either asks native code for a fresh handle
 * or adopts one it is given. Either way, finalize releases whichever handle is held.
 */
package com.lormenix.hwapi;

/**
 * The reason for a callback function call.
 *
*/
public class HWAPIReason {
	/**
	 * A fatal error occurred while executing the API Function.
	 *
	 *
	 */
	public static final int HW_API_ERROR = 0;

	/**
	 * The server encountered some problems that didn't prevent the API Function
	 * from being executed successfully.
	 *
	 */
	public static final int HW_API_WARNING = 1;

	/**
	 * Some additional messages.
	 *
	 */
	public static final int HW_API_MESSAGE = 2;

	/**
	 * Handle of the native reason object. Every native accessor receives it, and finalize hands it
	 * to deleteNativeObject.
	 */
	private long native_reason_object_;

	/**
	 * Contruct a HWAPIReason object with a newly allocated native reason object.
	 *
	 */
	public HWAPIReason() {
		native_reason_object_ = newNativeObject();
	}

	private native long newNativeObject();

	/**
	 * Contruct a HWAPIReason object with an existing native reason object.
	 *
	 * @param reasonObject
	 */
	public HWAPIReason(long reasonObject) {
		// The adopted handle becomes owned by this wrapper, because finalize passes it to
		// deleteNativeObject no matter where the handle came from.
		native_reason_object_ = reasonObject;
	}

	/**
	 * Contruct a HWAPIReason object with an newly allocated native reason object
	 * and fill it with corresponding values.
	 *
	 * @param type
	 *            Type of the reason, see <code>HW_API_ERROR</code>,
	 *            <code>HW_API_WARNING</code>, <code>HW_API_MESSAGE</code>
	 * @param from
	 *            Type of the source
	 * @param code
	 *            Error Code
	 */
	public HWAPIReason(int type, int from, int code) {
		// The type is meant to be HW_API_ERROR (0), HW_API_WARNING (1) or HW_API_MESSAGE (2), but
		// all three ints are passed to native code without any check on the Java side.
		native_reason_object_ = newNativeObject(type, from, code);
	}

	private native long newNativeObject(int type, int from, int code);

	/**
	 * @return The type of the reason for a callback. Possible values:
	 *
	 *         <ul>
	 *         <li><code>HW_API_ERROR</code> - A fatal error occured while executing the
	 *         API Function</li>
	 *         <li><code>HW_API_WARNING</code> - The server encountered some problems that 
	 *         didn't prevent the API Function from being executed successfully</li>
	 *         <li><code>HW_API_MESSAGE</code> - Some additional messages</li>
	 *         </ul>
	 *
	 */
	public int type() {
		return nativeType(native_reason_object_);
	}
	
	private native int nativeType(long reasonObject);

	/**
	 * @return The type of the place the reason for a callback occured.
	 */
	public int source() {
		return nativeSource(native_reason_object_);
	}

	private native int nativeSource(long reasonObject);
	
	/**
	 * An error code, specific depending on the source.
	 * 
	 * @return The Error Code of the reason.
	 */
	public int code() {
		return nativeCode(native_reason_object_);
	}

	private native int nativeCode(long reasonObject);

	/**
	 * A textual description of the reason.
	 *
	 * @param language
	 *            Language of the description
	 * @return The description
	 */
	public String description(String language){
		// The language string is handed straight to native code together with the handle, so the
		// text returned depends entirely on the native side.
		return nativeDescription(native_reason_object_, language);
	}
	
	private native String nativeDescription(long reasonObject, String language);
	
	/**
	 * Runs when the garbage collector reclaims the wrapper and frees the native object. The field
	 * keeps its old value afterwards.
	 */
	protected void finalize() {
		deleteNativeObject(native_reason_object_);
	}
	
	private native void deleteNativeObject(long reasonObject);
	
	/**
	 * Exposes the raw handle so other wrappers can pass it to native code. The handle stays owned
	 * by this object and is released when this object is finalized.
	 */
	public long getNativeObjectPointer(){
		return native_reason_object_;
	}
}
