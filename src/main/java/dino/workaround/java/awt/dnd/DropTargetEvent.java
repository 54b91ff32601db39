/*
 * Base drop event holding its context; the event source is taken from the context's drop target,
 * so the context must not be null.
 */
package dino.workaround.java.awt.dnd;

import java.util.EventObject;

public class DropTargetEvent extends EventObject
{
  protected DropTargetContext context;

  public DropTargetEvent(DropTargetContext context)
  {
    super(context.getDropTarget());

    this.context = context;
  }

  public DropTargetContext getDropTargetContext()
  {
    return context;
  }
}
