/*
 * Describes a reflective call to a public method named identify on an Ant object, which takes two
 * String arguments (name and password) and returns void. The constructor hands this signature and
 * the Ant class to DAntMethod. doInvoke looks the method up on the target's runtime class and
 * calls it. Lazily filled static Class fields back both the parameter types and the
 * EXCEPTION_TYPES array.
 */
package dino.ant.method;

import dino.ant.DAntMethod;

import java.io.Serializable;

public class DIdentifyMethod
		extends DAntMethod
		implements Serializable {

	public static final String METHOD_NAME = "identify";
	/**
	 * On first use each entry loads its class through classForName and caches it in the matching
	 * static field. The last entry, DAntException, covers a failed identification.
	 */
	public static final Class[] EXCEPTION_TYPES = {((DIdentifyMethod.noSuchMethodExceptionClass != null) ? DIdentifyMethod.noSuchMethodExceptionClass : (noSuchMethodExceptionClass = classForName("java.lang.NoSuchMethodException"))), ((DIdentifyMethod.securityExceptionClass != null) ? DIdentifyMethod.securityExceptionClass : (securityExceptionClass = classForName("java.lang.SecurityException"))), ((DIdentifyMethod.illegalAccessExceptionClass != null) ? DIdentifyMethod.illegalAccessExceptionClass : (illegalAccessExceptionClass = classForName("java.lang.IllegalAccessException"))), ((DIdentifyMethod.illegalArgumentExceptionClass != null) ? DIdentifyMethod.illegalArgumentExceptionClass : (illegalArgumentExceptionClass = classForName("java.lang.IllegalArgumentException"))), ((DIdentifyMethod.invocationTargetExceptionClass != null) ? DIdentifyMethod.invocationTargetExceptionClass : (invocationTargetExceptionClass = classForName("java.lang.reflect.InvocationTargetException"))), ((DIdentifyMethod.dantExceptionClass != null) ? DIdentifyMethod.dantExceptionClass : (dantExceptionClass = classForName("dino.ant.DAntException")))};
	public static final String[] EXCEPTION_DESCRIPTIONS = {"if a matching method is not found", "if access to the information is denied", "if the underlying method is inaccessible", "if the number of actual and formal parameters differ, or if an unwrapping conversion fails", "if the underlying method throws an exception", "if identification could not be performed, (wrong username or password)"};
	static Class noSuchMethodExceptionClass;
	static Class securityExceptionClass;
	static Class illegalAccessExceptionClass;
	static Class illegalArgumentExceptionClass;
	static Class invocationTargetExceptionClass;
	static Class dantExceptionClass;
	/**
	 * Holds the String class shared by both parameter slots.
	 */
	static Class stringClass;

	public DIdentifyMethod(Class antClass){
		// The first ternary loads String and stores it, so the second one finds the field already
		// set and reuses it. Because the lookup asks for (String, String), a call needs an args
		// array of length two, for example {"name", "passwd"}; any other length makes invoke throw
		// IllegalArgumentException.
		super(METHOD_NAME, new Class[]{(stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))}, void.class, antClass);
	}

	public String getDescription(){
		return "identifies the user with the given name and password";
	}

	/**
	 * Gives one description for each of the two String parameters, in the same order as the
	 * constructor's parameter types.
	 */
	public String[] getParameterDescriptions(){
		return new String[]{"String name - the username for identification", "String passwd - the password"};
	}

	public Object doInvoke(Object target, Object[] args)
		throws Exception{
		// identify is declared void, so Method.invoke returns null here when the call succeeds. A
		// null target throws NullPointerException.
		return target.getClass().getMethod(getName(), getParamTypes()).invoke(target, args);
	}

	public Class[] getExceptionTypes(){
		return EXCEPTION_TYPES;
	}

	public String[] getExceptionDescriptions(){
		return EXCEPTION_DESCRIPTIONS;
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError so the static initializers and the
	 * constructor do not have to handle a checked exception.
	 */
	static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch (ClassNotFoundException ex){
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
