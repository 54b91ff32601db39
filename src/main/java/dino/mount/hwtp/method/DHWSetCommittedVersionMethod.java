package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

/**
 * Sets the version to the commited one (for other users).
 */
public class DHWSetCommittedVersionMethod extends DAntMethod implements Serializable {
	// lazily loaded class references
	static Class dantExceptionClass;
	/**
	 * Filled on first construction and reused by later instances.
	 */
	static Class stringClass;
	static Class dantClass;
	public static final String METHOD_NAME="Set Committed Version";
	/**
	 * This runs at class initialization, before any cache is set, so loadClass always executes. A
	 * missing class fails initialization with NoClassDefFoundError.
	 */
	public static final Class[] EXCEPTION_TYPES= { dantExceptionClass != null ?
	dantExceptionClass : (dantExceptionClass=loadClass("dino.ant.DAntException")) };
	public static final String[] EXCEPTION_DESCRIPTIONS= { "if the underlying method throws an exception" };
	public static final String DESCRIPTION="sets a version to the commited version for other users";
	/**
	 * Looked up once at class initialization, with DESCRIPTION's text as the default. It can be
	 * reassigned later.
	 */
	public static String description_=DProperties.getString("HWSetCommittedVersionMethod.Description","sets a version to the commited version for other users");
	/**
	 * Constructor.
	 * @param targetClass the class which declares this method.
	 */
	public DHWSetCommittedVersionMethod(Class targetClass) {
		// A single String parameter with a DAnt return type, matching doInvoke's cast of args[0]
		// and its returned value.
		super(METHOD_NAME,
			  new Class[] { stringClass != null ?  stringClass : (stringClass=loadClass("java.lang.String"))},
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
		return new String[] {"String version - the version number (eg '1.0') to set committed"};
	}
	
	/**
	 * Calls the setCommittedVersion() method at the DANT target.
	 * @param target the DANT whose method is called.
	 * @param args an array holding all arguments needed to call the setCommittedVersion() method.
	 * @return the result of the setCommittedVersion() call
	 */
	public Object doInvoke(Object target, Object[] args) throws Exception {
		// A non-String argument raises ClassCastException. The target's result is returned
		// unchanged.
		return ((DHWTPAntPersistence)target).setCommittedVersion((String)args[0]);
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
	 * Converts ClassNotFoundException into NoClassDefFoundError so static and constructor code
	 * need not catch it.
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
