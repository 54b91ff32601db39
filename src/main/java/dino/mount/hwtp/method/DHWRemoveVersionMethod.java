package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

/**
 * Removes a version.
 */
public class DHWRemoveVersionMethod extends DAntMethod implements Serializable {
	// lazily loaded class references
	static Class dantExceptionClass;
	/**
	 * These caches are filled on first construction and reused by later instances.
	 */
	static Class stringClass;
	static Class integerClass;
	static Class dantClass;
	public static final String METHOD_NAME="Remove Version";
	/**
	 * This runs at class initialization, while the cache is still null, so the lookup always
	 * happens. A missing class fails initialization with NoClassDefFoundError.
	 */
	public static final Class[] EXCEPTION_TYPES= { dantExceptionClass != null ?
	dantExceptionClass : (dantExceptionClass=loadClass("dino.ant.DAntException")) };
	public static final String[] EXCEPTION_DESCRIPTIONS= { "if the underlying method throws an exception" };
	public static final String DESCRIPTION="remove a version";
	/**
	 * Resolved once at class initialization, with DESCRIPTION's text as the fallback. The field is
	 * not final and can be replaced.
	 */
	public static String description_=DProperties.getString("HWRemoveVersionMethod.Description","remove a version");
	/**
	 * Constructor.
	 * @param targetClass the class which declares this method.
	 */
	public DHWRemoveVersionMethod(Class targetClass) {
		// The parameter types (String, Integer) must stay in this order to match doInvoke's casts
		// on args[0] and args[1]. The declared return type is DAnt.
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
		// Both parameters are described in one array element, separated by a newline.
		return new String[] {"String version - the version number (eg '1.0') to remove"+"\n"+
							 "Integer mode - the mode, HWAPIRemoveVersionIn.SINGLE or HWAPIRemoveVersionIn.PURGE"};
	}
	
	/**
	 * Calls the removeVersion() method at the DANT target.
	 * @param target the DANT whose method is called.
	 * @param args an array holding all arguments needed to call the removeVersion() method.
	 * @return the result of the removeVersion() call
	 */
	public Object doInvoke(Object target, Object[] args) throws Exception {
		// Arguments of the wrong type fail here with ClassCastException. The target's result is
		// passed back unchanged.
		return ((DHWTPAntPersistence)target).removeVersion((String)args[0],(Integer)args[1]);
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
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the static
	 * initializers can call it directly.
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
