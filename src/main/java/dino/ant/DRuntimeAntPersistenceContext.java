/*
 * In-memory persistence context that holds only a directory flag and a property table, and
 * externalizes exactly those two fields. A copy builds a new context of this kind for the target:
 * directories come from mkChildDir and other objects from createChild, and the source's properties
 * are copied one by one. A recursive directory copy takes two steps: copyChildToMe stores the
 * source children and the mode on the new context, and notifyExistency, called once the new object
 * exists, copies each child under it and clears that state. Nearly every permission check answers
 * true, and most change hooks do nothing.
 */
package dino.ant;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.activation.DataSource;

public class DRuntimeAntPersistenceContext implements DAntPersistenceContext, Externalizable{

    /**
     * Fixed at construction or by readExternal, and reported by isDirectory for every structure
     * object.
     */
    private boolean is_directory_;
    protected DAntPropertyTable properties_;
    /**
     * Source children waiting to be copied. Only a recursive directory copy sets this, and
     * notifyExistency clears it.
     */
    protected DAntStructureObject[] children_to_create_;
    /**
     * -1 means no copy is pending. Otherwise it holds the creation mode of the copy that made this
     * context, where mask 1 means recursive and mask 2 means overwrite.
     */
    protected int creation_mode_ = -1;

    /**
     * Externalizable needs this constructor: it creates the object here and then calls
     * readExternal to fill both fields, so properties_ is null until then.
     */
    public DRuntimeAntPersistenceContext() {
    }

    public DRuntimeAntPersistenceContext(boolean is_directory) {
        is_directory_ = is_directory;
        properties_ = new DAntPropertyTable();
    }

    public DAntLogicalContext createDefaultLogicalContext(DAntStructureObject ref) {
        return new DRuntimeAntLogicalContext();
    }

    public void notifyExistency(DAntStructureObject create_parent,
			   	DAntCallback callback)
	throws DAntException {
        // create children remembered by copyChildToMe (deep copy, mode bit 1)
        if (children_to_create_ != null && ((creation_mode_ & 1) != 0)) {
            for (int i = 0; i < children_to_create_.length; ++i) {
	           // Each stored child is copied under create_parent with its own name and the same
	           // mode and callback as the copy that created this context.
	           children_to_create_[i].copy(create_parent, children_to_create_[i].getName(),
                                        creation_mode_, callback);
            }
        }
        // Cleared unconditionally, so a second notification does not copy the same children again.
        children_to_create_ = null;
        creation_mode_ = -1;
    }

	//--------------------------------------------------------------------------------
	public void moveChildToMe(DAntStructureObject parent, DAntStructureObject child,
                                String name, int creation_mode, DAntCallback callback)
	throws DAntException {}

	/**
	 *
	 * @param parent
	 * @param child
	 * @param name
	 * @param creation_mode bit 1: copy children, bit 2: overwrite
	 * @param callback
	 */
	public DAntPersistenceContext copyChildToMe(DAntStructureObject parent,
                                                DAntStructureObject child,
			                    String name, int creation_mode,
                                                DAntCallback callback)
	throws DAntException {
        // For example, a mode of 3 sets both overwrite and recursive, while a mode of 1 copies the
        // subtree without deleting first.
        boolean overwrite = (creation_mode & DAntStructureObject.REPLACE) != 0;
        boolean recursive = (creation_mode & DAntStructureObject.RECURSIVE) != 0;
        if (overwrite) {
            DAntStructureObject existing = parent.getChild(name);
            if (existing != null) existing.delete(0/*mode*/, callback);
        }
        if (child.isDirectory()) {
            // The cast holds because mkChildDir and createChild of this class always return this
            // class.
            DRuntimeAntPersistenceContext persistence_context = (DRuntimeAntPersistenceContext)mkChildDir(parent, child, name, creation_mode, callback);
            // Only the properties are copied at this point; the children follow later in
            // notifyExistency.
            persistence_context.doNonRecursiveCopy(child);
            persistence_context.creation_mode_ = creation_mode;
            if (recursive) {

                String[] array = child.list();
                // The children are only remembered here, because the new directory cannot receive
                // them until it exists.
                persistence_context.children_to_create_ = new DAntStructureObject[array.length];
                for (int i = 0; i < persistence_context.children_to_create_.length; ++i) {
                    persistence_context.children_to_create_[i] = child.getChild(array[i]);
                }
            }
            return persistence_context;
        } else {
            DRuntimeAntPersistenceContext persistence_context = (DRuntimeAntPersistenceContext)createChild(parent, child, name, creation_mode, callback);
            persistence_context.doNonRecursiveCopy(child);
            // A non-directory has nothing pending, so its mode is set to 0, which notifyExistency
            // ignores.
            persistence_context.creation_mode_ = 0;
            return persistence_context;
        }
    }

    private void doNonRecursiveCopy(DAntStructureObject src)
    throws DAntException {
        // Each property of src is set into this table one at a time; src's children are not
        // touched.
        DAntProperty[] properties = src.getProperties();
        for (int i = 0; i < properties.length; ++i) {
            properties_.setProperty(properties[i]);
        }
    }

	//--------------------------------------------------------------------------------
	public DAntPersistenceContext symlinkChildToMe(DAntStructureObject parent,
                                                   DAntStructureObject child,
                                                   String name, int creation_mode,
                                                   DAntCallback callback)
	throws DAntException {
        throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
                                DAntException.ERR_NOT_IMPLEMENTED,
                                "implementation can be done when brain exists !",
                                new DAnt(child));
    }

    public void rename(DAntStructureObject parent, String rename, DAntCallback callback)
    throws DAntException {}

	//--------------------------------------------------------------------------------
	public DAntPersistenceContext createChild(DAntStructureObject parent,
                                                DAntStructureObject a_null,
			                    String name, int creation_mode,
                                                DAntCallback callback)
	throws DAntException {
        return new DRuntimeAntPersistenceContext(false);
    }

	public DAntPersistenceContext mkChildDir(DAntStructureObject parent,
				  DAntStructureObject a_null, String name,
				  int creation_mode,
				  DAntCallback callback)
	throws DAntException {
        return new DRuntimeAntPersistenceContext(true);
    }

	public boolean canRead(DAntStructureObject so) {
        return true;
    }

	public boolean canWrite(DAntStructureObject so) {
        return true;
    }

	public boolean isDirectory(DAntStructureObject so) {
        return is_directory_;
    }

	public boolean isSymlink(DAntStructureObject so) {
        return false;
    }

	//--------------------------------------------------------------------------------

    public void flush(DAntStructureObject so)
    throws DAntException {}

	public void refresh(DAntStructureObject so, int mode)
	throws DAntException {}

	public void updateChildrenCache(DAntStructureObject so, DAntChildrenCache cache)
	throws DAntException {
    }

	public void updateChildrenCacheEntry(DAntStructureObject so, String a,
			 DAntChildrenCache children_cache)
	throws DAntException {
    }

	//--------------------------------------------------------------------------------

	public void delete(DAntStructureObject so, int mode, DAntCallback callback)
	throws DAntException {}

	//--------------------------------------------------------------------------------

	public boolean isChildMoveableToMe(DAntStructureObject parent,
				DAntStructureObject so, String name, int mode) {
        // Moves are accepted only from objects whose context is of this runtime kind, while copies
        // are accepted from any source.
        if (so.getPersistenceContext() instanceof DRuntimeAntPersistenceContext) {
            return true;
        }
        return false;
    }

	//--------------------------------------------------------------------------------

	public boolean isChildCopyableToMe(DAntStructureObject parent,
				DAntStructureObject src, String s, int mode) {
        return true;
    }

	//--------------------------------------------------------------------------------

	public boolean isChildSymlinkableToMe(DAntStructureObject parent,
			   DAntStructureObject src, String name,
			   int mode) {
        return false;
    }

	//--------------------------------------------------------------------------------

	public boolean isDeleteable(DAntStructureObject parent,
				DAntStructureObject src, int mode) {
        return true;
    }

	//--------------------------------------------------------------------------------

	public boolean isRenameable(DAntStructureObject parent, String name){
        return true;
    }

	//--------------------------------------------------------------------------------

	public boolean isChildLinkable(DAntStructureObject itself,
			     DAntStructureObject child, String name,
			     int mode) {
        return true;
    }

	public boolean isChildUnlinkable(DAntStructureObject so,
					DAntStructureObject child,
					int mode) {
        return true;
    }

	public boolean isChildRenameable(DAntStructureObject itself,
				 DAntStructureObject child,
				 String name) {
      return true;
    }

	//--------------------------------------------------------------------------------

	public boolean isParentSetable(DAntStructureObject child, DAntStructureObject requested_parent) {
        return true;
    }
  //--------------------------------------------------------------------------------

    public DAntProperty getProperty(DAntStructureObject so, String name) throws DAntException {
        return properties_.getProperty(name);
    }

	public DAntProperty[] getProperties(DAntStructureObject so) throws DAntException {
        return properties_.getProperties();
    }

	public DAntPropertyHandler getPropertyHandler(DAntStructureObject so, DAntProperty key)
	throws DAntException {
        return DAntPropertyHandlerFactory.getPropertyHandler(key);
    }

	public void setProperty(DAntStructureObject so, DAntProperty value) throws DAntException {
        properties_.setProperty(value);
    }

	public void removeProperty(DAntStructureObject so, DAntProperty key) throws DAntException {
        properties_.removeProperty(key);
    }

	//--------------------------------------------------------------------------------

	public DataSource getDataSource(DAntStructureObject so) throws DAntException {
        // No content stream stands behind this context, so a request for one always fails.
        throw new DAntException(DAntException.TYPE_UNSUPPORTED_OPERATION, DAntException.ERR_GET_DATA_UNSUPPORTED, new DAnt(so));
    }

    //--------------------------------------------------------------------------------

    public void writeExternal(ObjectOutput out) throws IOException {
        // readExternal must read the flag and then the property table, in this same order.
        out.writeBoolean(is_directory_);
        out.writeObject(properties_);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        is_directory_ = in.readBoolean();
        properties_ = (DAntPropertyTable)in.readObject();
    }

}
