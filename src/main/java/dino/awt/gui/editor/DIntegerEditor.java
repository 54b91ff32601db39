/*
 * Provides a labelled text field for entering an integer, with an info label that shows a required
 * marker and any allowed range. The constructor registers itself as key and focus listener, loads
 * the initial value and then lays out title, field and info label in one row. The typed text is
 * kept as it is and is only parsed when stopEditing runs. stopEditing sets an error code of 1 for
 * a missing value, 2 for unparsable text and 3 for out of range, and throws with a localized
 * message. Releasing Enter or Escape fires interaction codes 0 and 2, and any focus change
 * refreshes the error display.
 */
package dino.awt.gui.editor;

import dino.awt.gui.DFilterJTextField;
import dino.handler.DInvalidValueException;
import dino.louse.DProperties;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class DIntegerEditor extends DEditor 
	implements KeyListener, FocusListener {

    protected DFilterJTextField textfield_;
    protected Integer default_value_;
    /**
     * The int extremes mean "no bound": setInfo leaves them out of the label, and no int can fall
     * outside them in stopEditing.
     */
    protected int minvalue_ = Integer.MIN_VALUE;
    protected int maxvalue_ = Integer.MAX_VALUE;

    public DIntegerEditor() {
	this(null, false, null);
    }

    public DIntegerEditor(Integer value, boolean required, String title) {
	super(title, required);
	textfield_ = new DFilterJTextField(1);
	textfield_.addKeyListener(this);
	textfield_.addFocusListener(this);
	// setValue(Integer) already calls updateError; the constructor calls it again once the
	// components are added.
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
	setInfo();
	updateError();
    }

    /**
     * Builds the info label from the required flag and the bounds, so it must be rerun whenever
     * either changes. Required with min 1 and max 10 gives "* (1 , 10)". A min of 5 alone gives "
     * (5 , )", and a max of 10 alone gives " ( , 10)". With no bounds, the localized "lblNumber"
     * text follows a space.
     */
    private void setInfo() {
        String text = new String();
        if (required_) {
            text = "*";
        }
        if (minvalue_ > Integer.MIN_VALUE) {
            text += " (" + minvalue_;
        } else if (maxvalue_ < Integer.MAX_VALUE) {
            text += " (";
        }
        if (maxvalue_ < Integer.MAX_VALUE) {
            text += " , " + maxvalue_ + ")";
        } else if (minvalue_ > Integer.MIN_VALUE) {
            text += " , )";
        } else {
            text += " " + DProperties.getLangString("lblNumber");
        }
        infolabel_.setText(text);
    }

    public void setRequired(boolean b) {
	super.setRequired(b);
        setInfo();
    }

    /**
     * Return the string representation of the value.
     */
    public String getValue() {
	// Returns the trimmed text without parsing it, so non-numeric input comes back as it is; blank
	// input returns null.
	String text = textfield_.getText();
        text = text.trim();
	if (text.length() > 0) {
	    return text;
	} else {
	    return null;
	}
    }

    /**
     * Set the value in the textfield as it is.
     * @param text Text to set.
     */
    private void setValue(String text) {
	textfield_.setText(text);
    }

    /**
     * Set the integer value
     */
    public void setValue(Integer value) {
	if (value == null) {
	    // A null value clears the field rather than showing "null".
	    setValue("");
	} else {
	    setValue(value.toString());
	}
	updateError();
    }

    public int getMinRange() {
        return minvalue_;
    }

    /**
     * Only refreshes the label; text already entered is checked against the new bound at the next
     * stopEditing.
     */
    public void setMinRange(int r) {
        minvalue_ = r;
        setInfo();
    }

    public int getMaxRange() {
        return maxvalue_;
    }

    public void setMaxRange(int r) {
        maxvalue_ = r;
        setInfo();
    }

    /**
     * Validate the entered value.
     */
    public void stopEditing() throws DInvalidValueException {
	String text = textfield_.getText();
	// Clearing the code first means a value that passes every check leaves no earlier error
	// behind.
	setError(0);
	text = text.trim();
	// Blank text fails only when the editor is required; otherwise the method returns without
	// error.
	if (text.length() <= 0) {
	    if (isRequired()) {
		String errtext = DProperties.getLangString("errEditReqVal", getTitle());
		setError(1);
		throw new DInvalidValueException(errtext);
	    }
        }
        if (text.length() > 0) {
            int value;
            try {
                // parseInt rejects text such as "1.5" or "3000000000", which is beyond int range;
                // either one yields error code 2.
                value = Integer.parseInt(text);
            }
            catch (Exception e) {
	        String errtext = DProperties.getLangString("errEditInvVal", new String[] { getTitle(), text });
		setError(2);
		throw new DInvalidValueException(errtext);
            }
            // Both bounds are inclusive: with range 1 to 10, "10" passes and "11" gives error code
            // 3.
            if ((value < minvalue_) || (value > maxvalue_)) {
	        String errtext = DProperties.getLangString("errEditRange", new String[] { getTitle(), text, new Integer(minvalue_).toString(), new Integer(maxvalue_).toString() } );
		setError(3);
		throw new DInvalidValueException(errtext);
            }
        }
    }

    public void keyTyped(KeyEvent e) { }

    public void keyPressed(KeyEvent e) { }

    /**
     * Nothing is fired without interaction support; any key other than Enter or Escape is ignored.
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
