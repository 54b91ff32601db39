/*
 * Carries a drop's location and source actions next to the context inherited from DropTargetEvent,
 * and forwards flavor, transferable, accept and reject requests to that context, so their effect
 * depends entirely on what the context does. Location and actions are stored as given, with no
 * checks.
 */
package dino.workaround.java.awt.dnd;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class DropTargetDropEvent extends DropTargetEvent
{
  private Point location;
  private int   actions;

  public DropTargetDropEvent(DropTargetContext context,
                             Point location,
                             int actions)
  {
    super(context);

    this.location = location;
    this.actions  = actions;
  }

  public Point getLocation()
  {
    return location;
  }

  public DataFlavor[] getCurrentDataFlavors()
  {
    return context.getCurrentDataFlavors();
  }

  public int getSourceActions()
  {
    return actions;
  }

  public Transferable getTransferable()
  {
    return getDropTargetContext().getTransferable();
  }

  public void acceptDrop(int dropAction)
  {
    getDropTargetContext().acceptDrop(dropAction);
  }

  public void rejectDrop()
  {
    getDropTargetContext().rejectDrop();
  }
}
