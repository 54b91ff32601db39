/*
 * Maps value classes to handler classes and builds a new handler instance on each lookup. On first
 * use, initialize fills a shared static Hashtable with the default handlers, which load finds
 * along the package search path. registerHandler adds or removes entries. findHandler tries the
 * registry first, then falls back to class names built from the search path and the type's name.
 */
package dino.handler;

import java.util.Hashtable;

public class DHandlerManager
{
  /*
   * Search this hierarchy of packages to find the types.
   */
  private static String search_path_[] = { "dino.handler" };

  /**
   * Null until initialize runs. Keys are value classes and values are handler classes, not
   * instances.
   */
  private static Hashtable  registry_;

  /**
   * Cached value classes, resolved once inside initialize.
   */
  static Class integerClass;
  static Class booleanClass;
  static Class floatClass;
  static Class stringClass;
  static Class hwapiContentClass;
  static Class hwapiLanguageStringClass;
  static Class hwdcapiPointerClass;

  /**
   * Register a Handler of the given class.
   */
  public static void registerHandler(Class type, Class handler)
  {
    SecurityManager sm = System.getSecurityManager();
    if (sm != null)
    {
      sm.checkPropertiesAccess();
    }

    // The registry must exist before use. A null handler removes the mapping, because Hashtable
    // rejects null values.
    initialize();

    if (handler == null)
    {
      registry_.remove(type);
      return;
    }

    registry_.put(type, handler);
  }

  /**
   * Find a handler for a type.
   * Returns <null> if no handler could be found.
   */
  public static synchronized DHandler findHandler(Class type)
  {
    initialize();

    // Search through the registry of objects
    Class handlerClass = (Class)registry_.get(type);

    DHandler handlerInstance;

    if (handlerClass != null)
    {
      try
      {
        // A fresh instance per call, so callers never share handler state. If instantiation fails,
        // it is reported and the name-based search still runs.
        handlerInstance = (DHandler)handlerClass.newInstance();
        return handlerInstance;
      } catch (Exception ex)
      {
        System.err.println("Couldn't instantiate type handler \"" +
                handlerClass.getName() + "\" : " + ex);
      }
    }

    String name = type.getName();

    // Check for a custom Handler
    if (search_path_.length > 0)
    {
      // Only the first path entry is used here, with the fully qualified type name. For example,
      // java.lang.Integer gives dino.handler.java.lang.IntegerHandler.
      String path = search_path_[0] + "." + name + "Handler";
      try
      {
        handlerClass = Class.forName(path);
        handlerInstance = (DHandler)handlerClass.newInstance();
        return handlerInstance;
      }
      catch (Exception ex) { }
    }

    // Search using the simple class name
    name = type.getName();
    // For example, java.lang.Integer becomes Integer, which is tried as
    // dino.handler.IntegerHandler. Any failure, including a missing class or a failed cast, moves
    // on to the next entry.
    int lastSep = name.lastIndexOf('.');

    if (lastSep >= 0)
    {
      name = name.substring(lastSep+1);
    }

    for (int i = 0; i < search_path_.length; i++)
    {
      String path = search_path_[i] + "." + name + "Handler";
      try
      {
        handlerClass = Class.forName(path);
        handlerInstance = (DHandler)handlerClass.newInstance();
        return handlerInstance;
      }
      catch (Exception ex) { }
    }

    return null;
  }

  /**
   * Report the current value search path for handler classes.
   */
  public static synchronized String[] getHandlerSearchPath()
  {
    // Returns a copy, so callers cannot alter the stored path.
    String path[] = new String[search_path_.length];
    for (int i = 0; i < search_path_.length; i++)
    {
      path[i] = search_path_[i];
    }
    return path;
  }

  /**
   * Change the value search path for handler classes.
   */
  public static synchronized void setHandlerSearchPath(String search_path[])
  {
    SecurityManager sm = System.getSecurityManager();
    if (sm != null)
    {
      sm.checkPropertiesAccess();
    }
    // A null path becomes an empty array, which makes both name-based searches in findHandler
    // skip.
    if (search_path == null)
    {
      search_path = new String[0];
    }
    DHandlerManager.search_path_ = search_path;
  }


  // Private methods

  private static synchronized void load(Class type, String handler)
  {
    // handler is relative to each path entry, and the first entry that resolves wins. fullName
    // starts as handler, so the error message still names something when the path is empty.
    String fullName = handler;
    // Search the handler class along the search path
    Class c = null;

    for (int i = 0; i < search_path_.length; i++)
    {
      try
      {
        fullName = search_path_[i] + "." + handler;
        c = Class.forName(fullName);
        registry_.put(type, c);
        return;
      }
      catch (Exception ex) { }
    }
    System.err.println("Could not load Handler '" + fullName + "'");
  }

  private static synchronized void initialize()
  {
    if (registry_ != null)
    {
      return;
    }
    // Assigned before the loads, because load puts into it.
    registry_ = new Hashtable();

    // Load in all of the default Handler.
    load(integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer")), "java.lang.IntegerHandler");
    load(booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean")), "java.lang.BooleanHandler");
    load(floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float")), "java.lang.FloatHandler");
    load(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), "java.lang.StringHandler");
    load(hwapiContentClass != null ? hwapiContentClass : (hwapiContentClass = classForName("com.lormenix.hwapi.HWAPIContent")), "com.lormenix.hwapi.HWAPIContentHandler");
    load(hwapiLanguageStringClass != null ? hwapiLanguageStringClass : (hwapiLanguageStringClass = classForName("com.lormenix.hwapi.HWAPILanguageString")), "com.lormenix.hwapi.HWAPILanguageStringHandler");
    load(hwdcapiPointerClass != null ? hwdcapiPointerClass : (hwdcapiPointerClass = classForName("com.lormenix.hwdcapi.HWDCAPIPointer")), "com.lormenix.hwdcapi.HWDCAPIPointerHandler");
  }

  /**
   * Turns the checked exception into an Error, so it can be called inside the conditional
   * expressions above.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    } catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
