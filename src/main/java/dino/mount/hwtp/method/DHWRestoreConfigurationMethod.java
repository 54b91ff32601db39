package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

/**
 * Restores a configuration of the currently selected Collection.
 */
public class DHWRestoreConfigurationMethod extends DAntMethod implements Serializable {
	// lazily loaded class references
	static Class dantExceptionClass;
	/**
	 * Filled on the first constructor call and reused afterwards.
	 */
	static Class stringClass;
	public static final String METHOD_NAME="Restore configuration";
	/**
	 * Class initialization runs this before any cache is set, so the class is always loaded here.
	 * If it is absent, initialization fails with NoClassDefFoundError.
	 */
	public static final Class[] EXCEPTION_TYPES= { dantExceptionClass != null ?
	dantExceptionClass : (dantExceptionClass=loadClass("dino.ant.DAntException")) };
	public static final String[] EXCEPTION_DESCRIPTIONS= { "if the underlying method throws an exception" };
	public static final String DESCRIPTION="Restores a new configuration of the currently selected Collection";
	/**
	 * Looked up once at class initialization, with DESCRIPTION's text as the default. The field is
	 * mutable.
	 */
	public static String description_=DProperties.getString("HWRestoreConfigurationMethod.Description","Restores a new configuration of the currently selected Collection");
	/**
	 * Constructor.
	 * @param targetClass the class which declares this method.
	 */
	public DHWRestoreConfigurationMethod(Class targetClass) {
		// A single String parameter with a void return. doInvoke therefore reads only args[0] and
		// returns null.
		super(METHOD_NAME,
			  new Class[] { stringClass != null ?  stringClass : (stringClass=loadClass("java.lang.String"))},
			  void.class,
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
		return new String[] {"String version - the version number, represented as string"};
	}
	
	/**
	 * Calls the restoreConfiguration() method at the DANT target.
	 * @param target the DANT whose method is called.
	 * @param args an array holding all arguments needed to call the restoreConfiguration() method.
	 * @return null, this method has no return values
	 */
	public Object doInvoke(Object target, Object[] args) throws Exception {
		((DHWTPAntPersistence)target).restoreConfiguration((String)args[0]);
		// Void method, so the invocation result is always null.
		return null;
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
	 * Wraps ClassNotFoundException in an Error so field initializers and constructor arguments can
	 * use it without a try block.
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
