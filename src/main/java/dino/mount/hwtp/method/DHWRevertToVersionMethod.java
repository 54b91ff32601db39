package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

/**
 * Reverts to a previous version.
 */
public class DHWRevertToVersionMethod extends DAntMethod implements Serializable {
	// lazily loaded class references
	static Class dantExceptionClass;
	/**
	 * Lazily filled caches, shared by all instances of this class.
	 */
	static Class stringClass;
	static Class integerClass;
	static Class dantClass;
	public static final String METHOD_NAME="Revert To Version";
	/**
	 * Evaluated at class initialization, while the cache is still null, so loadClass always runs.
	 * A missing class aborts initialization with NoClassDefFoundError.
	 */
	public static final Class[] EXCEPTION_TYPES= { dantExceptionClass != null ?
	dantExceptionClass : (dantExceptionClass=loadClass("dino.ant.DAntException")) };
	public static final String[] EXCEPTION_DESCRIPTIONS= { "if the underlying method throws an exception" };
	public static final String DESCRIPTION="revert to a previous version";
	/**
	 * Resolved once at class load, with DESCRIPTION's text as the fallback. Reassigning it changes
	 * what getDescription returns.
	 */
	public static String description_=DProperties.getString("HWRevertToVersionMethod.Description","revert to a previous version");
	/**
	 * Constructor.
	 * @param targetClass the class which declares this method.
	 */
	public DHWRevertToVersionMethod(Class targetClass) {
		// The order String, Integer must match the casts in doInvoke. The declared return type is
		// DAnt, and the target's result is returned.
		super(METHOD_NAME,
			  new Class[] { stringClass != null ?  stringClass : (stringClass=loadClass("java.lang.String")),
			  				integerClass != null ? integerClass : (integerClass=loadClass("java.lang.Integer"))},
			  dantClass != null ? dantClass : (dantClass=loadClass("dino.ant.DAnt")),
			  targetClass);
	}
	
	/**
	 * Returns a description of this method
	 * @return the description of this method.
	 */
	public String getDescription() {
		return description_;
	}
	
	/**
	 * Returns descriptions of the parameters.
	 * @return an array with descriptions of all parameters of this method.
	 */
	public String[] getParameterDescriptions() {
		// Both parameters are described within one array element, joined by a newline.
		return new String[] {"String version - the version number (eg '1.0') to revert to"+"\n"+
							 "Integer mode - the mode, HWAPIRevertToVersionIn.NORMAL or HWAPIRevertToVersionIn.RECURSIVE"};
	}
	
	/**
	 * Calls the revertToVersion() method at the DANT target.
	 * @param target the DANT whose method is called.
	 * @param args an array holding all arguments needed to call the revertToVersion() method.
	 * @return the result of the revertToVersion() call
	 */
	public Object doInvoke(Object target, Object[] args) throws Exception {
		// Wrong argument types raise ClassCastException. The result comes straight from the
		// target.
		return ((DHWTPAntPersistence)target).revertToVersion((String)args[0],(Integer)args[1]);
	}
	
	/**
	 * Returns an array of exception types which might be thrown by this method.
	 * @return exception types which might be thrown by this method.
	 */
	public Class[] getExceptionTypes() {
		return EXCEPTION_TYPES;
	}
	
	/**
	 * Returns descriptions of the exceptions which might be thrown by this method.
	 * @return descriptions of the exceptions which might be thrown by this method.
	 */
	public String[] getExceptionDescriptions() {
		return EXCEPTION_DESCRIPTIONS;
	}
	
	/**
	 * Makes a missing class an unchecked Error, so static initializers can call it directly.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
