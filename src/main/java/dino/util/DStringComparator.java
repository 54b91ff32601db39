package dino.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders any objects by their <code>toString()</code>, null first.
 */
public class DStringComparator implements Comparator, Serializable {

    private static final DStringComparator comparator_ = new DStringComparator();

    /**
     * @return the shared instance
     */
    public static Comparator getComparator() {
        return comparator_;
    }

    public int compare(Object a, Object b) {
        if (a == null || b == null)
            return (a == null ? 0 : 1) - (b == null ? 0 : 1);
        return a.toString().compareTo(b.toString());
    }
}
