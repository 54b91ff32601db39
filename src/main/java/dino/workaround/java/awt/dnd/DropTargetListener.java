/*
 * Callbacks for a drop target's listeners: drag events for entering, moving over and scrolling, a
 * plain event on exit, and a drop event that carries the location and actions.
 */
package dino.workaround.java.awt.dnd;

import java.util.EventListener;

/**********************************************************************
 * Receives the events of a drop target.
 **********************************************************************/
public interface DropTargetListener extends EventListener
{
  void dragEnter(DropTargetDragEvent event);
  void dragOver(DropTargetDragEvent event);
  void dragScroll(DropTargetDragEvent event);
  void dragExit(DropTargetEvent event);
  void drop(DropTargetDropEvent event);
}
