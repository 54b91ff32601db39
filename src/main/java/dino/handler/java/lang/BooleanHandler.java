/*
 * Lets a DHandler edit Boolean values with one of two editors, built on first request and cached
 * in editor_. With no possible values, a DBooleanEditor is used and the handler listens for its
 * interactions. With a DListEntry array set, a DListEditor offers those entries as choices.
 * stopEditing checks which editor exists and pulls the chosen value back into the handler. main
 * shows both variants side by side.
 */
package dino.handler.java.lang;

import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractionEvent;
import dino.awt.gui.editor.DBooleanEditor;
import dino.awt.gui.editor.DListEditor;
import dino.handler.DHandler;
import dino.handler.DInvalidValueException;
import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 *  Class for editing java.lang.Boolean objects. <P>
 */
public class BooleanHandler extends DHandler implements DStandardInteractListener {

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
	public BooleanHandler() {
		super();
	}
 
	/**
	 *  Constructs a DHandler.
	 */
	public BooleanHandler(Object bool) {
		super(bool);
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
		// Before any editor exists the default value is taken as the result, so this path cannot
		// fail.
		if (editor_ == null) {
			setValue(getDefaultValue());
			return true;
		}
		try {
			// The editor's class records which branch of getCustomEditor built it, so the same
			// test picks the matching stopEditing and getValue calls.
			if (editor_ instanceof DBooleanEditor) {
				((DBooleanEditor)editor_).stopEditing();
				setValue(((DBooleanEditor)editor_).getValue());
			}
			else {
				((DListEditor)editor_).stopEditing();
				setValue(((DListEditor)editor_).getValue());
			}
		}
		catch (DInvalidValueException dte) {
			// A DInvalidValueException keeps the previous value. The message is shown over the
			// editor and false is returned.
			JOptionPane.showMessageDialog(editor_, dte.getMessage(), DProperties.getLangString("dlgWarningTitle"), JOptionPane.WARNING_MESSAGE);

			return false;
		}
		
		return true;
	}
	
	
	/**
	* Gets custom editor for booleans
	* @return editor
	* @see dino.handler.DHandler#getCustomEditor
	* @exception IllegalArgumentException Thrown if a value has the wrong type
	*/
	public Component getCustomEditor()  {
		// Returning the cached component keeps one editor per handler, so stopEditing always reads
		// the component that is on screen.
		if (editor_ != null) {
			return editor_;
		}
		
		// get value
		Object value = getValue();
		// is HANDLER OR COMMON: ILLEGAL VALUE?
		if ((value != null) && !(value instanceof Boolean)) {
			throw (new IllegalArgumentException("value ("+ value.getClass().getName()+ ") is not of type 'java.lang.Boolean'"));
		}
		
		// get default value
		value = getDefaultValue();
		// is HANDLER OR DU: 
		if ((value != null) && !(value instanceof Boolean)) {
			throw (new IllegalArgumentException("default_value ("+ value.getClass().getName()+ ") is not of type 'java.lang.Boolean'"));
		}
		
		// get possible values
		dino.handler.DListEntry[] possvalues = getPossibleValues();
		// Are possible_values ILLEGAL?
		if ((possvalues != null) && (possvalues.length > 0) && !(possvalues[0].getValue() instanceof Boolean)) {
			throw (new IllegalArgumentException("possible_values ("+ possvalues.getClass().getName()+ ") is not of type 'java.lang.Boolean[]'"));
		}
		
		// are NO possible_values?
		if (possvalues == null) {
			// create new editor
			editor_ = new DBooleanEditor((Boolean)value, isRequired(), getTitle());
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
		
		// create new editor
		editor_ = new DListEditor(getPossibleValues(), getDefaultValue(), isRequired(), getTitle());
		return editor_;
	}
	
	
	/**
	* Gets Java instantiation string.
	* @return string for Java object instantiation
	* @see dino.handler.DHandler#getJavaInitializationString
	*/
	public String getJavaInitializationString() {
		return ("new Boolean("+ getValue() + ")");		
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
		// Event types 0 and 3 commit the edit by pulling the editor's value into the handler.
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
		JFrame frame = new JFrame("Boolean Editor Test");
		frame.getContentPane().setLayout(new BorderLayout());
		Container panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
		
		// This handler has possible values, so getCustomEditor builds a DListEditor rather than a
		// DBooleanEditor.
		BooleanHandler request = new BooleanHandler();
		request.setTitle("Was ist hier richtig? ");
		request.setRequired(true);
		request.setExplanation("Waehlen Sie eine richtige Antwort aus!");
		
		// possible_values
		dino.handler.DListEntry[] values = new dino.handler.DListEntry[3];
		values[0]= new dino.handler.DListEntry("Schweiz liegt in Afrika",   new Boolean(false));
		values[1]= new dino.handler.DListEntry("Alaska liegt in USA",       new Boolean(true));
		values[2]= new dino.handler.DListEntry("Mallorca liegt in Deutschland", new Boolean(false));
		
		// The default and possible values must be set before getCustomEditor, which reads them
		// once when it builds the editor. Here the default is the third entry's value, false.
		request.setDefaultValue(values[2].getValue());
		request.setPossibleValues(values);
		
		
		panel.add(request.getCustomEditor());
		
		
		// This handler sets no possible values, so it gets a DBooleanEditor starting from false.
		BooleanHandler cr = new BooleanHandler();
		cr.setTitle("2nd Test Name: ");
		cr.setRequired(false);
		cr.setDefaultValue(new Boolean(false));
		cr.setExplanation("explanation 2");
		
		panel.add(cr.getCustomEditor());
		
		frame.getContentPane().add(panel,BorderLayout.NORTH);
		
		frame.pack();
		frame.show();
		
	} // eof  main 
}
