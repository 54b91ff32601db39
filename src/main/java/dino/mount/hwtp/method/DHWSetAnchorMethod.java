package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.ant.DAntPropertyTable;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

/**
 * Sets an anchor on the currently selected Document.
 */
public class DHWSetAnchorMethod extends DAntMethod implements Serializable{
	// lazily loaded class references
	static Class dantExceptionClass;
	/**
	 * Lazily loaded and shared across instances. The String cache serves both String parameters.
	 */
	static Class propertyTableClass;
	static Class stringClass;
	public static final String METHOD_NAME="Set Anchor";
	/**
	 * Evaluated at class initialization, while the cache is null, so the lookup always runs. A
	 * missing class fails initialization with NoClassDefFoundError.
	 */
	public static final Class[] EXCEPTION_TYPES= { dantExceptionClass != null ?
	dantExceptionClass : (dantExceptionClass=loadClass("dino.ant.DAntException")) };
	public static final String[] EXCEPTION_DESCRIPTIONS= { "if the underlying method throws an exception" };
	public static final String DESCRIPTION="set a anchor to the currently selected Document";
	/**
	 * Resolved once at class load, with DESCRIPTION's text as the fallback. The field is mutable.
	 */
	public static String description_=DProperties.getString("HWSetAnchorMethod.Description","set a anchor to the currently selected Document");
	/**
	 * Constructor.
	 * @param targetClass the class which declares this method.
	 */
	public DHWSetAnchorMethod(Class targetClass){
		// The order (property table, destination, hint) must match doInvoke's casts on args[0..2].
		// The second String entry reuses the class cached by the first, so only one lookup
		// happens.
		super(METHOD_NAME,
			  new Class[] {propertyTableClass != null ? propertyTableClass : (propertyTableClass=loadClass("dino.ant.DAntPropertyTable")),
			  			   stringClass != null ? stringClass : (stringClass=loadClass("java.lang.String")),
			  			   stringClass != null ? stringClass : (stringClass=loadClass("java.lang.String"))
			  			   },
			  void.class,
			  targetClass);
	}

	/**
	 * Returns the description of this method
	 * @return the description
	 */
	public String getDescription(){
		return description_;
	}
	
	/**
	 * Returns descriptions of the parameters.
	 * @return an array with descriptions of all parameters of this method.
	 */
	public String[] getParameterDescriptions(){
		// Three descriptions, one per parameter in declaration order. The destination may be null,
		// and the hint is optional.
		return new String[] {"DAntPropertyTable property_table - A table of properties, to be set as the anchor properties",
							 "String destination_identifier - the destination of the anchor, may be <null> for Destination Anchors, "+
							 										"if set, MUST be a 'Lormenix Global Object ID' !",
							 "String hint - Optional HW Hint"};
	}
	
	/**
	 * Calls the setHWAnchor() method at the DANT target.
	 * @param target the DANT whose method is called.
	 * @param args an array holding all arguments needed to call the setHWAnchor() method.
	 * @return null, this method has no return values
	 */
	public Object doInvoke(Object target, Object[] args) throws Exception {
		((DHWTPAntPersistence)target).setHWAnchor((DAntPropertyTable)args[0],(String)args[1],(String)args[2]);
		// The method is declared void, so the result is always null.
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
	 * Wraps the checked lookup failure in an Error, so it can be used inside field initializers
	 * and constructor arguments.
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
