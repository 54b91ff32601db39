package dino.ant.property;

import dino.ant.DAntProperty;

/**
 * Base for the concrete property types; holds only the name and the editable flag, and leaves the
 * value representation to subclasses.
 */
public abstract class DBaseProperty implements DAntProperty, dino.lang.Comparable {


    /**
     * The name backing this property.
     *
     * @see #getName()
     */
    private String name_;


    /**
     * Whether this property is editable.
     */
    private boolean editable_;


    /**
     * Prevent default constructor from being used.
     */
    private DBaseProperty() {
    }


    /**
     * Initializes this object.
     */
    public DBaseProperty (String name, boolean editable) {
	// The name is stored as given, without a null check, so getName may return null.
	name_ = name;
	editable_ = editable;
    }


    /**
     * Returns the name of this property.
     *
     * @return the name of this property.
     */
    public String getName() {
	return name_;
    }


    /**
     * Marks this property as editable or noneditable.
     *
     * @param editable whether the property can be edited.
     */
    public void setEditable(boolean editable) {
	// This only changes the flag; it does not create any editor on its own.
	editable_ = editable;
    }


    /**
     * @return <code>true</code> if the user should be able to edit
     * this property.
     *
     * @see DAntProperty#isEditable()
     */
    public boolean isEditable() {
	return editable_;
    }


    /**
     * Subclasses return a wrapper or a copy of their value, so callers cannot change the stored
     * state through it.
     */
    public abstract Object getValue();


    /**
     * Orders by the text of the value; subclasses with an order of their own override it.
     */
    public int compareTo(Object o) {
	return String.valueOf(getValue()).compareTo(String.valueOf(((DAntProperty)o).getValue()));
    }
}
