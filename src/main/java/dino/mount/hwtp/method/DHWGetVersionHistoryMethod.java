/*
 * Publishes getVersionHistory of DHWTPAntPersistence as a parameterless DAntMethod. Besides the
 * usual description and exception metadata, it adds a return description that can be changed
 * through the properties. The declared result type is DHWVersionEntry, loaded by name in the
 * constructor. Both description strings are read from DProperties once, when the class
 * initializes.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWGetVersionHistoryMethod extends DAntMethod implements Serializable {

    public static final String METHOD_NAME = "Get Version History";
    public static final Class[] EXCEPTION_TYPES = new Class[] { 
	(DHWGetVersionHistoryMethod.cachedDAntExceptionClass != null ? DHWGetVersionHistoryMethod.cachedDAntExceptionClass : (DHWGetVersionHistoryMethod.cachedDAntExceptionClass = loadClass("dino.ant.DAntException")))
    };
    public static final String[] EXCEPTION_DESCRIPTIONS = new String[] { "if the underlying method throws an exception" }; 
    public static final String DESCRIPTION = "Get the Version History of the currently selected Document";
    public static String description_ = DProperties.getString("HWGetVersionHistoryMethod.Description", DHWGetVersionHistoryMethod.DESCRIPTION);
    public static final String RETURN_DESCRIPTION = "Returns the Version History of the currently selected Document";
    /**
     * Like description_, this is fixed at class initialization, and getReturnDescription hands
     * back the cached value.
     */
    public static String return_description_ = DProperties.getString("HWGetVersionHistoryMethod.ReturnDescription", DHWGetVersionHistoryMethod.RETURN_DESCRIPTION);

    public DHWGetVersionHistoryMethod(Class ownerClass) {
	// DHWVersionEntry is resolved by its fully qualified name through loadClass and then cached,
	// so later constructions skip Class.forName.
	super(DHWGetVersionHistoryMethod.METHOD_NAME, new Class[] { }, (cachedVersionEntryClass != null ? cachedVersionEntryClass : (cachedVersionEntryClass = loadClass("dino.mount.hwtp.method.DHWVersionEntry"))), ownerClass);
    }
    
    public String getDescription() {
	return description_;
    }
    public String getReturnDescription() {
	return return_description_;
    }

    public Object doInvoke(Object target, Object[] _parameters) throws Exception {
	// The arguments are ignored; a target that is not a DHWTPAntPersistence raises
	// ClassCastException, and the history object is returned as is.
	return ((DHWTPAntPersistence)target).getVersionHistory();
    }

    public Class[] getExceptionTypes () {
	return DHWGetVersionHistoryMethod.EXCEPTION_TYPES; 
    }
    public String[] getExceptionDescriptions () {
	return DHWGetVersionHistoryMethod.EXCEPTION_DESCRIPTIONS; 
    }
    /**
     * Left without initializers so that the value stored while EXCEPTION_TYPES is built survives
     * class initialization.
     */
    static Class cachedDAntExceptionClass; static Class cachedVersionEntryClass;
    static Class loadClass (String className) {
	try {
	    return Class.forName(className);
	}
	catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
