/*
 * Holds the inputs for a remove command: the object to delete, an optional parent used for link
 * removal, a mode and a query string. String getters store and return "" for unset fields, setters
 * reject null strings, and each setter returns this for chaining. For example, new
 * HWAPIRemoveIn().setObjectIdentifier(id).setMode(HWAPIRemoveIn.PHYSICAL) builds a physical
 * removal request.
 */
package com.lormenix.hwapi;

public class HWAPIRemoveIn {

	/**
	 * Deletes all links to the object, then it deletes the object itself
	 * plus the links to its childs. If the object was the only parent of
	 * the child, the child object is deleted too.
	 *
	 */
	public static final int NORMAL = 0;

	/**
	 * Only the complete object (if the object only has one parent) and the link
	 * to this parent is deleted. Child objects are not deleted until <code>REMOVELINKS</code>
	 * was set in the <code>mode</code> parameter. If the object has more than one parent,
	 * only the link to the parent specified by <code>parent</code> will be deleted.
	 *
	 */
	public static final int PHYSICAL = 1;

	/**
	 * Deletes all links to the object, then it delets the links the
	 * the child objects. If the object was the only parent of the child,
	 * the child object is deleted too.
	 *
	 */
	public static final int REMOVELINKS = 2;

	/**
	 * Stays null until set, and the getter turns null into "".
	 */
	protected String objectidentifier_;
	protected String parent_;
	/**
	 * Defaults to 0, which equals NORMAL, so a request whose mode is never set asks for a normal
	 * removal. PHYSICAL (1) and REMOVELINKS (2) use separate bits, so PHYSICAL | REMOVELINKS gives
	 * 3.
	 */
	protected int mode_ = 0;
	protected String objectquery_;

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public String objectIdentifier() {
		if(objectidentifier_ == null)
			objectidentifier_ = "";
		return objectidentifier_;
	}

	/**
	 * The Lormenix ObjectID of the object parent where the object
	 * will be removed<br>
	 *
	 * Only needed to remove links!
	 *
	 */
	public String parentIdentifier() {
		// Returns "" when no parent was given, which the class's own notes allow because the
		// parent only matters when links are removed.
		if(parent_ == null)
			parent_ = "";
		return parent_;
	}

	/**
	 * The type of removing remove modes
	 *
	 */
	public int mode() {
		return mode_;
	}

	/**
	 * Lormenix Query statement<br>
	 *
	 * Stringrepresentation of search terms described by inexact specifications
	 *
	 */
	public String objectQuery() {
		// An unset query reads as "" rather than null, so callers can pass the result on without a
		// null check.
		if(objectquery_ == null)
			objectquery_ = "";
		return objectquery_;
	}

	/**
	 * The Lormenix ObjectID
	 *
	 */
	public HWAPIRemoveIn setObjectIdentifier(String objectidentifier) {
		if(objectidentifier == null)
			throw new IllegalArgumentException("null");
		this.objectidentifier_ = objectidentifier;
		return this;
	}

	/**
	 * The Lormenix ObjectID of the object parent where the object
	 * will be removed<br>
	 *
	 * Only needed to remove links!
	 *
	 */
	public HWAPIRemoveIn setParentIdentifier(String parent) {
		// The null check keeps parent_ either unset or a real string, so parentIdentifier never
		// has to tell null apart from a value.
		if(parent == null)
			throw new IllegalArgumentException("null");
		this.parent_ = parent;
		return this;
	}

	/**
	 * The type of removing remove modes
	 *
	 */
	public HWAPIRemoveIn setMode(int mode) {
		// Any int is stored without a range check, including combinations such as 3, so deciding
		// whether a mode is valid is left to whatever consumes the request.
		this.mode_ = mode;
		return this;
	}

	/**
	 * Lormenix Query statement<br>
	 *
	 * Stringrepresentation of search terms described by inexact specifications
	 *
	 */
	public HWAPIRemoveIn setObjectQuery(String objectquery) {
		if(objectquery == null)
			throw new IllegalArgumentException("null");
		this.objectquery_ = objectquery;
		return this;
	}

}
