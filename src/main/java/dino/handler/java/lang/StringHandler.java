/*
 * Lets a DHandler edit String values with a DStringEditor for free text, or a DListEditor when
 * DListEntry choices are set. getCustomEditor checks the value, default and first choice for type,
 * then builds the editor once and keeps it in editor_. Only the free-text editor is wired back to
 * this handler for interaction events. stopEditing reads the final value from whichever editor was
 * built, and main demonstrates both.
 */
package dino.handler.java.lang;

import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractionEvent;
import dino.awt.gui.editor.DListEditor;
import dino.awt.gui.editor.DStringEditor;
import dino.handler.DHandler;
import dino.handler.DInvalidValueException;
import dino.louse.DProperties;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *  Class for editing java.lang.String objects. <P>
 */
public class StringHandler extends DHandler implements DStandardInteractListener {

	/*
	 *  member variables 
	 */
	private Component editor_;				// editor component

	/*
	 *  constructors and initializers 
	 */
	/**
	 *  Constructs a DHandler.
	 */
	public StringHandler() {
		super();
	}
 
	/**
	 *  Constructs a DHandler.
	 */
	public StringHandler(Object str) {
		super(str);
	}
	

	/*
	 *  public methods
	 */

	/** 
	* Stops editing.
	* @return ok if required fields are filled
	* @see dino.handler.DHandler#stopEditing
	*/
	public boolean stopEditing() {
		// No editor was built, so nothing was typed. The default is taken and the call succeeds.
		if (editor_ == null) {
			setValue(getDefaultValue());
			return true;
		}

		try {
			// This dispatch must match the branches in getCustomEditor, since each cast assumes
			// the editor class chosen there.
			if (editor_ instanceof DStringEditor) {
				((DStringEditor)editor_).stopEditing();
				setValue(((DStringEditor)editor_).getValue());
			}
			else {
				((DListEditor)editor_).stopEditing();
				setValue(((DListEditor)editor_).getValue());
			}
		}
		catch (DInvalidValueException dte) {
			// Invalid input leaves the handler's value unchanged. The warning appears over the
			// editor and false is returned.
			JOptionPane.showMessageDialog(editor_, dte.getMessage(),DProperties.getLangString("dlgWarningTitle"),JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		return true;
	}
	
	
	/**
	* Gets custom editor for Strings
	* @return editor
	* @see dino.handler.DHandler#getCustomEditor
	* @exception IllegalArgumentException Thrown if a value has the wrong type
	*/
	public Component getCustomEditor()  {
		// Repeated calls return the same component, so the handler never has two editors whose
		// values could diverge.
		if (editor_ != null) {
			return editor_;
		}
		
		// get value
		Object value = getValue();
		// is HANDLER OR COMMON: ILLEGAL VALUE?
		if ((value != null) && !(value instanceof String)) {
			throw (new IllegalArgumentException("value ("+ value.getClass().getName()+ ") is not of type 'java.lang.String'"));
		}
		
		// get default value
		value = getDefaultValue();
		// is HANDLER OR DU: 
		if ((value != null) && !(value instanceof String)) {
			throw (new IllegalArgumentException("default_value ("+ value.getClass().getName()+ ") is not of type 'java.lang.String'"));
		}
		
		// get possible values
		dino.handler.DListEntry[] possvalues = getPossibleValues();
		// Are possible_values ILLEGAL?
		if ((possvalues != null) && (possvalues.length > 0) && !(possvalues[0].getValue() instanceof String)) {
			throw (new IllegalArgumentException("possible_values ("+ possvalues.getClass().getName()+ ") is not of type 'java.lang.String[]'"));
		}
		
		// are NO possible_values?
		if (possvalues == null) {
			// create new editor
			editor_ = new DStringEditor((String)value, isRequired(), getTitle());
			((DStandardInteractable)editor_).addDStandardInteractListener(this);
			
			return editor_;
		}
		// are possible_values?
		else {
			// are possible_values ILLEGAL?
			if (!(possvalues instanceof dino.handler.DListEntry[])) {
				throw (new IllegalArgumentException("possible_values ("+ possvalues.getClass().getName()+ ") are not of type DListEntry[]"));
			}
		}
		
		// No listener is registered on the list editor, so its selection reaches the handler only
		// through a direct stopEditing call.
		editor_ = new DListEditor(getPossibleValues(), getDefaultValue(), isRequired(), getTitle());
		return editor_;
	}
	
	
	/**
	* Gets Java instantiation string.
	* @return string for Java object instantiation
	* @see dino.handler.DHandler#getJavaInitializationString
	*/
	public String getJavaInitializationString() {
		return ("new String("+ quote(getValue()) + ")");		
	}
	
	
	/**
	* Builds a Java string literal for the given value.
	* @param value value to write
	* @return quoted and escaped literal, or null
	*/
	private static String quote(Object value) {
		if (value == null) {
			return "null";
		}
		String s = value.toString();
		StringBuffer buf = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c == '"') || (c == '\\')) {
				buf.append('\\').append(c);
			}
			else if ((c < 0x20) || (c == 0x7f)) {
				buf.append('\\').append(Integer.toOctalString(c + 0x1000).substring(2));
			}
			else {
				buf.append(c);
			}
		}
		return buf.append('"').toString();
	}
	
	
	/*---------------------------------------*\
	 *         DStandardInteractListener     *
	\*---------------------------------------*/
	
	/**	
	* User has interacted on GUI. <P>
	* @param ev Event
	*/
	public void interactionPerformed(DStandardInteractionEvent ev) {
		int type = ev.getType();
		// Types 0 and 3 commit the edit. Other event types are ignored.
		if((type == 0) || (type == 0) || (type == 3)) {
			stopEditing();
		}
	}		 
	
	
	
	/*
	 *  main 
	 */

	/**
	 * Main routine for testing. 
	 * @param args Arguments for invocation
	 */
	public static void main(String args[]) {
		JFrame frame = new JFrame("String Editor Test");
		frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(),BoxLayout.Y_AXIS));
		
		
		StringHandler request = new StringHandler();
		request.setTitle("Test Name: ");
		request.setRequired(true);
		
		// possible_values
		dino.handler.DListEntry[] values = new dino.handler.DListEntry[3];
		// The entries have null titles and String values. The second, mausi, becomes the default,
		// and the choices make this a DListEditor.
		values[0]= new dino.handler.DListEntry(null, new String("flocky"));
		values[1]= new dino.handler.DListEntry(null, new String("mausi"));
		values[2]= new dino.handler.DListEntry(null, new String("wuzzi"));
		
		request.setDefaultValue(values[1].getValue());
		request.setPossibleValues(values);
		
		request.setExplanation("explanation");
		
		frame.getContentPane().add(request.getCustomEditor());
		
		
		// With no choices, this handler gets a DStringEditor starting from the text flocky 2.
		StringHandler cr = new StringHandler();
		cr.setTitle("2nd Test Name: ");
		cr.setRequired(false);
		cr.setDefaultValue("flocky 2");
		cr.setExplanation("explanation 2");
		
		frame.getContentPane().add(cr.getCustomEditor());
		
		frame.pack();
		frame.show();
		
	} // eof  main 
}
