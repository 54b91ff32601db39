/*
 * Shows a string array as a vertical stack of left-aligned labels and forwards alignment, text
 * position, font and color settings to each label, so the stack can be styled like a single
 * JLabel. The labels are made once in the constructor and the setters reach only those labels.
 * Insets are a fixed one-pixel margin.
 */
package dino.ant.property.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Component showing each string of an array as a label; the label settings are
 * passed on to all labels.
 */
public class DStringArrayViewer extends JComponent
{
    //
    // Public instance methods
    //
    
    public DStringArrayViewer(String[] strings)
    {
        // A null array shows no labels instead of failing.
        if (strings == null)
            strings = new String[0];
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        all_labels_ = new JLabel[strings.length];
        for (int i = 0; i < strings.length; i++) {
            all_labels_[i] = new JLabel(strings[i], JLabel.LEFT);
            add(all_labels_[i]);
        }
    }
    
    public void setVerticalAlignment(int verticalAlignment)
    {
        // This check and its twins below cover calls made before the constructor body has filled
        // all_labels_, for instance from a superclass constructor.
        if (all_labels_ == null)
            return;
        for (int i = 0; i < all_labels_.length; i++)
            all_labels_[i].setVerticalAlignment(verticalAlignment);
    }
    
    public void setHorizontalAlignment(int horizontalAlignment)
    {
        if (all_labels_ == null)
            return;
        for (int i = 0; i < all_labels_.length; i++)
            all_labels_[i].setHorizontalAlignment(horizontalAlignment);
    }
    
    public void setVerticalTextPosition(int verticalTextPosition)
    {
        if (all_labels_ == null)
            return;
        for (int i = 0; i < all_labels_.length; i++)
            all_labels_[i].setVerticalTextPosition(verticalTextPosition);
    }
    
    public void setFont(Font font)
    {
        // The component keeps the font too, so getFont reports it, before it is passed to each
        // label.
        super.setFont(font);
        if (all_labels_ == null)
            return;
        for (int i = 0; i < all_labels_.length; i++)
            all_labels_[i].setFont(font);
    }
    
    public void setForeground(Color color)
    {
        super.setForeground(color);
        if (all_labels_ == null)
            return;
        for (int i = 0; i < all_labels_.length; i++)
            all_labels_[i].setForeground(color);
    }
    
    public void setBackground(Color color)
    {
        super.setBackground(color);
        if (all_labels_ == null)
            return;
        for (int i = 0; i < all_labels_.length; i++)
            all_labels_[i].setBackground(color);
    }
    
    /**
     * Ignores any border and reports one pixel on every side.
     */
    public Insets getInsets()
    {
        return INSETS;
    }
    
    //
    // Private instance variables
    //
    
    private JLabel[] all_labels_;
    private static final Insets INSETS = new Insets(1, 1, 1, 1);
}
