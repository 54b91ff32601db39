/*
 * Relays tree selection events to a list of registered listeners, either at once or held back.
 * With deferred delivery on, valueChanged only records the latest event, and doDeliver later
 * forwards that one event. Otherwise each event goes out immediately and is still recorded. The
 * listener list is created on the first add.
 */
package dino.awt.swing;

import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DTreeSelectedListener implements TreeSelectionListener {
	
	private Vector forward_to_;
	private DTree tree_;
	private boolean is_to_deliver_later_;
	private TreeSelectionEvent selection_event_;

 
	public DTreeSelectedListener (DTree tree) {
		super();
		tree_=tree;
	}

	public void add (TreeSelectionListener listener) {
		if (forward_to_ == null) forward_to_=new Vector();
		forward_to_.add(listener);
	}


	public boolean isEmpty() {
		if (forward_to_ == null || forward_to_.size() == 0) return true;
		return false;
	}

	public void remove (TreeSelectionListener listener) {
		if (forward_to_ ==null) return;
		forward_to_.remove(listener);
	}

	public void isToDeliverLater(boolean b) {
		is_to_deliver_later_ =b;
	}
	
	public synchronized void doDeliver() {
		// Does nothing unless delivery is deferred and an event has arrived. The held event is not
		// cleared, so calling again delivers it again.
		if (!is_to_deliver_later_ || selection_event_ == null) 
		return;
		deliver(selection_event_);
	}


	// delivers at once unless delivery is deferred; the last event is kept for doDeliver()
	public synchronized void valueChanged(TreeSelectionEvent event) {
		if (!is_to_deliver_later_) deliver(event);
		selection_event_=event;
	}

	private void deliver(TreeSelectionEvent event) {
		if (forward_to_ == null) return;
		// Delivers over a copy of the list, so listeners may add or remove themselves during the
		// loop without disturbing it.
		TreeSelectionListener[] listener =(TreeSelectionListener[]) forward_to_.toArray(new 
																																												TreeSelectionListener[0]);
		for (int k =0;k < listener.length;k ++) listener[k].valueChanged(event);
	}
	
}
