package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DBooleanEditor;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

/**
 * This property handler is able to handle
 * <tt>DBooleanProperty</tt>s.
 *
 * @see DBooleanProperty
 */
public class DBooleanPropertyHandler extends DAntPropertyHandler implements DStandardInteractListener {


    /**
     * Initializes this object.
     */
    public DBooleanPropertyHandler(DBooleanProperty prop) {
	super(prop);
    }


    /**
     * @param prop The property this object is a handler for.
     * @see DAntPropertyHandler#DAntPropertyHandler(DAntProperty)
     */
    public DBooleanPropertyHandler(DAntProperty prop) {
	super(prop);
    }


    /**
     * Returns an interactive component that allows to edit the given
     * property.
     *
     * @return <tt>new DBooleanEditor()</tt>
     */
    protected DAntPropertyEditor createEditor() {

	DAntPropertyEditor dpe;

	if (getProperty() == null) {
	    // When there is no property, the editor starts as false; the second argument makes it
	    // interactive.
	    dpe = new DBooleanEditor(false, true);
	} else {
	    dpe = new DBooleanEditor(((DBooleanProperty)getProperty()).getBoolean(), true);
	}
	((DBooleanEditor)dpe).addDStandardInteractListener((DStandardInteractListener)this);

	return dpe;
    }


    /**
     * Returns a component to view the property.
     *
     * @return <tt>new DBooleanEditor()</tt>
     */
    protected Component createViewComponent() {

	if (getProperty() == null) {
	    // The view reuses the editor class with its interactive flag off.
	    return new DBooleanEditor(false, false);
	} else {
	    return new DBooleanEditor(((DBooleanProperty)getProperty()).getBoolean(), false);
	}
    }


    /**
     * Returns a new <tt>DBooleanProperty</tt> object holding
     * the value the user has edited.
     *
     * @param editor <tt>DBooleanEditor</tt> object the value is
     *               requested of.
     */
    public DAntProperty getEditedProperty(DAntPropertyEditor editor) {
	boolean b;

	b = ((DBooleanEditor)editor).getBoolean();

	// The returned property is always marked editable, whatever the flag on the original was.
	return new DBooleanProperty(getPropertyName(), b, true);
    }


    /**
     * Returns <tt>true</tt>, if the user has changed the value of the
     * property being edited
     *
     * @param prop <tt>DBooleanProperty</tt> being displayed.
     * @param pe   <tt>DBooleanEditor</tt> holding the current version
     *             of the property being modified.
     */
    public boolean hasChanged(DAntProperty prop,
			      DAntPropertyEditor pe) {

	// A missing previous property always counts as a change.
	if ( prop == null ) {
	    return true;
	}
	// This compares against getProperty(), not the prop argument, and assumes that property is
	// non-null.
	if ( ((DBooleanProperty)getProperty()).getBoolean()
	     == ((DBooleanEditor)pe).getBoolean() ) {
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
	    // Event types 0 and 3 commit the edit; every other type discards it.
	    stopEditing(getEditor());
	} else {
	    cancelEditing(getEditor());
	}
    }
}
