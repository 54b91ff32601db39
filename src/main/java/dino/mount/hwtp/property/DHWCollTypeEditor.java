/*
 * Shows a CollectionType property as a left-aligned combo box of five fixed collection kinds, and
 * turns the current choice back into a new editable property when asked; stopping, cancelling and
 * interaction requests need no work here.
 */
package dino.mount.hwtp.property;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DInteractable;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/** Editor for the CollectionType property
 * 
 */

public class DHWCollTypeEditor extends JPanel implements DAntPropertyEditor, DInteractable {

    /** the editor that is being wrapped
     */
    protected JComboBox collcombo_;


    /** Constructor
     * @param property the property to be edited
     */
    public DHWCollTypeEditor(DHWCollTypeProperty property) {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// The list is not editable, so setSelectedItem ignores a stored value that is not one of
		// these five, and the first entry, Collection, stays selected.
		collcombo_ = new JComboBox(new String[]{"Collection", "Cluster", "Sequence", "MultiCluster", "AlternativeCluster"});
        collcombo_.setSelectedItem((String)property.getValue());
        this.add(collcombo_);
    }

    /** get the edited property
     */
    public DHWCollTypeProperty getValue() {
        // The result is always named CollectionType and is always editable, whatever the name of
        // the property the editor was opened with.
        return new DHWCollTypeProperty("CollectionType", (String)collcombo_.getSelectedItem(), true);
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
