/*
 * Carries the result of fetching source anchors: an error and an array of anchors, each built by
 * wrapping a native handle. Chained setters can replace either one.
 */
package com.lormenix.hwapi;

public class HWAPISrcAnchorsOut {

	private HWAPIError error_;
	private HWAPIObjectArray anchors_;

	/**
	 * Both handles are wrapped at construction, so objects() returns a wrapper even when the error
	 * reports a failure.
	 */
	HWAPISrcAnchorsOut(long error, long anchors) {
		error_ = new HWAPIError(error);
		anchors_ = new HWAPIObjectArray(anchors);
	}

	/**
	 * The error, if the command failed
	 *
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * The anchors
	 *
	 */
	public HWAPIObjectArray objects() {
		return anchors_;
	}

	/**
	 * The error, if the command failed
	 *
	 */
	public HWAPISrcAnchorsOut setError(HWAPIError error) {
		this.error_ = error;
		return this;
	}

	/**
	 * The anchors
	 *
	 */
	public HWAPISrcAnchorsOut setObjects(HWAPIObjectArray anchors) {
		this.anchors_ = anchors;
		return this;
	}

}
