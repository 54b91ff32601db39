/*
 * Carries the reply of an hwStat request: an error and a status object, both built from native
 * handles in the package-private constructor. object() and setObject read and write the status_
 * field, so the accessor names differ from the field name. The setters accept any value, including
 * null, and return this.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIHWStatOut</code> object is used as outgoing parameter of
 * a <code>hwStat</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#hwStat
 * @see com.lormenix.hwapi.HWAPIHWStatIn
 */
public class HWAPIHWStatOut {

	HWAPIHWStatOut(long error_handle, long status_handle) {
		error_ = new HWAPIError(error_handle);
		status_ = new HWAPIObject(status_handle);
	}

	/**
	 * Returns the error of the <code>hwStat</code> command.
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * Returns the object containing the status information if no error
	 * occured.
	 */
	public HWAPIObject object() {
		return status_;
	}

	/**
	 * Sets the error of the <code>hwStat</code> command.
	 */
	public HWAPIHWStatOut setError(HWAPIError error) {
		error_ = error;
		return this;
	}

	/**
	 * Sets the object containing the status information of the
	 * <code>hwStat</code> command. The content of this object is not specified
	 * and depends on the Lormenix type of this object at the server side.
	 */
	public HWAPIHWStatOut setObject(HWAPIObject status) {
		status_ = status;
		return this;
	}

	private HWAPIError error_;
	private HWAPIObject status_;
}
