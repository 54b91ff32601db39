/*
 * A drag over a drop target: the pointer location and the source actions, with accept and reject
 * requests passed to the context.
 */
package dino.workaround.java.awt.dnd;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class DropTargetDragEvent extends DropTargetEvent
{
  private Point location;
  private int   actions;

  public DropTargetDragEvent(DropTargetContext context, Point location, int actions)
  {
    super(context);

    this.location = location;
    this.actions  = actions;
  }

  public Point getLocation()
  {
    return location;
  }

  public int getSourceActions()
  {
    return actions;
  }

  public DataFlavor[] getCurrentDataFlavors()
  {
    return context.getCurrentDataFlavors();
  }

  public Transferable getTransferable()
  {
    return context.getTransferable();
  }

  public void acceptDrag(int dragAction)
  {
    context.acceptDrag(dragAction);
  }

  public void rejectDrag()
  {
    context.rejectDrag();
  }
}
