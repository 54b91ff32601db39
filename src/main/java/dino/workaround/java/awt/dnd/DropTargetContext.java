/*
 * Ties a DropTarget to the toolkit's peer while a drag is over it. Every request is passed to the
 * peer; without a drag in progress (no addNotify) it throws InvalidDnDOperationException.
 */
package dino.workaround.java.awt.dnd;

import dino.workaround.java.awt.dnd.peer.DropTargetContextPeer;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Every request goes through peer(), so it works only between addNotify and removeNotify.
 */
public class DropTargetContext
{
  private DropTarget            drop_target_;
  private DropTargetContextPeer peer_;

  /**
   * The constructor is package-private, so contexts are made inside this package, for example by
   * DropTarget's field initialiser.
   */
  DropTargetContext(DropTarget dt)
  {
    drop_target_ = dt;
  }

  public DropTarget getDropTarget()
  {
    return drop_target_;
  }

  public Component getComponent()
  {
    return drop_target_.getComponent();
  }

  /**
   * addNotify and removeNotify mark the start and end of a drag over the target by setting and
   * clearing the peer.
   */
  public void addNotify(DropTargetContextPeer peer)
  {
    peer_ = peer;
  }

  public void removeNotify()
  {
    peer_ = null;
  }

  /**
   * This is the single check behind every request. With no peer, it throws instead of returning
   * null.
   */
  private DropTargetContextPeer peer()
  {
    if (peer_ == null)
      throw new InvalidDnDOperationException("no drag in progress");
    return peer_;
  }

  public void acceptDrag(int dragAction)
  {
    peer().acceptDrag(dragAction);
  }

  public void rejectDrag()
  {
    peer().rejectDrag();
  }

  public void acceptDrop(int dropAction)
  {
    peer().acceptDrop(dropAction);
  }

  public void rejectDrop()
  {
    peer().rejectDrop();
  }

  public void dropComplete(boolean success)
  {
    peer().dropComplete(success);
  }

  public DataFlavor[] getCurrentDataFlavors()
  {
    return peer().getTransferDataFlavors();
  }

  public boolean isDataFlavorSupported(DataFlavor df)
  {
    // Compares each current flavor with df using equals. A null array gives false. With no drag in
    // progress this throws, because getCurrentDataFlavors goes through peer().
    DataFlavor[] flavors = getCurrentDataFlavors();
    for (int i = 0; flavors != null && i < flavors.length; i++)
      if (flavors[i].equals(df))
        return true;
    return false;
  }

  public Transferable getTransferable() throws InvalidDnDOperationException
  {
    return peer().getTransferable();
  }
}
