/*
 * Carries the reply of an info request: an error, the supported languages, a type-information
 * object, and lists of custom and system index names. The package-private constructor receives
 * five native handles in that order and wraps each in its own HWAPIError, HWAPIStringArray or
 * HWAPIObject. The getters return the stored wrappers and the setters overwrite them without null
 * checks, each returning this for chaining.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIInfoOut</code> object is used as outgoing parameter of
 * an <code>info</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#info
 * @see com.lormenix.hwapi.HWAPIInfoIn
 */
public class HWAPIInfoOut {

	// wraps the given native handles
	HWAPIInfoOut(long error_handle,
	        long languages_handle, long type_info_handle,
	        long custom_indexes_handle, long system_indexes_handle) {
		// The handle order matters: languages, type info, custom indexes, system indexes. Both
		// index lists are HWAPIStringArray, so swapping those two arguments would silently
		// exchange the custom and system lists without any type error.
		error_ = new HWAPIError(error_handle);
		languages_ = new HWAPIStringArray(languages_handle);
		type_info_ = new HWAPIObject(type_info_handle);
		custom_idx_ = new HWAPIStringArray(custom_indexes_handle);
		system_idx_ = new HWAPIStringArray(system_indexes_handle);
	}

	/**
	 * Returns the error of the info command.
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * Returns the languages supported by the server.
	 */
	public HWAPIStringArray languages() {
		return languages_;
	}

	/**
	 * Returns the type information returned by the server.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_TYPE_SCHEMA
	 */
	public HWAPIObject typeInfo() {
		return type_info_;
	}

	/**
	 * Returns the names of all custom indexes supported by the server.
	 */
	public HWAPIStringArray customIdx() {
		return custom_idx_;
	}

	/**
	 * Returns the names of all system indexes supported by the server.
	 */
	public HWAPIStringArray systemIdx() {
		return system_idx_;
	}

	/**
	 * Sets the error of the info command.
	 */
	public HWAPIInfoOut setError(HWAPIError error) {
		error_ = error;
		return this;
	}

	/**
	 * Sets languages supported by the server.
	 */
	public HWAPIInfoOut setLanguages(HWAPIStringArray languages) {
		languages_ = languages;
		return this;
	}

	/**
	 * Sets the type information returned by the server.
	 */
	public HWAPIInfoOut setTypeInfo(HWAPIObject typeInfo) {
		type_info_ = typeInfo;
		return this;
	}

	/**
	 * Sets the names of all custom indexes supported by the server.
	 */
	public HWAPIInfoOut setCustomIdx(HWAPIStringArray custom_idx) {
		// The parameter follows the field's underscore naming; the value is stored as given, null
		// included.
		custom_idx_ = custom_idx;
		return this;
	}

	/**
	  * Sets the names of all system indexes supported by the server.
	  */
	public HWAPIInfoOut setSystemIdx(HWAPIStringArray system_idx) {
		system_idx_ = system_idx;
		return this;
	}

	private HWAPIError error_;
	private HWAPIStringArray languages_;
	private HWAPIObject type_info_;
	private HWAPIStringArray custom_idx_;
	private HWAPIStringArray system_idx_;
}
