/*
 * Provides the remove variant of the property modify dialog. Its value area holds a text field for
 * the value to remove, and setRightsWizard can swap that field for a DHWRightsWizard.
 * getRemovedValue reads from whichever input the inherited rights_ flag selects and turns an empty
 * result into null.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.louse.DProperties;
import dino.mount.hwtp.property.DHWRightsWizard;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * The Remove-Dialog.
 */
public class DHWPropertyModifyRemoveJDialog extends
		DHWPropertyModifyBaseJDialog {

	public static String dialog_title_ = DProperties
			.getLangString("lblHWModifyPropsRemoveFrame");
	public static String removed_value_title_ = DProperties
			.getLangString("lblHWModifyPropsRemoveRemovedValue");

	protected JTextField removed_value_;
	protected JPanel value_panel_;
	protected DHWRightsWizard rights_wizard_;

	public DHWPropertyModifyRemoveJDialog(Frame parent, DAnt ant) {
		super(parent, ant);
		setTitle(dialog_title_);
	}

	/**
	 * value_panel_ and removed_value_ are kept in fields so setRightsWizard can rebuild the area
	 * around them.
	 */
	protected JPanel createValuePanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.setBorder(BorderFactory
				.createTitledBorder(attribute_value_));

		value_panel_ = new JPanel();
		value_panel_.setBorder(new EmptyBorder(5, 5, 5, 5));
		value_panel_.setLayout(new BorderLayout(0, 5));

		value_panel_.add(new JLabel(removed_value_title_), BorderLayout.NORTH);

		removed_value_ = new JTextField();
		value_panel_.add(removed_value_, BorderLayout.CENTER);

		panel.add(value_panel_);

		return panel;
	}

	/**
	 * Rebuilds the value area from scratch; the wizard is created once and cached, and if it
	 * cannot be created the text field is shown instead.
	 */
	protected void setRightsWizard(boolean b) {
		value_panel_.removeAll();
		value_panel_.add(new JLabel(removed_value_title_), BorderLayout.NORTH);
		if (b) {
			if (rights_wizard_ == null) {
				rights_wizard_ = createRightsWizard();
			}
			if (rights_wizard_ != null) {
				value_panel_.add(rights_wizard_, BorderLayout.CENTER);
			} else {
				value_panel_.add(removed_value_, BorderLayout.CENTER);
			}
		} else {
			value_panel_.add(removed_value_, BorderLayout.CENTER);
		}
		// After removeAll and add, validate and repaint are needed so the swapped component is
		// laid out and drawn.
		validate();
		repaint();
	}

	public String getRemovedValue() {
		String value;
		// When the inherited rights_ flag is set, the value is the wizard's rights rendered as
		// text.
		if (rights_) {
			value = rights_wizard_.getRights().toString();
		} else {
			value = removed_value_.getText();
		}
		// An empty string becomes null, which the panel then stores as a remove row with no value.
		if (value.length() <= 0) {
			value = null;
		}
		return value;
	}

}
