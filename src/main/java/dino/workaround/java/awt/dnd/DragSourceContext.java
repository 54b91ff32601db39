/*
 * Holds the state of one drag on the source side and passes drag events on to a listener. The
 * constructor sets every field, and only the cursor can change after that. setCursor stores the
 * new cursor and also hands it to the peer, so the cursor on screen follows the stored one. Each
 * of the five event methods calls the matching listener method, or does nothing when no listener
 * was given.
 */
package dino.workaround.java.awt.dnd;

import dino.workaround.java.awt.dnd.peer.DragSourceContextPeer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;

/**
 * The state of one drag on the source side: what is dragged, how it is shown,
 * and the listener told of its course, which may be null.
 */
public class DragSourceContext {

    public DragSourceContext(DragSource ds, DragSourceContextPeer peer, Component component,
                             int actions, Cursor cursor, Image image, Point offset,
                             Transferable transferable, DragSourceListener listener) {
        dragSource = ds;
        this.peer = peer;
        this.component = component;
        sourceActions = actions;
        this.cursor = cursor;
        this.image = image;
        this.offset = offset;
        this.transferable = transferable;
        this.listener = listener;
    }

    public DragSource getDragSource() {
        return dragSource;
    }

    public Component getComponent() {
        return component;
    }

    public int getSourceActions() {
        return sourceActions;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * The peer must be non-null here, or a NullPointerException is thrown after the field has
     * already changed.
     */
    public void setCursor(Cursor c) {
        cursor = c;
        peer.setCursor(c);
    }

    public Image getDragImage() {
        return image;
    }

    public Point getDragImageOffset() {
        return offset;
    }

    public Transferable getTransferable() {
        return transferable;
    }

    /**
     * The null checks let a drag run with no listener; its events are then just dropped.
     */
    public void dragEnter(DragSourceDragEvent dsde) {
        if (listener != null) listener.dragEnter(dsde);
    }

    public void dragOver(DragSourceDragEvent dsde) {
        if (listener != null) listener.dragOver(dsde);
    }

    public void dragGestureChanged(DragSourceDragEvent dsde) {
        if (listener != null) listener.dragGestureChanged(dsde);
    }

    public void dragExit(DragSourceEvent dse) {
        if (listener != null) listener.dragExit(dse);
    }

    public void dragDropEnd(DragSourceDropEvent dsde) {
        if (listener != null) listener.dragDropEnd(dsde);
    }

    // state
    private DragSource dragSource;
    /**
     * The peer is used only by setCursor; every other request is answered from the fields.
     */
    private DragSourceContextPeer peer;
    private Component component;
    private int sourceActions;
    private Cursor cursor;
    private Image image;
    private Point offset;
    private Transferable transferable;
    private DragSourceListener listener;
}// end of DragSourceContext
