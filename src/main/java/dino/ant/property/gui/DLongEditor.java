/*
 * Edits a long as digit-only text, displayed and parsed through a locale number format, with a
 * committed value that cancelEditing restores. A nested document filters typed input to digits but
 * passes formatted text through while setValue holds setting_value_. The committed value is set
 * only by the constructor and by stopEditing; setValue changes the text alone, so a cancel after
 * setValue brings back the earlier committed value. Enter and Escape reach interaction listeners
 * as codes 0 and 2.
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
 * Text field editor for long properties.
 */
public class DLongEditor extends JTextField
    implements DAntPropertyEditor, KeyListener
{
    //
    // Public instance methods
    //
    
    public DLongEditor(long value)
    {
        // createDefaultModel has already run inside the JTextField constructor, so this text goes
        // through the filtering document with the bypass flag set.
        setValue(value);
        valid_value_ = value;
        addKeyListener(this);
    }
    
    public long getLong()
    {
        return getValue();
    }
    
    /**
     * Tells an empty field from a real zero, since getValue reads both as 0.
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
     * Empty or unparseable text gives 0. A digit run too long for a long parses to a Double, whose
     * longValue saturates, so twenty nines give 9223372036854775807.
     */
    public long getValue()
    {
        long i = 0;
        try {
            i = long_formatter_.parse(getText()).longValue();
        } catch (ParseException pe) {
        }
        return i;
    }
    
    public void setValue(long value)
    {
        // Grouping separators from the format, e.g. "1,234", and a minus sign pass the digit filter
        // on this path.
        setting_value_ = true;
        try {
            setText(long_formatter_.format(value));
        } finally {
            setting_value_ = false;
        }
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
        return new DWholeNumberDocument(this);
    }
    
    //
    // Private instance variables
    //

    private long valid_value_;
    private boolean is_valid_;
    private boolean setting_value_;
    private NumberFormat long_formatter_ = NumberFormat.getNumberInstance();
    private Toolkit toolkit_ = Toolkit.getDefaultToolkit();
    /**
     * Created at declaration because the constructor does not set it.
     */
    private DStandardInteractableSupport interact_support_ = new DStandardInteractableSupport();
    
    protected static class DWholeNumberDocument extends PlainDocument
    {
        private DLongEditor owner;
        
        protected DWholeNumberDocument(DLongEditor owner)
        {
            super();
            this.owner = owner;
        }
        
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
        {
            // Formatted text from setValue goes in unchanged.
            if (owner.setting_value_) {
                super.insertString(offs, str, a);
                return;
            }
            // Only insert whole numbers
            char[] in_chars = str.toCharArray();
            char[] out_chars = new char[in_chars.length];
            int j = 0;
            // Digits are copied in order and each other character costs one beep, so typing "-5"
            // inserts "5"; a minus sign enters only through setValue.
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
