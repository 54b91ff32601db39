package dino.handler.com.lormenix.hwapi;

import com.lormenix.hwapi.HWAPIContent;

import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractionEvent;
import dino.awt.gui.editor.DHWAPIContentEditor;
import dino.handler.DHandler;
import dino.handler.DInvalidValueException;
import dino.louse.DProperties;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * HWAPIContentHandler - objects are responsable for handling the interaction
 * between the parameter editor and an actual (typed) value. This Handler is
 * for an HWAPIContent value.
 */
public class HWAPIContentHandler extends DHandler
  implements DStandardInteractListener
{
  /**
   * Created on the first getCustomEditor call and reused afterwards; null means no editor has been
   * built yet.
   */
  private Component editor_ = null;

  public HWAPIContentHandler()  { super(); }

  public HWAPIContentHandler(Object source)
  {
    super(source);
  }

  public boolean stopEditing()
  {
    if (editor_ == null)
    {
      // Without an editor there is nothing to read, so the default value becomes the current
      // value.
      setValue(getDefaultValue());
      return true;
    }
    else
    {
      try
      {
        ((DHWAPIContentEditor)editor_).stopEditing();
        // Read only after the editor's stopEditing succeeded; an invalid entry leaves the handler
        // value unchanged.
        setValue(((DHWAPIContentEditor)editor_).getValue());
        return true;
      } catch (DInvalidValueException ex)
      {
        // The rejection is shown to the user, and false tells the caller that editing cannot be
        // left yet.
        JOptionPane.showMessageDialog(editor_, ex.getMessage(),
              DProperties.getLangString("dlgWarningTitle"),
              JOptionPane.WARNING_MESSAGE);
        return false;
      }
    }
  }

  /* Return the custom editor for an HWAPIContent */
  public Component getCustomEditor()
  {
    if (editor_ != null)
    {
      return editor_;
    }
    Object value = getValue();

    // Both the value and the default are checked before the editor is built, so a wrongly typed
    // value fails here and not inside the editor.
    if (value != null &&
        !(value instanceof HWAPIContent))
    {
      throw new IllegalArgumentException(
        "value (" + value.getClass().getName() +
        ") is not of type 'com.lormenix.hwapi.HWAPIContent'" );
    }
    Object default_value = getDefaultValue();
    if (default_value != null &&
        !(default_value instanceof HWAPIContent))
    {
      throw new IllegalArgumentException(
          "default_value (" + default_value.getClass().getName() +
          ") is not of type 'com.lormenix.hwapi.HWAPIContent'" );
    }

    getPossibleValues();
    // The editor is initialised from the default value, not the current value, and only once,
    // since it is cached afterwards.
    editor_ =
      new DHWAPIContentEditor( (HWAPIContent)default_value,
        isRequired(), getTitle() );

    // Sign on to fire events to the interested parties
    ((DStandardInteractable)editor_).addDStandardInteractListener(this);

    return editor_;
  }

  /**
   * Returns a String which describes the java initialization state of
   * this Handler.
   */
  public String getJavaInitializationString()
  {
    // Relies on the value's toString(); a null value yields "new HWAPIContent(null)".
    return "new HWAPIContent(" + getValue() + ")";
  }

//////////////////////////////////
/////// Interaction methods //////
//////////////////////////////////

  /**
   * The EVENT HANDLER for the DStandardInteractListener
   * we implement the required method.
  */
  public void interactionPerformed(DStandardInteractionEvent event)
  {
    // Save the value for interaction types 0 and 3
    int id = event.getType();
    // Only types 0 and 3 copy the editor's value into the handler; other interaction types are
    // ignored.
    if (id == 0 ||
        id == 0 ||
        id == 3)
    {
      // Get the value
      stopEditing();
    }
  }
}
