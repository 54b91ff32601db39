/*
 * Persistence context for the root node '/'. It refuses rename and delete by throwing
 * DAntException, answers false to every delete, rename and reparent check, and hands out a new
 * DRootAntLogicalContext on each request. Through the Externalizable methods, only the inherited
 * property table is serialized.
 */
package dino.ant;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class DAntRootContext extends DRuntimeAntPersistenceContext
  implements Externalizable
{
  private DAntRootContext root_;
  
  public DAntRootContext()
  {
    super(true);
    // root_ has no initializer and is null at this point, so every constructed instance points
    // root_ at itself, which readExternal relies on.
    if (root_ == null)
      root_ = this;
  }
  
  public DAntLogicalContext createDefaultLogicalContext(DAntStructureObject owner)
  {
    // The owner is ignored, and each call returns a fresh logical context.
    return new DRootAntLogicalContext();
  }

  public void rename(DAntStructureObject owner,
		     String name,
		     DAntCallback callback)
    throws DAntException
  {
    throw new DAntException(DAntException.TYPE_ILLEGAL_RENAME, DAntException.ERR_ACCESS_DENIED, "can't rename '/' (root)", new DAnt(owner));
  }

  public void delete(DAntStructureObject owner, int flags,
		     DAntCallback callback)
    throws DAntException
  {
    throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE, DAntException.ERR_ACCESS_DENIED, "can't delete '/' (root)", new DAnt(owner));
  }
  
  public boolean isDeleteable(DAntStructureObject owner,
			      DAntStructureObject child,
			      int flags)
  {
    // Don't allow to delete any child manually.
    return false;
  }

  public boolean isRenameable(DAntStructureObject owner,
			      String new_name)
  {
    // Don't allow to rename root node manually.
    return false;
  }
  
  public boolean isParentSetable(DAntStructureObject owner,
				 DAntStructureObject new_owner)
  {
    // Don't allow to set parent manually.
    return false;
  }
  
  public void writeExternal(ObjectOutput out)
    throws IOException
  {
    out.writeObject(properties_);
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    // Since root_ is this instance, the table read here replaces its own properties.
    root_.properties_ = (DAntPropertyTable)in.readObject();
  }
}
