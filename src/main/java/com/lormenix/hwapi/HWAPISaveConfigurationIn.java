/*
 * Holds the inputs for saving a configuration: an object identifier, a name for the new version, a
 * comment and the attributes to keep unchanged. String getters turn unset fields into "", and the
 * selector getter creates an empty array on first use and keeps it. All setters reject null and
 * return this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPISaveConfigurationIn {

	protected String objectidentifier_;
	protected String version_;
	protected String comment_;
	protected HWAPIStringArray attributeselector_;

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
	 * name of the new version
	 *
	 */
	public String version() {
		// An unset version name is stored and returned as "", so the request always carries a
		// non-null name.
		if(version_ == null)
			version_ = "";
		return version_;
	}

	/**
	 * Comment
	 *
	 */
	public String comment() {
		// An unset comment becomes "", so saving without a comment still sends a non-null string.
		if(comment_ == null)
			comment_ = "";
		return comment_;
	}

	/**
	 * Name of the attribute ids that never will be modified
	 * ( VersionNumber predefined system attribute is automatically added to first index positiion in the array )
	 *
	 */
	public HWAPIStringArray attributeSelector() {
		// Created once and kept, so names added to the returned array stay in the request. The
		// class's own notes say VersionNumber is put at index 0 of this list, but nothing in the
		// Java code here adds it.
		if(attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public HWAPISaveConfigurationIn setObjectIdentifier(String objectidentifier) {
		if(objectidentifier == null)
			throw new IllegalArgumentException("null");
		this.objectidentifier_ = objectidentifier;
		return this;
	}

	/**
	 * name of the new version
	 *
	 */
	public HWAPISaveConfigurationIn setVersion(String version) {
		if(version == null)
			throw new IllegalArgumentException("null");
		this.version_ = version;
		return this;
	}

	/**
	 * Comment
	 *
	 */
	public HWAPISaveConfigurationIn setComment(String comment) {
		if(comment == null)
			throw new IllegalArgumentException("null");
		this.comment_ = comment;
		return this;
	}

	/**
	 * Name of the attribute ids that never will be modified
	 * ( VersionNumber predefined system attribute is automatically added to first index positiion in the array )
	 *
	 */
	public HWAPISaveConfigurationIn setAttributeSelector(HWAPIStringArray attributeselector) {
		// Replaces the stored array entirely. Any array obtained earlier from attributeSelector()
		// is no longer part of the request.
		if(attributeselector == null)
			throw new IllegalArgumentException("null");
		this.attributeselector_ = attributeselector;
		return this;
	}

}
