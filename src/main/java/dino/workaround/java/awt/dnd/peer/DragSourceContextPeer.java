/*
 * Contract a toolkit fulfils for one drag: startDrag begins it with the context, triggering event,
 * cursor and source actions, the accessors expose the component, trigger and cursor, and setCursor
 * and cancelDrag act on the drag; those three calls may fail with InvalidDnDOperationException.
 */
package dino.workaround.java.awt.dnd.peer;

import dino.workaround.java.awt.dnd.DragSourceContext;
import dino.workaround.java.awt.dnd.InvalidDnDOperationException;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;

/**********************************************************************
 * Peer interface offered by a toolkit for a drag source context.
 **********************************************************************/
public interface DragSourceContextPeer
{
  void       startDrag(DragSourceContext dsc,
                       AWTEvent          trigger,
                       Cursor            dragCursor,
                       int               srcActions) 
    throws InvalidDnDOperationException;

  Component  getComponent();
  AWTEvent   getTrigger();
  Cursor     getCursor();

  void       setCursor(Cursor c) 
    throws InvalidDnDOperationException;

  void       cancelDrag() 
    throws InvalidDnDOperationException;
}
