package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

/**
 * Selects a configuration of the currently selected Collection.
 */
public class DHWSelectConfigurationMethod extends DAntMethod implements Serializable {
	// lazily loaded class references
	static Class dantExceptionClass;
	/**
	 * Set on first construction and then reused.
	 */
	static Class stringClass;
	static Class dantClass;
	public static final String METHOD_NAME="Select configuration";
	/**
	 * This runs during class initialization, before the cache can be set, so the class is always
	 * loaded here. Failure aborts initialization with NoClassDefFoundError.
	 */
	public static final Class[] EXCEPTION_TYPES= { dantExceptionClass != null ?
	dantExceptionClass : (dantExceptionClass=loadClass("dino.ant.DAntException")) };
	public static final String[] EXCEPTION_DESCRIPTIONS= { "if the underlying method throws an exception" };
	public static final String DESCRIPTION="Selects a new configuration of the currently selected Collection";
	/**
	 * Looked up once when the class initializes, falling back to DESCRIPTION's text. The field is
	 * not final.
	 */
	public static String description_=DProperties.getString("HWSelectConfigurationMethod.Description","Selects a new configuration of the currently selected Collection");
	/**
	 * Constructor.
	 * @param targetClass the class which declares this method.
	 */
	public DHWSelectConfigurationMethod(Class targetClass) {
		// One String parameter and a DAnt return type. doInvoke reads only args[0] and passes the
		// target's result back.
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
		// One description, matching the single declared parameter.
		return new String[] {"String configuration_id - the id of the configuration"};
	}
	
	/**
	 * Calls the selectConfiguration() method at the DANT target.
	 * @param target the DANT whose method is called.
	 * @param args an array holding all arguments needed to call the selectConfiguration() method.
	 * @return the result of the selectConfiguration() call
	 */
	public Object doInvoke(Object target, Object[] args) throws Exception {
		// A non-String args[0] fails here with ClassCastException.
		return ((DHWTPAntPersistence)target).selectConfiguration((String)args[0]);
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
	 * Converts ClassNotFoundException to NoClassDefFoundError so callers need no checked handling.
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
