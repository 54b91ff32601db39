/*
 * Lets a single-string property be viewed and edited: the editor starts from the current string,
 * or an empty one when there is no property, and reports confirm or cancel events back to
 * interactionPerformed. getEditedProperty wraps a non-empty result in a new tagged
 * DStringProperty.
 */
package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DStringEditor;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

public class DStringPropertyHandler extends DAntPropertyHandler implements DStandardInteractListener
{
	public DStringPropertyHandler(DStringProperty property) {
		super(property);
	}

	public DStringPropertyHandler(DAntProperty property) {
		super(property);
	}


	protected DAntPropertyEditor createEditor()
	{
		DStringEditor string_editor = null;
		
		if (getProperty() == null)
			string_editor = new DStringEditor("");
		else
			string_editor = new DStringEditor((String)((DStringProperty)getProperty()).getValue());

		string_editor.addDStandardInteractListener(this);
		
		return string_editor;
	}

	
	protected Component createViewComponent()
	{
		if (getProperty() == null)
			return new DStringViewer("");
		else
			return new DStringViewer((String)((DStringProperty)getProperty()).getValue());
	}

	
	public DAntProperty getEditedProperty(DAntPropertyEditor editor)
	{
		String string = ((DStringEditor)editor).getString();
		
		// An empty or null edit yields null rather than a property holding an empty string.
		if ((string == null)||(string.length() <= 0))
			return null;

		return new DStringProperty(getPropertyName(), string, true);
	}

	
	public boolean hasChanged(DAntProperty property, DAntPropertyEditor editor)
	{
		// Unlike the view and the editor, this compares against the property argument, not
		// getProperty().
		if (property == null)
		{
			// With no property, any non-null editor text counts as a change, even an empty one.
			if (((DStringEditor)editor).getString() == null)
				return false;
			else
				return true;
		}
		else
		{
			// A stored "abc" with editor text "abc" gives false; "abd" or a null editor text gives
			// true.
			if (((DStringProperty)property).getValue().equals(((DStringEditor)editor).getString()))
				return false;
			else
				return true;
		}
	}

		
	/*============================================== DStandardInteractListener implementation ===*/
	
	public void interactionPerformed(DStandardInteractionEvent event)
	{
		int type = event.getType();
		
		// types 0 and 3 confirm the edit, every other type cancels it
		if ((type == 0)||(type == 3))
			stopEditing(getEditor());
		else
			cancelEditing(getEditor());
	}
}
