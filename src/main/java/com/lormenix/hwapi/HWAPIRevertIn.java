/*
 * Holds the inputs for a revert command: an object identifier, a version, a mode (NORMAL or
 * RECURSIVE) and a query string that RECURSIVE uses to pick subobjects. Unset strings read as "",
 * setters reject null, and each setter returns this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPIRevertIn {

	/**
	 * Internal Flag
	 *
	 */
	public static final int NORMAL = 0;

	/**
	 * Revert subobjects by using a query
	 *
	 */
	public static final int RECURSIVE = 1;

	protected String objectidentifier_;
	protected String version_;
	/**
	 * Defaults to 0, which equals NORMAL, so a recursive revert happens only after
	 * setMode(RECURSIVE) is called.
	 */
	protected int mode_ = 0;
	protected String objectquery_;

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public String objectIdentifier() {
		if(objectidentifier_ == null)
			objectidentifier_ = "";
		return objectidentifier_;
	}

	/**
	 * Empty string for disposing working version
	 *
	 */
	public String version() {
		// An unset version reads back as "", which the class's own notes describe as the value for
		// disposing of the working version. Leaving the version unset therefore asks for exactly
		// that.
		if(version_ == null)
			version_ = "";
		return version_;
	}

	/**
	 * The type of checking revert modes
	 *
	 */
	public int mode() {
		return mode_;
	}

	/**
	 * Lormenix Query statement<br>
	 *
	 * Stringrepresentation of search terms described by inexact specifications
	 *
	 */
	public String objectQuery() {
		// Returns "" when no query was set. The query is described as serving the RECURSIVE mode.
		if(objectquery_ == null)
			objectquery_ = "";
		return objectquery_;
	}

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public HWAPIRevertIn setObjectIdentifier(String objectidentifier) {
		if(objectidentifier == null)
			throw new IllegalArgumentException("null");
		this.objectidentifier_ = objectidentifier;
		return this;
	}

	/**
	 * Empty string for disposing working version
	 *
	 */
	public HWAPIRevertIn setVersion(String version) {
		if(version == null)
			throw new IllegalArgumentException("null");
		this.version_ = version;
		return this;
	}

	/**
	 * The type of checking revert modes
	 *
	 */
	public HWAPIRevertIn setMode(int mode) {
		// The mode is stored without checking, so values other than 0 and 1 are passed along as
		// they are.
		this.mode_ = mode;
		return this;
	}

	/**
	 * Lormenix Query statement<br>
	 *
	 * Stringrepresentation of search terms described by inexact specifications
	 *
	 */
	public HWAPIRevertIn setObjectQuery(String objectquery) {
		if(objectquery == null)
			throw new IllegalArgumentException("null");
		this.objectquery_ = objectquery;
		return this;
	}

}
