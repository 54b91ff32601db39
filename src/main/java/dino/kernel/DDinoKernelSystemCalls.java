/*
 * Runs mount work on one dedicated kernel thread. A caller wraps the call in a DDinoKernelMethod
 * subclass and puts it in a synchronized circular FIFO with methodToQueue. The kernel thread's run
 * loop takes methods out with nextMethodFromQueue and invokes them in arrival order. The caller
 * then blocks in getReturnValue and rethrows any exception the kernel thread recorded. The queue
 * array doubles when full and halves when mostly empty, but it is never smaller than
 * MIN_METHOD_QUEUE_LENGTH.
 */
package dino.kernel;

import dino.ant.DAntCallback;
import dino.ant.DAntConnectionPersistenceContext;
import dino.ant.DAntException;
import dino.ant.DAntStructureObject;
import dino.debug.DDebug;
import dino.mount.DUrl;

public class DDinoKernelSystemCalls implements Runnable {

    private static final int MIN_METHOD_QUEUE_LENGTH = 16;
    private static final String KERNEL_THREAD_NAME = "Dino Kernel";
    private static final String SYSTEM_USER_NAME = "system";
    private static final String SYSTEM_USER_PASSWORD = "system";

    /**
     * Created lazily by getInstance, which returns null if construction throws DAntException.
     */
    private static DDinoKernelSystemCalls instance_ = null;

    private Thread kernel_thread_ = null;

    public DDinoKernelSystemCalls() throws DAntException{
        // The thread starts at once, and its run loop never returns.
        this.kernel_thread_ = new Thread(this);
        this.kernel_thread_.start();
    }

	/**
	 * Circular buffer: queue_read_index_ is the head, and the next write slot is head plus count,
	 * wrapped by the array length.
	 */
	private DDinoKernelMethod [] method_queue_ = new DDinoKernelMethod[MIN_METHOD_QUEUE_LENGTH];
	private int queue_read_index_ = 0;
    private int num_methods_in_queue_ = 0;

	public static synchronized DDinoKernelSystemCalls getInstance()
	{
		try{
			if(DDinoKernelSystemCalls.instance_ == null)
			{
				DDinoKernelSystemCalls.instance_ = new DDinoKernelSystemCalls();
			}
			return DDinoKernelSystemCalls.instance_;
		}catch(DAntException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

    // Simple queue of method calls, in FIFO order
    public void run()
    {
        DDebug.println( "kernel", "queue", "starting kernel thread queue.");
        for(;;)
        {
            // Blocks here while the queue is empty.
            DDinoKernelMethod method = nextMethodFromQueue();
            DDebug.println( "kernel", "queue", "kernelQueue invoking method " + method );
            method.invoke();
        }
    }

    // put method in FIFO-queue for calling. If caller thread == kernel thread
    // then call method immediatly
    private synchronized void methodToQueue(DDinoKernelMethod method)
    {
        // On the kernel thread the method runs inline. Queueing it would make the kernel thread
        // wait in getReturnValue for work only it can do, which is a deadlock.
        if( Thread.currentThread() == kernel_thread_ )
        {
            method.invoke();
            return;
        }
        // array is full - reallocate
        if( num_methods_in_queue_ >= method_queue_.length )
        {
            DDinoKernelMethod[] new_queue = new DDinoKernelMethod[method_queue_.length * 2];
            // The elements are unwrapped into order at the start of the new array. Example: length
            // 16, head 10, count 16 gives n1 = 6 (slots 10..15) and n2 = 10 (slots 0..9).
            int n1 = (num_methods_in_queue_ <= method_queue_.length - queue_read_index_) ? num_methods_in_queue_ : method_queue_.length - queue_read_index_;
            int n2 = (n1 < num_methods_in_queue_) ? num_methods_in_queue_ - n1 : 0;
            System.arraycopy( method_queue_, queue_read_index_, new_queue, 0, n1 );
            if( n2 > 0 )
                System.arraycopy( method_queue_, 0, new_queue, n1, n2 );
            queue_read_index_ = 0;
            method_queue_ = new_queue;
        }

        // Example: length 16, head 14, count 5 gives woff 19, which wraps to slot 3.
        int woff = queue_read_index_ + num_methods_in_queue_;
        if( woff >= method_queue_.length )
        {
            //wrap around
            woff -= method_queue_.length;
        }
        method_queue_ [ woff ] = method;
        num_methods_in_queue_++;

        // Wakes the kernel thread if it is waiting in nextMethodFromQueue.
        notify();
    } // methodToQueue()

    private synchronized DDinoKernelMethod nextMethodFromQueue()
    {
        while( num_methods_in_queue_ <= 0 )
        {
            try
            {
                wait();
            }catch(InterruptedException exc){ /*ignore*/ }
        }
        DDinoKernelMethod ret = method_queue_[queue_read_index_++];
        if( queue_read_index_ >= method_queue_.length )
            queue_read_index_ = 0;
        num_methods_in_queue_--;

        // reallocating downsize
        if( method_queue_.length > MIN_METHOD_QUEUE_LENGTH &&
            method_queue_.length >= num_methods_in_queue_ * 2 )
        {
            DDinoKernelMethod[] new_queue = new DDinoKernelMethod[method_queue_.length / 2];
            int n1 = (num_methods_in_queue_ <= method_queue_.length - queue_read_index_) ? num_methods_in_queue_ : method_queue_.length - queue_read_index_;
            int n2 = (n1 < num_methods_in_queue_) ? num_methods_in_queue_ - n1 : 0;
            System.arraycopy( method_queue_, queue_read_index_, new_queue, 0, n1 );
            if( n2 > 0 )
                System.arraycopy( method_queue_, 0, new_queue, n1, n2 );
            queue_read_index_ = 0;
            method_queue_ = new_queue;
        }

        return ret;
    }

    public DAntConnectionPersistenceContext prepareMounter( DAntStructureObject obj, DUrl url,
                                                            DAntCallback cb)
        throws DAntException
    {
        DDinoKernelMethod method = new DKernelPrepareMounterMethod( obj,
            new Object[]{ url, cb });
        methodToQueue( method );
        // Blocks until the kernel thread has run the method.
        DAntConnectionPersistenceContext result = (DAntConnectionPersistenceContext)
            method.getReturnValue();
        Throwable exc = method.getException();
        if (exc == null) {
            return result;
        }
        // A runtime exception from the kernel thread is rethrown unchanged in the caller. Anything
        // else is printed first unless it is a DAntException.
        if(exc instanceof RuntimeException)
        {
            throw (RuntimeException)exc;
        }
        if(!(exc instanceof DAntException))
        {
            exc.printStackTrace();
            if(exc instanceof Error)
            {
                throw (Error)exc;
            }
            throw new RuntimeException(exc);
        }
        throw (DAntException)exc;
    }

    public void mount( DAntStructureObject obj, DUrl url,
                       DAntCallback cb )
        throws DAntException
    {
        DDinoKernelMethod method = new DKernelMountMethod( obj,
            new Object[]{ url, cb });
        methodToQueue( method );
        // The return value is ignored. The call only waits for the mount to finish, so that
        // getException is read afterwards.
        method.getReturnValue();
        Throwable exc = method.getException();
        if(exc == null)
        {
            return;
        }
        if(exc instanceof RuntimeException)
        {
            throw (RuntimeException)exc;
        }
        if(!(exc instanceof DAntException))
        {
            exc.printStackTrace();
            if(exc instanceof Error)
            {
                throw (Error)exc;
            }
            throw new RuntimeException(exc);
        }
        throw (DAntException)exc;
    }

} // DDinoKernelSystemCalls
