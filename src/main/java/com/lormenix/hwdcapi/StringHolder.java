/*
 * Mutable String box filled by native getters; get() returns null until set.
 */
package com.lormenix.hwdcapi;

public class StringHolder
{
    private String string_;

    public String get()
    {
	return string_;
    }
    public void set(String s)
    {
	string_ = s;
    }
}
