package dino.workaround.java.awt.dnd;

import dino.workaround.java.awt.DToolkit;

import java.awt.Component;

/**
 * Registers a component as a drop target with the toolkit and manages
 * the DropTarget attached to it.
 */
public class DnDManager {

    /**
     * Registration happens in the constructor, so every DnDManager's component becomes a drop
     * target at once, even before a DropTarget is set.
     */
    public DnDManager(Component parent) {
        component_ = parent;
        DToolkit.getDefaultToolkit().registerComponentAsDropTarget(component_);
    }
    /**
     * The component this DnDManager was attached to will no longer be
     * registered as a drop target.
     */
    public void unsetDropTarget() {
        // Only drops the registration; any attached DropTarget stays set.
        DToolkit.getDefaultToolkit().unregisterComponentAsDropTarget(component_);
    }

    //
    // Maintain an implied component being dropped on
    //
    protected Component component_;

    public synchronized void setDropTarget(DropTarget drop_target)
    throws IllegalArgumentException, SecurityException {
     
        // Returns early when the same or an equal target is set, so it is not detached and
        // reattached.
        if (drop_target == drop_target_ || (drop_target_ != null &&
            drop_target_.equals(drop_target))) {
            return;
        }

        // Keep the old drop target so it can be restored on failure.
        DropTarget old_drop_target = drop_target_;
        if (old_drop_target != null) {
            // Cleared before detaching so the old target is no longer reported if setComponent
            // calls back into this manager.
            drop_target_ = null;
            try {
                old_drop_target.setComponent(null);
            }
            catch (IllegalArgumentException iae) {
            }
        }
        
        // Set drop target
        drop_target_ = drop_target;

        // A null argument only detaches the old target.
        if (drop_target_ == null) {
            return;
        }

        try {
            drop_target_.setComponent(component_);
        }
        catch (IllegalArgumentException iae) {
            // On failure the old target is reattached, but drop_target_ keeps the new one.
            if (old_drop_target != null) {
                try {
                    old_drop_target.setComponent(component_);
                }
                catch (IllegalArgumentException iae2) {
                }
            }
        } // end try
    }
    public synchronized DropTarget getDropTarget() {
        return drop_target_;
    }
    protected DropTarget drop_target_;
}// end of DnDManager
