/*
 * Builds a Swing panel where the user enters a check-in comment, chooses to force the check-in or
 * to check in only changed items, and picks a minor or major version step. When interact() gets
 * source 0, it looks up the "CheckIn" method on the first ant, prepares a shared callback dialog
 * and puts the method on a queue. A daemon worker thread, started by the constructor, takes the
 * method from the queue and invokes it synchronously on each ant in turn, reading the panel's
 * comment, version choice and mode at that moment. Results go back into a DHWVersionPanel parent
 * when there is one, and errors go either to the callback dialog or to a warning box.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.service.DInteractable;
import dino.awt.gui.DStandardCallbackDialog;
import dino.debug.DDebug;
import dino.louse.DProperties;
import dino.mount.hwtp.method.DHWCheckInMethod;
import dino.mount.hwtp.method.DHWVersionEntry;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DHWCheckInPanel
        extends JPanel
        implements DInteractable, Runnable {
    /**
     * Each label comes as a final value loaded once from the language strings plus a mutable
     * static copy; the GUI reads only the copies, so assigning one changes the text of panels
     * built afterwards.
     */
    public static final String COMMENT_HEAD_TITLE = DProperties.getLangString("lblEnterComment");
    public static String comment_head_title_ = COMMENT_HEAD_TITLE;

    public static final String FORCE_CHECKIN_TITLE = DProperties.getLangString("lblForceCheckIn");
    public static String force_checkin_title_ = FORCE_CHECKIN_TITLE;

    public static final String CHECKIN_CHANGED_TITLE = DProperties.getLangString("lblCheckInIfChanged");
    public static String checkin_changed_title_ = CHECKIN_CHANGED_TITLE;

    public static final String INCREASE_MINOR_VERSION_TITLE = DProperties.getLangString("lblIncMinVersion");
    public static String increase_minor_version_title_ = INCREASE_MINOR_VERSION_TITLE;

    public static final String INCREASE_MAJOR_VERSION_TITLE = DProperties.getLangString("lblIncMajVersion");
    public static String increase_major_version_title_ = INCREASE_MAJOR_VERSION_TITLE;

    public static final String CHECK_IN_ERROR_HEADER = DProperties.getLangString("lblCouldNotCheckIn");
    public static String check_in_error_header_ = CHECK_IN_ERROR_HEADER;

    public static final String ERROR = DProperties.getLangString("lblError");
    public static String error_ = ERROR;

    public static final String NO_CHECKIN_METHOD_GIVEN = DProperties.getLangString("lblNoCheckInMethod");
    public static String no_checkin_method_given_ = NO_CHECKIN_METHOD_GIVEN;

    public static final String CHECK_IN_TITLE = DProperties.getLangString("lblCheckInTitle");
    public static String check_in_title_ = CHECK_IN_TITLE;


    /**
     * Values returned by getSelectedVersion() and passed to the check-in method as its version
     * argument: 0 for a minor step, 1 for a major step.
     */
    public static final int MINOR_VERSION = 0x0;
    public static final int MAJOR_VERSION = 0x1;
    public static final String INITIAL_MINOR_VERSION_STRING = "1.0";
    public static final String INITIAL_MAJOR_VERSION_STRING = "1.0";

    public static final String HW_VERSION = "HW_Version";
    /**
     * Name under which interact() looks up the check-in method on the ant.
     */
    public static final String CHECK_IN_METHOD = "CheckIn";

    private JTextArea text_area_;
    private JCheckBox force_checkin_;
    private JCheckBox checkin_changed_;
    private JRadioButton increase_minor_version_;
    private JRadioButton increase_major_version_;
    /**
     * run() invokes the check-in on every ant in the array, but the method lookup, the version
     * history and the error titles in interact() use only the first entry.
     */
    private DAnt[] ant_;
    /**
     * Static and so shared by all instances: it is created on the first successful commit and
     * reused afterwards, so its parent component and title come from the first panel that commits.
     */
    private static DStandardCallbackDialog dialog_;
    private Component parent_comp_;
    //  Vector with the methodes of type CHECK_IN_METHOD
    private Vector method_queue_;
    private Thread method_thread_;

    public DHWCheckInPanel(DAnt actant, Component parentcomp) {
        // A single ant is wrapped in a one-element array so that the rest of the class handles one
        // case only.
        this(new DAnt[]{actant}, parentcomp);
    }

    public DHWCheckInPanel(DAnt[] actant, Component parentcomp) {
        parent_comp_ = parentcomp;
        ant_ = actant;

        // start a thread for invoking the method
        method_queue_ = new Vector();
        // The worker starts before the GUI is built and loops for the life of the program; as a
        // daemon it does not keep the JVM alive.
        method_thread_ = new Thread(this, "version controll thread of DHWCheckInPanel");
        method_thread_.setDaemon(true);
        method_thread_.start();

        // //////////////////////////////////////////////////////////////////////
        // add the gui

        setLayout(new BorderLayout());

        // ------------------
        // label and text area
        JPanel comment = new JPanel();
        comment.setLayout(new BorderLayout());

        // label
        comment.add(createCommentHeadLabel(), BorderLayout.NORTH);

        // text area
        comment.add(createCommentArea(), BorderLayout.CENTER);

        add(comment, BorderLayout.CENTER);

        // ------------------
        // add the radio buttons and checkboxes
        add(createControlPanel(), BorderLayout.SOUTH);

    }

    protected Component createCommentHeadLabel() {
        return new JLabel(comment_head_title_);
    }

    /**
     * getComment() reads text_area_, so an override of this method must still set that field.
     */
    protected Component createCommentArea() {
        text_area_ = new JTextArea(5, 20);
        return new JScrollPane(text_area_, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    }

    protected Component createControlPanel() {
        JPanel panel = new JPanel();
        // Zero rows with one column stacks the two check boxes and the radio-button row
        // vertically, however many children are added.
        panel.setLayout(new GridLayout(0, 1));
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        // force
        int mnemonic = DProperties.getMnemonic(force_checkin_title_);
        // The button gets the title without its marker, and the static field keeps the marker for
        // later panels.
        force_checkin_ = new JCheckBox(DProperties.removeMnemonic(force_checkin_title_));
        // A mnemonic of -1 is treated as none, and the button is left without a key.
        if (mnemonic != -1)
           force_checkin_.setMnemonic(mnemonic);
        force_checkin_.setSelected(false);
        panel.add(force_checkin_);

        // check in only if modified
        mnemonic = DProperties.getMnemonic(checkin_changed_title_);
        checkin_changed_ = new JCheckBox(DProperties.removeMnemonic(checkin_changed_title_));
        if (mnemonic != -1)
           checkin_changed_.setMnemonic(mnemonic);
        panel.add(checkin_changed_);

        JPanel increase = new JPanel();
        increase.setLayout(new GridLayout(1, 0));
        // Minor version
        mnemonic = DProperties.getMnemonic(increase_minor_version_title_);
        increase_minor_version_ = new JRadioButton(DProperties.removeMnemonic(increase_minor_version_title_));
        if (mnemonic != -1)
            increase_minor_version_.setMnemonic(mnemonic);
        // Minor is selected by default, so getSelectedVersion() yields MINOR_VERSION until the
        // user picks major.
        increase_minor_version_.setSelected(true);
        // Major version
        mnemonic = DProperties.getMnemonic(increase_major_version_title_);
        increase_major_version_ = new JRadioButton(DProperties.removeMnemonic(increase_major_version_title_));
        if (mnemonic != -1)
            increase_major_version_.setMnemonic(mnemonic);

        // The group lets only one of the two radio buttons be selected at a time.
        javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
        group.add(increase_minor_version_);
        group.add(increase_major_version_);

        increase.add(increase_minor_version_);
        increase.add(increase_major_version_);
        panel.add(increase);

        return panel;
    }

    public String getComment() {
        return text_area_.getText();
    }

    public boolean isForceCheckInSet() {
        return force_checkin_.isSelected();
    }

    public boolean isCheckInChangedSet() {
        return checkin_changed_.isSelected();
    }

    /**
     * Any state in which the minor button is not selected counts as a major step.
     */
    public int getSelectedVersion() {
        if (increase_minor_version_.isSelected())
            return MINOR_VERSION;
        else
            return MAJOR_VERSION;

    }

    /**
     * Derives the next version label from entry 0 of the first ant's history. From 2.3, a minor
     * step gives "2.4", and a major step gives "3.0" because it resets the minor number. With no
     * history, both choices give "1.0".
     */
    public String getVersionString() {
        DHWVersionEntry[] version = DHWVersionPanel.getVersionHistory(ant_[0], this);
        if (version.length > 0) {
            int major_version = version[0].getMajorVersion();
            int minor_version = version[0].getMinorVersion();

            if (getSelectedVersion() == MINOR_VERSION) {
                minor_version++;
            }
            else {
                major_version++;
                minor_version = 0;
            }
            return new StringBuffer().append(major_version).append(".").append(minor_version).toString();
        }
        else {
            if (getSelectedVersion() == MINOR_VERSION) {
                return INITIAL_MINOR_VERSION_STRING;
            }
            else {
                return INITIAL_MAJOR_VERSION_STRING;
            }
        }
    }

    /**
     * Combines the two check boxes as bit flags with OR: only-if-changed adds 4 and force adds 2,
     * so both checked gives 6 and neither gives 0.
     */
    public int getMode() {
        int mode = 0x0;
        // only check in if changed
        if (isCheckInChangedSet())
            mode |= 4;
        // force the check in
        if (isForceCheckInSet())
            mode |= 2;
        return mode;
    }

    /**
     * Source 0 is the commit request. It returns false only when the ant offers no matching
     * method; any other source, a queued commit and a lookup that throws all return true.
     */
    public boolean interact(int source, Object obj) {
        // commit
        if (source == 0) {
            try {
                DAntMethod method;
                // The expected signature is (Integer version, String comment, Integer mode,
                // DAntCallback); the Class objects are cached in static fields the first time
                // classForName() loads them.
                method = ant_[0].getMethod(CHECK_IN_METHOD, new Class[]{integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer")),   // version
                        stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
                        integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer")),   // mode
                        dinoAntCallbackClass != null ? dinoAntCallbackClass : (dinoAntCallbackClass = classForName("dino.ant.DAntCallback"))});
                if (method != null) {
                    // The shared dialog is prepared before the method is queued so that it is
                    // ready before the worker can report to it; the invocation itself happens
                    // later on the worker thread, so this call returns at once.
                    if (dialog_ == null)
                        dialog_ = new DStandardCallbackDialog(parent_comp_, check_in_title_);
                    // invoke the method
                    dialog_.init();
                    addToQueue(method);
                    return true;
                }
                else {
                    // The message puts the first ant's title, in quotes, on its own line above the
                    // reason.
                    JOptionPane.showMessageDialog(this,
                            new StringBuffer().append(check_in_error_header_).append(" '").append(ant_[0].getTitle()).append("'").append("\n").append(no_checkin_method_given_).toString(),
                            DProperties.getLangString("lblWarning"),
                            JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
            catch(DAntException e) {
                JOptionPane.showMessageDialog(this,
                        new StringBuffer().append(check_in_error_header_).append(" '").append(ant_[0].getTitle()).append("'").append("\n").append(error_).append(": ").append(e.getMessage()).toString(),
                        DProperties.getLangString("lblWarning"),
                        JOptionPane.WARNING_MESSAGE);
            }

        }
        return true;
    }

    /**
     * notify() wakes the worker if it is waiting in run(); adding and notifying both happen under
     * the queue monitor, as wait and notify require.
     */
    private void addToQueue(Object method) {
        synchronized (method_queue_) {
            method_queue_.add(method);
            method_queue_.notify();
        }
    }

    /**
     * The worker holds the queue monitor only while waiting for and taking a method, so
     * addToQueue() can add a method and notify while a check-in runs.
     */
    public void run() {
        while (true) {
            DAntMethod obj;
            synchronized (method_queue_) {
                // wait for a new method
                if (method_queue_.size() <= 0) {
                    try {
                        method_queue_.wait();
                    }
                    catch(Exception e) {}
                }

                obj = (DAntMethod) method_queue_.remove(0);
            }
                // invoke the method
                if (obj instanceof DHWCheckInMethod) {
                    DHWCheckInMethod method = (DHWCheckInMethod)obj;
                    DAnt current_ant;
                    for (int i = 0; i < ant_.length; i++) {
                        try {
                            // Each ant is invoked in array order with the panel's values as they
                            // are now, not as they were when the commit was queued. A non-null
                            // returned ant replaces the ant shown by a DHWVersionPanel parent,
                            // whose table is then updated and repainted.
                            current_ant = (DAnt)ant_[i].syncInvoke(method, new Object[]{
                                    new Integer(getSelectedVersion()),
                                    getComment(),
                                    new Integer(getMode()),
                                    dialog_});
                            if ((current_ant != null) && (parent_comp_ instanceof DHWVersionPanel)) {
                                ((DHWVersionPanel)parent_comp_).setAnt(current_ant);
                                ((DHWVersionPanel)parent_comp_).updateTable();
                                parent_comp_.repaint();
                            }

                        }
                        catch(Exception e) {
                            if (e instanceof DAntException) {
                                // operation aborted
                                if (((DAntException)e).getError() == DAntException.ERR_INTERRUPTED) {
                                    dialog_.addMessage(DProperties.getLangString("lblCheckInInterrupted"));
                                    // Ant refresh
                                    try {
                                        DAnt parent = ant_[i].getParent();
                                        if (parent == null)
                                            parent = ant_[i];
                                        parent.refresh(1);
                                    }
                                    catch(DAntException e1) {
                                        DDebug.printStackTrace("Explorer", "method", e1);
                                    }
                                }
                                // Every DAntException message, interrupted or not, goes to the
                                // callback dialog; other exceptions open a warning box instead,
                                // and the loop moves on to the next ant either way.
                                dialog_.addMessage(e.getMessage());
                            }
                            else {
                                JOptionPane.showMessageDialog(this,
                                        new StringBuffer().append(check_in_error_header_).append(" '").append(ant_[i].getTitle()).append("'").append("\n").append(error_).append(": ").append(e.getMessage()).toString(),
                                        DProperties.getLangString("lblWarning"),
                                        JOptionPane.WARNING_MESSAGE);
                            }
                        }
                    }
                }
                // Runs once per queued item, after all ants have been tried.
                dialog_.finished();
        }
    }

/**
 * Lazily filled caches for the Class objects used in the check-in method signature.
 */
static Class integerClass;
static Class stringClass;
static Class dinoAntCallbackClass;

/**
 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so that the
 * inline cache expressions need no checked-exception handling.
 */
static Class classForName(String s) {
  try {
    return Class.forName(s);
  } catch (ClassNotFoundException classnotfoundexception) {
    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
  }
}

}
