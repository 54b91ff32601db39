/*
 * Lays out a string array as a column of rows, each a text field with its own delete button, above
 * a bar holding a button that appends an empty row. The component listens to its new button
 * itself, and each row listens to its own delete button and removes itself from the column. Rows
 * live only as Swing children of textfield_panels_; stopEditing always accepts and cancelEditing
 * leaves the rows as they are.
 */
package dino.ant.property.gui;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractableSupport;
import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class <code>DStringArrayEditComponent</code> edits a string array as a list of
 * deletable text fields.
 */
public class DStringArrayEditComponent extends JComponent
    implements ActionListener, DStandardInteractable, DAntPropertyEditor
{
    //
    // Public instance variables
    //
    
    public String new_button_name_ = DProperties.getLangString("btnNew");
    /**
     * Labels are read as buttons are built: cancel_button_name_ for each row as it is made,
     * new_button_name_ once in the constructor, so later changes reach only rows added afterwards.
     */
    public String cancel_button_name_ = DProperties.getLangString("btnCancel");
    
    //
    // Public instance methods
    //
    
    public DStringArrayEditComponent(String[] strings)
    {
        setLayout(new BorderLayout());
        textfield_panels_ = createTextFieldPannel(strings);
        add("Center", textfield_panels_);
        add("South", createNewComponent());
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
        // Appends at the bottom of the vertical box; revalidate makes the layout take the new row
        // in.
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
        
        public DDeleteableTextFieldPanel(DStringArrayEditComponent owner, String text)
        {
            this.owner = owner;
            setLayout(new BorderLayout());
            text_field_ = new JTextField(text);
            add("Center", text_field_);
            JButton del = new JButton(owner.cancel_button_name_);
            del.addActionListener(this);
            add("East", del);
        }
        
        /**
         * Returns the text field's component description, not the text it holds.
         */
        public String toString()
        {
            return text_field_.toString();
        }
        
        public void actionPerformed(ActionEvent e)
        {
            // Removes the row from whatever container holds it, then revalidates the whole editor
            // so the column closes up.
            getParent().remove(this);
            owner.revalidate();
        }
        
        private DStringArrayEditComponent owner;
    }

    //
    // Protected instance methods
    //
    
    protected JPanel createTextFieldPannel(String[] strings)
    {
        // A vertical box keeps the rows in array order; an empty array gives an empty column, and
        // a null array throws NullPointerException at the length read.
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
        JButton new_button = new JButton(new_button_name_);
        new_button.addActionListener(this);
        out.add("East", new_button);
        return out;
    }
    
    /**
     * A panel for all the text fields.
     */
    protected JPanel textfield_panels_;
    
    //
    // Protected instance variables
    //
    
    protected DStandardInteractableSupport interact_support_ = new DStandardInteractableSupport();
}
