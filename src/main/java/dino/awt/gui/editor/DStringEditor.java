/*
 * Provides a labelled free-text field whose info label shows "*" when a value is required. The
 * text is returned and validated exactly as typed, without trimming. stopEditing only checks that
 * a required field is not empty and throws with error code 1 if it is. Releasing Enter or Escape
 * fires interaction codes 0 and 2, and focus changes refresh the error display.
 */
package dino.awt.gui.editor;

import dino.handler.DInvalidValueException;
import dino.louse.DProperties;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class DStringEditor extends DEditor 
	implements KeyListener, FocusListener {

    protected JTextField textfield_ = new JTextField();
    protected String default_value_;

    public DStringEditor() {
	this(null, false, null);
    }

    public DStringEditor(String value, boolean required, String title) {
	super(title, required);
	textfield_.addKeyListener(this);
	textfield_.addFocusListener(this);
	setValue(value);
	setLayout(new GridBagLayout());
	GridBagConstraints gcon = new GridBagConstraints();
	gcon.fill = GridBagConstraints.HORIZONTAL;
	gcon.insets = new Insets(0,3,0,3);
	gcon.weightx = 0.0;
	add(titlelabel_, gcon);
	gcon.weightx = 1.0;
	gcon.anchor = GridBagConstraints.WEST;
	add(textfield_, gcon);
	gcon.weightx = 0.0;
	add(infolabel_, gcon);
	updateError();
    }

    public void setRequired(boolean b) {
	super.setRequired(b);
	String text = "";
	if (required_) {
	    text = "*";
	}
	infolabel_.setText(text);
    }

    /**
     * An empty field gives null, but text made only of spaces is returned as it is.
     */
    public String getValue() {
	String text = textfield_.getText();
	if (text.length() > 0) {
	    return text;
	} else {
	    return null;
	}
    }

    /**
     * Refreshes the error display so that it matches the new text.
     */
    public void setValue(String text) {
	textfield_.setText(text);
	updateError();
    }

    public void stopEditing() throws DInvalidValueException{
	String text = textfield_.getText();
	setError(0);
	// Only a zero-length text fails, so a required field holding just spaces passes.
	if (text.length() <= 0) {
	    if (isRequired()) {
		String errtext = DProperties.getLangString("errEditReqVal", getTitle());
		setError(1);
		throw new DInvalidValueException(errtext);
	    }
	}
    }

    public void keyTyped(KeyEvent e) { }

    public void keyPressed(KeyEvent e) { }

    /**
     * Same key mapping as the other text editors: Enter fires 0 and Escape fires 2, and nothing is
     * fired without interaction support.
     */
    public void keyReleased(KeyEvent e) {
        if (interact_support_ == null) {
            return;
        }
        int key_code = e.getKeyCode();
        if ( key_code == KeyEvent.VK_ENTER) {
	    interact_support_.fireInteraction(this, 0);
            return;
        }
        if ( key_code == KeyEvent.VK_ESCAPE) {
	    interact_support_.fireInteraction(this, 2);
            return;
        }
    }

    public void focusLost(FocusEvent e) {
	updateError();
    }

    public void focusGained(FocusEvent e) {
	updateError();
    }

}
