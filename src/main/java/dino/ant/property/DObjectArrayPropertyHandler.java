/*
 * Shows a property as read-only text: the view is a DStringViewer over the property's toString(),
 * while no editor is created, getEditedProperty returns null, hasChanged returns false and
 * interaction events are ignored.
 */
package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

public class DObjectArrayPropertyHandler extends DAntPropertyHandler implements DStandardInteractListener
{
	public DObjectArrayPropertyHandler(DObjectArrayProperty property) {
		super(property);
	}

	public DObjectArrayPropertyHandler(DAntProperty property) {
		super(property);
	}


	protected DAntPropertyEditor createEditor() {
		return null;
	}


	protected Component createViewComponent() {
		// The unchecked cast requires the wrapped property to be a DObjectArrayProperty, including
		// when the handler was built through the DAntProperty constructor.
		return new DStringViewer(((DObjectArrayProperty)getProperty()).toString());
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
