/*
 * Shows a title label above a read-only, scrollable text area inside a 6-pixel empty border. The
 * setters replace the label or the text, and addText appends by reading the current text and
 * writing back the joined string.
 */
package dino.awt.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class DStandardMessagePanel extends JPanel
{
    private JLabel title_;
    private JTextArea message_;
    /**
     * One static font shared by every panel's label and text area.
     */
    private static Font VIEW_FONT = new Font("Helvetica", Font.PLAIN, 12);


    public DStandardMessagePanel(String title, String message)
    {
	setLayout(new BorderLayout());
	setBorder(new EmptyBorder(6, 6, 6, 6));
	
	title_ = new JLabel(title);
	title_.setFont(VIEW_FONT);
	add(title_, "North");
	
	message_ = new JTextArea(message);
	message_.setEditable(false);
	message_.setFont(VIEW_FONT);
	add(new JScrollPane(message_), "Center");
    }

    public void setTitle(String title)
    {
	title_.setText(title);
    }

    public void setText(String message)
    {
	message_.setText(message);
    }

    public void addText(String message)
    {
	// No separator is added, so text "a" followed by addText("b") gives "ab".
	message_.setText(getText() + message);
    }

    public String getText() 
    {
	return message_.getText();
    }
}
