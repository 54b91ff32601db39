/*
 * Exposes getSourceAnchors of DHWTPAntPersistence as a parameterless DAntMethod that returns an
 * array of DAntPropertyTable, with its description and exception metadata kept in static fields.
 * The bundled main is a command-line check that mounts the server URL given as the only argument.
 * It fetches the method by the name and parameter list the constructor registers and invokes it
 * synchronously. It then prints every anchor, followed by each subset that DHWAnchorsFilter picks
 * out of the same result.
 */
package dino.mount.hwtp.method;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntMethod;
import dino.ant.DAntPropertyTable;
import dino.louse.DProperties;
import dino.mount.DUrl;
import dino.mount.hwtp.DHWAnchorsFilter;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWGetSourceAnchorsMethod extends DAntMethod implements Serializable {

    public static final String METHOD_NAME = "Get Source Anchors";
    /**
     * Filled while the class initializes; loadClass stores the exception class in the cache field
     * declared at the end of the class.
     */
    public static final Class[] EXCEPTION_TYPES = new Class[] { 
	(DHWGetSourceAnchorsMethod.cachedDAntExceptionClass != null ? DHWGetSourceAnchorsMethod.cachedDAntExceptionClass : (DHWGetSourceAnchorsMethod.cachedDAntExceptionClass = loadClass("dino.ant.DAntException")))
    };
    public static final String[] EXCEPTION_DESCRIPTIONS = new String[] { "if the underlying method throws an exception" }; 
    public static final String DESCRIPTION = "get all source anchors of the given type for the currently selected Document";
    /**
     * Evaluated a single time at class initialization, so getDescription keeps returning this
     * value even if the properties change later.
     */
    public static String description_ = DProperties.getString("HWGetSourceAnchorsMethod.Description", DHWGetSourceAnchorsMethod.DESCRIPTION);

    public DHWGetSourceAnchorsMethod(Class ownerClass) {
	// "[Ldino.ant.DAntPropertyTable;" is the JVM name of the DAntPropertyTable array class, the
	// type that main casts the invocation result to.
	super(DHWGetSourceAnchorsMethod.METHOD_NAME, new Class[] { }, (cachedDAntPropertyTableArrayClass != null ? cachedDAntPropertyTableArrayClass : (cachedDAntPropertyTableArrayClass = loadClass("[Ldino.ant.DAntPropertyTable;"))), ownerClass);
    }
    
    public String getDescription() {
	return description_;
    }

    public String[] getParameterDescriptions() {
	return new String[] { };
    }
  
    public Object doInvoke(Object target, Object[] _parameters) throws Exception {
   	// _parameters is never read. A target that is not a DHWTPAntPersistence fails the cast, and
   	// exceptions from getSourceAnchors reach the caller unchanged.
   	return ((DHWTPAntPersistence)target).getSourceAnchors();
    }

    public Class[] getExceptionTypes () {
	return DHWGetSourceAnchorsMethod.EXCEPTION_TYPES; 
    }
    public String[] getExceptionDescriptions () {
	return DHWGetSourceAnchorsMethod.EXCEPTION_DESCRIPTIONS; 
    }
    public static void main(String[] args) { 
	try {
	    // Any argument count other than one prints the usage line and exits with status 0.
	    if (args.length != 1) {
		System.err.println("ERROR: wrong number of args!"); 
		System.err.println("Syntax: java " + ((cachedSelfClass != null ? cachedSelfClass : (cachedSelfClass = loadClass("dino.mount.hwtp.method.DHWGetSourceAnchorsMethod")))).getName() + " server_url");
		System.exit(0);
	    }
	    // create and mount the local ant
	    DAnt ant = new DAnt(new DAddress("mounted_mount"));
	    ant.mount(new DUrl(args[0]));
	    // The name and the empty parameter-type array must match the constructor's registration
	    // for this lookup to find the method.
	    DAntMethod method = ant.getMethod(DHWGetSourceAnchorsMethod.METHOD_NAME, new Class[] { });
	    DAntPropertyTable[] result = (DAntPropertyTable[])ant.syncInvoke(method, new Object[] { });
	    // The sections are wrapped separately, so an UnsupportedOperationException in one is
	    // printed and the next section still runs.
	    try {
		System.err.println("All Anchors");
		for (int i=0; i < result.length; ++i)
		    System.err.println(result[i]);
	    } catch (dino.lang.UnsupportedOperationException e) {
		System.err.println(e);
	    }
	    try {
		System.err.println("Annotations");
		// Each filter receives the complete result rather than the output of the previous filter.
		DAntPropertyTable[] annotations = DHWAnchorsFilter.getAnnotations(result);
		for (int i=0; i < annotations.length; ++i)
		    System.err.println(annotations[i]);
	    } catch (dino.lang.UnsupportedOperationException e) {
		System.err.println(e);
	    }
	    try {
		System.err.println("Inline Images");
		DAntPropertyTable[] inlineImages = DHWAnchorsFilter.getInlineImages(result);
		for (int i=0; i < inlineImages.length; ++i)
		    System.err.println(inlineImages[i]);
	    } catch (dino.lang.UnsupportedOperationException e) {
		System.err.println(e);
	    }
	    try {
		System.err.println("Applets");
		DAntPropertyTable[] applets = DHWAnchorsFilter.getApplets(result);
		for (int i=0; i < applets.length; ++i)
		    System.err.println(applets[i]);
	    } catch (dino.lang.UnsupportedOperationException e) {
		System.err.println(e);
	    }
	    try {
		System.err.println("Background Images");
		DAntPropertyTable[] backgroundImages = DHWAnchorsFilter.getBackgroundImages(result);
		for (int i=0; i < backgroundImages.length; ++i)
		    System.err.println(backgroundImages[i]);
	    } catch (dino.lang.UnsupportedOperationException e) {
		System.err.println(e);
	    }
	    try {
		System.err.println("Intags");
		DAntPropertyTable[] intags = DHWAnchorsFilter.getIntags(result);
		for (int i=0; i < intags.length; ++i)
		    System.err.println(intags[i]);
	    } catch (dino.lang.UnsupportedOperationException e) {
		System.err.println(e);
	    }
	    try {
		System.err.println("References");
		DAntPropertyTable[] references = DHWAnchorsFilter.getReferences(result);
		for (int i=0; i < references.length; ++i)
		    System.err.println(references[i]);
	    } catch (dino.lang.UnsupportedOperationException e) {
		System.err.println(e);
	    }
	    try {
		System.err.println("Textures");
		DAntPropertyTable[] textures = DHWAnchorsFilter.getTextures(result);
		for (int i=0; i < textures.length; ++i)
		    System.err.println(textures[i]);
	    } catch (dino.lang.UnsupportedOperationException e) {
		System.err.println(e);
	    }
	    // Reached only if no exception escaped; otherwise the outer catch prints the stack trace
	    // and main returns without calling exit.
	    System.exit(0);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    /**
     * These must have no initializers, or an explicit null would overwrite the value that
     * EXCEPTION_TYPES stored during class initialization.
     */
    static Class cachedDAntExceptionClass; static Class cachedDAntPropertyTableArrayClass; static Class cachedSelfClass;
    static Class loadClass (String className) {
	try {
	    return Class.forName(className);
	}
	catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
