/*
 * Logical context for a file mount point. It works like DFileAntLogical, with one difference: its
 * service table also holds a mount service. The mounter removes that service with
 * removeMountServices once the mount is connected or already exists. notifyLogicalContextSet must
 * run first, because it builds the service and method tables and stores the structure object that
 * getURL reads. invoke runs methods bound to this class here and sends the rest to the persistence
 * context.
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
import dino.mount.file.service.DFileMountServiceInfo;

import java.net.MalformedURLException;
import java.net.URL;

public class DFileAntMounterLogical
implements DAntLogicalContext
{
  private DAntServiceTable services_; 
  private DAntMethodTable  methods_;
  /**
   * Shared by every instance. The URL method is bound to this class and the tree-icon method to
   * DFileAntPersistence, and the Class objects are cached in the static fields below.
   */
  private static final DAntMethod[] PROVIDED_METHODS = {  new DGetURLMethod(DFileAntMounterLogical.dFileAntMounterLogicalClass != null ? DFileAntMounterLogical.dFileAntMounterLogicalClass : (DFileAntMounterLogical.dFileAntMounterLogicalClass = classForName("dino.mount.file.DFileAntMounterLogical"))),
	                                                      new DFileGetTreeIconMethod(DFileAntMounterLogical.dFileAntPersistenceClass != null ? DFileAntMounterLogical.dFileAntPersistenceClass : (DFileAntMounterLogical.dFileAntPersistenceClass = classForName("dino.mount.file.DFileAntPersistence")))
                                                       };
  private DAntStructureObject structure_object_;
  
  public DFileAntMounterLogical()
  {
  }

  public void notifyLogicalContextSet(DAntStructureObject structure_object)
  {
    // Each call builds a new service table, which puts the mount service back even if it was
    // removed before.
    structure_object_ = structure_object;
    services_ = new DAntServiceTable(getDefaultServices(structure_object));
    methods_  = new DAntMethodTable(getDefaultMethods());
  }

  private final static DAntServiceInfo[] getDefaultServices(DAntStructureObject structure_object)
  {
    // Index 0 is the property-show service and index 1 is the mount service that
    // removeMountServices later takes out.
    DAntServiceInfo[] service_array = new DAntServiceInfo[2]; 
    service_array[0] = new DPropertyShowServiceInfo(new DAnt(structure_object));
    service_array[1] = new DFileMountServiceInfo(new DAnt(structure_object));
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
    // The class must match exactly for the method to run on this object; anything else goes to the
    // persistence context.
    if (method.getInvokableClass() == this.getClass())
      return method.invoke(this, args);
    else
      return method.invoke(structure_object.getPersistenceContext(), args);
  }
  
  public void postMethod(DAntStructureObject structure_object, DAntMethod method, Object[] args)
  {
    try
    {
      // Fire-and-forget: the result is dropped and exceptions are swallowed.
      invoke(structure_object, method, args);
    }
    catch (Exception ex)
    {
    }
  }
  
  public URL getURL() throws MalformedURLException
  {
    // Builds "file:" plus the persisted path, e.g. "file:/mnt/data" for "/mnt/data".
    return new URL("file:" + DFileAntPersistence.getFileForAntContext(structure_object_).getPath());
  }
  
  public DAntLogicalContextWrapper getLogicalContextWrapper(DAntStructureObject structure_object)
  {
    return new DFileAntLogicalContextWrapper(structure_object);
  }

  public DAntServiceInfo getService(DAntStructureObject structure_object, String reference)
  {
    return services_.getService(reference);
  }
  
  void removeMountServices()
  {
    // Removes the entry registered under "Mount.Service"; it needs the table that
    // notifyLogicalContextSet creates.
    services_.removeService("Mount.Service");  
  }
  
  public DAntServiceInfo[] getServices(DAntStructureObject structure_object)
  {
    return services_.getServices();
  }
  
  // Methods
  public DAntMethod getMethod(DAntStructureObject dantobject, String name, Class[] signature) 
  {
    return methods_.getMethod(name, signature);
  }

  public DAntMethod[] getMethods (DAntStructureObject dantobject) 
  {
    return methods_.getMethods();
  }
  
  static Class dFileAntMounterLogicalClass;
  static Class dFileAntPersistenceClass;

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError.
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
