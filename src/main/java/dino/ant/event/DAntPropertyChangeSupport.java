/*
 * Keeps a list of property change listeners for one source object and sends each a
 * PropertyChangeEvent when a value changes. The list is created on the first add. Firing works on
 * a copy of the list taken under the object's lock, so a listener may add or remove listeners
 * during delivery without disturbing the loop. On serialization the list itself is skipped. Only
 * Serializable listeners are written after the default fields, followed by a null, and readObject
 * adds them back in the same order.
 */
package dino.ant.event;

import java.util.Vector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DAntPropertyChangeSupport implements Serializable
{
	public DAntPropertyChangeSupport(Object source) 
    {
		source_ = source;
	}

	public int getListenerCount() 
    {
		if (listeners_ == null)
			return 0;

		return listeners_.size();
	}
		
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) 
    {
		if (listeners_ == null) 
			listeners_ = new Vector();
		
		listeners_.addElement(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) 
    {
		if (listeners_ == null)
			return;
		
		listeners_.removeElement(listener);
	}
	
	public void firePropertyChange(String property, Object old2, Object nw) 
    {
		// Equal non-null values fire nothing: old "a" and new "a" return here. Two nulls still
		// fire, because the test needs a non-null old value.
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
		
		for (int i = 0; i < targets.size(); ++i)
			((PropertyChangeListener) targets.elementAt(i)).propertyChange(evt);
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
				PropertyChangeListener l = (PropertyChangeListener) targets.elementAt(i);
				if (l instanceof java.io.Serializable)
					s.writeObject(l);
			}
		}
		// The null ends the listener sequence that readObject loops over; without it the read
		// would run past the last listener.
		s.writeObject(null);
	}

	private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException 
    {
		s.defaultReadObject();

		Object o;
		
        while (null != (o = s.readObject())) 
			addPropertyChangeListener((PropertyChangeListener)o);
	}
	
    private Object source_;
	/**
	 * Null until the first add. Every reader checks for null, and after deserialization only the
	 * listeners added back by readObject are present.
	 */
	private transient Vector listeners_;
	
    private int property_change_support_serialized_data_version_ = 1;  	
}
