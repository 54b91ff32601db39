package dino.workaround.java.awt.dnd;

import java.awt.event.MouseEvent;

/**
 * A component that can have a DropTarget attached and can start a drag.
 */
public interface DnDAware {

    /**
     * Register a DropTarget with a DnDAware. A DropTarget of null
     * unregisters the current one.
     */
    public void setDropTarget(DropTarget drop_target)
        throws IllegalArgumentException, SecurityException;

    /**
     * Get the DropTarget this DnDAware has registered.
     */
    public DropTarget getDropTarget_2();

    /**
     * Start dragging from this drag source.
     */
    public void startDragging(MouseEvent event);
}// end of DnDAware
