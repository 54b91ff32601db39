/*
 * Wraps reconnect on an HWTPMounter as a parameterless DAntMethod whose boolean outcome is boxed
 * into a Boolean, the result type declared in the constructor. Descriptions and exception metadata
 * come from static fields set at class initialization.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;

import java.io.Serializable;

// Method to be accessed when communication with the hwis is interrupted
public class DHWReconnectMounterMethod extends DAntMethod implements Serializable {

    public static final String METHOD_NAME = "Try to reconnect to a HWIS";
    public static final Class[] EXCEPTION_TYPES = new Class[] { 
	(DHWReconnectMounterMethod.cachedDAntExceptionClass != null ? DHWReconnectMounterMethod.cachedDAntExceptionClass : (DHWReconnectMounterMethod.cachedDAntExceptionClass = loadClass("dino.ant.DAntException")))
    };
    public static final String[] EXCEPTION_DESCRIPTIONS = new String[] { "if the underlying method throws an exception" }; 
    public static final String DESCRIPTION = "Try to reconnect to a HWIS";
    /**
     * The property key is used exactly as written; changing it here changes which DProperties
     * entry is read.
     */
    public static String description_ = DProperties.getString("DHWReconnetMounterMethod.Description", DHWReconnectMounterMethod.DESCRIPTION);

    public DHWReconnectMounterMethod(Class ownerClass) {
	super(DHWReconnectMounterMethod.METHOD_NAME, new Class[] {  }, (cachedBooleanClass != null ? cachedBooleanClass : (cachedBooleanClass = loadClass("java.lang.Boolean"))), ownerClass);
    }
    
    public String getDescription() {
	return description_;
    }

    public String[] getParameterDescriptions() {
	return new String[] { "No parameters" };
    }
  
    public Object doInvoke(Object target, Object[] _parameters) throws Exception {
	// The target must be an HWTPMounter, not a DHWTPAntPersistence as for the other methods in
	// this package, and the primitive result is wrapped so it fits the Object return.
	return new Boolean(((HWTPMounter)target).reconnect());
    }
    
    public Class[] getExceptionTypes () {
	return DHWReconnectMounterMethod.EXCEPTION_TYPES; 
    }
    public String[] getExceptionDescriptions () {
	return DHWReconnectMounterMethod.EXCEPTION_DESCRIPTIONS; 
    }
    static Class cachedDAntExceptionClass; static Class cachedBooleanClass;
    /**
     * A lazy class lookup shared by the static initializer and the constructor; a missing class
     * surfaces as NoClassDefFoundError.
     */
    static Class loadClass (String className) {
	try {
	    return Class.forName(className);
	}
	catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
