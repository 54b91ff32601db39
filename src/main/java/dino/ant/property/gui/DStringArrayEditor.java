/*
 * Edits a string array as a column of text-field rows, each with a delete button, beside a button
 * that appends an empty row; getStrings reads the current texts back. Each row constructor
 * registers its text field in stored_strings_ and its delete handler unregisters it, so the vector
 * follows the visible rows in the order they were added. Rows also record their delete button in
 * delete_button_, which the new button copies for its preferred size. stopEditing always accepts
 * and cancelEditing changes nothing.
 */
package dino.ant.property.gui;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractableSupport;
import dino.louse.DProperties;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class <code>DStringArrayEditor</code> edits a string array as a list of deletable
 * text fields.
 */
public class DStringArrayEditor extends JComponent
    implements ActionListener, DStandardInteractable, DAntPropertyEditor
{
    //
    // Public instance variables
    //
    
    public String new_button_name_ = DProperties.getLangString("btnNew");
    public String cancel_button_name_ = DProperties.getLangString("btnDelete");
    
    //
    // Public instance methods
    //
    
    public DStringArrayEditor(String[] strings)
    {
        setLayout(new BorderLayout());
        // Must exist before the rows are built, since each row constructor adds its text field
        // here.
        stored_strings_ = new Vector();
        textfield_panels_ = createTextFieldPannel(strings);
        add("Center", textfield_panels_);
        add("East", createNewComponent());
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
    // Implementation of interface <code>java.awt.event.ActionListener</code>
    //
    
    /**
     * Will create a new empty textfield on the field window pannel.
     * 
     * @see DDeleteableTextFieldPanel
     */
    public void actionPerformed(ActionEvent e)
    {
        textfield_panels_.add(new DDeleteableTextFieldPanel(this, ""));
        revalidate();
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

    //
    // Protected and private classes
    //
    
    static
    class DDeleteableTextFieldPanel extends JPanel implements ActionListener
    {
        protected JTextField text_field_;
        
        public DDeleteableTextFieldPanel(DStringArrayEditor owner, String text)
        {
            this.owner = owner;
            setLayout(new BorderLayout());
            text_field_ = new JTextField(text);
            owner.stored_strings_.add(text_field_);
            add("Center", text_field_);
            // Overwritten by every new row, so delete_button_ ends up as the most recently created
            // row's button.
            owner.delete_button_ = new JButton(owner.cancel_button_name_);
            owner.delete_button_.addActionListener(this);
            add("East", owner.delete_button_);
        }
        
        public String toString()
        {
            return text_field_.toString();
        }
        
        /**
         * Drops the field from stored_strings_ as well as from the layout, so getStrings stops
         * returning its text; with rows "a", "b", "c", deleting "b" makes getStrings give {"a",
         * "c"}.
         */
        public void actionPerformed(ActionEvent e)
        {
            getParent().remove(this);
            owner.stored_strings_.remove(text_field_);
            owner.revalidate();
        }
        
        private DStringArrayEditor owner;
    }
    
    /**
     * Reads the live text of each registered field in registration order, including edits not yet
     * stopped; an editor with no rows gives an empty array.
     */
    public String[] getStrings()
    {
        String[] out = new String[stored_strings_.size()];
        for (int i = 0; i < stored_strings_.size(); i++) {
            JTextField tf = (JTextField) stored_strings_.elementAt(i);
            out[i] = tf.getText();
        }
        return out;
    }

    //
    // Protected instance methods
    //
    
    protected JPanel createTextFieldPannel(String[] strings)
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (int i = 0; i < strings.length; i++) {
            DDeleteableTextFieldPanel joutpanel = new DDeleteableTextFieldPanel(this, strings[i]);
            panel.add(joutpanel);
        }
        return panel;
    }
    
    protected Component createNewComponent()
    {
        JPanel out = new JPanel();
        out.setLayout(new BorderLayout());
        // The new button takes the size of the delete buttons
        new_button_ = new JButton(new_button_name_) {
            // Asked each time layout runs, so it follows whichever button delete_button_ holds
            // then; with no rows yet it falls back to its own size.
            public Dimension getPreferredSize()
            {
                if (delete_button_ == null)
                    return super.getPreferredSize();
                return delete_button_.getPreferredSize();
            }
        };
        new_button_.addActionListener(this);
        out.add("North", new_button_);
        return out;
    }
    
    //
    // Protected instance variables
    //
    
    protected JButton new_button_;
    protected JButton delete_button_;
    protected JPanel textfield_panels_;
    
    protected DStandardInteractableSupport interact_support_ = new DStandardInteractableSupport();
    
    protected Vector stored_strings_;
}
