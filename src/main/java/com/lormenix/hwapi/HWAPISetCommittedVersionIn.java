/*
 * Holds the inputs for setting the committed version: an object identifier, a version and the
 * attributes to keep unchanged. String getters turn unset fields into "", the selector is created
 * empty on first access and kept, and setters reject null and return this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPISetCommittedVersionIn {

	protected String objectidentifier_;
	protected String version_;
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
	 * empty string for disposing working version
	 *
	 */
	public String version() {
		// An unset version reads as "", which the class's own notes give as the value for
		// disposing of the working version. Leaving the version unset therefore requests that.
		if(version_ == null)
			version_ = "";
		return version_;
	}

	/**
	 * Name of the attribute ids that never will be modified<br>
	 *
	 * ( committedversion predefined system attribute is automatically
	 * added to first index positiion in the array )
	 *
	 */
	public HWAPIStringArray attributeSelector() {
		// Lazily creates and keeps the selector, so names added to the returned array stay in the
		// request.
		if(attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public HWAPISetCommittedVersionIn setObjectIdentifier(String objectidentifier) {
		if(objectidentifier == null)
			throw new IllegalArgumentException("null");
		this.objectidentifier_ = objectidentifier;
		return this;
	}

	/**
	 * empty string for disposing working version
	 *
	 */
	public HWAPISetCommittedVersionIn setVersion(String version) {
		if(version == null)
			throw new IllegalArgumentException("null");
		this.version_ = version;
		return this;
	}

	/**
	 * Name of the attribute ids that never will be modified<br>
	 *
	 * ( committedversion predefined system attribute is automatically
	 * added to first index positiion in the array )
	 *
	 */
	public HWAPISetCommittedVersionIn setAttributeSelector(HWAPIStringArray attributeselector) {
		// Replacing the array drops any instance returned earlier by attributeSelector() from the
		// request.
		if(attributeselector == null)
			throw new IllegalArgumentException("null");
		this.attributeselector_ = attributeselector;
		return this;
	}

}
