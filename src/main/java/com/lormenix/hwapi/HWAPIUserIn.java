/*
 * Holds the attribute selector for a user request; the getter creates an empty native-backed
 * string array on first use, and the setter rejects null and returns this.
 */
package com.lormenix.hwapi;

public class HWAPIUserIn {
	
	// Fields.
	protected HWAPIStringArray attributeselector_;
	
	//Get methods.
	public HWAPIStringArray attributeSelector() {
		if(attributeselector_ ==null) attributeselector_ = new HWAPIStringArray();
		return attributeselector_;}
	
	//Set methods.
	public HWAPIUserIn setAttributeSelector(HWAPIStringArray attributeselector) {
		if(attributeselector ==null) throw new IllegalArgumentException("null");
		this.attributeselector_ = attributeselector;
		return this;}
}
