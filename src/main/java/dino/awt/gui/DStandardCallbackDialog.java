package dino.awt.gui;

import dino.ant.DAntCallback;
import dino.ant.DAntEntireProgress;
import dino.ant.service.DInteractable;
import dino.ant.service.DStandardInteractableSupport;
import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A simple dialog with a callback interfaces.
 * Additionally, it has a progress bar.
 */
public class DStandardCallbackDialog extends JDialog 
    implements DAntCallback, DAntEntireProgress, DInteractable {
        
    /** The header label */
    private JLabel header_; // label with a header
    
    /** The main message panel */
    private DStandardMessagePanel message_;
    
    /** The progress bar */
    private DStandardProgressPanel progress_bar_;
    
    /** The entire progress bar */
    private DStandardProgressPanel entire_progress_bar_;

    /** The interaction helper */
    private DStandardInteractableSupport interact_support_;
    
    /** The progress panel */
    private JPanel progress_panel_;
    
    private Component parent_;
    
    /** The main visible panel */
    private JPanel root_panel_;
    
    /** The bottom panel */
    private DStandardJPanel button_panel_;
    
    /** The interrupted flag */
    private boolean interrupted_;
    
    /** Does the dialog has a header? */
    private boolean hasheader_ = false;
    
    /** Does the dialog has a message? */
    private boolean hasmessage_ = false;

    /** Does the dialog has a progress bar? */
    private boolean hasprogress_ = false;
    
    /** Does the dialog has the entire progress bar? */
    private boolean hasentireprogress_ = false;
    
    /** The standard font to use */
    private static Font VIEW_FONT = new Font("Helvetica", Font.PLAIN, 12);
    
    /** The minimum reasonable size of the dialog. */
    public final static Dimension MINIMUM_SIZE = new Dimension(300, 360);
    
    /** Preferred width of the dialog. */
    public final static int PREFERRED_WIDTH = 350;
    
    /**
     * A confirmation class that is interactive.
     */
    public class DConfirmation implements DInteractable {
        
        /** The chosen answer, -1 until one is given */
        public int answer = -1;
        
        protected DStandardJDialog dialog_;
        
        public void setDialog(DStandardJDialog dialog) {
            dialog_ = dialog;
        }

        /**
         * Implements the DInteractable interface.
         */
        public boolean interact(int action, Object object) {
            answer = action;
            if (dialog_ != null)
                dialog_.setVisible(false);
            return true;
        }
    }

    /**
     * Constructs a new dialog
     */
    public DStandardCallbackDialog(Component parent, String title) {
        // The dialog is owned by the frame that holds parent. parent is kept as well so init can
        // center the dialog on it.
        super(JOptionPane.getFrameForComponent(parent), title);
        getContentPane().setLayout(new GridLayout(1, 1));
        parent_ = parent;
    }
    
    /**
     * Construct the panels. init() can be called twice, doing a re-init of 
     * all text components.
     */
    public void init() {
        // On a second call the components already exist, so only their state is reset.
        if (root_panel_ != null) {
            reInit();
            return;
        }
        root_panel_ = new JPanel();
        root_panel_.setLayout(new BorderLayout());
        root_panel_.setBorder(new EmptyBorder(6, 6, 6, 6));
        button_panel_ = new DStandardJPanel(this, root_panel_);
	JPanel panel = new JPanel();
    	panel.setLayout(new GridLayout(1, 1));
    	panel.setBorder(new EmptyBorder(8, 8, 8, 8));
    	getContentPane().add(panel);
    	panel.add(button_panel_);
        // Button panel codes 1 and 5 are swapped by reInit and finished to move between the
        // running and finished states.
        button_panel_.addButton(1);
        header_ = createHeaderComponent("");
        // The header, message and progress parts are built here but not added; each setter adds
        // its own part the first time it is called.
        message_ = new DStandardMessagePanel("", "");
        message_.setPreferredSize(new Dimension(300, 250));
        progress_panel_ = createProgressPanel();
        progress_bar_ = new DStandardProgressPanel("", 0, 0, 0);
        entire_progress_bar_ = new DStandardProgressPanel("", 0, 0, 0);
        pack();
        setLocationRelativeTo(parent_);
   }
   
   /**
    * Reinitializes all fields rather than rebuilding
    * the components. 
    */
   protected void reInit() {
        // reInit empties the visible parts first and only then clears the has flags. The setters
        // called here see the flags still set, so they update components in place instead of
        // adding them again.
        setInterrupted(false);
        button_panel_.changeButton(5, 1);
        if (hasheader_) {
            setHeader("");
        }
        if (hasmessage_) {
            setMessageTitle("");
            setMessage("");
        }
        if (hasprogress_) {
            setValue(0);
            setProgressBarLabel("");
            setMinValue(0);
            setMaxValue(0);
        }
        if (hasentireprogress_) {
            setEntireValue(0);
            setEntireProgressBarLabel("");
            setEntireMinValue(0);
            setEntireMaxValue(0);
        }
        hasheader_ = false;
        hasmessage_ = false;
        hasprogress_ = false;
        hasentireprogress_ = false;
        // Removing everything brings the dialog back to its state right after init, so later
        // setters add parts again.
        progress_panel_.removeAll();
        root_panel_.removeAll();
        validate();

        setSize(getPreferredSize());
    }
    
    /**
     * @see Component#getPreferredSize
     */
    public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
        // The height follows the content, but the width is always PREFERRED_WIDTH, so every
        // setSize(getPreferredSize()) keeps the dialog 350 pixels wide.
        return new Dimension(PREFERRED_WIDTH, result.height);
    } 
   
   /**
    * Creates the header label.
    */
    protected JLabel createHeaderComponent(String str) {
        JLabel res = new JLabel(str);
        res.setBorder(new EmptyBorder(6, 6, 6, 6));
        res.setFont(VIEW_FONT);
        return res;
    }

    /**
     * Creates the progress panel.
     */
    protected JPanel createProgressPanel() {
        JPanel res = new JPanel();
        res.setBorder(new EmptyBorder(6, 6, 6, 6));
        res.setLayout(new GridLayout(0, 1));
        return res;
    }
    
    // Implementation of the DAntCallback interface
    
    /**
     * Sets the header text.
     * @param text the new text.
     */
    public void setHeader(String text) {
        if (!hasheader_) {
            // The first call attaches the header and resizes the dialog; later calls only change
            // the text.
            root_panel_.add(header_, BorderLayout.NORTH);
            hasheader_ = true;
            header_.setText(text);
        	validate();
        	setSize(getPreferredSize());
            return;
        }
        header_.setText(text);
        validate();
    }

    /**
     * Sets the title of the message panel.
     * @param msg the new title text.
     */
    public void setMessageTitle(String msg) {
        if (!hasmessage_) {
            root_panel_.add(message_, BorderLayout.CENTER);
            hasmessage_ = true;
            // Overrides the 300x250 set in init, so the message area is 300x200 once shown.
            message_.setPreferredSize(new Dimension(300, 200));
            message_.setTitle(msg);
        	validate();
        	setSize(getPreferredSize());
            return;
        }
        message_.setTitle(msg);
        validate();
    }
    
    /**
     * Sets the message the job is currently doing.
     * @param msg the new msg text.
     */
    public void setMessage(String msg) {
        if (!hasmessage_) {
            root_panel_.add(message_, BorderLayout.CENTER);
            hasmessage_ = true;
            message_.setPreferredSize(new Dimension(300, 200));
            message_.setText(msg);
        	validate();
	        setSize(getPreferredSize());
            return;
        }
        message_.setText(msg);
        validate();
    }
    
    /**
     * Appends the message <i>msg</i> the job is currently doing.
     * @param msg the msg to append.
     */
    public void addMessage(String msg) {
        // Without a message panel, the first append just sets the text, which also attaches the
        // panel.
        if (!hasmessage_) {
            setMessage(msg);
        }
        else {
            message_.addText(msg);
        }
        validate();
    }
    
    /** 
     * Sets the message of the progress bar.
     * @param l the new message
     */
    public void setProgressBarLabel(String l) {
        if (!hasprogress_) {
            // Both progress bars share progress_panel_. It is attached to the root once, by
            // whichever bar appears first, and the bars stack in the order they first appear.
            if (!hasentireprogress_)
                root_panel_.add(progress_panel_, BorderLayout.SOUTH);
            progress_panel_.add(progress_bar_);
            hasprogress_ = true;
            progress_bar_.setTitle(l);
        	validate();
        	setSize(getPreferredSize());
            return;
        }
        progress_bar_.setTitle(l);
        validate();
    }
    
    /**
     * Sets the maximum value of the progress bar.
     * @param max the new maximum value.
     */
    public void setMaxValue(int max) {
        if (!hasprogress_) {
            if (!hasentireprogress_)
                root_panel_.add(progress_panel_, BorderLayout.SOUTH);
            progress_panel_.add(progress_bar_);
            hasprogress_ = true;
            progress_bar_.setMaxValue(max);
        	validate();
        	setSize(getPreferredSize());
            return;
        }
        progress_bar_.setMaxValue(max);
        validate();
    }
    
    /**
     * Sets the minimum value of the progress bar.
     * @param min the new minimum value.
     */
    public void setMinValue(int min) {
        if (!hasprogress_) {
            if (!hasentireprogress_)
                root_panel_.add(progress_panel_, BorderLayout.SOUTH);
            progress_panel_.add(progress_bar_);
            hasprogress_ = true;
            progress_bar_.setMinValue(min);
            validate();
        	setSize(getPreferredSize());
            return;
        }
        progress_bar_.setMinValue(min);
        validate();
        // Unlike the other progress setters, this one resizes the dialog on every call.
        setSize(getPreferredSize());
    }
    
    /**
     * Sets the value of the progress bar.
     * @param value the new value.
     */
    public void setValue(int value) {
        if (!hasprogress_) {
            if (!hasentireprogress_)
                root_panel_.add(progress_panel_, BorderLayout.SOUTH);
            progress_panel_.add(progress_bar_);
            hasprogress_ = true;
            progress_bar_.setValue(value);
        	validate();
        	setSize(getPreferredSize());
            return;
        }
        progress_bar_.setValue(value);
        validate();
    }
    
    /**
     * Adds the value to the progress bar. This method must call
     * <code>setValue</code> if this class does not provide
     * a progress bar.
     * @param value the addition value.
     */
    public void addValue(int value) {
        // Without a bar, the first add sets the value as an absolute value, which also attaches
        // the bar.
        if (!hasprogress_)
            setValue(value);
        else
            progress_bar_.addValue(value);
        validate();
    }

    /** 
     * Sets the message of the entire progress bar.
     * @param l the new message
     */
    public void setEntireProgressBarLabel(String l) {
        if (!hasentireprogress_) {
            if (!hasprogress_)
                root_panel_.add(progress_panel_, BorderLayout.SOUTH);
            progress_panel_.add(entire_progress_bar_);
            hasentireprogress_ = true;
            entire_progress_bar_.setTitle(l);
        	validate();
        	setSize(getPreferredSize());
            return;
        }
        entire_progress_bar_.setTitle(l);
        validate();
    }
    
    /**
     * Sets the maximum value of the entire progress bar.
     * @param max the new maximum value.
     */
    public void setEntireMaxValue(int max) {
        if (!hasentireprogress_) {
            if (!hasprogress_)
                root_panel_.add(progress_panel_, BorderLayout.SOUTH);
            progress_panel_.add(entire_progress_bar_);
            hasentireprogress_ = true;
            entire_progress_bar_.setMaxValue(max);
        	validate();
        	setSize(getPreferredSize());
            return;
        }
        entire_progress_bar_.setMaxValue(max);
        validate();
    }
    
    /**
     * Sets the minimum value of the entire progress bar.
     * @param min the new minimum value.
     */
    public void setEntireMinValue(int min) {
        if (!hasentireprogress_) {
            if (!hasprogress_)
                root_panel_.add(progress_panel_, BorderLayout.SOUTH);
            progress_panel_.add(entire_progress_bar_);
            hasentireprogress_ = true;
            entire_progress_bar_.setMinValue(min);
        	validate();
        	setSize(getPreferredSize());
            return;
        }
        entire_progress_bar_.setMinValue(min);
        validate();
    }
    
    /**
     * Sets the value of the entire progress bar.
     * @param value the new value.
     */
    public void setEntireValue(int value) {
        if (!hasentireprogress_) {
            if (!hasprogress_)
                root_panel_.add(progress_panel_, BorderLayout.SOUTH);
            progress_panel_.add(entire_progress_bar_);
            hasentireprogress_ = true;
            entire_progress_bar_.setValue(value);
        	validate();
        	setSize(getPreferredSize());
            return;
        }
        entire_progress_bar_.setValue(value);
        validate();
    }
    
    /**
     * Adds the value to the entire progress bar. This method must call
     * <code>setEntireValue</code> if this class does not provide
     * a progress bar.
     * @param value the addition value.
     */
    public void addEntireValue(int value) {
        // The same first-call rule applies to the entire progress bar.
        if (!hasentireprogress_)
            setEntireValue(value);
        else
            entire_progress_bar_.addValue(value);
        validate();
    }

    /**
     * Shows a dialog to the user with <i>msg</i> using <i>title</i> as 
     * the title of the dialog.
     * The <i>mode</i> determines which buttons should be displayed.
     * @param title the title of the dialog
     * @param msg the message to display
     * @param mode the mode
     * @param type the option which is selected by default
     */
    public int dialog(String title, String msg, int mode, int type) {
         // Mode 3 answers: Retry 3, Ignore 4, Ignore all 5, Abort 2. Closing the dialog without a
         // choice gives 1.
         if (mode == 3) {
            Object[] options = new Object[]{
                DProperties.getLangString("btnRetry"), // Retry
                DProperties.getLangString("btnIgnore"), // Ignore
                DProperties.getLangString("btnIgnoreAll"), // Ignore all
                DProperties.getLangString("btnAbort"), // Abort
            };
            JOptionPane pane = new JOptionPane(msg, 
                JOptionPane.QUESTION_MESSAGE, 
                JOptionPane.YES_NO_OPTION,
                null, options, DProperties.getLangString("btnRetry"));
            JDialog dialog = pane.createDialog(this, title);
            dialog.show();
            dialog.dispose();
            // getValue gives null when the dialog is closed without a button; that is checked
            // before equals.
            Object selectedValue = pane.getValue();   
            if (selectedValue == null)
                return 1;
            else if (selectedValue.equals(options[0]))
                return 3;
            else if (selectedValue.equals(options[1]))
                return 4;
            else if (selectedValue.equals(options[2]))
                return 5;
            else
                return 2;
        }
        else if (mode == 4) {
            // Mode 4 answers: Yes 0, No 1, Yes to all 6, No to all 7. Closing or an unknown value
            // gives 1, the same as No, which is also the default button.
            Object[] options = new Object[]{
                DProperties.getLangString("btnYes"), // Yes
                DProperties.getLangString("btnNo"), // No
                DProperties.getLangString("btnYesToAll"), // YesAll
                DProperties.getLangString("btnNoToAll"), // NoAll
            };
            JOptionPane pane = new JOptionPane(msg, 
                JOptionPane.QUESTION_MESSAGE, 
                JOptionPane.YES_NO_OPTION,
                null, options, DProperties.getLangString("btnNo"));
            JDialog dialog = pane.createDialog(this, title);
            dialog.show();
            dialog.dispose();
            Object selectedValue = pane.getValue();   
            if (selectedValue == null)
                return 1;
            else if (selectedValue.equals(options[0]))
                return 0;
            else if (selectedValue.equals(options[1]))
                return 1;
            else if (selectedValue.equals(options[2]))
                return 6;
            else if (selectedValue.equals(options[3]))
                return 7;
            return 1;
        }
        else
            return mapRetValue(JOptionPane.showConfirmDialog(this, msg, title, 
                mapOptionType(mode), JOptionPane.QUESTION_MESSAGE));
    }
    
    /**
     * Shows a message to the user.
     * @param title the title of the dialog
     * @param msg the message to display
     * @param type the type of information which is displayed
     */
    public void message(String title, String msg, int type) {
        JOptionPane.showMessageDialog(this, msg, title, mapMessageType(type));
    }
    
    /**
     * Class objects are loaded lazily and cached. Racing threads may both load one, which gives
     * the same Class either way.
     */
    static Class progressClass, entireProgressClass, dialogClass, interactableClass;
    
    /**
     * Overrides the <code>DAntCallback</code> method.
     * @see DAntCallback#getCallbackTypes
     */
    public Class[] getCallbackTypes() {
        // The interactable type is left out of this list, though getCallback still answers it.
        return new Class[] {
            progressClass != null ? progressClass : (progressClass = loadClass("dino.ant.DAntProgress")),
            entireProgressClass != null ? entireProgressClass : (entireProgressClass = loadClass("dino.ant.DAntEntireProgress")),
            dialogClass != null ? dialogClass : (dialogClass = loadClass("javax.swing.JDialog")),
        };
    }
    
    /**
     * Overrides the <code>DAntCallback</code> method.
     * @see DAntCallback#getCallback
     */
    public Object getCallback(Class type) {
        if (type == (progressClass != null ? progressClass : (progressClass = loadClass("dino.ant.DAntProgress")))) {
            return this;
        }
        else if (type == (entireProgressClass != null ? entireProgressClass : (entireProgressClass = loadClass("dino.ant.DAntEntireProgress")))) {
            return this;
        }
        else if (type == (dialogClass != null ? dialogClass : (dialogClass = loadClass("javax.swing.JDialog")))) {
            // Each request for a JDialog gets a new dialog owned by this dialog's frame.
            return new JDialog(JOptionPane.getFrameForComponent(this));
        }
        else if (type == (interactableClass != null ? interactableClass : (interactableClass = loadClass("dino.ant.service.DStandardInteractable")))) {
            // The support object is made on first request and then shared. interact fires to it
            // only once it exists.
            if (interact_support_ == null)
                interact_support_ = new DStandardInteractableSupport();
            return interact_support_;
        }
        return null;
    }
    
    /**
     * Maps the dino.ant option type to the corresponding JOptionPane type.
     */
    protected int mapOptionType(int type) {
        switch (type) {
            case 0:
                return JOptionPane.YES_NO_OPTION;
            case 1:
                return JOptionPane.YES_NO_CANCEL_OPTION;
            case 2:
                return JOptionPane.OK_CANCEL_OPTION;
            default:
                throw new IllegalArgumentException("specified option type not known: "+type);
        }
    }
    
    /**
     * Maps the dino.ant message type to the corresponding JOptionPane type.
     */
    protected int mapMessageType(int type) {
        switch (type) {
            case -1:
                return JOptionPane.PLAIN_MESSAGE;
            case 0:
                return JOptionPane.ERROR_MESSAGE;
            case 1:
                return JOptionPane.INFORMATION_MESSAGE;
            case 2:
                return JOptionPane.WARNING_MESSAGE;
            default:
                throw new IllegalArgumentException("specified message type not known: "+type);
        }
    }
    
    /**
     * Maps the JOptionPane return value to the corresponding dino.ant return value.
     */
    protected int mapRetValue(int ret) {
        switch (ret) {
            case JOptionPane.CLOSED_OPTION:
                return -1;
            case JOptionPane.YES_OPTION:
                return 0;
            case JOptionPane.NO_OPTION:
                return 1;
            case JOptionPane.CANCEL_OPTION:
                return 2;
            default:
                throw new IllegalArgumentException("specified message type not known: "+ret);
        }
    }
    
    // Implementation for DInteractable
    
    /**
     * Performs an interaction with an object.
     * @param code the interaction code
     * @param object the object to interact with
     * @return did any interaction take place?
     */
    public boolean interact(int code, Object object) {
        // Code -1 hides the dialog. Whenever support exists, every code then fires listeners and
        // marks the dialog interrupted.
        if (code == -1)
            setVisible(false);
        if (interact_support_ != null) {
            interact_support_.fireInteraction(object, code);
            setInterrupted(true);
        }
        return true;
    }
    
    /**
     * Set the interrupted flag.
     * @param interrupted the new value.
     */
    public void setInterrupted(boolean interrupted) {
        interrupted_ = interrupted;
    }
    
    /**
     * Returns <code>true</code> if this dialog has been interrupted.
     */
    public boolean isInterrupted() {
        return interrupted_;
    }
    
    /**
     * Returns <code>true</code> if this dialog has a message panel.
     */
    public boolean hasMessagePanel() {
        return hasmessage_;
    }
    
    /**
     * Switches the button panel to its finished state.
     */
    public void finished() {
        button_panel_.changeButton(1, 5);
    }
    
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // An absent class becomes an Error, so callers need not catch a checked exception.
            NoClassDefFoundError err = new NoClassDefFoundError(e.getMessage());
            throw err;
        }
    }
    
}
