/*
 * Lists an object's version history in a table, lets the user pick a version, and checks that
 * version out through the object's "CheckOut" method on a background worker thread. The table
 * model fetches the history once, when the panel is built, through the "Get Version History"
 * method. Selecting a row, or firing a table action on it, fills one shared comment dialog.
 * interact(0, ...) turns the selected row into version_string_, looks up the check-out method,
 * prepares the progress dialog and queues the method; run() then invokes it on each ant in ant_
 * and reports to that dialog. The two constructors without a mounter build no widgets and start a
 * check-out at once with a null version.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.service.DInteractable;
import dino.awt.gui.DStandardCallbackDialog;
import dino.awt.swing.DTable;
import dino.awt.swing.DTableActionEvent;
import dino.awt.swing.DTableActionListener;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;
import dino.mount.hwtp.method.DHWVersionEntry;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.DateFormat;
import java.util.TimeZone;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 *  Diese Klasse dient dem Erfragen der Versions-
 *  nummer, die aus dem Lormenix-Knowledge-Server geladen
 *  werden soll.
 */
public class DHWCheckOut extends JPanel implements DInteractable,
    ListSelectionListener, Runnable {

    /**
     * Method name looked up on ant_[0] together with the parameter types String, Integer and
     * DAntCallback; the arguments passed in run() follow that order.
     */
    public static final String CHECK_OUT_METHOD =
        "CheckOut";

    public static final String CHECK_OUT_FRAME_TITLE =
        DProperties.getLangString("HWCheckOutFrameTitle");

    public static final String CHECK_OUT_ERROR_HEADER =
        DProperties.getLangString("lblCouldNotCheckOut");
        
    /**
     * The warning texts are built from these non-final copies, not from the final constants, so
     * reassigning a copy changes what is shown.
     */
    public static String check_out_error_header_ =
        CHECK_OUT_ERROR_HEADER;

    public static final String NO_CHECKOUT_METHOD_GIVEN =
        DProperties.getLangString("lblNoCheckOutMethod");

    public static String no_checkout_method_given_ =
        NO_CHECKOUT_METHOD_GIVEN;

    public static final String ERROR =
        DProperties.getLangString("lblError");

    public static String error_ = ERROR;

    /**
     * Method name looked up with an empty parameter list; its result is cast to a DHWVersionEntry
     * array.
     */
    public static final String GET_VERSION_HISTORY_METHOD =
        "Get Version History";

    public static String no_version_history_method_given_ =
        DProperties.getLangString("errVHistMeth");

    /**
     * Column headers; their count is the model's column count, so it must match the three strings
     * stored per table entry.
     */
    public static String[] selector_titles_ = {
        DProperties.getLangString("colTitleVers"),
        DProperties.getLangString("colTitleOwner"),
        DProperties.getLangString("colTitleTime") };

    private HWTPMounter mounter_;

    /**
     * ant_[0] supplies the methods, the title and the history; run() invokes the queued method on
     * every element in order.
     */
    private DAnt[] ant_;

    private Component parent_comp_;

    // verwaltet und erzeugt den Dialog
    private DStandardCallbackDialog dialog_;

    /**
     * Queue of DAntMethod objects waiting for the worker; its monitor also guards method_thread_.
     */
    private Vector method_queue_;

    /**
     * Current worker thread, or null when none runs; it is set and cleared only while holding
     * method_queue_'s monitor.
     */
    private Thread method_thread_;

    // wenn angeklickt, so wird beim nächsten Checkout nicht
    // mehr nach der Version gefragt.
    private JCheckBox cb_ask_again_;

    /**
     * "major.minor" of the chosen row, or null. It is written by interact() on the caller's thread
     * and read later by the worker as the first check-out argument.
     */
    private String version_string_;

    // this table shows the different versions
    private DTable version_selector_;

    private DHWCheckOutTableModel table_model_;

    // dialog shows information on the selected row
    private DHWCommentInfoDialog info_dialog_;

    /**
     * Builds the version-asking panel. No worker runs until a check-out is queued: addToQueue()
     * starts one, and it ends once its queue is empty.
     */
    public DHWCheckOut(HWTPMounter mounter, DAnt ant,
        Component parent_comp) {
        // A one-element array lets run() use the same loop as the multi-ant constructor.
        ant_ = new DAnt[] { ant };
        mounter_ = mounter;
        parent_comp_ = parent_comp;
        method_queue_ = new Vector();
        setLayout(new BorderLayout());
        JComponent header_label =
            new JLabel(DProperties.getLangString("lblCOVersNr"));
        header_label.setBorder(new EmptyBorder(2, 0, 5, 0));
        add(header_label, BorderLayout.NORTH);
        // The table model's constructor fetches the version history synchronously, so building
        // this panel waits for that remote call.
        add(createSelectorPanel(), BorderLayout.CENTER);
        cb_ask_again_ =
            new JCheckBox(DProperties.getLangString("lblCOAsk"));
        add(cb_ask_again_, BorderLayout.SOUTH);
    }

    public DHWCheckOut(DAnt ant, Component parent_comp) {
        // Delegates to the array constructor, so this path also builds no table or checkbox.
        this(new DAnt[] { ant }, parent_comp);
    }

    public DHWCheckOut(DAnt[] ant, Component parent_comp) {
        ant_ = ant;
        parent_comp_ = parent_comp;
        method_queue_ = new Vector();
        // mounter_ is null here, so interact() skips the table and checkbox, which do not exist,
        // and queues a check-out with a null version right away.
        interact(0, null);
    }

    /**
     * Creates the model, which loads the history, then the table. The selection listener is
     * registered before row 0 is preselected, but valueChanged does nothing at that point because
     * no info dialog exists yet.
     */
    protected Component createSelectorPanel() {
        // the table with the versions to select
        table_model_ =
            new DHWCheckOutTableModel(this);
        version_selector_ =
            new DTable(table_model_);
        version_selector_.disableDnD();
        version_selector_.addTableActionListener(new DHWCheckOutTableActionListener());
        version_selector_.getSelectionModel().addListSelectionListener(this);
        version_selector_.setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);
        // Preselecting row 0 gives interact() a version even if the user never clicks. With an
        // empty history nothing is selected, getSelectedRow() is -1 and the version becomes null.
        if (table_model_.getRowCount() > 0)
            // select the first row...
            version_selector_
                .getSelectionModel()
                .setSelectionInterval(
                0,
                0);
        return new JScrollPane(version_selector_);
    }

    /** <code>ListSelectionListener</code>-Interface.
     *  Method to be called when some value in the table
     *  has changed.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Ignores intermediate events while a selection is still being dragged.
        if (e.getValueIsAdjusting())
            return;

        int row =
            version_selector_.getSelectedRow();
        // if nothing is selected, row is -1
        if (row < 0)
            return;

        DHWVersionEntry dhw_vers_entry =
            table_model_.getVersionAt(row);

        // A selection change only refreshes an info dialog that is already open; opening it is
        // left to the table action listener.
        if (info_dialog_ != null
            && info_dialog_.isVisible()) {
            // Experimental entries show the literal text "experimental". The action listener
            // always shows getVersionString() instead.
            if (dhw_vers_entry.isExperimental())
                info_dialog_.setVersion(
                    "experimental");
            else
                info_dialog_.setVersion(
                    dhw_vers_entry.getVersionString());
            info_dialog_.setComment(
                dhw_vers_entry.getComment());
            info_dialog_.validate();
            info_dialog_.repaint();
        }
    }

    /** <code>DInteractable</code>-Interface.
     *  Die Methode startet den Checkout der ausgewählten
     *  Version, wenn der Action-Parameter <code>0</code> ist.
     */
    public boolean interact(int action, Object o) {
        // Any action other than 0 does nothing and reports success.
        if (action == 0) {
            if (mounter_ != null) {
                // A ticked checkbox turns the mounter's ask-version flag off, and
                // DHWCheckOutServiceInfo reads that flag to decide which components to offer next
                // time.
                mounter_
                    .setHWAskCheckOutVersionEnabled(
                    !cb_ask_again_.isSelected());
                // --- get the version number string ---
                DHWVersionEntry dhw_vers_entry =
                    table_model_.getVersionAt((version_selector_
                    .getSelectedRow()));

                // The version is rebuilt from the numeric parts, not taken from
                // getVersionString(): major 2 and minor 5 give "2.5".
                int major_version = 0, minor_version = 0;
                if (dhw_vers_entry != null) {
                    major_version =
                        dhw_vers_entry
                            .getMajorVersion();
                    minor_version =
                        dhw_vers_entry
                            .getMinorVersion();
                    version_string_ =
                        new StringBuffer(
                            String.valueOf(major_version)).append(
                            ".").append(
                            minor_version).toString();
                } else {
                    // No row is selected (for example, the history is empty), so the check-out
                    // receives a null version.
                    version_string_ = null;
                }

            } else {
                version_string_ = null;
            }

            // now initiate the checkOut...
            try {
                // The parameter Class objects are loaded once and cached in static fields by the
                // conditional expressions.
                DAntMethod check_out =
                    ant_[0]
                        .getMethod(
                        CHECK_OUT_METHOD,
                        new Class[] {
                            stringClass != null
                                ? stringClass
                                : (stringClass =
                                    loadClass(
                                        "java.lang.String")),
                            integerClass != null
                                ? integerClass
                                : (integerClass =
                                    loadClass(
                                        "java.lang.Integer")),
                            antCallbackClass != null
                                ? antCallbackClass
                                : (antCallbackClass =
                                    loadClass(
                                        "dino.ant.DAntCallback")) });
                // A missing method leads to the warning below, and the call returns false.
                if (check_out != null) {
                    // The progress dialog is created once per panel and reused; init() is called
                    // before every queued check-out.
                    if (dialog_ == null)
                        dialog_ =
                            new DStandardCallbackDialog(
                                parent_comp_,
                                CHECK_OUT_FRAME_TITLE);
                    dialog_.init();
                    addToQueue(check_out);
                    return true;
                }
                // The warning text is the header, the ant title in quotes, a newline, then the
                // reason.
                JOptionPane.showMessageDialog(
                    this,
                    new StringBuffer(String.valueOf(check_out_error_header_))
                        .append(" '").append(
                        ant_[0].getTitle()).append(
                        "'").append("\n").append(
                        no_checkout_method_given_)
                        .toString(),
                    DProperties.getLangString(
                        "lblWarning"),
                    JOptionPane.WARNING_MESSAGE);
                return false;
            } catch (DAntException e2) {
                JOptionPane.showMessageDialog(
                    this,
                    new StringBuffer(String.valueOf(check_out_error_header_))
                        .append(" '").append(
                        ant_[0].getTitle()).append(
                        "'").append("\n").append(
                        error_).append(": ").append(
                        e2.getMessage())
                        .toString(),
                    DProperties.getLangString(
                        "lblWarning"),
                    JOptionPane.WARNING_MESSAGE);
                return false;
            }

        }
        return true;
    }

    /**
     * Adding and starting the worker happen under the same monitor that run() checks, so a queued
     * method is never left without a worker.
     */
    private void addToQueue(Object m) {
        // Taking the monitor makes the add and the null check on method_thread_ atomic with
        // run()'s exit check.
        synchronized (method_queue_) {
            method_queue_.add(m);
            method_queue_.notify();
            // Only one worker exists at a time; an already running worker picks up the new entry
            // in its next loop.
            if (method_thread_ == null) {
                method_thread_ =
                    new Thread(
                        this,
                        "version controll thread of DHWCheckOut");
                method_thread_.start();
            }
        }
    }
    /**
     * Worker loop that ends once the queue is empty. It holds the queue monitor only while taking
     * the next method, so addToQueue() does not wait for a running check-out.
     */
    public void run() {
        // Each pass takes one method and runs it on all ants before taking the next, so check-outs
        // run one after another.
        while (true) {
            DAntMethod method;
            synchronized (method_queue_) {
                // With nothing queued the worker ends; addToQueue() starts a new one.
                if (method_queue_.size() <= 0) {
                    method_thread_ = null;
                    return;
                }
                method =
                    (DAntMethod) method_queue_.remove(0);
            }
                // now initiate the checkOut...
                for (int i = 0; i < ant_.length; i++) {
                    try {
                        ant_[i].syncInvoke(
                            method,
                            new Object[] {
                                version_string_,
                                new Integer(0),
                                dialog_ });
                    } catch (Exception e2) {
                        // A DAntException with any code other than 42 shows no message; only
                        // exceptions of other types open a warning box.
                        if (e2 instanceof DAntException) {
                            // error 42: the checkout was interrupted
                            if (((DAntException) e2)
                                .getError()
                                == 42) {
                                dialog_.addMessage(
                                    DProperties
                                        .getLangString(
                                        "lblCheckOutInterrupted"));
                                try {
                                    // The parent is refreshed so its contents reflect the
                                    // interrupted check-out; a top-level ant refreshes itself.
                                    // Failures of that refresh are ignored.
                                    DAnt parent_ant =
                                        ant_[i].getParent();
                                    if (parent_ant == null)
                                        parent_ant = ant_[i];
                                    parent_ant.refresh(1);
                                } catch (DAntException e3) {
                                }
                            }
                        } else
                            JOptionPane.showMessageDialog(
                                parent_comp_,
                                new StringBuffer(
                                    String.valueOf(check_out_error_header_))
                                    .append(" '").append(
                                    ant_[i].getTitle()).append(
                                    "'").append("\n").append(
                                    error_).append(": ").append(
                                    e2.getMessage())
                                    .toString(),
                                DProperties.getLangString(
                                    "lblWarning"),
                                JOptionPane.WARNING_MESSAGE);
                    }
                }
                // tell the dialog that we are finished...
                dialog_.finished();
        }
    }

    /** Get the version history of the object represented
     *  in this panel. This is shown in a table inside
     *  a dialog. Calls static method getVersionHistory().
     */
    protected synchronized DHWVersionEntry[] getVersionHistory() {
        // Reads the history of ant_[0] and uses this panel as parent for any warning.
        return getVersionHistory(ant_[0], this);
    }

    /** Get the version history of the given object.
     *  This is shown in a table inside a dialog.
     */
    public static DHWVersionEntry[] getVersionHistory(
        DAnt ant,
        Component comp) {
        // The fallbacks in both branches warn the user and return an empty array, so a missing
        // method or a failing call yields an empty table rather than an exception.
        try {
            // --- determine the GET_VERSION_HISTORY-method ---
            DAntMethod get_vers_hist_method =
                ant.getMethod(
                    GET_VERSION_HISTORY_METHOD,
                    new Class[0]);
            if (get_vers_hist_method != null) {
                // get the version list...
                return (DHWVersionEntry[]) ant
                    .syncInvoke(
                    get_vers_hist_method,
                    new Object[0]);
            } else {
                // The "excVHist" text is filled with the ant title and the missing-method reason.
                JOptionPane.showMessageDialog(
                    comp,
                    DProperties.getLangString(
                        "excVHist",
                        new String[] {
                            ant.getTitle(),
                            no_version_history_method_given_ }),
                    DProperties.getLangString(
                        "dlgWarningTitle"),
                    JOptionPane.WARNING_MESSAGE);
                return new DHWVersionEntry[0];
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(
                comp,
                DProperties.getLangString(
                    "excVHist2",
                    new String[] {
                        ant.getTitle(),
                        e.getMessage()}),
                DProperties.getLangString(
                    "dlgWarningTitle"),
                JOptionPane.WARNING_MESSAGE);
            return new DHWVersionEntry[0];
        }
    }
    /** A table model for the table that contains a list of all
     *  versions of an object the user can select from.
     */
    static class DHWCheckOutTableModel
        extends AbstractTableModel {
        /**
         * The owning panel supplies the version history and the info dialog that update() may
         * hide.
         */
        private DHWCheckOut owner =
            null;

        // Vector of entries.
        // Each entry is a String array with 3 elements.
        private Vector entries_;

        // version entries shown in the table
        private DHWVersionEntry[] version_history_;

        /**
         * update() runs at once and calls owner.getVersionHistory(), so the owner's ant_ must
         * already be set.
         */
        public DHWCheckOutTableModel(DHWCheckOut owner) {
            this.owner = owner;
            entries_ = new Vector();
            update();
        }

        /**
         * A row of -1 or any out-of-range row gives null, which interact() treats as "no version".
         */
        public DHWVersionEntry getVersionAt(int row) {
            if (row >= 0 && getRowCount() > row)
                return version_history_[row];
            return null;
        }

        /**
         * update() fills entries_ with one entry per history element, so the row count equals the
         * history length.
         */
        public int getRowCount() {
            return entries_.size();
        }

        public String getColumnName(int column) {
            return DHWCheckOut.selector_titles_[column];
        }

        public int getColumnCount() {
            return DHWCheckOut.selector_titles_.length;
        }

        public Object getValueAt(int row, int column) {
            // column is 0 to 2, matching the three strings stored per entry.
            return ((String[]) entries_.elementAt(row))[column];
        }

        /** Recreate the list of entries. */
        public void update() {
            // The old size is kept so the deletion event covers exactly the rows that existed
            // before the refill.
            int entries_size = entries_.size();
            entries_.clear();
            if (entries_size > 0)
                fireTableRowsDeleted(0, entries_size-1);

            version_history_ = owner.getVersionHistory();
            DHWVersionEntry dhw_vers_entry;
            for (int i = 0;
                i < version_history_.length;
                i++) {
                dhw_vers_entry = version_history_[i];
                // Experimental entries show only a label; owner and date stay blank.
                if (dhw_vers_entry.isExperimental())
                    // experimental
                    // do not show owner or date
                    entries_.add(
                        new String[] {
                            DProperties.getLangString("lblExper"),
                            "",
                            ""});
                else {
                    // The time zone is read for each entry, so a change of the default zone
                    // between entries is picked up.
                    TimeZone tz =
                        TimeZone.getDefault();
                    String tzid = tz.getID();
                    // MET and CET are shown as ECT
                    if ("MET".equals(tzid)
                        || "CET".equals(tzid))
                        tz =
                            TimeZone.getTimeZone("ECT");

                    // Dates use the default locale's date-time format in the chosen zone.
                    DateFormat format =
                        DateFormat.getDateTimeInstance();
                    format.setTimeZone(tz);
                    entries_.add(
                        new String[] {
                            dhw_vers_entry.getVersionString(),
                            dhw_vers_entry.getOwner(),
                            format.format(dhw_vers_entry.getDate()) });
                }
            }
            // hide the info-dialog, if it is visible
            if (owner.info_dialog_ != null
                && owner.info_dialog_.isVisible())
                // close it: it might be not correct anymore
                owner.info_dialog_.setVisible(false);

            // The insert event is fired only for a non-empty history: three entries give rows 0 to
            // 2.
            if (version_history_.length > 0)
                fireTableRowsInserted(0, version_history_.length-1);
        }
    }

    /** Listener for actions like clicking on the info buttons in the table.
     */
    class DHWCheckOutTableActionListener
        implements DTableActionListener {
        /**
         * Handles table actions on a row by filling the shared info dialog with that row's version
         * and comment, and showing the dialog if it is hidden.
         */
        public void actionPerformed(
            DTableActionEvent ev) {
            int row = ev.getRow();

            // The dialog is created on the first action, then reused; it is placed relative to the
            // panel only at creation.
            if (info_dialog_ == null) {
                info_dialog_ =
                    new DHWCommentInfoDialog(
                        JOptionPane.getFrameForComponent(
                            DHWCheckOut.this),
                        DProperties.getLangString(
                            "dlgVInfoTitle"),
                        ant_[0].getTitle(),
                        table_model_
                            .getVersionAt(row)
                            .getVersionString(),
                        table_model_
                            .getVersionAt(row)
                            .getComment());
                info_dialog_.pack();
                info_dialog_.setLocationRelativeTo(
                    DHWCheckOut.this);
            }
            // Unlike valueChanged, this uses getVersionString() even for experimental entries.
            info_dialog_.setVersion(
                table_model_
                    .getVersionAt(row)
                    .getVersionString());

            info_dialog_.setComment(
                table_model_
                    .getVersionAt(row)
                    .getComment());
            info_dialog_.validate();
            // show() is only needed while the dialog is hidden; an open dialog just repaints with
            // the new text.
            if (!info_dialog_.isVisible())
                info_dialog_.show();
            else {
                info_dialog_.repaint();
            }
        }
    }

    /**
     * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError, so the conditional
     * expressions that call it need no try block.
     */
    static Class loadClass(String name) {
        Class clazz = null;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(
                cnfe.getMessage());
        }
        return clazz;
    }
    /**
     * Cache filled on first use by interact(); null means "not loaded yet".
     */
    static Class stringClass = null;
    static Class integerClass = null;
    static Class antCallbackClass = null;
} // class DHWCheckOut
