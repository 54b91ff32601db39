package dino.ant.property.gui;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Label showing an image given as bytes.
 */
public class DImageIconViewer extends JLabel
{
    //
    // Public instance methods
    //
    
    public DImageIconViewer(byte[] bytes)
    {
        // The bytes are decoded as image data by ImageIcon; if they are not a readable image, the
        // label shows no visible picture.
        super(new ImageIcon(bytes));
    }
}
