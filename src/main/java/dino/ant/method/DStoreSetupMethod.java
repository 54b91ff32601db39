/*
 * Describes a reflective call to a public no-argument void method named setupStore on an Ant
 * object, the counterpart of DRestoreSetupMethod. The constructor passes the name, an empty
 * parameter list, void and the Ant class to DAntMethod. doInvoke finds setupStore on the target's
 * runtime class and calls it. The exception type and description arrays are static and are filled
 * once when the class initializes.
 */
package dino.ant.method;

import dino.ant.DAntMethod;

import java.io.Serializable;

public class DStoreSetupMethod
		extends DAntMethod
		implements Serializable {

	public static final String METHOD_NAME = "setupStore";
	/**
	 * On first evaluation each element loads its class through classForName and caches it.
	 * DAntException comes last and covers a refused store.
	 */
	public static final Class[] EXCEPTION_TYPES = {((DStoreSetupMethod.noSuchMethodExceptionClass != null) ? DStoreSetupMethod.noSuchMethodExceptionClass : (noSuchMethodExceptionClass = classForName("java.lang.NoSuchMethodException"))), ((DStoreSetupMethod.securityExceptionClass != null) ? DStoreSetupMethod.securityExceptionClass : (securityExceptionClass = classForName("java.lang.SecurityException"))), ((DStoreSetupMethod.illegalAccessExceptionClass != null) ? DStoreSetupMethod.illegalAccessExceptionClass : (illegalAccessExceptionClass = classForName("java.lang.IllegalAccessException"))), ((DStoreSetupMethod.illegalArgumentExceptionClass != null) ? DStoreSetupMethod.illegalArgumentExceptionClass : (illegalArgumentExceptionClass = classForName("java.lang.IllegalArgumentException"))), ((DStoreSetupMethod.invocationTargetExceptionClass != null) ? DStoreSetupMethod.invocationTargetExceptionClass : (invocationTargetExceptionClass = classForName("java.lang.reflect.InvocationTargetException"))), ((DStoreSetupMethod.dantExceptionClass != null) ? DStoreSetupMethod.dantExceptionClass : (dantExceptionClass = classForName("dino.ant.DAntException")))};
	public static final String[] EXCEPTION_DESCRIPTIONS = {"if a matching method is not found", "if access to the information is denied", "if the underlying method is inaccessible", "if the number of actual and formal parameters differ, or if an unwrapping conversion fails", "if the underlying method throws an exception", "if store was forbidden"};
	static Class noSuchMethodExceptionClass;
	static Class securityExceptionClass;
	static Class illegalAccessExceptionClass;
	static Class illegalArgumentExceptionClass;
	static Class invocationTargetExceptionClass;
	static Class dantExceptionClass;

	public DStoreSetupMethod(Class antClass){
		// Registering an empty parameter list means doInvoke only matches setupStore() when called
		// with null or an empty args array.
		super(METHOD_NAME, new Class[0], void.class, antClass);
	}

	public String getDescription(){
		return "stores the given tree to a fileso that it can be restored with the restore method";
	}

	public String[] getParameterDescriptions(){
		// The array is empty because the method takes no parameters.
		return new String[0];
	}

	public Object doInvoke(Object target, Object[] args)
		throws Exception{
		// Method.invoke returns null for this void method. A non-empty args array fails with
		// IllegalArgumentException.
		return target.getClass().getMethod(getName(), getParamTypes()).invoke(target, args);
	}

	public Class[] getExceptionTypes(){
		return EXCEPTION_TYPES;
	}

	public String[] getExceptionDescriptions(){
		return EXCEPTION_DESCRIPTIONS;
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the class loading done
	 * in the field initializers compiles without a try block.
	 */
	static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch (ClassNotFoundException ex){
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
