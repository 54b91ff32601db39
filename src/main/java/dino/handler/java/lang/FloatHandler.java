/*
 * Lets a DHandler edit Float values, choosing between a free-entry DFloatEditor and a DListEditor
 * over preset DListEntry choices. getCustomEditor validates the value, the default and the first
 * possible value, then caches the built editor in editor_. For the free-entry editor it also
 * passes DHandler's minimum and maximum on as the editor's range and registers this handler for
 * interaction events. stopEditing reads the edited value back from whichever editor exists. main
 * exercises both kinds.
 */
package dino.handler.java.lang;

import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractionEvent;
import dino.awt.gui.editor.DFloatEditor;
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
 *  Class for editing java.lang.Float objects. <P>
 */
public class FloatHandler extends DHandler implements DStandardInteractListener {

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
	public FloatHandler() {
		super();
	}
 
	/**
	 *  Constructs a DHandler.
	 */
	public FloatHandler(Object flt) {
		super(flt);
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
		// No editor means no user input, so the default is adopted and true returned.
		if (editor_ == null) {
			setValue(getDefaultValue());
			return true;
		}
		try {
			// The instanceof test mirrors the branch in getCustomEditor that created the editor,
			// so each cast matches the actual class.
			if (editor_ instanceof DFloatEditor) {
				((DFloatEditor)editor_).stopEditing();
				setValue(((DFloatEditor)editor_).getValue());	
			}
			else {
				((DListEditor)editor_).stopEditing();
				setValue(((DListEditor)editor_).getValue());
			}
		}
		catch (DInvalidValueException dte) {
			// On DInvalidValueException the warning is shown over the editor and the handler's
			// value is left as it was.
			JOptionPane.showMessageDialog(editor_, dte.getMessage(), DProperties.getLangString("dlgWarningTitle"), JOptionPane.WARNING_MESSAGE);

			return false;
		}
		
		return true;
	}
	
	
	/**
	* Gets custom editor for Floats
	* @return editor
	* @see dino.handler.DHandler#getCustomEditor
	* @exception IllegalArgumentException Thrown if a value has the wrong type
	*/
	public Component getCustomEditor()  {
		// A second call returns the same editor, so range and listener setup below happen only
		// once.
		if (editor_ != null) {
			return editor_;
		}
		
		// get value
		Object value = getValue();
		// is HANDLER OR COMMON: ILLEGAL VALUE?
		if ((value != null) && !(value instanceof Float)) {
			throw (new IllegalArgumentException("value ("+ value.getClass().getName()+ ") is not of type 'java.lang.Float'"));
		}
		
		
		// get default value
		value = getDefaultValue();
		// is HANDLER OR DU: 
		if ((value != null) && !(value instanceof Float)) {
			throw (new IllegalArgumentException("default_value ("+ value.getClass().getName()+ ") is not of type 'java.lang.Float'"));
		}

		
		
		// get possible values
		dino.handler.DListEntry[] possvalues = getPossibleValues();
		// Are possible_values ILLEGAL?
		if ((possvalues != null) && (possvalues.length > 0) && !(possvalues[0].getValue() instanceof Float)) {
			throw (new IllegalArgumentException("possible_values ("+ possvalues.getClass().getName()+ ") is not of type 'java.lang.Float'"));
		}
		
		// are NO possible_values?
		if (possvalues == null) {
			// create new editor
			editor_ = new DFloatEditor((Float)value, isRequired(), getTitle());
			// Minimum and maximum are optional but are cast to Float, so when set they must be
			// Float instances or a ClassCastException is thrown here.
			if (getMinimum() != null) {
				((DFloatEditor)editor_).setMinRange((Float)getMinimum());
			}
			if (getMaximum() != null) {
				((DFloatEditor)editor_).setMaxRange((Float)getMaximum());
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
		
		// This path ignores getMinimum and getMaximum and adds no listener, so range limits apply
		// only to the free-entry editor.
		editor_ = new DListEditor(possvalues, getDefaultValue(), isRequired(), getTitle());
		return editor_;
	}
	
	
	/**
	* Gets Java instantiation string.
	* @return string for Java object instantiation
	* @see dino.handler.DHandler#getJavaInitializationString
	*/
	public String getJavaInitializationString() {
		return ("new Float("+ getValue() + ")");		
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
		// Types 0 and 3 commit the edit through stopEditing. Any other type is ignored.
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
		JFrame frame = new JFrame("Float Editor Test");
		frame.getContentPane().setLayout(new BorderLayout());
		Container panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
		
		// With three Float choices and 3.1 as default, this handler is shown as a DListEditor.
		FloatHandler request = new FloatHandler();
		request.setTitle("Test Name: ");
		request.setRequired(false);
		
		// possible_values
		dino.handler.DListEntry[] values = new dino.handler.DListEntry[3];
		values[0]= new dino.handler.DListEntry("klein 1.7", new Float(1.7));
		values[1]= new dino.handler.DListEntry("mittel 3.1", new Float(3.1));
		values[2]= new dino.handler.DListEntry("gross 9.9", new Float(9.9));
		request.setDefaultValue(values[1].getValue());
		request.setPossibleValues(values);
		
		request.setExplanation("explanation");
		System.err.println("handler="+request);
		
		panel.add(request.getCustomEditor());
		
		
		FloatHandler cr = new FloatHandler();
		cr.setTitle("2nd Test Name: ");
		cr.setRequired(true);
		cr.setDefaultValue(new Float(-7.93));
		cr.setExplanation("explanation 2");
		
		// Minimum and maximum must be set before getCustomEditor reads them. With no choices, this
		// handler gets a DFloatEditor limited to 1.1 through 9.9.
		cr.setMinimum(new Float(1.1));
		cr.setMaximum(new Float(9.9));
		
		panel.add(cr.getCustomEditor());
		
		frame.getContentPane().add(panel,BorderLayout.NORTH);
		
		frame.pack();
		frame.show();
		
	} // eof  main 
}
