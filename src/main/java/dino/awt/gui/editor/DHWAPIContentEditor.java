/*
 * Editor for an HWAPIContent given as a file path: a title, a Browse button that opens a file
 * chooser, a text field holding the path, and the info label. getValue builds the content from the
 * path on every call instead of storing it. stopEditing requires a non-empty path and, for
 * required fields, an existing file, using error codes 1 and 2. Enter and Escape are forwarded to
 * interaction listeners as codes 0 and 2, and focus changes revalidate.
 */
package dino.awt.gui.editor;

import com.lormenix.hwapi.HWAPIContent;

import dino.handler.DInvalidValueException;
import dino.louse.DProperties;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class DHWAPIContentEditor extends DEditor implements
		KeyListener, FocusListener, ActionListener 
{
	//------------------------------------------
	// data
	//------------------------------------------

	protected JTextField textfield_;
	protected HWAPIContent default_value_;
	
	//------------------------------------------
	// ctors
	//------------------------------------------

	public DHWAPIContentEditor()
	{
		this(null,false,null);
	}

	public DHWAPIContentEditor(HWAPIContent content, boolean required, String title)
	{
		super(title,required);
		textfield_=new JTextField();
		textfield_.addKeyListener(this);
		textfield_.addFocusListener(this);
		setValue(content);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.insets=new Insets(0,3,0,3); // top/left/bottom/right
		gbc.weightx=0;
		add(titlelabel_,gbc);
		gbc.anchor=GridBagConstraints.WEST;
		// Added after the title and before the text field, so the row reads title, button, path,
		// info.
		AbstractButton button=new JButton(DProperties.getLangString("btnBrowse"));
		button.addActionListener(this);
		add(button);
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
		// The base call only restyles the labels, so the asterisk is reset here to follow the
		// flag.
		infolabel_.setText(required_?"*":"");
	}

	//------------------------------------------
	// get/set
	//------------------------------------------

	public HWAPIContent getValue()
	{
		// Empty text gives null; otherwise a new HWAPIContent is built from the path, and any
		// exception from that constructor also yields null, so null does not distinguish an empty
		// field from a failed load.
		String tx=textfield_.getText();
		if (tx.length()<=0) return null;
		else
		{
			try { return new HWAPIContent(new File(textfield_.getText())); }
			catch(Exception ex) { return null; }
		}
	}

	public void setValue(HWAPIContent content)
	{
		updateError();
	}

	//------------------------------------------
	// DEditor
	//------------------------------------------

	public void stopEditing() throws DInvalidValueException
	{
		// An empty required field is rejected first; an empty optional field reaches the existence
		// test below but passes it because that test runs only for required fields.
		String tx=textfield_.getText();
		// check for empty input
		setError(0);
		if ((tx.length()<=0)&&(this.isRequired()))
		{
			String errmsg=DProperties.getLangString("errEditReqVal",getTitle());
			setError(1);
			throw new DInvalidValueException(errmsg);
		}
		// check for invalid input
		File file=new File(tx);
		// Error code 2 is raised when the file does not exist, and only for required fields.
		if (isRequired()&&!file.exists())
		{
			String errmsg=DProperties.getLangString("errEditInvVal",getTitle());
			setError(2);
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
		// Each focus change revalidates, which also picks up a path written by the file chooser.
		updateError();
	}
	
	public void focusGained(FocusEvent e)
	{
		updateError();
	}

	//------------------------------------------
	// ActionListener
	//------------------------------------------
	
	public void actionPerformed(ActionEvent e)
	{
		// A new chooser is built on each click, so it starts in its default directory, not the
		// last one used.
		JFileChooser fc=new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Cancelling or closing the dialog leaves the field unchanged; the approve button shows
		// the localized btnAttach text.
		if (fc.showDialog(this,DProperties.getLangString("btnAttach"))!=JFileChooser.APPROVE_OPTION) return;
		File file=fc.getSelectedFile();
		// The absolute path replaces the field text; validation follows on the next focus change,
		// not here.
		if (file!=null) textfield_.setText(file.getAbsolutePath());
	}

}

// eof
//------------------------------------------------------
