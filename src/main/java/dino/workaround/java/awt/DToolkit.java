package dino.workaround.java.awt;

import java.util.HashSet;
import dino.workaround.java.awt.dnd.DragSource;
import dino.workaround.java.awt.dnd.peer.DragSourceContextPeer;

import java.awt.Component;

/**
 * Toolkit for the drag and drop workaround: keeps the shared drag source
 * peer and the set of components registered as drop targets.
 */

public class DToolkit {

    /**
     * Private so the only instance comes from getDefaultToolkit.
     */
    private DToolkit() {}

    //
    // Singleton semantics
    //

    private static DToolkit default_toolkit_;

    /**
     * Synchronized so two threads calling first at once cannot create two toolkits.
     */
    public static synchronized DToolkit getDefaultToolkit(){
        if (default_toolkit_ == null) {
            default_toolkit_ = new DToolkit();
        }
        return default_toolkit_;
    }


    //
    // Shared peer for all drag sources
    //

    private DDragSourceContextPeer drag_peer_;


    //
    // Components registered as drop targets
    //

    public HashSet droppable_frames_ = new HashSet();


    //
    // Get a peer to create a drag gesture.
    //

    public synchronized DragSourceContextPeer createDragSourceContextPeer(DragSource dragSource, Component component) {

        // One peer is shared by every drag source; it is created lazily here or in registerDrag,
        // whichever runs first.
        if (drag_peer_ == null) {
            drag_peer_ = new DDragSourceContextPeer(new DDropTargetContextPeer());
        }

        // Each drag rebinds the shared peer to the component that started it, so only one drag can
        // be in progress at a time.
        drag_peer_.setComponent(component);

        return drag_peer_;
    }

    //
    // Register a Component as a drag source by attaching the shared peer
    // as its mouse, mouse motion and key listener.
    //

    public synchronized void registerDrag(Component component) {
        if (drag_peer_ == null) {
            drag_peer_ = new DDragSourceContextPeer(new DDropTargetContextPeer());
        }
        // The same peer object listens on every registered component, so its events come from all
        // of them.
        component.addMouseMotionListener(drag_peer_);
        component.addMouseListener(drag_peer_);
        component.addKeyListener(drag_peer_);
    }
    public synchronized void unRegisterDrag(Component component) {
        // Nothing was ever registered, so there are no listeners to remove.
        if (drag_peer_ == null) {
            return;
        }
        component.removeMouseMotionListener(drag_peer_);
        component.removeMouseListener(drag_peer_);
        component.removeKeyListener(drag_peer_);
        // Clears the peer's remembered destination so it does not keep pointing at a component
        // that is no longer a drag source.
        drag_peer_.old_dest_component_ = null;
    }
    public void registerComponentAsDropTarget(Component com) {

        // Null is ignored, so the set never holds null.
        if (com == null)
            return;

        // Locks the set itself rather than the toolkit, so drop target changes do not wait on drag
        // registration.
        synchronized(droppable_frames_) {
            droppable_frames_.add(com);
        }
    }
    public void unregisterComponentAsDropTarget(Component frame) {

        if (frame == null)
            return;

        synchronized(droppable_frames_) {
            droppable_frames_.remove(frame);
        }
    }

    /**
     * Returns a snapshot taken under the lock; later registrations do not change an array already
     * returned.
     */
    public Object[] getAllDropableFrames() {

        synchronized(droppable_frames_) {
            return droppable_frames_.toArray();
        }
    }
}
// end of DToolkit
