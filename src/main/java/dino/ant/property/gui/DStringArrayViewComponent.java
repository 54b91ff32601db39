package dino.ant.property.gui;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel showing each string of an array as a label.
 */
public class DStringArrayViewComponent extends JPanel
{
    //
    // Public instance methods
    //
    
    public DStringArrayViewComponent(String[] strings)
    {
        // The strings are stacked top to bottom; a null array throws here.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        for (int i = 0; i < strings.length; i++)
            add(new JLabel(strings[i]));
    }
}
