/*
 * Connects CollectionType properties to the generic property framework: it builds the combo box
 * editor and a string viewer, and it reads the edited value back from the editor. Change detection
 * compares the string form of the held property with that of a property freshly built from the
 * editor's selection. Interaction events of types 0 and 3 commit the edit through stopEditing, and
 * every other type cancels it.
 */
package dino.mount.hwtp.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

/** Handler for CollectionType Properties
 * 
 */


public class DHWCollTypePropertyHandler extends DAntPropertyHandler implements DStandardInteractListener {

    /** empty constructor needed for reflections
     */
    public DHWCollTypePropertyHandler() {
    }

    /** Constructor
     * @param property the property to be handled
     */
    public DHWCollTypePropertyHandler(DHWCollTypeProperty property) {
        super(property);
    }

    /** create editor component togehter with internas fro managing the editor
     * @return the editor
     */
    protected DAntPropertyEditor createEditor() {
        // The held property must be a DHWCollTypeProperty, or the cast fails.
        return new DHWCollTypeEditor((DHWCollTypeProperty)getProperty());
    }

    /** create viewer for this property
     * @return a viewer Component
     */
    protected Component createViewComponent() {
        // With no property set, the viewer shows an empty string.
        if (getProperty()==null)
        {
            return new DStringViewer("");
        }
        String view = ((DHWCollTypeProperty)getProperty()).toString();
        return new DStringViewer(view);
    }

    /** get a property from the editor
     * @param editor the editor to get a property representation from
     * @return a property representation of the value that was entered into that editor
     */
    public DAntProperty getEditedProperty(DAntPropertyEditor editor) {
        return ((DHWCollTypeEditor)editor).getValue();
    }

    /** check if a property was changed by an editor
     * @param property the property to check
     * @param editor the editor for this property
     * @return true if changed, false if not
     */
    public boolean hasChanged(DAntProperty property,DAntPropertyEditor editor) {
        return propertyHasChanged((DHWCollTypeProperty)property,(DHWCollTypeEditor)editor);
    }

    /** check if a given property has changed using the present state of an editor
     * @param property
     * @param editor
     * @return true when changed, false when editor state did not change the property
     */
    public static boolean propertyHasChanged(DHWCollTypeProperty property,DHWCollTypeEditor editor) {
        // A missing original always counts as a change.
        if (property == null) return true;
        String s1 = property.toString();
        // Only the toString forms are compared, so any attribute that toString leaves out cannot
        // register as a change.
        String s2 = editor.getValue().toString();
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
        switch(event.getType())
        {
        // Types 0 and 3 share the commit path; any other type, including an unknown one, cancels
        // the edit.
        case 0:
        case 3:
            stopEditing(getEditor());
            break;
        default:
            cancelEditing(getEditor());
        }
    }
}
