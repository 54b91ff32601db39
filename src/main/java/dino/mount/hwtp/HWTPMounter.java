/*
 * Mounts a remote document server as a directory tree, reaching it through an HWDCAPI client
 * wrapped around either an HGCSP client (when the URL port is exactly 418) or an HWTP client (any
 * other port, with an optional proxy). The framework calls getMounter first, which sets up the
 * property table, and then connect, which builds the client, optionally logs a user in, looks up
 * the mount point object and hands it to initHWTPPersistence. Native library setup runs once per
 * JVM, guarded by static flags. The upload, download and error settings are static, so every
 * mounter shares them. writeExternal and readExternal save and restore the connection data and
 * rebuild the client on load, marking the mounter disconnected if that fails.
 */
package dino.mount.hwtp;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIHGCSP;
import com.lormenix.hwapi.HWAPIHWTP;
import com.lormenix.hwapi.HWAPIIdentifyIn;
import com.lormenix.hwapi.HWAPIInitIn;
import com.lormenix.hwapi.HWAPIObjectIn;
import com.lormenix.hwapi.HWAPIObjectOut;
import com.lormenix.hwapi.HWAPIStringArray;
import com.lormenix.hwapi.HWAPIUserIn;
import com.lormenix.hwapi.HWAPIUserOut;
import com.lormenix.hwdcapi.HWDCAPI;
import com.lormenix.hwdcapi.HWDCAPIInitIn;
import com.lormenix.util.Encryption;

import dino.ant.DAnt;
import dino.ant.DAntCallback;
import dino.ant.DAntConnectionPersistenceContext;
import dino.ant.DAntException;
import dino.ant.DAntLogicalContext;
import dino.ant.DAntMounterPersistence;
import dino.ant.DAntProperty;
import dino.ant.DAntPropertyTable;
import dino.ant.DAntStructureObject;
import dino.ant.property.DStringProperty;
import dino.louse.DProperties;
import dino.mount.DUrl;
import dino.mount.hwtp.method.DHWTPGetTreeIconMethod;
import dino.mount.hwtp.property.DHWRightsProperty;
import dino.util.DStringComparator;
import java.util.TreeMap;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/** Lormenix mounter implementation for HGCSP-connections or for HWTP-connections, 
 * which are joined by the same implementation. Connection type is determined by 
 * HGCSP-connection standard-port 418 or every other port parameter. The actual port number 
 * determines the connection type, not the protocol id.
 * Both connection types are wrapped in a HWDCAPI connection.
 */
public class HWTPMounter extends DHWTPAntPersistence implements DAntMounterPersistence, DAntConnectionPersistenceContext, Externalizable
{
	/**
	 * Port that selects the HGCSP client in connect and readExternal; any other value, including a
	 * negative one, selects HWTP.
	 */
	public static final int HGCSP_PORT = 418;
	public static final String HWTP_PROTOCOL = "hwtp";
	public static final String HGCSP_PROTOCOL = "hgcsp";
	
	/**
	 * Passed as argv0 to HWAPI.init during the one-time native setup.
	 */
	public static final String INVOKER = "dino";
	public static final String USERS_HOME = "system.user.home";
	public static final String HW_VERBOSE_MODE = "app.lormenix.verbosemode";
	public static final String HW_DEBUG_LEVELS = "app.lormenix.debuglevel";
	
	/**
	 * Global fallback proxy settings, read only when the mount URL does not carry both a proxy
	 * host and a proxy port.
	 */
	public static final String HWTP_PROXY_HOST = "protocol.hwtp.proxy.hostname";
	public static final String HWTP_PROXY_PORT = "protocol.hwtp.proxy.port";

	/**
	 * Values for hw_error_handling_; setHWErrorHandling stores any int without checking it against
	 * these.
	 */
	public static final int PROMPT_ON_EACH_HW_ERROR = 0;
	public static final int ABORT_ON_HW_ERROR = 1;
	public static final int IGNORE_ALL_HW_ERRORS = 2;

	/**
	 * Values for hw_replace_mode_, which starts at 0, the ask-for-confirmation mode;
	 * setHWUploadReplaceMode accepts any int.
	 */
	public static final int HW_UPLOAD_ASK_FOR_CONFIRMATION = 0;
	public static final int HW_UPLOAD_NEVER_REPLACE_EXISTING_DOCS = 1;
	public static final int HW_UPLOAD_ALWAYS_REPLCE_EXISTING_DOCS = 2;
	public static final int HW_UPLOAD_REPLACE_IF_NEWER = 3;
	public static final int HW_UPLOAD_ASK_FOR_REPLACE_IF_NEWER = 4;
	
    /**
     * Set in getMounter and replaced by readExternal; connect, updateBaseProperties and the
     * property accessors all dereference it, so getMounter must run before them.
     */
    private DAntPropertyTable mounter_properties_;
	/**
	 * Maps symbolic configuration ids to server configuration ids. connect creates it fresh each
	 * time, so earlier mappings are dropped, and it is null until connect or readExternal runs.
	 */
	private TreeMap configuration_store_;
    
    /**
     * One-shot guards for the process-wide native init calls. Because they are static, later
     * mounters skip initialization; they stay false if init fails, so the next attempt runs init
     * again.
     */
    private static transient boolean hwtp_static_init_done_ = false;
    private static transient boolean hgcsp_static_init_done_ = false;
    private static transient boolean hwdcapi_static_init_done_ = false;
    
    private String host_;
    private int port_;
    private String proxy_host_;
    private int proxy_port_;
    private String mountpoint_;
    /**
     * Resolved lazily by getInetAddress and not serialized.
     */
    private transient java.net.InetAddress inet_address_;
	/**
	 * Set to false only in the readExternal failure path. A restored object starts at true because
	 * Externalizable builds it with the public no-arg constructor, which runs field initializers.
	 */
	protected transient boolean is_connected_ = true;
    
    /**
     * identified_user_ and password_ are still written by writeExternal, since Externalizable
     * ignores the transient modifier.
     */
    protected transient String identified_user_;
    protected transient String password_;
    protected transient boolean is_system_;
    
	/**
	 * These settings are static: a setter call on one mounter changes the behaviour of every
	 * mounter, and readExternal overwrites them with the stored values.
	 */
	private static int hw_error_handling_ = PROMPT_ON_EACH_HW_ERROR;
	private static boolean hw_use_hmi_ = true;
	private static int hw_replace_mode_;
	private static boolean hw_inherit_writes_ = true;
	private static DHWRightsProperty hw_upload_access_rights_ = null;
	private static String default_languales_[] = null;
	
	private static boolean hw_is_version_controlled_ = true;
	private static boolean hw_upload_committed_version_ = false;
	private static boolean hw_upload_force_check_in_ = false;
	private static boolean hw_use_http_keepalive_ = false;
	private static boolean hw_ask_check_out_version_ = true;
	private static boolean hw_upload_absolute_links_for_out_of_scope_targets_ = false;
	private static boolean hw_download_absolute_links_for_out_of_scope_targets_ = false;
	
	private static boolean hw_download_shortcuts_ = false;
	
	private static boolean dc_ignore_errors_ = false;
	private static boolean dc_clear_log_window_ = false;
	
	/**
	 * Base title taken from the content.title property in connect; updateBaseProperties appends
	 * host, port and user to it.
	 */
	protected String mounter_title_;
	
	/**
	 * Recreated on every connect and readExternal and passed to each HWDCAPI instance built there.
	 */
	private DHWJsClientCallback js_client_callback_;
	
    /**
     * Loads the native hwapi library when the class is first initialized; if it cannot be found,
     * System.loadLibrary throws UnsatisfiedLinkError and the class is unusable.
     */
    static 
	{
        System.loadLibrary("hwapi");
    }
    
	/**
	 * Replaces the existing logical context. The mount services of an old Lormenix logical
	 * context are removed first so they are not left registered.
	 */
	public void notifyExistency(DAntStructureObject structure_object, DAntCallback callback) throws DAntException
	{
		// The old context is checked before being replaced so that its mount services are
		// unregistered; a context of any other type is replaced without cleanup.
		DAntLogicalContext logical_ctxt = structure_object.getLogicalContext();
		if (logical_ctxt instanceof DHWAntMounterLogical)
		{
			((DHWAntMounterLogical)logical_ctxt).removeMountServices();
		}
		// Uses the superclass's default context rather than the override declared further down in
		// this class.
		logical_ctxt = super.createDefaultLogicalContext(structure_object);
		structure_object.setLogicalContext(logical_ctxt);
		// Republishes the title property; mounter_properties_ must already be set by getMounter.
		updateBaseProperties();
	}

	public DAntConnectionPersistenceContext getMounter(DAntStructureObject mounter_structure_object, DUrl mount_url, DAntCallback callback) throws DAntException
	{
		// Replaces the property table on each call; the mounter itself serves as the connection
		// context.
		mounter_properties_ = new DAntPropertyTable(mounter_structure_object.getProperties());
		return this;
	} 
	
	public DAntLogicalContext createDefaultLogicalContext(DAntStructureObject mounter_structure_object)
	{
		return new DHWAntMounterLogical();
	}

	public void connect(DAntStructureObject mounter_structure_object, DUrl mount_url, DAntCallback callback) throws DAntException 
	{
		port_ = mount_url.getPort();
		host_ = mount_url.getHost();
		this.configuration_store_ = new TreeMap(DStringComparator.getComparator());
		this.js_client_callback_ = new DHWJsClientCallback();
		// Only an exact 418 selects HGCSP; for example, port 8080 or a negative port falls through
		// to the HWTP branch.
		if (port_ == HGCSP_PORT)
		{
			// initHGCSP also runs the shared HWDCAPI init first, so both native layers are ready
			// before the client is built.
			if (!hgcsp_static_init_done_)
			{
				initHGCSP(mounter_structure_object, INVOKER);
			}
			if (port_ >= 0)
			{
			  hw_data_base_ = new HWDCAPI(new HWAPIHGCSP(host_, port_), this.js_client_callback_);				
			}
			else
			{
			  hw_data_base_ = new HWDCAPI(new HWAPIHGCSP(host_), this.js_client_callback_);
			}
		}
		else
		{
			if (!hwtp_static_init_done_)
			{
			  initHWTP(mounter_structure_object, INVOKER);
			}
			// A negative port becomes 80, so the title and writeExternal then show 80.
			if (port_ < 0)
			{
				port_ = 80;
			}
			// A proxy from the URL wins when both host and port are present, and the port property
			// must be an Integer or the cast throws ClassCastException. With only one of the two,
			// the global settings are used instead.
			if ((mount_url.getProperty("mount.proxy.host") != null) && (mount_url.getProperty("mount.proxy.port") != null))
			{
				proxy_host_ = (String) mount_url.getProperty("mount.proxy.host");
				proxy_port_ = ((Integer) mount_url.getProperty("mount.proxy.port")).intValue();				
				HWAPIHWTP api = new HWAPIHWTP(host_, port_, proxy_host_, proxy_port_);
				// Keep-alive follows the static hw_use_http_keepalive_ setting on each of the
				// three HWTP paths.
				api.setKeepAlive(hw_use_http_keepalive_);
				hw_data_base_ = new HWDCAPI(api, this.js_client_callback_);									
			}
			else
			{
				// Global fallback: a proxy is used only when the host property is set and the port
				// is not -1, which is also the default when the property is absent.
				proxy_host_ = DProperties.getString(HWTP_PROXY_HOST);
				proxy_port_ = DProperties.getInt(HWTP_PROXY_PORT, -1);
				if ((proxy_host_ != null) && (proxy_port_ != -1))
				{
					HWAPIHWTP api = new HWAPIHWTP(host_, port_, proxy_host_, proxy_port_);
					api.setKeepAlive(hw_use_http_keepalive_);
					hw_data_base_ = new HWDCAPI(api, this.js_client_callback_);					
					
				}
				else
				{
					HWAPIHWTP api = new HWAPIHWTP(host_, port_);
					api.setKeepAlive(hw_use_http_keepalive_);
					hw_data_base_ = new HWDCAPI(api, this.js_client_callback_);										
				}
			}
		}
		// The title is read before identify runs, because identify calls updateBaseProperties,
		// which builds on mounter_title_.
		DAntProperty p = mounter_properties_.getProperty("content.title");
		if (p == null)
		{
			this.mounter_title_ = "";
		}
		else
		{
			this.mounter_title_ = (String) p.getValue();
		}
		// Login happens only when both username and password are in the URL; otherwise the session
		// stays anonymous. A failed login throws from identify and stops connect before the mount
		// point is looked up.
		if ((mount_url.getProperty("mount.username") != null) && (mount_url.getProperty("mount.password") != null))
		{
			identify((String) mount_url.getProperty("mount.username"), (String) mount_url.getProperty("mount.password"));
		}
		// The URL path minus its first character names the server object to mount. "/docs/a" gives
		// "docs/a", while null or a path of length 0 or 1, such as "/", gives "rootcollection".
		mountpoint_ = mount_url.getFile();
		if ((mountpoint_ != null) && (mountpoint_.length() > 1))
		{
			mountpoint_ = mountpoint_.substring(1);
		}
		else
		{
			mountpoint_ = "rootcollection";
		}
		
		// Fetches the mount point object with the standard attributes; a server error becomes a
		// DAntException and initHWTPPersistence is never called.
		HWAPIObjectIn obj_in = new HWAPIObjectIn();
		obj_in.setObjectIdentifier(mountpoint_);
		obj_in.setAttributeSelector(getStandardAttributeSelector());		
		HWAPIObjectOut obj_out = hw_data_base_.object(obj_in);
		HWAPIError err = obj_out.error();
		if (err.error())
		{
			throw new DAntException(DAntException.TYPE_ILLEGAL_REFRESH, getErrorSubType(err), getErrorDescription(err), new DAnt(mounter_structure_object));
		}
		// The server object found for the mount point becomes the root of the persistence, and its
		// GOid value is published as a mounter property.
		initHWTPPersistence(this, obj_out.object());
		DStringProperty p2 = new DStringProperty("GOid", obj_out.object().value("GOid"));
		mounter_properties_.setProperty(p2);		
	} 
	
	private void initDCAPI(DAntStructureObject mounter_structure_object) throws DAntException
	{
		// initHGCSP and initHWTP both call this, so it returns early after the first success; on
		// failure the flag stays false and the exception carries the server's error subtype and
		// text.
		if (hwdcapi_static_init_done_)
			return;
		HWAPI.setDebugLevel(DProperties.getString(HW_DEBUG_LEVELS));
		HWDCAPIInitIn init_in = new HWDCAPIInitIn();
		init_in.setContext("vf");
		HWAPIError err = HWDCAPI.init(init_in).error();
		if (err.error())
		{
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, getErrorSubType(err), getErrorDescription(err), new DAnt(mounter_structure_object));
		}
		hwdcapi_static_init_done_ = true;
	}
	
	private void initHGCSP(DAntStructureObject mounter_structure_object, String invoker) throws DAntException
	{
		// The shared HWDCAPI init runs first; if it throws, HWAPI.init is not attempted.
		initDCAPI(mounter_structure_object);
		HWAPIInitIn init_in = new HWAPIInitIn();
		init_in.setArgv0(invoker);
		String verbose_mode_string = DProperties.getString(HW_VERBOSE_MODE);
		// Only the text "true", in any letter case, enables verbose mode; a missing property
		// leaves it off.
		if ("true".equalsIgnoreCase(verbose_mode_string))
		{
			init_in.setVerbose(true);
		}
		// Message files come from the installation directory; if it is null or empty, the
		// system.user.home property is used, and failing that the JVM's user.home.
		String home = DProperties.getInstallationDirectory();
		if ((home != null) && (home.length() > 0))
		{
			init_in.setMessageFilePath(home);
		}
		else
		{
			String user_home = DProperties.getString(USERS_HOME);
			if (user_home == null)
			{
				user_home = System.getProperty("user.home");
			}
			init_in.setMessageFilePath(user_home);
		}
		// On error the flag stays false, so the next connect or readExternal repeats the whole
		// sequence.
		HWAPIError err = HWAPI.init(init_in).error();
		if (err.error())
		{
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, getErrorSubType(err), getErrorDescription(err), new DAnt(mounter_structure_object));
		}
		hgcsp_static_init_done_ = true;
	}	
	
	private void initHWTP(DAntStructureObject mounter_structure_object, String invoker) throws DAntException
	{
		// Same sequence as initHGCSP but sets the HWTP flag, so each protocol triggers its own
		// HWAPI.init once it first succeeds.
		initDCAPI(mounter_structure_object);		
		HWAPIInitIn init_in = new HWAPIInitIn();
		init_in.setArgv0(invoker);		
		String verbose_mode_string = DProperties.getString(HW_VERBOSE_MODE);
		if ("true".equalsIgnoreCase(verbose_mode_string))
		{
			init_in.setVerbose(true);
		}
		String home = DProperties.getInstallationDirectory();
		if ((home != null) && (home.length() > 0))
		{
			init_in.setMessageFilePath(home);
		}
		else
		{
			String user_home = DProperties.getString(USERS_HOME);
			if (user_home == null)
			{
				user_home = System.getProperty("user.home");
			  }
			init_in.setMessageFilePath(user_home);
		}
		HWAPIError err = HWAPI.init(init_in).error();	
		if (err.error())
		{
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, getErrorSubType(err), getErrorDescription(err), new DAnt(mounter_structure_object));
		}
		hwtp_static_init_done_ = true;	
	}
	
	/** Always symlink.
	 * @param structure_object structure object
	 */
	public boolean isSymlink(DAntStructureObject structure_object) 
	{
		return true;
	}
	
	/** Never deletable.
	 * @param object deletable object
	 * @param parent deletable object's parent
	 * @param delete_flags one of the DAntPersistente.DLT_XXX delete flags
	 */
	public boolean isDeleteable(DAntStructureObject object, DAntStructureObject parent, int delete_flags) 
	{
		return false;
	}
		
	public void delete(DAntStructureObject structure_object, int delete_flags, DAntCallback callback) throws DAntException 
	{
				// Thrown unconditionally, in line with isDeleteable returning false.
				throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE, DAntException.ERR_DELETE_UNSUPPORTED, "trying to delete mounter", new DAnt(structure_object));
		}

	public void disconnect(DAntStructureObject structure_object, DAntCallback callback) throws DAntException 
	{
		// Only drops the client reference: is_connected_ keeps its value, and getDataBase returns
		// null until connect or readExternal builds a new client.
		hw_data_base_ = null;
	}
	
	public void identify(String user_id, String password) throws DAntException
	{
		// The password goes through Encryption.decrypt before it is sent, so callers pass it in
		// the form decrypt accepts, as connect and readExternal do.
		HWAPIIdentifyIn ident_in = new HWAPIIdentifyIn();
		ident_in.setUsername(user_id);
		ident_in.setPassword((Encryption.decrypt(password)));
		HWAPIError err = this.getDataBase().identify(ident_in).error();
		// A failed login clears all identity state, rebuilds the title as anonymous and refreshes
		// the node before throwing, so the tree never shows the previous user.
		if (err.error())
		{
			this.identified_user_ = null;
			this.password_ = null;
			is_system_ = false;
			updateBaseProperties();
			if (structure_object_ != null)
				structure_object_.refresh(1);
			throw new DAntException(7, getErrorSubType(err), getErrorDescription(err));
		}
		// The password is kept exactly as passed in, not the decrypted value, and writeExternal
		// saves it in that form.
		this.identified_user_ = user_id;
		this.password_ = password;
		is_system_ = false;
		HWAPIUserIn user_in = new HWAPIUserIn();
		HWAPIStringArray attr_sel = new HWAPIStringArray();
		attr_sel.insert("HW_IsSystem");
		user_in.setAttributeSelector(attr_sel);
		HWAPIUserOut user_out = getDataBase().user(user_in);
		err = user_out.error();
		// If the attribute query fails, the login still stands, but the method returns with
		// is_system_ false and without rebuilding the title or refreshing the node.
		if(err.error())
		{
			System.err.println("WARNING:" + getErrorDescription(err));	
			return;
		}
		// Any value for HW_IsSystem marks the user as system; only a missing attribute gives
		// false.
		is_system_ = (user_out.object().value("HW_IsSystem") != null);
		updateBaseProperties();
		if (structure_object_ != null)
			structure_object_.refresh(1);
	}
	
	protected void updateProperties() throws DAntException
	{
		super.updateProperties();
	}

	public DAntProperty getProperty(DAntStructureObject parent, String property_id) throws DAntException
	{
		// All property accessors use the mounter's own table and ignore the parent argument.
		return mounter_properties_.getProperty(property_id);
	}

	public DAntProperty[] getProperties(DAntStructureObject parent) throws DAntException			
	{
		return mounter_properties_.getProperties();
	}	
	
	public void setProperty(DAntStructureObject parent, DAntProperty prop) throws DAntException
	{
		mounter_properties_.setProperty(prop);
	}

	protected void updateBaseProperties() throws DAntException
	{
		// With title "Docs", host "srv", port 80 and user "guest" this yields "Docs [srv:80]
		// [guest]", and "Docs [srv:80] [anonymous]" with no user. A null title starts from "", so
		// the result begins with a space. The title is built from mounter_title_, so the suffixes
		// do not pile up on repeated calls.
		String title = mounter_title_;
		if (title == null)
			title = "";
		title += " [" + host_ + ":" + port_ + "]";
		if (identified_user_ != null)
		{
			title += " [" + identified_user_ + "]";
		}
		else
		{
			title += " [anonymous]";
		}
		DStringProperty p = new DStringProperty("content.title", title);
		mounter_properties_.setProperty(p);
	}
	
	protected HWAPI getDataBase()
	{
		// hw_data_base_ is inherited; it is null before connect and after disconnect.
		return hw_data_base_;
	}

	public String getHost()
	{
		return host_;
	}

	protected java.net.InetAddress getInetAddress()
	{
		// Resolved once and cached; an unknown host returns null without caching, so the next call
		// tries the lookup again.
		if (inet_address_ == null)
		{
			try
			{
				inet_address_ = java.net.InetAddress.getByName(getHost());
			}
			catch (java.net.UnknownHostException e)
			{
				return null;
			}
		}
		return inet_address_;
	}

	public int getPort()
	{
		return port_;
	}
	 
	public int getHWErrorHandling()
	{
		return hw_error_handling_;
	}
	
	public void setHWErrorHandling(int error_handling)
	{
		hw_error_handling_ = error_handling;
	}

	public boolean isHWUploadUseHMI()
	{
		return hw_use_hmi_;
	}
	
	public void setHWUploadUseHMI(boolean use_hmi)
	{
		hw_use_hmi_ = use_hmi;
	}
	
	public int getHWUploadReplaceMode()
	{
		return hw_replace_mode_;
	}
	
	public void setHWUploadReplaceMode(int replace_mode)
	{
		hw_replace_mode_ = replace_mode;
	}
	
	public boolean isHWUploadInheritRights()
	{
		return hw_inherit_writes_;
	}
	
	public void setHWUploadInheritRights(boolean inherit_rights)
	{
		hw_inherit_writes_ = inherit_rights;
	}
	
	public DHWRightsProperty getHWUploadAccessRights()
	{
		// Created on first access so the getter never returns null; if setHWUploadAccessRights
		// stores null, the next call here creates a new object.
		if (hw_upload_access_rights_ == null)
		{
			hw_upload_access_rights_ = new DHWRightsProperty();
		}
		return hw_upload_access_rights_;
	}
	
	public String getHWUploadAccessRightsString()
	{
		return getHWUploadAccessRights().toString();
	}
	
	public void setHWUploadAccessRights(DHWRightsProperty access_rights)
	{
		hw_upload_access_rights_ = access_rights;
	}

	public String getDefaultLanguage()
	{
		// Comes from DHWUtilities rather than from any field of this class.
		return DHWUtilities.getCurrentLanguage();	
	}
	
	public boolean isHWUploadVersionControlEnabled()
	{
		return hw_is_version_controlled_;
	}

	public void setHWUploadVersionControlEnabled(boolean is_version_controlled)
	{
		hw_is_version_controlled_ = is_version_controlled;
	}
	
	public boolean isHWUploadCommitVersionEnabled()
	{
		return hw_upload_committed_version_;
	}
	
	public void setHWUploadCommitVersionEnabled(boolean upload_committed)
	{
		hw_upload_committed_version_ = upload_committed;
	}

	public boolean isHWUploadForceCheckInEnabled()
	{
		return hw_upload_force_check_in_;
	}
	
	public void setHWUploadForceCheckInEnabled(boolean force_check_in_if_needed)
	{
		hw_upload_force_check_in_ = force_check_in_if_needed;
	}
		
	public boolean isHWAskCheckOutVersionEnabled()
	{
		return hw_ask_check_out_version_;
	}
	
	public void setHWAskCheckOutVersionEnabled(boolean ask_check_out_version_if_needed)
	{
		hw_ask_check_out_version_ = ask_check_out_version_if_needed;
	}

	public boolean isUploadAbsoluteLinksForOutOfScopeTargets()
	{
		return hw_upload_absolute_links_for_out_of_scope_targets_;
	}

	public void setUploadAbsoluteLinksForOutOfScopeTargets(boolean absolutize_links)
	{
		hw_upload_absolute_links_for_out_of_scope_targets_ = absolutize_links;
	}	

	public boolean isDownloadAbsoluteLinksForOutOfScopeTargets()
	{
		return hw_download_absolute_links_for_out_of_scope_targets_;
	}
	
	public void setDownloadAbsoluteLinksForOutOfScopeTargets(boolean absolutize_links)
	{
		hw_download_absolute_links_for_out_of_scope_targets_ = absolutize_links;
	}	
	
    public boolean isDownloadShortcuts()
    {
		// Reports true only on MS Windows; elsewhere the result is false whatever the stored
		// setting, though the setter still records it.
		if (!DProperties.isMSWindows())
			return false;
        return hw_download_shortcuts_;
    }

    public void setDownloadShortcuts(boolean as_shortcuts)
    {
        hw_download_shortcuts_ = as_shortcuts;
    }

	public boolean isDCIgnoreErrorsEnabled()
	{
		return dc_ignore_errors_;
	}
	
	public void setDCIgnoreErrorsEnabled(boolean ignore_errors)
	{
		dc_ignore_errors_ = ignore_errors;
	}
	
	public boolean isDCClearLogWindowEnabled()
	{
		return dc_clear_log_window_;
	}
	
	public void setDCClearLogWindowEnabled(boolean clear_window)
	{
		dc_clear_log_window_ = clear_window;
	}
	
	public DHWJsClientCallback getJsCallback()
	{
		return this.js_client_callback_;
	}
	
	public String getConfigurationID(String symbolic_id)
	{
		// Returns null for an unknown id. Keys are compared with DStringComparator, and the map
		// exists only after connect or readExternal.
		return (String) this.configuration_store_.get(symbolic_id);
	}

	public void addToConfigurationMapping(String symbolic_id, String hw_config_id)
	{
		// Replaces any existing mapping for the same symbolic id.
		this.configuration_store_.put(symbolic_id, hw_config_id);
	}
	
	public String removeFromConfigurationMapping(String symbolic_id)
	{
		// Returns the server id that was removed, or null if none was mapped.
		return (String) this.configuration_store_.remove(symbolic_id);
	}
	
	private long convertToLong(String id_str)
	{		
		byte[] b = id_str.getBytes();
		long ret = 0;
		int offset = 13;
		ret = (ret << 8) | (b[offset++] & 0xFF);
		ret = (ret << 8) | (b[offset++] & 0xFF);
		ret = (ret << 8) | (b[offset++] & 0xFF);
		ret = (ret << 8) | (b[offset++] & 0xFF);
		ret = (ret << 8) | (b[offset++] & 0xFF);
		ret = (ret << 8) | (b[offset++] & 0xFF);
		ret = (ret << 8) | (b[offset++] & 0xFF);
		ret = (ret << 8) | (b[offset++] & 0xFF);
		return ret;
	}
	
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// The order of writes must match readExternal exactly, since values are read back by
		// position; the download-links flag comes before the upload-links flag in both.
		out.writeObject(mounter_properties_);
		out.writeObject(configuration_store_);		
		out.writeObject(host_);
		out.writeInt(port_);
		out.writeObject(proxy_host_);
		out.writeInt(proxy_port_);
		out.writeObject(mountpoint_);
		out.writeObject(identified_user_);
		out.writeObject(password_);
		out.writeInt(hw_error_handling_);
		out.writeBoolean(hw_use_hmi_);
		out.writeInt(hw_replace_mode_);
		out.writeBoolean(hw_inherit_writes_);
		out.writeObject(hw_upload_access_rights_);
		out.writeObject(default_languales_);
		out.writeBoolean(hw_is_version_controlled_);
		out.writeBoolean(hw_upload_committed_version_);
		out.writeBoolean(hw_upload_force_check_in_);
		out.writeBoolean(hw_use_http_keepalive_);		
		out.writeBoolean(hw_download_absolute_links_for_out_of_scope_targets_);
		out.writeBoolean(hw_upload_absolute_links_for_out_of_scope_targets_);
		out.writeBoolean(hw_download_shortcuts_);
		out.writeBoolean(dc_ignore_errors_);
		out.writeBoolean(dc_clear_log_window_);		
		out.writeObject(mounter_title_);		
	}
	
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		mounter_properties_ = (DAntPropertyTable) in.readObject();
		this.configuration_store_ = (TreeMap) in.readObject();		
		this.host_ = (String) in.readObject();
		this.port_ = in.readInt();
		this.proxy_host_ = (String) in.readObject();
		this.proxy_port_ = in.readInt();
		this.mountpoint_ = (String) in.readObject();
		String user_name = (String) in.readObject();
		// The saved password is decrypted and then encrypted again, giving the form that identify
		// passes to decrypt.
		String password = Encryption.encrypt(Encryption.decrypt((String) in.readObject()));
		// These assignments write static fields, so restoring one mounter resets the shared
		// settings for every mounter.
		this.hw_error_handling_ = in.readInt();
		this.hw_use_hmi_ = in.readBoolean();
		this.hw_replace_mode_ = in.readInt();
		this.hw_inherit_writes_ = in.readBoolean();
		this.hw_upload_access_rights_ = (DHWRightsProperty) in.readObject();
		this.default_languales_ = (String[]) in.readObject();
		this.hw_is_version_controlled_ = in.readBoolean();
		this.hw_upload_committed_version_ = in.readBoolean();
		this.hw_upload_force_check_in_ = in.readBoolean();
		this.hw_use_http_keepalive_ = in.readBoolean();		
		this.hw_download_absolute_links_for_out_of_scope_targets_ = in.readBoolean();
		this.hw_upload_absolute_links_for_out_of_scope_targets_ = in.readBoolean();
		this.hw_download_shortcuts_ = in.readBoolean();
		this.dc_ignore_errors_ = in.readBoolean();
		this.dc_clear_log_window_ = in.readBoolean();		
		this.mounter_title_ = (String) in.readObject();
		
		// After the fields are restored, the client is rebuilt with the same protocol choice as in
		// connect, so a restored mounter works without a separate connect call.
		this.js_client_callback_ = new DHWJsClientCallback();
		try		
		{
			if (this.port_ == HGCSP_PORT)
			{
				if (!hgcsp_static_init_done_)
				{
					initHGCSP(null, INVOKER);
				}
				if (this.port_ >= 0)
				{
				  this.hw_data_base_ = new HWDCAPI(new HWAPIHGCSP(this.host_, this.port_), this.js_client_callback_);
				}
				else
				{
					this.hw_data_base_ = new HWDCAPI(new HWAPIHGCSP(this.host_), this.js_client_callback_);
				}
			}
			else
			{
				if (!hwtp_static_init_done_)
				{
				  initHWTP(null, INVOKER);
				}
				if (this.port_ < 0)
				{
					this.port_ = 80;
				}
				// As in connect(), a stored proxy is used only when both a host and a port other
				// than -1 were saved.
				if ((this.proxy_host_ != null) && (this.proxy_port_ != -1))
				{
					HWAPIHWTP api = new HWAPIHWTP(this.host_, this.port_, this.proxy_host_, this.proxy_port_);
					api.setKeepAlive(hw_use_http_keepalive_);					
					this.hw_data_base_ = new HWDCAPI(api, this.js_client_callback_);
				}
				else
				{
					// When no proxy was saved, the global settings are read and stored back into
					// proxy_host_ and proxy_port_.
					proxy_host_ = DProperties.getString(HWTP_PROXY_HOST);
					proxy_port_ = DProperties.getInt(HWTP_PROXY_PORT, -1);
					if ((proxy_host_ != null) && (proxy_port_ != -1))
					{
						HWAPIHWTP api = new HWAPIHWTP(host_, port_, proxy_host_, proxy_port_);
						api.setKeepAlive(hw_use_http_keepalive_);					
						this.hw_data_base_ = new HWDCAPI(api, this.js_client_callback_);
					}
					else
					{
						HWAPIHWTP api = new HWAPIHWTP(this.host_, this.port_);
						api.setKeepAlive(hw_use_http_keepalive_);					
						this.hw_data_base_ = new HWDCAPI(api, this.js_client_callback_);
					}
				}
			}
			// The login is repeated only when a user name was saved; otherwise the session stays
			// anonymous. A failed login throws into the catch below.
			if (user_name != null)
			{
				this.identify(user_name, password);
			}
			HWAPIObjectIn obj_in = new HWAPIObjectIn();
			obj_in.setObjectIdentifier(this.mountpoint_);
			obj_in.setAttributeSelector(getStandardAttributeSelector());
			HWAPIObjectOut obj_out = this.hw_data_base_.object(obj_in);
			HWAPIError err = obj_out.error();
			if (err.error())
			{
				// Unlike connect, this exception carries no structure object, since none is at
				// hand here.
				throw new DAntException(7, getErrorSubType(err), getErrorDescription(err));
			}
			initHWTPPersistence(this, obj_out.object());
			DStringProperty p = new DStringProperty("GOid", obj_out.object().value("GOid"));
			mounter_properties_.setProperty(p);
		}
		catch (DAntException e)
		{
			// Any DAntException from init, login or the object lookup leaves the mounter restored
			// but disconnected. The saved user and password are kept for a later writeExternal,
			// and is_connected_ false changes isDirectory and getTreeIcon; other exception types
			// propagate.
			this.identified_user_ = user_name;
			this.password_ = password;			
			is_connected_ = false;
		}
	}	
	
	public boolean isDirectory(DAntStructureObject structure_object) 
	{
		if (is_connected_)
		{
			// While connected, the superclass answers from the server object.
			return super.isDirectory(structure_object);
		}	
		return true; //mount point is directory
	}	
	
	public javax.swing.Icon getTreeIcon(Boolean is_expanded, DAnt dant)	
	{
		if (is_connected_)
		{
			// Picks one of two entries from the shared icon table depending on the connection
			// state.
			return DHWTPGetTreeIconMethod.getIcons()[35];
		}
		return DHWTPGetTreeIconMethod.getIcons()[36];
	}	
	
	public boolean isConnected()
	{
		return is_connected_;
	}
	
	public boolean reconnect()
	{
		// Always returns false without attempting anything.
		return false;		
	}
	
}
