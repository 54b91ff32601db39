/*
 * Wraps a native sort-parameter object through a long handle. Each setter passes the handle, a
 * value and an append flag to a native method and returns this, so calls chain. The one-argument
 * overloads always pass false for append. The handle is either freshly allocated or adopted, and
 * finalize releases it.
 */
package com.lormenix.hwapi;

/**
 * Class for sort parameters.
 *
 * <p>This class describes the sort parameters used in HWAPI sort methods.
 *
 *
 */
public class HWAPISortParams {
	/**
	 * Handle used by every native call. Finalize hands it to deleteNativeObject.
	 */
	private long native_sortparams_object_; 
	
	/**
	 * Create a new HWAPISortParams instance.
	 */
	public HWAPISortParams() {
		native_sortparams_object_= newNativeObject();
	}
	
	private native long newNativeObject();

	/**
	 * Adopts an existing handle. Finalize will still pass it to deleteNativeObject, so ownership
	 * moves to this wrapper.
	 */
	public HWAPISortParams(long nativeObject) {
		native_sortparams_object_= nativeObject;
	}

	/**
	 * Set the list of languages to be used, if several are allowed.
	 *
	 * @param languages Language in which the sort should be done.
	 */
	public HWAPISortParams setLanguages(String languages) {
		// Unlike the request classes' setters, this one does no null check. The string goes to
		// native code unchanged.
		nativeSetLanguages(native_sortparams_object_, languages, false);
		return this;
	}

	/**
	 * Set the list of languages to be used, if several are allowed.
	 *
	 * @param languages Language in which the sort should be done.
	 */
	public HWAPISortParams setLanguages(String languages, boolean append) {
		nativeSetLanguages(native_sortparams_object_, languages, append);
		return this;
	}
	
	private native void nativeSetLanguages(long sort_params_object, String languages, boolean append);

	/**
	 * Set the type information of an object for the specific sort.
	 *
	 * <p>A sort is performed language dependant and type dependant; e.g. articles or genders are different in each language ("a",
	 * "the", "an", "el", "das"), and planes in Roman numbers has to be sorted differently from arabic units.
	 * The first is type dependant and the second is both. This object holds the type information of the searched objects, e.g. the caseclass of a docpart.
	 * Necessary type information is <ul>
	 * <li><code>Caseclass</code></li>
	 * </ul>
	 *
	 * <p>For some sort algorithms additional attributes are needed, e.g. for Cardinal or ordinal numbers position text:
	 * <ul>
	 * <li><code>Gender</code></li>
	 * <li><code>Case</code></li>
	 * <li><code>Number</code></li>
	 * </ul>
	 *
	 * @param object Type information of the object searched for.
	 */
	public HWAPISortParams setTypeInfo(HWAPIObject object){
		// Only the handle of the type-info object is passed on. Passing null fails with a
		// NullPointerException when getNativeObjectPointer is called.
		nativeSetTypeInfo(native_sortparams_object_,object.getNativeObjectPointer(), false);
		return this;
	}

	/**
	 * Set the type information of an object for the specific sort.
	 *
	 * <p>A sort is performed language dependant and type dependant; e.g. articles or genders are different in each language ("a",
	 * "the", "an", "el", "das"), and planes in Roman numbers has to be sorted differently from arabic units.
	 * The first is type dependant and the second is both. This object holds the type information of the searched objects, e.g. the caseclass of a docpart.
	 * Necessary type information is <ul>
	 * <li><code>Caseclass</code></li>
	 * </ul>
	 *
	 * <p>For some sort algorithms additional attributes are needed, e.g. for Cardinal or ordinal numbers position text:
	 * <ul>
	 * <li><code>Gender</code></li>
	 * <li><code>Case</code></li>
	 * <li><code>Number</code></li>
	 * </ul>
	 *
	 * @param object Type information of the object searched for.
	 */
	public HWAPISortParams setTypeInfo(HWAPIObject object, boolean append){
		// Same as the one-argument form, except that the caller chooses the append flag instead of
		// it being fixed to false.
		nativeSetTypeInfo(native_sortparams_object_,object.getNativeObjectPointer(), append);
		return this;
	}
	
	private native void nativeSetTypeInfo(long sort_params_object, long object, boolean append);

	/**
	 * Set the ordering of the result set.
	 *
	 * @param order
	 *          The method for the order
	 */
	public HWAPISortParams setSortOrder(String order) {
		// Delegates to the two-argument form with append set to false. The sibling setters instead
		// call their native method directly, but the outcome is the same.
		setSortOrder(order,false);
		return this;
	}

	/**
	 * Set the ordering of the result set.
	 *
	 * @param order
	 *          The method for the order
	 */
	public HWAPISortParams setSortOrder(String order, boolean append) {
		// The order string and append flag go to native code unchecked, so the meaning of the
		// string is defined there.
		nativeSetSortOrder(native_sortparams_object_, order, append);
		return this;
	}

	private native void nativeSetSortOrder(long sort_params_object, String order, boolean append);
	
	/**
	 * Frees the native sort parameters when the wrapper is reclaimed. Any handle handed out by
	 * getNativeObjectPointer stops being valid after that.
	 */
	protected void finalize() {
		deleteNativeObject(native_sortparams_object_);
	}
	
	private native void deleteNativeObject(long sortParamsObject);
	
	/**
	 * Returns the raw handle for passing to other native calls. This object still owns it.
	 */
	public long getNativeObjectPointer(){
		return native_sortparams_object_;
	}
}
