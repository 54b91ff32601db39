/*
 * Delivers objects and method calls to structure objects on one background thread, so the static
 * asyncSend and asyncInvoke return without waiting. The first call creates the single instance,
 * whose constructor starts the reader thread. Each call wraps its arguments in a container,
 * appends it to the shared queue, and wakes the thread under the instance's monitor. run drains
 * the whole queue at once and dispatches each entry in arrival order outside the lock.
 */
package dino.ant;

import java.util.Vector;

class DAntSendQueue implements Runnable {

  private static DAntSendQueue my_instance_  = null;
  private static Vector        send_queue_   = null;
  private        Thread        reader_thread_= null;

  private DAntSendQueue() {
    send_queue_ = new Vector();
    reader_thread_ = new Thread(this, "DAntSendQueue reader thread");
    reader_thread_.start();
  }

  static void asyncSend(DAntStructureObject structure_object,
			Object              o) {
    synchronized(DAntSendQueue.class) {
      if(my_instance_ == null) {
        my_instance_ = new DAntSendQueue();
      }
    }
    DAntSendContainer container =
      new DAntSendContainer(structure_object, o);
    synchronized(my_instance_) {
      // Appending and notify happen under the same monitor that run waits on, so a wakeup cannot
      // fall between run's size check and its wait.
      send_queue_.add(container);
      my_instance_.notify();
    }
  }

  static void asyncInvoke(DAntStructureObject structure_object,
			  DAntMethod          method,
			  Object[]            params) {
    synchronized(DAntSendQueue.class) {
      if(my_instance_ == null) {
        my_instance_ = new DAntSendQueue();
      }
    }
    DAntInvokeContainer container =
      new DAntInvokeContainer(structure_object, method, params);
    synchronized(my_instance_) {
      send_queue_.add(container);
      my_instance_.notify();
    }
  }

  public void run() {
    while(true) {
      Vector vec = null;
      synchronized(this) {
	// If the wait ends by interrupt or brings no entries, the copy below is empty and the loop
	// simply starts over.
	if(send_queue_.size() <= 0) {
	  try {
	    this.wait();
	  }
	  catch(InterruptedException e) {
	    ;
	  }
	}
	// Take over all queued entries and deliver them outside the lock.
	vec = (Vector)send_queue_.clone();
	// Clearing right after the copy hands each queued entry to exactly one pass. New entries
	// gather for the next pass while this one delivers.
	send_queue_.clear();
      }
      for(int i = 0; i < vec.size(); i++) {
	Object o = vec.elementAt(i);
	if(o instanceof DAntSendContainer) {
	  DAntSendContainer container = (DAntSendContainer)o;
	  container.structure_object_.postObject(container.object_);
	}
	else {
	  // Any entry that is not a DAntSendContainer is taken to be a DAntInvokeContainer, since
	  // those are the only two kinds queued.
	  DAntInvokeContainer container = (DAntInvokeContainer)o;
	  container.structure_object_.postMethod(container.method_,
						  container.params_);
	}
      }
    }
  }
}
