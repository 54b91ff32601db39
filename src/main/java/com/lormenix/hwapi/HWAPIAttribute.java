/*
 * Wraps one native key-value attribute that can hold several values, keeping only a long handle to
 * it in Java. Each constructor gets its handle from a native factory or adopts one it is given.
 * Every accessor passes that handle back into a private native method, and finalize hands it to
 * deleteNativeObject, so the handle must stay valid for as long as the wrapper lives. Values come
 * back either as a single string or wrapped in an HWAPIStringArray.
 */
package com.lormenix.hwapi;

/**
 * This class holds a key-value pair.
 *
 * Instances of this class contain attribute information
 * on a Lormenix Information Server.
 *
 * @see com.lormenix.hwapi.HWAPI
 * @see com.lormenix.hwapi.HWAPIInitIn
 * @see com.lormenix.hwapi.HWAPIInitOut
 * @see com.lormenix.hwapi.HWAPIIdentifyIn
 * @see com.lormenix.hwapi.HWAPIIdentifyOut
 * @see com.lormenix.hwapi.HWAPIUserIn
 * @see com.lormenix.hwapi.HWAPIUserOut
 * @see com.lormenix.hwapi.HWAPIChildrenIn
 * @see com.lormenix.hwapi.HWAPIChildrenOut
 * @see com.lormenix.hwapi.HWAPIParentsIn
 * @see com.lormenix.hwapi.HWAPIParentsOut
 * @see com.lormenix.hwapi.HWAPIObjectIn
 * @see com.lormenix.hwapi.HWAPIObjectOut
 * @see com.lormenix.hwapi.HWAPIMoveIn
 * @see com.lormenix.hwapi.HWAPIMoveOut
 * @see com.lormenix.hwapi.HWAPILinkIn
 * @see com.lormenix.hwapi.HWAPILinkOut
 * @see com.lormenix.hwapi.HWAPICopyIn
 * @see com.lormenix.hwapi.HWAPICopyOut
 * @see com.lormenix.hwapi.HWAPIRemoveIn
 * @see com.lormenix.hwapi.HWAPIRemoveOut
 * @see com.lormenix.hwapi.HWAPISrcAnchorsIn
 * @see com.lormenix.hwapi.HWAPISrcAnchorsOut
 * @see com.lormenix.hwapi.HWAPIDstAnchorsIn
 * @see com.lormenix.hwapi.HWAPIDstAnchorsOut
 * @see com.lormenix.hwapi.HWAPIReplaceIn
 * @see com.lormenix.hwapi.HWAPIReplaceOut
 * @see com.lormenix.hwapi.HWAPIInsertIn
 * @see com.lormenix.hwapi.HWAPIInsertOut
 * @see com.lormenix.hwapi.HWAPIInsertDocumentIn
 * @see com.lormenix.hwapi.HWAPIInsertDocumentOut
 * @see com.lormenix.hwapi.HWAPIInsertCollectionIn
 * @see com.lormenix.hwapi.HWAPIInsertCollectionOut
 * @see com.lormenix.hwapi.HWAPIInsertAnchorIn
 * @see com.lormenix.hwapi.HWAPIInsertAnchorOut
 * @see com.lormenix.hwapi.HWAPIContentIn
 * @see com.lormenix.hwapi.HWAPIContentOut
 * @see com.lormenix.hwapi.HWAPILockIn
 * @see com.lormenix.hwapi.HWAPILockOut
 * @see com.lormenix.hwapi.HWAPIUnlockIn
 * @see com.lormenix.hwapi.HWAPIUnlockOut
 * @see com.lormenix.hwapi.HWAPICheckInIn
 * @see com.lormenix.hwapi.HWAPICheckInOut
 * @see com.lormenix.hwapi.HWAPICheckOutIn
 * @see com.lormenix.hwapi.HWAPICheckOutOut
 * @see com.lormenix.hwapi.HWAPIRevertIn
 * @see com.lormenix.hwapi.HWAPIRevertOut
 * @see com.lormenix.hwapi.HWAPIHistoryIn
 * @see com.lormenix.hwapi.HWAPIHistoryOut
 * @see com.lormenix.hwapi.HWAPILinkVersionIn
 * @see com.lormenix.hwapi.HWAPILinkVersionOut
 * @see com.lormenix.hwapi.HWAPIRemoveVersionIn
 * @see com.lormenix.hwapi.HWAPIRemoveVersionOut
 * @see com.lormenix.hwapi.HWAPIFreeVersionIn
 * @see com.lormenix.hwapi.HWAPIFreeVersionOut
 * @see com.lormenix.hwapi.HWAPISetCommittedVersionIn
 * @see com.lormenix.hwapi.HWAPISetCommittedVersionOut
 * @see com.lormenix.hwapi.HWAPIConfigurationHistoryIn
 * @see com.lormenix.hwapi.HWAPIConfigurationHistoryOut
 * @see com.lormenix.hwapi.HWAPISaveConfigurationIn
 * @see com.lormenix.hwapi.HWAPISaveConfigurationOut
 * @see com.lormenix.hwapi.HWAPIRestoreConfigurationIn
 * @see com.lormenix.hwapi.HWAPIRestoreConfigurationOut
 * @see com.lormenix.hwapi.HWAPILoadConfigurationIn
 * @see com.lormenix.hwapi.HWAPILoadConfigurationOut
 * @see com.lormenix.hwapi.HWAPIRemoveConfigurationIn
 * @see com.lormenix.hwapi.HWAPIRemoveConfigurationOut
 * @see com.lormenix.hwapi.HWAPIFindIn
 * @see com.lormenix.hwapi.HWAPIFindOut
 * @see com.lormenix.hwapi.HWAPIInfoIn
 * @see com.lormenix.hwapi.HWAPIInfoOut
 * @see com.lormenix.hwapi.HWAPIHWStatIn
 * @see com.lormenix.hwapi.HWAPIHWStatOut
 * @see com.lormenix.hwapi.HWAPIDCStatIn
 * @see com.lormenix.hwapi.HWAPIDCStatOut
 * @see com.lormenix.hwapi.HWAPIDBStatIn
 * @see com.lormenix.hwapi.HWAPIDBStatOut
 * @see com.lormenix.hwapi.HWAPIFTStatIn
 * @see com.lormenix.hwapi.HWAPIFTStatOut
 * @see com.lormenix.hwapi.HWAPIUserListIn
 * @see com.lormenix.hwapi.HWAPIUserListOut
 * @see com.lormenix.hwapi.HWAPIDstOfSrcAnchorIn
 * @see com.lormenix.hwapi.HWAPIDstOfSrcAnchorOut
 * @see com.lormenix.hwapi.HWAPISrcsOfDstIn
 * @see com.lormenix.hwapi.HWAPISrcsOfDstOut
 * @see com.lormenix.hwapi.HWAPIObjectByAnchorIn
 * @see com.lormenix.hwapi.HWAPIObjectByAnchorOut
 * @see com.lormenix.hwapi.HWAPIServerListIn
 * @see com.lormenix.hwapi.HWAPIServerListOut
 *
 */
public class HWAPIAttribute {
    /**
     * Default constructor.
     *
     */
    public HWAPIAttribute() {
        // Each public constructor stores the handle made by the native overload that matches its
        // arguments. This is the only place the field is set, so the handle is fixed for the whole
        // life of the wrapper.
        native_attribute_object_ = newNativeObject();
    }
    private native long newNativeObject();
    /**
     * Constructor.
     *
     * @param key Name of an attribute.
     */
    public HWAPIAttribute(String key) {
        // The key goes to native code unchecked; a null key is not rejected in Java.
        native_attribute_object_ = newNativeObject(key);
    }
    private native long newNativeObject(String key);
    /**
     * Constructor.
     *
     * @param key	Name of an attribute.
     * @param value	Single value of an attribute.
     */
    public HWAPIAttribute(String key, String value) {
        // Builds the attribute with exactly one value. Values read back through values() then see
        // a single entry.
        native_attribute_object_ = newNativeObject(key, value);
    }
    private native long newNativeObject(String key, String value);
    /**
     * Constructor.
     *
     * @param key	Name of an attribute.
     * @param values StringArray of values of an attribute.
     */
    public HWAPIAttribute(String key, HWAPIStringArray values) {
        // The array is passed by its native handle, not as a Java object, which matches the long
        // parameter of the overload below. A null values argument throws NullPointerException
        // before any native object is made.
        native_attribute_object_ = newNativeObject(key, values.getNativeObjectPointer());
    }
    private native long newNativeObject(String key, long values);
    /**
     * Returns the key attribute of the instance.
     *
     * @return Name of the attribute.
     */
    public String key() {
        // Every read asks native code again; nothing is cached in Java.
        return nativeKey(native_attribute_object_);
    }
    private native String nativeKey(long native_attribute_object);
    /**
     * Returns the first value of the multiple values of an instance.
     *
     * @return	Single value of an attribute.
     */
    public String value() {
        // Returns only the first of possibly many values; use values() to see all of them.
        return nativeValue(native_attribute_object_);
    }
    private native String nativeValue(long native_attribute_object);
    /**
     * Multiple values of an instance.
     *
     * @return	Multiple values of an attribute.
     */
    public HWAPIStringArray values() {
        // Each call makes a new HWAPIStringArray wrapper around the handle that nativeValues
        // returns, so two calls give two distinct Java objects.
        return new HWAPIStringArray(nativeValues(native_attribute_object_));
    }
    private native long nativeValues(long native_attribute_object);

    /**
     * Returns the value associated to a given
     * language string in an instance.
     *
     * @param language Language string associated to a language dependend value.
     *
     * @return	Single language specific value.
     */
    public String langDepValue(String language) {
        // The language string selects which value is returned; how a missing language is handled
        // is left to native code.
        return nativeLangDepValue(native_attribute_object_, language);
    }
    private native String nativeLangDepValue(long native_attribute_object, String language);
    
    /** Releases the native attribute object.
     */
    protected void finalize() {
        // Runs when the garbage collector finalizes this wrapper, and releases whatever handle is
        // stored, including one adopted through the long constructor.
        deleteNativeObject(native_attribute_object_);
    }
    private native void deleteNativeObject(long native_attribute_object);

    /**
     * Callers that pass this handle on must keep the wrapper reachable, since finalize gives the
     * same value to deleteNativeObject.
     */
    public long getNativeObjectPointer() {
        return native_attribute_object_;
    }
    public String toString() {
        // String.valueOf turns a null key into the text null instead of throwing. For key Title
        // the result starts with Title= and goes on with the array's own toString. Each call also
        // makes a fresh values wrapper.
        return new StringBuffer(String.valueOf(key())).append("=").append(values().toString()).toString();
    }
    /**
     * Wraps an existing native attribute object.
     *
     * @param o Pointer to the native attribute object.
     */
    public HWAPIAttribute(long o) {
        // The wrapper takes ownership of the given handle, because finalize releases it the same
        // way as one it made itself.
        native_attribute_object_ = o;
    }
    /**
     * Set once in a constructor and never reassigned anywhere in this class.
     */
    private long native_attribute_object_;
};
