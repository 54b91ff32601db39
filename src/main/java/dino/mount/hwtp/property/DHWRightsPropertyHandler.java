/*
 * Connects rights properties to the generic property framework, using a DHWRightsWizard as the
 * editor and a string viewer for display. The persistence object must be supplied through
 * setHWDBAccess before an editor is created, because createEditor hands its database to the
 * wizard. Edits are detected by comparing the string form of the held property with that of the
 * wizard's current rights. Interaction events of types 0 and 3 commit, while all others cancel.
 */
package dino.mount.hwtp.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.awt.Component;

/** Handler for rights Properties
 * 
 */

public class DHWRightsPropertyHandler extends DAntPropertyHandler 
										implements DStandardInteractListener
{

	/** database access used when creating the editor
	*/
	private DHWTPAntPersistence hw_db_access_;

    /** empty constructor needed for reflections
     */
    public DHWRightsPropertyHandler() {
    }

    /** Constructor
     * @param property the property to be handled
     */
    public DHWRightsPropertyHandler(DHWRightsProperty property) {
        super(property);
    }

	/** set hook to access database again
	* @param hw_db_access the DataBase access
	*/
	public void setHWDBAccess(DHWTPAntPersistence hw_db_access) {
		// Stored for later use by createEditor; the no-argument constructor leaves it null.
		hw_db_access_ = hw_db_access;
	}

    /** create editor component togehter with internas fro managing the editor
     * @return the editor
     */
    protected DAntPropertyEditor createEditor() {
        // Throws NullPointerException if setHWDBAccess was not called first.
        return new DHWRightsWizard((DHWRightsProperty)getProperty(), hw_db_access_.getHWDataBase());
    }

    /** create viewer for this property
     * @return a viewer Component
     */
    protected Component createViewComponent() {
        // Shows an empty viewer when no property is held, and otherwise the stored rights string.
        if (getProperty()==null)
		{
			return new DStringViewer("");
		}
        String view = ((DHWRightsProperty)getProperty()).toString();
        return new DStringViewer(view);
    }

    /** get a property from the editor
     * @param editor the editor to get a property representation from
     * @return a property representation of the value that was entered into that editor
     */
    public DAntProperty getEditedProperty(DAntPropertyEditor editor) {
        return ((DHWRightsWizard)editor).getRights();
    }

    /** check if a property was changed by an editor
     * @param property the property to check
     * @param editor the editor for this property
     * @return true if changed, false if not
     */
    public boolean hasChanged(DAntProperty property,DAntPropertyEditor editor) {
        return propertyHasChanged((DHWRightsProperty)property,(DHWRightsWizard)editor);
    }

    /** check if a given property has changed using the present state of an editor
     * @param property
     * @param editor
     * @return true when changed, false when editor state did not change the property
     */
    public static boolean propertyHasChanged(DHWRightsProperty property,DHWRightsWizard editor) {
        // A missing original always counts as a change.
        if (property == null) return true;
        String s1 = property.toString();
		// Compares string forms rather than DHWRightsProperty.equals, so two strings holding the
		// same rights in a different order still count as a change.
		String s2 = editor.getRights().toString();
        if (s1.equals(s2))
        {
			return false;
		}
		else
		{
			return true;
		}
    }
	
    /** accept an interactionEvent
     * @param event the event this service posted
     */
    public void interactionPerformed(DStandardInteractionEvent event) {
		// Types 0 and 3 stop editing; any other type cancels.
		switch(event.getType())
		{
		case 0:
		case 3:
	        stopEditing(getEditor());
			break;
		default:
	        cancelEditing(getEditor());
		}
    }
}
