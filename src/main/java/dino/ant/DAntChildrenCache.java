package dino.ant;

import dino.util.DStringComparator;

import java.util.TreeMap;

/**
 * The children of one directory structure object by name. The listing is
 * invalid until a persistence context has filled it.
 */
public class DAntChildrenCache
{
	private DAntStructureObject owner_;
	private TreeMap children_ = new TreeMap(DStringComparator.getComparator());
	private boolean valid_ = false;

	public DAntChildrenCache(DAntStructureObject owner)
	{
		owner_ = owner;
	}

	/** Stores a child that the structure object linked itself. */
	public synchronized void addChild(DAntStructureObject child, String name)
	{
		children_.put(name, child);
	}

	/** Adds a child that the store reports and announces it. */
	public void addChild(String name, DAntPersistenceContext pc) throws DAntException
	{
		DAntStructureObject child = owner_.addNewChildToStructure(pc, name);
		synchronized (this) {
			children_.put(name, child);
		}
		child.childAddedToStructure(true);
	}

	/** @return the child of that name, or null */
	public synchronized DAntStructureObject getChildAntStructureObject(String name)
	{
		return (DAntStructureObject)children_.get(name);
	}

	/** @return the names of the children */
	public synchronized String[] getChildrenAntNames()
	{
		return (String[])children_.keySet().toArray(new String[0]);
	}

	/** @return a snapshot of the children */
	public synchronized DAntStructureObject[] getStoredChildren()
	{
		return (DAntStructureObject[])children_.values().toArray(new DAntStructureObject[0]);
	}

	public synchronized boolean isValid()
	{
		return valid_;
	}

	public synchronized void setValid(boolean valid)
	{
		valid_ = valid;
	}

	/** Removes a child that disappeared from the store and announces it. */
	public void removeChild(String name) throws DAntException
	{
		DAntStructureObject child;
		synchronized (this) {
			child = (DAntStructureObject)children_.remove(name);
		}
		if (child != null)
			owner_.removeChildFromStructure(child);
	}

	/** Removes a child that the structure object unlinked itself. */
	public synchronized void removeChild(DAntStructureObject child)
	{
		children_.values().remove(child);
	}

	/** Files a child under its new name; called before the child takes it. */
	public synchronized void renameChild(DAntStructureObject child, String name)
	{
		children_.values().remove(child);
		children_.put(name, child);
	}
}
