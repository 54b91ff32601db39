/*
 * Holds the inputs for restoring a configuration: an object identifier and the version to restore.
 * Getters turn unset fields into "", and chained setters reject null.
 */
package com.lormenix.hwapi;

public class HWAPIRestoreConfigurationIn {

	protected String objectidentifier_;
	protected String version_;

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
	 * version id to be restored
	 *
	 */
	public String version() {
		// An unset version is stored and returned as "", never null.
		if(version_ == null)
			version_ = "";
		return version_;
	}

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public HWAPIRestoreConfigurationIn setObjectIdentifier(String objectidentifier) {
		if(objectidentifier == null)
			throw new IllegalArgumentException("null");
		this.objectidentifier_ = objectidentifier;
		return this;
	}

	/**
	 * version id to be restored
	 *
	 */
	public HWAPIRestoreConfigurationIn setVersion(String version) {
		// The null check keeps the field either unset or a real string, which the getter's
		// fallback relies on.
		if(version == null)
			throw new IllegalArgumentException("null");
		this.version_ = version;
		return this;
	}

}
