/*
 * Edits the PresentationHints property through an editable combo box. The box offers three
 * suggested values but also accepts free text. It builds a new PresentationHints property from the
 * current entry, or returns null when that entry is blank.
 */
package dino.mount.hwtp.property;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DInteractable;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/** Editor for the presentationHints Property 
 * 
 */

public class DHWPresentationHintsEditor extends JPanel implements DAntPropertyEditor, DInteractable {

    /** the editor that is being wrapped
     */
    protected JComboBox collcombo_;


    /** Constructor
     * @param property the property to be edited
     */
    public DHWPresentationHintsEditor(DHWPresentationHintsProperty property) {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		collcombo_ = new JComboBox(new String[] { "CollectionHead", "FullCollectionHead", "Hidden"});
		// The box is editable, so setSelectedItem keeps a stored value even when it is not among
		// the suggestions, and typed text becomes the selected item.
		collcombo_.setEditable(true);
        collcombo_.setSelectedItem((String)property.getValue());
        this.add(collcombo_);
    }

    /** get the edited property, or null when the entered text is blank
     */
    public DHWPresentationHintsProperty getValue() {
        // Whitespace-only input such as "  " counts as blank and yields null, which the handler
        // reports as a change.
        if ("".equals(((String)collcombo_.getSelectedItem()).trim()))
        {
            return null;
        }
        else
        {
            return new DHWPresentationHintsProperty("PresentationHints", (String)collcombo_.getSelectedItem(), true);
        }
    }

    /** get the editiing component
     * is just the property editor
     */
    public Component getEditComponent() { return this; }

    /** stop editing; always succeeds
     */
    public boolean stopEditing() { return true;}

    public void cancelEditing() {}

    /** Implement <code>DInteractable</code>: accept all interaction requests
     */
    public boolean interact(int type, Object event) {
        return true;
    }
}
