/*
 * Edits a date as text in the locale's default date-time format, parsing the text back on commit
 * and rolling back to the last committed date on cancel. A single formatter, fixed to a time zone
 * at construction, drives both display and parsing, so a value goes out and comes back through the
 * same pattern and zone. Empty text stands for a null date in setValue, getValue and stopEditing
 * alike. Enter and Escape presses are passed to interaction listeners as codes 0 and 2.
 */
package dino.ant.property.gui;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractableSupport;
import dino.louse.DProperties;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Text field editor for date properties.
 */
public class DDateEditor extends JTextField
    implements DAntPropertyEditor, KeyListener
{
    //
    // Public instance methods
    //

    public DDateEditor(Date date)
    {
        // The default zone is kept unless its ID is "MET" or "CET", in which case the zone with ID
        // "ECT" is used instead for both formatting and parsing.
        TimeZone timezone = TimeZone.getDefault();
        String	 timezone_id = timezone.getID();
        if ("MET".equals(timezone_id) || "CET".equals(timezone_id))
            timezone = TimeZone.getTimeZone("ECT");
        date_formatter_ = DateFormat.getDateTimeInstance();
        date_formatter_.setTimeZone(timezone);
        interact_support_ = new DStandardInteractableSupport();
        setValue(date);
        last_set_date_ = date;
        addKeyListener(this);
    }

    public Date getDate()
    {
        return getValue();
    }

    public Component getEditComponent()
    {
        return this;
    }
    
    /**
     * Empty text commits null and succeeds; text the formatter cannot parse shows a warning
     * quoting the current time in the expected format and returns false, leaving the previous
     * committed date in place.
     */
    public boolean stopEditing()
    {
        String date_string;
        date_string = getText();
        if (date_string.length() <= 0) {
            last_set_date_ = null;
            return true;
        }
        
        try {
            last_set_date_ = date_formatter_.parse(date_string);
        } catch (ParseException pe) {
            JOptionPane.showMessageDialog(this,
                                            DProperties.getLangString("excDateSet", date_formatter_.format(new Date())),
                                            DProperties.getLangString("excDateSetTitle"),
                                                JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
    
    /**
     * Restores the last committed date, or the date the editor was created with.
     */
    public void cancelEditing()
    {
        setValue(last_set_date_);
    }
    
    /**
     * Parses the live text on each call and returns null both for empty text and for text that
     * fails to parse, so callers cannot tell those two cases apart from the result.
     */
    public Date getValue()
    {
        Date date = null;
        if (getText().length() <= 0)
            return null;
        try {
            date = date_formatter_.parse(getText());
        } catch (ParseException pe) {
        }
        return date;
    }
    
    public void setValue(Date date)
    {
        if (date == null) {
            setText("");
            return;
        }
        setText(date_formatter_.format(date));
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
    
    private Toolkit toolkit_ = Toolkit.getDefaultToolkit();
    private DateFormat date_formatter_;
    private DStandardInteractableSupport interact_support_;
    private Date last_set_date_;
}
