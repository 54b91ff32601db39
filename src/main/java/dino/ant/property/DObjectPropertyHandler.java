/*
 * Displays a DObjectProperty as read-only text through a DStringViewer built from its toString();
 * editing is not supported, as createEditor and getEditedProperty return null, hasChanged reports
 * no change and interaction events are ignored.
 */
package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

public class DObjectPropertyHandler extends DAntPropertyHandler implements DStandardInteractListener
{
	public DObjectPropertyHandler(DObjectProperty property) {
		super(property);
	}

	public DObjectPropertyHandler(DAntProperty property) {
		super(property);
	}


	protected DAntPropertyEditor createEditor() {
		return null;
	}


	protected Component createViewComponent() {
		// The cast requires getProperty() to be a DObjectProperty even when the DAntProperty
		// constructor was used.
		return new DStringViewer(((DObjectProperty)getProperty()).toString());
	}


	public DAntProperty getEditedProperty(DAntPropertyEditor editor) {
		return null;
	}


	public boolean hasChanged(DAntProperty property, DAntPropertyEditor editor) {
		return false;
	}


	public void interactionPerformed(DStandardInteractionEvent event)
	{
	}

	
}
