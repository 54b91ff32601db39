package dino.workaround.java.awt.dnd;

/**
 * The result of a drop, delivered to the drag source at the end of the
 * drag operation.
 */

public class DragSourceDropEvent extends DragSourceEvent {

    /**
     * A drop took place; success tells whether the target accepted it.
     */
    public DragSourceDropEvent( // bottleneck ctor
                               DragSourceContext dsc, // context
                               int dropAction, // ACTION_FOO
                               boolean success) // success on drop or not
    {
        super(dsc);
        dropSuccess = success;
        this.dropAction = dropAction;
    }

    // Event for a drag that ended without a drop.
    public DragSourceDropEvent(DragSourceContext dragSourceContext) {
        super(dragSourceContext);
        dropSuccess = false;
        dropOccurred = false;
    }
    /**
     * Only the single argument constructor makes this false.
     */
    public boolean getDropOccurred() {
        return dropOccurred;
    }
    public boolean getDropSuccess() {
        return dropSuccess;
    }

    public int getDropAction() {
        return dropAction;
    }
    // private state
    private boolean dropSuccess;

    /**
     * Default of 0 applies only when no action was passed in.
     */
    private int dropAction = 0;
    /**
     * False if the drag ended without a drop.
     */
    private boolean dropOccurred = true;

}// end of DragSourceDropEvent
