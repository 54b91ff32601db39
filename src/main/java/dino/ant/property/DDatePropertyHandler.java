package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DDateEditor;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;
import java.util.Date;

/**
 * This property handler is able to handle
 * <tt>DDateProperty</tt>s.
 *
 * @see DDateProperty
 */
public class DDatePropertyHandler extends DAntPropertyHandler implements DStandardInteractListener {


    /**
     * Initializes this object.
     */
    public DDatePropertyHandler(DDateProperty prop) {
	super(prop);
    }


    /**
     * Initializes this object.
     *
     * @param prop Property this object is to handle.
     */
    public DDatePropertyHandler(DAntProperty prop) {
	super(prop);
    }


    /**
     * Returns an interactive component that allows to edit the
     * property.
     *
     * @return a <tt>DDateEditor</tt> initialized with the property's date
     */
    protected DAntPropertyEditor createEditor() {
	DAntPropertyEditor dpe;

	if (getProperty() == null) {
	    // With no property, the editor is created with a null date.
	    dpe = new DDateEditor(null);
	} else {
	    dpe = new DDateEditor(((DDateProperty)getProperty()).getDate());
	}
	((DDateEditor)dpe).addDStandardInteractListener((DStandardInteractListener)this);

	return dpe;
    }


    /**
     * Returns a component to view the property.
     *
     * @return <tt>new DStringViewer()</tt> containing
     *         the localized string representation of the property
     */
    protected Component createViewComponent() {

	if (getProperty() == null) {
	    return new DStringViewer("");
	} else {
	    // The view shows the localized text, so its format depends on the default zone and locale.
	    return new DStringViewer(((DDateProperty)getProperty()).getLocalizedDateString());
	}
    }


    /**
     * Returns <tt>null</tt> if no property could be created from the
     * user's modifications via the
     * <tt>DDateEditor</tt>.
     *
     * @param pe <tt>DDateEditor</tt> containing the date created
     *           by the user.
     */
    public DAntProperty getEditedProperty(DAntPropertyEditor pe) {
	Date d;

	d = ((DDateEditor)pe).getDate();
	// An empty editor date yields null instead of a property.
	if ( d == null ) {
	    return null;
	} else {
	    return new DDateProperty(getPropertyName(), d, true);
	}
    }


    /**
     * Returns <tt>true</tt> if the property being edited
     * has been changed.
     *
     * @param prop DAntProperty as it is currently available in the
     *             server.
     * @param pe   DAntPropertyEditor as currently used by the user.
     * @return <tt>true</tt> if the property being edited
     *         has been changed.
     */
    public boolean hasChanged(DAntProperty prop, DAntPropertyEditor pe) {

	// With no original value, only a date entered in the editor counts as a change.
	if ( getProperty() == null ) {
	    if ( ((DDateEditor)pe).getDate() == null ) {
		return false;	// no change
	    } else {
		return true;	// user set a date
	    }
	}
	// Date.equals compares milliseconds; if the editor date is null, equals returns false, which
	// is reported as a change.
	if ( ((DDateProperty)getProperty()).getDate().equals(((DDateEditor)pe).getDate()) ) {
	    return false;	// no change
	}

	return true;
    }


    /**
     * Called whenever a component produces an interaction event.
     */
    public void interactionPerformed(DStandardInteractionEvent sie) {

	int type;

	type = sie.getType();

	// event types 0 and 3 finish editing, all others cancel it
	if ( type == 0 || type == 3 ) {
	    // Event types 0 and 3 commit, others cancel.
	    stopEditing(getEditor());
	} else {
	    cancelEditing(getEditor());
	}
    }
}
