/*
 * Exposes the persistence layer's getHWDataBase as a named, parameterless DAntMethod whose
 * declared result type is com.lormenix.hwapi.HWAPI. That class is loaded by name when the method
 * object is built, so construction fails if it is absent from the class path.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWGetHWAPIMethod extends DAntMethod implements Serializable {

    public static final String METHOD_NAME = "Get the HWAPI object";
    public static final Class[] EXCEPTION_TYPES = new Class[] { 
	(DHWGetHWAPIMethod.cachedDAntExceptionClass != null ? DHWGetHWAPIMethod.cachedDAntExceptionClass : (DHWGetHWAPIMethod.cachedDAntExceptionClass = loadClass("dino.ant.DAntException")))
    };
    public static final String[] EXCEPTION_DESCRIPTIONS = new String[] { "if the underlying method throws an exception" }; 
    public static final String DESCRIPTION = "Get the HWAPI object";
    public static String description_ = DProperties.getString("HWGetHWAPIMethod.Description", DHWGetHWAPIMethod.DESCRIPTION);

    public DHWGetHWAPIMethod(Class ownerClass) {
	// loadClass turns a missing HWAPI class into NoClassDefFoundError here, at construction,
	// rather than at invocation.
	super(DHWGetHWAPIMethod.METHOD_NAME, new Class[] { }, (cachedHWAPIClass != null ? cachedHWAPIClass : (cachedHWAPIClass = loadClass("com.lormenix.hwapi.HWAPI"))), ownerClass);
    }
    
    public String getDescription() {
	return description_;
    }

    public String[] getParameterDescriptions() {
	return new String[] { "No parameters" };
    }
  
    public Object doInvoke(Object target, Object[] _parameters) throws Exception {
   	// The parameters are ignored; the target must be a DHWTPAntPersistence, and whatever
   	// getHWDataBase returns is handed back unchanged.
   	return ((DHWTPAntPersistence)target).getHWDataBase();
    }

    public Class[] getExceptionTypes () {
	return DHWGetHWAPIMethod.EXCEPTION_TYPES; 
    }
    public String[] getExceptionDescriptions () {
	return DHWGetHWAPIMethod.EXCEPTION_DESCRIPTIONS; 
    }
    static Class cachedDAntExceptionClass; static Class cachedHWAPIClass;
    /**
     * The same lazy, cached lookup as in the other method classes: ClassNotFoundException becomes
     * the unchecked NoClassDefFoundError.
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
