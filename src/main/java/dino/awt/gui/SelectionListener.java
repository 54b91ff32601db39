package dino.awt.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Helper class to mark a key/value line as 'selected'.
 * Remembers the components of the line that gained focus or was pressed
 * and revalidates the previously and newly selected components.
 */
class SelectionListener implements FocusListener, MouseListener, ContainerListener {

	/** component for key */
	private Component keycomp_;
	/** component for value */
	private Component valuecomp_;
	/** the key for the data-object */
	private String key_;
	/** the index in the table */
	private int index_;
	/** the component that has last focus*/
	private static Component focused_key_component_;
	/** the component that has last focus*/
	private static Component focused_value_component_;
	/** key of focused component */
	private static String focused_key_;
	/** index of focused component*/
	private static int focused_index_;
	
	/**
	 * creates a listener which registers itself on the given
	 * components and their children.
	 *
	 * @param key_comp component for string key e.g. JLabel
	 * @param value_comp component for the value e.g. a JTextField
	 * @param key name of the represented object
	 * @param i the index in the table
	 */
	public SelectionListener(Component key_comp, Component value_comp, String key, int i) {
		this.keycomp_ = key_comp;
		this.valuecomp_ = value_comp;
		this.key_ = key;
		this.index_ = i;
		addFocusListenerRecursive(keycomp_);
		addFocusListenerRecursive(valuecomp_);
	}		

	public void removeListenerRec() {
		removeListenerRec(keycomp_);
		removeListenerRec(valuecomp_);
	}
	
	public String getKey() {
		return key_;
	}

	public void focusGained(FocusEvent e) {
		setFocusedComponent(keycomp_, valuecomp_, key_, index_);
	}

	public void focusLost(FocusEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		setFocusedComponent(keycomp_, valuecomp_, key_, index_);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void componentRemoved(ContainerEvent e) {
		removeListenerRec(e.getChild());
	}

	public void componentAdded(ContainerEvent e) {
		addFocusListenerRecursive(e.getChild());
	}

	/**
	 * Selection is shared by all listeners through static fields, so only one line is selected at
	 * a time. The same key component means the line is already selected, and nothing is
	 * invalidated or repainted.
	 */
	private static void setFocusedComponent(Component c1, Component c2, String key, int i) {
		if(focused_key_component_ == c1) {
			// there is no focus change
			return;
		}
		// Old components are invalidated before the fields change, so both the old and the new
		// line get laid out again.
		setSelection(false);

		focused_key_component_ = c1;
		focused_value_component_ = c2;
		focused_key_ = key;
		focused_index_ = i;
			
		setSelection(true);

		if(focused_key_component_ != null) {
			// Assumes a selected component has a parent; validating and repainting it shows the
			// new selection state.
			focused_key_component_.getParent().validate();
			focused_key_component_.getParent().repaint();
		}
		if(focused_value_component_ != null) {
			focused_value_component_.getParent().validate();
			focused_value_component_.getParent().repaint();
		}
	}		

	private static void setSelection(boolean b) {
		if(focused_key_component_ != null) {
			focused_key_component_.invalidate();
		}
		if(focused_value_component_ != null) {
			focused_value_component_.invalidate();
		}
	}

	/** returns the key of the last focused component */
	public static String getSelectedKey() {
		return focused_key_;
	}

	/** returns the last focused component for key */
	public static Component getSelectedKeyComponent() {
		return focused_key_component_;
	}

	/** returns the last focused component for value */
	public static Component getSelectedValueComponent() {
		return focused_value_component_;
	}

	/** returns the index of last selected object,
	 * -1 if no one was selected
	 */
	public static int getSelectedIndex() {
		if(focused_key_ == null) {
			return -1;
		}
		return focused_index_;
	}


	/**
	 * Takes the focus, mouse and container listeners off the whole subtree, including children
	 * added after construction.
	 */
	private void removeListenerRec(Component c) {
		if(c == null) {
			return;
		}
	
		c.removeFocusListener(this);
		c.removeMouseListener(this);
		if(c instanceof Container) {
			((Container) c).removeContainerListener(this);
			Component[] comps = ((Container) c).getComponents();
			for(int i = 0; i < comps.length; i++) {
				removeListenerRec(comps[i]);
			}
		}
	}
	
	private void addFocusListenerRecursive(Component c) {
		if(c == null) {
			return;
		}
		
		// Focus and mouse listeners go only on focus-traversable components, but every container
		// is watched so that children added later are registered too.
		if(c.isFocusTraversable()) {
			c.addFocusListener(this);
			c.addMouseListener(this);
		}
		if(c instanceof Container) {
			((Container) c).addContainerListener(this);
			Component[] comps = ((Container) c).getComponents();
			for(int i = 0; i < comps.length; i++) {
				addFocusListenerRecursive(comps[i]);
			}
		}
	}

}
