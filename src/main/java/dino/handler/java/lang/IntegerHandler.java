/*
 * Lets a DHandler edit Integer values through either a DIntegerEditor for free entry or a
 * DListEditor over fixed DListEntry choices. The editor is built once in getCustomEditor and
 * cached in editor_, after the value, default and first choice are type-checked. Only the
 * free-entry editor receives DHandler's minimum and maximum and reports interactions back to this
 * handler. stopEditing uses the editor's class to pick how to read the result into the handler's
 * value. main puts one editor of each kind in a frame.
 */
package dino.handler.java.lang;

import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractionEvent;
import dino.awt.gui.editor.DIntegerEditor;
import dino.awt.gui.editor.DListEditor;
import dino.handler.DHandler;
import dino.handler.DInvalidValueException;
import dino.louse.DProperties;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *  Class for editing java.lang.Integer objects. <P>
 */
public class IntegerHandler extends DHandler implements DStandardInteractListener {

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
	public IntegerHandler() {
		super();
	}
 
	/**
	 *  Constructs a DHandler.
	 */
	public IntegerHandler(Object integer) {
		super(integer);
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
		// When no editor was requested the default stands in as the edited value, and the call
		// always reports success.
		if (editor_ == null) {
			setValue(getDefaultValue());
			return true;
		}

		try {
			// The editor's class tells which branch of getCustomEditor ran, so the right
			// stopEditing and getValue are called.
			if (editor_ instanceof DIntegerEditor) {
				((DIntegerEditor)editor_).stopEditing();
				setValue(((DIntegerEditor)editor_).getValue());
			}
			else {
				((DListEditor)editor_).stopEditing();
				setValue(((DListEditor)editor_).getValue());
			}
		}
		catch (DInvalidValueException dte) {
			// A rejected entry keeps the handler's old value. The user sees the message and the
			// caller gets false.
			JOptionPane.showMessageDialog(editor_, dte.getMessage(),DProperties.getLangString("dlgWarningTitle"),JOptionPane.WARNING_MESSAGE);

			return false;
		
		}
		
		return true;
	}
	
	
	/**
	* Gets custom editor for Integers
	* @return editor
	* @see dino.handler.DHandler#getCustomEditor
	* @exception IllegalArgumentException Thrown if a value has the wrong type
	*/
	public Component getCustomEditor()  {
		// The cached editor is returned as is. Changing minimum, maximum or choices after the
		// first call has no effect on it.
		if (editor_ != null) {
			return editor_;
		}
		
		// get value
		Object value = getValue();
		// is HANDLER OR COMMON: ILLEGAL VALUE?
		if((value != null) && !(value instanceof Integer)) {
			throw (new IllegalArgumentException("value ("+ value.getClass().getName()+ ") is not of type 'java.lang.Integer'"));
		}
		
		// get default value
		value = getDefaultValue();
		// is HANDLER OR DU: 
		if ((value != null) && !(value instanceof Integer)) {
			throw (new IllegalArgumentException("default_value ("+ value.getClass().getName()+ ") is not of type 'java.lang.Integer'"));
		}
		
		// get possible values
		dino.handler.DListEntry[] possvalues = getPossibleValues();
		// Are possible_values ILLEGAL?
		if ((possvalues != null) && (possvalues.length > 0) && !(possvalues[0].getValue() instanceof Integer)) {
			throw (new IllegalArgumentException("possible_values ("+ possvalues.getClass().getName()+ ") is not of type 'java.lang.Integer[]'"));
		}
		
		// are NO possible_values?
		if (possvalues == null) {
			// create new editor
			editor_ = new DIntegerEditor((Integer)value, isRequired(), getTitle());
			// Both limits are optional and are cast to Integer, so a non-Integer minimum or
			// maximum throws ClassCastException here.
			if (getMinimum() != null) {
				((DIntegerEditor)editor_).setMinRange((Integer)getMinimum());
			}
			if (getMaximum() != null) {
				((DIntegerEditor)editor_).setMaxRange((Integer)getMaximum());
			}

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
		
		// The list path passes no range and adds no listener. Its value reaches the handler only
		// when stopEditing is called directly.
		editor_ = new DListEditor(possvalues, getDefaultValue(), isRequired(), getTitle());
		return editor_;
	}
	
	
	/**
	* Gets Java instantiation string.
	* @return string for Java object instantiation
	* @see dino.handler.DHandler#getJavaInitializationString
	*/
	public String getJavaInitializationString() {
		return ("new Integer("+ getValue() + ")");		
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
		// Only types 0 and 3 commit the edit into the handler.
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
		JFrame frame = new JFrame("Integer Editor Test");
		// The content pane itself uses a vertical BoxLayout, so the two editors stack without an
		// extra panel.
		frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(),BoxLayout.Y_AXIS));
		
		
		// With choices 1, 3 and 9 and default 3, this handler is shown as a DListEditor.
		IntegerHandler request = new IntegerHandler();
		request.setTitle("Test Name: ");
		request.setRequired(true);
		
		// possible_values
		dino.handler.DListEntry[] values = new dino.handler.DListEntry[3];
		values[0]= new dino.handler.DListEntry("klein 1", new Integer(1));
		values[1]= new dino.handler.DListEntry("mittel 3", new Integer(3));
		values[2]= new dino.handler.DListEntry("gross 9", new Integer(9));
		
		request.setDefaultValue(values[1].getValue());
		request.setPossibleValues(values);
		
		request.setExplanation("explanation");
		
		frame.getContentPane().add(request.getCustomEditor());
		
		
		IntegerHandler cr = new IntegerHandler();
		cr.setTitle("2nd Test Name: ");
		cr.setRequired(false);
		cr.setDefaultValue(new Integer(7));
		cr.setExplanation("range: 1-9 default:7 optional");
		
		// With no choices, this handler gets a DIntegerEditor with default 7 and range 1 to 9, set
		// before getCustomEditor reads them.
		cr.setMinimum(new Integer(1));
		cr.setMaximum(new Integer(9));
		
		frame.getContentPane().add(cr.getCustomEditor());
		
		frame.pack();
		frame.show();
		
	} // eof  main 
}
