/*
 * Holds the CollectionType value as a plain string property and exposes it for transfer as a
 * one-element array.
 */
package dino.mount.hwtp.property;

import dino.ant.property.DStringProperty;

/** An object oriented wrapper for the CollectionType property
 *
 * Basically only a stub for the property itself
 *
 */

public class DHWCollTypeProperty extends DStringProperty implements DHWPropertyIfc {

    /** Construct an empty property
     */
    public DHWCollTypeProperty() {
        super("<undef>", "", true);
    }

    /** Construct a property
     * @param name the name of the property
     * @param value a string representing the collection kind
     */
    public DHWCollTypeProperty(String name, String value) {
        // A property built from only a name and a value is not editable.
        this(name, value, false);
    }

    /** Copy constructor
     */
    public DHWCollTypeProperty(DHWCollTypeProperty property) {
        // Goes through the two-argument constructor, so the copy is never editable, even when the
        // source is.
        this(property.getName(), (String)property.getValue());
    }

    /** Construct a property
     * @param name the name of the property
     * @param value a string representing the collection kind
     * @param editable can property be edited
     */
    public DHWCollTypeProperty(String name, String value, boolean editable) {
        super(name, value, editable);
    }

    /** make property transportable to htwp via protocol channel
     * @return the string array representing this property
     */
    public String[] toHWTP() {
        String[] answer = new String[1];
        // The single element is whatever toString yields for this property.
        answer[0] = toString();
        return answer;
    }

    
}
