/*
 * Declares one ordering method, compareTo, that accepts any object.
 */
package dino.lang;

public interface Comparable {
    int compareTo(Object o);
}
