package dino.handler;

import java.awt.Component;
import java.beans.PropertyChangeListener;

/**
 * DHandler objects are responsable for handling the interaction between
 * the parameter editor and an actual (typed) value.<br>
 * DEditor is a service interface, which guarantees a certain functionality
 * for all DHandler objects.
 */
public interface DEditor
{
  /* Add a property change listener to this Handler */
  public void addPropertyChangeListener(PropertyChangeListener l);
  /* Returns a component for editing this value. The editor
     normally will show a small aera to provide space for displaying the
     actual value.
  */
  public Component getCustomEditor();
  /* Returns the default value of this Handler. This is the value, which
     will be used as an initial value.
     If no default value is defined, <null> will be returned.
   */
  public Object getDefaultValue();
  /* Returns the explanation. This is a short string to explain the
     restrictions or purpose of this Handler.
     If no explanation is defined, <null> will be returned.
   */
  public String getExplanation();
  /* Returns a String which describes the java initialisation state of
     this Handler.
     null will be returned if no initialization is allowed.
   */
  public String getJavaInitializationString();
  /* Returns the maximum value in the range of values of this Handler.
   */
  public Object getMaximum();
  /* Returns the minimum value in the range of values of this Handler.
   */
  public Object getMinimum();
  /* Returns an array of DListEntry objects. All possible values as
     DListEntry objects are returned.
   */
  public DListEntry[] getPossibleValues();
  /* Returns the title. This is the short string which is displayed as
     label in front of the edit field, and might be used as icon in a
     popup menu or for keycuts.
   */
  public String getTitle();
  /* Get the current value of this Handler
   */
  public Object getValue();
  /* Returns if this Handler does need a value to work properly. This flag is
     used to check if an editor can be left in a not completely edited state,
     if the user moves to a different edit kit of the parameter editor.
   */
  public boolean isRequired();
  /* Remove a property change listener from this Handler.
   */
  public void removePropertyChangeListener(PropertyChangeListener l);
  /* Set the default value of this Handler. This is the value, which
     will be used as an initial value.
   */
  public void setDefaultValue(Object default_value);
  /* Set the explanation. This is a short string to explain the restrictions
     or purpose of this Handler.
   */
  public void setExplanation(String explanation);
  /* Set the maximum value in the range of values of this Handler.
   */
  public void setMaximum(Object max_range);
  /* Set the minimum value in the range of values of this Handler.
   */
  public void setMinimum(Object min_range);
  /* Set an array of DListEntry objects. The possible values of this Handler
     are described by DListEntry objects.
   */
  public void setPossibleValues(DListEntry[] possible_values);
  /* Set if this Handler does need a value to work properly. This flag is
     used to check if an editor can be left in a not completely edited state,
     if the user e.g. moves to a different edit kit of the parameter editor.
   */
  public void setRequired(boolean required);
  /* Set the title. This is the short string which is displayed as
     label in front of the edit field, and might be used as icon in a
     popup menu or for keycuts.
   */
  public void setTitle(String title);
  /* Set the current value of this Handler.
   */
  public void setValue(Object value);
  /* Must be called if this Handler changes its state from editing to not
     editing. If the edit state is linked to the value, this method should
     set the new value or should ask the editor for its changed value.
   */
  public boolean stopEditing();
}
