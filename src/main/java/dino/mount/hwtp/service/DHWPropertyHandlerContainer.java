/*
 * Pairs one DAntPropertyHandler with two independent flags, removed and added, that callers set
 * and later query; both flags start false and the stored handler is never replaced after
 * construction.
 */
package dino.mount.hwtp.service;

import dino.ant.DAntPropertyHandler;

/**
 *	Container-Class for DAntPropertyHandler
 *	Store some aditional information about the Handler.
 */
public class DHWPropertyHandlerContainer {

	private DAntPropertyHandler handler_;
	/**
	 * Changed only through setRemoved; nothing here ties it to added_, so both flags may be true
	 * at once.
	 */
	private boolean removed_;
	private boolean added_;

	/**
	 *	Create a new container
	 */
	public DHWPropertyHandlerContainer ( DAntPropertyHandler handler ) {
		handler_ = handler;
	}

	/**
	 *	Return the PropertyHandler
	 */
	public DAntPropertyHandler getPropertyHandler( ) {
		return handler_;
	}

	/**
	 *	Set this Handler as removed (or reset the flag)
	 */
	public void setRemoved( boolean set_removed ) {
		removed_ = set_removed;
	}

	/**
	 *	Return true if this handler was removed.
	 */
	public boolean wasRemoved( ) {
		return removed_;
	}

	/**
	 *	Set this Handler as added (or reset the flag)
	 */
	public void setAdded( boolean set_added ) {
		added_ = set_added;
	}

	/**
	 *	Return true if this handler was added.
	 */
	public boolean wasAdded( ) {
		return added_;
	}
}
