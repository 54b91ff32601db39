/*
 * Class that cannot be instantiated; it exposes the primitive void class as TYPE.
 */
package dino.lang;

import java.io.Serializable;

public final class DVoid implements Serializable {
    public static final Class TYPE=Void.TYPE;

    /** do not create instances of DVoid ! */
    private DVoid() {}
}
