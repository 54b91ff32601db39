/*
 * Exposes the persistence operation checkIn as an invocable ant method named "CheckIn". The
 * constructor passes the argument signature (Integer, String, Integer, DAntCallback) and a void
 * return type to DAntMethod. doInvoke casts the target to DHWTPAntPersistence and unpacks the
 * argument array in that same order. The Class objects are resolved lazily through classForName
 * and cached in static fields.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntCallback;
import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWCheckInMethod extends DAntMethod implements Serializable {

	public static final String METHOD_NAME = "CheckIn";
	/**
	 * At class initialisation dant_exception_class_ is still null, so the ternary calls
	 * classForName once and stores the result in the field.
	 */
	public static final Class[] EXCEPTION_TYPES = { (DHWCheckInMethod.dant_exception_class_ != null) ? DHWCheckInMethod.dant_exception_class_ : (DHWCheckInMethod.dant_exception_class_ = classForName("dino.ant.DAntException"))
	};
	public static final String[] EXCEPTION_DESCRIPTIONS = { "if the underlying method throws an exception" };
	public static final String DESCRIPTION = "checkin the currently selected Document, or all children in case of a Collection";
	/**
	 * Looked up once, when the class loads, under the "HWCheckInMethod.Description" property key;
	 * if the key has no value, the text equal to DESCRIPTION is used.
	 */
	public static String description_ = DProperties.getString("HWCheckInMethod.Description", "checkin the currently selected Document, or all children in case of a Collection");

	static Class dant_exception_class_;
	static Class integer_class_;
	static Class string_class_;
	static Class callback_class_;

	public DHWCheckInMethod(Class ant_class) {
		// The order of these classes is the contract that doInvoke relies on. integer_class_ is
		// reused for the first and third slots, so it is loaded only once.
		super(
			METHOD_NAME,
			new Class[] {
				(integer_class_ != null) ? integer_class_ : (integer_class_ = classForName("java.lang.Integer")),
				(string_class_ != null) ? string_class_ : (string_class_ = classForName("java.lang.String")),
				(integer_class_ != null) ? integer_class_ : (integer_class_ = classForName("java.lang.Integer")),
				(callback_class_ != null) ? callback_class_ : (callback_class_ = classForName("dino.ant.DAntCallback"))
			},
			void.class,
			ant_class);

	}

	public String getDescription() {
		return description_;
	}

	public String[] getParameterDescriptions() {
		return new String[] {
			"Integer version - 0 in case of increase minor version, 1 in case of increase major version",
			"String comment - the specified comment",
			"Integer mode - the mode, HWAPICheckInIn.NORMAL, HWAPICheckInIn.RECURSIVE or HWAPICheckInIn.FORCE_VERSION_CONTROL",
			"DAntCallback the callback used for user interaction, may be null" };
	}

	public Object doInvoke(Object target, Object[] value) throws Exception {
		DHWTPAntPersistence dm = (DHWTPAntPersistence)target;
		// The indices map as follows: 0 is the version flag (0 for minor, 1 for major), 1 is the
		// comment, 2 is the mode and 3 is the callback, which may be null. Wrong runtime types
		// raise ClassCastException here.
		return dm.checkIn((Integer)value[0], (String)value[1], (Integer)value[2], (DAntCallback)value[3]);
    }
 
	public Class[] getExceptionTypes() {
		return EXCEPTION_TYPES;
	}
	public String[] getExceptionDescriptions() {
		return EXCEPTION_DESCRIPTIONS;
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so that the static initialisers and
	 * the constructor argument expressions can call it without try blocks.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
