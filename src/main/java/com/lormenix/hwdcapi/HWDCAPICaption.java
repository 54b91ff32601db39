/*
 * Owns a native caption object created in the constructor and freed in finalize; language and text
 * are fetched from native code on each read.
 */
package com.lormenix.hwdcapi;

public class HWDCAPICaption {

	private long		caption_;

	public HWDCAPICaption() {
		caption_		= nativenewCaption();
	}
	private native long nativenewCaption();
	
	public String language() {
		return(nativelanguage(caption_));
	}
	private native String nativelanguage(long caption);
	
	public String caption() {
		return(nativecaption(caption_));
	}
	private native String nativecaption(long caption);
	
	public long getNativeObjectPointer() {
		return caption_;
	}
	
	public String toString() {
		// Formats as language, colon, then the quoted text, e.g. en:"Hello".
		return new StringBuffer().append(language()).append(":").append("\"").append(caption()).append("\"").toString();
	}
	
	protected void finalize() {
		nativedeleteCaption(caption_);
	}
	private native void nativedeleteCaption(long caption);
	
}
