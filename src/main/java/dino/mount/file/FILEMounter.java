/*
 * Persistence for a local directory mounted as a node. getMounter copies the node's properties and
 * returns this object. connect checks that the URL's path exists, reads its properties and removes
 * the mount service from the mount point's logical context; notifyExistency removes it as well.
 * Externalization stores only the property table.
 */
package dino.mount.file;

import dino.ant.DAnt;
import dino.ant.DAntCallback;
import dino.ant.DAntConnectionPersistenceContext;
import dino.ant.DAntException;
import dino.ant.DAntLogicalContext;
import dino.ant.DAntMounterPersistence;
import dino.ant.DAntPropertyTable;
import dino.ant.DAntStructureObject;
import dino.mount.DUrl;
import dino.mount.file.method.DFileGetTreeIconMethod;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.Icon;

public class FILEMounter
extends DFileAntPersistence 
implements DAntMounterPersistence, DAntConnectionPersistenceContext, Externalizable
{
  public boolean isSymlink(DAntStructureObject structure_object)
  {
    // Every structure object passed in is reported as a symlink.
    return true;
  }
 
  public DAntConnectionPersistenceContext getMounter(DAntStructureObject structure_object, DUrl url, DAntCallback callback) throws DAntException
  {
    // Copies the structure object's properties into this mounter before it is returned as the
    // connection context.
    properties_ = new DAntPropertyTable(structure_object.getProperties());
    return this;
  }

  public boolean isParentSetable(DAntStructureObject structure_object, DAntStructureObject parent_object)
  {
    return false;
  }

  public DAntLogicalContext createDefaultLogicalContext(DAntStructureObject base_object)
  {
    // The mounter logical context is the one that carries the mount service removed in connect.
    return new DFileAntMounterLogical();
  }
  
  public void connect(DAntStructureObject structure_object, DUrl url, DAntCallback callback) throws DAntException
  {
    DFile file;

    // Backslashes become forward slashes, so "C:\data\x" is checked as "C:/data/x".
    file = new DFile(url.getFile().replace('\\', '/'));
    if (!file.exists())
      throw new DAntException(DAntException.TYPE_ILLEGAL_MOUNT, DAntException.ERR_UNKNOWN_ENTRY, new DAnt(structure_object));
    else
    {
      readProperties(file);
      
      // remove mounter dependent interaction handlers
      DAntLogicalContext ctx = structure_object.getLogicalContext();
      // Only a mounter logical context has the mount service, so other context types are left as
      // they are.
      if (ctx instanceof DFileAntMounterLogical)
      {
        DFileAntMounterLogical logical_context = (DFileAntMounterLogical) ctx;
        logical_context.removeMountServices();
      }
    }
  }

  public void notifyExistency(DAntStructureObject structure_object, DAntCallback callback) throws DAntException
  {
    // remove mounter dependent interaction handlers
    DAntLogicalContext ctx = structure_object.getLogicalContext();
    if (ctx instanceof DFileAntMounterLogical)
    {
      DFileAntMounterLogical logical_context = (DFileAntMounterLogical) ctx;
      logical_context.removeMountServices();
    }
  }
  
  public void disconnect(DAntStructureObject structure_object, DAntCallback callback) throws DAntException
  {
  }

  public Icon getTreeIcon(Boolean expanded, DAnt dant)
  {
    // Always the third entry of the shared icon array, whatever the expanded state.
    return DFileGetTreeIconMethod.getIcons()[2];
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    // Only the property table is written, and readExternal must read back exactly this one object.
    out.writeObject(properties_);
  }
  
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    properties_ = (DAntPropertyTable) in.readObject();
  }
}
