/*
 * Unchecked Error that the object wrappers throw when a native lookup returns a zero pointer.
 */
package com.lormenix.hwapi;

public class HWAPIInternalError extends Error {
    public HWAPIInternalError(String msg) {
        super(msg);
    }
}
