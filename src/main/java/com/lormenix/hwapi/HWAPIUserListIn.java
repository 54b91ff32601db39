/*
 * Holds the attribute selector for a user list request and creates an empty native string array
 * the first time it is read if none was set; the setter refuses null.
 */
package com.lormenix.hwapi;

public class HWAPIUserListIn {
	// Fields.
	protected HWAPIStringArray attributeselector_;
	
	//Get methods.
	public HWAPIStringArray attributeSelector() {
		if(attributeselector_ ==null) attributeselector_ = new HWAPIStringArray();
		return attributeselector_;}
	
	//Set methods.
	public HWAPIUserListIn setAttributeSelector(HWAPIStringArray attributeselector) {
		if(attributeselector ==null) throw new IllegalArgumentException("null");
		this.attributeselector_ = attributeselector;
		return this;}
}
