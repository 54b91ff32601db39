package dino.ant.property.gui;

import javax.swing.JLabel;

/**
 * Label showing a string.
 */
public class DStringViewer extends JLabel
{
    //
    // Public instance methods
    //

    public DStringViewer(String value)
    {
        // A null value gives an empty label.
        super(value);
    }
}
