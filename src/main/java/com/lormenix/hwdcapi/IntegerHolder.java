/*
 * Mutable int box: native getters write into it, and Java callers read it back with get().
 */
package com.lormenix.hwdcapi;

public class IntegerHolder
{
    private int integer_;

    public int get()
    {
	return integer_;
    }
    public void set(int i)
    {
	integer_ = i;
    }
}
