/*
 * Logical context for a file node in the ant structure. notifyLogicalContextSet must run before
 * any lookup, because it stores the structure object and builds the service table (a property-show
 * service) and the method table (a URL method and a tree-icon method). invoke sends a method
 * either to this object or to the node's persistence context, depending on the class the method is
 * bound to. getURL turns the persisted file's path into a "file:" URL.
 */
package dino.mount.file;

import dino.ant.DAnt;
import dino.ant.DAntLogicalContext;
import dino.ant.DAntLogicalContextWrapper;
import dino.ant.DAntMethod;
import dino.ant.DAntMethodTable;
import dino.ant.DAntServiceInfo;
import dino.ant.DAntServiceTable;
import dino.ant.DAntStructureObject;
import dino.ant.method.DGetURLMethod;
import dino.ant.service.DPropertyShowServiceInfo;
import dino.mount.file.method.DFileGetTreeIconMethod;

import java.net.MalformedURLException;
import java.net.URL;

public class DFileAntLogical
implements DAntLogicalContext
{
  private DAntServiceTable services_; 
  private DAntMethodTable  methods_;
  /**
   * Shared by every instance. The URL method is bound to this class, so invoke runs it here, and
   * the tree-icon method is bound to DFileAntPersistence, so it goes to the persistence context.
   * The Class objects are looked up once and cached in the static fields below.
   */
  private static final DAntMethod[] PROVIDED_METHODS = {  new DGetURLMethod(DFileAntLogical.dFileAntLogicalClass != null ? DFileAntLogical.dFileAntLogicalClass : (DFileAntLogical.dFileAntLogicalClass = classForName("dino.mount.file.DFileAntLogical"))),
                                                          new DFileGetTreeIconMethod(DFileAntLogical.dFileAntPersistenceClass != null ? DFileAntLogical.dFileAntPersistenceClass : (DFileAntLogical.dFileAntPersistenceClass = classForName("dino.mount.file.DFileAntPersistence")))
                                                       };
  private DAntStructureObject structure_object_;
  
  public DFileAntLogical()
  {
  }

  /**
   * services_, methods_ and structure_object_ stay null until this runs, so getService, getMethod
   * and getURL need it called first.
   */
  public void notifyLogicalContextSet(DAntStructureObject structure_object)
  {
    structure_object_ = structure_object;
    services_ = new DAntServiceTable(getDefaultServices(structure_object));
    methods_  = new DAntMethodTable(getDefaultMethods());
  }

  private final static DAntServiceInfo[] getDefaultServices(DAntStructureObject structure_object)
  {
    DAntServiceInfo[] service_array = new DAntServiceInfo[1]; 
    service_array[0] = new DPropertyShowServiceInfo(new DAnt(structure_object));
    return service_array; 
  }

  private final static DAntMethod[] getDefaultMethods()
  {
    return PROVIDED_METHODS;
  }
  
  public void received(DAntStructureObject structure_object, Object message)
  {
  }

  public void postObject(DAntStructureObject structure_object, Object object)
  {
  }

  public Object invoke(DAntStructureObject structure_object, DAntMethod method, Object[] args) throws Exception
  {
    // The comparison is an exact class match: a method bound to a subclass or superclass goes to
    // the persistence context instead.
    if (method.getInvokableClass() == this.getClass())
      return method.invoke(this, args);
    else
      return method.invoke(structure_object.getPersistenceContext(), args);
  }
  
  public void postMethod(DAntStructureObject structure_object, DAntMethod method, Object[] args)
  {
    try
    {
      // Fire-and-forget form of invoke: the result is dropped and any exception is swallowed.
      invoke(structure_object, method, args);
    }
    catch (Exception ex)
    {
    }
  }
  
  public URL getURL() throws MalformedURLException
  {
    // Prefixes the persisted file's path with "file:", e.g. "/tmp/a" gives the URL "file:/tmp/a".
    return new URL("file:" + DFileAntPersistence.getFileForAntContext(structure_object_).getPath());
  }
  
  public DAntLogicalContextWrapper getLogicalContextWrapper(DAntStructureObject structure_object)
  {
    // A new wrapper is made on every call.
    return new DFileAntLogicalContextWrapper(structure_object);
  }

  public DAntServiceInfo getService(DAntStructureObject structure_object, String reference)
  {
    return services_.getService(reference);
  }
  
  public DAntServiceInfo[] getServices(DAntStructureObject structure_object)
  {
    return services_.getServices();
  }
  
  // Methods
  public DAntMethod getMethod(DAntStructureObject dantobject, String name, Class[] signature) 
  {
    // Looks up by both name and parameter types in the table built by notifyLogicalContextSet.
    return methods_.getMethod(name, signature);
  }

  public DAntMethod[] getMethods (DAntStructureObject dantobject) 
  {
    return methods_.getMethods();
  }
  
  static Class dFileAntLogicalClass;
  static Class dFileAntPersistenceClass;
  
  /**
   * Turns a missing class into a NoClassDefFoundError, so a failed lookup during static
   * initialisation fails the class load.
   */
  static Class classForName(String className)
  {
    Class type;
    
    try
    {
      type = Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    
    return type;
  }
}
