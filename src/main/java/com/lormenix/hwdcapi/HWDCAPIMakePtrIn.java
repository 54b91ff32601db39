/*
 * Request for HWDCAPI.makePtr with an object identifier and a version. Setters chain and reject
 * null; getters turn an unset field into "" and store it.
 */
package com.lormenix.hwdcapi;

public class HWDCAPIMakePtrIn {

	protected String object_identifier_;
	protected String version_;

	public String objectIdentifier() {
		if(object_identifier_ == null)	object_identifier_ = "";
		return object_identifier_;
	}
	public HWDCAPIMakePtrIn setObjectIdentifier(String identifier) {
		if(identifier == null)			throw new IllegalArgumentException("null");
		object_identifier_			= identifier;
		return this;
	}

	public String version() {
		if(version_ == null)			version_ = "";
		return version_;
	}
	public HWDCAPIMakePtrIn setVersion(String version) {
		if(version == null)				throw new IllegalArgumentException("null");
		version_					= version;
		return this;
	}

}
