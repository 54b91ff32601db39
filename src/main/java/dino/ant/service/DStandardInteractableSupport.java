/*
 * Keeps a listener list for DStandardInteractable components and sends each interaction to every
 * listener registered at the moment it is fired.
 */
package dino.ant.service;

import java.util.Vector;

/**
 * Support for interact callbacks...
 * To be used by implementors of the DStandardInteractable interface.
 */
public class DStandardInteractableSupport implements DStandardInteractable
{
  /**
   * Created on the first add; until then it stays null, which makes remove and fire do nothing.
   */
  protected Vector interact_listeners_;

  public void addDStandardInteractListener( DStandardInteractListener interact_listener)
  {
    // Null listeners are rejected for both add and remove.
    if (interact_listener==null)
      throw new IllegalArgumentException( "interact_listener is null");
    synchronized( this)
    {
      if (interact_listeners_==null)
        interact_listeners_= new Vector();
    }
    synchronized( interact_listeners_)
    {
      // Duplicates are not checked, so a listener added twice is notified twice for each event.
      interact_listeners_.addElement( interact_listener);
    }
  }

  public void removeDStandardInteractListener( DStandardInteractListener interact_listener)
  {
    if (interact_listener==null)
      throw new IllegalArgumentException( "interact_listener is null");
    // Removing before any listener has been added does nothing.
    if (interact_listeners_==null)
      return;
    synchronized( interact_listeners_)
    {
      interact_listeners_.remove( interact_listener);
    }
  }

  public void fireInteraction( Object source, int event_type)
  {
    if (interact_listeners_==null)
      return;
    // Listeners are copied under the lock and called outside it, so a listener may add or remove
    // listeners during dispatch without affecting the current round.
    Object[] listeners;
    synchronized( interact_listeners_)
    {
      listeners= interact_listeners_.toArray();
    }
    // All listeners receive the same event object.
    DStandardInteractionEvent evt= new DStandardInteractionEvent( source, event_type);
    for (int i= 0; i<listeners.length; i++)
       ((DStandardInteractListener) listeners[ i]).interactionPerformed( evt);
  }

}
