/*
 * Extends the persistence contract with calls that connect a structure object to the remote system
 * named by a URL and disconnect it again.
 */
package dino.ant;

import dino.mount.DUrl;

public interface DAntConnectionPersistenceContext extends DAntPersistenceContext {

  // Connects to the remote system of the remote url under this address.
  public void connect(DAntStructureObject obs, DUrl remote_url, DAntCallback cb)
         throws DAntException;
  
  // Disconnects from the remote system of the remote url under this address.
  public void disconnect(DAntStructureObject obs, DAntCallback cb)
         throws DAntException;

}
