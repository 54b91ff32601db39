package dino.ant;

import dino.ant.event.DAntListener;
import dino.ant.event.DAntRefreshListener;
import dino.mount.DUrl;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The public handle on one {@link DAntStructureObject}. It holds no state of its own: every
 * member but {@link #getTitle} is a delegation, and the overloads supply the default flags or a
 * null callback.
 */
public final class DAnt implements Serializable
{
	public static final int	NORMAL			= DAntStructureObject.NORMAL;
	public static final int	RECURSIVE		= DAntStructureObject.RECURSIVE;
	public static final int	REPLACE			= DAntStructureObject.REPLACE;
	public static final int	START_OF_OPERATION	= DAntStructureObject.START_OF_OPERATION;
	public static final int	END_OF_OPERATION	= DAntStructureObject.END_OF_OPERATION;

	// the root has to exist before the first address lookup
	static {
		DAntStructureObject.createRoot();
	}

	private transient DAntStructureObject so_;

	/**
	 * Wraps a structure object.
	 *
	 * @param so the structure object, not null
	 */
	public DAnt(DAntStructureObject so)
	{
		if (so == null)
			throw new IllegalArgumentException("structure object is null");
		so_ = so;
	}

	/**
	 * Resolves an address; a missing address gives the shared placeholder.
	 *
	 * @param address the absolute address
	 * @exception DAntException if a non-directory lies on the path
	 */
	public DAnt(DAddress address) throws DAntException
	{
		this(DAntStructureObject.getStructureObject(address));
	}

	DAntStructureObject getStructureObject()
	{
		return so_;
	}

	private static DAnt wrap(DAntStructureObject so)
	{
		return so == null ? null : new DAnt(so);
	}

	/** @return the live address of the object */
	public DAddress getAddress() { return so_.getAddress(); }

	/** @return the name of the object */
	public String getName() { return so_.getName(); }

	/**
	 * Returns the title for dialogs and labels: the "content.title" property, else the name.
	 *
	 * @return the title, never null
	 */
	public String getTitle()
	{
		try {
			DAntProperty title = getProperty("content.title");
			if (title != null && title.toString() != null && title.toString().length() > 0)
				return title.toString();
		} catch (DAntException ex) {
			// falls back to the name
		}
		return getName();
	}

	/** @return the parent, or null at the root */
	public DAnt getParent() throws DAntException { return wrap(so_.getParent()); }

	/** @return the child of that name, or null */
	public DAnt getChild(String name) throws DAntException { return wrap(so_.getChild(name)); }

	/** @return the names of the children */
	public String[] list() throws DAntException { return so_.list(); }

	/** @return whether the object exists */
	public boolean exists() { return so_.exists(); }

	/** @return whether the object may be written */
	public boolean canWrite() { return so_.canWrite(); }

	/** @return whether the object is a directory */
	public boolean isDirectory() { return so_.isDirectory(); }

	/** @return whether the object is a mount point */
	public boolean isMounter() { return so_.isMounter(); }

	/** @return whether the object is a link */
	public boolean isSymlink() { return so_.isSymlink(); }

	/** @return whether the object may be deleted */
	public boolean isDeleteable() { return so_.isDeleteable(NORMAL); }

	/**
	 * @return whether the object may be copied to parent under name; a name that is taken does
	 *         not refuse it, as the copy asks whether to replace
	 */
	public boolean isCopyable(DAnt parent, String name)
	{
		return so_.isCopyable(parent.so_, name, REPLACE);
	}

	/** @return whether the object may be moved to parent under name, as isCopyable */
	public boolean isMoveable(DAnt parent, String name)
	{
		return so_.isMoveable(parent.so_, name, REPLACE);
	}

	/** @return whether the object may be linked into parent under name */
	public boolean isSymlinkable(DAnt parent, String name)
	{
		return so_.isSymlinkable(parent.so_, name);
	}

	/** Creates the (placeholder) object as a document. */
	public void create() throws DAntException { so_.create(NORMAL, null); }

	/** Creates the (placeholder) object as a directory; a name that is taken asks to replace it. */
	public void mkdir(DAntCallback cb) throws DAntException { so_.mkdir(REPLACE, cb); }

	/** Deletes the object. */
	public void delete() throws DAntException { so_.delete(NORMAL, null); }

	/** Deletes the object with the given flags. */
	public void delete(int flags, DAntCallback cb) throws DAntException
	{
		so_.delete(flags, cb);
	}

	/** Copies the object to parent under name. */
	public void copy(DAnt parent, String name, int flags, DAntCallback cb)
		throws DAntException
	{
		so_.copy(parent.so_, name, flags, cb);
	}

	/** Moves the object to parent under name. */
	public void move(DAnt parent, String name, int flags, DAntCallback cb)
		throws DAntException
	{
		so_.move(parent.so_, name, flags, cb);
	}

	/** Links the object into parent under name. */
	public void symlink(DAnt parent, String name) throws DAntException
	{
		so_.symlink(parent.so_, name, NORMAL, null);
	}

	/** Renames the object. */
	public void rename(String name) throws DAntException { so_.rename(name, null); }

	/** Writes pending changes. */
	public void flush() throws DAntException { so_.flush(); }

	/** Reloads the object from its store. */
	public void refresh(int flags) throws DAntException { so_.refresh(flags); }

	/** @return the data handler, or null */
	public DDataHandler getDataHandler() throws DAntException { return so_.getDataHandler(); }

	/** Mounts url at this address. */
	public void mount(DUrl url) throws DAntException { so_.mount(url, null); }

	/** Prepares a mounter for url at this address. */
	public DAntConnectionPersistenceContext prepareMounter(DUrl url) throws DAntException
	{
		return so_.prepareMounter(url, null);
	}

	/** Unmounts this mount point. */
	public void umount() throws DAntException { so_.umount(null); }

	/** @return the information of the mount this object lies in */
	public DMounterInfo getMounterInfo() throws DAntException { return so_.getMounterInfo(); }

	/** @return the property of that name, or null */
	public DAntProperty getProperty(String name) throws DAntException
	{
		return so_.getProperty(name);
	}

	/** @return all properties */
	public DAntProperty[] getProperties() throws DAntException { return so_.getProperties(); }

	/** @return the handler for property, or null */
	public DAntPropertyHandler getPropertyHandler(DAntProperty property) throws DAntException
	{
		return so_.getPropertyHandler(property);
	}

	/** Sets a property. */
	public void setProperty(DAntProperty property)
		throws PropertyVetoException, DAntException
	{
		so_.setProperty(property);
	}

	/** Removes a property. */
	public void removeProperty(String name) throws PropertyVetoException, DAntException
	{
		so_.removeProperty(name);
	}

	/** @return the service of that name, or null */
	public DAntServiceInfo getService(String name) throws DAntException
	{
		return so_.getService(name);
	}

	/** @return all services */
	public DAntServiceInfo[] getServices() throws DAntException { return so_.getServices(); }

	/** @return the method of that name and signature, or null */
	public DAntMethod getMethod(String name, Class[] param_types) throws DAntException
	{
		return so_.getMethod(name, param_types);
	}

	/** Invokes method with params and returns its result. */
	public Object syncInvoke(DAntMethod method, Object[] params) throws Exception
	{
		return so_.syncInvoke(method, params);
	}

	public void addDAntListener(DAntListener l) { so_.addDAntListener(l); }

	public void removeDAntListener(DAntListener l) { so_.removeDAntListener(l); }

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		so_.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		so_.removePropertyChangeListener(l);
	}

	public void addRefreshListener(DAntRefreshListener l) { so_.addRefreshListener(l); }

	public String toString() { return getAddress().toString(); }

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeObject(getAddress());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		try {
			so_ = DAntStructureObject.getStructureObject((DAddress)in.readObject());
		} catch (DAntException ex) {
			throw new IOException(ex.toString());
		}
	}
}
