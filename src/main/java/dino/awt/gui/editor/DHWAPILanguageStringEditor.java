/*
 * Editor for a language-tagged string: a language combo box filled from the supported list in
 * DHWUtilities, a text field for the string, and the info label. The combo starts on the current
 * language when it is in the list, and setValue selects the value's language, appending it to the
 * combo when it is not listed. getValue pairs the combo's selection with the text, and stopEditing
 * only requires text when the field is required (error code 1). Enter and Escape reach interaction
 * listeners as codes 0 and 2.
 */
package dino.awt.gui.editor;

import com.lormenix.hwapi.HWAPILanguageString;

import dino.handler.DInvalidValueException;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWUtilities;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class DHWAPILanguageStringEditor extends DEditor implements
		KeyListener, FocusListener 
{
	//------------------------------------------
	// data
	//------------------------------------------

	protected JTextField textfield_;
	protected JComboBox lang_combo_;
	protected HWAPILanguageString default_value_;
	/**
	 * The combo is built from this array, so an index found in it is also a combo index.
	 */
	private String[] all_selectable_languages_=DHWUtilities.suppoted_languages_;
	
	//------------------------------------------
	// ctors
	//------------------------------------------

	public DHWAPILanguageStringEditor()
	{
		this(null,false,null);
	}
	
	public DHWAPILanguageStringEditor(HWAPILanguageString ls, boolean required, String title)
	{
		super(title,required);
		lang_combo_=new JComboBox<String>(all_selectable_languages_);
		// The comparison ignores case; if no entry matches the current language, the combo keeps
		// its initial selection.
		for (int i=0;i<all_selectable_languages_.length;i++) if (all_selectable_languages_[i].equalsIgnoreCase(DHWUtilities.getCurrentLanguage())) 
		{
			lang_combo_.setSelectedIndex(i);
			break;
		}
		textfield_=new JTextField();
		textfield_.addKeyListener(this);
		textfield_.addFocusListener(this);
		// Runs after the default selection, so a given value's language replaces the
		// current-language default.
		setValue(ls);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.insets=new Insets(0,3,0,3); // top/left/bottom/right
		gbc.weightx=0;
		add(titlelabel_,gbc);
		gbc.anchor=GridBagConstraints.WEST;
		add(lang_combo_,gbc);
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

	public HWAPILanguageString getValue()
	{
		String tx=textfield_.getText();
		// Empty text gives null whatever language is selected.
		if (tx.length()<=0) return null;
		else  
		{
			// The selection can also be a language that setValue appended and that is not in the
			// supported list.
			String lang=(String)lang_combo_.getSelectedItem();
			return new HWAPILanguageString(lang,textfield_.getText());
		}
	}

	public void setValue(HWAPILanguageString ls)
	{
		// A null value leaves the text, the selected language and the error state unchanged.
		if (ls==null) return;
		textfield_.setText(ls.string());
		String lang=ls.language();
		int index=0;
		// This lookup is case-sensitive: a language such as "EN" when the list holds only "en" is
		// appended to the combo as a new item and selected.
		if ((index=isSelecteableLanguage(lang))>=0) lang_combo_.setSelectedIndex(index);
		else { lang_combo_.addItem(lang); lang_combo_.setSelectedItem(lang); }
		updateError();
	}

	protected int isSelecteableLanguage(String lang)
	{		
		// Entries match the combo's first items in the same order, so the returned index can be
		// passed to setSelectedIndex; -1 means not listed.
		for (int i=0;i<all_selectable_languages_.length;i++) if (all_selectable_languages_[i].equals(lang)) return i;
		return -1;
	}

	//------------------------------------------
	// DEditor
	//------------------------------------------

	public void stopEditing() throws DInvalidValueException
	{
		String tx=textfield_.getText();
		// check for empty input
		setError(0);
		// Only presence is checked; any text with any selected language is accepted.
		if ((tx.length()<=0)&&(this.isRequired()))
		{
			String errmsg=DProperties.getLangString("errEditReqVal",getTitle());
			setError(1);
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
		// Each focus change rechecks whether required text is present.
		updateError();
	}
	
	public void focusGained(FocusEvent e)
	{
		updateError();
	}

}

// eof
//------------------------------------------------------
