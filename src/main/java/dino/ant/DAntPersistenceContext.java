/*
 * Declares the storage-side operations behind a structure object: existence notice, default
 * logical context, moving, copying, linking, renaming, creating files and directories, and
 * deleting. It also covers flush and refresh, children-cache updates, property access and raw
 * data. Every method takes the structure object it acts for as its first argument, so one context
 * can serve many objects. Each tree-changing call has a matching boolean is...able check that
 * takes the same object, name and mode. The changing calls take a DAntCallback and report failure
 * by throwing DAntException.
 */
package dino.ant;

import javax.activation.DataSource;

/**
 * Copy, symlink, createChild and mkChildDir return the persistence context of the new child, while
 * move, rename and delete return nothing.
 */
public interface DAntPersistenceContext {

  // Definition of modes for functions they affect non-empty directories.
  public static final int NORMAL = 0;
  /**
   * These mode values go in the int mode argument of the tree-changing calls, the is...able checks
   * and refresh.
   */
  public static final int RECURSIVE = 1;
  public static final int REPLACE = 2;

  /**
   * Takes a callback like the other changing calls and may fail with DAntException.
   */
  public void notifyExistency(DAntStructureObject obs, DAntCallback cb)
         throws DAntException;

  /**
   * Returns a logical context built for the given structure object, with no exception declared.
   */
  public DAntLogicalContext createDefaultLogicalContext(DAntStructureObject obs);

  // Moves a child structure object (second param) to me.
  public void moveChildToMe(DAntStructureObject obs, DAntStructureObject child_obs, String name, int mode, DAntCallback cb)
         throws DAntException;

  // Copies a child structure object (second param) to me.
  public DAntPersistenceContext copyChildToMe(DAntStructureObject obs, DAntStructureObject child, String name, int mode, DAntCallback cb)
         throws DAntException;

  // Links a child structure object (second param) to me.
  public DAntPersistenceContext symlinkChildToMe(DAntStructureObject obs, DAntStructureObject child, String name, int mode, DAntCallback cb)
         throws DAntException;

  // Renames the caller of this function not the parameter!
  public void rename(DAntStructureObject obs, String name, DAntCallback cb)
         throws DAntException;

  // Creates a child file in me.
  public DAntPersistenceContext createChild(DAntStructureObject obs, DAntStructureObject child, String name, int mode, DAntCallback cb)
         throws DAntException;

  // Creates a child directory in me.
  public DAntPersistenceContext mkChildDir(DAntStructureObject obs, DAntStructureObject child, String name, int mode, DAntCallback cb)
         throws DAntException;

  // Should return if this context is readable.
  public boolean canRead(DAntStructureObject obs);

  // Should return if this context is writeable.
  public boolean canWrite(DAntStructureObject obs);

  // Should return if this context is a directory or not.
  public boolean isDirectory(DAntStructureObject obs);

  // Should return if this context is a symlink or not.
  public boolean isSymlink(DAntStructureObject obs);

  // Should persist the logical context.
  public void flush(DAntStructureObject obs)
         throws DAntException;

  // Should refresh the logical context.
  public void refresh(DAntStructureObject obs, int mode)
         throws DAntException;

  // Should update the children caches by the given children cache object.
  public void updateChildrenCache(DAntStructureObject obs, DAntChildrenCache cache)
         throws DAntException;

  // Should update the children cache entry by the given children cache object.
  public void updateChildrenCacheEntry(DAntStructureObject obs, String description, DAntChildrenCache cache)
         throws DAntException;

  // Should remove this context from my children list.
  public void delete(DAntStructureObject obs, int mode, DAntCallback cb)
         throws DAntException;

  // Returns if this context is moveable to me.
  public boolean isChildMoveableToMe(DAntStructureObject obs, DAntStructureObject moveable, String name, int mode);

  // Returns if this context is copyable to me.
  public boolean isChildCopyableToMe(DAntStructureObject obs, DAntStructureObject logical_context, String name, int mode);

  // Returns if this context is symlinkable to me.
  public boolean isChildSymlinkableToMe(DAntStructureObject obs, DAntStructureObject logical_context, String name, int mode);

  // Should return if the caller of this function is deleteable.
  public boolean isDeleteable(DAntStructureObject obs, DAntStructureObject child, int mode);

  // Should return if the caller of this function is renameable.
  public boolean isRenameable(DAntStructureObject obs, String name);

  // Should return if the caller of this function is linkable at one (or more) structure object(s).
  public boolean isChildLinkable(DAntStructureObject obs, DAntStructureObject child, String name, int mode);

  // Should return if the caller of this function is unlinkable at one (or more) structure object(s)
  // except this.
  public boolean isChildUnlinkable(DAntStructureObject obs, DAntStructureObject child, int mode);

  // Should return if the second param is renameable inside this.
  public boolean isChildRenameable(DAntStructureObject obs, DAntStructureObject child, String name);

  // Should return if the given parent is setable for me.
  public boolean isParentSetable(DAntStructureObject obs, DAntStructureObject child);

  // Returns a property.
  public DAntProperty getProperty(DAntStructureObject obs, String descr)
         throws DAntException;

  // Returns persist properties.
  public DAntProperty [] getProperties(DAntStructureObject obs)
         throws DAntException;

  // Returns a property handler for the given property.
  public DAntPropertyHandler getPropertyHandler(DAntStructureObject obs, DAntProperty prop)
         throws DAntException;

  // Sets a property.
  public void setProperty(DAntStructureObject obs, DAntProperty prop)
         throws DAntException;

  // Removes a property.
  public void removeProperty(DAntStructureObject obs, DAntProperty prop)
         throws DAntException;

  /**
   * Exposes the object's content as a javax.activation DataSource, which supplies a content type,
   * a name and input and output streams; failure is reported as DAntException.
   */
  public DataSource getDataSource(DAntStructureObject obs)
         throws DAntException;
}
