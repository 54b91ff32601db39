/*
 * Copies per-component fonts from DProperties into the Swing look-and-feel defaults table.
 * setUIFromDProperties runs setFont over a fixed list of component keys. setFont looks each key up
 * with the "application.ui." prefix and, when a font comes back, stores it under the bare key,
 * such as "Button.font". Keys without a configured font leave the existing default untouched.
 */
package dino.louse;

import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class DSetUIFromDProperties {
	public static final String PREFIX = "application.ui.";

	public static void setUIFromDProperties() {
		// All keys are written into this one table, which UIManager uses when it installs
		// component UIs.
		UIDefaults defaults = UIManager.getDefaults();

		setFont(PREFIX + "Panel.font", defaults);
		setFont(PREFIX + "Button.font", defaults);
		setFont(PREFIX + "ToggleButton.font", defaults);
		setFont(PREFIX + "RadioButton.font", defaults);
		setFont(PREFIX + "CheckBox.font", defaults);
		setFont(PREFIX + "MenuBar.font", defaults);
		setFont(PREFIX + "Menu.font", defaults);
		setFont(PREFIX + "MenuItem.font", defaults);
		setFont(PREFIX + "RadioButtonMenuItem.font", defaults);
		setFont(PREFIX + "CheckBoxMenuItem.font", defaults);
		setFont(PREFIX + "PopupMenu.font", defaults);
		setFont(PREFIX + "Label.font", defaults);
		setFont(PREFIX + "List.font", defaults);
		setFont(PREFIX + "ComboBox.font", defaults);
		setFont(PREFIX + "TextField.font", defaults);
		setFont(PREFIX + "PasswordField.font", defaults);
		setFont(PREFIX + "TextArea.font", defaults);
		setFont(PREFIX + "TextPane.font", defaults);
		setFont(PREFIX + "EditorPane.font", defaults);
		setFont(PREFIX + "ScrollPane.font", defaults);
		setFont(PREFIX + "Viewport.font", defaults);
		setFont(PREFIX + "TabbedPane.font", defaults);
		setFont(PREFIX + "Table.font", defaults);
		setFont(PREFIX + "TableHeader.font", defaults);
		setFont(PREFIX + "TitledBorder.font", defaults);
		setFont(PREFIX + "ToolBar.font", defaults);
		setFont(PREFIX + "ToolTip.font", defaults);
		setFont(PREFIX + "Tree.font", defaults);
		setFont(PREFIX + "ProgressBar.font", defaults);
		setFont(PREFIX + "OptionPane.font", defaults);
		setFont(PREFIX + "ColorChooser.font", defaults);
	}

	//Set the logical font in defaults depending on the value in DProperties.
	public static void setFont(String fontname, UIDefaults defaults) {
		Font font = DProperties.getFont(fontname);
		// A null result means no font is configured for the key, so nothing is written. Stripping
		// the prefix turns "application.ui.Label.font" into the Swing key "Label.font".
		if (font != null)
			defaults.put(fontname.substring(PREFIX.length()), font);
	}
}
