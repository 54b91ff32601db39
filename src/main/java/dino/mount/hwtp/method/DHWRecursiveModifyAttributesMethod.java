package dino.mount.hwtp.method;

import dino.ant.DAntCallback;
import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

/**
 * Modifies the attributes recursively.
 * Allows to add, remove and change attributes.
 */
public class DHWRecursiveModifyAttributesMethod extends DAntMethod implements Serializable {
	// lazily loaded class references
	static Class dantExceptionClass;
	/**
	 * Static class fields start as null, so each check in this file loads its class on first use
	 * and caches it for later constructor calls.
	 */
	static Class modifyEntryArrayClass;
	static Class dantCallbackClass;
	public static final String METHOD_NAME="Modify attributes";
	/**
	 * This runs during class initialization, before any cache is filled, so the lookup always
	 * happens here. If the class is missing, NoClassDefFoundError is thrown and this method class
	 * cannot be initialized.
	 */
	public static final Class[] EXCEPTION_TYPES= { dantExceptionClass != null ?
	dantExceptionClass : (dantExceptionClass=loadClass("dino.ant.DAntException")) };
	public static final String[] EXCEPTION_DESCRIPTIONS= { "if the underlying method throws an exception" };
	public static final String DESCRIPTION="Add, remove or change attributes of the currently selected Collection";
	/**
	 * The text is resolved once, at class initialization, with DESCRIPTION's wording as the
	 * fallback. The field is not final, so it can be replaced at runtime.
	 */
	public static String description_=DProperties.getString("RecursiveModifyAttributesMethod.Description","Add, remove or change attributes of the currently selected Collection");
	/**
	 * Constructor.
	 * @param targetClass the class which declares this method.
	 */
	public DHWRecursiveModifyAttributesMethod(Class targetClass) {
		// The parameter order here must match the casts in doInvoke: the entry array first, then
		// the callback. The return type is void, which is why doInvoke returns null.
		super(METHOD_NAME,
			  new Class[] { modifyEntryArrayClass!=null ? modifyEntryArrayClass:(modifyEntryArrayClass=loadClass("[Ldino.mount.hwtp.method.DHWModifyEntry;")),
							dantCallbackClass!=null ?  dantCallbackClass : (dantCallbackClass=loadClass("dino.ant.DAntCallback"))
							},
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
		// One entry per declared parameter, in the same order as the constructor's type array.
		return new String[] {"DHWModifyEntry[] - an array containing all entries, to add, romove and change",
							 "DAntCallback - the callback, used for visualsation, may be <null>"};
	}
	
	/**
	 * Calls the recursiveModifyAttributes() method at the DANT target.
	 * @param target the DANT whose method is called.
	 * @param args an array holding all arguments needed to call the recursiveModifyAttributes() method.
	 * @return null, this method has no return values
	 */
	public Object doInvoke(Object target, Object[] args) throws Exception {
		((DHWTPAntPersistence)target).recursiveModifyAttributes((DHWModifyEntry[])args[0],(DAntCallback)args[1]);
		// Void methods report their result as null.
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
	 * Turns a missing class into an Error, so callers of this helper need no checked-exception
	 * handling.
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
