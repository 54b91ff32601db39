/*
 * Holds the DAntListener list for one DAnt and relays its tree events: rename, parent change,
 * child rename, child link and child unlink. Each fire method copies the list under the object's
 * lock, then calls the listeners outside the lock in the order they were added, passing the owning
 * DAnt as the source. A listener added or removed during a fire takes effect only on the next
 * fire. The list is transient and no custom serialization is defined, so a deserialized instance
 * starts with no listeners.
 */
package dino.ant.event;

import dino.ant.DAnt;
import java.util.Vector;

import java.io.Serializable;

public final class DAntSupport implements Serializable
{
    public DAntSupport(DAnt source)
    {
		source_ = source;
    }

    public int getListenerCount() 
    {
        if (listeners_ == null)
            return 0;

        return listeners_.size();
    }

    public synchronized void addDAntListener(DAntListener l) 
    {
        // The Vector is created on the first add, so an instance with no listeners holds none. A
        // listener added twice is stored twice and called twice per event.
        if (listeners_ == null) 
            listeners_ = new Vector();

        listeners_.addElement(l);
    }

    public synchronized void removeDAntListener(DAntListener l) 
    {
        if (listeners_ == null)
            return;

        // removeElement drops only the first matching entry, so a listener added twice stays
        // registered once.
        listeners_.removeElement(l);
    }

    public DAnt getSource()
    {
        return source_;
    }

    public void fireRename(String old, String nw) 
    {
        Vector targets;

        synchronized (this)
        {
            if (listeners_ == null)
                return;

            // Copying inside the lock and calling outside it means a listener that blocks, or that
            // re-enters add or remove, neither holds the lock nor breaks the loop.
            targets = (Vector) listeners_.clone();
        }

        // If a listener throws, the remaining listeners are not called for this event and the
        // exception reaches the caller.
        for (int i = 0; i < targets.size(); ++i)
            ((DAntListener) targets.elementAt(i)).renamed(old, nw, source_);
    }

    public void fireParentChange(DAnt old, DAnt nw) 
    {
        Vector targets;

        synchronized (this)
        {
            if (listeners_ == null)
                return;

            targets = (Vector) listeners_.clone();
        }

        for (int i = 0; i < targets.size(); ++i)
            ((DAntListener) targets.elementAt(i)).parentChanged(old, nw, source_);
    }

    public void fireChildRename(String old, String nw) 
    {
        Vector targets;

        synchronized (this)
        {
            if (listeners_ == null)
                return;

            targets = (Vector) listeners_.clone();
        }

        for (int i = 0; i < targets.size(); ++i)
            ((DAntListener) targets.elementAt(i)).childRenamed(old, nw, source_);
    }

    public void fireChildLink(DAnt child, String label) 
    {
        Vector targets;

        synchronized (this)
        {
            if (listeners_ == null)
                return;

            targets = (Vector) listeners_.clone();
        }

        for (int i = 0; i < targets.size(); ++i)
            ((DAntListener) targets.elementAt(i)).childLinked(child, label, source_);
    }

    public void fireChildUnlink(DAnt child) 
    {
        Vector targets;

        synchronized (this)
        {
            if (listeners_ == null)
                return;

            targets = (Vector) listeners_.clone();
        }

        for (int i = 0; i < targets.size(); ++i)
            ((DAntListener) targets.elementAt(i)).childUnlinked(child, source_);
    }

    private DAnt source_;
    private transient Vector listeners_;

    private int DAntSupportSerializedDataVersion = 1;    
}
