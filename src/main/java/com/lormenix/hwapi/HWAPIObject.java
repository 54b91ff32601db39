/*
 * Wraps a native attribute container through a long handle. Attributes are inserted, removed,
 * looked up by index or by name, and marked editable per language, each step a native call on the
 * handle. Index lookups treat a zero pointer as an internal error, while name lookups return null
 * for it. toString walks every index to print one attribute per line, and finalize frees the
 * handle.
 */
package com.lormenix.hwapi;

public class HWAPIObject {
	private long native_hwobject_object_;

	private native long newNativeObject();
	public HWAPIObject() {
		native_hwobject_object_ = newNativeObject();
	}

	/**
	 * Adopts an existing handle with no zero check, as the result classes do; finalize later
	 * passes it to deleteNativeObject.
	 */
	public HWAPIObject(long native_hwobject_object) {
		native_hwobject_object_ = native_hwobject_object;
	}

	private native void nativeInsert(long native_hwobject_object,
									 long native_hwattribute_object);
	public void
	insert(
		   HWAPIAttribute attribute
		   ) {
		nativeInsert(native_hwobject_object_,
					 attribute.getNativeObjectPointer());
	}

	private native boolean nativeRemove(long native_hwobject_object,
										String name);
	public boolean
	remove(
		   String name
		   ) {
		return nativeRemove(native_hwobject_object_, name);
	}

	private native String nativeValue(long native_hwobject_object,
									  String name);
	public String
	value(
		  String name
		  ) {
		return nativeValue(native_hwobject_object_, name);
	}

	private native int nativeCount(long native_hwobject_object);
	public int
	count(
		  ) {
		return nativeCount(native_hwobject_object_);
	}

	private native long nativeAttribute(long native_hwobject_object,
										int index);
	public HWAPIAttribute
	attribute(
			  int index
			  ) {
		// A zero pointer throws HWAPIInternalError here, while the name lookup below returns null
		// instead, so loops over 0..count()-1 depend on every index giving an attribute.
		long attr = nativeAttribute(native_hwobject_object_, index);
		if(attr == 0)
			throw new HWAPIInternalError("Attribute pointer is 0");
		return new HWAPIAttribute(attr);
	}

	private native long nativeAttribute(long native_hwobject_object,
										String name);
	public HWAPIAttribute
	attribute(
			  String name
			  ) {
		long attr = nativeAttribute(native_hwobject_object_, name);
		// A zero pointer comes back as null, so callers must check before using the result.
		if(attr == 0)
			return null;
		else
			return new HWAPIAttribute(attr);
	}

	private native boolean
	nativeAttributeEditable(long native_hwobject_object,
							long native_hwattribute_object,
							String languageIdentifier,
							boolean editable);
	public boolean
	attributeEditable(
					  HWAPIAttribute attribute,
					  String languageIdentifier,
					  boolean editable
					  ) {
		// Passes the attribute's native handle, where the overload below passes the attribute's
		// name.
		return nativeAttributeEditable(native_hwobject_object_,
									   attribute.getNativeObjectPointer(),
									   languageIdentifier,
									   editable);
	}

	private native boolean
	nativeAttributeEditable(long native_hwobject_object,
							String attributeName,
							String languageIdentifier,
							boolean editable);
	public boolean
	attributeEditable(
					  String attributeName,
					  String languageIdentifier,
					  boolean editable
					  ) {
		return nativeAttributeEditable(native_hwobject_object_,
									   attributeName,
									   languageIdentifier,
									   editable);
	}

	private native String nativeTitle(long native_hwobject_object,
									  String language);
	public String
	title(
		  String language
		  ) {
		return nativeTitle(native_hwobject_object_, language);
	}

	private native void deleteNativeObject(long native_hwobject_object);
	protected void finalize() {
		deleteNativeObject(native_hwobject_object_);
	}

	public long getNativeObjectPointer() {
		return native_hwobject_object_;
	}

	public String
	toString(
			 ) {
		StringBuffer output = new StringBuffer();
		// count() is called on every pass, so each step makes native calls. Three attributes give
		// three lines, each ending in a newline, and an empty object gives "".
		for(int i = 0; i < count(); i++) {
			output.append(attribute(i).toString() + "\n");
		}
		return output.toString();
	}

}
