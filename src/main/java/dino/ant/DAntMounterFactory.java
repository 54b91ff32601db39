/*
 * Finds the mounter for a URL's protocol by loading a class named after that protocol, then asks
 * the mounter for the connection context.
 */
package dino.ant;

import dino.mount.DUrl;

public class DAntMounterFactory {

  public static DAntConnectionPersistenceContext getMounter(DAntStructureObject obs, DUrl remote, DAntCallback cb)
         throws DAntException
  {
    try {
      String proto = remote.getProtocol();
      // For protocol "ftp" this loads dino.mount.ftp.FTPMounter, which needs an accessible
      // no-argument constructor.
      DAntMounterPersistence mounter_persistence =
        (DAntMounterPersistence)Class.forName("dino.mount." + proto + "." + proto.toUpperCase() + "Mounter").
        newInstance();

      return mounter_persistence.getMounter(obs, remote, cb);
    } catch (ClassNotFoundException cnfe) {
      throw new DAntException(DAntException.TYPE_ILLEGAL_MOUNT,
                              DAntException.ERR_UNKNOWN_PROTOCOL, new DAnt(obs));
    } catch (InstantiationException ie) {
      throw new DAntException(DAntException.TYPE_ILLEGAL_MOUNT,
                              DAntException.ERR_UNKNOWN_PROTOCOL, new DAnt(obs));
    } catch (IllegalAccessException iae) {
      throw new DAntException(DAntException.TYPE_ILLEGAL_MOUNT,
                              DAntException.ERR_ACCESS_DENIED, new DAnt(obs));
    }
  }

}
