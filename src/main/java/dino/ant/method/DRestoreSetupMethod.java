/*
 * Describes a reflective call to a public no-argument void method named setupRestore on an Ant
 * object. The constructor registers the name with an empty parameter list and a void return type.
 * doInvoke resolves setupRestore on the target's runtime class and invokes it. The exception
 * getters return static arrays that are built once through classForName.
 */
package dino.ant.method;

import dino.ant.DAntMethod;

import java.io.Serializable;

public class DRestoreSetupMethod
		extends DAntMethod
		implements Serializable {

	public static final String METHOD_NAME = "setupRestore";
	/**
	 * Every entry checks its cache field and loads the class on the first pass. The final
	 * DAntException entry covers a refused restore.
	 */
	public static final Class[] EXCEPTION_TYPES = {((DRestoreSetupMethod.noSuchMethodExceptionClass != null) ? DRestoreSetupMethod.noSuchMethodExceptionClass : (noSuchMethodExceptionClass = classForName("java.lang.NoSuchMethodException"))), ((DRestoreSetupMethod.securityExceptionClass != null) ? DRestoreSetupMethod.securityExceptionClass : (securityExceptionClass = classForName("java.lang.SecurityException"))), ((DRestoreSetupMethod.illegalAccessExceptionClass != null) ? DRestoreSetupMethod.illegalAccessExceptionClass : (illegalAccessExceptionClass = classForName("java.lang.IllegalAccessException"))), ((DRestoreSetupMethod.illegalArgumentExceptionClass != null) ? DRestoreSetupMethod.illegalArgumentExceptionClass : (illegalArgumentExceptionClass = classForName("java.lang.IllegalArgumentException"))), ((DRestoreSetupMethod.invocationTargetExceptionClass != null) ? DRestoreSetupMethod.invocationTargetExceptionClass : (invocationTargetExceptionClass = classForName("java.lang.reflect.InvocationTargetException"))), ((DRestoreSetupMethod.dantExceptionClass != null) ? DRestoreSetupMethod.dantExceptionClass : (dantExceptionClass = classForName("dino.ant.DAntException")))};
	public static final String[] EXCEPTION_DESCRIPTIONS = {"if a matching method is not found", "if access to the information is denied", "if the underlying method is inaccessible", "if the number of actual and formal parameters differ, or if an unwrapping conversion fails", "if the underlying method throws an exception", "if restore was forbidden"};
	static Class noSuchMethodExceptionClass;
	static Class securityExceptionClass;
	static Class illegalAccessExceptionClass;
	static Class illegalArgumentExceptionClass;
	static Class invocationTargetExceptionClass;
	static Class dantExceptionClass;

	public DRestoreSetupMethod(Class antClass){
		// With no parameter types the lookup matches only a zero-argument setupRestore, so a
		// caller passes null or an empty args array.
		super(METHOD_NAME, new Class[0], void.class, antClass);
	}

	public String getDescription(){
		return "restores the given tree to a fileso that has been stored with the store method";
	}

	public String[] getParameterDescriptions(){
		// The array is empty to match the empty parameter list given to the constructor.
		return new String[0];
	}

	public Object doInvoke(Object target, Object[] args)
		throws Exception{
		// Because the lookup uses getParamTypes(), it finds setupRestore() with no arguments. As
		// the method returns void, a successful call yields null.
		return target.getClass().getMethod(getName(), getParamTypes()).invoke(target, args);
	}

	public Class[] getExceptionTypes(){
		return EXCEPTION_TYPES;
	}

	public String[] getExceptionDescriptions(){
		return EXCEPTION_DESCRIPTIONS;
	}

	/**
	 * Rethrows a missing class as NoClassDefFoundError, because a field initializer cannot throw
	 * the checked ClassNotFoundException.
	 */
	static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch (ClassNotFoundException ex){
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
