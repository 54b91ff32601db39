/*
 * Vetoable counterparts of the DAntListener callbacks: rename, parent change, child rename, child
 * link under a label, and child unlink, each given the firing DAnt. No method declares a checked
 * exception.
 */
package dino.ant.event;

import dino.ant.DAnt;

public interface DAntVetoableListener
{
    public void vetoableRename(String old, String nw, DAnt source);
    public void vetoableParentChange(DAnt old, DAnt nw, DAnt source);
    public void vetoableChildRename(String old, String nw, DAnt source);
    public void vetoableChildLink(DAnt child, String label, DAnt source);
    public void vetoableChildUnlink(DAnt child, DAnt source);
}
