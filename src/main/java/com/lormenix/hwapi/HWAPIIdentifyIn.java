/*
 * Holds the user name and password for an identify request. Both getters turn an unset field into
 * an empty string and store it, so they never return null. Both setters reject null with
 * IllegalArgumentException and return this, e.g. new
 * HWAPIIdentifyIn().setUsername(u).setPassword(p).
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIIdentifyIn</code> object is used as incoming parameter of
 * an <code>identify</code> command.
 * @see com.lormenix.hwapi.HWAPIFromCSP#identify
 * @see com.lormenix.hwapi.HWAPIIdentifyOut
 */
public class HWAPIIdentifyIn {

	/**
	 * Create an identify in.
	 */
	public HWAPIIdentifyIn() {
	}

	/**
	 * Returns the user name.
	 */
	public String username() {
		if (username_ == null)
			username_ = "";
		return username_;
	}

	/**
	 * Returns the password.
	 */
	public String password() {
		if (password_ == null)
			password_ = "";
		return password_;
	}

	/**
	 * Sets the user name.
	 */
	public HWAPIIdentifyIn setUsername(String username) {
		if (username == null)
			throw new IllegalArgumentException("null");
		else
			username_ = username;
		return this;
	}

	/**
	 * Sets the password.
	 */
	public HWAPIIdentifyIn setPassword(String password) {
		if (password == null)
			throw new IllegalArgumentException("null");
		else
			password_ = password;
		return this;
	}

	protected String username_;
	protected String password_;
}
