/*
 * Base logical context whose service and method tables are built lazily from the
 * getDefaultServices and getDefaultMethods hooks, which subclasses override; its notification
 * hooks do nothing.
 */
package dino.ant;

public class DRuntimeAntLogicalContext implements DAntLogicalContext {
    /**
     * Null until the first getService or getServices call. The structure object passed to that
     * first call decides the table, and later calls reuse it.
     */
    protected DAntServiceTable services_;
    protected DAntMethodTable methods_;

    public void notifyLogicalContextSet(DAntStructureObject so) {
    }

    protected DAntServiceInfo[] getDefaultServices(DAntStructureObject so) {
        return new DAntServiceInfo[] {};
    }

    protected DAntMethod[] getDefaultMethods(DAntStructureObject so) {
        return new DAntMethod[] {};
    }

    public void received(DAntStructureObject so, Object message) {
    }

    public void postObject(DAntStructureObject so, Object message) {
    }

    public Object invoke(DAntStructureObject so, DAntMethod method, Object[] args) throws Exception {
        return method.invoke(this, args);
    }

    /**
     * Runs invoke synchronously and discards any exception, so the caller gets neither a result
     * nor a failure signal.
     */
    public void postMethod(DAntStructureObject so, DAntMethod method, Object[] args) {
        try {
            invoke(so, method, args);
        } catch (Exception e) {
        }
    }

    public DAntLogicalContextWrapper getLogicalContextWrapper(DAntStructureObject so) {
        return null;
    }

    public DAntServiceInfo getService(DAntStructureObject so, String name) {
        if (services_ == null) {
            services_ = new DAntServiceTable(getDefaultServices(so));
        }
        return services_.getService(name);
    }

    public DAntServiceInfo[] getServices(DAntStructureObject so) {
        if (services_ == null) {
            services_ = new DAntServiceTable(getDefaultServices(so));
        }
        return services_.getServices();
    }

    /**
     * Follows the same lazy rule as the services: the first call fills the method table from
     * getDefaultMethods.
     */
    public DAntMethod getMethod(DAntStructureObject so, String name, Class[] args) {
        if (methods_ == null) {
            methods_ = new DAntMethodTable(getDefaultMethods(so));
        }
        return methods_.getMethod(name, args);
    }

    public DAntMethod[] getMethods(DAntStructureObject so) {
        if (methods_ == null) {
            methods_ = new DAntMethodTable(getDefaultMethods(so));
        }
        return methods_.getMethods();
    }
}
