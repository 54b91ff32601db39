/*
 * Shows the version history of a DAnt in a single-selection table and offers buttons to check in,
 * check out, revert to, delete, take out and commit versions through methods looked up on that ant
 * by name. The nested table model pulls the history through the panel's getVersionHistory, turns
 * each entry into a row of three strings and sets the check-in and check-out buttons, while
 * selection changes drive updateButtons and refresh the optional comment dialog. Check-out is the
 * only queued action: actionPerformed adds it to method_queue_, and the daemon thread running
 * run() invokes it and reports to a callback dialog. Revert, delete, take out and set committed
 * run synchronously on the event thread under a wait cursor; each may return a new ant that
 * replaces ant_ before the table is reloaded. The constructor must add the button panel before the
 * selector panel, because building the table model already enables and disables the check-in and
 * check-out buttons.
 */
package dino.mount.hwtp.service;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntCallback;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.service.DInteractable;
import dino.awt.gui.DStandardCallbackDialog;
import dino.awt.gui.DStandardJDialog;
import dino.awt.swing.DTable;
import dino.awt.swing.DTableActionEvent;
import dino.awt.swing.DTableActionListener;
import dino.debug.DDebug;
import dino.louse.DProperties;
import dino.mount.hwtp.method.DHWCheckOutMethod;
import dino.mount.hwtp.method.DHWVersionEntry;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * The panel is its own Runnable, so the worker thread started in the constructor runs run() on
 * this instance and shares ant_, table_model_ and dialog_ with the event thread.
 */
public class DHWVersionPanel extends JPanel implements DInteractable,
														ActionListener, ListSelectionListener, Runnable{

	/**
	 * Localized Button titles
	 */
	public static String check_in_button_title_ = DProperties.getLangString("btnCheckIn"); 
	/**
	 * Titles are read once when the class loads and may still hold a mnemonic marker;
	 * createButtonPanel strips it for the button text, but the check-out dialog is titled with the
	 * unstripped string.
	 */
	public static String check_out_button_title_ = DProperties.getLangString("btnCheckOut"); 
	public static String revert_to_version_button_title_ = DProperties.getLangString("btnRevert"); 
	public static String delete_version_button_title_ = DProperties.getLangString("btnVDelete"); 
	public static String take_out_version_button_title_ = DProperties.getLangString("btnTakeOut"); 
	public static String set_committed_version_button_title_ = DProperties.getLangString("btnSetCommitted"); 
	
	/**
	 * Localized Button explanations
	 */
	public static String check_in_explanation_ = DProperties.getLangString("explCheckin"); 
	/**
	 * Explanations become the buttons' tooltips.
	 */
	public static String check_out_explanation_ = DProperties.getLangString("explCheckOut"); 
	public static String revert_to_version_explanation_ = DProperties.getLangString("explRevert"); 
	public static String delete_version_explanation_ = DProperties.getLangString("explDelete"); 
	public static String take_out_version_explanation_ = DProperties.getLangString("explTakeOut"); 
	public static String set_committed_version_explanation_ = DProperties.getLangString("explSetCom"); 

	/**
	 * Localized Messages
	 */
	public static String no_checkout_method_given_ = DProperties.getLangString("errCheckOutMeth"); 
	/**
	 * Each message fills the second slot of the matching warning text when ant_.getMethod returns
	 * null for that operation.
	 */
	public static String no_revert_to_version_method_given_ = DProperties.getLangString("errRevertMeth"); 
	public static String no_delete_version_method_given_ = DProperties.getLangString("errVDeleteMeth"); 
	public static String no_take_out_version_method_given_ = DProperties.getLangString("errTakeOutMeth"); 
	public static String no_set_committed_version_method_given_ = DProperties.getLangString("errSetComMeth"); 
	public static String no_version_history_method_given_ = DProperties.getLangString("errVHistMeth"); 
	/**
	 * Used by every selection-dependent action when no table row is selected.
	 */
	public static String no_index_selected_error_ = DProperties.getLangString("errNoIdxSel"); 
	
	/**
	 * Names of the required methods
	 */	
	public static final String CHECK_OUT_METHOD = "CheckOut";
	/**
	 * These names are passed to ant_.getMethod together with a parameter type list; a null lookup
	 * result leads to the matching warning dialog instead of an invocation.
	 */
	public static final String CHECK_IN_METHOD = "CheckIn";
	public static final String REVERT_TO_VERSION_METHOD = "Revert To Version";
	public static final String DELETE_VERSION_METHOD = "Remove Version";
	public static final String TAKE_OUT_VERSION_METHOD = "Free Version";	
	public static final String GET_VERSION_HISTORY_METHOD = "Get Version History";	
	public static final String SET_COMMITTED_VERSION_METHOD = "Set Committed Version";	

	/**
	 * Titles for selector table elements.
	 */
	public static String[] selector_titles_ = {DProperties.getLangString("colTitleVers"), 
												DProperties.getLangString("colTitleOwner"), 
												DProperties.getLangString("colTitleTime")}; 
												
	/**
	 * The button for the version selector.
	 */
	private JButton check_in_button_;
	/**
	 * Check-in and check-out are enabled or disabled by the table model's update, the other four
	 * by updateButtons from the current selection.
	 */
	private JButton check_out_button_;
	private JButton revert_to_version_button_;
	private JButton delete_version_button_;
	private JButton take_out_version_button_;
	private JButton set_committed_version_button_;	
	
	/**
	 * The version selector.
	 */
	private DTable version_selector_;
	
	/**
	 * The ant representing the drive
	 */
	private DAnt ant_;
	
	/**
	 * The version table model
	 */
	private DHWVersionTableModel table_model_;
	
	/**
	 * The thread that issues methods to the ant.
	 */
	private Vector method_queue_;
	/**
	 * Each queued element is an Object[] of a DAntMethod and its Object[] arguments; the queue's
	 * own monitor guards it, and method_thread_ is its only consumer.
	 */
	private Thread method_thread_;
	
	/**
	 * Reference to the standard dialog that is used for the check out method.
	 */
	private DStandardCallbackDialog dialog_;
	
	/**
	 * Dialog for the short information.
	 */
	private DHWCommentInfoDialog info_dialog_;
	
	/**
	 * Creates a new version control panel
	 * @param ant the related ant
	 */
	public DHWVersionPanel(DAnt ant){
		// ant_ must be set before the UI is built, because createHeaderLabel and the table model's
		// first update both read it.
		ant_ = ant;
		method_queue_ = new Vector();
		// As a daemon, the worker thread never keeps the JVM alive once only it is left waiting on
		// the queue.
		method_thread_ = new Thread(this, "version controll thread of DHWVersionPanel");
		method_thread_.setDaemon(true);
		method_thread_.start();
		
		// The button panel is created before the selector panel on purpose: the table model
		// constructor calls update(), which calls setEnabled on check_in_button_ and
		// check_out_button_ and would fail if they were still null.
		this.setLayout(new BorderLayout());
		this.add(createHeaderLabel(), BorderLayout.NORTH);
		this.add(createButtonPanel(), BorderLayout.SOUTH);
		this.add(createSelectorPanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Sets a new ant for this version panel.
	 */
	public synchronized void setAnt(DAnt ant){
		// Synchronized like the other panel methods that touch ant_; it is called after an
		// operation returns a replacement ant, from the event thread or from the worker thread.
		ant_ = ant;
	}
	
	/**
	 * Creates a header label.
	 */
	protected Component createHeaderLabel(){
		// The label text is the ant's title; the icon is added only when getIcon could fetch one.
		JLabel res = 				
			new JLabel(ant_.getTitle());
		res.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
		// set the icon
		Icon icon = getIcon();
		if (icon!=null) res.setIcon(icon);
		// return the label
		return res;
	}	

	/**
	 * Creates the version selector panel.
	 */
	protected Component createSelectorPanel(){
		// create a table model
		table_model_ = new DHWVersionTableModel(this);
		// Creating the model already loads the history, so the row count checked below is known.
		version_selector_ = new DTable(table_model_);
		// AbstractTableModel reports Object as the class of every column, so this default renderer
		// draws every cell.
		version_selector_.setDefaultRenderer(Object.class, new VersionEntryCellRenderer(table_model_));		
		version_selector_.disableDnD();
		version_selector_.addTableActionListener(new DHWVersionTableActionListener());
		// The selection listener is registered before the first row is preselected, so that
		// preselection already runs valueChanged and sets the button states.
		version_selector_.getSelectionModel().addListSelectionListener(this);
		// With single selection, getSelectedRow identifies the one entry the action buttons work
		// on.
		version_selector_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (table_model_.getRowCount()>0){
			version_selector_.getSelectionModel().setSelectionInterval(0, 0);
		}
		
		// return a scrollpane containing the selector table
		JScrollPane pane = new JScrollPane(version_selector_);
	
		return pane;
	}

	/**
	 * Creates a panel containing the buttons.
	 */
	protected Component createButtonPanel(){
		// Two grid-bag cells: check-in and check-out on the left, the version operations on the
		// right.
		JPanel p = new JPanel();
		p.setLayout(new GridBagLayout());
		p.setBorder(BorderFactory.createEmptyBorder(8, 0, 8, 0));
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		// A nonzero weightx lets the cells share extra width, so the anchors can pin the two
		// groups to opposite corners.
		c.weightx = 100;
		c.anchor = GridBagConstraints.NORTHWEST;
		
		JPanel c_p = new JPanel();
		// Two rows: check in on top, check out below.
		c_p.setLayout(new GridLayout(2,1,2,2));

		// create check in button; the static titles keep their mnemonic marker for later panels
		int mnemonic = DProperties.getMnemonic(check_in_button_title_);
		check_in_button_ = new JButton(DProperties.removeMnemonic(check_in_button_title_));
		if (mnemonic != -1) {
			check_in_button_.setMnemonic(mnemonic);
		}
		check_in_button_.setActionCommand("check_in");
		check_in_button_.addActionListener(this);
		check_in_button_.setToolTipText(check_in_explanation_);
		c_p.add(check_in_button_);
		
		// create check out button
		mnemonic = DProperties.getMnemonic(check_out_button_title_);
		check_out_button_ = new JButton(DProperties.removeMnemonic(check_out_button_title_));
		if (mnemonic != -1) {
			check_out_button_.setMnemonic(mnemonic);
		}
		check_out_button_.setActionCommand("check_out");
		check_out_button_.addActionListener(this);
		check_out_button_.setToolTipText(check_out_explanation_);
		c_p.add(check_out_button_);
		
		p.add(c_p, c);
		
		c_p = new JPanel();
		c_p.setLayout(new GridLayout(2,1,2,2));
		
		// The top row of the right group holds revert, delete and take out side by side; set
		// committed fills the second row.
		JPanel t_p = new JPanel();
		t_p.setLayout(new GridLayout(1,3,2,2));
		
		// revert to version button
		mnemonic = DProperties.getMnemonic(revert_to_version_button_title_);
		revert_to_version_button_ = new JButton(DProperties.removeMnemonic(revert_to_version_button_title_));
		if (mnemonic != -1) {
			revert_to_version_button_.setMnemonic(mnemonic);
		}
		revert_to_version_button_.setActionCommand("revert_to_version");
		revert_to_version_button_.addActionListener(this);
		revert_to_version_button_.setToolTipText(revert_to_version_explanation_);
		// Disabled until a row selection passes through updateButtons.
		revert_to_version_button_.setEnabled(false);
		t_p.add(revert_to_version_button_);
		
		// remove version button
		mnemonic = DProperties.getMnemonic(delete_version_button_title_);
		delete_version_button_ = new JButton(DProperties.removeMnemonic(delete_version_button_title_));
		if (mnemonic != -1) {
			delete_version_button_.setMnemonic(mnemonic);
		}
		delete_version_button_.setActionCommand("delete_version");
		delete_version_button_.addActionListener(this);
		delete_version_button_.setToolTipText(delete_version_explanation_);
		delete_version_button_.setEnabled(false);
		t_p.add(delete_version_button_);
		
		// take out version button
		mnemonic = DProperties.getMnemonic(take_out_version_button_title_);
		take_out_version_button_ = new JButton(DProperties.removeMnemonic(take_out_version_button_title_));
		if (mnemonic != -1) {
			take_out_version_button_.setMnemonic(mnemonic);
		}
		take_out_version_button_.setActionCommand("take_out_version");
		take_out_version_button_.addActionListener(this);
		take_out_version_button_.setToolTipText(take_out_version_explanation_);
		take_out_version_button_.setEnabled(false);
		t_p.add(take_out_version_button_);
		
		c_p.add(t_p);
		
		mnemonic = DProperties.getMnemonic(set_committed_version_button_title_);
		set_committed_version_button_ = new JButton(DProperties.removeMnemonic(set_committed_version_button_title_));
		if (mnemonic != -1) {
			set_committed_version_button_.setMnemonic(mnemonic);
		}
		set_committed_version_button_.setActionCommand("set_committed_version");
		set_committed_version_button_.addActionListener(this);
		set_committed_version_button_.setToolTipText(set_committed_version_explanation_);
		set_committed_version_button_.setEnabled(false);
		c_p.add(set_committed_version_button_);

		// The same constraints object is reused, so only the anchor and the column change for the
		// right group.
		c.anchor = GridBagConstraints.NORTHEAST;
		c.gridx++;
		p.add(c_p, c);
		
		return p;
	}
	
	/**
	 * Sets the mouse cursor to the hourglass.
	 */
	protected void setWaitCursor() {
		// getRootPane returns null while the panel is not yet in a window; otherwise the cursor is
		// set on the root pane's parent container.
		Component c = getRootPane();

		if (c != null) {
			c.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	/**
	 * Unsets the mouse cursor.
	 */
	protected void unsetWaitCursor() {
		Component c = getRootPane();

		if (c != null) {
			c.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}	

	/**
	 * Returns the icon of the current service.
	 */
	protected synchronized Icon getIcon(){
		try{
			// Any failure, including a missing method or an invocation error, leaves the header
			// label without an icon.
			DAntMethod get_icon = ant_.getMethod("getTreeIcon", new Class[]{Boolean.class});
			if (get_icon!=null){
				return (Icon)ant_.syncInvoke(get_icon, new Object[]{new Boolean(false)});
			}
		} catch (Exception ex){
			return null;
		}
		return null;
	}
		
	/**
	 * Returns the version history.
	 */
	protected synchronized DHWVersionEntry[] getVersionHistory(){
		// Delegates to the static variant with this panel as the parent of any warning dialog.
		return getVersionHistory(ant_, this);
	}
	
	/**
	 * Returns the version history from the given ant.
	 */
	public static DHWVersionEntry[] getVersionHistory(DAnt ant, Component component){
				
		try {
			// Each failure path (missing method, failed invocation, lookup exception) shows a
			// warning and yields an empty array, so the table model then shows no rows.
			DAntMethod get_version_history =
				ant.getMethod(GET_VERSION_HISTORY_METHOD, new Class[0]);
			if (get_version_history != null) {
				try {
					return (DHWVersionEntry[])ant.syncInvoke(get_version_history, new Object[0]);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(component,
							DProperties.getLangString("excVHist2", 
									new String[]{ant.getTitle(), 
									ex.getMessage()}),
							DProperties.getLangString("dlgWarningTitle"),
							JOptionPane.WARNING_MESSAGE);
					return new DHWVersionEntry[0];
				}
			} else{
				JOptionPane.showMessageDialog(component,
												DProperties.getLangString("excVHist", 
																new String[]{ant.getTitle(), 
																no_version_history_method_given_}),
												DProperties.getLangString("dlgWarningTitle"),
												JOptionPane.WARNING_MESSAGE);
				return new DHWVersionEntry[0];
			}
		} catch (DAntException ex2) {
			JOptionPane.showMessageDialog(component,
					DProperties.getLangString("excVHist2", 
														new String[]{ant.getTitle(), 
														ex2.getMessage()}),
					DProperties.getLangString("dlgWarningTitle"),
					JOptionPane.WARNING_MESSAGE);
			return new DHWVersionEntry[0];
		}		
	}
	
	/**
	 * Updates the selector table.
	 */
	public synchronized void updateTable(){
		// Synchronized on the panel, like the other methods that read ant_.
		table_model_.update();
	}
	
	/**
	 * Notifies this object that a button has been pressed.
	 */
	public synchronized void actionPerformed(ActionEvent ev) {
		// Check-in does not depend on the selected row; the modal dialog blocks here until it
		// closes, and the check-in panel receives this panel as well as the ant.
		if (ev.getActionCommand().equals("check_in")){
			
			DHWCheckInPanel panel = new DHWCheckInPanel(ant_, this);
			DStandardJDialog diag = DStandardJDialog.createOkCancelJDialog(this, panel, panel, DHWCheckInServiceInfo.CHECK_IN_FRAME_TITLE);
			diag.setModal(true);			
			diag.pack();
			diag.setLocationRelativeTo(this);			
			diag.show();
			
			return;
		}
		
		// With no selection getSelectedRow is -1, getVersionAt returns null and ver stays "0.0";
		// for an entry with major 2 and minor 5, ver becomes "2.5".
		DHWVersionEntry entry = table_model_.getVersionAt(version_selector_.getSelectedRow());
		int maj = 0;
		int min = 0;
		String ver = "0.0";
		if (entry!=null){
			maj = entry.getMajorVersion();
			min = entry.getMinorVersion();
			ver = new StringBuffer().append(maj).append(".").append(min).toString();
		}
		
		if (ev.getActionCommand().equals("check_out")) {
			try {
				// get method
				DAntMethod check_out_method = ant_.getMethod(CHECK_OUT_METHOD, new Class[] { String.class, Integer.class, DAntCallback.class});
				if (check_out_method != null) {
					// The callback dialog is created on the first check-out and reused afterwards;
					// init() is called on it before every queued check-out.
					if (dialog_ == null){
						dialog_ = new DStandardCallbackDialog(this, check_out_button_title_);
					}
					dialog_.init();
					
					// Without a selected entry, null is passed as the version, otherwise the
					// "major.minor" string; the integer argument is always 0. The call itself runs
					// later on the worker thread.
					if (entry == null)
						addToQueue(new Object[] { check_out_method, new Object[]{null, new Integer(0), dialog_}});
					else
						addToQueue(new Object[] { check_out_method, new Object[]{ver, new Integer(0), dialog_}});
				} else {
					JOptionPane.showMessageDialog(this,
													DProperties.getLangString("excCheckOut", 
																					new String[]{ant_.getTitle(), 
																										no_checkout_method_given_}),
													DProperties.getLangString("dlgWarningTitle"),
													JOptionPane.WARNING_MESSAGE);
				}
			} catch (DAntException ex) {
				JOptionPane.showMessageDialog(this,
												DProperties.getLangString("excCheckOut2", 
													new String[]{ant_.getTitle(), 
																		ex.getMessage()}),
												DProperties.getLangString("dlgWarningTitle"),
												JOptionPane.WARNING_MESSAGE);
			}
		} else if (ev.getActionCommand().equals("revert_to_version")) {
			if (entry==null){
				JOptionPane.showMessageDialog(this,
						DProperties.getLangString("excRevert2", 
								new String[]{ant_.getTitle(), 
								no_index_selected_error_}),
						DProperties.getLangString("dlgWarningTitle"),
						JOptionPane.WARNING_MESSAGE);				
			} else {
				try {
					// get method
					DAntMethod revert_to_version_method = ant_.getMethod(REVERT_TO_VERSION_METHOD, new Class[] { String.class, Integer.class});
					if (revert_to_version_method != null) {
							try{
								// This call, unlike check-out, runs synchronously on the event
								// thread, hence the wait cursor; if it throws, the cursor is
								// reset in the handler below.
								setWaitCursor();
								// A non-null result replaces ant_ before the table reloads, so the
								// reload reads the history of the returned ant.
								DAnt tmp_ant = (DAnt)ant_.syncInvoke(revert_to_version_method, new Object[] { ver, new Integer(0)});
								if (tmp_ant != null){
									setAnt(tmp_ant);
								}
								table_model_.update();
								unsetWaitCursor();
							} catch (Exception ex){
								unsetWaitCursor();
								JOptionPane.showMessageDialog(this,
										DProperties.getLangString("excRevert2", 
												new String[]{ant_.getTitle(), 
												ex.getMessage()}),
										DProperties.getLangString("dlgWarningTitle"),
										JOptionPane.WARNING_MESSAGE);
							}
					} else {
						JOptionPane.showMessageDialog(this,
														DProperties.getLangString("excRevert", 
																					new String[]{ant_.getTitle(), 
																									no_revert_to_version_method_given_}),
														DProperties.getLangString("dlgWarningTitle"),
														JOptionPane.WARNING_MESSAGE);
					}
				} catch (DAntException ex2) {
					JOptionPane.showMessageDialog(this,
							DProperties.getLangString("excRevert2", 
													new String[]{ant_.getTitle(), 
																					ex2.getMessage()}),
													DProperties.getLangString("dlgWarningTitle"),
													JOptionPane.WARNING_MESSAGE);
				}
			}			
		} else if (ev.getActionCommand().equals("delete_version")) {
			if (entry==null){
				JOptionPane.showMessageDialog(this,
						DProperties.getLangString("excVDelete2", 
								new String[]{ant_.getTitle(), 
								no_index_selected_error_}),
						DProperties.getLangString("dlgWarningTitle"),
						JOptionPane.WARNING_MESSAGE);				
			} else {
				try {
					// get method
					DAntMethod delete_version_method = ant_.getMethod(DELETE_VERSION_METHOD, new Class[] { String.class, Integer.class});
					if (delete_version_method != null) {
						// The version string goes into the question text and the ant title into
						// its caption; only a YES answer runs the deletion.
						if (JOptionPane.showConfirmDialog(this,
								DProperties.getLangString("confVDelete", 
										ver),
										DProperties.getLangString("confVDeleteTitle", 
												ant_.getTitle()),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
							try{
								setWaitCursor();
								// Same pattern as revert: a non-null returned ant replaces ant_,
								// then the table is reloaded from it.
								DAnt tmp_ant = (DAnt)ant_.syncInvoke(delete_version_method, new Object[] {ver, new Integer(0) });
								if (tmp_ant != null){
									setAnt(tmp_ant);
								}
								table_model_.update();
								unsetWaitCursor();							
							} catch (Exception ex){
								unsetWaitCursor();
								JOptionPane.showMessageDialog(this,
										DProperties.getLangString("excVDelete2", 
												new String[]{ant_.getTitle(), 
												ex.getMessage()}),
										DProperties.getLangString("dlgWarningTitle"),
										JOptionPane.WARNING_MESSAGE);
							}
						}
					} else {
						JOptionPane.showMessageDialog(this,
														DProperties.getLangString("excVDelete", 
																					new String[]{ant_.getTitle(), 
																									no_delete_version_method_given_}),
														DProperties.getLangString("dlgWarningTitle"),
														JOptionPane.WARNING_MESSAGE);
					}
				} catch (DAntException ex2) {
					JOptionPane.showMessageDialog(this,
							DProperties.getLangString("excVDelete2", 
							new String[]{ant_.getTitle(), 
							ex2.getMessage()}),
							DProperties.getLangString("dlgWarningTitle"),
							JOptionPane.WARNING_MESSAGE);
				}
			}			
		} else if (ev.getActionCommand().equals("take_out_version")) {
			if (entry==null){
				JOptionPane.showMessageDialog(this,
						DProperties.getLangString("excTakeOut2", 
								new String[]{ant_.getTitle(), 
								no_index_selected_error_}),
						DProperties.getLangString("dlgWarningTitle"),
						JOptionPane.WARNING_MESSAGE);				
			} else {
				try {
					// get method
					DAntMethod take_out_version_method = ant_.getMethod(TAKE_OUT_VERSION_METHOD, new Class[] {String.class});
					if (take_out_version_method != null) {
						if (JOptionPane.showConfirmDialog(this,
								DProperties.getLangString("confTakeOut", 
										ver),
										DProperties.getLangString("confTakeOutTitle", 
												ant_.getTitle()),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){

							try{
								setWaitCursor();
								// Take out passes only the version string; on success the table is
								// reloaded and then the whole frame holding the panel is disposed.
								DAnt tmp_ant = (DAnt)ant_.syncInvoke(take_out_version_method, new Object[] {ver });
								if (tmp_ant != null){
									setAnt(tmp_ant);
								}
								table_model_.update();
								unsetWaitCursor();	
								// dispose the frame holding the version panel
								JOptionPane.getFrameForComponent(this).dispose();
							} catch (Exception ex){
								unsetWaitCursor();
								JOptionPane.showMessageDialog(this,
										DProperties.getLangString("excTakeOut2", 
												new String[]{ant_.getTitle(), 
												ex.getMessage()}),
										DProperties.getLangString("dlgWarningTitle"),
										JOptionPane.WARNING_MESSAGE);
							}
						}
					} else {
						JOptionPane.showMessageDialog(this,
													DProperties.getLangString("excTakeOut", 
																				new String[]{ant_.getTitle(), 
																								no_take_out_version_method_given_}),
													DProperties.getLangString("dlgWarningTitle"),
													JOptionPane.WARNING_MESSAGE);
					}
				} catch (DAntException ex2) {
					JOptionPane.showMessageDialog(this,
							DProperties.getLangString("excTakeOut2", 
							new String[]{ant_.getTitle(), 
							ex2.getMessage()}),
							DProperties.getLangString("dlgWarningTitle"),
							JOptionPane.WARNING_MESSAGE);
				}
			}			
		} else if (ev.getActionCommand().equals("set_committed_version")) {
			// Equivalent to the entry null check of the other actions, reading the selected row
			// again.
			if (table_model_.getVersionAt(version_selector_.getSelectedRow())==null){
				JOptionPane.showMessageDialog(this,
						DProperties.getLangString("excSetCom2", 
								new String[]{ant_.getTitle(), 
								no_index_selected_error_}),
						DProperties.getLangString("dlgWarningTitle"),
						JOptionPane.WARNING_MESSAGE);				
			} else {
				try {
					// get method
					DAntMethod set_committed_version_method = ant_.getMethod(SET_COMMITTED_VERSION_METHOD, new Class[] {String.class});
					if (set_committed_version_method != null) {
						if (JOptionPane.showConfirmDialog(this,
								DProperties.getLangString("confSetCom", 
										ver),
										DProperties.getLangString("confSetComTitle", 
												ant_.getTitle()),
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
							try{
								setWaitCursor();
								DAnt tmp_ant = (DAnt)ant_.syncInvoke(set_committed_version_method, new Object[] {ver });
								if (tmp_ant != null){
									setAnt(tmp_ant);
								}
								table_model_.update();
								// The repaint makes the renderer recolor rows, since the committed
								// entry is drawn in red.
								repaint();
								unsetWaitCursor();	
							} catch (Exception ex){
								unsetWaitCursor();
								JOptionPane.showMessageDialog(this,
										DProperties.getLangString("excSetCom2", 
												new String[]{ant_.getTitle(), 
												ex.getMessage()}),
										DProperties.getLangString("dlgWarningTitle"),
										JOptionPane.WARNING_MESSAGE);
							}
						}
					} else {
						JOptionPane.showMessageDialog(this,
													DProperties.getLangString("excSetCom", 
																				new String[]{ant_.getTitle(), 
																								no_set_committed_version_method_given_}),
													DProperties.getLangString("dlgWarningTitle"),
													JOptionPane.WARNING_MESSAGE);
					}
				} catch (DAntException ex2) {
					JOptionPane.showMessageDialog(this,
							DProperties.getLangString("excSetCom2", 
							new String[]{ant_.getTitle(), 
							ex2.getMessage()}),
							DProperties.getLangString("dlgWarningTitle"),
							JOptionPane.WARNING_MESSAGE);
				}
			}			
		} 
	}
  
	/**
	 * Gets called when the selection changes.
	 */
  public void valueChanged(ListSelectionEvent ev) {
  	// Events fired while the selection is still being adjusted are ignored; only the final state
  	// is handled.
  	if (!ev.getValueIsAdjusting()){
  		int ind = version_selector_.getSelectedRow();
  		// No selection: updateButtons(-1) disables all four selection-dependent buttons.
  		if (ind<0){ updateButtons(ind); return; }
  		DHWVersionEntry entry = table_model_.getVersionAt(ind);
  		// The comment dialog is refreshed only while it is showing; experimental entries show the
  		// word "experimental" instead of a version string.
  		if (info_dialog_!=null && info_dialog_.isVisible()){
  			if (entry.isExperimental()){
  				info_dialog_.setVersion("experimental");
  			} else{
  				info_dialog_.setVersion(entry.getVersionString());
  			}
  			info_dialog_.setComment(entry.getComment());
    		info_dialog_.validate();
    		info_dialog_.repaint();
  		}
  		updateButtons(ind);
  	}
  }
  
  /**
   * Updates the buttons.
   */
  protected void updateButtons(int ind){
  	// set enabled the necessary buttons
  	if (ind == -1){
  		// With no selection none of these four operations has a target.
  		revert_to_version_button_.setEnabled(false);
  		delete_version_button_.setEnabled(false);
  		take_out_version_button_.setEnabled(false);
  		set_committed_version_button_.setEnabled(false);
  	} else{
  		DHWVersionEntry entry = table_model_.getVersionAt(ind);
  		// Revert is offered for every row except row 0.
  		revert_to_version_button_.setEnabled(ind>0);
  		// Experimental entries can be neither deleted nor set as committed.
  		delete_version_button_.setEnabled(!entry.isExperimental());
  		set_committed_version_button_.setEnabled(!entry.isExperimental());
  		// Take out depends on the first row, not on the selected one: it is enabled only when row
  		// 0 exists and is not experimental.
  		entry = table_model_.getVersionAt(0);
  		take_out_version_button_.setEnabled(entry!=null && !entry.isExperimental());
  	}
  }
  
  /**
   * The implementation of the DInteractable interface disposes the info
   * dialog.
   */
  public boolean interact(int arg1, Object arg2) {
  	// The arguments are ignored; the comment dialog, if one was created, is disposed, and the call
  	// always returns true.
  	if (info_dialog_!=null)
  		info_dialog_.dispose();
		return true;
	}
  
  /**
   * For testing the panel.
   */
  public static void main(String[] args){
  	JFrame fr = new JFrame("Version Panel");
  	try{
  		// Builds a stand-alone frame around a panel for an ant at address "/"; a DAntException
  		// while creating the ant only prints its stack trace.
  		fr.getContentPane().add(new DHWVersionPanel(new DAnt(new DAddress("/"))));
  		fr.pack();
			fr.show();
  	} catch (DAntException ex){
  		ex.printStackTrace();
  	}
  }
  
  
  
	/**
	 * Adds a method to the internal list.
	 */
	private void addToQueue(Object method_info){		
		// notify wakes the worker if it is blocked in wait() inside run().
		synchronized(method_queue_){
			method_queue_.add(method_info);
			method_queue_.notify();
		}
	}

	/**
	 * The invoke of methods is held in a secondary thread.
	 */
	public void run(){
		// The worker holds the queue monitor only while taking the next entry, and wait() releases
		// it; a single worker runs queued check-outs strictly one at a time, in order.
			while(true){
				// The loop never ends; as a daemon thread it stops only with the JVM.
				try{
					Object obs[];
					synchronized(method_queue_){
						// wait() releases the queue monitor until addToQueue notifies; entries are
						// then removed from index 0, so they run first in, first out.
						if (method_queue_.size()<=0){
							method_queue_.wait();
						}
						obs = (Object[])method_queue_.remove(0);
					}
					DAntMethod method = (DAntMethod)obs[0];
					Object[] params = (Object[])obs[1];
					// Only DHWCheckOutMethod instances are invoked; any other queued method skips
					// straight to dialog_.finished().
					if (method instanceof DHWCheckOutMethod) {
						try {
							// The callback dialog passed in params receives progress during this
							// call; a non-null returned ant replaces ant_ before the table
							// reloads.
							DAnt tmp_ant = (DAnt)ant_.syncInvoke(method, params);
								if (tmp_ant != null){
									setAnt(tmp_ant);
								}
								table_model_.update();
						} catch (Exception ex) {
							// error code 42: the transfer was interrupted
							if ( ex instanceof DAntException && 
										((DAntException)ex).getError() == DAntException.ERR_INTERRUPTED){
								// On an interrupted transfer the dialog gets a message, the
								// surrounding ant is refreshed with refresh(1), finished() is
								// called, and continue skips the finished() call at the end of the
								// loop, so each entry finishes the dialog once.
								dialog_.addMessage(DProperties.getLangString("lblInterrupted"));								
								// instead of try to restore the current ant, we take the 
								// surrounding ant and refresh it
								try{
									DAnt new_current = ant_.getParent();
									// An ant without a parent is refreshed itself.
									if (new_current==null) new_current = ant_;
									new_current.refresh(1);
								} catch (DAntException ex_ant){
									DDebug.printStackTrace("Explorer", "method", ex_ant);
								}
								dialog_.finished();
								continue;
							} else {
								// Any other failure shows a warning and then falls through to
								// finished() below.
								JOptionPane.showMessageDialog(this,
										DProperties.getLangString("excCheckOut2", 
												new String[]{ant_.getTitle(), 
												ex.getMessage()}),
										DProperties.getLangString("dlgWarningTitle"),
										JOptionPane.WARNING_MESSAGE);
							}
						}
					}
					// Reached after a successful invoke, after a non-interrupt failure, and for
					// queued methods that were not invoked.
					dialog_.finished();
				} catch (InterruptedException e) {}
			}
	}
	
	/**
	 * Private class to display the version information in a border layout
	 * panel, which is necessary since we have two colors in the table -
	 * one for committed entries and one for the other ones.
	 */
	class VersionEntryCellRenderer implements TableCellRenderer {
    	// the entry table model
    	protected DHWVersionTableModel model_;
    	// hold the forground and selbackground colors of the UIManager.
    	protected Color foreground_, sel_background_, background_;
    	// hold the font of the JTable.
    	protected Font font_;
    
    
    	/**
    	 * Creates a new renderer on the given version table model.
    	 *
    	 * @param model the model providing the version entries.
    	 */
    	public VersionEntryCellRenderer(DHWVersionTableModel model) {
			// UIManager colors and font are read once, when the renderer is created, and reused
			// for every cell.
			super();
			this.model_ = model;
			
			// get colors for selected components
	    	sel_background_ = UIManager.getColor("Table.selectionBackground");
	        
	        // get colors for normal components
	        background_ = UIManager.getColor("Table.textBackground");
	        foreground_ = UIManager.getColor("Table.textForeground");
	        
	        // get the font
	        font_ = UIManager.getFont("Table.font");
    	}
    	
		public Component getTableCellRendererComponent(JTable table,
                                    Object value,
                                    boolean isSelected,
                                    boolean hasFocus,
                                    int row,
                                    int column) {
    		JComponent entry_component;
    		// The label sits in a panel because a JLabel is not opaque by default; the panel's
    		// background shows the selection state.
    		JPanel p = new JPanel(new GridLayout(1,1));
    		entry_component = 
    			new JLabel((String)value, JLabel.LEFT);
			entry_component.setFont(font_);
			if (isSelected) p.setBackground(sel_background_);
			else p.setBackground(background_);
			// Rows of the committed version get red text in every column; all other rows use the
			// table foreground.
			if (model_.getVersionAt(row).isCommitted()){
				entry_component.setForeground(Color.red);
			} else{
				entry_component.setForeground(foreground_);
			}
			p.add(entry_component);
	        return p;
    	}
	}
	
	/**
	 * Reflects the information from the version information, that is managed
	 * by the ant.
	 */
	static class DHWVersionTableModel extends AbstractTableModel{
		
		/**
		 * The owning version panel.
		 */
		private DHWVersionPanel owner_;
		
		/**
		 * The selected entries. String array for string representation.
		 */
		private Vector entries_;
		
		/**
		 * The version history of the underlying ant.
		 */
		private DHWVersionEntry[] version_history_;

		/**
		 * Creates a version table model for the given panel.
		 */
		public DHWVersionTableModel(DHWVersionPanel owner){
			// entries_ must exist before update(), which first reads and clears it.
			owner_ = owner;
			entries_ = new Vector();
			update();
		}
		
		/**
		 * Returns the version information at the given row.
		 */
		public DHWVersionEntry getVersionAt(int row){
			// The bound is the row count of entries_, which update fills with one row per
			// version_history_ element, so valid rows always index the history array.
			if (row>=0 && row<getRowCount()){
				return version_history_[row];
			}else{
				return null;
			}
		}
				
		/**
		 * Returns the number of rows in the selector table.
		 */
		public int getRowCount(){
			return entries_.size();
		}
		
		/**
		 * Returns the names of the columns in the selector table.
		 */
		public String getColumnName(int column){
			// Three columns: version, owner and time, in the order of the strings built in update.
			return selector_titles_[column];
		}
		
		/**
		 * Returns the number of columns in the selector table.
		 */
		public int getColumnCount(){
			return selector_titles_.length;
		}
		
		/**
		 * Returns the values of the selector table.
		 */
		public Object getValueAt(int rowIndex, int columnIndex){
			// Each element of entries_ is a String[] holding the three column texts.
			return ((String[])entries_.elementAt(rowIndex))[columnIndex];
		}

		/**
		 * Updates the model. The private entries_ list is updated  by
		 * strings (so that more flexible rendering is possible).
		 * @see DHWVersionEntry
		 */
		public void update(){
			// The old rows are removed and the delete event is fired before fetching, so the table
			// never shows stale rows alongside new ones.
			int old = entries_.size();
			entries_.clear();
			if (old>0) fireTableRowsDeleted(0, old-1);
			// Fetching may show a warning dialog and then yield an empty array, which leaves the
			// table empty.
			version_history_ = owner_.getVersionHistory();
			for (int i=0; i<version_history_.length; i++){
				DHWVersionEntry entry = version_history_[i];
				// Experimental entries show a localized label and blank owner and time cells.
				if (entry.isExperimental()){
					entries_.add(new String[]{
										DProperties.getLangString("lblExper"),
										"",
										""
									});
				} else{
					// The default time zone and format are looked up again for every
					// non-experimental entry.
					TimeZone time_zone = TimeZone.getDefault();
					String time_zone_id = time_zone.getID();
					// central European zone ids are shown in the "ECT" zone
					if ("MET".equals(time_zone_id) || "CET".equals(time_zone_id)){
						time_zone = TimeZone.getTimeZone("ECT");
					}
					// The date and time format uses the default locale's style.
					DateFormat format = DateFormat.getDateTimeInstance();
					format.setTimeZone(time_zone);
					entries_.add(new String[]{
										entry.getVersionString(),
										entry.getOwner(),
										format.format(entry.getDate())
									});
				}
			}
			// if the small info dialog shows invalid information, we
			// close it, but the user might open it again
			if (owner_.info_dialog_!=null && owner_.info_dialog_.isVisible()){
				owner_.info_dialog_.setVisible(false);
			}
			// update the table
			if (version_history_.length>0){
				// One insert event covers all new rows, e.g. rows 0 to 3 for a history of four
				// entries.
				fireTableRowsInserted(0, version_history_.length-1);
				// test if checkin/checkout is possible
				if (version_history_[0].isExperimental()){	
					// When row 0 is experimental, check-in is enabled and check-out only if the
					// ant is a directory; otherwise check-in is disabled and check-out enabled.
					owner_.check_in_button_.setEnabled(true);
					owner_.check_out_button_.setEnabled(owner_.ant_.isDirectory());
				} else{
					owner_.check_in_button_.setEnabled(false);
					owner_.check_out_button_.setEnabled(true);
				}
			} else{
				// An empty history is treated like an experimental first row.
				owner_.check_in_button_.setEnabled(true);
				owner_.check_out_button_.setEnabled(owner_.ant_.isDirectory());
			}
			
		}
	}

	/**
	 * The table action listener.
	 */
	class DHWVersionTableActionListener implements DTableActionListener{
		
		/**
		 * Gets called if an action happens on a table.
		 */
		public void actionPerformed(DTableActionEvent ev){
			int index = ev.getRow();
			DHWVersionEntry entry = table_model_.getVersionAt(index);
			// No comment dialog opens for experimental entries.
			if (entry.isExperimental()) return;
			
			// The comment dialog is created on first use with the current title, version and
			// comment, then reused and updated on later actions.
			if (info_dialog_==null){
				info_dialog_ = new DHWCommentInfoDialog(
										JOptionPane.getFrameForComponent(DHWVersionPanel.this), 
										DProperties.getLangString("dlgVInfoTitle"), 
										ant_.getTitle(), 
										table_model_.getVersionAt(index).getVersionString(), 
										table_model_.getVersionAt(index).getComment());
				info_dialog_.pack();
				info_dialog_.setLocationRelativeTo(DHWVersionPanel.this);
			}
			info_dialog_.setVersion(table_model_.getVersionAt(index).getVersionString());
			info_dialog_.setComment(table_model_.getVersionAt(index).getComment());
			info_dialog_.validate();
			// A hidden dialog is shown again; one already showing is only repainted with the new
			// version and comment.
			if (!info_dialog_.isVisible()){
				info_dialog_.show();
			} else{
	    		info_dialog_.repaint();
			}
		}
	}
	
	
}
