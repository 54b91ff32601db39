/*
 * Lets a string-array property be viewed and edited: the editor is seeded with a copy of the
 * current strings and registers this handler, whose interactionPerformed then stops or cancels
 * editing. On stop, getEditedProperty turns the editor's strings into a new tagged property, and
 * hasChanged compares them with the current ones.
 */
package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DStringArrayEditor;
import dino.ant.property.gui.DStringArrayViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;
import java.util.Arrays;

public class DStringArrayPropertyHandler  extends DAntPropertyHandler implements DStandardInteractListener
{
	public DStringArrayPropertyHandler(DStringArrayProperty property)
	{
		super(property);
	}


	@Override
	protected DAntPropertyEditor createEditor()
	{
		DStringArrayEditor editor = null;
		
		// A missing property starts the editor empty instead of failing on the cast.
		if (getProperty() == null)
			editor = new DStringArrayEditor(new String[0]);
		else
			editor = new DStringArrayEditor(((DStringArrayProperty)getProperty()).getStrings());
		
		editor.addDStandardInteractListener(this);
		
		return editor;
	}


	@Override
	protected Component createViewComponent()
	{
		if (getProperty() == null)
			return new DStringArrayViewer(new String[0]);

		else
			return new DStringArrayViewer(((DStringArrayProperty)getProperty()).getStrings());
	}


	@Override
	public DAntProperty getEditedProperty(DAntPropertyEditor editor)
	{
		String[] values = ((DStringArrayEditor)editor).getStrings();
	
		// An empty or null edit produces no property rather than an empty one.
		if ((values == null)||(values.length <= 0))
			return null;
		
		return new DStringArrayProperty(getPropertyName(), values, true);
	}


	@Override
	public boolean hasChanged(DAntProperty property, DAntPropertyEditor editor) 
	{
		// The property argument is unused; the comparison is always against getProperty().
		if (getProperty() == null)
		{
			if (((DStringArrayEditor)editor).getStrings().length <= 0)
				return false;
			else
				return true;
		}
		
		// Arrays.equals compares length and each element in order, so reordering the same strings
		// counts as a change.
		if (!Arrays.equals(((DStringArrayProperty)getProperty()).getStrings(), ((DStringArrayEditor)editor).getStrings()))
			return true;
		else
			return false;
	}


	@Override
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
