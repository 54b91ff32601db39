/*
 * Holds the settings of an init request: the application path, a message file path, an identifying
 * what-string and a verbose flag. On first read, the string getters store a default: an empty
 * string for the two paths, and the WHAT_STRING constant for the what-string. The string setters
 * reject null. The verbose flag is kept as an int so it can be returned in 0/1 form.
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIInitIn</code> object is used as incoming parameter of
 * an <code>init</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#init
 * @see com.lormenix.hwapi.HWAPIInitOut
 */
public class HWAPIInitIn {

	/**
	 * Creates an init in.
	 */
	public HWAPIInitIn() {
	}

	/**
	 * Returns the path of the application.
	 */
	public String argv0() {
		if (argv0_ == null)
			argv0_ = "";
		return argv0_;
	}

	/**
	 * Returns the path to the file containing messages of this library.
	 */
	public String messageFilePath() {
		if (messagepath_ == null)
			messagepath_ = "";
		return messagepath_;
	}

	/**
	 * Returns the what-string flagging this library.
	 */
	public String whatString() {
		// Unlike the other getters, this one falls back to the class constant, so an unset
		// what-string is never empty.
		if (whatstring_ == null)
			whatstring_ = WHAT_STRING;
		return whatstring_;
	}

	/**
	 * Returns 1 if debug messages should be printed, 0 otherwise.
	 */
	public int verbose() {
		// Starts at 0 because int fields default to zero, so verbose output stays off until
		// setVerbose(true) is called.
		return verbose_;
	}

	/**
	 * Sets the path of the application.
	 */
	public HWAPIInitIn setArgv0(String argv0) {
		if (argv0 == null)
			throw new IllegalArgumentException("null");
		else
			argv0_ = argv0;
		return this;
	}

	/**
	 * Sets the path to the file containing messages of this library.
	 */
	public HWAPIInitIn setMessageFilePath(String messagepath) {
		if (messagepath == null)
			throw new IllegalArgumentException("null");
		else
			messagepath_ = messagepath;
		return this;
	}

	/**
	 * Sets the what-string flagging this library.
	 */
	public HWAPIInitIn setWhatString(String whatstring) {
		if (whatstring == null)
			throw new IllegalArgumentException("null");
		else
			whatstring_ = whatstring;
		return this;
	}

	/**
	 * Defines if debug messages should be printed to the standard output stream.
	 */
	public HWAPIInitIn setVerbose(boolean verbose) {
		// Maps true to 1 and false to 0; for example, setVerbose(true) makes verbose() return 1.
		verbose_ = verbose ? 1 : 0;
		return this;
	}

	static protected final String WHAT_STRING = "@(#)[Lormenix] [HW-API] java-api\t1.0 [Lormenix API] [almost all developers]";

	protected String argv0_;
	protected String messagepath_;
	protected String whatstring_;
	protected int verbose_;
}
