/*
 * Holds the DAntVetoableListener list for one DAnt and relays proposed tree changes: rename,
 * parent change, child rename, child link and child unlink. Each fire method snapshots the list
 * under the object's lock, then calls the listeners outside the lock in the order they were added,
 * passing the owning DAnt as the source. The fire methods declare no checked exception. An
 * unchecked exception from a listener propagates to the caller, and the listeners after it are not
 * called. The list is transient with no custom serialization, so a deserialized copy has no
 * listeners.
 */
package dino.ant.event;

import dino.ant.DAnt;
import java.util.Vector;

import java.io.Serializable;

public final class DAntVetoableSupport implements Serializable
{
    public DAntVetoableSupport(DAnt source)
    {
        source_ = source;
    }

    public int getListenerCount()
    {
        if (listeners_ == null)
            return 0;

        return listeners_.size();
    }

    public synchronized void addDAntVetoableListener(DAntVetoableListener l)
    {
        // Created on the first add. A listener added twice is kept twice and notified twice per
        // event.
        if (listeners_ == null)
            listeners_ = new Vector();

        listeners_.addElement(l);
    }

    public synchronized void removeDAntVetoableListener(DAntVetoableListener l)
    {
        if (listeners_ == null)
            return;

        // Only the first equal entry is removed, and removing a listener that was never added does
        // nothing.
        listeners_.removeElement(l);
    }

    public DAnt getSource()
    {
        return source_;
    }

    public void fireVetoableRename(String old, String nw)
    {
        Vector targets;

        synchronized (this)
        {
            if (listeners_ == null)
                return;

            // The snapshot lets listeners register or unregister during a fire; such changes apply
            // from the next fire on.
            targets = (Vector) listeners_.clone();
        }

        for (int i = 0; i < targets.size(); ++i)
            ((DAntVetoableListener) targets.elementAt(i)).vetoableRename(old, nw, source_);
    }

    public void fireVetoableParentChange(DAnt old, DAnt nw)
    {
        Vector targets;

        synchronized (this)
        {
            if (listeners_ == null)
                return;

            targets = (Vector) listeners_.clone();
        }

        for (int i = 0; i < targets.size(); ++i)
            ((DAntVetoableListener) targets.elementAt(i)).vetoableParentChange(old, nw, source_);
    }

    public void fireVetoableChildRename(String old, String nw)
    {
        Vector targets;

        synchronized (this)
        {
            if (listeners_ == null)
                return;

            targets = (Vector) listeners_.clone();
        }

        for (int i = 0; i < targets.size(); ++i)
            ((DAntVetoableListener) targets.elementAt(i)).vetoableChildRename(old, nw, source_);
    }

    public void fireVetoableChildLink(DAnt child, String label)
    {
        Vector targets;

        synchronized (this)
        {
            if (listeners_ == null)
                return;

            targets = (Vector) listeners_.clone();
        }

        for (int i = 0; i < targets.size(); ++i)
            ((DAntVetoableListener) targets.elementAt(i)).vetoableChildLink(child, label, source_);
    }

    public void fireVetoableChildUnlink(DAnt child)
    {
        Vector targets;

        synchronized (this)
        {
            if (listeners_ == null)
                return;

            targets = (Vector) listeners_.clone();
        }

        for (int i = 0; i < targets.size(); ++i)
            ((DAntVetoableListener) targets.elementAt(i)).vetoableChildUnlink(child, source_);
    }

    private DAnt source_;
    /**
     * Null until the first add, and null again in a deserialized copy because it is transient;
     * getListenerCount then reports 0.
     */
    private transient Vector listeners_;

    private int DAntVetoableSupportSerializedDataVersion = 1;    
}
