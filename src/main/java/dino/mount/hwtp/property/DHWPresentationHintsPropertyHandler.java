/*
 * Plugs PresentationHints properties into the generic property framework: it creates the free-text
 * combo box editor and a string viewer, reads the edited property back, and decides whether an
 * edit changed anything. It must cope with the editor returning null for blank input, which it
 * passes on as the edited property and reports as a change. Interaction events of types 0 and 3
 * commit, and all other types cancel.
 */
package dino.mount.hwtp.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

/** Handler for PresentationHints Properties
 * 
 */


public class DHWPresentationHintsPropertyHandler extends DAntPropertyHandler implements DStandardInteractListener {

    /** empty constructor needed for reflections
     */
    public DHWPresentationHintsPropertyHandler() {
    }

    /** Constructor
     * @param property the property to be handled
     */
    public DHWPresentationHintsPropertyHandler(DHWPresentationHintsProperty property) {
        super(property);
    }

    /** create editor component togehter with internas fro managing the editor
     * @return the editor
     */
    protected DAntPropertyEditor createEditor() {
        // Casts the held property, so only DHWPresentationHintsProperty instances can be edited
        // here.
        return new DHWPresentationHintsEditor((DHWPresentationHintsProperty)getProperty());
    }

    /** create viewer for this property
     * @return a viewer Component
     */
    protected Component createViewComponent() {
        // Shows an empty viewer when no property is held.
        if (getProperty()==null)
        {
            return new DStringViewer("");
        }
        String view = ((DHWPresentationHintsProperty)getProperty()).toString();
        return new DStringViewer(view);
    }

    /** get a property from the editor
     * @param editor the editor to get a property representation from
     * @return a property representation of the value that was entered into that editor
     */
    public DAntProperty getEditedProperty(DAntPropertyEditor editor) {
        // May return null when the editor's text is blank.
        return ((DHWPresentationHintsEditor)editor).getValue();
    }

    /** check if a property was changed by an editor
     * @param property the property to check
     * @param editor the editor for this property
     * @return true if changed, false if not
     */
    public boolean hasChanged(DAntProperty property,DAntPropertyEditor editor) {
        return propertyHasChanged((DHWPresentationHintsProperty)property,(DHWPresentationHintsEditor)editor);
    }

    /** check if a given property has changed using the present state of an editor
     * @param property
     * @param editor
     * @return true when changed, false when editor state did not change the property
     */
    public static boolean propertyHasChanged(DHWPresentationHintsProperty property,DHWPresentationHintsEditor editor) {
        // With no original property, the edit is always treated as a change.
        if (property == null) return true;
        DHWPresentationHintsProperty np = editor.getValue();
        // A blank entry gives a null property; it is reported as changed before the string
        // comparison below could dereference it.
        if (np==null) return true;
        String s1 = property.toString();
        String s2 = np.toString();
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
        // Types 0 and 3 stop editing; every other type, known or not, cancels.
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
