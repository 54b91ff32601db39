/*
 * Turns target changes, pointer positions and drops from DDragSourceContextPeer into enter, over,
 * exit and drop events on a DropTarget, and holds the current target through its
 * DropTargetContext. setDropTarget compares the new target with the one held and sends dragOver
 * alone, or dragExit, dragEnter and dragOver. drop completes the enter sequence if needed, sends
 * the drop and releases the context. Action, transferable and completion calls are passed to
 * drag_peer_, which must be set first.
 */
package dino.workaround.java.awt;

import dino.workaround.java.awt.dnd.DropTarget;
import dino.workaround.java.awt.dnd.DropTargetContext;
import dino.workaround.java.awt.dnd.DropTargetDragEvent;
import dino.workaround.java.awt.dnd.DropTargetDropEvent;
import dino.workaround.java.awt.dnd.DropTargetEvent;
import dino.workaround.java.awt.dnd.InvalidDnDOperationException;
import dino.workaround.java.awt.dnd.peer.DropTargetContextPeer;

import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

class DDropTargetContextPeer 
  implements DropTargetContextPeer
{
  DDragSourceContextPeer drag_peer_;
  /**
   * Context of the target entered last; null means no target is active.
   */
  DropTargetContext drag_target_context;

  DDropTargetContextPeer() {}

  void dragEnter(DropTarget drop_target, Point loc)
  { 
    drag_target_context = drop_target.getDropTargetContext();
    // addNotify ties this peer to the context until dragExit or drop calls removeNotify.
    drag_target_context.addNotify(this);

    drag_target_context.getDropTarget().
       dragEnter
         (
           new DropTargetDragEvent
           (   drag_target_context
           ,   new Point(loc)
           ,   drag_peer_.actions_
           )
         );
  }

  void dragExit()
  {
    drag_target_context.getDropTarget().
       dragExit
         (
           new DropTargetEvent
           (   drag_target_context
           )
         );

    drag_target_context.removeNotify();
    drag_target_context = null;
  }

  void dragOver(Point loc)
  {
    drag_target_context.getDropTarget().
       dragOver
         (
           new DropTargetDragEvent
           (   drag_target_context
           ,   loc
           ,   drag_peer_.actions_
           )
         );
  }

  void setDropTarget(DropTarget dt, Point loc)
  {
    if (dt == null)
    {
     if (drag_target_context != null)
       dragExit();
    } else
    if (drag_target_context == null)
    {
       dragEnter(dt, loc);
       // dragOver follows right after dragEnter, so a new target sees the position at once.
       dragOver(loc);
    } else
    if (drag_target_context.getDropTarget() == dt)
       dragOver(loc);
    else
    {

       // A different target: the old one gets dragExit, then the new one gets dragEnter and
       // dragOver.
       dragExit();
       dragEnter(dt, loc);
       dragOver(loc);
    }
  }


  void drop(DropTarget dt, Point loc)
  { 
    if (dt == null)
      return;

    // A drop can come with no target entered, so entering first makes sure the context is set.
    if (drag_target_context == null)
    {
       dragEnter(dt, loc);
       dragOver(loc);
    }


    // The drop carries real_action_, which paint chose last, rather than actions_.
    drag_target_context.
       getDropTarget().
       drop(new DropTargetDropEvent
              (  drag_target_context
              ,  loc
              ,  drag_peer_.real_action_
              )
           );

    
    // The context is released after the drop, so the next drag starts with no target.
    drag_target_context.removeNotify();
    drag_target_context = null;
  }


  public
  void
  setTargetActions
    (  int a
    )
  {  drag_peer_.setActions(a);
  }

  public
  int
  getTargetActions
    (
    )
  {
    return drag_peer_.getActions();
  }

  public
  DropTarget
  getDropTarget
    ()
  {
    return drag_target_context.getDropTarget();
  }

  public
  DataFlavor[] 
  getTransferDataFlavors
    (
    )
  {  Transferable tr = getTransferable();
     if (tr == null)
       return null;

     return tr.getTransferDataFlavors();
  }

  public
  Transferable
  getTransferable
    (
    ) throws InvalidDnDOperationException 
  {
    return drag_peer_.drag_source_context_.getTransferable();
  }

  public
  boolean
  isTransferableJVMLocal
    ()
  { return true;
  }

  public
  void
  setActions
    (  int a
    )
  {  drag_peer_.setActions(a);
  }

  public
  int
  getActions
    (
    )
  { return drag_peer_.getActions();
  }

  public
  void
  acceptDrag
    (  int a
    )
  {  drag_peer_.acceptDrag(a);
  }

  public
  void
  rejectDrag
    (
    )
  {  drag_peer_.rejectDrag();
  }

  public
  void
  acceptDrop
    (  int a
    )
  {
    /*  Nothing to do. */
  }

  public
  void
  rejectDrop
    (
    )
  {  
     // Rejecting reports an unsuccessful end to the source context.
     drag_peer_.dragDropEnd(false);
  }

  public
  void
  dropComplete
    (  boolean a
    )
  {  drag_peer_.dragDropEnd(a);
  }

  public
  void
  setAutoscrollInsets
    (  Insets a
    )
  {
  }

  public
  void
  setAutoscrollDelay
    (  int a
    )
  {
  }

  public
  boolean
  doesPlatformImplementAutoscrolling
    (
    )  
  { return false;
  }
}
