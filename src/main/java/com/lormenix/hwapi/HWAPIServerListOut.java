/*
 * Carries the result of listing servers: an error and an array of server objects, each built by
 * wrapping a native handle. Chained setters can replace either one.
 */
package com.lormenix.hwapi;

public class HWAPIServerListOut {

	private HWAPIError error_;
	private HWAPIObjectArray children_;

	/**
	 * Both handles are wrapped as soon as the result is constructed, so objects() returns a
	 * wrapper even when the error reports a failure.
	 */
	HWAPIServerListOut(long error, long children) {
		error_ = new HWAPIError(error);
		children_ = new HWAPIObjectArray(children);
	}

	/**
	 * The error, if the command failed
	 *
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * The listed server objects
	 *
	 */
	public HWAPIObjectArray objects() {
		return children_;
	}

	/**
	 * The error, if the command failed
	 *
	 */
	public HWAPIServerListOut setError(HWAPIError error) {
		this.error_ = error;
		return this;
	}

	/**
	 * The listed server objects
	 *
	 */
	public HWAPIServerListOut setObjects(HWAPIObjectArray children) {
		this.children_ = children;
		return this;
	}

}
