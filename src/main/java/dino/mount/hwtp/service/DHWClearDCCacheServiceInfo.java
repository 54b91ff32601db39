/*
 * Offers a service with no real component that clears the class cache of the HWDCAPI object behind
 * an ant. All the work happens in getComponent(): it fetches that object through the ant's "Get
 * the HWAPI object" method and calls clearClassCache() on it. Every path returns null, and only
 * Object is listed and accepted as a component type.
 */
package dino.mount.hwtp.service;

import com.lormenix.hwdcapi.HWDCAPI;

import dino.ant.DAnt;
import dino.ant.DAntMethod;
import dino.ant.DAntServiceInfo;
import dino.louse.DProperties;

import java.awt.Component;

public class DHWClearDCCacheServiceInfo
    extends DAntServiceInfo {

    protected static final String SERVICE_NAME =
        DProperties.getLangString("lblClearDCCacheName");

    protected static final String SERVICE_DESCR =
        DProperties.getLangString("lblClearDCCacheDescr");

    /**
     * The single offered type is Object, matching supportsComponent().
     */
    protected static final Class[] COMPONENT_TYPES =
        new Class[] {
            DHWClearDCCacheServiceInfo.objectClass != null
                ? DHWClearDCCacheServiceInfo.objectClass
                : (DHWClearDCCacheServiceInfo.objectClass =
                    loadClass("java.lang.Object"))};

    public DHWClearDCCacheServiceInfo(DAnt ant) {
        super(SERVICE_NAME, SERVICE_DESCR, ant);
    }

    public Class[] getPossibleComponentTypes() {
        return COMPONENT_TYPES;
    }

    /** <b>HAcK:</b> We do not really have a Component here. All the work is done
     *  here, <code>getComponent()</code> just returns <code>null</code>.
     */
    public Component getComponent(Class comp_type) {
        // A missing method, a failing invoke or a wrong result type leaves hwapi null after
        // printing the stack trace, and nothing is cleared.
        DAnt ant = getAnt();
        HWDCAPI hwapi = null;
        try {
            // --- get the HWAPI-object ---
            DAntMethod getHWAPIMeth =
                ant.getMethod(
                    "Get the HWAPI object",
                    new Class[0]);

            if (getHWAPIMeth != null) {
                hwapi =
                    (HWDCAPI) ant.syncInvoke(
                        getHWAPIMeth,
                        new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hwapi == null)
            // no HWDCAPI object available
            return null;

        // The cache is cleared whatever comp_type was requested.
        hwapi.clearClassCache();

        return null;
    }

    /**
     * Uses identity comparison, so only java.lang.Object itself matches; subclasses do not.
     */
    public boolean supportsComponent(Class comp_type) {
        if (comp_type
            != (objectClass != null
                ? objectClass
                : (objectClass =
                    loadClass("java.lang.Object"))))
            return false;
        return true;
    }

    /**
     * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError.
     */
    static Class loadClass(String name) {
        Class clazz = null;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(
                cnfe.getMessage());
        }
        return clazz;
    }
    static Class objectClass;
}
