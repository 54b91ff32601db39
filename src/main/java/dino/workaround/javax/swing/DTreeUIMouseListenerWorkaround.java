/*
 * Stands between a DTree and the mouse listeners passed to add, and holds back a press on a row
 * that is already selected until the click arrives. In that case mousePressed sets
 * notify_on_mouse_clicked_ and forwards nothing; mouseClicked forwards the click, then forwards
 * the held press only if the flag is set, and clears the flag. Other presses, and all releases,
 * enters and exits, go straight through. Each event is first passed to DDebug.println under the
 * explorer and mouseevents categories. No mouse button is filtered.
 */
package dino.workaround.javax.swing;

import dino.awt.swing.DTree;
import dino.debug.DDebug;
import java.util.Vector;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**********************************************************************
 * MouseListener to wireup TreeUI to dino.awt.swing.DTree.
 *  
 * _Workaround_
 *
 **********************************************************************/
public class DTreeUIMouseListenerWorkaround implements MouseListener
{
  private Vector   forward_to_;
  private DTree    tree_;

  /**
   * Links a deferred press to the next mouseClicked; any press that is not on a selected row
   * resets it, so a press followed by a drag and no click leaves it set only until the next press.
   */
  private boolean  notify_on_mouse_clicked_;

  /**********************************************************************
   * Constructor.
   **********************************************************************/
  public
  DTreeUIMouseListenerWorkaround(DTree tree)
  {
    super();
    tree_ = tree;
  }

  /**********************************************************************
   * Add a MouseListener
   **********************************************************************/
  public void
  add(MouseListener a) 
  {
    // Created lazily; isEmpty and the dispatch methods read it without a null check, so add must
    // come before them.
    if (forward_to_ == null) forward_to_ = new Vector();

    forward_to_.add(a);
  }

  /**********************************************************************
   * Returns true if no MouseListener is registered.
   **********************************************************************/
  public boolean
  isEmpty()
  {
    if (forward_to_.size() != 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**********************************************************************
   * Remove a MouseListener.
   **********************************************************************/
  public void
  remove(MouseListener a) 
  {
    if (forward_to_ == null) return;

    forward_to_.remove(a);
  }

  /**********************************************************************
   * mouseClicked
   *
   * Forwards the click, then a press deferred by mousePressed.
   **********************************************************************/
  public void
  mouseClicked(MouseEvent e) 
  {
    // Logging comes before dispatch, so the trace shows the raw AWT order even when a press is
    // deferred.
    DDebug.println("explorer", "mouseevents", "mouseClicked: " +e);
    MouseListener[] e_array = (MouseListener[]) 
      forward_to_.toArray(new MouseListener[0]);
    for (int i = 0; i < e_array.length; i++)
    {
      e_array[i].mouseClicked(e); 
    }

    // Example: a press on selected row 4 forwards nothing; the release passes through; the click
    // reaches the listeners and then the held press, so they see release, click, press in that
    // order.
    if (notify_on_mouse_clicked_ == false) 
    {
      return;
    }

    // Deliver the deferred press.
    e_array = (MouseListener[]) forward_to_.toArray(new MouseListener[0]);
    for (int i = 0; i < e_array.length; i++)
    {
      e_array[i].mousePressed(e); 
    }

    // Cleared after delivery so that the held press is forwarded only once.
    notify_on_mouse_clicked_ = false;
  }

  /**********************************************************************
   * A press on a selected row is deferred until mouseClicked.
   **********************************************************************/
  public void
  mousePressed(MouseEvent e) 
  {
    DDebug.println("explorer", "mouseevents", "mousePressed: " +e);
    // The row is looked up from the event's x and y; -1 counts as no row.
    int row = tree_.getRowForLocation(e.getX(), e.getY());
    if (row != -1 && tree_.isRowSelected(row))
    {
      notify_on_mouse_clicked_ = true;
      // Returning here is what defers the press: listeners get nothing until mouseClicked, and
      // nothing at all if no click follows.
      return;
    }

    // Not on a selected row: forward the press at once.
    notify_on_mouse_clicked_ = false;

    MouseListener[] e_array = (MouseListener[]) 
      forward_to_.toArray(new MouseListener[0]);
    for (int i = 0; i < e_array.length; i++)
    {
      e_array[i].mousePressed(e); 
    }
  }

  /**********************************************************************
   * mouseReleased
   **********************************************************************/
  public void
  mouseReleased(MouseEvent e) 
  {
    DDebug.println("explorer", "mouseevents", "mouseReleased: " +e);

    // Just forward all other events.
    MouseListener[] e_array = (MouseListener[]) forward_to_.toArray(new MouseListener[0]);
    for (int i = 0; i < e_array.length; i++)
    {
      e_array[i].mouseReleased(e); 
    }     
  }

  /**********************************************************************
   * mouseEntered
   **********************************************************************/
  public void
  mouseEntered(MouseEvent e) 
  {
    DDebug.println("explorer", "mouseevents", "mouseEntered: " +e);

    // Just forward all other events.
    MouseListener[] e_array = (MouseListener[]) forward_to_.toArray(new MouseListener[0]);
    for (int i = 0; i < e_array.length; i++)
    {
      e_array[i].mouseEntered(e);
    }
  }
    
  /**********************************************************************
   * mouseExited
   **********************************************************************/
  public void
  mouseExited(MouseEvent e) 
  {
    DDebug.println("explorer", "mouseevents", "mouseExited: " +e);

    // Just forward all other events.
    MouseListener[] e_array = (MouseListener[]) forward_to_.toArray(new MouseListener[0]);
    for (int i = 0; i < e_array.length; i++)
    {
      e_array[i].mouseExited(e);  
    }            
  }
}
