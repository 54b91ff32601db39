/*
 * Builds the input to a search call: a search string, an attribute selector and user data. Each
 * getter fills in a default on first read, which is an empty string, an empty native string array
 * or a new object, so reading a field always gives a non-null value; each setter throws
 * IllegalArgumentException on null and returns this.
 */
package com.lormenix.hwdapapi;

import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIStringArray;

public class HWDAPAPISearchIn {
	
	// Fields.
	protected String search_string_;
	protected HWAPIStringArray attribute_selector_;
	protected HWAPIObject user_data_;
	
	// Default Constructor.
	public HWDAPAPISearchIn(){
	}

	// Get methods.
	public String searchString(){
		if(search_string_ == null) search_string_ ="";
		return search_string_;}
	
	public HWAPIStringArray attributeSelector(){
		// Because the selector is created here, names can be added through
		// attributeSelector().insert(...) without calling the setter first.
		if(attribute_selector_ == null) attribute_selector_ = new HWAPIStringArray();
		return attribute_selector_;}
	
	public HWAPIObject user_data() {
		if(user_data_==null) user_data_ = new HWAPIObject();
		return user_data_;}
	
	//Set methods.
	public HWDAPAPISearchIn setSearchString(String searchstring){
		if(searchstring == null) throw new IllegalArgumentException("null");
		search_string_ = searchstring;
		return this;
	}
	
	public HWDAPAPISearchIn setAttributeSelector(HWAPIStringArray attributeselector){
		if(attributeselector == null) throw new IllegalArgumentException("null");
		attribute_selector_ = attributeselector;
		return this;
	}
	
	public HWDAPAPISearchIn setUser_data(HWAPIObject user_data){
		if(user_data == null) throw new IllegalArgumentException("null");
		user_data_ = user_data;
		return this;
	}
	
}
