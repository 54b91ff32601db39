package dino.workaround.java.awt.dnd;

import java.util.EventObject;

/**
 * Base event for the drag source; its source is the DragSourceContext.
 */
public class DragSourceEvent extends EventObject {

    /**
     * EventObject throws on a null source, so a context is required.
     */
    public DragSourceEvent (DragSourceContext source) {
        super(source);
    }

    public DragSourceContext getDragSourceContext() {
        // The cast always succeeds because the constructor only takes a DragSourceContext.
        return (DragSourceContext)getSource();
    }
} // end of DragSourceEvent
