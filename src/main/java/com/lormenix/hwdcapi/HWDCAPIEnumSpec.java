/*
 * Wraps a native enumeration spec: a value type, a count and indexed named values. Its lookup
 * reports a match through a BooleanHolder and returns its status as an HWAPIError. The handle
 * comes from nativeNewEnumSpec and is deleted in finalize.
 */
package com.lormenix.hwdcapi;

import com.lormenix.hwapi.HWAPIError;

public class HWDCAPIEnumSpec {

	long	enumspec_;

	public HWDCAPIEnumSpec() {
		enumspec_		= nativeNewEnumSpec(0);
	}
	public HWDCAPIEnumSpec(long nativeobject) {
		enumspec_		= nativeNewEnumSpec(nativeobject);
	}
	private native long nativeNewEnumSpec(long nativeobject);

	public int type() {
		return(nativetype(enumspec_));
	}
	private native int nativetype(long enumspec);

	public int count() {
		return(nativecount(enumspec_));
	}
	private native int nativecount(long enumspec);

	public HWDCAPINamedValue namedValue(int index) {
		long namedvalue = nativenamedValue(enumspec_, index);
		// A zero handle from native code means no entry, returned as null instead of a wrapper.
		if(namedvalue != 0) {
			return new HWDCAPINamedValue(namedvalue);
		}
		return null;
	}
	private native long nativenamedValue(	long enumspec,
											int index);

	public HWAPIError element(	BooleanHolder found,
								HWDCAPIValue value) {
		// found goes in as a holder beside the value's pointer; the native long result is wrapped
		// as an HWAPIError.
		return new HWAPIError(nativeelement(	enumspec_,
												found,
												value.getNativeObjectPointer()));
	}
	private native long nativeelement(	long enumspec,
										BooleanHolder found,
										long value);

	public boolean isSet() {
		return(nativeisset(enumspec_));
	}
	private native boolean nativeisset(long enumspec);


	public String toString() {
		// Output starts "(Values:[", the type's name and "]", then appends every named value's
		// text and closes with ")".
		String	s	= new StringBuffer().append("(Values:[").append(HWDCAPIType.toString(type())).append("]").toString();
		for(int i=0; i<count(); i++) {
			s += namedValue(i).toString();
		}
		s += ")";
		return s;
	}
	
	protected void finalize() {
		nativeDeleteEnumSpec(enumspec_);
	}
	private native void nativeDeleteEnumSpec(long enumspec);

}
