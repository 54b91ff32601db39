/*
 * Keeps properties in an in-memory DAntPropertyTable and supports nothing structural. Every
 * operation that would create, copy, move, link or delete a child, or return data, throws
 * DAntException, and the matching capability checks return false. Read, write and directory checks
 * answer true, rename is accepted and does nothing, and flush, refresh and the cache updates are
 * empty. The owner argument is ignored throughout, so all structure objects that use one instance
 * share its property table and address.
 */
package dino.ant;

import javax.activation.DataSource;

/*
* Provides a persistenceContext which is
* read/writable but not persistent.
*/
public final class DNonPersistenceContext implements DAntPersistenceContext
{
  public DNonPersistenceContext(DAddress address)
  {
    address_ = address;
  }

  /**
   * Instance initializers run before the constructor body, so the table already exists when
   * address_ is set, even though it is declared below the constructor.
   */
  private DAntPropertyTable properties_ = new DAntPropertyTable();

    private DAddress address_ = null;

  public DAddress getAddress()
  {
    return address_;
  }

  public DAntLogicalContext createDefaultLogicalContext(DAntStructureObject owner)
  {
    // This context supplies no default logical context, so callers get null.
    return null;
  }

  public void notifyExistency(DAntStructureObject o,
                              DAntCallback callback)
  {
  }
  
  public void moveChildToMe(DAntStructureObject owner,
			    DAntStructureObject child,
			    String child_old_name,
			    int flags,
			    DAntCallback callback)
    throws DAntException
  {
    // Throws unconditionally, with the same type, code and empty message that every unsupported
    // operation in this class uses, passing the child.
    throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS, DAntException.ERR_CONTEXT_NOT_EXISTENT, "", child);
  }
  
  public DAntPersistenceContext copyChildToMe(DAntStructureObject owner,
				       DAntStructureObject child,
				       String child_old_name,
				       int flags,
				       DAntCallback callback)
    throws DAntException
  {
    throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS, DAntException.ERR_CONTEXT_NOT_EXISTENT, "", child);
  }

  public DAntPersistenceContext symlinkChildToMe(DAntStructureObject owner,
						 DAntStructureObject child,
						 String child_old_name,
						 int flags,
						 DAntCallback callback)
    throws DAntException
  {
    throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS, DAntException.ERR_CONTEXT_NOT_EXISTENT, "", child);
  }
  
  /**
   * Accepted without effect, which matches isRenameable answering true.
   */
  public void rename(DAntStructureObject owner,
		     String name,
		     DAntCallback callback)
  {
  }
  
  public DAntPersistenceContext createChild(DAntStructureObject owner,
				     DAntStructureObject child,
				     String name,
				     int flags,
				     DAntCallback callback)
    throws DAntException
  {
    throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS, DAntException.ERR_CONTEXT_NOT_EXISTENT, "", child);
  }

  public DAntPersistenceContext mkChildDir(DAntStructureObject owner,
				    DAntStructureObject child,
				    String name,
				    int mode,
				    DAntCallback callback)
    throws DAntException
  {
    throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS, DAntException.ERR_CONTEXT_NOT_EXISTENT, "", child);
  }
  
  /**
   * Read and write access is granted for any owner.
   */
  public boolean canRead(DAntStructureObject owner)
  {
    return true;
  }
  
  public boolean canWrite(DAntStructureObject owner)
  {
    return true;
  }

  public boolean isDirectory(DAntStructureObject owner)
  {
    // Always reported as a directory, even though createChild and mkChildDir refuse to add
    // children.
    return true;
  }
  
  public boolean isSymlink(DAntStructureObject owner)
  {
    return false;
  }
  
  public void flush(DAntStructureObject owner)
    throws DAntException
  {
  }

  public void refresh(DAntStructureObject owner, int flags)
    throws DAntException
  {
    // Refresh has no effect for this context.
  }

  public void updateChildrenCache(DAntStructureObject owner,
                                  DAntChildrenCache chcac)
    throws DAntException
  {
    // This context maintains no cache.
  }
  
  public void updateChildrenCacheEntry(DAntStructureObject owner,
				       String child_name,
                                       DAntChildrenCache cache)
    throws DAntException
  {
    // This context maintains no cache.
  }


  public void delete(DAntStructureObject owner, int mode,
		     DAntCallback callback)
    throws DAntException
  {
    // Unlike the child operations, this passes the owner to the exception.
    throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS, DAntException.ERR_CONTEXT_NOT_EXISTENT, "", owner);
  }

  public boolean isChildMoveableToMe(DAntStructureObject owner,
					      DAntStructureObject child,
					      String child_old_name,
					      int mode)
  {
    // Together with the checks below, this refuses every child move, copy, symlink, link, unlink,
    // rename, delete and reparent, in line with the operations above that throw.
    return false;
  }

  public boolean isChildCopyableToMe(DAntStructureObject owner,
				     DAntStructureObject child,
				     String child_old_name,
				     int mode)
  {
    return false;
  }

  public boolean isChildSymlinkableToMe(DAntStructureObject owner,
					DAntStructureObject child,
					String child_old_name,
					int mode)
  {
    return false;
  }
  
  public boolean isDeleteable(DAntStructureObject owner,
                              DAntStructureObject child,
			      int mode)
  {
    return false;
  }
  
  public boolean isRenameable(DAntStructureObject owner, String name)
  {
    // The only permissive structural check, consistent with the no-op rename.
    return true;
  }
  
  public boolean isChildLinkable(DAntStructureObject owner,
				 DAntStructureObject child,
				 String name,
				 int mode)
  {
    return false;
  }
  
  public boolean isChildUnlinkable(DAntStructureObject owner,
				   DAntStructureObject child,
				   int mode)
  {
    return false;
  }

  public boolean isChildRenameable(DAntStructureObject owner,
				   DAntStructureObject child,
				   String name)
  {
    return false;
  }
  
  public boolean isParentSetable(DAntStructureObject owner,
				 DAntStructureObject new_dir)
  {
    return false;
  }

  public DAntProperty getProperty(DAntStructureObject owner,
                                  String name)
    throws DAntException
  {
    // Looks the name up in the shared table; the owner plays no part.
    return properties_.getProperty(name);
  }
  
  public DAntProperty[] getProperties(DAntStructureObject owner)
    throws DAntException
  {
    return properties_.getProperties();
  }

  public DAntPropertyHandler getPropertyHandler(DAntStructureObject owner,
						DAntProperty property)
    throws DAntException
  {
    // The handler is chosen by DAntPropertyHandlerFactory from the property alone.
    return DAntPropertyHandlerFactory.getPropertyHandler(property);
  }

  public void setProperty(DAntStructureObject owner, DAntProperty prop)
    throws DAntException
  {
    // A property with a null value removes its name from the table instead of being stored.
    properties_.setProperty(prop);
  }

  public void removeProperty(DAntStructureObject owner, DAntProperty prop)
    throws DAntException
  {
    // Removes by the property's name only; the value is not compared.
    properties_.removeProperty(prop);
  }

  public DataSource getDataSource(DAntStructureObject owner)
    throws DAntException
  {
    // No content is held, so a data source is never returned.
    throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS, DAntException.ERR_CONTEXT_NOT_EXISTENT, "", owner);
  }

}
