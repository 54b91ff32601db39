/*
 * Builds a modal Swing dialog in which the user enters the name, title and collection type of a
 * new HW collection, and hands the entered values back as HWAPIStringArray objects. newInstance
 * gets a JDialog from the callback and puts this panel and an OK/Cancel row into it. It then
 * blocks in show() until interact hides the dialog. The table rows come from property handlers
 * supplied by the persistence layer, and the getHW methods read the edited properties back through
 * those same handlers. canceled() reports which button closed the dialog, and dispose() releases
 * its window.
 */
package dino.mount.hwtp;

import com.lormenix.hwapi.HWAPIStringArray;

import dino.ant.DAnt;
import dino.ant.DAntCallback;
import dino.ant.DAntException;
import dino.ant.DAntProperty;
import dino.ant.DAntPropertyHandler;
import dino.ant.DAntStructureObject;
import dino.ant.property.DStringProperty;
import dino.ant.service.DInteractable;
import dino.awt.gui.DStandardJPanel;
import dino.awt.gui.DStandardTablePanel;
import dino.louse.DProperties;
import dino.mount.hwtp.property.DHWTitleEntryProperty;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Implements the dialog for creating a new HW folder / collection.
 */

public class DHWTPNewFolderDialog extends JPanel
implements DInteractable
{
	/**
	 * Title of the new folder dialog.
	 */

	public static final String NEW_FOLDER_TITLE =
		DProperties.getLangString("dlgNewCollTitle");

	/**
	 * Mutable copy of the title. newInstance reads this field instead of the constant, so the text
	 * can be reassigned before a dialog is built.
	 */
	public static String new_folder_title_ = NEW_FOLDER_TITLE;

	/**
	 * Header text of the new folder dialog.
	 */

	public static final String NEW_FOLDER_HEADER =
		DProperties.getLangString("dlgNewCollHeader");

	/**
	 * Mutable copy of the header text; the constructor puts this value, not the constant, into the
	 * label.
	 */
	public static String new_folder_header_ = NEW_FOLDER_HEADER;

	private DAntStructureObject parent_;

	private DAntStructureObject src_;

	private String name_;

	private DAntCallback callback_;

	private DAnt ant_;

	/**
	 * Holds only handlers whose property has an edit component; a handler shown through its view
	 * component is not added.
	 */
	private Vector handlers_;

	private DAntPropertyHandler name_handler_;

	private DAntPropertyHandler title_handler_;

	private DAntPropertyHandler coll_type_handler_;

	/**
	 * The JDialog hosting this panel; interact hides it and dispose releases it.
	 */
	private Dialog parent_dialog_;

	/**
	 * Set by interact and stays false until a button has been pressed.
	 */
	private boolean was_canceled_ = false;

	/**
	 * Constructor
	 * @param parent the dialog this panel is shown in
	 */


	public DHWTPNewFolderDialog(JDialog parent,
								DAntStructureObject parent_object,
								DAntStructureObject src_object,
								String name,
								DAntCallback callback,
								DHWTPAntPersistence persistence)
		
	{
		super();

		setLayout(new BorderLayout(8,8));

		add(new JLabel(new_folder_header_), BorderLayout.NORTH);
		parent_dialog_ = parent;
		handlers_ = new Vector();
		// Spaces in the requested name become underscores before the table of properties is built
		// and placed in the center.
		add(createSettableComponent(name.replace(' ','_'), parent_object,
									persistence),
			BorderLayout.CENTER);
	}

	/**
	 * Creates and shows a modal dialog for entering the properties
	 * of the new folder.
	 * <p>
	 * @return a new instance, or null if there is no callback or no
	 * dialog from the callback.
	 */

	public static DHWTPNewFolderDialog newInstance(
		DAntStructureObject parent_object,
		DAntStructureObject src_object,
		String name,
		DAntCallback callback, 
		DHWTPAntPersistence persistence)
	{
		if (callback == null)
			return null;

		// The callback supplies the JDialog that hosts the panel; the Class object is looked up
		// once and then kept in jdialog_class.
		JDialog callback_dialog = (JDialog)callback.getCallback(
			jdialog_class != null
			? jdialog_class
			: (jdialog_class = classForName("javax.swing.JDialog")));

		if (callback_dialog == null)
			return null;

		DHWTPNewFolderDialog folder_dialog = new DHWTPNewFolderDialog(
			callback_dialog, parent_object, src_object, name, callback,
			persistence);
		folder_dialog.setBorder(new EmptyBorder(0, 0, 8, 0));

		JPanel panel = new JPanel();
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		panel.setLayout(new GridLayout(1, 1));
		// This panel is both the content and the listener of the OK/Cancel row, so button presses
		// reach interact.
		panel.add(DStandardJPanel.createOkCancelJPanel(folder_dialog,
													   folder_dialog, null));

		callback_dialog.getContentPane().add(panel);
		callback_dialog.setTitle(new_folder_title_);
		// Because the dialog is modal, show() below blocks until interact hides it, and the
		// returned instance already holds the user's choice.
		callback_dialog.setModal(true);

		Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension pref_size = panel.getPreferredSize();
		Dimension new_size = new Dimension(pref_size);

		// A narrow dialog grows by half its gap to half the screen width: on a 1600 pixel wide
		// screen, a 400 pixel panel gains (800-400)/2 = 200 and becomes 600 wide. A panel at least
		// 800 wide keeps its size.
		if (pref_size.width < screen_size.width/2)
			new_size.width += (screen_size.width/2 - pref_size.width)/2;

		panel.setPreferredSize(new_size);
		callback_dialog.pack();
		callback_dialog.show();

		return folder_dialog;

	}

	/**
	 * Builds a three-row table: a generated name, a title preset to the current language with
	 * empty text, and the collection type preset to Collection. Each handler is kept in a field so
	 * the getHW methods can later read the edited value.
	 */
	protected Component createSettableComponent(
		String name, DAntStructureObject parent_object,
		DHWTPAntPersistence persistence) 
	{
		DStandardTablePanel panel = new DStandardTablePanel();

		String name_key = DHWPropertiesConverter.mapHWKeyToAntKey("Name");
		// The persistence layer generates the name for the parent object, starting from an empty
		// base.
		String name_value = persistence.createNewHWName("", parent_object);
		name_handler_ = addToTable(
			panel, new DStringProperty(name_key, name_value, true),
			persistence);

		String title_key = DHWPropertiesConverter.mapHWKeyToAntKey("Title");

		title_handler_ = addToTable(
			panel,
			new DHWTitleEntryProperty(
				title_key,
				new String[]{ DHWUtilities.getCurrentLanguage(), "" }, true),
			persistence);

		coll_type_handler_ = addToTable(
			panel, DHWPropertiesConverter.createProperty(
				DHWPropertiesConverter.mapHWKeyToAntKey("CollectionType"),
				new String[]{ "Collection" }, true), persistence);

		return panel;
	}

	/**
	 * Asks the persistence layer for a handler of the property and adds a labelled row with its
	 * edit component, or with its view component when there is no edit component. Returns the
	 * handler, or null when there is no handler (an error line is printed) or a DAntException
	 * occurred (its stack trace is printed).
	 */
	private DAntPropertyHandler addToTable(DStandardTablePanel panel,
										   DAntProperty property,
										   DHWTPAntPersistence persistence)
	{
		try {
			DAntPropertyHandler handler = persistence.getPropertyHandler(
				null, property);

			if (handler != null) {
				Component component = handler.getEditComponent();

				if (component == null) 
					component = handler.getViewComponent();
				else
					handlers_.add(handler);

				panel.addEntry(DHWPropertiesConverter.mapAntNameToHWTitle(
								   property.getName()),
							   component);

			} else {
				System.err.println(DProperties.getLangString(
									   "errNewCollNoPropHandler",
									   property.getName()));
			}

			return handler;

		} catch (DAntException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns a one-element array with the edited name, or null when the handler reports no edited
	 * property.
	 */
	public HWAPIStringArray getHWName() {
		DStringProperty property =
			(DStringProperty)name_handler_.getEditedProperty();

		if (property == null)
			return null;

		String name = property.getString();
		HWAPIStringArray string_array = new HWAPIStringArray();
		string_array.insert(name);
		return string_array;
	}

	public HWAPIStringArray getHWTitle() {
		DHWTitleEntryProperty title_property =
			(DHWTitleEntryProperty)title_handler_.getEditedProperty();

		if (title_property == null)
			return null;

		// Language and title are joined with a colon, so language en and title Reports give the
		// single entry en:Reports.
		StringBuffer title_data = new StringBuffer();
		title_data.append(title_property.getLanguage());
		title_data.append(':');
		title_data.append(title_property.getTitle());

		HWAPIStringArray title_array = new HWAPIStringArray();
		title_array.insert(title_data.toString());
	
		return title_array;
	}

	/**
	 * Returns the edited collection type as a one-element array, or null when there is no edited
	 * property.
	 */
	public HWAPIStringArray getHWCollectionTypeString() {
		DStringProperty coll_type_property =
			(DStringProperty)coll_type_handler_.getEditedProperty();

		if (coll_type_property == null)
			return null;

		HWAPIStringArray coll_type_array = new HWAPIStringArray();
		coll_type_array.insert(coll_type_property.getString());

		return coll_type_array;
	}

	public boolean canceled() {
		return was_canceled_;
	}

	public void dispose() {
		parent_dialog_.dispose();
	}

	/**
	 * Records the result and hides the dialog, which ends the modal show() in newInstance; the
	 * window stays allocated until dispose(). Always returns true.
	 */
	public boolean interact(int type, Object object) {
		// button types 0 and 1 confirm the dialog, anything else cancels it
		if ((type == 0)
			|| (type == 1))
		{
			was_canceled_ = false;
		} else
			was_canceled_ = true;

		parent_dialog_.setVisible(false);
		return true;
	}

	static Class jdialog_class;

	/**
	 * Turns a missing class into a NoClassDefFoundError, so the cached lookup needs no checked
	 * exception handling.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
