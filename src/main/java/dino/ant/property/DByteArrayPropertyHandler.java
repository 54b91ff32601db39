package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DByteArrayViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

/**
 * This property handler deals with
 * <tt>DByteArrayProperty</tt> objects.
 */
public class DByteArrayPropertyHandler extends DAntPropertyHandler implements DStandardInteractListener {


    /**
     * Handler for a read-only property: there is no editor, and the edited property is always the
     * original.
     */
    public DByteArrayPropertyHandler(DByteArrayProperty prop) {
	super(prop);
    }


    public DByteArrayPropertyHandler(DAntProperty prop) {
	super(prop);
    }


    /**
     * The byte array cannot be edited via a GUI. Therefore this
     * method returns <tt>null</tt>.
     *
     * @return <tt>null</tt>
     */
    protected DAntPropertyEditor createEditor() {
	return null;
    }


    /**
     * Returns a component able to represent a <tt>DByteArrayProperty</tt>.
     *
     * @return a <tt>DByteArrayViewer</tt> object.
     */
    protected Component createViewComponent() {
	// The viewer receives a copy from getValue, so it cannot change the stored bytes.
	return new DByteArrayViewer((byte[])((DByteArrayProperty)getProperty()).getValue());
    }


    /**
     * Returns this object's property, since modifications are not
     * possible.
     *
     * @param de editor the value is requested of.
     * @return the property provided at construction time.
     */
    public DAntProperty getEditedProperty(DAntPropertyEditor de) {
	// Returns the original property, so nothing is ever written back from this handler.
	return getProperty();
    }


    /**
     * Since property editing is not possible with this
     * class, this method returns always <tt>false</tt>.
     *
     * @return <tt>false</tt>
     */
    public boolean hasChanged(DAntProperty prop, DAntPropertyEditor pe) {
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
	    // Event types 0 and 3 commit, everything else cancels; with no editor, getEditor
	    // presumably yields nothing to act on.
	    stopEditing(getEditor());
	} else {
	    cancelEditing(getEditor());
	}
    }
}
