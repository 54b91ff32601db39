/*
 * Wraps a native string array that is reached through a long pointer: each public method passes
 * that pointer to a native counterpart, and an instance either creates its own native array or
 * adopts one handed to it.
 */
package com.lormenix.hwapi;

public class HWAPIStringArray {
	// Fields.
	private long native_stringarray_object_;
	
	// Default Constructor.
	public HWAPIStringArray() {
		native_stringarray_object_=newNativeObject();}
	
	// Native methods.
	private native long newNativeObject();
	
	//Constructor for native methods.
	public HWAPIStringArray(long pointer){
		// Adopts an existing native pointer, and finalize later passes this same pointer to
		// deleteNativeObject.
		native_stringarray_object_ = pointer;}
	
	public int count(){
		return nativeCount(native_stringarray_object_);}
	
	private native int nativeCount(long pointer);
	
	public String string(int index){
		return nativeString(native_stringarray_object_,index);}
	
	private native String nativeString(long pointer,int index);
	
	// Methods for adding and removing strings from the array.
    public boolean insert(String string){
        return nativeInsert(native_stringarray_object_, string);}
    private native boolean nativeInsert(long pointer, String string);

    public boolean remove(String string){
        return nativeRemove(native_stringarray_object_, string);}
    private native boolean nativeRemove(long pointer, String string);
	
	public static HWAPIStringArray merge(HWAPIStringArray a, HWAPIStringArray b){
		// The merged array comes back as a new pointer that is wrapped in a new object; passing
		// null for a or b throws NullPointerException here.
		return new HWAPIStringArray(nativeMerge(a.native_stringarray_object_, b.native_stringarray_object_));}
	
	private static native long nativeMerge(long pointer, long pointer_to_merge);
	
	protected void finalize(){
		deleteNativeObject(native_stringarray_object_);}
	
	private native void deleteNativeObject(long pointer);
	
	// Access to native object.
	public long getNativeObjectPointer(){
		return native_stringarray_object_;}
	
	public String toString(){
		// A single element prints bare, so ["x"] prints x; otherwise the elements go inside
		// brackets separated by spaces, so an empty array gives [] and two elements give [a b].
		if (count()==1)return string(0);
		String buffer="[";
		for(int i =0;i<count();i++){
			if(i>0) buffer+=" ";
			buffer+=string(i);
		}
		buffer+="]";
		return buffer;}
}
