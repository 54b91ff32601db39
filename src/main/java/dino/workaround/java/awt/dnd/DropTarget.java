/*
 * The drop target of a component: while active it passes the events of a drag over the component
 * to its listener. The component is only recorded here; DnDManager registers it with the toolkit.
 */
package dino.workaround.java.awt.dnd;

import java.awt.Component;
import java.awt.Insets;

/**
 * Acts as its own listener: each drag event is passed to listener_ only while the target is active
 * and has a listener, and is ignored otherwise.
 */
public class DropTarget implements DropTargetListener
{
  private Component          component_;
  private int                actions_;
  private DropTargetListener listener_;
  private Insets             insets_;
  private boolean            active_;
  /**
   * Created when the field is initialised, so every target has exactly one context from
   * construction on, and that context points back to the target.
   */
  private DropTargetContext  context_ = new DropTargetContext(this);

  public DropTarget(Component c, int actions, DropTargetListener dtl, Insets insets,
                    boolean active)
  {
    component_ = c;
    actions_   = actions;
    listener_  = dtl;
    insets_    = insets;
    active_    = active;
  }

  public DropTarget(Component c, int actions, DropTargetListener dtl)
  {
    // The short form has no autoscroll margin and starts out active.
    this(c, actions, dtl, new Insets(0, 0, 0, 0), true);
  }

  /**
   * Only the component accessors are synchronized; the other fields are read and written without
   * locking.
   */
  public synchronized void setComponent(Component c)
  {
    component_ = c;
  }

  public synchronized Component getComponent()
  {
    return component_;
  }

  public DropTargetContext getDropTargetContext()
  {
    return context_;
  }

  public void setActive(boolean active)
  {
    active_ = active;
  }

  public boolean isActive()
  {
    return active_;
  }

  public int getDefaultActions()
  {
    return actions_;
  }

  public Insets getAutoscrollInsets()
  {
    return insets_;
  }

  /**
   * The flavor map comes from the default drag source, so every target shares it.
   */
  public FlavorMap getFlavorMap()
  {
    return DragSource.getDefaultDragSource().getFlavorMap();
  }

  public void dragEnter(DropTargetDragEvent e)
  {
    if (active_ && listener_ != null)
      listener_.dragEnter(e);
  }

  public void dragOver(DropTargetDragEvent e)
  {
    if (active_ && listener_ != null)
      listener_.dragOver(e);
  }

  public void dragScroll(DropTargetDragEvent e)
  {
    if (active_ && listener_ != null)
      listener_.dragScroll(e);
  }

  public void dragExit(DropTargetEvent e)
  {
    if (active_ && listener_ != null)
      listener_.dragExit(e);
  }

  /**
   * Unlike the other events, a drop that cannot be delivered is rejected, so the drop event still
   * gets an answer.
   */
  public void drop(DropTargetDropEvent e)
  {
    if (active_ && listener_ != null)
      listener_.drop(e);
    else
      e.rejectDrop();
  }
}
