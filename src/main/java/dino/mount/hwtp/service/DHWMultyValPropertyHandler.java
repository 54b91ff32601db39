/*
 * Edits a multi-valued property through a list of child handlers, each of which holds one value.
 * It supports DStringArrayProperty, whose children are DStringPropertyHandlers, and
 * DHWTitleProperty, whose children are DHWTitleEntryPropertyHandlers supplying a language and a
 * title. getEditedProperty gathers the children's edited values into a new property with the
 * original name, and hasChanged compares those values with the current property. The editor
 * argument is ignored in both; values come only from children registered through
 * insertPropertyHandler.
 */
package dino.mount.hwtp.service;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.DStringArrayProperty;
import dino.ant.property.DStringProperty;
import dino.ant.property.DStringPropertyHandler;
import dino.ant.property.gui.DStringEditor;
import dino.mount.hwtp.property.DHWTitleEntryProperty;
import dino.mount.hwtp.property.DHWTitleEntryPropertyHandler;
import dino.mount.hwtp.property.DHWTitleProperty;
import dino.util.DStringComparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import java.awt.Component;

public class DHWMultyValPropertyHandler extends DAntPropertyHandler

{
	/**
	 * Child handlers in display order; their class must match the property type, or the casts in
	 * getEditedProperty and hasChanged throw ClassCastException.
	 */
	private Vector all_propertie_handlers_;

	public DHWMultyValPropertyHandler(DAntProperty property)

	{
		super(property);
		// force creation of edit component
		getEditComponent();
		// The child list starts empty; handlers are added later through insertPropertyHandler.
		all_propertie_handlers_ = new Vector();
	}

	// DAntPropertyHandler
	protected DAntPropertyEditor createEditor()

	{
		// A single string editor with empty starting text; the values that are actually edited
		// come from the child handlers.
		return (new DStringEditor(""));
	}

	// DAntPropertyHandler
	protected Component createViewComponent()

	{
		return (null);
	}

	public DAntProperty getEditedProperty(DAntPropertyEditor editor)

	{
		// Children whose edited property is null are skipped, so the result can hold fewer values
		// than there are children.
		if (getProperty() instanceof DStringArrayProperty)
		{
			Object[] all_handlers = all_propertie_handlers_.toArray();
			Vector all_strings = new Vector();
			for (int i = 0; i < all_handlers.length; i++)
			{
				DStringProperty edit_prop = (DStringProperty) ((DStringPropertyHandler) all_handlers[i]).getEditedProperty();
				if (edit_prop != null)
				{
					all_strings.add(edit_prop.getString());
				}
			}

			String[] str_ar = new String[all_strings.size()];
			all_strings.toArray(str_ar);
			DStringArrayProperty str_array = new DStringArrayProperty(getProperty().getName(), str_ar, true);
			return (str_array);
		}
		else if (getProperty() instanceof DHWTitleProperty)
		{

			Object[] all_handlers = all_propertie_handlers_.toArray();
			Vector all_strings = new Vector();
			for (int i = 0; i < all_handlers.length; i++)
			{
				DHWTitleEntryProperty edit_prop = (DHWTitleEntryProperty) ((DHWTitleEntryPropertyHandler) all_handlers[i]).getEditedProperty();
				if (edit_prop != null)
				{
					// Each entry is encoded as language, colon, title; for example, language en
					// with title Home becomes "en:Home".
					all_strings.add(new StringBuffer(String.valueOf(edit_prop.getLanguage())).append(":").append(edit_prop.getTitle()).toString());
				}
			}

			String[] str_ar = new String[all_strings.size()];
			all_strings.toArray(str_ar);
			DHWTitleProperty title_prop = new DHWTitleProperty(getProperty().getName(), str_ar, true);
			return (title_prop);
		}
		else
		{
			// Any other property type is rejected here, whereas hasChanged simply reports such a
			// property as unchanged.
			throw new IllegalArgumentException(new StringBuffer("property is not supported: ").append(getProperty()).toString());
		}

	}

	// DAntPropertyHandler
	public boolean hasChanged(DAntProperty property, DAntPropertyEditor editor)

	{
		// Returns true when the counts differ, a child has no value, or a child value cannot be
		// matched; for example, stored {"a","b"} with children "b","a" gives false, but children
		// "a","a" fail on the second remove and give true.
		if (getProperty() instanceof DStringArrayProperty)
		{
			String[] all_strings = ((DStringArrayProperty) getProperty()).getStrings();
			Object[] all_handlers = all_propertie_handlers_.toArray();

			if (all_strings.length != all_handlers.length)

				return (true);

			// Equality of values is decided by DStringComparator's comparator, not by
			// String.equals.
			Set all_strings_set = new TreeSet(DStringComparator.getComparator());
			for (int i = 0; i < all_strings.length; i++)

				all_strings_set.add(all_strings[i]);

			for (int i = 0; i < all_handlers.length; i++)
			{
				DStringProperty edit_prop = (DStringProperty) ((DStringPropertyHandler) all_handlers[i]).getEditedProperty();
				if (edit_prop == null)

					return (true);

				if (!all_strings_set.remove(edit_prop.getString()))

					return (true);
			}

			if (all_strings_set.size() == 0)

				return (false);

			return (true);
		}
		else if (getProperty() instanceof DHWTitleProperty)
		{
			// Each child removes its language from the title map, and the title it removed must
			// equal the child's title; a language repeated among the children finds nothing on its
			// second removal and reports a change.
			Map all_titles = ((DHWTitleProperty) getProperty()).getTitleMap();
			Object[] all_handlers = all_propertie_handlers_.toArray();

			if (all_titles.size() != all_handlers.length)

				return (true);

			for (int i = 0; i < all_handlers.length; i++)
			{
				DHWTitleEntryProperty edit_prop = (DHWTitleEntryProperty) ((DHWTitleEntryPropertyHandler) all_handlers[i]).getEditedProperty();
				if (edit_prop == null)

					return (true);

				Object obj = all_titles.remove(edit_prop.getLanguage());
				if (obj == null || !obj.equals(edit_prop.getTitle()))

					return (true);
			}

			if (all_titles.size() == 0)

				return (false);

			return (true);
		}
		else
		{
			return (false);
		}

	}

	/**
	 * Inserting shifts the handlers at and after the index one place later, so the index must lie
	 * between 0 and the current count.
	 */
	public void insertPropertyHandler(int index, DAntPropertyHandler property_handler)

	{
		all_propertie_handlers_.insertElementAt(property_handler, index);
	}

	public DAntPropertyHandler getPropertyHandlerAt(int index)

	{
		return ((DAntPropertyHandler) all_propertie_handlers_.get(index));
	}

	public void removePropertyHandlerAt(int index)

	{
		all_propertie_handlers_.remove(index);
	}
}
