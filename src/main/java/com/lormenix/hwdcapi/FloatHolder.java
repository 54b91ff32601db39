/*
 * Mutable double box, 0.0 until set, so a value can be passed along and updated by reference.
 */
package com.lormenix.hwdcapi;

public class FloatHolder {
	
	private double	value_;
	
	public FloatHolder() {
	}
	
	public double get() {
		return value_;
	}
	public void set(double value) {
		value_		= value;
	}
	
}
