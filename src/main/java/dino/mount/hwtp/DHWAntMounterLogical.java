/*
 * Logical context for an ant that mounts a LormeNix server. Its tables are empty until
 * notifyLogicalContextSet runs. That call stores the structure object and builds the service
 * table, holding a mount service and a property-show service around a new DAnt for the structure.
 * It also builds the method table from the shared PROVIDED_METHODS. invoke runs a DAntMethod with
 * this object as the target, and getURL reads the URL from the structure's persistence context.
 * Received messages and posted objects are ignored. removeMountServices lets package code drop the
 * mount service from the current table.
 */
package dino.mount.hwtp;

import dino.ant.DAnt;
import dino.ant.DAntLogicalContext;
import dino.ant.DAntLogicalContextWrapper;
import dino.ant.DAntMethod;
import dino.ant.DAntMethodTable;
import dino.ant.DAntServiceInfo;
import dino.ant.DAntServiceTable;
import dino.ant.DAntStructureObject;
import dino.ant.method.DGetURLMethod;
import dino.ant.service.DPropertyShowServiceInfo;
import dino.mount.hwtp.service.DHWMountServiceInfo;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class provides the DAntMounterLogicalContext
 * for the mounting of LormeNix Servers
 */
public class DHWAntMounterLogical implements DAntLogicalContext {

    /**
     * the DAntServiceInfo's provided by
     * this Ant
     */
    private DAntServiceTable services_;
    /**
     * the DAntMethod's provided by
     * this Ant
     */
    private DAntMethodTable methods_;

    /**
     * The methods provided by this Mount Point of the Message
     * over LormeNix
     */
    private static final DAntMethod[] PROVIDED_METHODS = new DAntMethod[]{
        new DGetURLMethod(
            DHWAntMounterLogical.mounterLogicalClass != null
                ? DHWAntMounterLogical.mounterLogicalClass
                : (DHWAntMounterLogical.mounterLogicalClass = loadClass("dino.mount.hwtp.DHWAntMounterLogical"))
        )
    };


    /**
     * the <code>Ant</code> containing this logical, its services, methods, messages etc.
     */
    private DAntStructureObject structure_object_;


    /**
     * notifies this instance of being set into
     * so that it knows its physical counterpart.
     *
     * @param aso the physical structure which is responsible for this instance
     */
    public void notifyLogicalContextSet(DAntStructureObject aso){
        // Must run before getService, getServices, getMethod or getMethods; until then services_
        // and methods_ are null and those calls throw NullPointerException.
        this.structure_object_ = aso;

        // Builds fresh service objects on each call, so a repeated notification restores a service
        // removed by removeMountServices.
        final DAntServiceInfo[] services = getDefaultServices( aso );
        this.services_ = new DAntServiceTable(services);

        // The same static method array is shared by every instance.
        final DAntMethod[] provided_methods = getDefaultMethods();

        this.methods_ = new DAntMethodTable(provided_methods);
    }

    private static final DAntServiceInfo[] getDefaultServices( DAntStructureObject aso ){
        DAntServiceInfo[] services;
        // Both services get the same new DAnt wrapping the given structure.
        final DAnt ant = new DAnt( aso );
        services = new DAntServiceInfo[]{
            new DHWMountServiceInfo( ant ),
            new DPropertyShowServiceInfo( ant )
        };
        return services;
    }

    private static final DAntMethod[] getDefaultMethods(){
        final DAntMethod[] provided_methods = PROVIDED_METHODS;
        return provided_methods;
    }

    /**
     * notifies this context that the given message
     * was received with the given content to be delivered
     *
     * @param structure the structure receiving this message
     * @param message the message-content
     */
    public void received(DAntStructureObject structure, Object message) {

    }

    /**
     * posts the given Object to inform the given DAntStructureObject
     * about a new incoming content.
     * Be aware, that the behaviour after calling this method totally depends
     * on the logical components implementation and may lead to a interrupted
     * thread, a exception or blocking.
     *
     * @param structure the structure receiving this event
     * @param content the content-object
     */
    public void postObject(DAntStructureObject structure, Object content) {

    }
    /**
     * invokes the given Method with the given arguments
     * on the logical Context given in the structure containing this logical
     * context.<br>
     * this may or may not synchronize on the given logical context.
     *
     * @return the resulting Object from the method-call
     */
    public Object invoke(DAntStructureObject structure, DAntMethod method, Object[] parameters) throws Exception {
        // The structure argument is ignored; this logical context itself is the target the method
        // runs on.
        return method.invoke( this, parameters );
    }

    /**
     * posts the given Method with the given arguments
     * to the logical Context given in the structure containing this logical
     * context.<br>
     * this may or may not synchronize on the given logical context.<br>
     * The caller will not be informed about exceptions or return values from this method,
     * so be sure to make the method does not throw an exception.
     *
     */
    public void postMethod(DAntStructureObject structure, DAntMethod method, Object[] parameters) {
        // Runs synchronously on the caller's thread, discarding the return value and any
        // Exception.
        try{
            invoke( structure, method, parameters );
        }
        catch(Exception dae){}
    }

    public URL getURL() throws MalformedURLException {

        // The persistence context must be a DHWTPAntPersistence; any other type throws
        // ClassCastException here.
        return ((DHWTPAntPersistence) structure_object_.getPersistenceContext())
                    .getURL();

    }

    /**
     * returns the service with the given name
     *
     *
     * @param structure the structure this logical context is connected to
     * @param service_name the name of the requested service
     */
    public DAntServiceInfo getService(DAntStructureObject structure, String service_name) {
        // The lookup goes only to the table built in notifyLogicalContextSet; the structure
        // argument is not used.
        return services_.getService( service_name );
    }

    /**
     * removes Mount.Service from services_
     */
    void removeMountServices(){
        // Removes by the literal name "Mount.Service". Only the current table changes.
        services_.removeService( "Mount.Service" );
    }


    /**
     * returns all services provided for this structure
     *
     * @param structure the structure this logical context is connected to
     */
    public DAntServiceInfo[] getServices(DAntStructureObject structure) {
        return services_.getServices();
    }

    /**
     * returns the method with the given name and the given parameters
     *
     * @param structure the structure this logical context is connected to
     * @param method_name the name of the requested method
     * @param parameter_types the types of parameters for this method
     */
    public DAntMethod getMethod(DAntStructureObject structure, String method_name, Class[] parameter_types) {
        return methods_.getMethod( method_name, parameter_types );
    }
    /**
     * returns all methods provided for this structure
     *
     * @param structure the structure this logical context is connected to
     */
    public DAntMethod[] getMethods(DAntStructureObject structure) {
        return methods_.getMethods();
    }

    /**
     * returns the wrapped logical context
     *
     * @param structure the structure this logical context is connected to
     */
    public DAntLogicalContextWrapper getLogicalContextWrapper(DAntStructureObject structure) {
        // Always null: no wrapper is provided.
        return null;
    }

    static Class loadClass(String class_name){
        // Turns ClassNotFoundException into an unchecked error so the helper can run while
        // PROVIDED_METHODS is initialized.
        try{
            return Class.forName(class_name);
        }
        catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * It has no initializer, so the value stored while PROVIDED_METHODS, declared earlier, is
     * built is kept.
     */
    static Class mounterLogicalClass;
}
