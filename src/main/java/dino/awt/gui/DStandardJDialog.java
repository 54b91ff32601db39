/*
 * Wraps a content component in a DStandardJPanel inside a dialog, and closes the dialog when that
 * panel reports certain interactions. Static factories find the frame that owns any component,
 * build the dialog and add a fixed sequence of button codes to the panel. The dialog registers
 * itself as the panel's listener, so interactionPerformed is how the panel gets it hidden and
 * disposed.
 */
package dino.awt.gui;

import dino.ant.service.DInteractable;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;
import dino.louse.DProperties;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DStandardJDialog extends JDialog implements DStandardInteractListener {
	protected DStandardJPanel panel_;

	/**
	 * The root panel adds an 8-pixel margin, and the 1x1 grid layouts make the panel fill the
	 * content pane. The shorter constructor passes a null title.
	 */
	public DStandardJDialog(Frame parent, DInteractable listener, Component content, String title0) {
		super(parent, title0);
		JPanel root = new JPanel();
		root.setBorder(new EmptyBorder(8, 8, 8, 8));
		root.setLayout(new GridLayout(1, 1));
		panel_ = new DStandardJPanel(listener, content);
		panel_.addDStandardInteractListener(this);
		root.add(panel_);
		Container dialog_content = getContentPane();
		dialog_content.setLayout(new GridLayout(1, 1));
		dialog_content.add(root);
	}

	public DStandardJDialog(Frame parent, DInteractable listener, Component content) {
		this(parent, listener, content, null);
	}

	public static DStandardJDialog createApplyOkCancelJDialog(Component parent, DInteractable listener, Component content, String title) {
		// JOptionPane.getFrameForComponent finds the frame that owns parent, and falls back to the
		// shared root frame when there is none.
		Frame p = JOptionPane.getFrameForComponent(parent);
		DStandardJDialog dialog = new DStandardJDialog(p, listener, content, title);
		DStandardJPanel panel = dialog.getDStandardJPanel();
		// Buttons appear in the order they are added; DStandardJPanel interprets the codes.
		panel.addButton(4);
		panel.addButton(0);
		panel.addButton(1);
		return dialog;
	}

	public static DStandardJDialog createOkCancelJDialog(Component parent, DInteractable listener, Component content, String title) {
		Frame p = JOptionPane.getFrameForComponent(parent);
		DStandardJDialog dialog = new DStandardJDialog(p, listener, content, title);
		DStandardJPanel panel = dialog.getDStandardJPanel();
		panel.addButton(0);
		panel.addButton(1);
		return dialog;
	}

	public static DStandardJDialog createCloseJDialog(Component parent, DInteractable listener, Component content, String title) {
		Frame p = JOptionPane.getFrameForComponent(parent);
		DStandardJDialog dialog = new DStandardJDialog(p, listener, content, title);
		DStandardJPanel panel = dialog.getDStandardJPanel();
		panel.addButton(5);
		return dialog;
	}

	public static DStandardJDialog createRetryIgnoreIgnoreallAbortJDialog(Component parent, DInteractable listener, Component content, String title) {
		Frame p = JOptionPane.getFrameForComponent(parent);
		DStandardJDialog dialog = new DStandardJDialog(p, listener, content, title);
		DStandardJPanel panel = dialog.getDStandardJPanel();
		panel.addButton(8);
		panel.addButton(6);
		panel.addButton(7);
		// The last button takes its label from the language string btnAbort.
		panel.addButton(1, DProperties.getLangString("btnAbort"));
		return dialog;
	}

	public static DStandardJDialog createYesNoYestoallNotoallJDialog(Component parent, DInteractable listener, Component content, String title) {
		Frame p = JOptionPane.getFrameForComponent(parent);
		DStandardJDialog dialog = new DStandardJDialog(p, listener, content, title);
		DStandardJPanel panel = dialog.getDStandardJPanel();
		panel.addButton(2);
		panel.addButton(3);
		panel.addButton(9);
		panel.addButton(10);
		return dialog;
	}


	public DStandardJPanel getDStandardJPanel() {
		return panel_;
	}

	/*
	// S T A N D A R D   I N T E R F A C E    L I S T E N E R
	*/
	public void interactionPerformed(DStandardInteractionEvent event) {
		// Only the listed event types close the dialog; any other type leaves it open. Closing
		// hides it, removes its children, asks for a garbage collection and waits up to 600 ms
		// before disposing.
		int event_type = event.getType();
		if ((event_type == 0) ||
		    (event_type == 1) ||
		    (event_type == 2) ||
		    (event_type == 0) ||
		    (event_type == -1)) {
			setVisible(false);
			removeAll();
			System.gc();
			// wait must hold this object's monitor, hence the synchronized block. An interrupt
			// just ends the wait early, and disposal still follows.
			synchronized(this) {
				try {
					wait(600);
				} catch (InterruptedException ie) {
				}
			}
			dispose();
		}
	}
}
