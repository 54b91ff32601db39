/*
 * Keeps a list of VetoableChangeListeners for one source and asks each of them to accept a
 * proposed property change. fireVetoableChange hands a PropertyChangeEvent to each listener in a
 * snapshot of the list. The first PropertyVetoException stops delivery. Every listener in the
 * snapshot is then sent the reverse event, and the veto is rethrown to the caller. Serializable
 * listeners are written after the default fields, followed by a null, and readObject adds them
 * back through the normal add method.
 */
package dino.ant.event;

import java.util.Vector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DAntVetoableChangeSupport implements Serializable
{
	public DAntVetoableChangeSupport(Object source) 
    {
		source_ = source;
	}

	public int getListenerCount() 
    {
		if (listeners_ == null)
			return 0;

		return listeners_.size();
	}
		
	/**
	 * Locks this while creating and adding to the list, as the fire method does while copying it.
	 */
	public void addVetoableChangeListener(VetoableChangeListener listener) 
    {
		synchronized (this)
		{
			if (listeners_ == null) 
				listeners_ = new Vector();
			
			listeners_.addElement(listener);
		}
	}

	public void removeVetoableChangeListener(VetoableChangeListener listener) 
    {
		if (listeners_ == null)
			return;
		
		listeners_.removeElement(listener);
	}
	
	public void fireVetoableChange(String property, Object old2, Object nw) throws PropertyVetoException 
    {
		// Skipped when the non-null old value equals the new one, so no listener is asked about a
		// change that changes nothing. Two nulls are still offered.
		if (old2 != null && old2.equals(nw))
			return;

		Vector targets;
	
		synchronized (this)
        {
			if (listeners_ == null)
				return;
			
			targets = (Vector) listeners_.clone();
		}
		
		PropertyChangeEvent evt = new PropertyChangeEvent(source_, property, old2, nw);
		
		try
		{
			for (int i = 0; i < targets.size(); ++i)
				((VetoableChangeListener) targets.elementAt(i)).vetoableChange(evt);
		}
		catch (PropertyVetoException pve)
		{
			// The reverse event swaps the values: a veto of "a" to "b" sends "b" to "a", letting
			// listeners that already accepted the change undo it.
			PropertyChangeEvent reverted = new PropertyChangeEvent(source_, property, nw, old2);
			
			// Covers the whole snapshot, so listeners after the vetoing one, which never saw the
			// original event, also get the reverse event. Vetoes of the reverse event are ignored
			// so that every listener is reached.
			for (int i = 0; i < targets.size(); ++i)
			{
				try
				{
					((VetoableChangeListener) targets.elementAt(i)).vetoableChange(reverted);
				}
				catch (PropertyVetoException ex)
				{}
			}
			
			// The caller sees the first veto, not any veto raised during the reverse pass.
			throw pve;
		}
	}

	private void writeObject(ObjectOutputStream s) throws IOException 
    {
		s.defaultWriteObject();
		
		Vector targets = null;
		
        synchronized (this)
        {
			if (listeners_ != null)
				targets = (Vector) listeners_.clone();
		}
		
        if (targets != null)
        {
			for (int i = 0; i < targets.size(); ++i)
            {
				VetoableChangeListener l = (VetoableChangeListener) targets.elementAt(i);
				if (l instanceof java.io.Serializable)
					s.writeObject(l);
			}
		}
		s.writeObject(null);
	}

	private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException 
    {
		s.defaultReadObject();

		Object o;

		while (null != (o = s.readObject()))
			addVetoableChangeListener((VetoableChangeListener)o);
	}
	
    private Object source_;
	
    /**
     * Transient, so the default fields written by writeObject leave it out. It stays null until
     * the first add, or until readObject adds back a listener.
     */
    private transient Vector listeners_;
	
    private int property_change_support_serialized_data_version_ = 1;  	
}
