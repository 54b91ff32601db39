/*
 * Edits HWDCAPIPointer values for a DHandler through one DHWDCAPIPointerEditor, which is built on
 * first request and cached in editor_. getCustomEditor type-checks the handler's value and
 * default, builds the editor, and registers the handler as its interaction listener. Later calls
 * return the same component. stopEditing copies the editor's value back through setValue, or takes
 * the default when no editor was ever built. interactionPerformed links the two by committing the
 * edit on selected GUI events.
 */
package dino.handler.com.lormenix.hwdcapi;

import com.lormenix.hwdcapi.HWDCAPIPointer;

import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractionEvent;
import dino.awt.gui.editor.DHWDCAPIPointerEditor;
import dino.handler.DHandler;
import dino.handler.DInvalidValueException;
import dino.louse.DProperties;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 *  Class for editing com.lormenix.hwdcapi.HWDCAPIPointer objects. <P>
 */
public class HWDCAPIPointerHandler extends DHandler implements DStandardInteractListener {

	/*
	 *  member variables 
	 */
	private Component editor_;				// editor component
	

	/*
	 *  constructors and initializers 
	 */
	/**
	 *  Constructs a HWDCAPIPointerHandler.
	 */
	public HWDCAPIPointerHandler() {
		super();
	}
 
	/**
	 *  Constructs a HWDCAPIPointerHandler.
	 */
	public HWDCAPIPointerHandler(Object pointer) {
		super(pointer);
	}


	/*
	 *  public methods
	 */

	/** 
	* Stops editing.
	* @return yes, if all necessary fields are available
	* @see dino.handler.DHandler#stopEditing
	*/
	public boolean stopEditing() {
		// Without an editor the user cannot have entered anything, so the default becomes the
		// value and the call always succeeds.
		if (editor_ == null) {
			setValue(getDefaultValue());
			return true;
		}
		
		try {
			((DHWDCAPIPointerEditor)editor_).stopEditing();
			// The editor's own stopEditing runs first so it can throw before its value is read. On
			// failure setValue is skipped and the previous value stays.
			setValue(((DHWDCAPIPointerEditor)editor_).getValue());
		}
		catch (DInvalidValueException dte) {
			// The warning is parented to the editor component. Returning false tells the caller
			// the edit was not accepted.
			JOptionPane.showMessageDialog(editor_, dte.getMessage(),DProperties.getLangString("dlgWarningTitle"),JOptionPane.WARNING_MESSAGE);

			return false;
		}
		return true;
	}
	
	
	/**
	* Gets custom editor for HWDCAPIPointer objects
	* @return editor
	* @see dino.handler.DHandler#getCustomEditor
	* @exception IllegalArgumentException Thrown if a value has the wrong type
	*/
	public Component getCustomEditor()  {
		// editor already exists?
		if (editor_ != null) {
			return editor_;
		}
		
		// get value
		Object value = getValue();
		
		// is HANDLER OR common: ILLEGAL VALUE?
		if ((value != null) && !(value instanceof HWDCAPIPointer)) {
			throw (new IllegalArgumentException("value ("+ value.getClass().getName()+ ") is not of type 'com.lormenix.hwdcapi.HWDCAPIPointer'"));
		}

		// get default value
		value = getDefaultValue();
		
		// is HANDLER OR DU: 
		if ((value != null) && !(value instanceof HWDCAPIPointer)) {
			throw (new IllegalArgumentException("default_value ("+ value.getClass().getName()+ ") is not of type 'com.lormenix.hwdcapi.HWDCAPIPointer'"));
		}
		
		// create new editor
		editor_ = new DHWDCAPIPointerEditor((HWDCAPIPointer)value, isRequired(), getTitle(), getPersistence());
		((DStandardInteractable)editor_).addDStandardInteractListener(this);
		
		return editor_;
	}
	
	
	/**
	* Gets Java instantiation string.
	* @return string for Java object instantiation
	* @see dino.handler.DHandler#getJavaInitializationString
	*/
	public String getJavaInitializationString() {
		// The value is joined by string conversion, so a null value yields new
		// HWDCAPIPointer(null).
		return ("new HWDCAPIPointer("+ getValue() + ")");		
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
		// Only event types 0 and 3 commit the edit. Other interactions leave the handler's value
		// unchanged until stopEditing is called.
		if((type == 0) || (type == 0) || (type == 3)) {
			stopEditing();
		}
	}		 
}
