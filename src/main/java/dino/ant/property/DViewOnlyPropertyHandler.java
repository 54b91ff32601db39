package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;

import java.awt.Component;

/**
 * Wraps a given fixed component as the view; no editing.
 */
public class DViewOnlyPropertyHandler extends DAntPropertyHandler
{
	Component viewer_;

	
	/**
	 * <b>DViewOnlyPropertyHandler</b>
	 * <br>public DViewOnlyPropertyHandler(DAntProperty property, Component view_component)
	 * <br>The handler makes sure, that only the static view provided by the view_component remains
	 * visible; no editor is created. 
	 */
	public DViewOnlyPropertyHandler(DAntProperty property, Component view_component)
	{
		super(property);
		
		// A null view is refused at construction time, so createViewComponent never returns null.
		if (view_component == null)
			throw new IllegalArgumentException("view_component is <null>");
			
		viewer_ = view_component;
	}

	
	/***************************************** Create methods *****************************************/

	public Component createViewComponent() {
		// The same component instance is returned on every call.
		return viewer_;
	}
	
	
	public DAntPropertyEditor createEditor() {
		return null;
	}

	

	public DAntProperty getEditedProperty(DAntPropertyEditor editor) {
		return null;
	}

	
	public boolean hasChanged(DAntProperty property, DAntPropertyEditor editor)
	{
		return false;
	}
}
