/*
 * Wraps a native array of objects by handle. It can start empty, adopt an existing handle, or copy
 * another array natively, and it supports count, indexed read, append and sort. Each indexed read
 * wraps the returned pointer in a new HWAPIObject, and finalize frees the array handle.
 */
package com.lormenix.hwapi;

public class HWAPIObjectArray {
	private long native_hwobjectarray_object_;
	
	private native long newNativeObject();
	public HWAPIObjectArray() {
		native_hwobjectarray_object_ = newNativeObject();
	}

	public HWAPIObjectArray(long native_hwobjectarray_object){
		native_hwobjectarray_object_ = native_hwobjectarray_object;
	}

	/* creates a native copy of the given array */
	private native long
		newNativeObject(long anotherObjectArray);
	public HWAPIObjectArray(HWAPIObjectArray anotherObjectArray) {
		native_hwobjectarray_object_ =
			newNativeObject(anotherObjectArray.getNativeObjectPointer());
	}

	private native int nativeCount(long native_hwobjectarray_object);
	public int
	count(
		  ) {
		return nativeCount(native_hwobjectarray_object_);
	}

	private native long nativeObject(long native_hwobjectarray_object,
									 int index);
	public HWAPIObject
	object(
		   int index
		   ) {
		// A zero pointer throws HWAPIInternalError instead of producing a wrapper around 0.
		long obj = nativeObject(native_hwobjectarray_object_, index);

		if(obj == 0)
			throw new HWAPIInternalError("HWAPIObject pointer is 0");
		// Every call builds a new wrapper, so two reads of the same index give distinct Java
		// objects.
		return new HWAPIObject(obj);
	}

	private native void
	nativeAppend(long native_hwobjectarray_object,
				   long native_hwobject_object);
	public void
	append(
		   HWAPIObject object
		   ) {
		nativeAppend(native_hwobjectarray_object_,
					 object.getNativeObjectPointer());
	}

	private native void
	nativeSort(long native_hwobjectarray_object,
				 long native_hwsortparams_object);
	public void
	sort(
		 HWAPISortParams params
		 ) {
		// A null params throws NullPointerException before the native call is reached.
		nativeSort(native_hwobjectarray_object_,
				   params.getNativeObjectPointer());
	}

	private native void deleteNativeObject(long native_hwobjectarray_object);
	protected void finalize() {
		deleteNativeObject(native_hwobjectarray_object_);
	}
	
	public long getNativeObjectPointer() {
		return native_hwobjectarray_object_;
	}


}
