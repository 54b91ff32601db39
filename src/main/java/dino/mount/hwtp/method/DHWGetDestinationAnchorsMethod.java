/*
 * Wraps the persistence layer's destination-anchor lookup as a parameterless method that a DAnt
 * can find by METHOD_NAME and invoke on its target, returning an array of DAntPropertyTable. The
 * description, the exception types and their texts are kept in static fields that are filled when
 * the class initializes. A main method runs the whole path from the command line. It mounts a
 * server URL, looks the method up by the same name and empty parameter list the constructor
 * registers, and invokes it synchronously. It then prints the result, followed by each category
 * that DHWAnchorsFilter extracts from it.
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

public class DHWGetDestinationAnchorsMethod extends DAntMethod implements Serializable {

    public static final String METHOD_NAME = "Get Destination Anchors";
    /**
     * Built during class initialization through loadClass, which stores the class in
     * cachedDAntExceptionClass; that field is declared further down but keeps the stored value
     * because it has no initializer of its own.
     */
    public static final Class[] EXCEPTION_TYPES = new Class[] { 
	(DHWGetDestinationAnchorsMethod.cachedDAntExceptionClass != null ? DHWGetDestinationAnchorsMethod.cachedDAntExceptionClass : (DHWGetDestinationAnchorsMethod.cachedDAntExceptionClass = loadClass("dino.ant.DAntException")))
    };
    public static final String[] EXCEPTION_DESCRIPTIONS = new String[] { "if the underlying method throws an exception" }; 
    public static final String DESCRIPTION = "get all destination anchors of the given type for the currently selected Document";
    /**
     * Read only once, at class initialization, so getDescription does not see later changes to the
     * properties.
     */
    public static String description_ = DProperties.getString("HWGetDestinationAnchorsMethod.Description", DHWGetDestinationAnchorsMethod.DESCRIPTION);

    public DHWGetDestinationAnchorsMethod(Class ownerClass) {
	// The array class is loaded by its JVM binary name; it is the same type that main casts the
	// syncInvoke result to, so the two must agree.
	super(DHWGetDestinationAnchorsMethod.METHOD_NAME, new Class[] { }, (cachedDAntPropertyTableArrayClass != null ? cachedDAntPropertyTableArrayClass : (cachedDAntPropertyTableArrayClass = loadClass("[Ldino.ant.DAntPropertyTable;"))), ownerClass);
    }
    
    public String getDescription() {
	return description_;
    }

    public String[] getParameterDescriptions() {
	return new String[] { };
    }
  
    /**
     * The parameters are ignored. The target must be a DHWTPAntPersistence or the cast throws
     * ClassCastException, and any exception from getDestinationAnchors propagates to the caller.
     */
    public Object doInvoke(Object target, Object[] _parameters) throws Exception {
   	return ((DHWTPAntPersistence)target).getDestinationAnchors();
    }

    public Class[] getExceptionTypes () {
	return DHWGetDestinationAnchorsMethod.EXCEPTION_TYPES; 
    }
    public String[] getExceptionDescriptions () {
	return DHWGetDestinationAnchorsMethod.EXCEPTION_DESCRIPTIONS; 
    }
    public static void main(String[] args) { 
	try {
	    // Exactly one argument, the server URL, is accepted; any other count prints the usage line
	    // and exits with status 0.
	    if (args.length != 1) {
		System.err.println("ERROR: wrong number of args!"); 
		System.err.println("Syntax: java " + ((cachedSelfClass != null ? cachedSelfClass : (cachedSelfClass = loadClass("dino.mount.hwtp.method.DHWGetDestinationAnchorsMethod")))).getName() + " server_url");
		System.exit(0);
	    }
	    // create and mount the local ant
	    DAnt ant = new DAnt(new DAddress("mounted_mount"));
	    ant.mount(new DUrl(args[0]));
	    // This lookup uses the same name and empty parameter-type array that the constructor
	    // registers, so the two must change together.
	    DAntMethod method = ant.getMethod(DHWGetDestinationAnchorsMethod.METHOD_NAME, new Class[] { });
	    // The cast relies on the DAntPropertyTable[] return type declared in the constructor.
	    DAntPropertyTable[] result = (DAntPropertyTable[])ant.syncInvoke(method, new Object[] { });
	    // Each section sits in its own try, so an UnsupportedOperationException from one listing
	    // or filter is printed and the remaining sections still run.
	    try {
		System.err.println("All Anchors");
		for (int i=0; i < result.length; ++i)
		    System.err.println(result[i]);
	    } catch (dino.lang.UnsupportedOperationException e) {
		System.err.println(e);
	    }
	    try {
		System.err.println("Annotations");
		// Every filter is applied to the full result, not to the output of the previous filter.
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
	    // Runs only after all sections have printed; if an exception reaches the outer catch, the
	    // stack trace is printed and main returns without this explicit exit.
	    System.exit(0);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    /**
     * These caches must stay without initializers, because an explicit null would run after
     * EXCEPTION_TYPES has filled cachedDAntExceptionClass and would clear it again.
     */
    static Class cachedDAntExceptionClass; static Class cachedDAntPropertyTableArrayClass; static Class cachedSelfClass;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so it can be
     * called from static field initializers and from the constructor's super call without handling
     * checked exceptions.
     */
    static Class loadClass (String className) {
	try {
	    return Class.forName(className);
	}
	catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
