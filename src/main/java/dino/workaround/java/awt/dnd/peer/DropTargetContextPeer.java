/*
 * Contract the toolkit fulfils for the target side of a drag: actions, the transferable of the
 * current drag, acceptance and completion of the drop, and autoscrolling.
 */
package dino.workaround.java.awt.dnd.peer;

import dino.workaround.java.awt.dnd.DropTarget;
import dino.workaround.java.awt.dnd.InvalidDnDOperationException;

import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public interface DropTargetContextPeer
{
  void         setTargetActions(int actions);
  int          getTargetActions();
  DropTarget   getDropTarget();
  DataFlavor[] getTransferDataFlavors();
  Transferable getTransferable() throws InvalidDnDOperationException;
  boolean      isTransferableJVMLocal();
  void         setActions(int actions);
  int          getActions();
  void         acceptDrag(int dragAction);
  void         rejectDrag();
  void         acceptDrop(int dropAction);
  void         rejectDrop();
  void         dropComplete(boolean success);
  void         setAutoscrollInsets(Insets insets);
  void         setAutoscrollDelay(int delay);
  boolean      doesPlatformImplementAutoscrolling();
}
