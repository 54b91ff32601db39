/*
 * Exposes callDCMethod of DHWTPAntPersistence as an ant method named "Call a DC Method". The
 * signature is (HWDCAPIMethod, String, Boolean) with a declared DAnt return type. The constructor
 * registers that signature, and doInvoke casts the three arguments in the same order and returns
 * whatever callDCMethod returns. Class objects are loaded lazily by name through classForName and
 * cached in static fields.
 */
package dino.mount.hwtp.method;

import com.lormenix.hwdcapi.HWDCAPIMethod;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWDCCallMethod extends DAntMethod implements Serializable {

	public static final String METHOD_NAME = "Call a DC Method";
	public static final Class[] EXCEPTION_TYPES = { (DHWDCCallMethod.dant_exception_class_ != null) ? DHWDCCallMethod.dant_exception_class_ : (DHWDCCallMethod.dant_exception_class_ = classForName("dino.ant.DAntException"))
	};
	public static final String[] EXCEPTION_DESCRIPTIONS = { "if the underlying method throws an exception" };
	public static final String DESCRIPTION = "Call a DC Method";
	/**
	 * The description is read from the "HWDCCallMethod.Description" property key.
	 */
	public static String description_ = DProperties.getString("HWDCCallMethod.Description", DESCRIPTION);

	static Class dant_exception_class_;
	static Class dcapi_method_class_;
	static Class string_class_;
	static Class boolean_class_;
	static Class dant_class_;

	public DHWDCCallMethod(Class ant_class) {
		// The HWDCAPIMethod class is loaded by name, so if that library is absent from the
		// classpath, construction fails with NoClassDefFoundError.
		super(METHOD_NAME,
				new Class[] {
					(dcapi_method_class_ != null) ? dcapi_method_class_ : (dcapi_method_class_ = classForName("com.lormenix.hwdcapi.HWDCAPIMethod")),
					(string_class_ != null) ? string_class_ : (string_class_ = classForName("java.lang.String")),
					(boolean_class_ != null) ? boolean_class_ : (boolean_class_ = classForName("java.lang.Boolean"))
				},
				(dant_class_ != null) ? dant_class_ : (dant_class_ = classForName("dino.ant.DAnt")),
				ant_class);

	}

	public String getDescription() {
		return description_;
	}

	public String[] getParameterDescriptions() {
        return new String[] { "No parameters" };
    }

	public Object doInvoke(Object target, Object[] value) throws Exception {
		DHWTPAntPersistence dm = (DHWTPAntPersistence)target;
        // Slot 0 is the HWDCAPIMethod to call, slot 1 is a String and slot 2 is a Boolean. A
        // mismatched argument type raises ClassCastException.
        return dm.callDCMethod((HWDCAPIMethod)value[0], (String)value[1], (Boolean)value[2]);
	}

	public Class[] getExceptionTypes() {
		return EXCEPTION_TYPES;
	}
	public String[] getExceptionDescriptions() {
		return EXCEPTION_DESCRIPTIONS;
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so that the constructor's argument
	 * expressions can call it directly.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
