/*
 * Presents a boolean property as a check box whose state can be committed or rolled back, and
 * reports Enter and Escape presses to registered interaction listeners. The constructor sets the
 * enabled flag and the initial selection and records that selection as the committed value in
 * valid_value_. stopEditing copies the live selection into valid_value_, and cancelEditing writes
 * it back. Key presses reach keyPressed because the box registers itself as its own key listener.
 */
package dino.ant.property.gui;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractableSupport;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;

/**
 * Check box editor for boolean properties.
 */
public class DBooleanEditor extends JCheckBox
    implements DAntPropertyEditor, KeyListener
{
    //
    // Public instance methods
    //
    
    public DBooleanEditor(boolean value, boolean enabled)
    {
        setEnabled(enabled);
        interact_support_ = new DStandardInteractableSupport();
        setValue(value);
        valid_value_ = value;
        addKeyListener(this);
    }
    
    /**
     * Reads the live selection, which can differ from the committed value until stopEditing runs.
     */
    public boolean getBoolean()
    {
        return isSelected();
    }
    
    public Component getEditComponent()
    {
        return this;
    }
    
    public boolean stopEditing()
    {
        // Committing copies the current check state; cancelEditing restores this copy, so a cancel
        // before any commit restores the initial value.
        valid_value_ = getValue();
        return true;
    }
    
    public void cancelEditing()
    {
        setValue(valid_value_);
    }
    
    public boolean getValue()
    {
        return isSelected();
    }
    
    public void setValue(boolean value)
    {
        setSelected(value);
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
    
    /**
     * Enter passes code 0 and Escape passes code 2 to the listeners through the support object,
     * with this box as the source; every other key is left to the check box's own handling.
     */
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
    // Private instance variables
    //
    
    private boolean valid_value_;
    private boolean is_valid_;
    private DStandardInteractableSupport interact_support_;
}
