package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DImageIconViewer;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

/**
 * This property handler deals with
 * <tt>DImageIconProperty</tt> objects.
 */
public class DImageIconPropertyHandler extends DAntPropertyHandler {


    /**
     * Read-only handler; it does not register for interaction events, since no editor is created.
     */
    public DImageIconPropertyHandler(DImageIconProperty prop) {
	super(prop);
    }


    /**
     * @param prop The property this object is a handler for.
     */
    public DImageIconPropertyHandler(DAntProperty prop) {
	super(prop);
    }


    /**
     * The image icon cannot be edited via a GUI. Therefore this
     * method returns <tt>null</tt>.
     *
     * @return <tt>null</tt>
     */
    protected DAntPropertyEditor createEditor() {
	return null;
    }


    /**
     * Returns a component able to represent a <tt>DImageIconProperty</tt>.
     *
     * @return a <tt>DImageIconViewer</tt> object.
     */
    protected Component createViewComponent() {
	// The viewer receives a fresh copy of the image bytes.
	return new DImageIconViewer((byte[])((DImageIconProperty)getProperty()).getValue());
    }


    /**
     * Returns this object's property, since modifications are not
     * possible.
     *
     * @param de editor the value is requested of.
     * @return the property provided at construction time.
     */
    public DAntProperty getEditedProperty(DAntPropertyEditor de) {
	// The original property is returned because the value cannot be modified.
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
	    // Event types 0 and 3 commit, others cancel.
	    stopEditing(getEditor());
	} else {
	    cancelEditing(getEditor());
	}
    }
}
