/*
 * Exposes createNewConfiguration of DHWTPAntPersistence as an ant method named "Create new
 * configuration". It takes two String arguments, a version and a comment. The constructor declares
 * the signature with a void return type, and doInvoke casts and forwards the arguments in that
 * order, returning null.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWCreateNewConfigurationMethod extends DAntMethod implements Serializable {

	public static final String METHOD_NAME = "Create new configuration";
	public static final Class[] EXCEPTION_TYPES = { (DHWCreateNewConfigurationMethod.dant_exception_class_ != null) ? DHWCreateNewConfigurationMethod.dant_exception_class_ : (DHWCreateNewConfigurationMethod.dant_exception_class_ = classForName("dino.ant.DAntException"))
	};
	public static final String[] EXCEPTION_DESCRIPTIONS = { "if the underlying method throws an exception" };
	public static final String DESCRIPTION = "Creates a new configuration of the currently selected Collection";
	/**
	 * The description comes from the "HWCreateNewConfigurationMethod.Description" property key,
	 * with the DESCRIPTION text as the default.
	 */
	public static String description_ = DProperties.getString("HWCreateNewConfigurationMethod.Description", "Creates a new configuration of the currently selected Collection");

	static Class dant_exception_class_;
	static Class string_class_;

	public DHWCreateNewConfigurationMethod(Class ant_class) {
		// Both slots are String: slot 0 is the version number as text and slot 1 is the comment.
		// The string_class_ cache is filled on the first slot and reused for the second.
		super(
			METHOD_NAME,
			new Class[] {
				(string_class_ != null) ? string_class_ : (string_class_ = classForName("java.lang.String")),
				(string_class_ != null) ? string_class_ : (string_class_ = classForName("java.lang.String"))
			},
			void.class,
			ant_class);

	}

	public String getDescription() {
		return description_;
	}

	public String[] getParameterDescriptions() {
		// Both descriptions are returned as one element joined by newlines, and the text ends with
		// a trailing newline.
		return new String[] {"String version - the version number, represented as string" + "\n" + 
		 "String comment - the specified comment" + "\n"};
	}

	public Object doInvoke(Object target, Object[] value) throws Exception {
		DHWTPAntPersistence dm = (DHWTPAntPersistence)target;
		dm.createNewConfiguration((String)value[0], (String)value[1]);
		// The operation itself returns nothing, so the invocation result is always null.
		return(null);
	}

	public Class[] getExceptionTypes() {
		return EXCEPTION_TYPES;
	}
	public String[] getExceptionDescriptions() {
		return EXCEPTION_DESCRIPTIONS;
	}

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
