package dino.workaround.java.awt.dnd;

import dino.workaround.java.awt.DToolkit;
import dino.workaround.java.awt.dnd.peer.DragSourceContextPeer;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;

/**
 * Provides the default drag cursors, creates DragSourceContexts,
 * holds the default FlavorMap and a default DragSource.
 */
public class DragSource {

    /**
     * Returns the default cursor; the cursor name is ignored.
     */

    private static Cursor load(String cursorName) {
        // Every default cursor is the plain default cursor, so the names passed in are never
        // loaded.
        return Cursor.getPredefinedCursor(java.awt.Frame.DEFAULT_CURSOR);
    }


    /**
     * Default cursors for Copy, Move, Link and LinkVersion, each for
     * drop and no drop.
     */
    public static final Cursor
        DefaultCopyDrop
        = load("CopyDrop.16x16"),
        DefaultMoveDrop
        = load("MoveDrop.16x16"),
        DefaultLinkDrop
        = load("LinkDrop.16x16"),
        DefaultLinkVersionDrop
        = load("LinkVersionDrop.16x16"),
        // failures
        DefaultCopyNoDrop
        = load("CopyNoDrop.16x16"),
        DefaultMoveNoDrop
        = load("MoveNoDrop.16x16"),
        DefaultLinkNoDrop
        = load("LinkNoDrop.16x16"),
        DefaultLinkVersionNoDrop
        = load("LinkVersionNoDrop.16x16");
    /**
     * The default flavor map.
     */
    private static final FlavorMap flavorMap = FlavorMapSupport
        .getDefaultFlavorMap();
    /**
     * Maintain a default drag source in a singleton pattern.
     */
    private static DragSource dflt = new DragSource();

    /**
     * Not synchronized; dflt is already set during class initialization, so the null branch does
     * not run unless dflt has been cleared.
     */
    public static DragSource getDefaultDragSource() {

        if (dflt == null) {
            dflt = new DragSource();
        }
        return dflt;
    }

    public void startDrag(Component component,
                          AWTEvent newEvent, // DragGesture
                          int actions, // ACTION_XXX
                          Cursor cursor, // cursor
                          Image image, // drag image
                          Point loc,
                          Transferable transferable,// data
                          DragSourceListener dragSourceListener)
        throws InvalidDnDOperationException, SecurityException {

        // Gets the toolkit's shared peer, now bound to this component.
        DragSourceContextPeer peer = DToolkit
            .getDefaultToolkit().createDragSourceContextPeer(this, component);

        // Subclasses can override createDragSourceContext; returning null there makes startDrag
        // throw.
        DragSourceContext context = createDragSourceContext(peer, component,
            actions, cursor, image, loc, transferable, dragSourceListener);

        if (context == null) throw new InvalidDnDOperationException();

        // Passes the context's cursor rather than the argument, which may be null.
        peer.startDrag(context, newEvent, context.getCursor(), actions);

    }
    /**
     * Creates the DragSourceContext for a drag.
     */
    protected DragSourceContext createDragSourceContext(
                                                        DragSourceContextPeer peer, // peer
                                                        Component component,
                                                        int actions,
                                                        Cursor cursor,
                                                        Image image,
                                                        Point loc,
                                                        Transferable transferable,
                                                        DragSourceListener _dragSourceListener) {
        // Passes the listener through unchanged.
        return new DragSourceContext(this, peer, component, actions, cursor,
            image, loc, transferable, _dragSourceListener);
    }

    /*
     * Return the flavor map.
     */
    public FlavorMap getFlavorMap() {
        return flavorMap;
    }
}// end of DragSource
