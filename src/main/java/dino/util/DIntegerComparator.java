/*
 * Orders Integer values through Integer.compareTo, using one shared instance. A null argument
 * throws NullPointerException, and any other type throws ClassCastException.
 */
package dino.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders <code>Integer</code> values.
 */
public class DIntegerComparator implements Comparator, Serializable {

    private static final DIntegerComparator comparator_ = new DIntegerComparator();

    /**
     * @return the shared instance
     */
    public static Comparator getComparator() {
        return comparator_;
    }

    public int compare(Object a, Object b) {
        return ((Integer) a).compareTo((Integer) b);
    }
}
