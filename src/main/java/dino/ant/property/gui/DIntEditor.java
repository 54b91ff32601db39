/*
 * Edits an int as text that accepts typed digits only, showing and parsing values through a locale
 * number format. A nested document filters each insertion, but lets formatted text through while
 * setValue holds the setting_value_ flag, so grouping separators and a minus sign can appear in
 * displayed values. setValue and stopEditing both record the committed value that cancelEditing
 * restores. Enter and Escape are reported to interaction listeners as codes 0 and 2.
 */
package dino.ant.property.gui;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractableSupport;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field editor for int properties.
 */
public class DIntEditor extends JTextField
    implements DAntPropertyEditor, KeyListener
{
    //
    // Public instance methods
    //
    
    public DIntEditor(int value)
    {
        integer_formatter_.setParseIntegerOnly(true);
        interact_support_ = new DStandardInteractableSupport();
        setValue(value);
        addKeyListener(this);
    }
    
    public int getInt()
    {
        return getValue();
    }
    
    /**
     * Empty text reads as 0 from getValue, so this check is the way to tell an empty field from a
     * real zero.
     */
    public boolean isUnset()
    {
        if (getText() == null || getText().length() <= 0) return true;
        else return false;
    }
    
    public Component getEditComponent()
    {
        return this;
    }
    
    public boolean stopEditing()
    {
        valid_value_ = getValue();
        return true;
    }
    
    public void cancelEditing()
    {
        setValue(valid_value_);
    }
    
    /**
     * Empty or unparseable text gives 0; parsing stops at the first character that is not part of
     * a number and accepts grouping separators, so "1,234" gives 1234 in a locale grouping with
     * commas. Values beyond int range are narrowed: "3000000000" parses to a Long whose intValue
     * is -1294967296.
     */
    public int getValue()
    {
        int i = 0;
        try {
            i = integer_formatter_.parse(getText()).intValue();
        } catch (ParseException pe) {
        }
        return i;
    }
    
    public void setValue(int value)
    {
        setting_value_ = true;
        try {
            setText(integer_formatter_.format(value));
        } finally {
            setting_value_ = false;
        }
        valid_value_ = value;
    }
    
    public void addDStandardInteractListener(DStandardInteractListener listener)
    {
        interact_support_.addDStandardInteractListener(listener);
    }
    
    public void removeDStandardInteractListener(DStandardInteractListener listener)
    {
        interact_support_.removeDStandardInteractListener(listener);
    }
    
    //
    // Implementation of interface <code>java.awt.event.KeyListener</code>
    //
    
    public void keyTyped(KeyEvent e)
    {
    }
    
    public void keyPressed(KeyEvent e)
    {
        int c = e.getKeyCode();
        if (c == KeyEvent.VK_ENTER) {
            interact_support_.fireInteraction(this, 0);
            return;
        }
        if (c == KeyEvent.VK_ESCAPE) {
            interact_support_.fireInteraction(this, 2);
            return;
        }
    }
    
    public void keyReleased(KeyEvent e)
    {
    }
    
    //
    // Protected instance methods
    //
    
    protected Document createDefaultModel()
    {
        // JTextField calls this from its own constructor, before this class's fields are
        // initialized, so the document only keeps the owner reference and reads the owner's fields
        // later, at insertion time.
        return new DWholeNumberDocument(this);
    }
    
    //
    // Private instance variables
    //
    
    private int valid_value_;
    private boolean is_valid_;
    private boolean setting_value_;
    private NumberFormat integer_formatter_ = NumberFormat.getNumberInstance();
    private Toolkit toolkit_ = Toolkit.getDefaultToolkit();
    private DStandardInteractableSupport interact_support_;
    
    protected static class DWholeNumberDocument extends PlainDocument
    {
        private DIntEditor owner;
        
        protected DWholeNumberDocument(DIntEditor owner)
        {
            super();
            this.owner = owner;
        }
        
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
        {
            // While setValue runs, its formatted text goes in unchanged.
            if (owner.setting_value_) {
                super.insertString(offs, str, a);
                return;
            }
            // Only insert whole numbers
            char[] in_chars = str.toCharArray();
            char[] out_chars = new char[in_chars.length];
            int j = 0;
            // Keeps the digits in order and beeps once per rejected character, so pasting "12a-3"
            // inserts "123" with two beeps.
            for (int i = 0; i < out_chars.length; i++) {
                if (Character.isDigit(in_chars[i]))
                    out_chars[j++] = in_chars[i];
                else
                    owner.toolkit_.beep();
            }
            super.insertString(offs, new String(out_chars, 0, j), a);
        }
    }
}
