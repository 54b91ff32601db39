/*
 * Editor for an HWDCAPIPointer typed as an object identifier in a text field. The pointer is
 * resolved only inside stopEditing, through the persistence object given to the constructor, and
 * cached in pointer_, which getValue returns; the value therefore reflects the text as of the last
 * validation. Empty text clears the pointer, empty required text fails with code 1, and an
 * identifier that makePointer cannot resolve fails with code 2. Enter and Escape reach interaction
 * listeners as codes 0 and 2.
 */
package dino.awt.gui.editor;

import com.lormenix.hwdcapi.HWDCAPIPointer;

import dino.handler.DInvalidValueException;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class DHWDCAPIPointerEditor extends DEditor implements
		KeyListener, FocusListener  
{
	//------------------------------------------
	// data
	//------------------------------------------

	protected JTextField textfield_;
	protected HWDCAPIPointer default_value_;
	/**
	 * Used by stopEditing to turn non-empty text into a pointer.
	 */
	protected DHWTPAntPersistence persistence_;
	/**
	 * Result of the last validation; null after empty input, after an identifier that could not be
	 * resolved, or before any validation.
	 */
	protected HWDCAPIPointer pointer_;
	
	//------------------------------------------
	// ctors
	//------------------------------------------

	public DHWDCAPIPointerEditor()
	{
		this(null,false,null,null);
	}

	public DHWDCAPIPointerEditor(HWDCAPIPointer ptr, boolean required, String title, DHWTPAntPersistence per)
	{
		super(title,required);
		// Stored before setValue because the updateError it triggers resolves the identifier
		// through it.
		persistence_=per;
		textfield_=new JTextField();
		textfield_.addKeyListener(this);
		textfield_.addFocusListener(this);
		setValue(ptr);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.insets=new Insets(0,3,0,3); // top/left/bottom/right
		gbc.weightx=0;
		add(titlelabel_,gbc);
		gbc.anchor=GridBagConstraints.WEST;
		gbc.weightx=1;
		add(textfield_,gbc);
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
		infolabel_.setText(required_?"*":"");
	}

	//------------------------------------------
	// get/set
	//------------------------------------------

	public HWDCAPIPointer getValue()
	{
		// Not recomputed here; run updateError or stopEditing first so the result matches the
		// current text.
		return pointer_;
	}

	public void setValue(HWDCAPIPointer ptr)
	{
		// A null value leaves the field text and the cached pointer unchanged.
		if (ptr==null) return;
		// Only the identifier string is shown; the pointer is rebuilt from it by the updateError
		// call that follows.
		textfield_.setText(ptr.objectidentifier());
		updateError();
	}

	//------------------------------------------
	// DEditor
	//------------------------------------------

	public void stopEditing() throws DInvalidValueException
	{
		String tx=textfield_.getText();
		// check for empty input
		setError(0);
		if ((tx.length()<=0)&&(this.isRequired()))
		{
			String errmsg=DProperties.getLangString("errEditReqVal",getTitle());
			setError(1);
			throw new DInvalidValueException(errmsg);
		}
		if (tx.length()<=0)
		{
			// Empty optional input clears any pointer cached by an earlier validation.
			pointer_=null;
			return;
		}
		// check for invalid input
		if ((pointer_=persistence_.makePointer(tx))==null)
		{
			// Mark the error state before rejecting the value.
			setError(2);
			// The failed lookup has already set pointer_ to null, so getValue returns null after
			// this error.
			String errmsg=DProperties.getLangString("errEditInvVal",new String[] {getTitle(),tx});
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
		// No listener has been added yet, so there is nothing to fire.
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
		// Each focus change revalidates and so refreshes the cached pointer from the text.
		updateError();
	}
	
	public void focusGained(FocusEvent e)
	{
		updateError();
	}

}

// eof
//------------------------------------------------------
