/*
 * Supplies an AWT component for editing a property and lets a caller stop or cancel editing.
 */
package dino.ant;

import java.awt.Component;

public interface DAntPropertyEditor {
	Component getEditComponent();
	boolean stopEditing();
	void cancelEditing();
}
