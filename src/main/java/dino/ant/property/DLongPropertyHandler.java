package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DLongEditor;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

/**
 * This property handler is able to handle
 * <tt>DLongProperty</tt>s.
 *
 * @see DLongProperty
 */
public class DLongPropertyHandler extends DAntPropertyHandler implements DStandardInteractListener {


    /**
     * Initializes this object.
     */
    public DLongPropertyHandler(DLongProperty prop) {
        super(prop);
    }


    /**
     * Initializes this object.
     *
     * @param prop Property this object is to handle.
     */
    public DLongPropertyHandler(DAntProperty prop) {
        super(prop);
    }


    /**
     * Returns an interactive component that allows a user to edit an
     * existing property.
     *
     * @return <tt>new DLongEditor()</tt>
     */
    protected DAntPropertyEditor createEditor() {
        DAntPropertyEditor dpe;

        // A missing property starts the editor at 0.
        if ( getProperty() == null )
            dpe = new DLongEditor(0);
        else
            dpe = new DLongEditor(((DLongProperty)getProperty()).getLong());
        ((DLongEditor)dpe).addDStandardInteractListener((DStandardInteractListener)this);

        return dpe;
    }


    /**
     * Returns a component to view the property.
     *
     * @return <tt>new DStringViewer(Long.toString(DLongProperty.getLong()))</tt>
     */
    protected Component createViewComponent() {
        // Also requires a non-null property.
        return new DStringViewer(Long.toString(((DLongProperty)getProperty()).getLong()));
    }


    /**
     * getEditedProperty tries to obtain a new DLongProperty instance
     * from the user selection through the editor given.
     *
     * @param pe DAntPropertyEditor the value is requested of.
     * @return a new DLongProperty holding the edited value, or
     *         <tt>null</tt> if the editor's value is unset.
     */
    public DAntProperty getEditedProperty(DAntPropertyEditor pe) {

	long l;

	// An unset editor yields null instead of a property.
	if ( ((DLongEditor)pe).isUnset() )
	    return null;

	l = ((DLongEditor)pe).getLong();

	return new DLongProperty(getPropertyName(), l, true);
    }


    /**
     * hasChanged checks if the user changed the property initially
     * set.
     *
     * @param prop Property in DAntAttribute.
     * @param pe   DAntPropertyEditor handling the property.
     * @return true if the user changed the property.
     */
    public boolean hasChanged(DAntProperty prop, DAntPropertyEditor pe) {

	// Unset counts as a change only if a value existed before.
	if ( ((DLongEditor)pe).isUnset() ) {

	    if ( prop == null ) {
		return false;	// no change
	    } else {
		return true;	// user unset property value
	    }
	}

	if ( prop == null ) {
	    return true;	// user set a new property value
	}

	// Compares against getProperty().
	if ( ((DLongProperty)getProperty()).getLong()
	     == ((DLongEditor)pe).getLong() ) {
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
