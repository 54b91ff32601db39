/*
 * Orders Long values through Long.compareTo, using one shared instance. A null argument throws
 * NullPointerException, and any other type, even an Integer, throws ClassCastException.
 */
package dino.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders <code>Long</code> values.
 */
public class DLongComparator implements Comparator, Serializable {

    private static final DLongComparator comparator_ = new DLongComparator();

    /**
     * @return the shared instance
     */
    public static Comparator getComparator() {
        return comparator_;
    }

    public int compare(Object a, Object b) {
        return ((Long) a).compareTo((Long) b);
    }
}
