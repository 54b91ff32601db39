package dino.awt.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** 
 * A typical <code>JTextField</code> but with a filter string.
 * Any key the user type that matches no character in the filter
 * string is accepted (thus is appended to the text). In the default
 * case the filter string is empty.
 */
public class DFilterJTextField extends JTextField {

    /**
     * Special type to specify that any text may be entered, subject
     * to the edit position and the filter string.
     */
    public static final int ANY = 0;
    
    /**
     * Special type to specify that the user must specify
     * a valid integer.
     */
    public static final int INTEGER = 1;
    
    /**
     * Special type to specify that the user must specify
     * a valid float.
     */
    public static final int FLOAT = 2;
    
    /**
     * A <code>DFilterJTextField</code> document.
     */
    private class DFilterJTextFieldDocument extends PlainDocument {
        
        private DFilterJTextField textfield_;
        
        /**
         * Construct a new document.
         * @param textfield the textfield which contains the document.
         */
        DFilterJTextFieldDocument(DFilterJTextField textfield) {
            super();
            this.textfield_ = textfield;
        }
        
        /**
         * Insert the string <i>s</i> at position <i>offs</i> with
         * the attribute set <i>a</i>. The edit part must be completed
         * inserted.
         * @param offs the offset >= 0
         * @param s the string to insert
         * @param a the attributes of the string
         */
        public void insertString(int offs, String s, AttributeSet a) 
            throws BadLocationException {
            if (s == null)
                return;
            // INTEGER fields test the whole text as it would read after the insert, not just the
            // inserted piece, so pasted text is checked in context.
            if (DFilterJTextField.this.type_ == INTEGER) {
                String old = textfield_.getText();
                String newt = new StringBuffer(
                    old.substring(0, offs)).append(s).
                    append(old.substring(offs)).toString();
                // A lone "-" is let through so a negative number can be typed one key at a time,
                // though it is not yet a valid integer.
                if (!newt.equals("-")) {
                    try {
                        new Integer(newt);
                    }
                    catch (NumberFormatException e) {
                        return;
                    }
                }
                // The edit position and filter string are skipped for INTEGER and FLOAT fields;
                // only the numeric check applies.
                super.insertString(offs, s, a);
                return;
            }
            if (DFilterJTextField.this.type_ == FLOAT) {
                 String old = textfield_.getText();
                 String newt = new StringBuffer(
                     old.substring(0, offs)).append(s).
                     append(old.substring(offs)).toString();
                 // Upper-casing lets the exponent checks below match both "e" and "E".
                 newt = newt.toUpperCase();
                 if (newt.equals("-")) {
                     super.insertString(offs, s, a);
                     return;
                 }
                 // added, because Float.valueOf("4.0E") throws a NumberFormatException
                 if (newt.length() > 1) {
                     // A text ending in "E", such as "4.0E", is accepted so the exponent digits
                     // can follow.
                     if (newt.indexOf("E") == newt.length()-1) {
                         super.insertString(offs, s, a);
                         return;
                     }
                 }
                 // added, because Float.valueOf("4.0E-") throws a NumberFormatException
                 if (newt.length() > 2) {
                     // A text ending in "E-", such as "4.0E-", is accepted for the same reason.
                     if (newt.indexOf("E-") == newt.length()-2) {
                         super.insertString(offs, s, a);
                         return;
                     }
                 }
                 try {
                     new Float(newt);
                 }
                 catch (NumberFormatException e) {
                     return;
                 }
                super.insertString(offs, s, a);
                return;
            }
            // In ANY mode no text may be inserted before editpos_, which protects a fixed prefix.
            if (offs < DFilterJTextField.this.editpos_)
                return;
            // The insert is dropped entirely if it holds any filter character. With "/" as the
            // filter, "a/b" is refused as a whole, not stripped to "ab".
            if (!DFilterJTextField.this.filter_.equals(""))
                for (int i = 0; 
                    i < DFilterJTextField.this.filter_.length(); i++)
                    if (s.indexOf(DFilterJTextField.this.filter_.
                        substring(i, i + 1)) > -1)
                        return;
            super.insertString(offs, s, a);
        }
        
        /**
         * Removes <i>len</i> characters from offset <i>offs</i>.
         * @param offs i>= 0
         * @param len >= 0
         */
        public void remove(int offs, int len) throws BadLocationException {
            // Deletion is never limited for numeric types, so the text may become a state the
            // insert check would refuse, such as an empty field.
            if (DFilterJTextField.this.type_ != ANY) {
                super.remove(offs, len);
                return;
            }
            // A removal that starts before editpos_ is ignored as a whole, even if it also reaches
            // past it.
            if (offs < DFilterJTextField.this.editpos_)
                return;
            super.remove(offs, len);
        }
    }
    
    /**
     * Create the default model.
     */
    protected Document createDefaultModel() {
        return new DFilterJTextFieldDocument(this);
    }
    
    /** The current edit position */
    private int editpos_;
    
    /** The current type */
    private int type_;
    
     //@invariant type_ == ANY || type_ == INTEGER || type_ == FLOAT;
    
    /** The filter string */
    private String filter_;
    
    /**
     * Constructs a new filterable JTextField.
     */
    public DFilterJTextField() {
        // ANY doubles as an edit position of 0 here, meaning the whole text can be edited.
        this(ANY, "", ANY);
    }
    
    /** 
     * Construct a new filterable JTextField.
     * @param filter the filter string
     */
    public DFilterJTextField(String filter) {
        this(ANY, filter, ANY);
    }
    
    /** 
     * Construct a new filterable JTextField.
     * @param editpos the edit position
     * @param filter the filter string
     */
    public DFilterJTextField(int editpos, String filter) {
        this(editpos, filter, ANY);
    }
    
    /** 
     * Construct a new filterable JTextField.
     * @param type the type, INTEGER or FLOAT
     */
    public DFilterJTextField(int type) {
        this(ANY, "", type);
    }
    
    /** 
     * Construct a new filterable JTextField.
     * @param editpos the edit position
     * @param filter the filter string
     * @param type the type
     */
    private DFilterJTextField(int editpos, String filter, int type) {
        editpos_ = editpos;
        filter_ = filter;
        // A null filter becomes "" so insertString can call equals on it without a null check.
        if (filter_ == null)
            filter_ = "";
        type_ = type;
        // Any type other than INTEGER or FLOAT falls back to ANY, which keeps the invariant above.
        if (type_ != INTEGER && type_ != FLOAT)
            type_ = ANY;
    }
    
    /**
     * Set the text of this textfield. In order to allow the super class
     * to write to the textfield without any protection we are writing the
     * text.
     */
    public void setText(String text) {
        int temp_pos = editpos_;
        // Edit position and filter are lifted for the duration of super.setText, whose remove and
        // insert calls pass through the document, so code can write text the user could not. The
        // type check still applies.
        editpos_ = ANY;
        String temp_filter = filter_;
        filter_ = "";
        super.setText(text);
        editpos_ = temp_pos;
        filter_ = temp_filter;
    }

}
