/*
 * Wraps a native language-tagged string through a long handle. Each constructor either allocates a
 * native object or adopts an existing handle, and every accessor and setter passes that handle to
 * a native method. The handle is freed in finalize, and toString joins the language and the text
 * with a colon.
 */
package com.lormenix.hwapi;

public class HWAPILanguageString
{
    /**
     * Native handle used by every call; only the constructors assign it.
     */
    private long native_hwlanguage_string_object_;
    private native long newNativeObject();
    public HWAPILanguageString() {
        native_hwlanguage_string_object_ = newNativeObject();
    }

 private native long newNativeObject(String language, String string);
    public HWAPILanguageString(String language, String string) {
        native_hwlanguage_string_object_
            = newNativeObject(language, string);
    }

 private native long newNativeObject(long langStr_Ptr_impl);
    /**
     * Stores the given handle directly without calling the native overload declared above, and
     * finalize later passes this same handle to nativeDelete.
     */
    public HWAPILanguageString(long langStr_Ptr_impl) {
        native_hwlanguage_string_object_ = langStr_Ptr_impl;
    }

 private native String nativeLanguage(long nativeObject);
    public String
    language(
      ) {
        return nativeLanguage(native_hwlanguage_string_object_);
    }

 private native String nativeString(long nativeObject);
    public String
    string(
      ) {
        return nativeString(native_hwlanguage_string_object_);
    }

 private native boolean nativeSetLanguage(
                                        long nativeObject,
                                        String language
                                        );
    /**
     * Returns the native call's success flag instead of throwing.
     */
    public boolean
    setLanguage(
                String language
               ) {
        return nativeSetLanguage(native_hwlanguage_string_object_, language);
    }

 private native boolean nativeSetString(
                                      long nativeObject,
                                      String string
                                      );
    public boolean
    setString(
              String string
             ) {
        return nativeSetString(native_hwlanguage_string_object_, string);
    }

    public long getNativeObjectPointer() {
        return native_hwlanguage_string_object_;
    }

	private native void nativeDelete(long langStr_Ptr_impl);
	protected void finalize() {
        nativeDelete(native_hwlanguage_string_object_);
	}

    public String
    toString(
      ) {
        // For example, language "en" and string "Hello" give "en:Hello"; each part comes from its
        // own native call.
        return new StringBuffer()
            .append(language())
            .append(":")
            .append(string())
            .toString();
    }

}
