/*
 * Unchecked exception, created with or without a message, for rejected operations.
 */
package dino.lang;

public class UnsupportedOperationException extends RuntimeException {
    public UnsupportedOperationException() {
        super();
    }

    public UnsupportedOperationException(String msg) {
        super(msg);
    }
}
