/*
 * Collects the input for an unlock call: an object identifier, a query and a mode that starts as
 * NORMAL. The getters turn an unset string into an empty one, while the setters reject null and
 * return this.
 */
package com.lormenix.hwapi;

public class HWAPIUnlockIn {
	
	// Fields.
	protected String objectidentifier_;
	/**
	 * Meant to hold NORMAL or RECURSIVE, but setMode stores any int it is given.
	 */
	protected int mode_;
	public final static int NORMAL = 0;
	public final static int RECURSIVE = 1;
	protected String objectquery_;
	
	//Default Constructor.
	public HWAPIUnlockIn() {
		mode_ = NORMAL;}
	
	//Get methods.
	public String objectIdentifier() {
		if(objectidentifier_==null) objectidentifier_ = "";
		return objectidentifier_;}
	public int mode() {
		return mode_;}
	public String objectQuery() {
		if(objectquery_==null) objectquery_ = "";
		return objectquery_;}
	
	//Set methods.
	public HWAPIUnlockIn setObjectIdentifier(String objectidentifier) {
		if(objectidentifier ==null) throw new IllegalArgumentException("null");
		this.objectidentifier_ = objectidentifier;
		return this;}
	public HWAPIUnlockIn setMode(int mode) {
		this.mode_ = mode;
		return this;}
	public HWAPIUnlockIn setObjectQuery(String objectquery) {
		if(objectquery ==null) throw new IllegalArgumentException("null");
		this.objectquery_ = objectquery;
		return this;}

}
