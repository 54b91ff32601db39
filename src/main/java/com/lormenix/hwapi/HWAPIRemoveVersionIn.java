/*
 * Holds the inputs for removing object versions: an identifier, a version string and a mode.
 * SINGLE removes one version and PURGE removes every version up to and including the given one.
 * Unset strings read back as "", setters reject null, and each setter returns this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPIRemoveVersionIn {

	/**
	 * Removes the single version whose number is passed using the parameter <code>version</code>.
	 *
	 */
	public static final int SINGLE = 0;

	/**
	 * Purges (removes every version of the master object) every version smaller
	 * or equal the version passed using the parameter <code>version</code>. Objects from the
	 * working, version or annotation bin cannot be purged.
	 *
	 */
	public static final int PURGE = 1;

	protected String objectidentifier_;
	protected String version_;
	/**
	 * Defaults to 0, which equals SINGLE, so a request whose mode is never set removes only the
	 * named version.
	 */
	protected int mode_ = 0;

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
	 * Specifies the version that should be removed
	 *
	 */
	public String version() {
		// An unset version is stored and returned as "", so the request always holds a non-null
		// version string.
		if(version_ == null)
			version_ = "";
		return version_;
	}

	/**
	 * The type of removing remove modes
	 *
	 */
	public int mode() {
		return mode_;
	}

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public HWAPIRemoveVersionIn setObjectIdentifier(String objectidentifier) {
		if(objectidentifier == null)
			throw new IllegalArgumentException("null");
		this.objectidentifier_ = objectidentifier;
		return this;
	}

	/**
	 * Specifies the version that should be removed
	 *
	 */
	public HWAPIRemoveVersionIn setVersion(String version) {
		if(version == null)
			throw new IllegalArgumentException("null");
		this.version_ = version;
		return this;
	}

	/**
	 * The type of removing remove modes
	 *
	 */
	public HWAPIRemoveVersionIn setMode(int mode) {
		// The mode is stored unchecked, so values other than SINGLE (0) and PURGE (1) are passed
		// along as they are.
		this.mode_ = mode;
		return this;
	}

}
