/*
 * Exposes deleteConfiguration of DHWTPAntPersistence as an ant method named "Delete
 * configuration". It takes one String version argument and has a void return type. The constructor
 * registers the signature, and doInvoke forwards value[0] and returns null.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWDeleteConfigurationMethod extends DAntMethod implements Serializable {

	public static final String METHOD_NAME = "Delete configuration";
	public static final Class[] EXCEPTION_TYPES = { (DHWDeleteConfigurationMethod.dant_exception_class_ != null) ? DHWDeleteConfigurationMethod.dant_exception_class_ : (DHWDeleteConfigurationMethod.dant_exception_class_ = classForName("dino.ant.DAntException"))
	};
	public static final String[] EXCEPTION_DESCRIPTIONS = { "if the underlying method throws an exception" };
	public static final String DESCRIPTION = "Deletes a new configuration of the currently selected Collection";
	/**
	 * The description is read from the "HWDeleteConfigurationMethod.Description" property key; if
	 * that key is absent, the DESCRIPTION text is used.
	 */
	public static String description_ = DProperties.getString("HWDeleteConfigurationMethod.Description", "Deletes a new configuration of the currently selected Collection");

	static Class dant_exception_class_;
	static Class string_class_;

	/**
	 * There is a single String slot, which holds the configuration version as text. doInvoke reads
	 * it at index 0.
	 */
	public DHWDeleteConfigurationMethod(Class ant_class) {
		super(
			METHOD_NAME,
			new Class[] {
				(string_class_ != null) ? string_class_ : (string_class_ = classForName("java.lang.String"))
			},
			void.class,
			ant_class);

	}

	public String getDescription() {
		return description_;
	}

	public String[] getParameterDescriptions() {
		return new String[] {"String version - the version number, represented as string"};
	}

	public Object doInvoke(Object target, Object[] value) throws Exception {
		DHWTPAntPersistence dm = (DHWTPAntPersistence)target;
		dm.deleteConfiguration((String)value[0]);
		// deleteConfiguration produces no value, so null is always the invocation result.
		// Exceptions from the persistence call propagate to the caller.
		return(null);
	}

	public Class[] getExceptionTypes() {
		return EXCEPTION_TYPES;
	}
	public String[] getExceptionDescriptions() {
		return EXCEPTION_DESCRIPTIONS;
	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError for use inside the field
	 * initialisers.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
