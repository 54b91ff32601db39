/*
 * Holds the PresentationHints value as a plain string property and exposes it for transfer as a
 * one-element array holding its toString form.
 */
package dino.mount.hwtp.property;

import dino.ant.property.DStringProperty;

/** An object oriented wrapper for the PresentationHintsProperty
 *
 * Basically only a stub for the property itself
 *
 */

public class DHWPresentationHintsProperty extends DStringProperty implements DHWPropertyIfc {

    /** Construct an empty property
     */
    public DHWPresentationHintsProperty() {
        // Placeholder property: the name is <undef>, the value is empty and the property is
        // editable.
        super("<undef>", "", true);
    }

    /** Construct a property
     * @param name the name of the property
     * @param value a string representing the presentation hints
     */
    public DHWPresentationHintsProperty(String name, String value) {
        // Without an explicit flag, the property is not editable.
        this(name, value, false);
    }

    /** Copy constructor
     */
    public DHWPresentationHintsProperty(DHWPresentationHintsProperty property) {
        // Uses the two-argument constructor, so the copy is never editable, regardless of the
        // source.
        this(property.getName(), (String)property.getValue());
    }

    /** Construct a property
     * @param name the name of the property
     * @param value a string representing the presentation hints
     * @param editable can property be edited
     */
    public DHWPresentationHintsProperty(String name, String value, boolean editable) {
        super(name, value, editable);
    }

    /** make property transportable to htwp via protocol channel
     * @return the string array representing this property
     */
    public String[] toHWTP() {
        String[] answer = new String[1];
        // Uses the same single-string transfer form as the other HW properties.
        answer[0] = toString();
        return answer;
    }

    
}
