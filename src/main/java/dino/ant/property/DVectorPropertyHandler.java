/*
 * Shows a vector property read-only as a vertical stack, asking DAntPropertyHandlerFactory for a
 * handler per element and adding that handler's view component. Editing is not supported:
 * createEditor and getEditedProperty return null and hasChanged is false, though
 * interactionPerformed still forwards stop or cancel for getEditor().
 */
package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.DAntPropertyHandlerFactory;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class DVectorPropertyHandler extends DAntPropertyHandler implements DStandardInteractListener
{
	public DVectorPropertyHandler(DVectorProperty property) {
		super(property);
	}

	public DVectorPropertyHandler(DAntProperty property) {
		super(property);
	}


	protected DAntPropertyEditor createEditor() {
		return null;
	}


	protected Component createViewComponent() 
	{
		JPanel panel = new JPanel();
		DVectorProperty property = (DVectorProperty)getProperty();
		int property_count = property.size();
		
		// Y_AXIS stacks the element views top to bottom in vector order.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		for (int count = 0; count < property_count; count++)
		{
			// A ClassCastException for one element is printed and that element is skipped, so the
			// remaining views still appear.
			try{
				DAntPropertyHandler hndl = DAntPropertyHandlerFactory.getPropertyHandler(property.elementAt(count));
				panel.add(hndl.getViewComponent());
				
			} catch(ClassCastException e) {
				e.printStackTrace();
			}
		}
		
		return panel;
	}


	public DAntProperty getEditedProperty(DAntPropertyEditor editor) {
		return null;
	}


	public boolean hasChanged(DAntProperty property, DAntPropertyEditor editor) {
		return false;
	}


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
