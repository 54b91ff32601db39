/*
 * Registry of DAntServiceInfo objects keyed by service name in a TreeMap ordered by
 * DStringComparator, so a name maps to at most one service and listings come out in key order. All
 * reads and changes after construction are synchronized on the table, and adding under an existing
 * name replaces the old entry.
 */
package dino.ant;

import dino.util.DStringComparator;
import java.util.TreeMap;

public class DAntServiceTable
{
  private TreeMap services_ = new TreeMap(DStringComparator.getComparator());
  
  /**
   * Creates an empty table.
   */
  public DAntServiceTable()
  {
  }

  /**
   * Creates a table holding the given services, keyed by name.
   */
  public DAntServiceTable(DAntServiceInfo[] infos)
  {
    this();
    
    // Build up a list of unique values...
    for (int i = 0; i < infos.length; i++)
      {
	// A later info whose name is already present replaces the earlier one.
	services_.put(infos[i].getName(), infos[i]);
      }
  }

  /**
   * Returns the <tt>DAntServiceInfo</tt> instance for an
   * service name.
   *
   * @param[in] name The name of the service.
   * @return The <tt>DAntServiceInfo</tt> instance for the service or
   * <code>null</code> if the service is not known.
   */
  public synchronized DAntServiceInfo getService(String name)
  {
    return (DAntServiceInfo)services_.get(name);
  }
  
  /**
   * Returns all registered services.
   *
   * @return Array with all services.
   */
  public synchronized DAntServiceInfo[] getServices()
  {
    // Filled in key order, so getServices and getServiceNames line up index by index when the
    // table is not changed between the two calls.
    DAntServiceInfo[] ret = new DAntServiceInfo[services_.size()];
    services_.values().toArray(ret);
    return ret;
  }

  /**
   * Returns the names of all registered services.
   *
   * @return Array with all service names.
   */
  public synchronized String[] getServiceNames()
  {
    String[] ret = new String[services_.size()];
    services_.keySet().toArray(ret);
    return ret;
  }

  /**
   * Remove a service from the table.
   *
   * @param[in] service_name Name of service to remove.
   */
  public synchronized void removeService(String service_name)
  {
    services_.remove(service_name);
  }

  /**
   * Removes all services from the table.
   */
  public synchronized void removeAllServices()
  {
    services_.clear();
  }
  
  /**
   * Adds or updates a service in the table.
   *
   * @param[in] service The service.
   */
  public synchronized void setService(DAntServiceInfo service)
  {
    // The key is the name read at insertion time.
    services_.put(service.getName(), service);
  }
}
