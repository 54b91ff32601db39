/*
 * Keeps an in-memory tree of named nodes. Each node is tied to a persistence context, which stores
 * its data and properties, and to logical contexts, which answer services, methods and messages
 * sent to it. A node for an address with no entry is backed by a DNonPersistenceContext and cached
 * in a static map by address until setPersistenceContext gives it a real context. Operations such
 * as create, mkdir, copy, symlink and move check the target, let vetoable listeners refuse, have
 * the parent's persistence context do the work, then link the node into its parent's children
 * cache and fire the matching events. Lookups walk from the static root one segment at a time, and
 * mounted addresses are recorded with their URLs in a second static map.
 */
package dino.ant;

import dino.ant.event.DAntListener;
import dino.ant.event.DAntPropertyChangeSupport;
import dino.ant.event.DAntRefreshListener;
import dino.ant.event.DAntSupport;
import dino.ant.event.DAntVetoableChangeSupport;
import dino.ant.event.DAntVetoableListener;
import dino.ant.event.DAntVetoableSupport;
import dino.ant.property.DStringArrayProperty;
import dino.debug.DDebug;
import dino.kernel.DDinoKernelSystemCalls;
import dino.mount.DUrl;
import dino.mount.file.DFileAntPersistence;
import dino.mount.hwtp.HWTPMounter;
import dino.util.DStringComparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.activation.DataSource;

/**
 * This class represents an Ant structure object. <br>
 * You must use {@link DAnt} instead.
 */
public final class DAntStructureObject
{
    /**
     * Bit flags, combined with | and tested with &. Refresh, delete, move, copy and mkdir test
     * RECURSIVE and REPLACE, and doRefresh strips RECURSIVE before handing the flags to the
     * persistence context. NORMAL is the empty set.
     */
    public static final int	NORMAL			= 0;
    public static final int	RECURSIVE		= 1;
    public static final int	REPLACE			= 2;
    public static final int	START_OF_OPERATION	= 4;
    public static final int	END_OF_OPERATION	= 8;

    /**
     * Last segment of the address; the root uses "/". internalGetAddress builds the full path by
     * putting each parent's name in front of this one.
     */
    private 				String name_;
	/**
	 * Null for the root and for nodes that are unlinked, not yet created or unmounted. getParent
	 * hands it out only while exists() is true.
	 */
	private transient		DAntStructureObject		parent_;
	/**
	 * Created on demand by getChild, list, linkChild or getChildrenCache. unlinkChild and
	 * renameChild require it to exist already.
	 */
	private transient		DAntChildrenCache		children_;

	/**
	 * Active logical context; each internalSetLogicalContext call replaces it and notifies the new
	 * one.
	 */
	private DAntLogicalContext logical_context_;
	/**
	 * Every logical context attached, in order of attachment. retrieveLogicalContexts replaces the
	 * whole array with one rebuilt from stored class names.
	 */
	private DAntLogicalContext[]	all_logical_contexts_;
	/**
	 * Cached wrapper around the persistence context's DataSource. It is cleared whenever a real
	 * persistence context is set, on rename and by removeDataHandler.
	 */
	private DDataHandler	data_handler_;
	/**
	 * Current backing; a DNonPersistenceContext here means the node does not exist.
	 */
	private DAntPersistenceContext	persistence_context_;
	/**
	 * Real persistence contexts in the order they were set; placeholder contexts are never
	 * appended. Element 0 is the first one, and getMounterInfo, internalGetAddressFromMountPoint
	 * and getMounterAddress inspect it to tell whether this node is a mount point.
	 */
	private DAntPersistenceContext[] all_persistence_contexts_;

	private int ref_count_; // reference counter
	private boolean is_new_db_child_; // set by list(); checked in childAddedToStructure()
	// false between doPrepareMounter and doMount, otherwise true
	private boolean is_mounter_connected_;

	/**
	 * Each support object below is created with its first listener and dropped when its listener
	 * count reaches zero, so null means nobody listens and the fire methods skip the work.
	 */
	protected transient DAntPropertyChangeSupport		property_change_support_;
	protected transient DAntVetoableChangeSupport		vetoable_change_support_;

	protected transient DAntSupport						ant_support_;
	protected transient DAntVetoableSupport				vetoable_ant_support_;

	/**
	 * Cache of placeholder nodes for addresses that do not exist yet, so repeated lookups of one
	 * missing address return the same object. Access is synchronized on the map itself.
	 */
	private static TreeMap				non_existent_contexts_
		= new TreeMap();


	/**
	 * Single tree root set by createRoot; every address lookup starts from it.
	 */
	private static DAntStructureObject	root_;
	/**
	 * Maps each mount point's address string to the URL it was mounted with, ordered by
	 * DStringComparator. doMount adds entries and umount removes them.
	 */
	private static Map 					mount_info_map_
		= new TreeMap(DStringComparator.getComparator());

	// name of a property, which contains the classname of the logical context
	// of an AntName
	private static final String 	LOGICAL_CONTEXT_NAME
		= "system.logical.context.name";

	// listeners
	private static Vector refreshlistener_;

	/**
	 * Starts with empty context histories and the mounter marked connected, then records the given
	 * context. A DAntException from that call is only printed, so the object is still built. The
	 * logical context stays null until a caller sets one.
	 */
	private DAntStructureObject(DAntPersistenceContext persistence_context,
								String name)
	{
		if (persistence_context == null)
			throw new IllegalArgumentException("persistence_context is null");

		all_persistence_contexts_ = new DAntPersistenceContext[0];
		all_logical_contexts_ = new DAntLogicalContext[0];

		name_ = name;
		ref_count_ = 0;
		is_new_db_child_ = false;
		is_mounter_connected_ = true;

		try {
			setPersistenceContext(persistence_context);
		} catch (DAntException ex) {
			DDebug.printStackTrace("StandardAnt", "ERROR", ex);
		}
	}

	/**
	 * Builds the root over a DAntRootContext. The root's logical context is assigned directly
	 * rather than through internalSetLogicalContext, so notifyLogicalContextSet is not called for
	 * it. A second call replaces the static root.
	 */
	static DAntStructureObject createRoot()
	{
		DAntRootContext root_pc = new DAntRootContext();
		root_ = new DAntStructureObject(root_pc, "/");
		DAntLogicalContext root_lc =
			root_pc.createDefaultLogicalContext(root_);
		root_.logical_context_ = root_lc;
		return root_;
	}

	/**
	 * Returns the real node at the address when the walk from the root reaches it, and otherwise
	 * the cached placeholder. Example: for /a/b/c where only /a exists, the walk stops at /a; that
	 * address differs from /a/b/c, so a placeholder for /a/b/c is returned.
	 */
	public static DAntStructureObject getStructureObject(DAddress address)
		throws DAntException
	{
		if (address == null)
			throw new IllegalArgumentException("address is null");

		DAntStructureObject last = getLastExistentStructureObject(address);

		DDebug.println("StructureObject", "nonexistent",
					   "getStructureObject: structureobject with address " +
					   address + ", last existent=" +
					   last.getAddress());

		if (address.equals(last.getAddress()))
			return last;

		return getNonExistentStructureObject(address);
	}

	/**
	 * Returns the deepest existing node along the address. An address of depth zero returns the
	 * root itself.
	 */
	static DAntStructureObject getLastExistentStructureObject(DAddress addr)
		throws DAntException
	{
		DAntStructureObject last = DAntStructureObject.root_;
		DAddress address = addr;

		DDebug.println("StructureObject", "structure-object-commands",
					   "getLastExistentStructureObject: checking " + address);

		while (address.depth() > 0) {
			// This directory test runs before getChild so the error is a TYPE_ILLEGAL_ADDRESS
			// carrying the offending node, instead of getChild's own TYPE_ILLEGAL_ACCESS.
			if (!last.isDirectory())
				throw new DAntException(DAntException.TYPE_ILLEGAL_ADDRESS, DAntException.ERR_PARENT_NOT_DIRECTORY,
										new DAnt(last));

			DAntStructureObject next =
				last.getChild(address.getFirst());

			if (next == null)
				return last;

			last = next;

			address = address.getWithoutFirst();
		}

		return last;
	}

	/**
	 * Looks up or creates the placeholder under the map's lock, so two threads asking for the same
	 * missing address share one object. Its name is the address's last segment, and its
	 * DNonPersistenceContext keeps the full address, which getAddress returns until the node
	 * exists.
	 */
	public static DAntStructureObject getNonExistentStructureObject
		(final DAddress address)
		throws DAntException
	{
		DAntStructureObject ant;

		synchronized (non_existent_contexts_) {
			// The TreeMap has no comparator, so DAddress keys are ordered by their own compareTo,
			// and equal addresses must compare as equal for the cache to hit.
			ant = (DAntStructureObject) non_existent_contexts_.get(address);

			if (ant == null) {
				DNonPersistenceContext npc =
					new DNonPersistenceContext(address);
				ant = new DAntStructureObject(npc, address.getLast());

				non_existent_contexts_.put(address, ant);

			} else
				ant.doAntReferenced();
		}

		return ant;
	}

	public DAntLogicalContextWrapper getLogicalContextWrapper()
		throws DAntException
	{
		// Requires a logical context to be set; the wrapper comes from the current logical context
		// for this node.
		return logical_context_.getLogicalContextWrapper(this);
	}

	public DAntLogicalContextWrapper getLocalLogicalContextWrapper()
		throws DAntException
	{
		// Returns the same as getLogicalContextWrapper, since both delegate to the current logical
		// context.
		return logical_context_.getLogicalContextWrapper(this);
	}

	public DAntConnectionPersistenceContext prepareMounter(DUrl mounter_url,
														   DAntCallback callback)
		throws DAntException
	{
		// Goes through the kernel system calls, passing this node, the URL and the callback,
		// rather than calling doPrepareMounter directly.
		return DDinoKernelSystemCalls.getInstance().prepareMounter(this,
																   mounter_url,
																   callback);
	}

	/**
	 * First mounting phase. It builds the mounter for the URL, marks it not connected and installs
	 * the mounter's default logical context, but does not make it the persistence context. Fails
	 * if the node already exists.
	 */
	public DAntConnectionPersistenceContext doPrepareMounter(DUrl mounter_url,
															 DAntCallback callback)
		throws DAntException
	{
		if (mounter_url == null)
			throw new IllegalArgumentException("remote is <null>");

		if (exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOUNT,
									DAntException.ERR_CONTEXT_ALLREADY_EXISTENT);

		// Marks the span between preparing and connecting; doMount refuses a prepared mounter that
		// is already marked connected.
		setMounterConnected(false);

		DAntConnectionPersistenceContext mounter =
			DAntMounterFactory.getMounter(this, mounter_url, callback);

		DAntLogicalContext logical_context =
			mounter.createDefaultLogicalContext(this);

		internalSetLogicalContext(logical_context);

		return mounter;
	}

	public void mount(DUrl mounter_url, DAntCallback callback)
		throws DAntException
	{
		// Routed through the kernel, like prepareMounter; doMount does the actual work.
		DDinoKernelSystemCalls.getInstance().mount(this, mounter_url, callback);
	}

	// mounter_url is added to mount_info_map_
	public void doMount(final DUrl mounter_url,
						final DAntCallback callback)
		throws DAntException
	{
		// Remembered so that each failure after the mounter is installed can put the earlier
		// backing back.
		DAntPersistenceContext undo_persistence_context =
			getPersistenceContext();

		DAntConnectionPersistenceContext mounter = null;

		DAntPersistenceContext pc = getPersistenceContext();

		// If prepareMounter already ran, the persistence context is a connection context and is
		// reused when still disconnected. Otherwise preparation happens here.
		if (pc instanceof DAntConnectionPersistenceContext) {
			mounter = (DAntConnectionPersistenceContext) pc;

			if (isMounterConnected())
				throw new DAntException
					(DAntException.TYPE_ILLEGAL_MOUNT,
					 DAntException.ERR_CONTEXT_ALLREADY_EXISTENT);

		} else
			mounter = doPrepareMounter(mounter_url, callback);

		// Connecting happens before any parent check, so a failing check must undo the
		// connection.
		mounter.connect(this, mounter_url, callback);

		setMounterConnected(true);

		String name = getName();
		// The lookup uses the placeholder's address: once a real context is set, getAddress is
		// rebuilt from parent_, which is still null, so it would be just the node's name.
		DAntStructureObject parent_struct =
			getStructureObject(getAddress().getWithoutLast());

		// The connected mounter is set before the parent checks below, so the parent lookup must
		// already be done; if a later check fails undo_persistence_context is restored.
		setPersistenceContext(mounter);

		try {
			if (parent_struct == null)
				throw new DAntException
					(DAntException.TYPE_ILLEGAL_MOUNT,
					 DAntException.ERR_PARENT_CONTEXT_NOT_EXISTENT);

			if (!parent_struct.isDirectory())
				throw new DAntException
					(DAntException.TYPE_ILLEGAL_MOUNT,
					 DAntException.ERR_PARENT_NOT_DIRECTORY);

			// An existing child of the same name blocks the mount; there is no REPLACE override
			// here.
			if (parent_struct.getChild(name) != null)
				throw new DAntException
					(DAntException.TYPE_ILLEGAL_MOUNT,
					 DAntException.ERR_CONTEXT_ALLREADY_EXISTENT);

			try {
				// Listeners on the parent may refuse the link. A veto becomes ERR_ACCESS_DENIED
				// and goes through the same rollback as the checks above.
				parent_struct.fireVetoableChildLink(this, name);
			} catch (DAntVetoException ex) {
				throw new DAntException
					(DAntException.TYPE_ILLEGAL_MOUNT,
					 DAntException.ERR_ACCESS_DENIED);
			}
		} catch (DAntException dex) {
			try {
				// undo the connection
				mounter.disconnect(this, callback);
			} catch (DAntException tex) {}

			// Leaves the node disconnected on its earlier backing before the exception is
			// rethrown.
			setMounterConnected(false);
			setPersistenceContext(undo_persistence_context);

			throw dex;
		}

		// After the vetoable checks, the parent's persistence context decides whether the link is
		// allowed, with flags 0. A refusal disconnects and restores the earlier backing, and the
		// exception carries a message.
		if (!parent_struct.getPersistenceContext().
			isChildLinkable(parent_struct, this, name, 0)) {

			try {
				// undo the connection
				mounter.disconnect(this, callback);
			} catch (DAntException tex) {}

			setPersistenceContext(undo_persistence_context);

			throw new DAntException
				(DAntException.TYPE_ILLEGAL_MOUNT,
				 DAntException.ERR_ACCESS_DENIED,
				 "link child not allowed in parent!");
		}

		// With the parent set, getAddress returns the full path, which the mount map key below is
		// built from.
		setParent(parent_struct);

		// Loads any logical-context class names stored on the node; the last one that loads
		// replaces the mounter's default as the active context.
		retrieveLogicalContexts();

		parent_struct.linkChild(this, name);

		mount_info_map_.put(getAddress().toString(), mounter_url);

		// notify ...
		mounter.notifyExistency(this, callback);

		// Events fire only after the node is linked and recorded in the map, so listeners see a
		// complete mount.
		fireParentChange(null, parent_struct);
		parent_struct.fireChildLink(this, name);
	}

	private void setMounterConnected(boolean bool)
	{
		this.is_mounter_connected_ = bool;
	}

	public boolean isMounterConnected()
	{
		return is_mounter_connected_;
	}

	/**
	 * Only a node whose context is a connection context can be unmounted; other existing nodes get
	 * ERR_NOT_MOUNTED. The address key is taken first because after setParent(null) the rebuilt
	 * address would be just the name.
	 */
	public void umount(DAntCallback callback)
		throws DAntException
	{
		if (!exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_UMOUNT,
									DAntException.ERR_CONTEXT_NOT_EXISTENT);

		DAddress address = getAddress();
		String key = address.toString();

		DAntPersistenceContext pc = getPersistenceContext();

		if (pc instanceof DAntConnectionPersistenceContext) {
			DAntConnectionPersistenceContext mounter =
				(DAntConnectionPersistenceContext) pc;

			// Disconnecting comes before any tree change, so if it throws the node stays linked
			// and mounted.
			mounter.disconnect(this, callback);
		} else
			throw new DAntException(DAntException.TYPE_ILLEGAL_UMOUNT,
									DAntException.ERR_NOT_MOUNTED);

		DAntStructureObject parent = 
			getParent();

		parent.unlinkChild(this);
		setParent(null);

		parent.fireChildUnlink(this);
		fireParentChange(parent, null);

		// Makes exists() false again for the same address; this placeholder is not added back to
		// the non-existent cache.
		setPersistenceContext(new DNonPersistenceContext(address));

		setMounterConnected(false);

		mount_info_map_.remove(key);
	}

	public void move(DAntStructureObject parent,
					 String name,
					 int flags,
					 DAntCallback callback)
		throws DAntException
	{
		// getParent runs before checkMoveable, so moving a node that does not exist fails here
		// with TYPE_ILLEGAL_CONTEXT rather than TYPE_ILLEGAL_MOVE.
		DAntStructureObject old_parent = getParent();

		checkMoveable(parent, name, flags);

		String old_name = getName();

		parent.getPersistenceContext().moveChildToMe(parent, this, name,
													 flags, callback);

		// For a DFileAntPersistence target, both directories are refreshed recursively instead of
		// relinking this node, so the tree is rebuilt from what the file system now holds. The
		// test looks only at the target parent's context.
		if (parent.getPersistenceContext() instanceof DFileAntPersistence) {
			old_parent.refresh(RECURSIVE);
			parent.refresh(RECURSIVE);
		} else {
			// The old parent's cache is updated before setName, while the node still carries its
			// old name.
			old_parent.unlinkChild(this);
			old_parent.fireChildUnlink(this);

			if (!name.equals(old_name)) {
				setName(name);
				fireRename(old_name, name);
			}

			setParent(parent);
			parent.linkChild(this, name);

			fireParentChange(old_parent, parent);
			parent.fireChildLink(this, name);
		}
	}

	/**
	 * Renaming to the current name returns at once, with no checks or events.
	 */
	public void rename(String name, DAntCallback callback) throws DAntException
	{
		if (getName().equals(name))
			return;

		checkRenameable(name);

		DAntStructureObject parent = getParent();
		String old_name = getName();

		// Persistence first, then the parent's cache entry and child-rename event, and only then
		// the name field and this node's rename event. renameChild therefore receives the new name
		// while getName still returns the old one.
		getPersistenceContext().rename(this, name, callback);

		parent.renameChild(this, name);

		parent.fireChildRename(old_name, name);

		setName(name);
		// the data handler was built for the old name
		data_handler_ = null;
		fireRename(old_name, name);
	}

	/**
	 * Changes only the name field, with no persistence call, check or event.
	 */
	public void renameNewDir(String name, DAntCallback callback)
		throws DAntException
	{
		setName(name);
	}

	/**
	 * Leaves this node unchanged and builds a separate node for the copy when the target's
	 * persistence context returns one.
	 */
	public void copy(DAntStructureObject parent, String name, int flags,
					 DAntCallback callback)
		throws DAntException
	{
		checkCopyable(parent, name, flags);

		DAntPersistenceContext pc =
			parent.getPersistenceContext().
			copyChildToMe(parent, this, name, flags, callback);

		// no context returned: reload the target directory instead
		if (pc == null) {
			 try {
				// Any refresh failure is ignored, because the copy itself has already been made.
				parent.refresh(RECURSIVE);
			} catch (Exception ex) {}

			return;
		}

		// The copy is attached in the same order as in symlink: new node, parent, default logical
		// context, stored logical contexts, existence notice, link into the cache, then events.
		DAntStructureObject child = new DAntStructureObject(pc, name);
		child.setParent(parent);

		DAntLogicalContext lc = pc.createDefaultLogicalContext(child);
		child.internalSetLogicalContext(lc);
		child.retrieveLogicalContexts();

		pc.notifyExistency(child, callback);

		parent.linkChild(child, name);
		child.fireParentChange(null, parent);

		parent.fireChildLink(child, name);
	}

	/**
	 * Runs its own checks and then isSymlinkable, which adds the copy checks with flags 0 on top
	 * of them.
	 */
	public void symlink(DAntStructureObject parent, String name,
						int flags, DAntCallback callback)
		throws DAntException
	{
		if (parent == null)
			throw new IllegalArgumentException("parent is null");
		if (name == null)
			throw new IllegalArgumentException("name is null");
		// indexOf > 0 rejects only a slash after the first character. Example: "a/b" gives 1 and
		// is rejected; "/a" gives 0 and is not.
		if (name.indexOf('/') > 0)
			throw new IllegalArgumentException
				("name must not containt a '/'");

		// check if this exists
		if (!exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK,
									DAntException.ERR_CONTEXT_NOT_EXISTENT);

		if (!parent.exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK,
									DAntException.ERR_PARENT_CONTEXT_NOT_EXISTENT);

		DAntPersistenceContext parent_context =
			parent.getPersistenceContext();

		if (!parent.isDirectory())
			throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK,
									DAntException.ERR_PARENT_NOT_DIRECTORY);
		// check if writeable
		if (!parent_context.canWrite(parent))
			throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK,
									DAntException.ERR_ACCESS_DENIED);

		if (parent.getChild(name) != null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK,
									DAntException.ERR_CONTEXT_ALLREADY_EXISTENT);

		// check if child is linkable in parent
		if (!parent_context.isChildLinkable(parent, this, name, flags))
			throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK,
									DAntException.ERR_ACCESS_DENIED);

		// check if symlink-able
		if (!isSymlinkable(parent, name))
			throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK,
									DAntException.ERR_MOVE_UNSUPPORTED);

		try {
			parent.fireVetoableChildLink(this, name);
		} catch (DAntVetoException ex) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK,
									DAntException.ERR_ACCESS_DENIED);
		}

		DAntPersistenceContext pc =
			parent.getPersistenceContext().
			symlinkChildToMe(parent, this, name, flags, callback);

		// The new node is built over whatever context symlinkChildToMe returned and is linked like
		// a copy.
		DAntStructureObject child = new DAntStructureObject(pc, name);
		child.setParent(parent);

		DAntLogicalContext lc = pc.createDefaultLogicalContext(child);
		child.internalSetLogicalContext(lc);
		child.retrieveLogicalContexts();

		pc.notifyExistency(child, callback);

		parent.linkChild(child, name);
		child.fireParentChange(null, parent);

		parent.fireChildLink(child, name);
	}

	/**
	 * Turns this placeholder into a real node. If the parent's context refuses the link after
	 * creation, the new entry is deleted and the placeholder context is put back.
	 */
	public void create(int flags, DAntCallback callback)
		throws DAntException
	{
		if (exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE,
									DAntException.ERR_CONTEXT_ALLREADY_EXISTENT);

		// getStructureObject may return a placeholder parent, which the exists() check below
		// rejects.
		DAntStructureObject parent_struct =
			getStructureObject(getAddress().getWithoutLast());
		String name = getName();

		if (!parent_struct.exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE,
									DAntException.ERR_PARENT_CONTEXT_NOT_EXISTENT);

		if (!parent_struct.isDirectory())
			throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE,
									DAntException.ERR_PARENT_NOT_DIRECTORY);

		if (!parent_struct.getPersistenceContext().
			canWrite(parent_struct))
			throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE,
									DAntException.ERR_ACCESS_DENIED);

		if (parent_struct.getChild(name) != null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE,
									DAntException.ERR_CONTEXT_ALLREADY_EXISTENT);

		try {
			parent_struct.fireVetoableChildLink(this, name);
		} catch (DAntVetoException ex) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE,
									DAntException.ERR_ACCESS_DENIED);
		}

		// create child etc
		DAntPersistenceContext pc =
			parent_struct.getPersistenceContext().
			createChild(parent_struct, this, name, flags, callback);

		// no context returned: nothing more to do here
		if (pc == null)
			return;

		// Still the DNonPersistenceContext; setPersistenceContext below also drops this address
		// from the non-existent cache.
		DAntPersistenceContext undo_persistence_context =
			getPersistenceContext();

		// The real context is installed before the link check, which is why a refusal has to
		// delete the created entry and restore the placeholder context.
		setPersistenceContext(pc);

		if (!parent_struct.getPersistenceContext().
			isChildLinkable(parent_struct, this, name, flags)) {

			try {
				pc.delete(parent_struct, 0, callback);
			} catch (DAntException tex) {
			}

			setPersistenceContext(undo_persistence_context);

			throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE,
									DAntException.ERR_ACCESS_DENIED);
		}

		// From here on the node joins the tree as in mkdir and doMount: parent, logical contexts,
		// existence notice, link, then events.
		setParent(parent_struct);

		DAntLogicalContext lc = pc.createDefaultLogicalContext(this);
		internalSetLogicalContext(lc);
		retrieveLogicalContexts();

		pc.notifyExistency(this, callback);

		parent_struct.linkChild(this, name);

		fireParentChange(null, parent_struct);
		parent_struct.fireChildLink(this, name);
	}

	public void mkdir(int flags, DAntCallback callback)
		throws DAntException
	{
		DDebug.println("StructureObject", "structure-object-commands",
					   "mkdir called");

		if (exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_MKDIR,
									DAntException.ERR_CONTEXT_ALLREADY_EXISTENT,
									new DAnt(this));

		// Unlike mkdirs, the parent must already exist; a placeholder parent is rejected below.
		DAntStructureObject parent_struct =
			getStructureObject(getAddress().getWithoutLast());
		
		DDebug.println("StructureObject", "structure-object-commands",
					   "everything checked");

		String name = getName();
		
		if (!parent_struct.exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_MKDIR,
									DAntException.ERR_PARENT_CONTEXT_NOT_EXISTENT,
									new DAnt(this));

		if (!parent_struct.isDirectory())
			throw new DAntException(DAntException.TYPE_ILLEGAL_MKDIR,
									DAntException.ERR_PARENT_NOT_DIRECTORY,
									new DAnt(this));

		// With REPLACE set, an existing child of the same name does not stop the call; the flags
		// reach mkChildDir unchanged.
		boolean replaceOnMatch = (flags & REPLACE) != 0;
		
		if (!replaceOnMatch && parent_struct.getChild(name) != null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_MKDIR,
									DAntException.ERR_CONTEXT_ALLREADY_EXISTENT,
									new DAnt(this));

		try {
			parent_struct.fireVetoableChildLink(this, name);
		} catch (DAntVetoException ex) {
			// The veto message is kept in the exception here, unlike in create and doMount.
			throw new DAntException(DAntException.TYPE_ILLEGAL_MKDIR,
									DAntException.ERR_ACCESS_DENIED,
									ex.getMessage(),
									new DAnt(this));
		}

		// make child etc
		DAntPersistenceContext pc =
			parent_struct.getPersistenceContext().
					mkChildDir(parent_struct, this, name, flags, callback);

		// no context returned: nothing more to do here
		if (pc == null)
			return;

		// the persistence may have given the directory another name (renameNewDir)
		name = getName();

		DAntPersistenceContext undo_persistence_context =
				getPersistenceContext();

		setPersistenceContext(pc);

		if (!parent_struct.getPersistenceContext().
			isChildLinkable(parent_struct, this, name, flags)) {

			try {
				pc.delete(parent_struct, 0, callback);
			} catch (DAntException tex) {
			}

			setPersistenceContext(undo_persistence_context);

			throw new DAntException(DAntException.TYPE_ILLEGAL_MKDIR,
									DAntException.ERR_ACCESS_DENIED);
		}

		setParent(parent_struct);

		DAntLogicalContext lc = pc.createDefaultLogicalContext(this);
		internalSetLogicalContext(lc);
		retrieveLogicalContexts();

		pc.notifyExistency(this, callback);

		parent_struct.linkChild(this, name);

		fireParentChange(null, parent_struct);
		parent_struct.fireChildLink(this, name);

		// A recursive refresh of the new directory loads whatever the persistence created inside
		// it and notifies the refresh listeners.
		refresh(RECURSIVE);
	}

	/**
	 * Creates the missing ancestors of this address, nearest the root first, and does not create
	 * this node. Example: d at /a/b/c/d with only /a existing: d calls c.mkdirs, which calls
	 * b.mkdirs; that stops because /a exists. c.mkdirs then runs b.mkdir, and d's call runs
	 * c.mkdir.
	 */
	public void mkdirs(int flags, DAntCallback callback)
		throws DAntException
	{
		if (exists())
			return;

		DDebug.println("StructureObject", "mkdirs",
					   "mkdirs: '" + getAddress()
					   + "' does not exist - passing to parent");

		DAntStructureObject parent = getStructureObject(getAddress().getWithoutLast());

		if (parent.exists()) {
			DDebug.println("StructureObject", "mkdirs",
						   "mkdirs: parent '" + parent.getAddress()
						   + "' exists - nothing to do");
			return;
		}

		DDebug.println("StructureObject", "mkdirs",
					   "mkdirs: calling '" + parent.getAddress() + "'.mkdirs()");

		parent.mkdirs(flags, callback);

		DDebug.println("StructureObject", "mkdirs",
					   "mkdirs: calling '" + parent.getAddress() + "'.mkdir()");

		parent.mkdir(flags, callback);

		DDebug.println("StructureObject", "mkdirs",
					   "mkdirs: parent.mkdir() finished");
	}

	public boolean canRead()
	{
		return getPersistenceContext().canRead(this);
	}

	public boolean canWrite()
	{
		return getPersistenceContext().canWrite(this);
	}

	/**
	 * Existence depends only on the type of the current persistence context; the context itself is
	 * not asked.
	 */
	public boolean exists()
	{
		if (persistence_context_ instanceof DNonPersistenceContext)
			return false;

		return true;
	}

	public boolean isMounter()
	{
		if (persistence_context_ instanceof DAntConnectionPersistenceContext)
			return true;

		return false;
	}

	public boolean isDirectory()
	{
		return persistence_context_.isDirectory(this);
	}

	public boolean isSymlink()
	{
		return persistence_context_.isSymlink(this);
	}

	public void flush() throws DAntException
	{
		// Writing back needs write permission on this node; the persistence context does the work.
		if (!canWrite())
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_ACCESS_DENIED);

		persistence_context_.flush(this);
	}

	/**
	 * Refresh listeners hear once, for the node this was called on, after the whole recursive
	 * pass; nested doRefresh calls fire nothing.
	 */
	public void refresh(int flags) throws DAntException
	{
		doRefresh(flags);
		fireRefreshAction();
	}

	private void doRefresh(int flags) throws DAntException
	{
		// The node's kind is read before the persistence refresh, so the decision to recurse uses
		// what the node was beforehand.
		boolean isdir      = isDirectory();
		boolean isrecursiv = (flags & RECURSIVE) != 0;

		DAntPersistenceContext pc = getPersistenceContext();

		// a disconnected HWTP mounter cannot be refreshed
		if (isMounter() && (pc instanceof HWTPMounter) &&
			!((HWTPMounter)pc).isConnected())
			return;

		// notify our persistence context for a refresh
		persistence_context_.refresh(this, flags & ~RECURSIVE);

		// Only children already in the cache are walked; a directory never listed or looked into
		// is refreshed itself but not descended.
		if (isdir && isrecursiv && children_ != null) {
			// sync children cache
			DAntStructureObject[] ants = children_.getStoredChildren();

			// ant List 
			TreeMap oldAnts = new TreeMap(DStringComparator.getComparator());
			// Example: the cache held a and b; after the update it holds b and c. Only b appears
			// in both snapshots, so only b is refreshed further. c is new and a is gone.
			for (int i = 0; i < ants.length; i++)
				oldAnts.put(ants[i].getName(), ants[i]);

			// update anyway (might be remote ..)
			children_.setValid(false);
			persistence_context_.updateChildrenCache(this, children_);
			children_.setValid(true);

			// re-retrieve structure ..
			ants =  children_.getStoredChildren();

			for (int i = 0; i < ants.length; i++) {
				if (oldAnts.remove(ants[i].getName()) != null)
					ants[i].doRefresh(flags);
			}
		}
	}

	/**
	 * The listener list is static and shared by every node, so a listener added on any node hears
	 * refreshes of all nodes.
	 */
	public void addRefreshListener(DAntRefreshListener l)
	{
		if (refreshlistener_ == null)
			refreshlistener_ = new Vector();
		refreshlistener_.add(l);
	}
	public void removeRefreshListener(DAntRefreshListener l)
	{
		if (refreshlistener_ != null) {
			// Removes every copy, since add allows the same listener more than once.
			while (refreshlistener_.contains(l))
				refreshlistener_.remove(l);
		}
	}
	public void fireRefreshAction()
	{
		if (refreshlistener_ != null)
		{
			// Listeners run in order on the calling thread and share one DAnt for this node.
			DAnt ant = new DAnt(this);
			for (int i=0; i<refreshlistener_.size(); i++)
				((DAntRefreshListener)refreshlistener_.elementAt(i)).refreshPerformed(ant);
				
		}
	}
	public void delete(int flags, DAntCallback callback)
		throws DAntException
	{
		// Checking includes a vetoable parent change to null, so listeners can still stop the
		// delete here.
		checkDeleteable(flags);

		String name = getName();

		try {
			getPersistenceContext().
				delete(this, flags, callback);
		} catch (DAntException dex) {
			// On a persistence failure, the node is refreshed with the same flags to bring the
			// cache back in line with what was actually removed, then the error is rethrown.
			refresh(flags);
			throw dex;
		}

		doUnlink(getParent(),
				 (flags & RECURSIVE) != 0);
	}

	/**
	 * Detaches stored children depth first, then this node. For each node its own parent-change
	 * event fires before the parent's child-unlink event, the reverse of the order in umount.
	 */
	private void doUnlink(DAntStructureObject parent, boolean recursive)
	{
		if (recursive && isDirectory()) {
			// getChildrenCache creates an empty cache if none exists, so a directory never listed
			// has no children to detach here.
			DAntStructureObject[] ants =
				getChildrenCache().getStoredChildren();

			for (int i = 0; i < ants.length; i++) 
				ants[i].doUnlink(this, recursive);
		}

		setParent(null);

		parent.unlinkChild(this);
		fireParentChange(parent, null);
		parent.fireChildUnlink(this);
	}

	public String getName() {
		return name_;
	}

	/**
	 * A placeholder reports the address it was created for. A real node builds its address from
	 * the parent chain, so a real node with no parent gets an address of just its name.
	 */
	public DAddress getAddress()
	{
		if (persistence_context_ instanceof DNonPersistenceContext)
			return
				((DNonPersistenceContext)
				 getPersistenceContext()).getAddress();

		return internalGetAddress();
	}
	/**
	 * Recursive up to the root. Example: c under b under a under "/" gives new DAddress(new
	 * DAddress(new DAddress(new DAddress("/"), "a"), "b"), "c").
	 */
	private DAddress internalGetAddress()
	{
		String    name = getName();
		DAntStructureObject  parent = parent_;

		if (parent != null)
			return new DAddress(parent.internalGetAddress(), name);
		else
			return new DAddress(name);
	}

	/**
	 * Builds the path relative to the nearest ancestor whose first real context is a connection
	 * context, leaving that ancestor's name out. Example: x mounted with child y and grandchild z
	 * gives y/z for z.
	 */
	public DAddress getAddressFromMountPoint()
	{
		// The cast holds because exists() is false only for a DNonPersistenceContext.
		if (!this.exists())
			return
				((DNonPersistenceContext)
				 getPersistenceContext()).getAddress();

		return internalGetAddressFromMountPoint();
	}

	private DAddress internalGetAddressFromMountPoint()
	{
		String    name 	= getName();
		DAntStructureObject  parent = parent_;

		if (parent != null &&
			!(parent.all_persistence_contexts_[0]
			  instanceof DAntConnectionPersistenceContext))
			return new DAddress(parent.internalGetAddressFromMountPoint(), name);
		else
			return new DAddress(name);
	}


	public DAntStructureObject getParent() throws DAntException
	{
		if (!exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_CONTEXT,
									DAntException.ERR_CONTEXT_NOT_EXISTENT);

		return parent_;
	}

	/**
	 * Each call first has the persistence context update the cache entry for name, then reads it;
	 * null means no such child. Throws for nodes that do not exist or are not directories.
	 */
	public DAntStructureObject getChild(String name) throws DAntException
	{
		if (!exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_CONTEXT_NOT_EXISTENT);

		if (!getPersistenceContext().isDirectory(this))
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_CONTEXT_NOT_DIRECTORY);

		if (children_ == null)
			children_ = new DAntChildrenCache(this);

		getPersistenceContext().updateChildrenCacheEntry(this, name, children_);

		return children_.getChildAntStructureObject(name);
	}

	public String[] list() throws DAntException
	{
		if (!exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_CONTEXT_NOT_EXISTENT,
									new DAnt(this));

		if (!getPersistenceContext().isDirectory(this))
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_CONTEXT_NOT_DIRECTORY,
									new DAnt(this));

		if (children_ == null)
			children_ = new DAntChildrenCache(this);

		// Unlike getChild, this updates the whole cache before reading the names.
		getPersistenceContext().updateChildrenCache(this, children_);

		// checked in childAddedToStructure before firing link events
		is_new_db_child_ = true;
		return children_.getChildrenAntNames();
	}

	/**
	 * A cached handler is returned without the read-permission check. A null DataSource yields
	 * null and is not cached, so the next call asks the persistence context again.
	 */
	public DDataHandler getDataHandler() throws DAntException
	{
		if (data_handler_ != null)
			return data_handler_;

		if (!canRead())
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_ACCESS_DENIED);

		DataSource ds = getPersistenceContext().getDataSource(this);

		if (ds == null)
			return null;

		data_handler_ = new DDataHandler(ds);

		return data_handler_;
	}

	public void removeDataHandler()
	{
		data_handler_ = null;
	}

	public DAntServiceInfo getService(String name) throws DAntException 
	{
		// Services, methods, synchronous sends and invokes below all need a logical context and
		// report ERR_LOGICAL_CONTEXT_NOT_SET without one.
		if (name == null)
			throw new IllegalArgumentException("name is null");

		DAntLogicalContext lc = getLogicalContext();

		if (lc == null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_LOGICAL_CONTEXT_NOT_SET,
									new DAnt(this));

		return lc.getService(this, name);
	}

	public DAntServiceInfo[] getServices() throws DAntException 
	{
		DAntLogicalContext lc = getLogicalContext();

		if (lc == null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_LOGICAL_CONTEXT_NOT_SET,
									new DAnt(this));

		return lc.getServices(this);
	}

	public DAntMethod getMethod(String name, Class[] param_types)
		throws DAntException 
	{
		if (name == null)
			throw new IllegalArgumentException("name is null");
		if (param_types == null)
			throw new IllegalArgumentException("param_types is null");

		DAntLogicalContext lc = getLogicalContext();

		if (lc == null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_LOGICAL_CONTEXT_NOT_SET,
									new DAnt(this));

		return lc.getMethod(this, name, param_types);
	}

	public DAntMethod[] getMethods() throws DAntException 
	{
		DAntLogicalContext lc = getLogicalContext();

		if (lc == null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_LOGICAL_CONTEXT_NOT_SET,
									new DAnt(this));

		return lc.getMethods(this);
	}

	public DAntProperty getProperty(String name) throws DAntException
	{
		if (name == null)
			throw new IllegalArgumentException("name is null");

		return getPersistenceContext().getProperty(this, name);
	}

	/**
	 * Callers can rely on a non-null array; an empty one stands for no properties.
	 */
	public DAntProperty[] getProperties() throws DAntException
	{
		DAntProperty[] props =
			getPersistenceContext().getProperties(this);

		//may NOT return null as array
		if (props == null)
			return new DAntProperty[0];

		return props;
	}

	public DAntPropertyHandler getPropertyHandler(DAntProperty property)
		throws DAntException
	{
		if (property == null)
			throw new IllegalArgumentException("property is null");

		return getPersistenceContext().getPropertyHandler(this, property);
	}

	/**
	 * Returns without events when nothing changes: no stored property and a null new value, or
	 * stored and new values both null or equal. Example: stored "x", new "x" returns silently;
	 * stored null value, new "y" goes on. Vetoable listeners run before persisting, plain
	 * listeners after.
	 */
	public void setProperty(DAntProperty property)
		throws PropertyVetoException, DAntException
	{
		if (property == null)
			throw new IllegalArgumentException("property is null");

		DAntPersistenceContext pc = getPersistenceContext();

		String prop_name = property.getName();
		Object prop_value = property.getValue();

		DAntProperty old_property = pc.getProperty(this, prop_name);

		if (old_property == null) {
			if (prop_value == null)
				return;
		} else
			if (old_property.getValue() == null ? prop_value == null
				: old_property.getValue().equals(prop_value))
				return;

		// fireVetoableSemantics
		try {
			// A veto from a listener reaches the caller as a DAntException with ERR_ACCESS_DENIED.
			fireVetoableChange(old_property, property);
		} catch (PropertyVetoException pvex) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_ACCESS_DENIED);
		}

		// persist
		pc.setProperty(this, property);
		//fireSetOperation
		firePropertyChange(old_property, property);

	}

	public void removeProperty(String name)
		throws PropertyVetoException, DAntException
	{
		DAntProperty property = getProperty(name);

		if (property != null)
			removeProperty(property);
	}

	/**
	 * The stored property is looked up by the argument's name only; its value is not compared.
	 * Events carry the stored property as old and null as new.
	 */
	public void removeProperty(DAntProperty property)
		throws PropertyVetoException, DAntException
	{
		if (property == null)
			throw new IllegalArgumentException("property is null");

		DAntPersistenceContext pc = getPersistenceContext();

		String prop_name = property.getName();

		DAntProperty old_property = pc.getProperty(this, prop_name);

		if (old_property == null)
			return;

		// fireVetoableSemantics
		try {
			fireVetoableChange(old_property, null);
		} catch (PropertyVetoException pvex) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_ACCESS_DENIED);
		}

		// persist
		pc.removeProperty(this, property);
		//fireSetOperation
		firePropertyChange(old_property, null);

	}

	/**
	 * Delivers on the calling thread through the logical context's received method and lets its
	 * exceptions through; asyncSend hands the object to DAntSendQueue instead.
	 */
	public void syncSend(Object obj) throws Exception
	{
		if (obj == null)
			throw new IllegalArgumentException("obj is null");

		DAntLogicalContext lc = getLogicalContext();

		if (lc == null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_LOGICAL_CONTEXT_NOT_SET,
									new DAnt(this));

		lc.received(this, obj);
	}

	public void asyncSend(Object obj)
	{
		if (obj == null)
			throw new IllegalArgumentException("obj is null");

		DAntSendQueue.asyncSend(this, obj);
	}

	/**
	 * Any failure, including a missing logical context, is swallowed, so the caller gets no
	 * signal.
	 */
	public void postObject(Object obj)
	{
		try {
			DAntLogicalContext lc = getLogicalContext();

			if (lc == null)
				return;

			lc.postObject(this, obj);

		} catch (Exception ex) {}	    
	}

	public Object syncInvoke(DAntMethod method, Object[] params)
		throws Exception
	{
		if (method == null)
			throw new IllegalArgumentException("method is null");
		if (params == null)
			throw new IllegalArgumentException("params is null");

		DAntLogicalContext lc = getLogicalContext();

		if (lc == null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
									DAntException.ERR_LOGICAL_CONTEXT_NOT_SET,
									new DAnt(this));

		return lc.invoke(this, method, params);
	}

	public void asyncInvoke(DAntMethod method, Object[] params)
	{
		if (method == null)
			throw new IllegalArgumentException("method is null");
		if (params == null)
			throw new IllegalArgumentException("params is null");

		DAntSendQueue.asyncInvoke(this, method, params);
	}

	/**
	 * Like postObject, a missing logical context or any exception ends the call silently.
	 */
	public void postMethod(DAntMethod method, Object[] params)
	{
		try {
			DAntLogicalContext lc = getLogicalContext();

			if (lc == null)
				return;

			lc.postMethod(this, method, params);

		} catch (Exception ex) {}
	}

	/**
	 * Returns false for a target with the same address as the current parent and for a
	 * non-directory target before running the full checks. Any DAntException becomes false, while
	 * IllegalArgumentException from bad arguments still propagates. The checks fire vetoable
	 * events, so listeners are asked even for this query.
	 */
	public boolean isMoveable(DAntStructureObject parent, String name,
							  int flags)
	{
		try {
			if (parent.getAddress().equals(getParent().getAddress()))
				return false;
			if (!parent.isDirectory())
				return false;

			checkMoveable(parent, name, flags);

			return true;
		} catch (DAntException dex) {
			return false;
		}
	}

	/**
	 * Runs the full copy checks, including the vetoable child-link event on the target parent;
	 * only DAntException turns into false.
	 */
	public boolean isCopyable(DAntStructureObject parent, String name,
							  int flags)
	{
		try {
			checkCopyable(parent, name, flags);
			return true;
		} catch (DAntException dex) {
			return false;
		}
	}

	public boolean isSymlinkable(DAntStructureObject parent, String name)
	{
		// Symlinking is allowed exactly when copying under the same name with flags 0 is.
		return isCopyable(parent, name, 0);
	}

	public boolean isDeleteable(int flags)
	{
		try {
			checkDeleteable(flags);
			return true;
		} catch (DAntException dex) {
			return false;
		}
	}

	public boolean isRenameable(String name)
	{
		// The current name counts as not renameable, matching rename, which does nothing for it.
		if (getName().equals(name))
			return false;

		try {
			checkRenameable(name);
			return true;
		} catch (DAntException dex) {
			return false;
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if (listener == null)
			throw new IllegalArgumentException("listener is null");

		if (property_change_support_ == null)
			property_change_support_
				= new DAntPropertyChangeSupport(new DAnt(this));

		synchronized (property_change_support_) {
			property_change_support_.addPropertyChangeListener(listener);
		}
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if (listener == null)
			throw new IllegalArgumentException("listener is null");

		if (property_change_support_ != null) {

			synchronized (property_change_support_) {
				property_change_support_.removePropertyChangeListener(listener);

				// Dropping the support at zero listeners lets the fire methods skip building
				// events entirely.
				if (property_change_support_.getListenerCount() <= 0)
					property_change_support_ = null;
			}
		}
	}

	public void addVetoableChangeListener(VetoableChangeListener listener) 
	{
		if (listener == null)
			throw new IllegalArgumentException("listener is null");

		if (vetoable_change_support_ == null)
			vetoable_change_support_
				= new DAntVetoableChangeSupport(new DAnt(this));

		synchronized (vetoable_change_support_) {
			vetoable_change_support_.addVetoableChangeListener(listener);
		}
	}

	public void removeVetoableChangeListener(VetoableChangeListener listener)
	{
		if (listener == null)
			throw new IllegalArgumentException("listener is null");

		if (vetoable_change_support_ != null) {

			synchronized (vetoable_change_support_) {
				vetoable_change_support_.removeVetoableChangeListener(listener);

				if (vetoable_change_support_.getListenerCount() <= 0)
					vetoable_change_support_ = null;
			}
		}
	}

	public void addDAntListener(DAntListener listener)
	{
		if (listener == null)
			throw new IllegalArgumentException("listener is null");

		if (ant_support_ == null)
			ant_support_ =
				new DAntSupport(new DAnt(this));

		synchronized (ant_support_) {
			ant_support_.addDAntListener(listener);
		}
	}

	public void removeDAntListener(DAntListener listener)
	{
		if (listener == null)
			throw new IllegalArgumentException("listener is null");

		if (ant_support_ != null) {

			synchronized (ant_support_) {
				ant_support_.removeDAntListener(listener);

				if (ant_support_.getListenerCount() <= 0)
					ant_support_ = null;
			}
		}
	}

	public void addDAntVetoableListener(DAntVetoableListener listener)
	{
		if (listener == null)
			throw new IllegalArgumentException("listener is null");

		if (vetoable_ant_support_ == null)
			vetoable_ant_support_
				= new DAntVetoableSupport(new DAnt(this));

		synchronized (vetoable_ant_support_) {
			vetoable_ant_support_.addDAntVetoableListener(listener);
		}
	}

	public void removeDAntVetoableListener(DAntVetoableListener listener)
	{
		if (listener == null)
			throw new IllegalArgumentException("listener is null");

		if (vetoable_ant_support_ != null) {

			synchronized (vetoable_ant_support_) {
				vetoable_ant_support_.removeDAntVetoableListener(listener);

				if (vetoable_ant_support_.getListenerCount() <= 0)
					vetoable_ant_support_ = null;
			}
		}
	}

	/**
	 * Returns the complete tree. Do not use this method on large
	 * trees.
	 */
	public String toStringTree() throws DAntException
	{
		// Output is the node's name, then one line "|- name" per descendant, indented one space
		// per level below the first. Example: r with child a containing b gives "r\n|- a\n |-
		// b\n". Every directory is listed, which updates its cache.
		int depth = 0;

		StringBuffer buffer = new StringBuffer();
		buffer.append(getName());
		buffer.append('\n');

		if (isDirectory()) {
			String[] names = list();
			
			for (int i = 0; i < names.length; i++)
				getChild(names[i]).appendToStringTree(buffer, depth);
		}

		return buffer.toString();
	}

	private void appendToStringTree(StringBuffer buffer, int depth)
		throws DAntException
	{
		for (int i = 0; i < depth; i++)
			buffer.append(" ");

		buffer.append("|- ");
		buffer.append(getName());
		buffer.append('\n');

		if (isDirectory()) {
			String[] names = list();

			for (int i = 0; i < names.length; i++)
				getChild(names[i]).appendToStringTree(buffer, depth+1);
		}
	}

	protected void finalize()
	{
	}

	/**
	 * All refusals are checked before any event fires. The vetoable events then run in this order:
	 * this node's parent change, its rename if the name changes, the old parent's child unlink,
	 * the new parent's child link. A veto from any of them stops the rest.
	 */
	private void checkMoveable(DAntStructureObject parent, String name,
							   int flags)
		throws DAntException
	{
		if (parent == null)
			throw new IllegalArgumentException("parent is null");
		if (name == null)
			throw new IllegalArgumentException("name is null");
		if (name.indexOf('/') > 0)
			throw new IllegalArgumentException
				("name must not containt a '/'");

		// check if this exists
		if (!exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_CONTEXT_NOT_EXISTENT);

		DAntStructureObject old_parent = getParent();
		String old_name = getName();

		//check if parent hierarchy is a child hierarchy of this
		if (parent.getAddress().startsWith(getAddress()))
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_CYCLIC_REFERENCE);

		// Moving counts as deleting from the old place, so the delete checks must pass first;
		// listeners therefore see a parent change to null before the one to the new parent.
		if (!isDeleteable(flags))
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_ACCESS_DENIED);

		// a mounter cannot be moved
		if (isMounter())
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_ACCESS_DENIED);

		DAntPersistenceContext parent_context =
			parent.getPersistenceContext();
		DAntPersistenceContext pc = getPersistenceContext();

		// check if parentContext allows link child
		if (!parent_context.canWrite(parent))
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_ACCESS_DENIED);

		if (((flags & REPLACE) == 0) &&
			parent.getChild(name) != null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_CONTEXT_ALLREADY_EXISTENT);

		// check if renameable
		if (!name.equals(old_name))
			if (!pc.isRenameable(this, name))
				throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
										DAntException.ERR_ACCESS_DENIED);

		// check if child unlinkable from old_parent
		if (!old_parent.getPersistenceContext().isChildUnlinkable
			(old_parent, this, flags))
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_ACCESS_DENIED);

		// check if child linkable to parent
		if (!parent_context.isChildLinkable(parent, this, name, flags))
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_ACCESS_DENIED);

		// check if parent is setable
		if (!pc.isParentSetable(parent, this))
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_MOVE_UNSUPPORTED);

		// check if child move-able to parent
		if (!parent_context.isChildMoveableToMe
			(parent, this, name, flags))
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_MOVE_UNSUPPORTED);

		// fire Vetoable Semantics
		try {
			fireVetoableParentChange(old_parent, parent);

			if (!name.equals(old_name))
				fireVetoableRename(old_name, name);

			old_parent.fireVetoableChildUnlink(this);

			parent.fireVetoableChildLink(this, name);

		} catch (DAntVetoException dvex) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
									DAntException.ERR_ACCESS_DENIED);
		}
	}

	private void checkCopyable(DAntStructureObject parent, String name,
							   int flags)
		throws DAntException
	{
		if (parent == null)
			throw new IllegalArgumentException("parent is null");
		if (name == null)
			throw new IllegalArgumentException("name is null");
		if (name.indexOf('/') > 0)
			throw new IllegalArgumentException
				("name must not containt a '/'");

		if (!exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
									DAntException.ERR_CONTEXT_NOT_EXISTENT);
		if (!parent.exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
									DAntException.ERR_PARENT_CONTEXT_NOT_EXISTENT);

		String old_name = getName();

		//check if parent hierarchy is a child hierarchy of this
		if (parent.getAddress().startsWith(getAddress()))
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
									DAntException.ERR_CYCLIC_REFERENCE);

		// check if parent is directory
		DAntPersistenceContext parent_context =
			parent.getPersistenceContext();
		
		if (!parent_context.isDirectory(parent))
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
									DAntException.ERR_PARENT_NOT_DIRECTORY);

		// check if parentContext allows link child
		if (!parent_context.canWrite(parent))
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
									DAntException.ERR_ACCESS_DENIED);

		// already exists
		if (((flags & REPLACE) == 0) &&
			parent.getChild(name) != null)
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
									DAntException.ERR_CONTEXT_ALLREADY_EXISTENT);

		// The link check, the copy check and the veto all run before copyChildToMe, so copy itself
		// only has to act.
		if (!parent_context.isChildLinkable(parent, this, name, flags))
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
									DAntException.ERR_ACCESS_DENIED);

		// check isCopyable
		if (!parent_context.isChildCopyableToMe(parent, this, name, flags))
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
									DAntException.ERR_MOVE_UNSUPPORTED);

		// fire Vetoable Semantics
		try {
			parent.fireVetoableChildLink(this, name);
		} catch (DAntVetoException dvex) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
									DAntException.ERR_ACCESS_DENIED);
		}
	}

	/**
	 * Order: existence, then the persistence context's rule given the current parent, then
	 * listeners may veto a parent change to null.
	 */
	private void checkDeleteable(int flags) throws DAntException
	{
		// Exists?
		if (!exists())
			throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
									DAntException.ERR_CONTEXT_NOT_EXISTENT);

		if (!getPersistenceContext().isDeleteable(getParent(), this, flags))
			throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
									DAntException.ERR_MOVE_UNSUPPORTED);

		try {
			fireVetoableParentChange(getParent(), null);
		} catch (DAntVetoException dvex) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
									DAntException.ERR_ACCESS_DENIED);
		} 
	}

	/**
	 * Both the node's own context and its parent's context must accept the new name before
	 * listeners are asked; getParent throws if the node does not exist.
	 */
	private void checkRenameable(String name) throws DAntException
	{
		if (name == null)
			throw new IllegalArgumentException("name is null");
		if (name.indexOf('/') > 0)
			throw new IllegalArgumentException
				("name must not containt a '/'");

		DAntStructureObject parent = getParent();

		if (!getPersistenceContext().isRenameable(this, name))
			throw new DAntException(DAntException.TYPE_ILLEGAL_RENAME,
									DAntException.ERR_ACCESS_DENIED);

		if (!parent.getPersistenceContext().isChildRenameable
			(parent, this, name))
			throw new DAntException(DAntException.TYPE_ILLEGAL_RENAME,
									DAntException.ERR_ACCESS_DENIED);

		try {
			fireVetoableRename(getName(), name);
		} catch (DAntVetoException dvex) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_RENAME,
									DAntException.ERR_ACCESS_DENIED);
		}
	}

	public DAntLogicalContext getLogicalContext()
	{
		return logical_context_;
	}

	public DAntLogicalContext[] getAllLogicalContexts()
	{
		return all_logical_contexts_;
	}

	/**
	 * Appends to the history, makes the context active and stores its class name. The stored
	 * property holds only this one name, so retrieveLogicalContexts later rebuilds a
	 * single-element history.
	 */
	public void setLogicalContext(DAntLogicalContext logical_context)
		throws DAntException
	{
		if (logical_context == null)
			throw new IllegalArgumentException("logical_context is <null>");

		DAntLogicalContext[] old = all_logical_contexts_;
		// A new array is built each time, so an array already returned by getAllLogicalContexts
		// keeps its old contents.
		all_logical_contexts_ = new DAntLogicalContext[old.length + 1];

		System.arraycopy(old, 0, all_logical_contexts_, 0, old.length);

		all_logical_contexts_[old.length] = logical_context;

		internalSetLogicalContext(logical_context);
		storeLogicalContext(logical_context);
	}

	private void internalSetLogicalContext(DAntLogicalContext logical_context)
	{
		logical_context_ = logical_context;
		logical_context_.notifyLogicalContextSet(this);
	}

	/**
	 * The stored class name is later loaded with Class.forName and created with newInstance, so
	 * the class needs an accessible no-argument constructor.
	 */
	private void storeLogicalContext(DAntLogicalContext logical_context)
		throws DAntException
	{
		String lc_name = logical_context.getClass().getName();

		// ps of type DStringArrayProperty via LOGICAL_CONTEXT_NAME
		// may exist ..
		try {
			DStringArrayProperty p =
				new DStringArrayProperty(LOGICAL_CONTEXT_NAME,
										 new String[] {lc_name} );
			persistence_context_.setProperty(this, p);
			persistence_context_.flush(this);

		} catch (ClassCastException cex) {
			DDebug.println("StructureObject", "method",
						   "found a "
						   + LOGICAL_CONTEXT_NAME + " property, but it is not of type DStringArrayProperty");
		}
	}

	public DAntPersistenceContext getPersistenceContext()
	{
		return persistence_context_;
	}

	public DAntPersistenceContext[] getAllPersistenceContexts()
	{
		return all_persistence_contexts_;
	}

	/**
	 * Only a real context is appended to the history and clears the data handler; a placeholder
	 * context just replaces the current one. When a placeholder becomes real, its cache entry is
	 * removed first, while getAddress still reads the placeholder's full address.
	 */
	public void setPersistenceContext(DAntPersistenceContext 
									  persistence_context)
		throws DAntException
	{
		if (persistence_context == null)
			throw new IllegalArgumentException("persistent_context is <null>");
		else if (!(persistence_context instanceof DNonPersistenceContext)) {
			if (persistence_context_ instanceof DNonPersistenceContext)
				// drop the cached non-existent entry for this address
				synchronized (non_existent_contexts_) {
					non_existent_contexts_.remove(getAddress());
				}

			// The history array is rebuilt one larger, so arrays already handed out by
			// getAllPersistenceContexts keep their old contents.
			DAntPersistenceContext[] old = all_persistence_contexts_;
			all_persistence_contexts_ =
				new DAntPersistenceContext[old.length + 1];

			System.arraycopy(old, 0, all_persistence_contexts_, 0, old.length);
			
			all_persistence_contexts_[old.length] = persistence_context;
			persistence_context_ = persistence_context;
			data_handler_ = null;
		} else
			persistence_context_ = persistence_context;
	}


	/**
	 * Replaces the logical-context history with instances of the stored class names, activating
	 * each in turn so the last one that loads becomes current. A name that fails to load leaves a
	 * null slot. With no stored property the history is left as it was.
	 */
	private void retrieveLogicalContexts()
		throws DAntException
	{
		try {
			DAntProperty property =
				persistence_context_.getProperty(this,
												 LOGICAL_CONTEXT_NAME);

			if (property == null)
				return;

			String[] sns =
				((DStringArrayProperty) property).getStrings();

			all_logical_contexts_ = new DAntLogicalContext[sns.length];

			for (int i = 0; i < sns.length; i++) {

				try {
					Class c = Class.forName(sns[i]);
					DAntLogicalContext lc
						= (DAntLogicalContext) c.newInstance();
					internalSetLogicalContext(lc);
					
					all_logical_contexts_[i] = lc;

				} catch (Exception ex) {
					DDebug.printStackTrace("StructureObject", "method", ex);
				}
			}
		} catch (DAntException ex) {
			DDebug.printStackTrace("StructureObject", "method", ex);
		}		
	}

	/**
	 * Creates the cache on first use, so callers never receive null.
	 */
	public DAntChildrenCache getChildrenCache()
	{
		if (children_ == null)
			children_ = new DAntChildrenCache(this);

		return children_;
	}

	/**
	 * Builds a child with its parent and default logical context set, but does not put it in this
	 * node's cache or fire events. childAddedToStructure completes it.
	 */
	DAntStructureObject addNewChildToStructure(DAntPersistenceContext pc,
											   String name)
		throws DAntException
	{
		DAntStructureObject child =
			new DAntStructureObject(pc, name);

		child.setParent(this);

		DAntLogicalContext lc = pc.createDefaultLogicalContext(child);
		child.internalSetLogicalContext(lc);

		return child;
	}

	/**
	 * Restores the stored logical contexts and tells the persistence context the node exists, with
	 * no callback. Link events fire only if the parent has been listed before and the caller asks
	 * for them; list sets the flag only after updating the cache, so the first listing of a
	 * directory fills it silently.
	 */
	void childAddedToStructure(boolean link_to_parent)
		throws DAntException
	{
		retrieveLogicalContexts();
		
		getPersistenceContext().notifyExistency(this, null);
		
		if (parent_.is_new_db_child_ && link_to_parent) {
			fireParentChange(null, getParent());
			getParent().fireChildLink(this, getName());
		}			
	}

	/**
	 * The child's parent-change event fires before this node's child-unlink event.
	 */
	void removeChildFromStructure(DAntStructureObject child)
		throws DAntException
	{
		child.setParent(null);
		child.fireParentChange(this, null);
		fireChildUnlink(child);
	}

	private void linkChild(DAntStructureObject child, String name)
	{
		if (children_ == null)
			children_ = new DAntChildrenCache(this);
			
		children_.addChild(child, name);
	}

	/**
	 * A missing cache means the caller believes a child is linked that this node never cached; it
	 * is reported as an internal error naming both addresses.
	 */
	private void unlinkChild(DAntStructureObject child)
	{
		if (children_ == null)
			throw new DAntInternalError(
					new StringBuffer().
						append("tried to unlink a child, but no children exists, child: ").
						append(child.internalGetAddress()).
						append(", parent: ").
						append(internalGetAddress()).toString());

		children_.removeChild(child);
	}
	
	private void renameChild(DAntStructureObject child, String name)
	{
		if (children_ == null)
			throw new DAntInternalError(
					new StringBuffer().
						append("tried to rename a child, but no children exists, child: ").
						append(child.internalGetAddress()).
						append(", parent: ").
						append(internalGetAddress()).toString());

		children_.renameChild(child, name);
	}


	private void setParent(DAntStructureObject parent) {
		parent_ = parent;
	}

	private void setName(String name) {
		name_ = name;
	}

	private void fireVetoableRename(String before, String after)
		throws DAntVetoException
	{
		if (vetoable_ant_support_ != null)
			vetoable_ant_support_.fireVetoableRename(before, after);
	}

	public void fireRename(String before, String after)
	{
		if (ant_support_ != null)
			ant_support_.fireRename(before, after);
	}

	/**
	 * Nodes are wrapped in DAnt only when vetoable listeners exist; a null side stands for no
	 * parent.
	 */
	private void fireVetoableParentChange(DAntStructureObject before,
										  DAntStructureObject after)
		throws DAntVetoException
	{
		if (vetoable_ant_support_ != null) {
			DAnt before_ant = before == null ? null : new DAnt(before);
			DAnt after_ant = after == null ? null : new DAnt(after);

			vetoable_ant_support_.fireVetoableParentChange(before_ant, after_ant);
		}
	}

	private void fireParentChange(DAntStructureObject before,
								  DAntStructureObject after)
	{
		if (ant_support_ != null) {
			DAnt before_ant = before == null ? null : new DAnt(before);
			DAnt after_ant = after == null ? null : new DAnt(after);

			ant_support_.fireParentChange(before_ant, after_ant);
		}
	}


	private void fireVetoableChildRename(String before, String after)
		throws DAntVetoException
	{
		if (vetoable_ant_support_ != null)
			vetoable_ant_support_.fireVetoableChildRename(before, after);
	}

	private void fireChildRename(String before, String after)
	{
		if (ant_support_ != null)
			ant_support_.fireChildRename(before, after);
	}

	private void fireVetoableChildLink(DAntStructureObject child,
									   String name)
		throws DAntVetoException
	{
		if (vetoable_ant_support_ != null) {
			DAnt child_ant = child == null ? null : new DAnt(child);

			vetoable_ant_support_.fireVetoableChildLink(child_ant, name);
		}
	}

	private void fireChildLink(DAntStructureObject child, String name)
	{
		if (ant_support_ != null) {
			DAnt child_ant = child == null ? null : new DAnt(child);

			ant_support_.fireChildLink(child_ant, name);
		}
	}

	private void fireVetoableChildUnlink(DAntStructureObject child)
		throws DAntVetoException
	{
		if (vetoable_ant_support_ != null) {
			DAnt child_ant = child == null ? null : new DAnt(child);

			vetoable_ant_support_.fireVetoableChildUnlink(child_ant);
		}
	}

	private void fireChildUnlink(DAntStructureObject child)
	{
		if (ant_support_ != null) {
			DAnt child_ant = child == null ? null : new DAnt(child);

			ant_support_.fireChildUnlink(child_ant);
		}
	}

	private void fireVetoableChange(DAntProperty before,
									DAntProperty after)
		throws PropertyVetoException
	{
		// The name comes from the new property, or from the old one on removal; the callers here
		// always pass at least one of the two.
		String prop_name = (after != null) ? after.getName() : before.getName();

		if (vetoable_change_support_ != null)
			vetoable_change_support_.fireVetoableChange
				(prop_name, before, after);
	}

	public void firePropertyChange(DAntProperty before,
								   DAntProperty after)
	{
		String prop_name = (after != null) ? after.getName() : before.getName();

		if (property_change_support_ != null)
			property_change_support_.firePropertyChange
				(prop_name, before, after);
	}

	public void antReferenced()
	{
	}

	private void doAntReferenced()
	{
	}

	public void antDeReferenced()
	{
	}

	private void doAntDeReferenced()
	{
	}
	/**
	 * Finds the mount point that owns this node. If the first real context is a
	 * DAntMounterPersistence and the node lies below the root, the recorded URL is returned.
	 * Otherwise the parent is asked, or for a placeholder the node at the parent address, until a
	 * node with no parent yields info with a null URL.
	 */
	public DMounterInfo getMounterInfo() throws DAntException
	{
		DAddress mounter_address;

		if (persistence_context_ instanceof DNonPersistenceContext) {
			mounter_address =
				((DNonPersistenceContext)
				 persistence_context_).getAddress();
		} else
			mounter_address = getAddress();

		if (all_persistence_contexts_.length > 0 &&
			all_persistence_contexts_[0] instanceof DAntMounterPersistence &&
			mounter_address.depth() > 0)
		{
			// The URL is null when no mount was recorded under this address string.
			DUrl url = (DUrl) mount_info_map_.get(mounter_address.toString());
			return new DMounterInfo(url, mounter_address);
		}

		DAntStructureObject parent;

		if (persistence_context_ instanceof DNonPersistenceContext) {
			mounter_address = 
				((DNonPersistenceContext)
				 persistence_context_).getAddress().getWithoutLast();
			parent = getStructureObject(mounter_address);
		} else
			parent = getParent();

		if (parent != null)
			return parent.getMounterInfo();

		return new DMounterInfo(null, mounter_address);
	}

	/**
	 * Builds handles from the recorded address strings in map order, without checking that each
	 * address still resolves.
	 */
	public static DAnt[] getMountPoints() throws DAntException
	{
		Object[] addrs = mount_info_map_.keySet().toArray();

		DAnt[] ants = new DAnt[addrs.length];

		for (int i = 0; i < addrs.length; i++)
			ants[i] = new DAnt(new DAddress((String) addrs[i]));

		return ants;
	}

	/**
	 * Returns the static map itself, so changes made through it affect later mounts and lookups.
	 */
	public static Map getMountInfoMap()
	{
		return mount_info_map_;
	}

	/* helper methods */
	private static DAddress getMounterAddress(DAntStructureObject ant)
		throws DAntException
	{
		// Climbs parents until it reaches a node whose first real context, or its current one if
		// none is recorded, is a DAntMounterPersistence, or whose address has depth zero, then
		// returns that node's address.
		if (!((ant.all_persistence_contexts_.length <= 0 ?
			   ant.persistence_context_ :
			   ant.all_persistence_contexts_[0])
			  instanceof DAntMounterPersistence) &&
			ant.getAddress().depth() > 0)
		{
			return getMounterAddress(ant.getParent());
		} else {
			return ant.getAddress();
		}
	}
}
