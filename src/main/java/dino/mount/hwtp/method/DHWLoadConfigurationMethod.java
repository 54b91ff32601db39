/*
 * Wraps loadConfiguration of DHWTPAntPersistence as a DAntMethod that takes one String, the
 * version number, and returns nothing. The single parameter type declared in the constructor, its
 * one-entry description and the cast in doInvoke all refer to index 0 and must stay aligned.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWLoadConfigurationMethod extends DAntMethod implements Serializable {

    public static final String METHOD_NAME = "Load configuration";
    public static final Class[] EXCEPTION_TYPES = new Class[] { 
	(DHWLoadConfigurationMethod.cachedDAntExceptionClass != null ? DHWLoadConfigurationMethod.cachedDAntExceptionClass : (DHWLoadConfigurationMethod.cachedDAntExceptionClass = loadClass("dino.ant.DAntException")))
    };
    public static final String[] EXCEPTION_DESCRIPTIONS = new String[] { "if the underlying method throws an exception" }; 
    public static final String DESCRIPTION = "Loads a new configuration of the currently selected Collection";
    public static String description_ = DProperties.getString("HWLoadConfigurationMethod.Description", DHWLoadConfigurationMethod.DESCRIPTION);
    
    public DHWLoadConfigurationMethod(Class ownerClass) {
	// java.lang.String is loaded by name through the cache, which yields the same Class object as
	// String.class.
	super(DHWLoadConfigurationMethod.METHOD_NAME, new Class[] { (cachedStringClass != null ? cachedStringClass : (cachedStringClass = loadClass("java.lang.String")))}, void.class, ownerClass);
      }

    public String getDescription() {
	return description_;
    }

    public String[] getParameterDescriptions() {
	// Holds one entry per declared parameter type, in the same order.
	return new String[] { "String version - the version number, represented as string" };
    }
    
    /**
     * Always returns null to match the void return type. A missing argument raises
     * ArrayIndexOutOfBoundsException and a non-String one raises ClassCastException, both before
     * loadConfiguration is reached.
     */
    public Object doInvoke(Object target, Object[] _parameters) throws Exception {
	((DHWTPAntPersistence)target).loadConfiguration((String)_parameters[0]);
	return null;
    }

    public Class[] getExceptionTypes () {
	return DHWLoadConfigurationMethod.EXCEPTION_TYPES; 
    }
    public String[] getExceptionDescriptions () {
	return DHWLoadConfigurationMethod.EXCEPTION_DESCRIPTIONS; 
    }
    static Class cachedDAntExceptionClass; static Class cachedStringClass;
    static Class loadClass (String className) {
	try {
	    return Class.forName(className);
	}
	catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
