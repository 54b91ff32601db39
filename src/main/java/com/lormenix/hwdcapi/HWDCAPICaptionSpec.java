/*
 * Wraps a native caption list and lets callers copy an entry, by index or by language, into a
 * caption object they supply. The handle comes from nativeNewCaptionSpec, called with 0 or with an
 * existing object, and is freed in finalize.
 */
package com.lormenix.hwdcapi;

public class HWDCAPICaptionSpec {

	private long	captionspec_;
	
	public HWDCAPICaptionSpec() {
		captionspec_		= nativeNewCaptionSpec(0);
	}

	public HWDCAPICaptionSpec(long nativeobject) {
		captionspec_		= nativeNewCaptionSpec(nativeobject);
	}
	private native long nativeNewCaptionSpec(long nativeobject);

	public int count() {
		return(nativecount(captionspec_));
	}
	private native int nativecount(long captionspec);

	public boolean caption(	int index,
							HWDCAPICaption caption) {
		// The boolean result is what toString treats as success for that index.
		return(nativecaption(captionspec_, index, caption.getNativeObjectPointer()));
	}
	private native boolean nativecaption(	long captionspec,
											int index,
											long caption);

	public boolean element(String language) {
		return nativeelement(captionspec_, language);
	}
	private native boolean nativeelement(	long captionspec,
											String language);
											
	public boolean element(	String language,
							HWDCAPICaption caption) {
		return nativeelement(captionspec_, language, caption.getNativeObjectPointer());
	}
	private native boolean nativeelement(	long captionspec,
											String language,
											long caption);

	public long getNativeObjectPointer() {
		return captionspec_;
	}
	
	public boolean isSet() {
		// A spec with zero entries, or a negative count, counts as not set.
		if(count() <= 0)	return false;
		return true;
	}
	
	public String toString() {
		String	s	= new String();
		if(count() > 0)
			s += "(Caption:";
		// count() is a native call and runs again on every loop test; each entry gets a fresh
		// caption. Two entries give (Caption:(en:"A")(de:"B")), a failed index adds Error, and an
		// empty spec gives "".
		for(int i=0; i<count(); i++) {
			HWDCAPICaption	caption	= new HWDCAPICaption();
			
			if(caption(i, caption)) {
				s += "(";
				s += caption.toString();
				s += ")";
			} else
				s += "Error";
		}
		if(count() > 0)
			s += ")";
		return s;
	}

	protected void finalize() {
		nativeDeleteCaptionSpec(captionspec_);
	}
	private native void nativeDeleteCaptionSpec(long captionspec);

}
