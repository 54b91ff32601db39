/*
 * Carries the reply of a history request: an error and an object array of versions, each wrapped
 * from a native handle in the package-private constructor. The array lives in the history_ field,
 * which objects() returns and setObjects replaces. The setters accept null without checks and
 * return this so they can chain.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIHistoryOut</code> object is used as outgoing parameter of
 * a <code>history</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#history
 * @see com.lormenix.hwapi.HWAPIHistoryIn
 */
public class HWAPIHistoryOut {

	HWAPIHistoryOut (long error_handle, long history_handle) {
		error_ = new HWAPIError(error_handle);
		// Both wrappers are created up front, so error() and objects() are non-null until a setter
		// replaces them.
		history_ = new HWAPIObjectArray(history_handle);
	}

	/**
	 * Returns the error of the history command.
	 */
	public HWAPIError error() {
		return error_;
	}

	/**
	 * Returns a list of objects, if no error occured at the server side.
	 * Each object describes a version of the requested object. The content of
	 * each object in this list depends on the requested attributes. The object
	 * names may be modified by the server indicating which operation caused
	 * the version of the object.
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_ATTRIBUTE_MODIFICATION_OPERATION
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_INSERT_COLLECTION
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_INSERT_DOCUMENT
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_INSERT_ANCHOR
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_COPY
	 * @see com.lormenix.hwapi.HWAPIConstants#HW_OBJECT_OPERATION_CHANGE
	 */
	public HWAPIObjectArray objects() {
		return history_;
	}

	/**
	 * Sets the error of the history command.
	 */
	public HWAPIHistoryOut setError(HWAPIError error) {
		error_ = error;
		return this;
	}

	/**
	 * Sets the list of objects.
	 */
	public HWAPIHistoryOut setObjects(HWAPIObjectArray objects) {
		// Replacing the array discards the reference to the wrapper built in the constructor; a
		// null argument is stored as given.
		history_ = objects;
		return this;
	}

	private HWAPIError error_;
	private HWAPIObjectArray history_;
}
