/*
 * Offers a fixed set of DListEntry choices in a combo box and maps the selected row back to that
 * entry's value. The entries array and the combo items are kept parallel by setPossibleValues, so
 * row i always shows entry i. setValue picks the row whose value has the same string form as the
 * argument, and it falls back to the first row. The info label shows only a required marker, and
 * stopEditing fails only when no row is selected and a value is required.
 */
package dino.awt.gui.editor;

import dino.handler.DInvalidValueException;
import dino.handler.DListEntry;
import dino.louse.DProperties;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;

public class DListEditor extends DEditor 
    implements FocusListener {

    protected JComboBox listbox_ = new JComboBox();
    protected Object default_value_;
    /**
     * Parallel to the combo items: row index i in listbox_ refers to entry_[i].
     */
    protected DListEntry[] entry_;

    /**
     * Constructor
     */
    public DListEditor() {
	this(null, null, false, null);
    }

    /**
     * Constructor
     */
    public DListEditor(DListEntry[] values, Object value, 
		     boolean required, String title) {
	super(title, required);
	// Must run before setValue, which reads entry_ to find the row to select.
	setPossibleValues(values);
	listbox_.addFocusListener(this);
	setValue(value);
	setLayout(new GridBagLayout());
	GridBagConstraints gcon = new GridBagConstraints();
	gcon.fill = GridBagConstraints.HORIZONTAL;
	gcon.insets = new Insets(0,3,0,3);
	gcon.weightx = 0.0;
	add(titlelabel_, gcon);
	gcon.weightx = 1.0;
	gcon.anchor = GridBagConstraints.WEST;
	add(listbox_, gcon);
	gcon.weightx = 0.0;
	add(infolabel_, gcon);
	updateError();
    }

    /**
     * Set if this editor must be filled.
     */
    public void setRequired(boolean b) {
	super.setRequired(b);
	String text = "";
	if (required_) {
	    text = "*";
	}
	infolabel_.setText(text);
    }

    /**
     * Return the value from the selected item.
     */
    public Object getValue() {
	int index = listbox_.getSelectedIndex();
	if (index < 0) {
	    return null;
	} else {
	    return entry_[index].getValue();
	}
    }

    /**
     * Set the selected item.
     */
    public void setValue(Object value) {
	// With no entries there is no row to select, so the selection is left as it is.
	if (entry_.length == 0) {
	    return;
	}
	// A null value, or one that matches no entry, selects row 0. Values are compared by toString,
	// so the string "2" matches an entry whose value is the Integer 2, giving row 1 for the values
	// 1, 2, 3.
	int index = 0;
	if (value != null) {
	    for (int i=0; i<entry_.length; i++) {
		if (value.toString().equals(entry_[i].getValue().toString())) {
		    index = i;
		    break;
		}
	    }
	}
	listbox_.setSelectedIndex(index);
    }

    /**
     * Set the list of possible values.
     */
    public void setPossibleValues(DListEntry[] values) {
	// a missing list is treated as an empty one
	entry_ = (values == null) ? new DListEntry[0] : values;
	// Old rows are removed first so the combo items stay aligned with the new entry_ array.
	if (listbox_.getItemCount() > 0) {
	    listbox_.removeAllItems();
	}
	for (int i=0; i<entry_.length; i++) {
	    String text = entry_[i].getTitle();
	    // An entry without a title is shown by the string form of its value.
	    if (text == null) {
		text = entry_[i].getValue().toString();
	    }
	    listbox_.addItem(text);
	}
    }

    /**
     * Get the list of possible values.
     */
    public DListEntry[] getPossibleValues() {
	return entry_;
    }

    /**
     * Validate the selection.
     */
    public void stopEditing() throws DInvalidValueException {
	int index = listbox_.getSelectedIndex();
	setError(0);
	// A selection of -1 counts as missing; it gives error code 1 only for a required editor.
	if ((index < 0) && (isRequired())) {
	    String errtext = DProperties.getLangString("errListReqVal", getTitle());
	    setError(1);
	    throw new DInvalidValueException(errtext);
	}
    }

    public void focusLost(FocusEvent e) {
	updateError();
    }

    public void focusGained(FocusEvent e) {
	updateError();
    }
}
