/*
 * Orders Date values through Date.compareTo, using one shared stateless instance. A null argument
 * throws NullPointerException, and a non-Date argument throws ClassCastException.
 */
package dino.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders <code>java.util.Date</code> values.
 */
public class DDateComparator implements Comparator, Serializable {

    private static final DDateComparator comparator_ = new DDateComparator();

    /**
     * @return the shared instance
     */
    public static Comparator getComparator() {
        return comparator_;
    }

    public int compare(Object a, Object b) {
        return ((java.util.Date) a).compareTo((java.util.Date) b);
    }
}
