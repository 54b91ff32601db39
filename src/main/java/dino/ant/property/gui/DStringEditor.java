/*
 * Edits a string in a text field with commit and rollback: the constructor and stopEditing record
 * the current text, and cancelEditing puts the last recorded text back. Enter and Escape presses
 * are reported to interaction listeners as codes 0 and 2, and other keys are left to the field.
 */
package dino.ant.property.gui;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractableSupport;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Text field editor for string properties.
 */
public class DStringEditor extends JTextField
    implements DAntPropertyEditor, KeyListener
{
    //
    // Public instance methods
    //

    public DStringEditor(String value)
    {
    	super(value);
        last_set_value_ = value;
        interact_support_ = new DStandardInteractableSupport();
        addKeyListener(this);
    }
    
    /**
     * Returns the live text, which can differ from the committed value until stopEditing runs.
     */
    public String getString()
    {
    	return super.getText();
    }
    
    public Component getEditComponent()
    {
        return this;
    }
    
    public boolean stopEditing()
    {
        last_set_value_ = super.getText();
        return true;
    }
    
    public void cancelEditing()
    {
    	// A null initial value shows as an empty field, and restoring it through setText clears
    	// the field.
    	super.setText(last_set_value_);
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
    // Private instance variables
    //

    private String last_set_value_;
    private DStandardInteractableSupport interact_support_;
}
