package dino.workaround.java.awt.dnd;

/**
 * Drag event delivered to the drag source, carrying the target actions
 * and the gesture modifiers.
 */
public class DragSourceDragEvent extends DragSourceEvent {

    /**
     * All values are stored as given, with no range checks.
     */
    public DragSourceDragEvent( // bottleneck ctor
                               DragSourceContext dsc, // context
                               int targetActions, // ACTION_FOO
                               int gestureModifiers) // modifiers
    {
        // The context becomes the event source.
        super(dsc);
        this.targetActions = targetActions;
        this.gestureModifiers = gestureModifiers;
    }

    public int getTargetActions() {

        return targetActions;

    }

    /**
     * Modifier bits as supplied by the caller.
     */
    public int getGestureModifiers() {
        return gestureModifiers;
    }
    // state
    protected int targetActions, gestureModifiers;

}// end of DragSourceDragEvent
