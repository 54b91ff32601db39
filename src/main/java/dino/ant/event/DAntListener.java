/*
 * Callbacks for a DAnt's own rename and parent change and for a child being renamed, linked under
 * a label, or unlinked; each call receives the firing DAnt.
 */
package dino.ant.event;

import dino.ant.DAnt;

public interface DAntListener
{
    public void renamed(String old, String nw, DAnt source);
    public void parentChanged(DAnt old, DAnt nw, DAnt source);
    public void childRenamed(String old, String nw, DAnt source);
    public void childLinked(DAnt child, String label, DAnt source);
    public void childUnlinked(DAnt child, DAnt source);
}
