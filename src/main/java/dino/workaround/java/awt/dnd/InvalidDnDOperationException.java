package dino.workaround.java.awt.dnd;

/**
 * Thrown when a drag-and-drop operation is asked for in a state that does not allow it.
 */
public class InvalidDnDOperationException extends IllegalStateException {

    public InvalidDnDOperationException() {
        super();
    }

    public InvalidDnDOperationException(String msg) {
        super(msg);
    }
}// end of InvalidDnDOperationException
