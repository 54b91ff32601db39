/*
 * Collects the inputs of a find request: a scope list, three query strings, a language list and an
 * attribute selector. Each field stays null until it is first read or set. Each getter replaces a
 * null field with an empty string or a new empty HWAPIStringArray and stores it, so repeated calls
 * return the same instance and callers can fill the arrays in place. Each setter refuses null with
 * IllegalArgumentException and returns this so calls can chain, e.g. new
 * HWAPIFindIn().setKeyQuery(q).setObjectQuery(o).
 */
package com.lormenix.hwapi;

/**
 * A <code>HWAPIFindIn</code> object is used as incoming parameter of
 * a <code>find</code> command.
 * @see com.lormenix.hwapi.HWAPIHGCSP#find
 * @see com.lormenix.hwapi.HWAPIFromCSP#find
 * @see com.lormenix.hwapi.HWAPIFindOut
 */
public class HWAPIFindIn {

	public HWAPIFindIn() {
	}

	public HWAPIStringArray scope() {
		// The new array is stored as well as returned, so items a caller adds to it stay visible
		// to every later call of scope().
		if (scope_ == null)
			scope_ = new HWAPIStringArray();
		return scope_;
	}

	public String keyQuery() {
		if (keyquery_ == null)
			keyquery_ = "";
		return keyquery_;
	}

	public String fulltextQuery() {
		if (fulltextquery_ == null)
			fulltextquery_ = "";
		return fulltextquery_;
	}

	public String objectQuery() {
		if (objectquery_ == null)
			objectquery_ = "";
		return objectquery_;
	}

	public HWAPIStringArray languages() {
		if (languages_ == null)
			languages_ = new HWAPIStringArray();
		return languages_;
	}

	public HWAPIStringArray attributeSelector() {
		if (attributeselector_ == null)
			attributeselector_ = new HWAPIStringArray();
		return attributeselector_;
	}

	public HWAPIFindIn setScope(HWAPIStringArray scope) {
		if (scope == null)
			throw new IllegalArgumentException("null");
		else
			scope_ = scope;
		return this;
	}

	public HWAPIFindIn setKeyQuery(String keyquery) {
		if (keyquery == null)
			throw new IllegalArgumentException("null");
		else
			keyquery_ = keyquery;
		return this;
	}

	public HWAPIFindIn setFullTextQuery(String fulltextquery) {
		if (fulltextquery == null)
			throw new IllegalArgumentException("null");
		else
			fulltextquery_ = fulltextquery;
		return this;
	}

	public HWAPIFindIn setObjectQuery(String objectquery) {
		if (objectquery == null)
			throw new IllegalArgumentException("null");
		else
			objectquery_ = objectquery;
		return this;
	}

	public HWAPIFindIn setLanguages(HWAPIStringArray languages) {
		if (languages == null)
			throw new IllegalArgumentException("null");
		else
			languages_ = languages;
		return this;
	}

	public HWAPIFindIn setAttributeSelector(HWAPIStringArray attributeSelector) {
		if (attributeSelector == null)
			throw new IllegalArgumentException("null");
		else
			attributeselector_ = attributeSelector;
		return this;
	}

	/**
	 * Subclasses can read these protected fields directly. They are null until the matching getter
	 * or setter has run, so code that needs the empty defaults has to go through the getters.
	 */
	protected HWAPIStringArray scope_;
	protected String keyquery_;
	protected String fulltextquery_;
	protected String objectquery_;
	protected HWAPIStringArray languages_;
	protected HWAPIStringArray attributeselector_;
}
