/*
 * Per-protocol entry point that hands the mounter factory a connection context.
 */
package dino.ant;

import dino.mount.DUrl;

public interface DAntMounterPersistence {

  public DAntConnectionPersistenceContext getMounter(DAntStructureObject obs, DUrl url, DAntCallback cb)
         throws DAntException;

}
