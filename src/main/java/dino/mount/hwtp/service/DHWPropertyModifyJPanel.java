/*
 * Builds a Swing panel where the user collects attribute edits (add, remove, change) for one or
 * more DAnts as rows of a three-column table, then applies them all when interact is called with
 * mode 0. The add, remove and change buttons each open a dialog bound to the first ant and append
 * that dialog's result as a row, while the delete button removes the selected row. On apply, the
 * rows become a DHWModifyEntry array, the modify method is looked up on the first ant, a shared
 * callback dialog is initialised, and the method plus entries are queued. A daemon worker thread
 * started in the constructor takes queued calls and, for a recursive modify method, invokes it on
 * every ant, reporting interruptions and errors through that dialog.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.service.DInteractable;
import dino.awt.gui.DLabelUtilities;
import dino.awt.gui.DStandardCallbackDialog;
import dino.debug.DDebug;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWUtilities;
import dino.mount.hwtp.method.DHWModifyEntry;
import dino.mount.hwtp.method.DHWRecursiveModifyAttributesMethod;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Modifies properties. The modifications collected in the table are applied
 * by invoking the modify method for each of the given <code>DAnt</code>s in
 * a separate thread.
 */
public class DHWPropertyModifyJPanel extends JPanel implements DInteractable,
		ListSelectionListener, ActionListener, Runnable {

	/**
	 * Display strings are read from the language properties once, when the class is loaded; being
	 * public and non-final, other code can replace them before panels are built.
	 */
	public static String table_title_ = DProperties
			.getLangString("lblPropertyModifyTable");
	public static String table_attribute_name_title_ = DProperties
			.getLangString("lblPropertyModifyTableName");
	public static String table_attribute_old_value_title_ = DProperties
			.getLangString("lblPropertyModifyTableOldValue");
	public static String table_attribute_new_value_title_ = DProperties
			.getLangString("lblPropertyModifyTableNewValue");
	public static String general_description_ = DProperties
			.getLangString("lblPropertyModifyGeneralDescr");
	public static String add_button_title_ = DProperties
			.getLangString("btnPropertyModifyAdd");
	public static String remove_button_title_ = DProperties
			.getLangString("btnPropertyModifyRemove");
	public static String change_button_title_ = DProperties
			.getLangString("btnPropertyModifyChange");
	public static String delete_selected_button_title_ = DProperties
			.getLangString("btnPropertyModifyDelSel");

	/**
	 * Name of the DAntMethod looked up on the first ant in interact; it is also inserted into the
	 * no-method message below.
	 */
	public static final String PROPERTY_MODIFY_METHOD = "Modify attributes";
	public static final String PROPERTY_MODIFY_ERROR_HEADER = DProperties
			.getLangString("errCouldNotModAttr");
	/**
	 * Each final message has a non-final copy, and the panel's message dialogs read only the
	 * copies.
	 */
	public static String property_modify_error_header_ = PROPERTY_MODIFY_ERROR_HEADER;
	public static final String ERROR = DProperties.getLangString("lblError");
	public static String error_ = ERROR;
	public static final String NO_PROPERTY_MODIFY_METHOD_GIVEN = DProperties
			.getLangString("errNoModAttrMethod", PROPERTY_MODIFY_METHOD);
	public static String no_property_modify_method_given_ = NO_PROPERTY_MODIFY_METHOD_GIVEN;
	public static final String PROPERTY_MODIFY_TITLE = DProperties
			.getLangString("lblModAttrTitle");
	public static String property_modify_title_ = PROPERTY_MODIFY_TITLE;

	// The table for the single operations.
	protected JTable modify_table_;
	/**
	 * Owns the rows; interact reads key, old and new value from it by row index.
	 */
	protected DHWPropertyModifyTableModel modify_table_model_;
	// Button to delete the current selected item.
	protected JButton delete_selected_button_;
	// The ants whose attributes are modified.
	protected DAnt[] ant_;
	/**
	 * Created on the first apply and reused afterwards; the worker thread passes it to each
	 * invocation as the callback and reports interruptions and completion to it.
	 */
	protected DStandardCallbackDialog dialog_;
	// Queue of pending method calls.
	protected Vector method_queue_;
	// Holds method executing thread.
	protected Thread method_thread_;
	/**
	 * Cached Class of dino.ant.DAntCallback, resolved on first use in interact through
	 * classForName.
	 */
	static Class dant_callback_class_;

	/**
	 * Convenience constructor for a single ant.
	 */
	public DHWPropertyModifyJPanel(DAnt ant) {
		this(new DAnt[] { ant });
	}

	/**
	 * The worker thread is started before the components are built, which works because run only
	 * touches the queue until something is queued. ant_[0] is used by every dialog and by the
	 * method lookup, so the array needs at least one element.
	 */
	public DHWPropertyModifyJPanel(DAnt[] ant) {
		ant_ = ant;
		method_queue_ = new Vector();
		method_thread_ = new Thread(this,
				"version controll thread of DHWPropertyModifyJPanel");
		// As a daemon, the endless worker loop does not keep the JVM alive on its own.
		method_thread_.setDaemon(true);
		method_thread_.start();

		setLayout(new BorderLayout());
		add(createTablePanel(), BorderLayout.CENTER);
		add(createButtonPanel(), BorderLayout.EAST);
	}

	protected Component createTablePanel() {
		JPanel table_panel = new JPanel();
		table_panel.setBorder(BorderFactory.createEtchedBorder());
		table_panel.setLayout(new BorderLayout());

		// The button for deleting the current selected
		// item in the table of the single operations.
		int mnemonic = DProperties
				.getMnemonic(delete_selected_button_title_);
		// getMnemonic returns -1 when no mnemonic is marked in the title; removeMnemonic gives the
		// text to show on the button.
		delete_selected_button_ = new JButton(DProperties.removeMnemonic(delete_selected_button_title_));
		// set mnemonic if was marked
		if (mnemonic != -1) {
			delete_selected_button_.setMnemonic(mnemonic);
		}
		delete_selected_button_.setActionCommand("delete selected");
		delete_selected_button_.addActionListener(this);
		delete_selected_button_.setEnabled(false); // Wird erst aktiv bei Auswahl.

		JPanel panel = new JPanel();
		panel.setBorder(new EmptyBorder(2, 2, 2, 2));
		panel.setLayout(new BorderLayout());
		panel.add(delete_selected_button_, BorderLayout.WEST);
		table_panel.add(panel, BorderLayout.SOUTH);

		// The table for the single operations.
		modify_table_model_ = new DHWPropertyModifyTableModel(this);
		modify_table_ = new JTable(modify_table_model_);
		// Single selection keeps getSelectedRow meaningful for the delete button and for
		// performDeleteSelectedAction.
		modify_table_.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		modify_table_.getSelectionModel().addListSelectionListener(this);
		table_panel.add(new JScrollPane(modify_table_), BorderLayout.CENTER);

		return table_panel;
	}

	/**
	 * Builds the east side: a multi-line description above the add, remove and change buttons,
	 * each routed through actionPerformed by its action command.
	 */
	protected Component createButtonPanel() {
		Container bpanel = new JPanel();
		bpanel.setLayout(new BorderLayout());

		JPanel panel1 = new JPanel();
		panel1.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// REMAINDER puts each added component on its own row, so the description and the nested
		// button panel stack vertically, as do the three buttons using c2.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 0.0;
		panel1.setBorder(BorderFactory.createEmptyBorder(20, 10, 0, 0));
		panel1.add(DLabelUtilities.createMultiLinedLabel(general_description_),
				c);

		JPanel panel2 = new JPanel();
		panel2.setBorder(new EmptyBorder(15, 10, 0, 10));
		panel2.setLayout(new GridBagLayout());
		GridBagConstraints c2 = new GridBagConstraints();

		c2.gridwidth = GridBagConstraints.REMAINDER;
		c2.fill = GridBagConstraints.HORIZONTAL;
		c2.weightx = 1.0;
		c2.weighty = 0.0;
		c2.insets = new Insets(3, 3, 3, 3);

		///////////////
		// add button
		///////////////
		AbstractButton button;

		// check if mnemonic is marked
		int mnemonic = DProperties.getMnemonic(add_button_title_);
		button = new JButton(DProperties.removeMnemonic(add_button_title_));
		// set mnemonic if was marked
		if (mnemonic != -1) {
			button.setMnemonic(mnemonic);
		}
		button.setActionCommand("add");
		button.addActionListener(this);
		panel2.add(button, c2);

		///////////////
		// remove button
		///////////////

		// check if mnemonic is marked
		mnemonic = DProperties.getMnemonic(remove_button_title_);
		button = new JButton(DProperties.removeMnemonic(remove_button_title_));
		// set mnemonic if was marked
		if (mnemonic != -1) {
			button.setMnemonic(mnemonic);
		}
		button.setActionCommand("remove");
		button.addActionListener(this);
		panel2.add(button, c2);

		///////////////
		// change button
		///////////////

		// check if mnemonic is marked
		mnemonic = DProperties.getMnemonic(change_button_title_);
		button = new JButton(DProperties.removeMnemonic(change_button_title_));
		// set mnemonic if was marked
		if (mnemonic != -1) {
			button.setMnemonic(mnemonic);
		}
		button.setActionCommand("change");
		button.addActionListener(this);
		panel2.add(button, c2);

		panel1.add(panel2, c);

		// Placed NORTH so the buttons keep their preferred height instead of stretching to the
		// panel's height.
		bpanel.add(panel1, BorderLayout.NORTH);

		return bpanel;
	}

	/**
	 * Enables delete button of table.
	 */
	public void valueChanged(ListSelectionEvent e) {
		// getSelectedRow is -1 with no selection, so the delete button is enabled only while a row
		// is selected.
		boolean en = modify_table_.getSelectedRow() >= 0;
		delete_selected_button_.setEnabled(en);
	}

	/**
	 * Manages buttons.
	 */
	public void actionPerformed(ActionEvent e) {
		// Any command other than add, remove or change is handled as the delete-selected command.
		String cmd = e.getActionCommand();
		if (cmd.equals("add")) {
			performAddAction();
		} else if (cmd.equals("remove")) {
			performRemoveAction();
		} else if (cmd.equals("change")) {
			performChangeAction();
		} else {
			performDeleteSelectedAction();
		}
	}

	/**
	 * Implementation of the interface <code>DInteractable</code>.
	 */
	public boolean interact(int mode, Object param) {
		// Only mode 0 applies the table; any other mode returns true without doing anything.
		if (mode == 0) {
			// Apply the modifications.

			int sz = modify_table_.getRowCount();
			if (sz <= 0) {
				// There is nothing to do.
				return true;
			}
			// First create an array of the modify entries.
			DHWModifyEntry modify_entrys[] = new DHWModifyEntry[sz];
			// Entries keep the table order; for example an added key a and a changed key b give
			// two entries, the first with a null old value, as append stores it.
			for (int i = 0; i < sz; i++) {
				modify_entrys[i] = new DHWModifyEntry(modify_table_model_
						.getKeyAt(i), // key
						modify_table_model_.getOldValueAt(i), // old
						modify_table_model_.getNewValueAt(i) // new
				);
			}

			// The method is looked up by name and by parameter types DHWModifyEntry[] and
			// DAntCallback on the first ant only; that one method object is later invoked on all
			// ants.
			try {
				// Now try to find the modify method.
				DAntMethod method = ant_[0]
						.getMethod(
								PROPERTY_MODIFY_METHOD,
								new Class[] {
										modify_entrys.getClass(),
										(dant_callback_class_ != null ? dant_callback_class_
												: (dant_callback_class_ = classForName("dino.ant.DAntCallback"))) });

				if (method == null) {
					// The problem is: No DAntMethod of that kind found.
					JOptionPane.showMessageDialog(this,
							property_modify_error_header_ + " '"
									+ ant_[0].getTitle() + "'" + "\n"
									+ no_property_modify_method_given_,
							DProperties.getLangString("lblWarning"),
							JOptionPane.WARNING_MESSAGE);

					return false;
				}

				// show dialog
				if (dialog_ == null) {
					// The dialog is created once, and init is called on every apply before the new
					// call is queued.
					dialog_ = new DStandardCallbackDialog(this,
									property_modify_title_);
				}
				dialog_.init();

				// Returns at once; the modification runs on the worker thread, so true here means
				// the call was queued, not that it completed.
				addToQueue(new Object[] { method, modify_entrys });
				return true; // Ok performed.

			} catch (DAntException ex) {
				JOptionPane.showMessageDialog(this,
						property_modify_error_header_ + " '"
								+ ant_[0].getTitle() + "'" + "\n" + error_
								+ ": " + ex.getMessage(), DProperties
								.getLangString("lblWarning"),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}

		// A DAntException from the lookup is reported and returns false.
		return true;
	}

	/**
	 * Opens add dialog and manages result.
	 */
	protected void performAddAction() {
		DHWPropertyModifyAddJDialog dialog = new DHWPropertyModifyAddJDialog(
				JOptionPane.getFrameForComponent(this), ant_[0]);
		dialog.showDialog();

		String key = dialog.getSelectedKeyValue();
		String key_value = dialog.getAddedValue();
		// An add row has no old value, so null goes into the old-value column; a null key or value
		// from the dialog appends nothing.
		if ((key != null) && (key_value != null)) {
			modify_table_model_.append(key, null, key_value);
		}

	}

	/**
	 * Opens remove dialog and manages result.
	 */
	protected void performRemoveAction() {
		DHWPropertyModifyRemoveJDialog dialog = new DHWPropertyModifyRemoveJDialog(
				JOptionPane.getFrameForComponent(this), ant_[0]);
		dialog.showDialog();

		String key = dialog.getSelectedKeyValue();
		String key_value = dialog.getRemovedValue();
		// A remove row puts the removed value in the old-value column and null as new value; only
		// the key is required, and the removed value is null when its field was left blank.
		if (key != null) {
			modify_table_model_.append(key, key_value, null);
		}
	}

	/**
	 * Opens change dialog and manages result.
	 */
	protected void performChangeAction() {
		DHWPropertyModifyChangeJDialog dialog = new DHWPropertyModifyChangeJDialog(
				JOptionPane.getFrameForComponent(this), ant_[0]);
		dialog.showDialog();

		String key = dialog.getSelectedKeyValue();
		String key_value_old = dialog.getOldValue();
		String key_value_new = dialog.getNewValue();
		// A change row is appended only when key, old and new value are all non-null.
		if ((key != null) && (key_value_new != null) && (key_value_old != null)) {
			modify_table_model_.append(key, key_value_old, key_value_new);
		}
	}

	/**
	 * Removes selected entry from table.
	 */
	protected void performDeleteSelectedAction() {
		int idx = modify_table_.getSelectedRow();
		// The model also ignores out-of-range rows, so a missing selection is harmless either way.
		if (idx >= 0) {
			modify_table_model_.remove(idx);
		}
	}

	/**
	 * The lock must be held for both the add and the notify; notify wakes the worker if it is
	 * waiting on an empty queue.
	 */
	private void addToQueue(Object param) {
		synchronized (method_queue_) {
			method_queue_.add(param);
			method_queue_.notify();
		}
	}

	// Main loop of method thread.
	public void run() {
		// The worker holds the queue lock only while waiting for and taking a call, so addToQueue
		// does not block while a modification runs.
			for (;;) {
				// An InterruptedException leaves the inner loop and the outer loop restarts it, so
				// the worker never ends.
				try {
					for (;;) {
						Object[] methods;
						synchronized (method_queue_) {
						// The worker waits only when the queue is empty and is woken by
						// addToQueue; it releases the lock before invoking, so queueing never
						// blocks on a running modification.
						if ((method_queue_.size() <= 0)) {
							method_queue_.wait();
						}
						// Invoke method.
						methods = (Object[]) method_queue_.remove(0);
						}
						// Each queued item is the Object[2] of method and entry array built in
						// interact.
						DAntMethod method = (DAntMethod) methods[0];
						DHWModifyEntry modify_entrys[] = (DHWModifyEntry[]) methods[1];

						// Only a DHWRecursiveModifyAttributesMethod is invoked; any other method
						// object is taken from the queue and dropped.
						if (method instanceof DHWRecursiveModifyAttributesMethod) {
							// Method is a recursive one.
							for (int i = 0; i < ant_.length; i++) {
								// syncInvoke runs on one ant at a time with the shared dialog as
								// callback; a failure on one ant is handled here and the loop
								// continues with the next ant.
								try {
									// All the given DAnts get the same
									// methodcall.
									ant_[i].syncInvoke(method, new Object[] {
											modify_entrys, dialog_ });
								} catch (Exception e) {
									if (e instanceof DAntException) {
										// 42: the method call was interrupted.
										if (((DAntException) e).getError() == DAntException.ERR_INTERRUPTED) {
											dialog_
													.addMessage(DProperties
															.getLangString("lblModAttrInterrupted"));
											try {
												// Refresh the parent, or the
												// ant itself if it has none.
												DAnt parent = ant_[i]
														.getParent();
												// A top-level ant has no parent, so the ant
												// refreshes itself.
												if (parent == null) {
													parent = ant_[i];
												}
												parent.refresh(1);
											} catch (DAntException res) {
												DDebug
														.printStackTrace(
																"Explorer",
																"method", res);
											}
										} // else ignore the exception.
									} else {
										// Report any other error.
										JOptionPane
												.showMessageDialog(
														this,
														property_modify_error_header_
																+ " '"
																+ ant_[i]
																		.getTitle()
																+ "'"
																+ "\n"
																+ error_
																+ ": "
																+ e
																		.getMessage(),
														DProperties
																.getLangString("lblWarning"),
														JOptionPane.WARNING_MESSAGE);
									}
								}
							}
							// finished is signalled once, after every ant has been tried, whether
							// or not some of them failed.
							dialog_.finished();
						}
					}
				} catch (InterruptedException ex) {
				}
			}
	}

	/**
	 * Turns the checked ClassNotFoundException into an error so the lookup can be used inside a
	 * plain expression.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * The table model for DHWPropertyModifyJPanel.
	 */
	static class DHWPropertyModifyTableModel extends AbstractTableModel {

		/**
		 * Back-reference used only for the column titles.
		 */
		private DHWPropertyModifyJPanel panel_;

		// rows are stored as Object[3] : {id,old_value,new_value}
		private Vector rows_;
		private Object[] lines_;

		/**
		 * Creates an empty model.
		 */
		public DHWPropertyModifyTableModel(DHWPropertyModifyJPanel panel) {
			panel_ = panel;
			// rows_ holds Object[3] arrays; remove(Object) compares the key in column 0 with id.
			rows_ = new Vector();
		}

		public int getRowCount() {
			return rows_.size();
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return panel_.table_attribute_name_title_;
			case 1:
				return panel_.table_attribute_old_value_title_;
			case 2:
				return panel_.table_attribute_new_value_title_;
			default:
				return null;
			}
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			// Column 0 stores the raw property key but shows its display title; getKeyAt returns
			// the raw key for building modify entries.
			Object obj = ((Object[]) rows_.elementAt(rowIndex))[columnIndex];
			switch (columnIndex) {
			case 0:
				return DHWUtilities.getTitleForPropertyKey(obj.toString());
			default:
				return obj;
			}
		}

		public String getKeyAt(int idx) {
			return ((Object[]) rows_.elementAt(idx))[0].toString();
		}

		public Object getOldValueAt(int idx) {
			return ((Object[]) rows_.elementAt(idx))[1];
		}

		public Object getNewValueAt(int idx) {
			return ((Object[]) rows_.elementAt(idx))[2];
		}

		/**
		 * Rows are appended without checking for duplicates, so the same key can appear several
		 * times and each row yields its own entry.
		 */
		protected void append(Object id, Object old_val, Object new_val) {
			int pos = rows_.size();
			rows_.add(new Object[] { id, old_val, new_val });
			fireTableRowsInserted(pos, pos);
		}

		protected void remove(int row) {
			// Out-of-range rows are ignored; this also makes remove(Object) do nothing when the id
			// is absent, e.g. with 3 rows and no match idx ends at 3 and remove(3) is skipped.
			if ((row >= 0) && (row < rows_.size())) {
				rows_.remove(row);
				fireTableRowsDeleted(row, row);
			}
		}

		protected void remove(Object id) {
			int sz = rows_.size();
			int idx = 0;
			// Stops at the first row whose key equals id, so of several rows with the same key
			// only the first is removed.
			while ((idx < sz) && !((Object[]) rows_.elementAt(idx))[0].equals(id)) {
				idx++;
			}
			remove(idx);
		}
	}
}
