/*
 * Declares the callbacks a drag source receives during a drag, ending with dragDropEnd carrying
 * the drop result.
 */
package dino.workaround.java.awt.dnd;

import java.util.EventListener;

/**
 * Listener for drag source events.
 */
public interface DragSourceListener extends EventListener {

    public void dragEnter(DragSourceDragEvent dsde);
    public void dragOver(DragSourceDragEvent dsde);
    public void dragGestureChanged(DragSourceDragEvent dsde);
    /**
     * Receives only the base event, so no target actions or gesture modifiers are available here.
     */
    public void dragExit(DragSourceEvent dse);
    /**
     * The event's getDropOccurred is false when the drag ended without a drop.
     */
    public void dragDropEnd(DragSourceDropEvent dsde);

} // end of DragSourceListener
