/*
 * Describes a reflective call to a public no-argument method named getURL, whose declared return
 * type is java.net.URL, on an Ant object. The constructor hands the name, an empty parameter list,
 * the URL class and the Ant class to DAntMethod. The description getters give fixed text, and the
 * exception getters return the shared static arrays. doInvoke resolves the method on the target's
 * runtime class and calls it.
 */
package dino.ant.method;

import dino.ant.DAntMethod;

import java.io.Serializable;

public class DGetURLMethod
		extends DAntMethod
		implements Serializable {

	public static final String METHOD_NAME = "getURL";
	/**
	 * Each element reads its cached static Class field and, if that is still null, loads the class
	 * through classForName and stores it. The six entries cover a malformed URL plus the five
	 * exceptions that getMethod and invoke can raise in doInvoke.
	 */
	public static final Class[] EXCEPTION_TYPES = {((DGetURLMethod.malformedURLExceptionClass != null) ? DGetURLMethod.malformedURLExceptionClass : (malformedURLExceptionClass = classForName("java.net.MalformedURLException"))), ((DGetURLMethod.noSuchMethodExceptionClass != null) ? DGetURLMethod.noSuchMethodExceptionClass : (noSuchMethodExceptionClass = classForName("java.lang.NoSuchMethodException"))), ((DGetURLMethod.securityExceptionClass != null) ? DGetURLMethod.securityExceptionClass : (securityExceptionClass = classForName("java.lang.SecurityException"))), ((DGetURLMethod.illegalAccessExceptionClass != null) ? DGetURLMethod.illegalAccessExceptionClass : (illegalAccessExceptionClass = classForName("java.lang.IllegalAccessException"))), ((DGetURLMethod.illegalArgumentExceptionClass != null) ? DGetURLMethod.illegalArgumentExceptionClass : (illegalArgumentExceptionClass = classForName("java.lang.IllegalArgumentException"))), ((DGetURLMethod.invocationTargetExceptionClass != null) ? DGetURLMethod.invocationTargetExceptionClass : (invocationTargetExceptionClass = classForName("java.lang.reflect.InvocationTargetException")))};
	public static final String[] EXCEPTION_DESCRIPTIONS = {"if the correcponding Ant is not addressable as URL", "if a matching method is not found", "if access to the information is denied", "if the underlying method is inaccessible", "if the number of actual and formal parameters differ, or if an unwrapping conversion fails", "if the underlying method throws an exception", "if the specified object is null"};
	/**
	 * These cache fields start as null and are filled while the EXCEPTION_TYPES initializer runs.
	 */
	static Class malformedURLExceptionClass;
	static Class noSuchMethodExceptionClass;
	static Class securityExceptionClass;
	static Class illegalAccessExceptionClass;
	static Class illegalArgumentExceptionClass;
	static Class invocationTargetExceptionClass;
	/**
	 * The first constructor call fills this field, and later instances reuse it.
	 */
	static Class urlClass;

	public DGetURLMethod(Class antClass){
		// The return type is java.net.URL and there are no parameter types, so getURL must take no
		// arguments.
		super(METHOD_NAME, new Class[0], (urlClass != null) ? urlClass : (urlClass = classForName("java.net.URL")), antClass);
	}

	public String getDescription(){
		return "returns a URL pointing to the document represented by this Ant";
	}

	public String getReturnDescription(){
		return "URL - the URL pointing to the document represented by this Ant";
	}

	/**
	 * Looks up the public method named by getName() with getParamTypes() on the runtime class of
	 * target, then calls it with args. A null target throws NullPointerException before the
	 * lookup. An exception thrown by the called method arrives wrapped in
	 * InvocationTargetException.
	 */
	public Object doInvoke(Object target, Object[] args)
		throws Exception{
		return target.getClass().getMethod(getName(), getParamTypes()).invoke(target, args);
	}

	public Class[] getExceptionTypes(){
		return EXCEPTION_TYPES;
	}

	public String[] getExceptionDescriptions(){
		return EXCEPTION_DESCRIPTIONS;
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the static field
	 * initializers can call this method without a try block.
	 */
	static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch (ClassNotFoundException ex){
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
