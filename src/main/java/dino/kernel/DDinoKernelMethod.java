/*
 * Wraps one call so that one thread can hand it to another and block until it is done. invoke runs
 * doInvoke, stores its return value or whatever it threw, then wakes the waiter in getReturnValue.
 */
package dino.kernel;

abstract class DDinoKernelMethod {
    private Object invoke_on_;
    private Object[] params_;
    private Object return_value_;
    private Throwable exception_;
    boolean call_finished_;
    
    DDinoKernelMethod(Object obj, Object[] params_)
    {
        this.invoke_on_=obj;
        this.params_=params_;
    }

    synchronized void invoke()
    {
        try{
           return_value_=doInvoke(invoke_on_,params_);
        }catch(Throwable exc)
        {
           exception_=exc;
        }
        call_finished_=true;
        notify();
    }

    synchronized Object getReturnValue()
    {
        // The loop guards against spurious wakeups. Interrupts are swallowed, so the caller keeps
        // waiting until invoke has set call_finished_.
        while(!call_finished_)
        {
            try{
                wait();
            }catch(InterruptedException ex1){
                // ignore it
            }
        }
        return return_value_;
    }

    Throwable getException()
    {
        return exception_;
    }

    protected abstract Object doInvoke(Object obj, Object[] params)throws Throwable;

} // DDinoKernelMethod
