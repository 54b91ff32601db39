/*
 * Mutable boolean box, false until set, that HWDCAPIEnumSpec.element hands to its native call next
 * to the value.
 */
package com.lormenix.hwdcapi;

public class BooleanHolder {
	
	private boolean	value_		= false;
	
	public BooleanHolder() {
	}
	
	public boolean get() {
		return value_;
	}
	public void set(boolean value) {
		value_		= value;
	}
	
}
