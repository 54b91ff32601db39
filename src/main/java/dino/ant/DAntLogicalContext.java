/*
 * Defines the logical side of a structure object: notice that it was set, receiving and posting
 * messages, direct or posted method calls, and lookup of services and methods. Every call takes
 * the structure object it acts for as its first argument.
 */
package dino.ant;

public interface DAntLogicalContext {

  public void notifyLogicalContextSet(DAntStructureObject obs);

  public void received(DAntStructureObject obs, Object msg);

  public void postObject(DAntStructureObject obs, Object msg);

  public Object invoke(DAntStructureObject obs, DAntMethod method, Object [] params)
         throws Exception;

  public void postMethod(DAntStructureObject obs, DAntMethod method, Object [] p);

  public DAntLogicalContextWrapper getLogicalContextWrapper(DAntStructureObject obs);

  public DAntServiceInfo getService(DAntStructureObject obs, String name);

  public DAntServiceInfo [] getServices(DAntStructureObject obs);

  public DAntMethod getMethod(DAntStructureObject obs, String name, Class [] params);

  public DAntMethod [] getMethods(DAntStructureObject obs);

}
