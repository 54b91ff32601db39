/*
 * A labelled checkbox editor for a Boolean value, laid out in one row as title, checkbox and info
 * label on the panel that DEditor prepares. Its validation never fails: stopEditing only resets
 * the error state, so updateError always ends without an error here.
 */
package dino.awt.gui.editor;

import dino.handler.DInvalidValueException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;

public class DBooleanEditor extends DEditor implements
		FocusListener 
{
	//------------------------------------------
	// data
	//------------------------------------------

	protected JCheckBox checkbox_;
	protected Boolean default_value_;
	
	//------------------------------------------
	// ctors
	//------------------------------------------

	public DBooleanEditor()
	{
		// Starts unchecked and optional, with no title.
		this(null,false,null);
	}

	public DBooleanEditor(Boolean value, boolean required, String title)
	{
		super(title,required);
		checkbox_=new JCheckBox();
		// The value is applied before the layout is built; setValue also runs updateError, which
		// cannot fail for this editor.
		setValue(value);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.insets=new Insets(0,3,0,3); // top/left/bottom/right
		gbc.weightx=0;
		add(titlelabel_,gbc);
		// Only the checkbox column gets horizontal weight, so it takes all extra width while both
		// labels keep the fixed widths set in DEditor.
		gbc.weightx=1;
		gbc.anchor=GridBagConstraints.WEST;
		add(checkbox_,gbc);
		gbc.weightx=0;
		add(infolabel_,gbc);
		updateError();
	}
	
	//------------------------------------------
	// setup
	//------------------------------------------

	public void setRequired(boolean required)
	{
		super.setRequired(required);
		// The base call only restyles the labels, so the asterisk text is reset here to follow the
		// new flag.
		infolabel_.setText(required_?"*":"");
	}

	//------------------------------------------
	// get/set
	//------------------------------------------

	public Boolean getValue()
	{
		// Built from the checkbox state, so the result is never null, even after setValue(null).
		return new Boolean(checkbox_.isSelected());
	}

	public void setValue(Boolean value)
	{
		// A null value is shown as unchecked.
		boolean tg=false;
		if (value!=null) tg=value.booleanValue();
		checkbox_.setSelected(tg);
		updateError();
	}

	//------------------------------------------
	// DEditor
	//------------------------------------------

	public void stopEditing() throws DInvalidValueException
	{
		// There is nothing to validate, so the error state is reset to code 0 and no exception is
		// thrown.
		setError(0);
		checkbox_.isSelected();
	}

	//------------------------------------------
	// Focus listener
	//------------------------------------------
	
	public void focusLost(FocusEvent e)
	{
		updateError();
	}
	
	public void focusGained(FocusEvent e)
	{
		updateError();
	}
}

// eof
//------------------------------------------------------
