/*
 * Same arrangement as the dialog but as a top-level frame: content goes into a DStandardJPanel
 * with an 8-pixel margin, the factories add button codes in order, and the frame closes itself
 * when the panel reports one of a fixed set of event types.
 */
package dino.awt.gui;

import dino.ant.service.DInteractable;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DStandardJFrame extends JFrame implements DStandardInteractListener {
	protected DStandardJPanel panel_;

	public DStandardJFrame(DInteractable listener, Component content, String title0) {
		super(title0);
		JPanel root = new JPanel();
		root.setBorder(new EmptyBorder(8, 8, 8, 8));
		root.setLayout(new GridLayout(1, 1));
		panel_ = new DStandardJPanel(listener, content);
		// Registering the frame as the panel's listener routes the panel's interactions to
		// interactionPerformed.
		panel_.addDStandardInteractListener(this);
		root.add(panel_);
		Container frame_content = getContentPane();
		frame_content.setLayout(new GridLayout(1, 1));
		frame_content.add(root);
		// Places the window 30 pixels right of and below the screen's top-left corner.
		setLocation(30, 30);
	}

	public DStandardJFrame(DInteractable listener, Component content) {
		this(listener, content, null);
	}

	public static DStandardJFrame createApplyOkCancelJFrame(DInteractable listener, Component content, String title) {
		DStandardJFrame frame = new DStandardJFrame(listener, content, title);
		DStandardJPanel panel = frame.getDStandardJPanel();
		// Buttons appear in the order they are added; DStandardJPanel interprets the codes.
		panel.addButton(4);
		panel.addButton(0);
		panel.addButton(1);
		return frame;
	}

	public static DStandardJFrame createOkCancelJFrame(DInteractable listener, Component content, String title) {
		DStandardJFrame frame = new DStandardJFrame(listener, content, title);
		DStandardJPanel panel = frame.getDStandardJPanel();
		panel.addButton(0);
		panel.addButton(1);
		return frame;
	}

	public static DStandardJFrame createCloseJFrame(DInteractable listener, Component content, String title) {
		DStandardJFrame frame = new DStandardJFrame(listener, content, title);
		DStandardJPanel panel = frame.getDStandardJPanel();
		panel.addButton(5);
		return frame;
	}

	public DStandardJPanel getDStandardJPanel() {
		return panel_;
	}

	/*
	// S T A N D A R D   I N T E R F A C E    L I S T E N E R
	*/
	public void interactionPerformed(DStandardInteractionEvent event) {
		// The listed event types hide the window, remove its children and dispose it at once, with
		// no pause; other types are ignored.
		int event_type = event.getType();
		if ((event_type == 0) ||
		    (event_type == 1) ||
		    (event_type == 2) ||
		    (event_type == 0) ||
		    (event_type == -1)) {
			setVisible(false);
			removeAll();
			dispose();
		}
	}
}
