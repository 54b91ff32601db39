/*
 * Declares one ordering method, compareTo, that accepts any object; it is the JDK's Comparable, so
 * the sorted collections of java.util order its implementations.
 */
package dino.lang;

public interface Comparable extends java.lang.Comparable {
    int compareTo(Object o);
}
