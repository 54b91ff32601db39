/*
 * Text-field editor for a float, kept as text, with an optional inclusive range. stopEditing
 * checks that required input is present, that it parses with Float.valueOf and that it lies
 * between min and max, setting error codes 1, 2 or 3. setInfo builds the info label from the
 * required flag and the bounds and is rerun whenever either changes. Enter and Escape in the field
 * are reported to interaction listeners as codes 0 and 2, and any focus change revalidates.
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

public class DFloatEditor extends DEditor implements
		KeyListener, FocusListener 
{
	//------------------------------------------
	// data
	//------------------------------------------

	protected DFilterJTextField textfield_;
	protected Float default_value_;
	/**
	 * The extreme float values mean no bound; setInfo leaves such a bound out of the label.
	 */
	protected float minvalue_=-Float.MAX_VALUE;
	protected float maxvalue_=Float.MAX_VALUE;
	
	//------------------------------------------
	// ctors
	//------------------------------------------

	public DFloatEditor()
	{
		this(null,false,null);
	}

	public DFloatEditor(Float value, boolean required, String title)
	{
		super(title,required);
		textfield_=new DFilterJTextField(2);
		textfield_.addKeyListener(this);
		textfield_.addFocusListener(this);
		setValue(value);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.insets=new Insets(0,3,0,3); // top/left/bottom/right
		gbc.weightx=0;
		add(titlelabel_,gbc);
		gbc.weightx=1;
		gbc.anchor=GridBagConstraints.WEST;
		add(textfield_,gbc);
		gbc.weightx=0;
		add(infolabel_,gbc);
		// Runs after the layout so the range text replaces the plain asterisk that DEditor put in
		// the info label.
		setInfo();
		updateError();
	}
	
	//------------------------------------------
	// setup
	//------------------------------------------

	private void setInfo()
	{
		// Example: required with min 0 and no max gives "* (0.0 , )"; optional with only max 10
		// gives " ( , 10.0)"; with no bounds the text is a space plus the localized lblNumber
		// string.
		String tx=new String();
		if (required_) tx="*";

		if ((minvalue_>-Float.MAX_VALUE)) tx+=" ("+minvalue_;
		else if ((maxvalue_<Float.MAX_VALUE)) tx+=" (";

		if (maxvalue_<Float.MAX_VALUE) tx+=" , "+maxvalue_+")";
		else if ((minvalue_>-Float.MAX_VALUE)) tx+=" , )";
		else tx+=" "+DProperties.getLangString("lblNumber");
		infolabel_.setText(tx);
	}
	
	public void setRequired(boolean required)
	{
		super.setRequired(required);
		// The whole text is rebuilt because the asterisk is part of the range info here.
		setInfo();
	}

	//------------------------------------------
	// get/set
	//------------------------------------------

	public String getValue()
	{
		// Returns the raw text, not a parsed number, or null when the field is empty; the text has
		// not necessarily passed validation.
		String tx=textfield_.getText();
		if (tx.length()<=0) return null;
		else return tx;
	}

	public void setValue(Float value)
	{
		// Null becomes an empty field, which passes validation only when the editor is optional.
		if (value==null) setValue("");
		else setValue(value.toString());
		updateError();
	}

	/**
	 * Sets the text without validating it; call updateError or stopEditing afterwards to refresh
	 * the error state.
	 */
	public void setValue(String value)
	{
		textfield_.setText(value);
	}
	
	//------------------------------------------
	// range
	//------------------------------------------

	public float getMinRange()
	{
		return minvalue_;
	}

	public void setMinRange(float min)
	{
		// Only the info label is refreshed; the current text is checked against the new bound at
		// the next focus change or stopEditing.
		minvalue_=min;
		setInfo();
	}

	public float getMaxRange()
	{
		return maxvalue_;
	}

	public void setMaxRange(float max)
	{
		maxvalue_=max;
		setInfo();
	}

	//------------------------------------------
	// DEditor
	//------------------------------------------

	public void stopEditing() throws DInvalidValueException
	{
		String tx=textfield_.getText();
		// check for empty input
		setError(0);
		// Empty and optional is accepted as valid and needs no further checks.
		if ((tx.length()<=0)&&(this.isRequired()))
		{
			String errmsg=DProperties.getLangString("errEditReqVal",getTitle());
			setError(1);
			throw new DInvalidValueException(errmsg);
		}
		// Empty optional input is valid and is not parsed.
		if (tx.length()<=0) return;
		// get the value
		Float fval=null;
		// Float.valueOf also accepts forms such as "NaN" and "1e3"; NaN is tested separately in
		// the range test because every comparison with NaN is false.
		try { fval=Float.valueOf(tx); }
		catch(Exception ex)
		{
			String errmsg=DProperties.getLangString("errEditInvVal",new String[] {getTitle(),tx});
			setError(2);
			throw new DInvalidValueException(errmsg);
		}
		// test if the value is out of valid intervall
		if (fval.isNaN()||(fval<minvalue_)||(fval>maxvalue_))
		{
			// Both bounds are inclusive: with min 0 and max 10, "10" passes and "10.5" fails with
			// code 3; the message gets the title, the text and both bounds.
			String errmsg=DProperties.getLangString("errEditRange",new String[] {getTitle(),tx,new Float(minvalue_).toString(),new Float(maxvalue_).toString()});
			setError(3);
			throw new DInvalidValueException(errmsg);
		}
	}

	//------------------------------------------
	// key listener
	//------------------------------------------
	
	public void keyTyped(KeyEvent e)
	{
	}
	
	public void keyPressed(KeyEvent e)
	{
	}
	
	public void keyReleased(KeyEvent e)
	{
		// With no listener added yet there is no one to notify.
		if (interact_support_==null) return;
		int code=e.getKeyCode();
		if (code==KeyEvent.VK_ENTER)
		{
			// Enter reports code 0 and Escape code 2.
			interact_support_.fireInteraction(this,0);
		}
		else if (code==KeyEvent.VK_ESCAPE)
		{
			interact_support_.fireInteraction(this,2);
		}
	}

	//------------------------------------------
	// Focus listener
	//------------------------------------------
	
	public void focusLost(FocusEvent e)
	{
		// Each focus change revalidates, so the error state follows the current text.
		updateError();
	}
	
	public void focusGained(FocusEvent e)
	{
		updateError();
	}
		
}

// eof
//------------------------------------------------------
