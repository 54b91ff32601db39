/*
 * Shows a byte array as a fixed label whose edit hooks accept every stop and ignore cancels.
 */
package dino.ant.property.gui;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Label showing a byte array.
 */
public class DByteArrayViewer extends JLabel
{
    //
    // Public instance methods
    //
    
    public DByteArrayViewer(byte[] bytes)
    {
        // An array's toString yields its type and hash code, not its bytes.
        super(new StringBuffer("byte[]=").append(bytes.toString()).toString());
    }
    
    public Component getEditComponent()
    {
        return this;
    }
    
    public boolean stopEditing()
    {
        return true;
    }
    
    public void cancelEditing()
    {
    }
}
