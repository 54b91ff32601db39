/*
 * Carries the result of saving a configuration: an error and the versions collection, each built
 * by wrapping a native handle when the result is created. Chained setters can swap either one.
 */
package com.lormenix.hwapi;

public class HWAPISaveConfigurationOut {

	private HWAPIError error_;
	private HWAPIObject object_;

	/**
	 * Both handles are wrapped at once, so error() and object() return non-null wrappers unless a
	 * setter stores null.
	 */
	HWAPISaveConfigurationOut(long error, long object) {
		error_ = new HWAPIError(error);
		object_ = new HWAPIObject(object);
	}

	/**
	 * The error, if the command failed
	 *
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * The versions collection
	 *
	 */
	public HWAPIObject object() {
		return object_;
	}

	/**
	 * The error, if the command failed
	 *
	 */
	public HWAPISaveConfigurationOut setError(HWAPIError error) {
		this.error_ = error;
		return this;
	}

	/**
	 * The versions collection
	 *
	 */
	public HWAPISaveConfigurationOut setObject(HWAPIObject object) {
		this.object_ = object;
		return this;
	}

}
