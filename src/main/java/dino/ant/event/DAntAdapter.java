/*
 * Implements every DAntListener callback with an empty body, so a subclass overrides only the tree
 * events it cares about and ignores the rest.
 */
package dino.ant.event;

import dino.ant.DAnt;

public class DAntAdapter implements DAntListener
{
    public void renamed(String old, String nw, DAnt source_) {}
    public void parentChanged(DAnt old, DAnt nw, DAnt source_) {}
    public void childRenamed(String old, String nw, DAnt source_) {}
    public void childLinked(DAnt child, String label, DAnt source_) {}
    public void childUnlinked(DAnt child, DAnt source_) {}
}
