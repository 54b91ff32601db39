/*
 * Exposes the persistence operation checkOut as an ant method named "CheckOut", with arguments
 * (String version, Integer mode, DAntCallback) and a declared return type of DAnt. The constructor
 * registers that signature with DAntMethod, and doInvoke casts the target and arguments in the
 * same order. Class objects are cached lazily in static fields through classForName.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntCallback;
import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWCheckOutMethod extends DAntMethod implements Serializable {

	public static final String METHOD_NAME = "CheckOut";
	public static final Class[] EXCEPTION_TYPES = { (DHWCheckOutMethod.dant_exception_class_ != null) ? DHWCheckOutMethod.dant_exception_class_ : (DHWCheckOutMethod.dant_exception_class_ = classForName("dino.ant.DAntException"))
	};
	public static final String[] EXCEPTION_DESCRIPTIONS = { "if the underlying method throws an exception" };
	public static final String DESCRIPTION = "checkout the currently selected Document, or all children in case of a Collection";
	/**
	 * The description is taken from the "HWCheckOutMethod.Description" property key, with the
	 * DESCRIPTION text as the fallback.
	 */
	public static String description_ = DProperties.getString("HWCheckOutMethod.Description", "checkout the currently selected Document, or all children in case of a Collection");

	/**
	 * These are the mode values meant for the Integer argument: NORMAL (0) checks out one item,
	 * and RECURSIVE (1) also checks out the children of a collection.
	 */
	public static final int NORMAL = 0;
	public static final int RECURSIVE = 1;
	
	static Class dant_exception_class_;
	static Class string_class_;
	static Class integer_class_;
	static Class callback_class_;
	static Class dant_class_;

	public DHWCheckOutMethod(Class ant_class) {
		// Slot 0 is the version string, slot 1 is the mode and slot 2 is the callback. doInvoke
		// reads value[0..2] in this order.
		super(
			METHOD_NAME,
			new Class[] {
				(string_class_ != null) ? string_class_ : (string_class_ = classForName("java.lang.String")),
				(integer_class_ != null) ? integer_class_ : (integer_class_ = classForName("java.lang.Integer")),
				(callback_class_ != null) ? callback_class_ : (callback_class_ = classForName("dino.ant.DAntCallback"))
			},
			(dant_class_ != null) ? dant_class_ : (dant_class_ = classForName("dino.ant.DAnt")),
			ant_class);

	}

	public String getDescription() {
		return description_;
	}

	public String[] getParameterDescriptions() {
		// Returns a single array element in which the three descriptions are separated by
		// newlines.
		return new String[] {
			"String version - the version to check out" + "\n" + 
			"Integer mode - the mode, NORMAL or RECURSIVE" + "\n" +
			"DAntCallback the callback used for user interaction, may be null" };
	}

	public Object doInvoke(Object target, Object[] value) throws Exception {
		DHWTPAntPersistence dm = (DHWTPAntPersistence)target;
		// The result of checkOut is passed back as the invocation result.
		return dm.checkOut((String)value[0], (Integer)value[1], (DAntCallback)value[2]);
    }
 
	public Class[] getExceptionTypes() {
		return EXCEPTION_TYPES;
	}
	public String[] getExceptionDescriptions() {
		return EXCEPTION_DESCRIPTIONS;
	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError so that the field initialisers
	 * need no exception handling.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
