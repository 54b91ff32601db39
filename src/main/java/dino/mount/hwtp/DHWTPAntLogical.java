/*
 * Works out which services and methods an HWTP node offers, and keeps them in two tables that are
 * built on first lookup. Each entry depends on the node's persistence context: whether it is a
 * mounter and still connected, whether it can be written, whether it has lock access, whether it
 * is a directory, and which HW attributes it holds. The update method rebuilds tables that already
 * exist, in place. The invoke method sends each call either to this object or to the node's
 * persistence context.
 */
package dino.mount.hwtp;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntLogicalContext;
import dino.ant.DAntLogicalContextWrapper;
import dino.ant.DAntMethod;
import dino.ant.DAntMethodTable;
import dino.ant.DAntServiceInfo;
import dino.ant.DAntServiceTable;
import dino.ant.DAntStructureObject;
import dino.ant.method.DGetURLMethod;
import dino.ant.method.DIdentifyMethod;
import dino.ant.property.DStringArrayProperty;
import dino.ant.service.DIdentifyServiceInfo;
import dino.ant.service.DPropertyShowServiceInfo;
import dino.mount.hwtp.method.DHWCheckInMethod;
import dino.mount.hwtp.method.DHWCheckOutMethod;
import dino.mount.hwtp.method.DHWCreateNewConfigurationMethod;
import dino.mount.hwtp.method.DHWDCCallMethod;
import dino.mount.hwtp.method.DHWDeleteConfigurationMethod;
import dino.mount.hwtp.method.DHWFreeVersionMethod;
import dino.mount.hwtp.method.DHWGetAllGroupsMethod;
import dino.mount.hwtp.method.DHWGetAllUsersMethod;
import dino.mount.hwtp.method.DHWGetConfigurationHistoryMethod;
import dino.mount.hwtp.method.DHWGetDCCreatorsMethod;
import dino.mount.hwtp.method.DHWGetDCFunctionsMethod;
import dino.mount.hwtp.method.DHWGetDCGuiHintsMethod;
import dino.mount.hwtp.method.DHWGetDCShowMethod;
import dino.mount.hwtp.method.DHWGetDestinationAnchorsMethod;
import dino.mount.hwtp.method.DHWGetHWAPIMethod;
import dino.mount.hwtp.method.DHWGetSourceAnchorsMethod;
import dino.mount.hwtp.method.DHWGetVersionHistoryMethod;
import dino.mount.hwtp.method.DHWLinkVersionMethod;
import dino.mount.hwtp.method.DHWLoadConfigurationMethod;
import dino.mount.hwtp.method.DHWReconnectMounterMethod;
import dino.mount.hwtp.method.DHWRecursiveModifyAttributesMethod;
import dino.mount.hwtp.method.DHWRemoveVersionMethod;
import dino.mount.hwtp.method.DHWRestoreConfigurationMethod;
import dino.mount.hwtp.method.DHWRevertToVersionMethod;
import dino.mount.hwtp.method.DHWSelectConfigurationMethod;
import dino.mount.hwtp.method.DHWSetAnchorMethod;
import dino.mount.hwtp.method.DHWSetCommittedVersionMethod;
import dino.mount.hwtp.method.DHWTPGetTreeIconMethod;
import dino.mount.hwtp.service.DHWCheckInServiceInfo;
import dino.mount.hwtp.service.DHWCheckOutServiceInfo;
import dino.mount.hwtp.service.DHWClearDCCacheServiceInfo;
import dino.mount.hwtp.service.DHWConfigurationServiceInfo;
import dino.mount.hwtp.service.DHWLocalMapServiceInfo;
import dino.mount.hwtp.service.DHWPreferencesServiceInfo;
import dino.mount.hwtp.service.DHWPropertyEditServiceInfo;
import dino.mount.hwtp.service.DHWPropertyModifyServiceInfo;
import dino.mount.hwtp.service.DHWVersionServiceInfo;
import java.util.Vector;

/**
 * Logical context for HWTP nodes.
 */
public class DHWTPAntLogical implements DAntLogicalContext
{
	/**
	 * Stays null until the first getService or getServices call; update leaves a null table alone,
	 * so it is only ever built lazily.
	 */
	private DAntServiceTable services_;
	private DAntMethodTable methods_;
	
	/**
	 * Replaces any existing table with a fresh one, so callers holding the old table object would
	 * not see the new entries.
	 */
	protected void initServices(DAntStructureObject node)
	{
		services_ = new DAntServiceTable(getServiceInfos(
				new DAnt(node), node));
	}
	
	protected void initMethods(DAntStructureObject node)
	{
		methods_ = new DAntMethodTable(getMethods(
				new DAnt(node), node));
	}
	
	/**
	 * Setup the services that can be performed
	 * by this node.
	 * 
	 * @return the services to perform
	 */
	private DAntServiceInfo[] getServiceInfos(
		DAnt ant, DAntStructureObject node)
	{
		// Assumes the node's persistence context is a DHWTPAntPersistence; any other context fails
		// here with a ClassCastException.
		DHWTPAntPersistence persistence = (DHWTPAntPersistence)
			node.getPersistenceContext();
		
		boolean mounterDown = (persistence instanceof HWTPMounter &&
				!((HWTPMounter)persistence).isConnected());
		// A mounter that has lost its connection offers no services at all, and none of the checks
		// below run for it.
		if (mounterDown) return new DAntServiceInfo[0];
		
		Vector services = new Vector();
		
		boolean isDirectory = ant.isDirectory();
		boolean canWrite = persistence.canWrite();
		boolean hasLockAccess = persistence.hasLockAccess();
		
		boolean mounter = (persistence instanceof HWTPMounter);
		
		// Offered to every node whose mounter is not disconnected, whatever its access rights.
		services.add(new DHWLocalMapServiceInfo(ant));

		// A node other than the mounter gets exactly one of edit or show, depending on write
		// access; the mounter gets neither.
		if (canWrite)
		{
			if (!mounter)
			{
				services.add(new DHWPropertyEditServiceInfo(ant));
			}
		}
		else
		{
			if (!mounter)
			{
				services.add(new DPropertyShowServiceInfo(ant));
			}
		}

		if (canWrite && isDirectory)
		{
			services.add(new DHWPropertyModifyServiceInfo(ant));
		}

		// Directories get both check-in and check-out; for a single object, its HW_Version decides
		// which of the two is offered.
		if (canWrite || hasLockAccess)
		{
			if (isDirectory)
			{
				services.add(new DHWCheckInServiceInfo(ant));
				services.add(new DHWCheckOutServiceInfo(persistence.getMounter(), ant));
			}
			else
			{
				services.add(new DHWVersionServiceInfo(ant));

				try
				{
					// Only the first entry of the version value is checked: "experimental" leads
					// to check-in and any other value leads to check-out. For example,
					// ["experimental"] adds check-in, and a missing property also adds check-in.
					DStringArrayProperty version =
						(DStringArrayProperty)persistence.getProperty(
								"HW_Version");

					if (version != null)
					{
						String[] names = (String[])version.getValue();
						if (!"experimental".equals(names[0]))
						{
							services.add(new DHWCheckOutServiceInfo(persistence.getMounter(), ant));
						}
						else
						{
							services.add(new DHWCheckInServiceInfo(ant));
						}
					}
					else
					{
						services.add(new DHWCheckInServiceInfo(ant));
					}
				}
				catch (DAntException e)
				{
				}
			}
		}

		// Offered only for directories that are writable or already carry an HW_Configuration
		// value; the ancestor walk below can still suppress it.
		if (isDirectory && (canWrite || persistence.getHWObject().value(
				"HW_Configuration") != null))
		{
			boolean overAllConfs = true;

			try
			{
				// look for an ancestor configuration archive
				// that already has a configuration
				DAntStructureObject root = node.getParent();
				DHWTPAntPersistence rootPersistence;
			
				// Climbs parent by parent and stops at the first ancestor whose persistence
				// context is not an HWTP one, so only the contiguous HWTP part of the tree is
				// searched.
				while (root.getPersistenceContext()
						instanceof DHWTPAntPersistence)
				{
					rootPersistence = (DHWTPAntPersistence)
						root.getPersistenceContext();
					
					// The first ancestor with archive type "Configuration" and a set
					// HW_Configuration ends the search, because that ancestor already governs
					// configurations for this subtree.
					if ("Configuration".equals(
							rootPersistence.getHWObject().value(
									"HW_ArchiveType")) &&
							rootPersistence.getHWObject().value(
									"HW_Configuration") != null)
					{
						overAllConfs = false;
						break;
					}
					
					root = root.getParent();
				}

				if (overAllConfs)
					services.add(new DHWConfigurationServiceInfo(ant));
			}
			catch (DAntException e)
			{
			}
		}

		// Only the mounter itself gets identify, preferences and DC cache clearing; the
		// preferences service needs the mounter instance.
		if (mounter)
		{
			services.add(new DIdentifyServiceInfo(ant));
			services.add(new DHWPreferencesServiceInfo(
					(HWTPMounter)persistence, ant));
			services.add(new DHWClearDCCacheServiceInfo(ant));
		}

		// The array keeps insertion order, so the order in which services are listed follows the
		// order of the checks above.
		DAntServiceInfo[] serviceInfos = new DAntServiceInfo[services.size()];
		services.toArray(serviceInfos);
		
		return serviceInfos;
	}
	
	/**
	 * Register the ant node methods.
	 * 
	 * @return the relevant methods
	 */
	private DAntMethod[] getMethods(
		DAnt ant, DAntStructureObject node)
	{
		DHWTPAntPersistence persistence = (DHWTPAntPersistence)
			node.getPersistenceContext();

		boolean mounterDown = (persistence instanceof HWTPMounter &&
				!((HWTPMounter)persistence).isConnected());
		// A disconnected mounter still exposes its tree icon and a way to reconnect, so it can be
		// drawn and brought back.
		if (mounterDown) return new DAntMethod[]
      {
	      new DHWTPGetTreeIconMethod(DHWTPAntPersistence.class),
			new DHWReconnectMounterMethod(HWTPMounter.class)
      };
		
		Vector methods = new Vector();
		
		boolean isDirectory = ant.isDirectory();
		boolean canWrite = persistence.canWrite();
		boolean hasLockAccess = persistence.hasLockAccess();
		
		boolean mounter = (persistence instanceof HWTPMounter);

		// Identify is the only method that depends on the mounter type here; the next group is
		// added for every connected node.
		if (mounter) methods.add(new DIdentifyMethod(
				DHWTPAntPersistence.class));
		
		methods.add(new DGetURLMethod(
				DHWTPAntPersistence.class));
		methods.add(new DHWTPGetTreeIconMethod(
				DHWTPAntPersistence.class));

		methods.add(new DHWGetSourceAnchorsMethod(
				DHWTPAntPersistence.class));
		methods.add(new DHWGetDestinationAnchorsMethod(
				DHWTPAntPersistence.class));

		methods.add(new DHWGetAllUsersMethod(
				DHWTPAntPersistence.class));
		methods.add(new DHWGetAllGroupsMethod(
				DHWTPAntPersistence.class));

		methods.add(new DHWGetDCCreatorsMethod(
				DHWTPAntPersistence.class));
		methods.add(new DHWGetDCFunctionsMethod(
				DHWTPAntPersistence.class));
		methods.add(new DHWDCCallMethod(
				DHWTPAntPersistence.class));
		methods.add(new DHWGetDCGuiHintsMethod(
				DHWTPAntPersistence.class));
		methods.add(new DHWGetDCShowMethod(
				DHWTPAntPersistence.class));

		methods.add(new DHWLinkVersionMethod(
				DHWTPAntPersistence.class));

		methods.add(new DHWGetHWAPIMethod(
				DHWTPAntPersistence.class));

		// Anchors can only be set on writable objects that are not directories.
		if (canWrite && !isDirectory)
			methods.add(new DHWSetAnchorMethod(
					DHWTPAntPersistence.class));
		
		if (canWrite)
		{
			methods.add(new DHWRecursiveModifyAttributesMethod(
					DHWTPAntPersistence.class));
		}
		
		// Unlike the services, these version and check-in/out methods are registered whether or
		// not the node is a directory.
		if (canWrite || hasLockAccess)
		{
			methods.add(new DHWGetVersionHistoryMethod(
					DHWTPAntPersistence.class));
			methods.add(new DHWRevertToVersionMethod(
					DHWTPAntPersistence.class));
			methods.add(new DHWRemoveVersionMethod(
					DHWTPAntPersistence.class));
			methods.add(new DHWFreeVersionMethod(
					DHWTPAntPersistence.class));
			methods.add(new DHWSetCommittedVersionMethod(
					DHWTPAntPersistence.class));

			methods.add(new DHWCheckInMethod(
					DHWTPAntPersistence.class));
			methods.add(new DHWCheckOutMethod(
					DHWTPAntPersistence.class));
		}

		// Same condition that gates the configuration service, but without the ancestor search, so
		// the methods can exist while the service is hidden.
		if (isDirectory && (canWrite || persistence.getHWObject().value(
				"HW_Configuration") != null))
		{
			methods.add(new DHWGetConfigurationHistoryMethod(
					DHWTPAntPersistence.class));
			methods.add(new DHWCreateNewConfigurationMethod(
					DHWTPAntPersistence.class));
			methods.add(new DHWLoadConfigurationMethod(
					DHWTPAntPersistence.class));
			methods.add(new DHWRestoreConfigurationMethod(
					DHWTPAntPersistence.class));
			methods.add(new DHWDeleteConfigurationMethod(
					DHWTPAntPersistence.class));
			
			methods.add(new DHWSelectConfigurationMethod(
					DHWTPAntPersistence.class));
		}
		
		DAntMethod[] methodArray = new DAntMethod[methods.size()];
		methods.toArray(methodArray);
		
		return methodArray;
	}

	/**
	 * Refills each table that already exists while holding that table's lock, so code keeping a
	 * reference to the table sees the new entries. A table not yet created stays null and picks up
	 * the current state when it is first looked up.
	 */
	void update(DAntStructureObject node)
	{
		if (services_ != null) synchronized(services_)
		{
			services_.removeAllServices();
			DAntServiceInfo[] serviceInfos = getServiceInfos(
					new DAnt(node), node);
			for (int i = 0; i < serviceInfos.length; ++i)
			{
				services_.setService(serviceInfos[i]);
			}	
		}
		if (methods_ != null) synchronized(methods_)
		{
			// Clearing first drops entries whose conditions no longer hold, such as write-only
			// methods after write access is lost.
			methods_.removeAllMethods();
			DAntMethod[] methods = getMethods(new DAnt(node), node);
			for (int i = 0; i < methods.length; ++i)
			{
				methods_.setMethod(methods[i]);
			}
		}
	}
	
	/**
	 * Ignores received signals.
	 * 
	 * @see dino.ant.DAntLogicalContext#received
	 * 	(dino.ant.DAntStructureObject, java.lang.Object)
	 */
	public void received(
		DAntStructureObject logicalNode, Object signal)
	{
	}
	
	/**
	 * Does nothing.
	 * 
	 * @see dino.ant.DAntLogicalContext#postObject
	 * 	(dino.ant.DAntStructureObject, java.lang.Object)
	 */
	public void postObject(DAntStructureObject logicalNode, Object signal)
	{
	}
	
	/**
	 * @see dino.ant.DAntLogicalContext#invoke
	 * 	(dino.ant.DAntStructureObject, dino.ant.DAntMethod, java.lang.Object[])
	 */
	public Object invoke(DAntStructureObject node, DAntMethod method,
		Object[] args) throws Exception
	{
		// Compared with the exact runtime class, so only methods declared for this class run on
		// this object; every method registered above names a persistence class and so runs on the
		// node's persistence context.
		if (method.getInvokableClass() == this.getClass())
		{
			return method.invoke(this, args);
		}
		
		return method.invoke(node.getPersistenceContext(), args);
	}
	
	/**
	 * Invokes the method and ignores any failure.
	 * 
	 * @see dino.ant.DAntLogicalContext#postMethod
	 * 	(dino.ant.DAntStructureObject, dino.ant.DAntMethod, java.lang.Object[])
	 */
	public void postMethod(DAntStructureObject logicalNode,
		DAntMethod method, Object[] args)
	{
		try
		{
			invoke(logicalNode, method, args);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Returns the service with the given name.
	 * 
	 * @see dino.ant.DAntLogicalContext#getService
	 * 	(dino.ant.DAntStructureObject, java.lang.String)
	 */
	public DAntServiceInfo getService(
		DAntStructureObject node, String functionName)
	{
		// The node is used only to build the table on the first call; later calls ignore it and
		// return the cached entries.
		if (services_ == null) initServices(node);
		return services_.getService(functionName);
	}
	
	/**
	 * Returns all supported services.
	 * 
	 * @see dino.ant.DAntLogicalContext#getServices(dino.ant.DAntStructureObject)
	 */
	public DAntServiceInfo[] getServices(DAntStructureObject node)
	{
		if (services_ == null) initServices(node);
		return services_.getServices();		
	}

	/**
	 * Returns the method with the given name and
	 * parameter type.
	 * 
	 * @see dino.ant.DAntLogicalContext#getMethod
	 * 	(dino.ant.DAntStructureObject, java.lang.String, java.lang.Class[])
	 */
	public DAntMethod getMethod(DAntStructureObject node,
		String functionName, Class[] parameterTypes)
	{
		// Built lazily like the services table; the lookup then matches both the name and the
		// parameter types.
		if (methods_ == null) initMethods(node);
		return methods_.getMethod(functionName, parameterTypes);
	}

	/**
	 * Returns all supported methodes.
	 * 
	 * @see dino.ant.DAntLogicalContext#getMethods(dino.ant.DAntStructureObject)
	 */
	public DAntMethod[] getMethods(DAntStructureObject node)
	{
		if (methods_ == null) initMethods(node);
		return methods_.getMethods();
	}

	/**
	 * Returns null; no logical context wrapper is used.
	 * 
	 * @see dino.ant.DAntLogicalContext#getLogicalContextWrapper
	 * 	(dino.ant.DAntStructureObject)
	 */
	public DAntLogicalContextWrapper getLogicalContextWrapper(
		DAntStructureObject structure)
	{
		return null;
	}	

	/**
	 * Called to notify the logical context that
	 * it is set to the given logical node.
	 * 
	 * @see dino.ant.DAntLogicalContext#notifyLogicalContextSet
	 * 	(dino.ant.DAntStructureObject)
	 */
	public void notifyLogicalContextSet(DAntStructureObject node)
	{
	}

	/**
	 * Parallel to the titles array below: entry i here is the key shown under title i, for example
	 * "HW_Version" under "HW Version".
	 */
	public static final String[] APPLICATION_TABLE_HEADER_NAMES =
		new String[] { "content.title", "Name", "Author", "HW_Version",
			"content.modification.date" };
	public static final String[] APPLICATION_TABLE_HEADER_TITLES =
		new String[] { "Title", "Name", "Author", "HW Version",
			"Modification Date" };

	/**
	 * @see dino.ant.DAntLogicalContext#applicationTableHeadersNames()
	 */
	public Object applicationTableHeadersNames()
	{
		// Returns the shared static array itself, not a copy.
		return APPLICATION_TABLE_HEADER_NAMES;
	}

	/**
	 * @see dino.ant.DAntLogicalContext#applicationTableHeadersTitles()
	 */
	public Object applicationTableHeadersTitles()
	{
		return APPLICATION_TABLE_HEADER_TITLES;
	}
}
