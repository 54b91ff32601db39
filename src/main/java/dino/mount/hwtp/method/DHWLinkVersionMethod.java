/*
 * Forwards a two-argument call, a DAnt and a String, to linkVersion on a DHWTPAntPersistence
 * target and reports no result. The constructor declares the parameter types in the same order
 * that doInvoke reads them from the argument array.
 */
package dino.mount.hwtp.method;

import dino.ant.DAnt;
import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWLinkVersionMethod extends DAntMethod implements Serializable {

    public static final String METHOD_NAME = "Link Version";
    public static final Class[] EXCEPTION_TYPES = new Class[] { 
	(DHWLinkVersionMethod.cachedDAntExceptionClass != null ? DHWLinkVersionMethod.cachedDAntExceptionClass : (DHWLinkVersionMethod.cachedDAntExceptionClass = loadClass("dino.ant.DAntException")))
    };
    public static final String[] EXCEPTION_DESCRIPTIONS = new String[] { "if the underlying method throws an exception" }; 
    public static final String DESCRIPTION = "Link Version";
    public static String description_ = DProperties.getString("HWLinkVersionMethod.Description", DHWLinkVersionMethod.DESCRIPTION);
    
    public DHWLinkVersionMethod(Class ownerClass) {
	// The order matters: index 0 is the DAnt and index 1 the String, matching the casts in
	// doInvoke, and void.class marks that there is no return value.
	super(DHWLinkVersionMethod.METHOD_NAME, new Class[] { (cachedDAntClass != null ? cachedDAntClass : (cachedDAntClass = loadClass("dino.ant.DAnt"))), 
							      (cachedStringClass != null ? cachedStringClass : (cachedStringClass = loadClass("java.lang.String")))}, void.class, ownerClass);
      }

    public String getDescription() {
	return description_;
    }
    
    /**
     * Returns null to fit the void declaration. A shorter argument array throws
     * ArrayIndexOutOfBoundsException, and arguments of the wrong type throw ClassCastException
     * before linkVersion runs.
     */
    public Object doInvoke(Object target, Object[] _parameters) throws Exception {
	((DHWTPAntPersistence)target).linkVersion((DAnt)_parameters[0], (String)_parameters[1]);
	return null;
    }

    public Class[] getExceptionTypes () {
	return DHWLinkVersionMethod.EXCEPTION_TYPES; 
    }
    public String[] getExceptionDescriptions () {
	return DHWLinkVersionMethod.EXCEPTION_DESCRIPTIONS; 
    }
    static Class cachedDAntExceptionClass; static Class cachedDAntClass; static Class cachedStringClass;
    /**
     * Converts a missing class into NoClassDefFoundError, so the inline lookups in the constructor
     * need no checked-exception handling.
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
