/*
 * Holds the inputs for removing a configuration: an object identifier and a version string. Both
 * are set through chained setters that reject null and read through getters that turn an unset
 * field into an empty string.
 */
package com.lormenix.hwapi;

public class HWAPIRemoveConfigurationIn {

	protected String objectidentifier_;
	protected String version_;

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public String objectIdentifier() {
		// An unset identifier is replaced by "" and stored, so every later read returns that same
		// empty string instead of null.
		if(objectidentifier_ == null)
			objectidentifier_ = "";
		return objectidentifier_;
	}

	/**
	 * version id to be unlocked
	 *
	 */
	public String version() {
		if(version_ == null)
			version_ = "";
		return version_;
	}

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public HWAPIRemoveConfigurationIn setObjectIdentifier(String objectidentifier) {
		// Rejecting null keeps the field either unset or non-null, which the getter's empty-string
		// fallback relies on.
		if(objectidentifier == null)
			throw new IllegalArgumentException("null");
		this.objectidentifier_ = objectidentifier;
		return this;
	}

	/**
	 * version id to be unlocked
	 *
	 */
	public HWAPIRemoveConfigurationIn setVersion(String version) {
		if(version == null)
			throw new IllegalArgumentException("null");
		this.version_ = version;
		return this;
	}

}
