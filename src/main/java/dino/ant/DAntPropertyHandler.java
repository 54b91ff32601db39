/*
 * Abstract base that binds one DAntProperty to an editor and a view component, and coordinates
 * ending an edit with two kinds of listeners. Subclasses supply createEditor, createViewComponent,
 * getEditedProperty and hasChanged. The editor and the viewer are built lazily on first request
 * and then cached. stopEditing and cancelEditing first poll the vetoable listeners, where any veto
 * exception aborts the call, then act on the editor, and only afterwards notify the plain
 * listeners. The property can be removed while its name is kept, so the handler still reports
 * which property it stood for.
 */
package dino.ant;

import dino.ant.event.DAntPropertyEditorChangeEvent;
import dino.ant.event.DAntPropertyEditorListener;
import dino.ant.event.DAntPropertyEditorVetoException;
import dino.ant.event.DAntPropertyEditorVetoableChangeEvent;
import dino.ant.event.DAntPropertyEditorVetoableListener;
import java.util.Vector;

import java.awt.Component;

public abstract class DAntPropertyHandler
{
  /*
   * The handled property.
   */
  private DAntProperty property_;

  /*
   * Editor used to change the property.
   */
  private DAntPropertyEditor editor_;

  /*
   * Component used to view the property.
   */
  private Component viewer_;

  /*
   * List of listeners.
   */
  private transient Vector listeners_;

  /*
   * List of vetoable listeners.
   */
  private transient Vector veto_listeners_;

  /**
   * Creates a new <tt>DAntPropertyHandler</tt> instance.
   */
  public DAntPropertyHandler()
  {
  }
  
  /**
   * Creates a new <tt>DAntPropertyHandler</tt> instance with an
   * <tt>DAntProperty</tt>.
   *
   * @param[in] property <tt>DAntProperty</tt>.
   */
  public DAntPropertyHandler(DAntProperty property)
  {
    // A handler built this way always starts with a property, unlike one from the no-argument
    // constructor, where property_ and property_name_ stay null until setProperty is called.
    if (property == null)
      throw new IllegalArgumentException("property is <null>");
    this.property_ = property;
    // The name is copied out so that it survives a later removeProperty.
    property_name_ = property.getName();
  }

  /**
   * Sets the property. Nothing happens if the given property equals
   * the current one.
   *
   * @param[in] property <tt>DAntProperty</tt>.
   */
  public final void setProperty(DAntProperty property)
  {
    if (property == null)
      throw new IllegalArgumentException("property is <null>");
    // editor_ and viewer_ are not cleared here, so components already built for the previous
    // property are still returned after a different property is set.
    if (property.equals(property_))
      return;
    this.property_ = property;
    property_name_ = property.getName();
  }
  
  /*
   * Name of the handled property; kept when the property is removed.
   */
  private String property_name_;

  /**
   * Removes the property and keeps only its name.
   *
   * @param[in] property_name Name of property.
   */
  public final void removeProperty(String property_name)
  {
    // editor_ and viewer_ are kept. While property_ is null, getEditComponent and getViewComponent
    // return null, but getEditor still returns the old editor and hasChanged still consults it
    // with a null original property.
    property_ = null;
    property_name_ = property_name;
  }
  
  /**
   * Returns the property.
   *
   * @return <tt>DAntProperty</tt>.
   */
  public final DAntProperty getProperty()
  {
    return property_;
  }

  /**
   * Returns the name of the property.
   *
   * @return Name of property.
   */
  public final String getPropertyName()
  {
    return property_name_;
  }

  /**
   * Returns the component used to edit the property.
   * The returned component is null if there is no property or the
   * property is not editeable (according to <i>isEditable()</i>).
   * If no editor can be created, a view component is returned.
   *
   * NOTE: this function maybe called many times on the same instance of this
   * class, the returned component MAY be the same!!
   *
   * @return The property editor component.
   */
  public Component getEditComponent()
  {
    // Null is returned both when there is no property and when the property reports itself as not
    // editable.
    if (property_ != null && property_.isEditable())
      {
	// Once createEditor returns an editor, it is kept for all later calls. While it returns null,
	// it is called again on every request.
	if (editor_ == null)
	  editor_ = createEditor();
	// This fallback view component is created anew on each call and is not stored in viewer_, so
	// it is a different instance from the one getViewComponent hands out.
	if (editor_ == null)
	  return createViewComponent();
	// The cached editor is asked each time, so repeated calls may yield the same component.
	return editor_.getEditComponent();
      }
    return null;
  }

  /**
   * Returns a component which only visualizes the property. The
   * component is created once and then reused.
   *
   * @return The property view component or null if there is no property.
   */
  public Component getViewComponent()
  {
    if (property_ == null)
      return null;
    // Created on the first request that has a property, then reused even if the property changes
    // later.
    if (viewer_ == null)
      viewer_ = createViewComponent();
    return viewer_;
  }

  /**
   * Returns the property editor.
   *
   * @return Property editor.
   */
  public DAntPropertyEditor getEditor()
  {
    return editor_;
  }
  
  /**
   * Returns the true if the property is editeable, otherwise false
   * is returned.
   *
   * @return True if property is editeable, otherwise this property
   * returns you false.
   */
  public boolean isEditable()
  {
    if (property_ == null)
      return false;
    return property_.isEditable();
  }

  /**
   * Creates an editor for this handler. Will be only called if
   * the property handled from this property handler is set and
   * editeable.
   *
   * @return A property editor.
   */
  protected abstract DAntPropertyEditor createEditor();
  
  /**
   * Creates a component which views the property without editing it.
   *
   * @return The view component.
   */
  protected abstract Component createViewComponent();

  /**
   * Returns a property containing the new values according
   * to the changes made to the property editor.
   *
   * @return New property.
   */
  public final DAntProperty getEditedProperty()
  {
    // editor_ is still null if getEditComponent never created one, and the subclass then receives
    // null.
    return getEditedProperty(editor_);
  }

  /**
   * Returns a property containing the new values according
   * to the changes made to the property editor.
   *
   * @param[in] editor The property editor.
   * @return New property.
   */
  protected abstract DAntProperty getEditedProperty(DAntPropertyEditor editor);
  
  /**
   * Checks if the property has changed.
   *
   * @return True if the property has changed, false if not.
   */
  public final boolean hasChanged()
  {
    // Without an editor nothing can have been edited, so the subclass is not consulted.
    if (editor_ == null)
      return false;
    // property_ may be null here after removeProperty, so subclasses must accept a null original.
    return hasChanged(property_, editor_);
  }

  /**
   * Returns true if the property has changed.
   *
   * @param[in] property The <b>original</b> property.
   * @param[in] editor The property editor.
   * @return True if the property has changed, false if not.
   */
  protected abstract boolean hasChanged(DAntProperty property,
				        DAntPropertyEditor editor);

  /**
   * Registeres a listener.
   *
   * @param[in] l The listener.
   */
  public synchronized void addPropertyEditorListener(DAntPropertyEditorListener l)
  {
    // Create if not exist.
    if (listeners_ == null)
      listeners_ = new Vector();
    
    // And add to list.
    listeners_.addElement(l);
  }
  
  /**
   * Removing when no listener was ever added does nothing.
   */
  public synchronized void removePropertyEditorListener(DAntPropertyEditorListener l)
  {
    if (listeners_ == null)
      return;
    
    listeners_.removeElement(l);
  }
  
  public synchronized void addPropertyEditorVetoableListener(DAntPropertyEditorVetoableListener l)
  {
    if (veto_listeners_ == null)
      veto_listeners_ = new Vector();
    veto_listeners_.addElement(l);
  }

  public synchronized void removePropertyEditorVetoableListener(DAntPropertyEditorVetoableListener l)
  {
    if (veto_listeners_ == null)
      return;
    veto_listeners_.removeElement(l);
  }

  
  /**
   * Tries to stop editing at this property editor. Calls <tt>stopEditing()</tt>
   * of property editor.
   * 
   * @param[in] invoker The object which is calling this method.  May not be <tt>null</tt>.
   * @return true if and only if editing was successfully stopped, else false
   * will be returned.
   */
  public boolean stopEditing(Object invoker)
  {
    if (invoker == null)
      throw new IllegalArgumentException("invoker is <null>");

    // Asks whether the listeners got anything against pending stopEditing call.
    try {
      // The veto round runs before the editor is touched, so a veto leaves the editor unchanged
      // and fires no events.
      fireVetoableEditingStopped(invoker);
    } catch (DAntPropertyEditorVetoException e) {
      // Editing cannot be stopped!
      return false;
    }
    
    // Without a property editor there is nothing to stop.
    if (editor_ == null)
      return true;
    
    // Stop editing at property editor...
    boolean stopped = editor_.stopEditing();
    
    // ...and notify listeners.
    if (stopped)
      fireEditingStopped(invoker);
    
    // editingStopped fires only when the editor agreed to stop. A refusal returns false even
    // though the veto listeners approved. With no editor, true is returned and no event fires.
    return stopped;
  }
  
  /**
   * Tries to cancel editing at this property editor. Calls <tt>cancelEditing()</tt>
   * of property editor.
   * 
   * @param[in] invoker The object which is calling this method.  May not be <tt>null</tt>.
   * @return true if and only if editing was successfully canceled, else false
   * will be returned.
   */
  public boolean cancelEditing(Object invoker)
  {
    if (invoker == null)
      throw new IllegalArgumentException("invoker is <null>");

    // Asks whether the listeners got anything against pending cancelEditing call.
    try {
      // As in stopEditing, a veto here returns false before the editor is touched.
      fireVetoableEditingCanceled(invoker);
    } catch (DAntPropertyEditorVetoException e) {
      // Editing cannot be canceled!
      return false;
    }
    
    // Without a property editor there is nothing to cancel.
    if (editor_ == null)
      return true;
    
    // Cancel editing at property editor...
    editor_.cancelEditing();
    
    // ...and notify listeners (there is no way back!).
    fireEditingCanceled(invoker);
    
    // The editor's cancelEditing gives no result, so past the veto round cancelling always
    // succeeds. With no editor, true is returned without firing editingCanceled.
    return true;
  }

  /**
   * Internal. Notify all <tt>DAntPropertyEditorListener</tt>s that editing
   * was stopped.
   *
   * @param[in] invoker The object which is calling this method.
   */
  protected void fireEditingStopped(Object invoker)
  {
    // Returns early when no listener was ever added.
    if (listeners_ == null)
      return;

    // Copy list because callbacks may modify it!
    Object[] listeners = null;
    synchronized (listeners_)
      {
	// The snapshot means listeners added or removed during the callbacks do not affect this
	// delivery.
	listeners = listeners_.toArray();
      }
    
    // Make event.
    DAntPropertyEditorChangeEvent event = new DAntPropertyEditorChangeEvent(invoker);
    
    // One event object, with the invoker as its source, is shared by all listeners in snapshot
    // order.
    for (int i = 0; i < listeners.length; i++)
      {
        ((DAntPropertyEditorListener)listeners[i]).editingStopped(event);
      }
  }


  /**
   * Internal. Notify all <tt>DAntPropertyEditorListener</tt>s that editing
   * was canceled.
   *
   * @param[in] invoker The object which is calling this method.
   */
  protected void fireEditingCanceled(Object invoker)
  {
    if (listeners_ == null)
      return;

    // Copy list because callbacks may modify it!
    Object[] listeners = null;
    synchronized (listeners_)
      {
	listeners = listeners_.toArray();
      }
    
    // Make event.
    DAntPropertyEditorChangeEvent event = new DAntPropertyEditorChangeEvent(invoker);
    
    // Same delivery as fireEditingStopped, but calls editingCanceled.
    for (int i = 0; i < listeners.length; i++)
      {
        ((DAntPropertyEditorListener)listeners[i]).editingCanceled(event);
      }
  }

  /**
   * Internal. Notify all <tt>DAntPropertyEditorVetoableListener</tt>s that editing
   * is about to be stopped.
   *
   * @param[in] invoker The object which is calling this method.
   */
  protected void fireVetoableEditingStopped(Object invoker)
    throws DAntPropertyEditorVetoException
  {
    if (veto_listeners_ == null)
      return;
    
    // Copy list because callbacks may modify it!
    Object[] listeners = null;
    synchronized (veto_listeners_)
      {
	listeners = veto_listeners_.toArray();
      }
    
    // Make event.
    DAntPropertyEditorVetoableChangeEvent event = new DAntPropertyEditorVetoableChangeEvent(invoker);
    
    // A listener that throws DAntPropertyEditorVetoException ends the loop, so later listeners are
    // not asked. The exception reaches stopEditing, which returns false.
    for (int i = 0; i < listeners.length; i++)
      {
        ((DAntPropertyEditorVetoableListener)listeners[i]).vetoableEditingStopped(event);
      }
  }

  /**
   * Internal. Notify all <tt>DAntPropertyEditorVetoableListener</tt>s that editing
   * is about to be canceled.
   *
   * @param[in] invoker The object which is calling this method.
   */
  protected void fireVetoableEditingCanceled(Object invoker)
    throws DAntPropertyEditorVetoException
  {
    if (veto_listeners_ == null)
      return;
    
    // Copy list because callbacks may modify it!
    Object[] listeners = null;
    synchronized (veto_listeners_)
      {
	listeners = veto_listeners_.toArray();
      }
    
    // Make event.
    DAntPropertyEditorVetoableChangeEvent event = new DAntPropertyEditorVetoableChangeEvent(invoker);
    
    // Same veto semantics as fireVetoableEditingStopped; a throw here makes cancelEditing return
    // false.
    for (int i = 0; i < listeners.length; i++)
      {
        ((DAntPropertyEditorVetoableListener)listeners[i]).vetoableEditingCanceled(event);
      }
  }
}
