package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DIntEditor;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

/**
 * This property handler is able to handle
 * <tt>DIntProperty</tt>s.
 *
 * @see DIntProperty
 */
public class DIntPropertyHandler extends DAntPropertyHandler implements DStandardInteractListener {


    /**
     * Initializes this object.
     */
    public DIntPropertyHandler(DIntProperty prop) {
	super(prop);
    }


    /**
     * @param prop The property this object is a handler for.
     * @see DAntPropertyHandler#DAntPropertyHandler(DAntProperty)
     */
    public DIntPropertyHandler(DAntProperty prop) {
	super(prop);
    }


    /**
     * Returns an interactive component that allows to edit the given
     * property.
     *
     * @return <tt>new DIntEditor()</tt>
     */
    protected DAntPropertyEditor createEditor() {

	DAntPropertyEditor dpe;

	if ( getProperty() == null ) {
	    // A missing property starts the editor at 0.
	    dpe = new DIntEditor(0);
	} else {
	    dpe = new DIntEditor(((DIntProperty)getProperty()).getInt());
	}
	((DIntEditor)dpe).addDStandardInteractListener((DStandardInteractListener)this);

	return dpe;
    }


    /**
     * Returns a component to view the property.
     *
     * @return <tt>new DStringViewer(Integer.toString(DIntProperty.getInt()))</tt>
     */
    protected Component createViewComponent() {

	if ( getProperty() == null ) {
	    return new DStringViewer("");
	} else {
	    return new DStringViewer(Integer.toString(((DIntProperty)getProperty()).getInt()));
	}
    }


    /**
     * Returns a new <tt>DIntProperty</tt> object holding
     * the value being edited.
     *
     * @param pe DIntEditor the value is requested of.
     * @return <tt>null</tt> if the editor's value is unset.<br>
     *         <tt>new DIntProperty(int)</tt> otherwise.
     */
    public DAntProperty getEditedProperty(DAntPropertyEditor pe) {

	int i;

	// An unset editor means the value was cleared, so no property is produced.
	if ( ((DIntEditor)pe).isUnset() )
	    return null;

	i = ((DIntEditor)pe).getInt();

	return new DIntProperty(getPropertyName(), i, true);
    }


    /**
     * Returns <tt>true</tt>, if the edited and the displayed value
     * differ or if no property was set previously.
     *
     * @return <tt>true</tt>, if the edited and the displayed value
     *         differ or if no property was set previously.<br>
     *         <tt>false</tt> otherwise.
     */
    public boolean hasChanged(DAntProperty prop, DAntPropertyEditor pe) {

	// Unset counts as a change only if a value existed before.
	if ( ((DIntEditor)pe).isUnset() ) {

	    if ( prop == null ) {
		return false;	// no change
	    } else {
		return true;	// user unset property value
	    }
	}
	if ( prop == null )
	    return true;	// user set property value

	// Reads getProperty() rather than the prop argument, assuming both refer to the same property.
	if ( ((DIntProperty)getProperty()).getInt()
	     == ((DIntEditor)pe).getInt() ) {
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
