package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

/**
 * This property handler is able to handle
 * <tt>DDAddressProperty</tt>s.
 *
 * @see DDAddressProperty
 */
public class DDAddressPropertyHandler extends DAntPropertyHandler implements DStandardInteractListener {


    /**
     * Initializes this object.
     */
    public DDAddressPropertyHandler(DDAddressProperty prop) {
	// The handler is view-only; there is no editor, and editing yields null.
	super(prop);
    }


    /**
     * @param prop The property this object is a handler for.
     * @see DAntPropertyHandler#DAntPropertyHandler(DAntProperty)
     */
    public DDAddressPropertyHandler(DAntProperty prop) {
	super(prop);
    }


    /**
     * {@link DDAddressProperty}s cannot be edited. Thus, this method
     * returns <tt>null</tt>.
     *
     * @return <tt>null</tt>
     */
    protected DAntPropertyEditor createEditor() {
	return null;
    }


    /**
     * Returns a component to view the property.
     *
     * @return <tt>new DStringViewer()</tt> containing
     *         the string representation of the property
     */
    protected Component createViewComponent() {

	if (getProperty() == null) {
	    // An absent property shows as an empty string rather than failing.
	    return new DStringViewer("");
	} else {
	    return new DStringViewer(((DDAddressProperty)getProperty()).toString());
	}
    }


    /**
     * This method always returns <tt>null</tt>
     *
     * @return <tt>null</tt>
     */
    public DAntProperty getEditedProperty(DAntPropertyEditor pe) {
	// Unlike the byte-array handler, this returns null instead of the original property.
	return null;
    }


    /**
     * This method always returns <tt>false</tt>
     *
     * @param prop DAntProperty as it is currently available in the
     *             server.
     * @param pe   DAntPropertyEditor as currently used by the user.
     * @return <tt>false</tt>
     */
    public boolean hasChanged(DAntProperty prop,
			      DAntPropertyEditor pe) {

	// Editing is impossible, so this never reports a change.
	return false;
    }


    /**
     * Called whenever a component produces an interaction event.
     */
    public void interactionPerformed(DStandardInteractionEvent sie) {

	int type;

	type = sie.getType();

	// event types 0 and 3 finish editing, all others cancel it
	if ( type == 0 || type == 3 ) {
	    // Event types 0 and 3 commit, all others cancel.
	    stopEditing(getEditor());
	} else {
	    cancelEditing(getEditor());
	}
    }
}
