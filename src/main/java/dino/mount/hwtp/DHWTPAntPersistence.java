/*
 * Maps one DAnt structure object onto one object on the HW server, reached through an HWAPI
 * handle, and also serves the object's content as a javax.activation DataSource. Every server
 * request names the wrapped HWAPIObject by its GOid value. Collection instances keep a
 * GOid-to-Ant-name map for their children, which updateChildrenCache, doRename, mkChildDir, flush
 * and delete keep in step. Children from createChild exist only locally until flush, or a closed
 * output stream, inserts them through doCopy. Properties are built lazily, marked changed by
 * setProperty, written by flushDocument and reloaded by updateProperties, which also resets the
 * cached access and type flags.
 */
package dino.mount.hwtp;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIAttribute;
import com.lormenix.hwapi.HWAPICheckInIn;
import com.lormenix.hwapi.HWAPICheckOutIn;
import com.lormenix.hwapi.HWAPIChildrenIn;
import com.lormenix.hwapi.HWAPIChildrenOut;
import com.lormenix.hwapi.HWAPIConfigurationHistoryIn;
import com.lormenix.hwapi.HWAPIConfigurationHistoryOut;
import com.lormenix.hwapi.HWAPIContent;
import com.lormenix.hwapi.HWAPIContentIn;
import com.lormenix.hwapi.HWAPIContentOut;
import com.lormenix.hwapi.HWAPIDstAnchorsIn;
import com.lormenix.hwapi.HWAPIDstAnchorsOut;
import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIFindIn;
import com.lormenix.hwapi.HWAPIFindOut;
import com.lormenix.hwapi.HWAPIFreeVersionIn;
import com.lormenix.hwapi.HWAPIHistoryIn;
import com.lormenix.hwapi.HWAPIHistoryOut;
import com.lormenix.hwapi.HWAPIInsertAnchorIn;
import com.lormenix.hwapi.HWAPIInsertCollectionIn;
import com.lormenix.hwapi.HWAPIInsertCollectionOut;
import com.lormenix.hwapi.HWAPIInsertDocumentIn;
import com.lormenix.hwapi.HWAPIInsertDocumentOut;
import com.lormenix.hwapi.HWAPILinkIn;
import com.lormenix.hwapi.HWAPILinkVersionIn;
import com.lormenix.hwapi.HWAPILoadConfigurationIn;
import com.lormenix.hwapi.HWAPIMoveIn;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectArray;
import com.lormenix.hwapi.HWAPIObjectIn;
import com.lormenix.hwapi.HWAPIObjectOut;
import com.lormenix.hwapi.HWAPIParentsIn;
import com.lormenix.hwapi.HWAPIParentsOut;
import com.lormenix.hwapi.HWAPIReason;
import com.lormenix.hwapi.HWAPIRemoveConfigurationIn;
import com.lormenix.hwapi.HWAPIRemoveIn;
import com.lormenix.hwapi.HWAPIRemoveVersionIn;
import com.lormenix.hwapi.HWAPIReplaceIn;
import com.lormenix.hwapi.HWAPIReplaceOut;
import com.lormenix.hwapi.HWAPIRestoreConfigurationIn;
import com.lormenix.hwapi.HWAPIRevertIn;
import com.lormenix.hwapi.HWAPISaveConfigurationIn;
import com.lormenix.hwapi.HWAPISetCommittedVersionIn;
import com.lormenix.hwapi.HWAPISrcAnchorsIn;
import com.lormenix.hwapi.HWAPISrcAnchorsOut;
import com.lormenix.hwapi.HWAPIStringArray;
import com.lormenix.hwdcapi.HWDCAPI;
import com.lormenix.hwdcapi.HWDCAPICallIn;
import com.lormenix.hwdcapi.HWDCAPICallOut;
import com.lormenix.hwdcapi.HWDCAPIClassDefinitionIn;
import com.lormenix.hwdcapi.HWDCAPIClassDefinitionOut;
import com.lormenix.hwdcapi.HWDCAPIMakePtrIn;
import com.lormenix.hwdcapi.HWDCAPIMakePtrOut;
import com.lormenix.hwdcapi.HWDCAPIMethod;
import com.lormenix.hwdcapi.HWDCAPIMethodArray;
import com.lormenix.hwdcapi.HWDCAPIParamSpecs;
import com.lormenix.hwdcapi.HWDCAPIParameters;
import com.lormenix.hwdcapi.HWDCAPIPointer;
import com.lormenix.hwdcapi.HWDCAPIValue;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntCallback;
import dino.ant.DAntChildrenCache;
import dino.ant.DAntEntireProgress;
import dino.ant.DAntException;
import dino.ant.DAntLogicalContext;
import dino.ant.DAntPersistenceContext;
import dino.ant.DAntProgress;
import dino.ant.DAntProperty;
import dino.ant.DAntPropertyHandler;
import dino.ant.DAntPropertyHandlerFactory;
import dino.ant.DAntPropertyTable;
import dino.ant.DAntStructureObject;
import dino.ant.DDataHandler;
import dino.ant.property.DDateProperty;
import dino.ant.property.DIntProperty;
import dino.ant.property.DStringArrayProperty;
import dino.ant.property.DStringProperty;
import dino.ant.service.DStandardInteractable;
import dino.debug.DDebug;
import dino.louse.DHTMLStringConverter;
import dino.louse.DProperties;
import dino.mount.file.DFileAntPersistence;
import dino.mount.hwtp.method.DHWConfigurationEntry;
import dino.mount.hwtp.method.DHWModifyEntry;
import dino.mount.hwtp.method.DHWTPGetTreeIconMethod;
import dino.mount.hwtp.method.DHWVersionEntry;
import dino.mount.hwtp.property.DHWRightsProperty;
import dino.mount.hwtp.property.DHWRightsPropertyHandler;
import dino.mount.hwtp.property.DHWTitleProperty;
import dino.mount.hwtp.service.DHWRequiredAttributesPanel;
import dino.util.DStringComparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

import javax.activation.DataSource;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * HWTP persistence for DAnt. Mapping of DAnt objects to HWTP documents
 * and collections and implementation of the specific persistence services.
 */
public class DHWTPAntPersistence
	implements DAntPersistenceContext, DataSource
{

	public static final String DEFAULT_LANGUAGE = "en";
	/**
	 * Relative path used by getOutputStream under the user's home directory; with "_" and the
	 * current milliseconds appended, a temporary file becomes something like .hwjava/tmp_12345 in
	 * that home directory.
	 */
	public static final String TMP_FILENAME_PREFIX = 
		new StringBuffer(".hwjava").append(File.separator).append(
			"tmp").toString();

	/**
	 * Ant view of the HW attributes, built on first use by getProperty, getProperties or
	 * setProperty and kept in step by updateProperties; flushDocument and writeTempToHWTP iterate
	 * it, so it must exist before they run.
	 */
	private DAntPropertyTable properties_;

	/** HWAPI */
	HWAPI hw_data_base_;
	/**
	 * Source of the database handle, host, port, error-handling mode, DC flags, identified user
	 * and the configuration mapping used throughout.
	 */
	private HWTPMounter hw_mounter_;
	/**
	 * Server object this context stands for; its GOid names it in every request, and flush and
	 * updateProperties replace it with the object the server returns.
	 */
	private HWAPIObject hw_object_;
    /** insidious fix for DAntFile -> cached value */
    private int can_read_;
    /** insidious fix for HW -> cached value */
    private int can_write_;
    /** insidious fix for HW -> cached value */
    private int lock_access_;
	/** cached value of isDirectory */
	private int is_directory_;
	/** cached value of isSymlink */
    private int is_symlink_;
	/** display errors */
    private boolean display_errors_;
	/** display warnings */
    private boolean display_warnings_;
	/** display messages */
    private boolean display_messages_;

	/**
	 * Set when the user chooses "ignore all" (dialog result 5) in recursiveModifyAttributes, so
	 * later errors in the same run are skipped without asking; reset at the start of each public
	 * run.
	 */
	private boolean ignoreall_ = false;
	/**
	 * Set when the user chooses abort (dialog result 2); every recursion level checks it and
	 * returns, so the rest of the tree is left untouched.
	 */
	private boolean abort_ = false;

	// flag for properties changes
    private boolean properties_changed_ = false;
    // flag for data changes
    private boolean datas_changed_ = false;

	// temporary file with the content of a new document
	private File tmp_file_;

	// flag for existence (true in any case, may be false for children creation of a dircollection)
	private boolean child_creation_existence_ = true;
	// default for persistence type  (copy, symlink ...) for children creation of a dircollection
	// passed by createChild(), used by the actual creation in flush()
    private int child_creation_modus_ = -1; // default -> no valid modus
    // stored hw object for parent for children creation of a dircollection
	private HWAPIObject parent_hw_object_; 
		
	/**
	 * Set only by createDefaultLogicalContext; getName, refresh calls and the DAnt attached to
	 * exceptions depend on it, so that call must come before them.
	 */
	DAntStructureObject structure_object_;
    // default for all child is same logical context as parent
    private DHWTPAntLogical logical_context_;

	// mapping from HW object identifiers to Ant names, e.g. sym links (same
	// object in collection with different names
	private TreeMap virtual_ant_to_hw_name_mapping_;

	/**
	 * Class objects for callback lookups, resolved on first use through classForName and shared by
	 * all instances.
	 */
	static Class entireProgressClass;
	static Class standardInteractableClass;
	static Class antProgressClass;


	/**
	 * Leaves every field at its default; initHWTPPersistence must run before any other method,
	 * because the database handle and the child name map stay null until then.
	 */
	public DHWTPAntPersistence()
	{
	}

	public DHWTPAntPersistence(HWTPMounter hw_mounter, HWAPIObject hw_object)
	{
		initHWTPPersistence(hw_mounter, hw_object);
	}
	
	
	/**
	 * Sets up a context for an existing server object; -1 in the cached flags means "not yet
	 * computed" and is replaced on first query or by updateProperties.
	 */
	protected void initHWTPPersistence(HWTPMounter hw_mounter, HWAPIObject hw_object)
	{
		hw_mounter_ = hw_mounter;
		hw_data_base_ = hw_mounter.getDataBase();
		hw_object_ = hw_object;
		// canRead turns -1 into 1, so reading counts as allowed until updateProperties fails and
		// stores 0.
		can_read_ = -1;
        can_write_ = -1;
        lock_access_ = -1;
		is_directory_ = -1;
        is_symlink_ = -1;
        
		display_errors_ = true;
		display_warnings_ = true;
        
		properties_ = null;
		// mapping from HW object identifiers to Ant names, e.g. sym links (same
		// object in collection with different names
		virtual_ant_to_hw_name_mapping_ = new TreeMap(
			DStringComparator.getComparator());
	}
	
	
	/**
	 * Records the Ant name under which a child with this GOid appears in this collection; a later
	 * put for the same GOid replaces the old name.
	 */
	private void addToChildrenNameMapping(String hw_link_name, String ant_name)
	{
		virtual_ant_to_hw_name_mapping_.put(hw_link_name, ant_name);
	}


	/**
	 * Drops the name entry for a child GOid; called on delete, rename and when updateChildrenCache
	 * finds the child gone.
	 */
	private void removeFromChildrenNameMapping(String hw_link_name)
	{
		virtual_ant_to_hw_name_mapping_.remove(hw_link_name);
	}


	/**
	 * Looks up the Ant name of a child by GOid; returns null when updateChildrenCache or a create,
	 * move or rename never recorded it, which the version and configuration methods pass on to
	 * getChild.
	 */
	private String getFromChildrenNameMapping(String hw_identifier)
	{
		return (String)virtual_ant_to_hw_name_mapping_.get(hw_identifier);
	}

	
	/**
	 * Stores the structure object for later use and hands out one logical context per instance,
	 * creating it on the first call; updateProperties calls update on it, so it must exist before
	 * properties are refreshed.
	 */
	public DAntLogicalContext createDefaultLogicalContext(DAntStructureObject structure_object)
	{
		structure_object_ = structure_object;
		if (logical_context_ == null) {
			logical_context_ = new DHWTPAntLogical();
		}
		return logical_context_;
	}
	
	
	/**
	 * Nothing to do on notification: existence is checked against the server when the children
	 * cache is rebuilt.
	 */
	public void notifyExistency(DAntStructureObject structure_object,
		DAntCallback callback)
		throws DAntException
	{ 
	}

	
	/**
	 * returns the HW database object.
	 */
	public HWAPI getHWDataBase()
	{
		return hw_data_base_;
	}


    /**
     * Moves a child that already lives on the server into this collection: one server move, then
     * the name bookkeeping in both collections.
     */
    public void moveChildToMe(DAntStructureObject structure_object,
		DAntStructureObject source_structure_object, String name, int modus,
		DAntCallback callback)
		throws DAntException
    {
    	// The cast requires the source and its parent to be HW contexts; any other context raises
    	// ClassCastException here.
    	HWAPIObject hw_object = 
    		((DHWTPAntPersistence)source_structure_object.
    			getPersistenceContext()).getHWObject();
    		
    	// The source parent's GOid is needed because the server removes the object from that one
    	// parent, leaving other parents of a linked object unchanged.
    	doMove(
    		hw_object,
    		((DHWTPAntPersistence)source_structure_object.getParent().
    			getPersistenceContext()).getHWObject(),
    		hw_object_,
    		source_structure_object);
    		
    	// The mapping for hw_object is set here in this collection; doRename then updates the
    	// mapping of the source parent for hw_object.
    	addToChildrenNameMapping(hw_object.value("GOid"), name);
			
		try {
			// doRename finds the source's old parent through the structure object and replaces
			// that parent's entry for the GOid with the new name.
			doRename(source_structure_object, hw_object, name, callback);
		}
		catch (DAntException e) {
			// Rename errors are rethrown as a move error with the original code and message, so
			// the caller sees which operation failed.
			throw new DAntException(DAntException.TYPE_ILLEGAL_MOVE,
				e.getError(), e.getAdditionalMessage(),
				new DAnt(source_structure_object));
		}
    }


	/**
	 * Sends one move request naming the object, its current parent and its new parent by GOid; a
	 * server error becomes a DAntException with the mapped subtype and the server's description.
	 */
	private void doMove(HWAPIObject move_object,
			HWAPIObject source_parent_object, HWAPIObject dest_parent_object,
			DAntStructureObject source_structure_object)
		throws DAntException
	{
		HWAPIMoveIn move_in = new HWAPIMoveIn();
        move_in.setObjectIdentifier(getObjectIdentifier(move_object));
        move_in.setSourceParentIdentifier(getObjectIdentifier(source_parent_object));
        move_in.setDestinationParentIdentifier(getObjectIdentifier(dest_parent_object));

		// Only the error part of the reply is used; the moved object itself keeps its GOid, so
		// hw_object_ of the moved child needs no update.
		HWAPIError error = hw_data_base_.move(move_in).error();

		if (error.error()) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
				getErrorSubType(error),
				getErrorDescription(error),
				new DAnt(source_structure_object));
		}
	}


    /**
     * Copies a child into this collection by one of three routes chosen by the source's
     * persistence type; the low two bits of modus select overwrite (2) and recursion (1), so modus
     * 3 means both and modus 1 only recursion.
     */
    public DAntPersistenceContext copyChildToMe(
    	DAntStructureObject structure_object,
		DAntStructureObject source_structure_object, String name, int modus,
		DAntCallback callback)
		throws DAntException
    {
    	boolean allow_overwrite = (modus & 2) != 0;
    	boolean with_subdirs = (modus & 1) != 0;
    	DAntPersistenceContext child_ant_persistence = 
    		source_structure_object.getPersistenceContext();

		// Source on the same server: duplicated on the server side, and null is returned because
		// no new context is built here.
		if (child_ant_persistence instanceof DHWTPAntPersistence) {
			doHWCopy(((DHWTPAntPersistence)child_ant_persistence).getHWObject(),
				 hw_object_, source_structure_object, callback);
			return null;
		}
    	else if (source_structure_object.getPersistenceContext() instanceof
				 DFileAntPersistence) {
			// Source in the local file system: its absolute path is uploaded by DHWUpload, which
			// receives modus and callback unchanged.
			String upload_path = DFileAntPersistence.getFileForAntContext(
				source_structure_object).getAbsolutePath();
			DHWUpload upload = new DHWUpload(this, null, upload_path, modus,
				callback);
			upload.upload();
			return null;
		}

		// Any other source is rebuilt from its properties and data; with a parent whose Name is
		// "docs" and name "a.txt", the new Name becomes "docs/a.txt".
		String hw_name = createNewHWName(name, structure_object);
		
		// The last argument lets doCopy ask for required attributes once, for the top-level object
		// only.
		HWAPIObject hw_child_object = doCopy(source_structure_object,
			hw_object_, allow_overwrite, with_subdirs, hw_name, callback,
			true);
		// Null comes back when the user cancelled the required-attributes dialog; nothing has been
		// created on the server then.
		if (hw_child_object == null) {
			return null;
		}
			
		try {
			// Records the requested Ant name for the new GOid in the parent's name map, so the
			// child keeps that name rather than one derived from the GOid.
			doRename(source_structure_object, hw_child_object, name,
				callback);
		}
		catch (DAntException e) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
				e.getError(), e.getAdditionalMessage(),
				new DAnt(source_structure_object));
		}
		
		// The new context wraps the object returned by the insert, which carries the GOid and the
		// access attributes asked for by the selector.
		return new DHWTPAntPersistence(hw_mounter_, hw_child_object);
    }


	/**
	 * Server-side copy: the single source GOid goes into a one-element array and DHWDuplicate
	 * copies it under the destination parent, using the callback for progress and questions.
	 */
	private HWAPIObject doHWCopy(HWAPIObject source_object,
		HWAPIObject dest_parent_object,
		DAntStructureObject source_structure_object, DAntCallback callback)
			throws DAntException
	{
		HWAPIStringArray source_identifiers = new HWAPIStringArray();
        source_identifiers.insert(getObjectIdentifier(source_object));

		// The standard selector makes the duplicated objects come back with their access
		// attributes.
		DHWDuplicate duplicate = new DHWDuplicate(hw_data_base_,
			source_structure_object, getObjectIdentifier(dest_parent_object),
			source_identifiers, getStandardAttributeSelector(), callback);
			
		return duplicate.duplicate();
	}


	/**
	 * Recreates an Ant object on the server under hw_dest_parent_object: collections are inserted
	 * as collections and, when with_subdirs is set, filled by recursion; documents are inserted
	 * with their content.
	 */
	private HWAPIObject doCopy(DAntStructureObject ant_object,
			HWAPIObject hw_dest_parent_object,
			boolean allow_overwrite, boolean with_subdirs, String hw_name,
			DAntCallback callback, boolean use_dialog)
		throws DAntException
	{
		// Collection branch: only attributes are sent, children follow one by one below.
		if (ant_object.isDirectory()) {
			HWAPIInsertCollectionIn insert_in = new HWAPIInsertCollectionIn();

            HWAPIObject hw_attributes = DHWPropertiesConverter.
                convertToHWProperties(ant_object.getProperties());

			// An explicit Name property wins; the derived path is used only when the properties
			// lack one.
			if (hw_attributes.value("Name") == null) {
				hw_attributes.insert(new HWAPIAttribute("Name", hw_name));
			}

			// Required attributes chosen in the dialog are appended to the converted properties;
			// cancelling returns null before anything reaches the server.
			if (use_dialog) {
				DHWRequiredAttributesPanel panel =
					DHWRequiredAttributesPanel.newInstance(callback, this);
				if (panel != null) {
					if (panel.canceled()) {
						return null;
					}
					for (int i = 0; i < panel.getAttributesCount(); i++) {
						hw_attributes.insert(panel.getHWAttributeAt(i));
					}
				}
			}

    		insert_in.setObject(hw_attributes);
            insert_in.setParentIdentifier(getObjectIdentifier(
                hw_dest_parent_object));
            insert_in.setAttributeSelector(getStandardAttributeSelector());

            HWAPIInsertCollectionOut insert_out = hw_data_base_.
                insertCollection(insert_in);

			HWAPIError hw_error = insert_out.error();

			if (hw_error.error()) {
				throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
                    getErrorSubType(hw_error),
                    getErrorDescription(hw_error),
                    new DAnt(ant_object));
			}

			HWAPIObject hw_child_object = insert_out.object();
			// Each child gets its parent's path plus its own name, so "docs/sub" and child "x"
			// give "docs/sub/x"; children are inserted under the collection just created and never
			// show the dialog.
			if (with_subdirs) {
				// descend into child directory
				String ant_children_names[] = ant_object.list();
				for (int i = 0; i < ant_children_names.length; i++) {
					DAntStructureObject child = ant_object.getChild(
						ant_children_names[i]);
					// The child is inserted under hw_child_object, the object returned for the new
					// collection, not under the original destination.
					String new_hw_name = hw_name + "/" + ant_children_names[i];
					doCopy(child, hw_child_object, allow_overwrite,
						with_subdirs, new_hw_name,
						callback, false);
				}
			}
			return hw_child_object;
		}
		else {
			// insert document

			// get data stream (only read when necessary)
			DDataHandler data_handler = ant_object.getDataHandler();

			// Document branch: DocumentType, MimeType and Title are filled in from the data
			// handler and name when the properties lack them.
			HWAPIInsertDocumentIn insert_in = new HWAPIInsertDocumentIn();

            HWAPIObject hw_attributes = DHWPropertiesConverter.
                convertToHWProperties(ant_object.getProperties());

			if (hw_attributes.value("Name") == null) {
				hw_attributes.insert(new HWAPIAttribute("Name", hw_name));
			}

			// The content type is read from the data handler at most once even when both
			// DocumentType and MimeType are missing.
			String mime_type = null;
			if (hw_attributes.value("DocumentType") == null) {
				if (mime_type == null) {
					mime_type = data_handler.getContentType();
				}
				String document_type = getDocumentType(mime_type);
				hw_attributes.insert(new HWAPIAttribute("DocumentType",
					document_type));
			}
			if (hw_attributes.value("MimeType") == null) {
				if (mime_type == null) {
					mime_type = data_handler.getContentType();
				}
				hw_attributes.insert(new HWAPIAttribute("MimeType", 
					getMimeType(mime_type)));
			}
			// Default title is the current language and the name joined by a colon, e.g.
			// "en:a.txt" for name "a.txt" in language "en".
			if (hw_attributes.value("Title") == null) {
				hw_attributes.insert(new HWAPIAttribute("Title",
					DHWUtilities.getCurrentLanguage() + ":" +
					ant_object.getName()));
			}

			if (use_dialog) {
				DHWRequiredAttributesPanel panel =
					DHWRequiredAttributesPanel.newInstance(callback, this);
				if (panel != null) {
					if (panel.canceled()) {
						return null;
					}
					for (int i = 0; i < panel.getAttributesCount(); i++) {
						hw_attributes.insert(panel.getHWAttributeAt(i));
					}
				}
			}

            insert_in.setObject(hw_attributes);
            insert_in.setParentIdentifier(getObjectIdentifier(
                hw_dest_parent_object));

			// Content comes from the data handler unless this instance is a not-yet-inserted child
			// holding a temporary file written through getOutputStream, in which case that file is
			// sent; calls on an existing parent always stream from the handler.
			try {
				// for tmp uploads
				if (isChildCreated() || tmp_file_ == null) {
					insert_in.setContent(new HWAPIContent(data_handler.getInputStream()));
				}
				else {
					insert_in.setContent(new HWAPIContent(tmp_file_));
				}
			}
			catch (IOException e) {
				// A failure to open the source stream is reported as a copy error carrying the
				// localized I/O message.
				throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
					DAntException.ERR_CANNOT_SET_DATA, DProperties.getLangString("excIOError"),
					new DAnt(ant_object));
			}
            insert_in.setAttributeSelector(getStandardAttributeSelector());

			// The insert returns the stored document with the access attributes requested by the
			// selector; that object becomes the new child's hw_object_.
			HWAPIInsertDocumentOut insert_out =
				hw_data_base_.insertDocument(insert_in);
			HWAPIError hw_error = insert_out.error();

            if (hw_error.error()) {
                throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
                    getErrorSubType(hw_error),
                    getErrorDescription(hw_error),
                    new DAnt(ant_object));
            }

    		return insert_out.object();
		}
	}


    /**
     * Adds an existing server object as a further child of this collection; only sources that are
     * HW contexts qualify.
     */
    public DAntPersistenceContext symlinkChildToMe(
    	DAntStructureObject structure_object,
		DAntStructureObject source_structure_object, String name, int modus,
		DAntCallback callback)
		throws DAntException
    {
    	DAntPersistenceContext child_ant_persistence = 
    		source_structure_object.getPersistenceContext();
    		
    	// Sources in other persistence types cannot be linked and fail before any request.
    	if (!(child_ant_persistence instanceof DHWTPAntPersistence)) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK,
				DAntException.ERR_SYMLINK_UNSUPPORTED, new DAnt(source_structure_object));
		}
		HWAPIObject hw_object = getHWObject();
		HWAPIObject source_hw_object =
    		((DHWTPAntPersistence)child_ant_persistence).getHWObject();

		// The link request gives the source object an additional parent; its GOid stays the same,
		// so both places refer to one object.
		HWAPILinkIn link_in = new HWAPILinkIn();
        link_in.setObjectIdentifier(getObjectIdentifier(source_hw_object));
        link_in.setDestinationParentIdentifier(getObjectIdentifier(hw_object));

		HWAPIError error = hw_data_base_.link(link_in).error();

		if (error.error()) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK,
				DAntException.ERR_SYMLINK_UNSUPPORTED, new DAnt(source_structure_object));
		}

		// The returned context wraps the same source object, and no name-map entry is written
		// here.
		return new DHWTPAntPersistence(hw_mounter_, source_hw_object);
    }


	/**
	 * Renaming touches only the parent's name map; the object on the server keeps its Name.
	 */
	public void rename(DAntStructureObject structure_object, String name, DAntCallback callback)
			throws DAntException
	{
		doRename(structure_object, hw_object_, name, callback);
	}

	
	/**
	 * Only the name mapping of the HWTP parent changes; nothing is renamed on the server. The GOid
	 * used is that of move_object.
	 */
	private void doRename(DAntStructureObject structure_object, HWAPIObject move_object, String name, DAntCallback callback)
			throws DAntException
	{
		// Parents that are missing or not HW contexts hold no name map, so there is nothing to
		// update.
		DAntStructureObject parent = structure_object.getParent();
		
		if (parent == null || !(parent.getPersistenceContext() instanceof
				DHWTPAntPersistence)) {
			return;
		}

		DHWTPAntPersistence parent_persistence = (DHWTPAntPersistence)
			parent.getPersistenceContext();
		// The GOid of move_object, not of the structure object, keys the entry, which lets
		// moveChildToMe and copyChildToMe name an object other than this one.
		String hw_move_id = move_object.value("GOid");
		
		// Removing before adding leaves exactly one entry for the GOid, holding the new name.
		parent_persistence.removeFromChildrenNameMapping(hw_move_id);
		parent_persistence.addToChildrenNameMapping(hw_move_id, name);
	}
	
	
	/**
	 * Prepares a new document without touching the server; the returned context is inserted by its
	 * own flush, or by closing its output stream.
	 */
	public DAntPersistenceContext createChild(
		DAntStructureObject structure_object,
		DAntStructureObject source_structure_object, String name, int modus,
		DAntCallback callback)
		throws DAntException
	{
		// nicht flushen, sondern das Objekt erstmal nur _erzeugen_
		HWAPIObject hw_object = new HWAPIObject();
		// The local object starts as a document with only the type and the required attributes;
		// its GOid appears after the insert in flush.
		hw_object.insert(new HWAPIAttribute("Type", "Document"));

		// Abfrage der obligatorischen Attribute
		DHWRequiredAttributesPanel panel =
			DHWRequiredAttributesPanel.newInstance(callback, this);
		if (panel != null) {
			if (panel.canceled()) {
				return null;
			}
			for (int i = 0; i < panel.getAttributesCount(); i++) {
				hw_object.insert(panel.getHWAttributeAt(i));
			}
		}

		// The new context records that it does not exist yet, the transfer modus, and this
		// collection's object as the parent for the later insert.
		DHWTPAntPersistence new_persistence = new DHWTPAntPersistence(hw_mounter_, hw_object);
		// store the new persistence content, it is created in HW by flush()
		new_persistence.setChildCreationExistence(false);
		new_persistence.setChildCreationModus(modus);
		// Set directly because the setters are private to the new instance; flush uses it as the
		// insert parent and then clears it.
		new_persistence.parent_hw_object_ = hw_object_;
		return new_persistence;
	}


	/**
	 * Creates a collection on the server at once, with attributes taken from the new-folder dialog
	 * or, when no dialog is shown, from defaults.
	 */
	public DAntPersistenceContext mkChildDir(DAntStructureObject structure_object, DAntStructureObject source_structure_object, String name,
			int modus, DAntCallback callback)
			throws DAntException
	{
		HWAPIObject hw_object = new HWAPIObject();
		hw_object.insert(new HWAPIAttribute("Type", "Document"));
		hw_object.insert(new HWAPIAttribute("DocumentType", "collection"));
	
		// Abfrage der obligatorischen Attribute
		// Collection/Cluster dialog, default values if no dialog is shown
		DHWTPNewFolderDialog dialog = DHWTPNewFolderDialog.newInstance(structure_object, source_structure_object, name, callback, this);
		// The dialog is disposed on every exit from this branch, including both cancel returns.
		if (dialog != null) {
			if (dialog.canceled()) {
				dialog.dispose();
				return null;
			}
			
			// Collection type, Name and Title are copied only when the dialog supplies a value, so
			// missing ones are left for the server.
			HWAPIStringArray hw_collection_type = dialog.getHWCollectionTypeString();
			if (hw_collection_type != null) {
				hw_object.insert(new HWAPIAttribute("CollectionType", hw_collection_type));
			}
			
			HWAPIStringArray hw_name = dialog.getHWName();
			if (hw_name != null) {
				hw_object.insert(new HWAPIAttribute("Name", hw_name));
			}
			
			HWAPIStringArray hw_title = dialog.getHWTitle();
			if (hw_title != null) {
				hw_object.insert(new HWAPIAttribute("Title", hw_title));
			}
	
	
			DHWRequiredAttributesPanel panel =
				DHWRequiredAttributesPanel.newInstance(callback, this);
			if (panel != null) {
				if (panel.canceled()) {
					dialog.dispose();
					return null;
				}
				for (int i = 0; i < panel.getAttributesCount(); i++) {
					hw_object.insert(panel.getHWAttributeAt(i));
				}
			}

			// A required-child-attribute setting on this collection is passed on to the new
			// collection.
			HWAPIAttribute req_child_attr = getHWObject().attribute("HW_ReqChildAttr");
			if (req_child_attr != null) {
				hw_object.insert(req_child_attr);
			}
			dialog.dispose();
		}
		else {
			// collection type
			hw_object.insert(new HWAPIAttribute("CollectionType", "Collection"));
	
			// Without a dialog the Name is derived from the parent path as in createNewHWName, and
			// the type is set to plain "Collection".
			String hw_name = createNewHWName(name, structure_object);
			hw_object.insert(new HWAPIAttribute("Name", hw_name));
		}
		
		// The insert parent is the HW object of structure_object, so its context must be a HW
		// context or the cast below fails.
		HWAPIInsertCollectionIn insert_in = new HWAPIInsertCollectionIn();
		
		insert_in.setObject(hw_object);
		// The new collection is placed under structure_object's HW object, not necessarily under
		// hw_object_.
		insert_in.setParentIdentifier(getObjectIdentifier(
			((DHWTPAntPersistence) structure_object.getPersistenceContext()).getHWObject()));
			insert_in.setAttributeSelector(getStandardAttributeSelector());

		HWAPIInsertCollectionOut insert_out = hw_data_base_.insertCollection(insert_in);
			HWAPIError hw_error = insert_out.error();

			// Server errors are reported against the source structure object.
			if (hw_error.error()) {
				//create
				throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, getErrorSubType(hw_error),
					getErrorDescription(hw_error), new DAnt(source_structure_object));
			}

		// in cache schreiben, hw-name zu fixen ant-namen
		if (structure_object.getPersistenceContext() instanceof DHWTPAntPersistence) {
			((DHWTPAntPersistence)structure_object.getPersistenceContext()).
				addToChildrenNameMapping(insert_out.object().value("GOid"), name);
		}

		// The name mapping is written both into structure_object's context and into this instance;
		// when they are the same instance the second write repeats the same entry.
		HWAPIObject hw_child_object = insert_out.object();

		// Persistenz fuer DAnt-Objekt anlegen
		DHWTPAntPersistence new_persistence = new DHWTPAntPersistence(hw_mounter_, hw_child_object);
		// in cache schreiben
		addToChildrenNameMapping(hw_child_object.value("GOid"), name);

		// The new context wraps the returned object, so its GOid and access attributes are known
		// from the start.
		return new_persistence;
	}


	
	/* -------- Special features --------- */

	public Vector getDCCreators()
	{
		// Collects creatable DC types as a flat vector of pairs: class name, then method, e.g. [A,
		// m1, A, m2, B, m3]; null when nothing is found.
		Vector classes = null;

		// When the mounter ignores DC errors, failures are silent; otherwise each failed call
		// shows a warning dialog.
		boolean report_dc_errors = !getMounter().isDCIgnoreErrorsEnabled();
		HWDCAPICallOut call_out = null;

		// Asks this object which classes may be inserted into it; the answer is a string array in
		// the "types" parameter.
		call_out = dcCallObject(hw_object_, "hw_gui_insertableTypes", report_dc_errors);
		if (call_out == null) {
        	return null;
        }

		HWDCAPIParameters parameters = call_out.parameters();

		HWDCAPIValue classes_value = parameters.parameter("types");
        if (classes_value == null) {
        	return null;
        }

		// A value that is not a string array ends the lookup with null.
		HWAPIStringArray classes_array = new HWAPIStringArray();
		HWAPIError hw_error = classes_value.getHWAPIStringArray(classes_array);
		if (hw_error.error()) {
        	return null;
        }

		// Each class is asked for its creator methods; a failing class is skipped and the rest are
		// still tried.
		for (int i = 0; i < classes_array.count(); i++) {
			String class_name = classes_array.string(i);
			
			// Class-level call: no object identifier is set, so the server answers for the class
			// itself.
			call_out = dcCallClass(class_name, "hw_gui_creators",
				report_dc_errors);
			if (call_out == null) {
				continue;
	        }

			parameters = call_out.parameters();

			HWDCAPIValue methods_value = parameters.parameter("methods");
			if (methods_value == null) {
				continue;
	        }
	        
			HWDCAPIMethodArray methods_array = new HWDCAPIMethodArray();
			hw_error = methods_value.getHWDCAPIMethodArray(methods_array);
			if (hw_error.error()) {
				continue;
			}

			// Null entries in the method array are skipped, so a class with no usable method adds
			// no pair.
			for (int j = 0; j < methods_array.count(); j++) {
				HWDCAPIMethod method = methods_array.method(j);
				if (method == null) {
					continue;
				}
				if (classes == null) {
					classes = new Vector();
				}
				// Name and method are appended in this order, which callers rely on when reading
				// the vector two elements at a time.
				classes.addElement(class_name);
				classes.addElement(method);
			}
		}
		return classes;
	}


	public HWDCAPIPointer makePointer(String hw_object_id)
	{
	    // Asks the server for a DC pointer to the given GOid; any error reply or exception,
	    // including a failed cast of the handle, yields null.
	    try {
    	    HWDCAPIMakePtrIn make_ptr_in = new HWDCAPIMakePtrIn();
        	make_ptr_in.setObjectIdentifier(hw_object_id);

			HWDCAPIMakePtrOut make_ptr_out = ((HWDCAPI) hw_data_base_).
            	makePtr(make_ptr_in);            
			HWAPIError error = make_ptr_out.error();

	        if (error.error()) {
    	        return null; 
        	}
        
        	return make_ptr_out.pointer();
        }
        catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
	}


	public Vector getDCFunctions()
	{
		// Builds the class-name and method pairs offered for this object: its own methods, then
		// its show method, then its edit method.
		Vector functions = null;
		
		DAntProperty property = null;
		try {
			property = getProperty("HW_DC_InstanceOf");
		}
		catch (DAntException e) {
			System.err.println(e);
		}
		if (property == null) {
			return null;
		}
	
		// The class name is the first value of the HW_DC_InstanceOf property; every pair in the
		// vector carries this name.
		String class_name = ((DStringArrayProperty)property).getStrings()[0];

		// A failed or empty hw_gui_methods answer returns null at once, so the show and edit
		// methods are not added in that case.
		HWDCAPICallOut call_out = dcCallObject(hw_object_, "hw_gui_methods", !getMounter().isDCIgnoreErrorsEnabled());
		if (call_out == null) {
        	return null;
        }

		HWDCAPIParameters parameters = call_out.parameters();

		HWDCAPIValue methods_value = parameters.parameter("methods");

        if (methods_value == null) {
        	return null;
        }
        
		HWDCAPIMethodArray methods_array = new HWDCAPIMethodArray();
		HWAPIError hw_error = methods_value.getHWDCAPIMethodArray(methods_array);
		if (hw_error.error()) {
        	return null;
        }
        
		for (int i = 0; i < methods_array.count(); i++) {
			HWDCAPIMethod method = methods_array.method(i);
			if (method == null) {
				continue;
        	}
			if (functions == null) {
				functions = new Vector();
			}
        	functions.addElement(class_name);
        	functions.addElement(method);
		}

		// The show and edit lookups append at most one pair each, keeping the vector's order as
		// methods, show, edit.
		functions = getDCShowMethod(functions);
		
		functions = getDCEditMethod(functions);
        return functions;
    }
    
    	
    public Vector getDCShowMethod(Vector functions)
	{
		// Appends the object's show method as one more pair; every failure returns the input
		// vector unchanged, which may be null.
		DAntProperty property = null;
		try {
			property = getProperty("HW_DC_InstanceOf");
		}
		catch (DAntException e) {
			System.err.println(e);
		}
		if (property == null) {
			return functions;
		}
		
		// Same class-name source as getDCFunctions, so the pair matches the other entries for this
		// object.
		String class_name = ((DStringArrayProperty)property).getStrings()[0];

		HWDCAPICallOut call_out = dcCallObject(hw_object_, "hw_gui_show", !getMounter().isDCIgnoreErrorsEnabled());
		if (call_out == null) {
			return functions;
		}

		HWDCAPIParameters parameters = call_out.parameters();

        HWDCAPIValue method_value = parameters.parameter("method");
        if (method_value == null) {
        	return functions;
		}
		
		HWDCAPIMethod method = new HWDCAPIMethod();
		HWAPIError hw_error = method_value.getHWDCAPIMethod(method);
		if (hw_error.error()) {
			return functions;
		}
        
        // A vector is created only when a method was found and none was passed in.
        if (functions == null) {
			functions = new Vector();
        }
		
		// Appended last, after any methods already in the vector.
		functions.addElement(class_name);
		functions.addElement(method);
		return functions;	
	}


    private Vector getDCEditMethod(Vector functions)
	{
		// Appends the object's edit method as one more pair, with the same failure behaviour as
		// getDCShowMethod.
		DAntProperty property = null;
		try {
			property = getProperty("HW_DC_InstanceOf");
		}
		catch (DAntException e) {
			System.err.println(e);
		}
		if (property == null) {
			return functions;
		}
		
		String class_name = ((DStringArrayProperty)property).getStrings()[0];

		HWDCAPICallOut call_out = dcCallObject(hw_object_, "hw_gui_edit", !getMounter().isDCIgnoreErrorsEnabled());
		if (call_out == null) {
			return functions;
		}

		HWDCAPIParameters parameters = call_out.parameters();

        HWDCAPIValue method_value = parameters.parameter("method");
        if (method_value == null) {
        	return functions;
		}
		
		HWDCAPIMethod method = new HWDCAPIMethod();
		HWAPIError hw_error = method_value.getHWDCAPIMethod(method);
		if (hw_error.error()) {
			return functions;
		}
        
        if (functions == null) {
			functions = new Vector();
        }
		
		functions.addElement(class_name);
		functions.addElement(method);
		return functions;	
	}


    public HWAPIObject getDCGuiHints(HWDCAPIMethod method)
    {
	    // Asks this object for display hints of one method; the method travels as the "method"
	    // parameter and the hints come back as an attribute object.
	    HWDCAPICallIn call_in = new HWDCAPICallIn();
    	call_in.setFunctionName("hw_gui_hints");
    	call_in.setObjectIdentifier(getObjectIdentifier(hw_object_));

		// The method is wrapped as a DC value so it can be sent as a call parameter.
		HWDCAPIValue method_param = new HWDCAPIValue(method);
		HWDCAPIParameters parameters = new HWDCAPIParameters();
		parameters.insert("method", method_param);
		call_in.setParameters(parameters);

		// The database handle must be a DC handle; the cast fails otherwise.
		HWDCAPICallOut call_out = ((HWDCAPI) hw_data_base_).call(call_in);

		HWAPIError error = call_out.error();

        // The warning dialog is suppressed when the mounter ignores DC errors; null is returned
        // either way.
        if (error.error()) {
        	if (!getMounter().isDCIgnoreErrorsEnabled()) {
	        	JOptionPane.showMessageDialog(null, new JScrollPane(
                	new JTextArea(error.toString(), 5, 30)),
                	DProperties.getLangString("lblError"),
                	JOptionPane.WARNING_MESSAGE);
            }
            return null;
        }

        // Missing hints, or hints that are not an object, also yield null.
        HWDCAPIValue hints_value = call_out.parameters().parameter("hints");
        if (hints_value == null) {
        	return null;
        }
        
        HWAPIObject hints = new HWAPIObject();
		error = hints_value.getHWAPIObject(hints);
		if (error.error()) {
			return null;
		}
		return hints;
    }
    
    
    private String getHWName()
 	{
 		// First value of the Name property, or the GOid when there is no Name or reading
 		// properties fails; used as the label of the parameter dialog.
 		try {
	 		DAntProperty property = getProperty("Name");
			if (property != null) {
				return ((DStringArrayProperty)property).getStrings()[0];
			}
			else {
				return getObjectIdentifier(hw_object_);
			}
		}
		catch (DAntException e) {
			System.err.println(e);
			return getObjectIdentifier(hw_object_);
		}	
 	}
 	
	
	public HWDCAPICallOut callDCMethod(HWDCAPIMethod method,
		String class_name, boolean also_input)
	{
	    // input parameters Dialog
        HWDCAPIParamSpecs params = method.params();
        // Defaults for the method's parameters are filled in on the server for this object before
        // the dialog shows them; failure ends the call with null.
        if ((params.filldefaults(getObjectIdentifier(hw_object_),
        (HWDCAPI) hw_data_base_)).error()) {
            return null;
        }
        
        DHWRequiredAttributesPanel panel = null;
        try {
		    // A fresh JDialog serves as owner; a null panel or a cancel ends the call before
		    // anything is sent, so panel is non-null afterwards.
		    panel = DHWRequiredAttributesPanel.newInstance(new JDialog(),
			    this, params, getHWName(), also_input);
        	// Null means no dialog could be built, and the call is dropped.
        	if (panel == null) {
            	return null;
        	}
        	if (panel.canceled()) {
            	return null;
        	}
        }
        catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
        		    
		// The call names the class and method; the object is addressed only for non-static methods
		// when also_input is false.
		HWDCAPICallIn call_in = new HWDCAPICallIn();
		call_in.setClassName(class_name);
        call_in.setFunctionName(method.name());

        // With also_input set the call is sent without an object identifier even for instance
        // methods.
        if (!also_input && !method.isStatic()) {
            call_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
        }
        // Parameters come from the dialog, including values the user changed.
        if (panel != null) {
			call_in.setParameters(panel.getParameters());
        }

        // The mounter's script callback may be told to clear its log window before the call, when
        // the mounter enables that.
        DHWJsClientCallback callback = getMounter().getJsCallback();
        if (callback != null && getMounter().
            isDCClearLogWindowEnabled()) {

            callback.setClear(true);
        }

		HWDCAPICallOut call_out = ((HWDCAPI) hw_data_base_).call(call_in);

		HWAPIError error = call_out.error();

        if (error.error()) {
        	if (!getMounter().isDCIgnoreErrorsEnabled()) {
	        	JOptionPane.showMessageDialog(null, new JScrollPane(
            	    new JTextArea(error.toString(), 5, 40)),
                	DProperties.getLangString("lblError"),
                	JOptionPane.WARNING_MESSAGE);
            }
            return null;
        }
        
        // After a call with also_input the structure object is refreshed one level, so new or
        // changed objects show up; refresh errors are only printed.
        if (also_input) {
             try {
                structure_object_.refresh(1);
            }
            catch (DAntException e) {
                e.printStackTrace();
            }
        }
        // Output parameters are shown in a second fresh dialog before the reply is returned.
        panel.showOutputParameters(new JDialog(), 
        	call_out.parameters());
        
        return call_out;
    }


    private HWDCAPICallOut dcCallObject(HWAPIObject hw_object, String func_name, boolean report)
    {   
        // Calls a DC function on the given object; server errors yield null and, when report is
        // set, a warning dialog; exceptions such as a failed cast are printed and yield null.
        try {
            HWDCAPICallIn call_in = new HWDCAPICallIn();
            call_in.setObjectIdentifier(getObjectIdentifier(hw_object));
            call_in.setFunctionName(func_name);

            HWDCAPICallOut call_out = ((HWDCAPI) hw_data_base_).
                call(call_in);

            HWAPIError error = call_out.error();

            if (error.error()) {
                if (report) {
	           	    JOptionPane.showMessageDialog(null, new JScrollPane(
                	    new JTextArea(error.toString(), 5, 40)),
                    	DProperties.getLangString("lblError"),
                    	JOptionPane.WARNING_MESSAGE);
                }
                return null;
            }

            return call_out;
        }
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
        
    }


	private HWDCAPICallOut dcCallClass(String class_name, String func_name, boolean report)
	{
	    // Same as dcCallObject but addressed to a class by name instead of an object.
	    try {
    	    HWDCAPICallIn call_in = new HWDCAPICallIn();
        	call_in.setClassName(class_name);
			call_in.setFunctionName(func_name);

			HWDCAPICallOut call_out = ((HWDCAPI) hw_data_base_).
            	call(call_in);            
			HWAPIError error = call_out.error();

	        if (error.error()) {
    	        if (report) {
	           	    JOptionPane.showMessageDialog(null, new JScrollPane(
                    	new JTextArea(error.toString(), 5, 40)),
                    	DProperties.getLangString("lblError"),
                    	JOptionPane.WARNING_MESSAGE);
                }
    	        return null; 
        	}
        
    	    return call_out;
	    }
	    catch (Exception e) {
       		e.printStackTrace();
   			return null;
    	}
	}
	/* -------- Special features END --------- */


	public boolean canRead(DAntStructureObject structure_object)
	{
		// Reading is assumed possible until updateProperties fails to fetch the object and stores
		// 0.
		if (can_read_ == -1) {
			can_read_ = 1;
		}
		if (can_read_ <= 0) {
			return false;
		}
		return true;
	}
	
	public boolean canWrite(DAntStructureObject structure_object)
	{
		// Answers for the given structure object's own context, which may be a different instance
		// than this one.
		DAntPersistenceContext child_ant_persistence = structure_object.
			getPersistenceContext();
		return ((DHWTPAntPersistence)child_ant_persistence).canWrite();
	}

	
	public boolean canWrite()
	{
		// cached during DAnt object life time, reset by updateProperties()

		// not written in HW yet
		if (!isChildCreated()) {
			return true;
		}

		// Computed once from HW_EffectiveAccess and kept until updateProperties resets it to -1.
		if (can_write_ == -1) {
			if (canWrite(hw_object_)) {
				can_write_ = 1;
			}
			else {
				can_write_ = 0;
			}
		}
		
		if (can_write_ <= 0) {
			return false;
		}
		return true;
	}
	
	
	public static boolean canWrite(HWAPIObject hw_object)
	{
		// Only the exact value WRITE_ACCESS counts; a missing attribute means read-only.
		String permission = hw_object.value("HW_EffectiveAccess");
		if (permission != null && permission.equals("WRITE_ACCESS")) {
			return true;
		}
		return false;
	}
	
	
	// check for lock access to handle multiple documents (one content),
	// e.g. multiple languages or title but English editable
	public boolean hasLockAccess()
	{
		// Computed once from HW_ExtendedAccess, where only LOCK_ACCESS counts, and kept until
		// updateProperties resets it.
		if (lock_access_ == -1) {
			String permission = hw_object_.value("HW_ExtendedAccess");
			if (permission != null && permission.equals("LOCK_ACCESS")) {
				lock_access_ = 1;
			}
			else {
				lock_access_ = 0;
			}
		}
		
		if (lock_access_ <= 0) {
			return false;
		}
		return true;
	}
	

	public boolean isDCObject()
	{
		// Not cached: each call asks the server for the class definition again.
		return isDCObject(hw_object_);
	}

	
	private boolean isDCObject(HWAPIObject hw_object)
	{
		// Objects without HW_DC_InstanceOf are never DC objects; for others the class must derive
		// from "Object", and a failed class lookup gives false.
		String instance_of = hw_object.value("HW_DC_InstanceOf");
		if (instance_of != null) {
			HWDCAPIClassDefinitionIn c_def_in = new HWDCAPIClassDefinitionIn();
			c_def_in.setClassName(instance_of);

			HWDCAPIClassDefinitionOut c_def_out =
				((HWDCAPI)hw_data_base_).classDefinition(c_def_in);

			HWAPIError error = c_def_out.error();

			if (!error.error()) {
				// isa checks the class hierarchy, so subclasses of Object count as well.
				return c_def_out.classDefinition().isa("Object");
			}
		}
		return false;
	}

	
	public boolean isDirectory(DAntStructureObject structure_object)
	{
		// Computed once from the server object and kept until updateProperties resets it;
		// recursive walks call the uncached variant on other objects instead.
		if (is_directory_ == -1) {
			if (isDirectory(getHWObject())) {
				is_directory_ = 1;
			}
			else {
				is_directory_ = 0;
			}
		}
		
		if (is_directory_ <= 0) {
			return false;
		}
		return true;
	}
	
	
	private boolean isDirectory(HWAPIObject hw_object)
	{
		// DC objects are directories if their class is a Collection
		String instance_of = hw_object.value("HW_DC_InstanceOf");
		// For a DC object with a readable class, the class hierarchy decides alone; the
		// DocumentType test below is reached only when there is no class or its lookup fails.
		if (instance_of != null) {
			HWDCAPIClassDefinitionIn c_def_in = new HWDCAPIClassDefinitionIn();
			c_def_in.setClassName(instance_of);

			HWDCAPIClassDefinitionOut c_def_out =
				((HWDCAPI)hw_data_base_).classDefinition(c_def_in);

			HWAPIError error = c_def_out.error();

			if (!error.error()) {
				// A DC class deriving from "Collection" makes a directory even without a
				// collection DocumentType.
				return c_def_out.classDefinition().isa("Collection");
			}
		}

		// Plain objects are directories when their DocumentType is "collection" or "cluster"; any
		// other value, or none, is a document.
		String doc_type = hw_object.value("DocumentType");
		if ("collection".equals(doc_type) || "cluster".equals(doc_type)) {
			return true;
		}
		return false;
	}


	public boolean isSymlink(DAntStructureObject structure_object)
	{
		// Returns true only when is_symlink_ holds a positive value.
		if (is_symlink_ <= 0) {
			return false;
		}
		return true;
	}


	public void flush(DAntStructureObject structure_object)
		throws DAntException
	{
		// newly created document (createChild)
		if (!isChildCreated()) {

			// For a child from createChild, bit 2 of the stored modus means overwrite and bit 1
			// means recursion, as in copyChildToMe.
			boolean allow_overwrite = (child_creation_modus_ &
				2) != 0;
			boolean with_subdirs = (child_creation_modus_ & 1) != 0;
    		// The Name comes from the parent's Name plus this object's Ant name, e.g. "docs" and
    		// "new.txt" give "docs/new.txt".
    		String hw_name = createNewHWName(getName(), structure_object.getParent());

			// Inserted under the parent stored by createChild, without dialog or callback, because
			// required attributes were already asked for.
			HWAPIObject hw_child_object = doCopy(structure_object,
				parent_hw_object_, allow_overwrite, with_subdirs, hw_name,
				null, false);

			// write in cache
			hw_object_ = hw_child_object;
			// Clearing the creation state makes every later flush take the update path below.
			parent_hw_object_ = null;
			child_creation_modus_ = -1;
			child_creation_existence_ = true;

			// data must be read from server again
			structure_object.removeDataHandler();
			
			((DHWTPAntPersistence)structure_object.getParent().
				getPersistenceContext()).addToChildrenNameMapping(
				hw_child_object.value("GOid"), structure_object.getName());
			// refresh fetches the new object by the GOid just stored, so hw_object_ must be
			// replaced before this call.
			refresh(structure_object, 0);

			return;
		}
	
		// write in HW
		if (propertiesChanged() || dataChanged()) {
			// Existing objects are written back only when properties or data are marked changed;
			// the returned object then replaces the cached state.
			HWAPIObject hw_object = flushDocument(structure_object,
				dataChanged(), propertiesChanged());
			updateProperties(hw_object, structure_object);
		}
	}


	private HWAPIObject flushDocument(DAntStructureObject structure_object,
		boolean write_data, boolean write_properties)
		throws DAntException
	{
		// Builds one replace request carrying the new content when requested and the full
		// attribute set rebuilt from properties_.
		HWAPIReplaceIn replace_in = new HWAPIReplaceIn();
		replace_in.setObjectIdentifier(getObjectIdentifier(hw_object_));

		// Data is read from the structure object's data handler; without a handler there is
		// nothing to send and the flush fails.
		if (write_data) {
			DDataHandler data_handler = structure_object.getDataHandler();
			if (data_handler == null) {
				throw new DAntException(DAntException.TYPE_ILLEGAL_FLUSH,
					DAntException.ERR_CANNOT_FLUSH, DProperties.getLangString("excNoData"),
					new DAnt(structure_object));
			}
			try { 
				replace_in.setContent(new HWAPIContent(data_handler.getInputStream()));
			}
			catch (IOException ioex) {
				throw new DAntException(DAntException.TYPE_ILLEGAL_FLUSH,
					DAntException.ERR_CANNOT_SET_DATA, DProperties.getLangString("excIOError"),
					new DAnt(structure_object));
			}
		}

        HWAPIObject hw_object = new HWAPIObject();

		// Every property is sent, not only changed ones, so the replace carries the complete
		// attribute set.
		DAntProperty[] antProperties = properties_.getProperties();
        for (int index = 0; index < antProperties.length; index++) {
        	DAntProperty antProperty = antProperties[index];
        	String hwKey =
        		DHWPropertiesConverter.mapAntKeyToHWKey(antProperty.getName());
        	// When the server attribute still matches the property's value, the original attribute
        	// is sent as it was instead of a regenerated one.
        	HWAPIAttribute hwAttribute = hw_object_.attribute(hwKey);
        	if (hwAttribute != null &&
        		DHWPropertiesConverter.propertyRepresentsHWAPIStringArray(
        			antProperty, hwAttribute.values())) {
        		// insert original hwAttribute which never changed
        		hw_object.insert(hwAttribute);
        	}
        	else {
	            // Changed or new properties are converted; properties that cannot be converted are
	            // left out of the request.
	            hwAttribute = DHWPropertiesConverter.generateHWAPIAttribute(antProperty);
   		        if (hwAttribute != null) {
		            hw_object.insert(hwAttribute);
        		}
        	}
        }

		replace_in.setObject(hw_object);
        replace_in.setAttributeSelector(getStandardAttributeSelector());
		
        // The reply carries the stored object with access attributes, which flush passes to
        // updateProperties.
        HWAPIReplaceOut replace_out = hw_data_base_.replace(replace_in);
	    HWAPIError error = replace_out.error();

	    if (error.error()) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_FLUSH,
				getErrorSubType(error),
				getErrorDescription(error),
				new DAnt(structure_object));
	    }
	    
		// Returning the server's object keeps hw_object_ in step with what was actually stored.
		return replace_out.object();
	}


	/**
	 * Ignores modus and reloads this object's attributes from the server.
	 */
	public void refresh(DAntStructureObject structure_object, int modus)
		throws DAntException
	{
		// get properties
		updateProperties();
	}


	/**
	 * Rebuilds the children list from the server: stored children whose GOid is still present keep
	 * their name, missing ones are removed, unknown ones are added under a name derived from the
	 * GOid; synchronized so two rebuilds cannot interleave.
	 */
	public synchronized void updateChildrenCache(
		DAntStructureObject structure_object, DAntChildrenCache cache)
		throws DAntException
	{
		// A valid cache is left untouched, so repeated calls cost no server request.
		if (cache.isValid()) {
			return;
		}
		// check existence under HW (hwapi.children)

		try {
			// Server children arrive already filtered and with configuration titles adjusted by
			// getHWChildren.
			HWAPIObject[] hw_children = getHWChildren(hw_object_);

			// stored childen identifiers and names and none existing keys
			// for removal
			TreeMap removed_children = new TreeMap(DStringComparator.getComparator());

			// used ant names
			TreeSet map_of_children = new TreeSet(DStringComparator.getComparator());

			// stored members
			DAntStructureObject[] stored_children = cache.getStoredChildren();

			// Every stored child starts in removed_children keyed by GOid; the loop below takes
			// out those still on the server, so only vanished ones remain.
			for (int i = 0; i < stored_children.length; i++) {
				DHWTPAntPersistence hw_child = (DHWTPAntPersistence)
					stored_children[i].getPersistenceContext();
				removed_children.put(hw_child.getHWObject().value("GOid"),
					stored_children[i].getName());
			}

			// synopsis old and new members
			TreeMap new_children = new TreeMap(DStringComparator.getComparator());
			// Example: stored {G1: a, G2: b} and server children G1 and G3 keep a, remove b and
			// add G3 under its GOid-derived name.
			for (int i = 0; i < hw_children.length; i++) {
				HWAPIObject hw_child = hw_children[i];
				
				// GOid for sym links, only first name is used
				String ant_name = (String)removed_children.remove(hw_child.value("GOid"));
				
				// A child not found among the stored ones gets a new context and a name from its
				// GOid with spaces replaced by underscores.
				if	(ant_name == null) {
					DHWTPAntPersistence new_hw_child = 
						new DHWTPAntPersistence(hw_mounter_, hw_child);
					// new_children is keyed by that name, so two entries producing the same name
					// end up as one.
					ant_name = generateUniqueAntName(hw_child, map_of_children);
					new_children.put(ant_name, new_hw_child);
				}
				map_of_children.add(ant_name);
			}

			// remove removed children and mapping
			Iterator iterator = removed_children.entrySet().iterator();
			// Whatever is left in removed_children no longer exists on the server, so both the
			// cache entry and the name mapping go.
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				String hw_identifier = (String)entry.getKey();
				cache.removeChild((String)entry.getValue());
				removeFromChildrenNameMapping(hw_identifier);
			}

			// add new children and mapping
			iterator = new_children.entrySet().iterator();
			// New children are added to the cache and their names recorded, so later lookups by
			// GOid find them.
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				String ant_name = (String)entry.getKey();
				DHWTPAntPersistence hw_child_ant = (DHWTPAntPersistence)entry.getValue();
				cache.addChild(ant_name, hw_child_ant);
				String hw_identifier = hw_child_ant.getHWObject().value("GOid");
				addToChildrenNameMapping(hw_identifier, ant_name);
			}
		}
		catch (DAntException e) {
			// Any listing error is rethrown as a list error for this structure object, and the
			// cache stays invalid so the next call tries again.
			throw new DAntException(DAntException.TYPE_ILLEGAL_LIST,
				e.getError(), e.getAdditionalMessage(),
				new DAnt(structure_object));
		}
		
		// set valid true
		cache.setValid(true);
	}
	
	
	/**
	 * Always rebuilds the whole cache when it is invalid, whatever name is asked for.
	 */
	public void updateChildrenCacheEntry(DAntStructureObject structure_object,
		String name, DAntChildrenCache cache)
		throws DAntException
	{
		// a single entry is not updated, the whole cache is updated instead
		if (cache.isValid()) {
			return;
		}
		updateChildrenCache(structure_object, cache);
	}
	
	
	public void delete(DAntStructureObject structure_object,
		int modus, DAntCallback callback)
		throws DAntException
	{
		// Deletes this object from its parent on the server; the parent must be a HW context,
		// otherwise the cast fails and the object is reported as a mount point that cannot be
		// deleted.
		try {
			DHWTPAntPersistence parent_persistence =
				(DHWTPAntPersistence)structure_object.getParent().
				getPersistenceContext();
			HWAPIObject hw_parent_object = parent_persistence.getHWObject();
			HWAPIObject delete_object = getHWObject();

			// Bit 1 of modus selects recursive deletion.
			boolean recursive = (modus & 1) != 0;

			if (recursive) {

				DAntEntireProgress entire_progress = null;
				DHWTPInterruptListener interrupt_listener = null;
				
				// Progress and an interrupt listener are used only when the callback provides
				// them; without a callback the deletion runs silently.
				if (callback != null) {
					entire_progress = (DAntEntireProgress)
						callback.getCallback(
							entireProgressClass != null ? entireProgressClass :
								(entireProgressClass = classForName(
									"dino.ant.DAntEntireProgress")));

					DStandardInteractable standard_interactable =
						(DStandardInteractable)callback.getCallback(
							standardInteractableClass != null ?
								standardInteractableClass :
								(standardInteractableClass = 
									classForName(
										"dino.ant.service.DStandardInteractable")));

					if (standard_interactable != null) {
						interrupt_listener = new DHWTPInterruptListener();
						standard_interactable.addDStandardInteractListener(
							interrupt_listener);
					}
				}
				
				// The overall count is one plus the Subdocs value for collections, so a collection
				// reporting 4 subdocuments gives a maximum of 5.
				int sub_documents = 1;
				if (isDirectory(delete_object)) {
					sub_documents += getHWChildrenRecCount(delete_object);
				}
				
				// The per-object bar runs from 0 to 100, matching the 25, 50 and 100 steps set in
				// deleteRec.
				if (entire_progress != null) {
					entire_progress.setVisible(true);
					entire_progress.setEntireMaxValue(sub_documents);
					
					entire_progress.setEntireProgressBarLabel(
						DProperties.getLangString(
							"lblDeleteEntireProgress",
							String.valueOf(sub_documents)));

					entire_progress.setMessageTitle(DProperties.getLangString("lblDeleteMessage"));
					entire_progress.setMaxValue(100); // gibt %-fkt. fuer Objekt
				}

				// Success removes this object's entry from the parent's name map; a partial
				// failure leaves it and raises an access error.
				if (deleteRec(delete_object, hw_parent_object, entire_progress,
					callback, interrupt_listener)) {
					parent_persistence.removeFromChildrenNameMapping(
						delete_object.value("GOid"));
				}
				else {
					throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
						DAntException.ERR_ACCESS_DENIED,
						DProperties.getLangString("excCouldNotDeleteAllChildren"),
						new DAnt(structure_object_));
				}
			}
			else {
				// Non-recursive branch: a plain document or an empty collection is deleted.
				DAntProgress progress = null;
				DHWTPInterruptListener interrupt_listener = null;
				
				if (callback != null) {
					progress = (DAntProgress)callback.getCallback(
						antProgressClass != null ? antProgressClass :
							(antProgressClass =
								classForName("dino.ant.DAntProgress")));
					DStandardInteractable standard_interactable =
						(DStandardInteractable)callback.getCallback(
							standardInteractableClass != null ?
								standardInteractableClass :
								(standardInteractableClass = 
									classForName(
										"dino.ant.service.DStandardInteractable")));

					if (standard_interactable != null) {
						interrupt_listener = new DHWTPInterruptListener();
						standard_interactable.addDStandardInteractListener(
							interrupt_listener);
					}
				}
				
				if (progress != null) {
					progress.setVisible(true);
				}	
				
				// only empty dircollections are deleted
				if (isDirectory(delete_object) &&
					getHWChildrenRecCount(delete_object) > 0) {
					// error handling
					if (progress != null) {
						progress.addMessage(DProperties.getLangString(
							"errCollectionNotEmpty",
							getDisplayTitle(delete_object)));
					}
					// In ignore-all mode a non-empty collection is skipped quietly; other modes
					// raise an error saying recursive mode is needed.
					if (getMounter().getHWErrorHandling() == HWTPMounter.IGNORE_ALL_HW_ERRORS) {
						return;  // abort
					}
					throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
						DAntException.ERR_RECURSIVE_MODE_NOT_SET,
						DProperties.getLangString("excCollectionNotEmpty"),
						new DAnt(structure_object_));
				}
				
				// An object without GOid cannot be named in a remove request, so the call returns
				// without deleting.
				if (getObjectIdentifier(delete_object) == null) {
					return; // broken link der geloescht werden will
				}
				
				// delete empty directory or file (symlinks are documents)

				if (delete(delete_object, hw_parent_object, progress, callback,
					interrupt_listener)) {
					parent_persistence.removeFromChildrenNameMapping(
						delete_object.value("GOid"));
				}
				else {
					throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
						DAntException.ERR_ACCESS_DENIED,
						DProperties.getLangString("excCouldNotDeleteAllChildren"),
						new DAnt(structure_object_));
				}
			}
		}
		catch (ClassCastException e) {
			// The parent's context was not a HW context, which is where this object is mounted.
			throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
				DAntException.ERR_ALREADY_MOUNTED, DProperties.getLangString("excCantDeleteMounter"),
				new DAnt(structure_object_));
		}
	}


	private boolean deleteRec(HWAPIObject delete_object, 
		HWAPIObject parent_delete_object, DAntEntireProgress progress,
		DAntCallback callback, DHWTPInterruptListener listener)
		throws DAntException
	{
		// Deletes children before their collection, depth first, and returns whether everything
		// under and including delete_object was removed.
		boolean result = true; // success

		if (progress != null) {
			progress.setValue(25);
		}

		// descend dircollections
		if (isDirectory(delete_object)) {
			// A collection with more than one real parent is linked elsewhere: only this link is
			// removed, and its contents are counted for progress instead of deleted.
			if (!isHWSymlink(delete_object)) {
				HWAPIObject[] hw_delete_children = getHWChildren(delete_object);
				// The non-short-circuit & still visits every child after a failure, so as much as
				// possible is deleted and counted.
				for (int i = 0; i < hw_delete_children.length; i++) {
					result = result &
						deleteRec(hw_delete_children[i], delete_object,
							progress, callback, listener);
				}
			}
			else {
				// linked collection: children are not deleted, only counted
				if (progress != null) {
					progress.addEntireValue(getHWChildrenRecCount(delete_object));
				}
			}					
		}

		// delete this object(empty collection, broken link, doc/lnk)

		if (progress != null) {
			progress.setHeader(createDeleteHeader(delete_object, 
				parent_delete_object));
			progress.setProgressBarLabel(createDeletePartialHeader(delete_object));
			progress.setValue(50);
		}

		// The object itself is removed only when all its children went, since the server would
		// otherwise be asked to remove a non-empty collection.
		if (result) {
			result = result & delete(delete_object, parent_delete_object,
				progress, callback, listener);
		}

		// Each visited object adds one to the overall count, whether or not it was removed.
		if (progress != null) {
			progress.setValue(100);
			progress.addEntireValue(1);
		}

		return result;
	}


	private boolean delete(HWAPIObject delete_object, 
		HWAPIObject parent_delete_object, DAntProgress progress,
		DAntCallback callback, DHWTPInterruptListener listener)
		throws DAntException
	{
		// An interrupt from the user is checked before each remove request, so deletion stops
		// between objects rather than in the middle of one.
		if (listener != null && listener.isInterrupted()) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
				DAntException.ERR_INTERRUPTED, new DAnt(structure_object_));
		}
	
		// Removes the object from this one parent; a linked object keeps its other parents.
		HWAPIRemoveIn remove_in = new HWAPIRemoveIn();
	 	remove_in.setObjectIdentifier(getObjectIdentifier(delete_object));
	 	remove_in.setParentIdentifier(getObjectIdentifier(parent_delete_object));

		// Only the error part of the reply matters; a successful remove returns true.
		HWAPIError error = hw_data_base_.remove(remove_in).error();

		if (error.error()) {
			if (progress != null) {
				progress.addMessage(DProperties.getLangString("lblDeleteError",
					getErrorDescription(error)));
                }
            // Abort mode raises at the first failed remove, ending the whole walk.
            if (getMounter().getHWErrorHandling() == HWTPMounter.ABORT_ON_HW_ERROR) {
            	throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
                    getErrorSubType(error),
                    getErrorDescription(error),
                    new DAnt(structure_object_));
            }
            // ask user
            if (getMounter().getHWErrorHandling() == HWTPMounter.PROMPT_ON_EACH_HW_ERROR) {
            	// Prompt mode: the user's answer decides, and without a callback the answer stays
            	// 0 and the error is raised.
            	int result = 0;
            	if (callback != null) {
					result = callback.dialog(
						DProperties.getLangString("dlgDeleteErrorTitle"), 
						DProperties.getLangString("dlgDeleteErrorText",
						getErrorDescription(error)), 0, 1);
            	}
	       		if (result == 0) {
		    	   	throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
		        	         getErrorSubType(error),
		            	     getErrorDescription(error),
		                	 new DAnt(structure_object_));
		       	}
		       	else {
		       		return false;
		       	}
			}
	        // Ignore mode and any other mode report failure as false and let the walk continue.
	        return false;
	   	}

		return true;
	}
    
    
	private boolean isHWSymlink(HWAPIObject hw_object)
    	throws DAntException
	{
		// Only HW_RealParentCount is requested, which keeps the query small.
		HWAPIObjectIn in = new HWAPIObjectIn();
		HWAPIStringArray attr_array = new HWAPIStringArray();
		attr_array.insert("HW_RealParentCount");

        in.setAttributeSelector(attr_array);
        in.setObjectIdentifier(getObjectIdentifier(hw_object));

        HWAPIObjectOut objectOut = hw_data_base_.object(in);

		HWAPIError error = objectOut.error();

		if (error.error()) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE,
				getErrorSubType(error),
				getErrorDescription(error),
				new DAnt(structure_object_));
		}
		
		// fix for broken sym links
		try {
            // More than one real parent counts as linked; a count of one or less, or a missing or
            // non-numeric value, counts as a normal object.
            if (Integer.parseInt(objectOut.object().value(
            	"HW_RealParentCount")) <= 1) {
            	return false;
            }
        }
        catch (NumberFormatException e) {
        	return false;
        }
		return true;
	}
    
    
    private HWAPIObject[] getHWChildren(HWAPIObject hw_object)
    	throws DAntException
	{
		// Lists the children of any server object with access attributes, leaves out the server
		// pool, and replaces configuration entries by the selected configuration version.
		HWAPIChildrenIn children_in = new HWAPIChildrenIn();
		children_in.setObjectIdentifier(getObjectIdentifier(hw_object));
		children_in.setAttributeSelector(getStandardAttributeSelector());

		HWAPIChildrenOut children_out = hw_data_base_.children(children_in);
        HWAPIError error = children_out.error();

		if (error.error()) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_COPY,
				getErrorSubType(error),
				getErrorDescription(error),
				new DAnt(structure_object_));
		}

		HWAPIObjectArray hw_children = children_out.objects();

		HWAPIObject[] hw_children_array = null;

		// server pool collections are not listed
		HashSet filtered_hw_children = new HashSet();
		// Each child is checked in turn; those kept are added to a set, so the returned order does
		// not follow the server's listing order.
		for (int i = 0; i < hw_children.count(); i++) {
		    HWAPIObject child_object = hw_children.object(i);
            String child_object_name = child_object.value("Name");
            // An object with a Serv attribute and Name "hw_server_pool" is never listed.
            if (child_object.value("Serv") != null && child_object_name != null
            	&& "hw_server_pool".equals(child_object_name)) {
                continue;
            }
            // fix for configurations: set version in title -> unique
            String child_archive_type = child_object.value("HW_ArchiveType");
            // Configuration objects are looked up in the mounter's configuration mapping by GOid;
            // without a mapping the object is listed as it is.
            if (child_archive_type != null && child_archive_type.equals("Configuration")) {
            	String goid = child_object.value("GOid");
            	// When selectConfiguration has mapped this GOid, the child shown is the mapped
            	// object instead.
            	String configuration_id = getMounter().getConfigurationID(goid);
				if (configuration_id != null) {
	           		try {
                		// Fetch errors for the mapped object are swallowed, and whatever object
                		// child_object holds at that point is listed.
                		child_object = requestHWObject(configuration_id); 
                		HWAPIAttribute title_attr = child_object.attribute("Title");
                		if (title_attr != null) {
                			HWAPIStringArray title_values = title_attr.values();
							HWAPIStringArray hw_array = new HWAPIStringArray();
							// Each title value gets the configuration version appended, e.g.
							// "Report" with version 3 becomes "Report (C3)", so several
							// configurations of one object stay distinguishable.
							for (int j = 0; j < title_values.count(); j++) {
								hw_array.insert(title_values.string(j) + " (C"
									+ child_object.attribute("HW_ConfigurationVersion").value()
									+ ")");
							}	
							child_object.remove("Title");
							child_object.insert(new HWAPIAttribute("Title", hw_array));
                		}
                    }
                    catch (DAntException e) {}
				}
            }
            // Objects are added to a HashSet, so two children that are equal under
            // HWAPIObject.equals appear only once.
            filtered_hw_children.add(child_object);
		}
		// Set iteration order is unspecified, so callers must not rely on any ordering of the
		// children.
		hw_children_array = (HWAPIObject[])filtered_hw_children.toArray(
			new HWAPIObject[0]);
		    
		return hw_children_array;
	}
	
	
	private HWAPIObject[] getHWParents(HWAPIObject hw_object)
    	throws DAntException
	{
		// Lists all parents of an object, in the server's order; used by getAntAddress to climb
		// towards the mount point.
		HWAPIParentsIn parents_in = new HWAPIParentsIn();
		parents_in.setObjectIdentifier(getObjectIdentifier(hw_object));

		HWAPIParentsOut parents_out = hw_data_base_.parents(parents_in);
        HWAPIError error = parents_out.error();

		if (error.error()) {
			throw new DAntException(DAntException.TYPE_IO_ERROR,
				getErrorSubType(error),
				getErrorDescription(error),
				new DAnt(structure_object_));
		}

		HWAPIObjectArray hw_parents = parents_out.objects();
				    
		HWAPIObject[] hw_parents_array = new HWAPIObject[hw_parents.count()];
		for (int i = 0; i < hw_parents.count(); i++) {
		    hw_parents_array[i] = hw_parents.object(i);
		}
		    
		return hw_parents_array;
	}
	
	
	private HWAPIObject requestHWObject(String hw_id)
		throws DAntException
	{
		// Fetches one object by GOid with access attributes; a server error raises an access
		// error.
		HWAPIObjectIn object_in = new HWAPIObjectIn();
		object_in.setAttributeSelector(getStandardAttributeSelector());
		object_in.setObjectIdentifier(hw_id);

		HWAPIObjectOut object_out = hw_data_base_.object(object_in);
        HWAPIError error = object_out.error();

		if (error.error()) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
				getErrorSubType(error),
				getErrorDescription(error),
				new DAnt(structure_object_));
		}

		return object_out.object();
	}

	
	/**
	 * Progress header naming the object and its parent by display title.
	 */
	private String createDeleteHeader(HWAPIObject delete_object, 
		HWAPIObject parent_delete_object)
	{
		return DProperties.getLangString("lblCreateDeleteHeader",
			new String[] {getDisplayTitle(delete_object),
			getDisplayTitle(parent_delete_object)});
	}


	/**
	 * Progress label naming one object by display title; check-in, check-out and attribute edits
	 * reuse it for their per-object label.
	 */
	private String createDeletePartialHeader(HWAPIObject delete_object)
	{
		return DProperties.getLangString("lblCreateDeletePartialHeader",
			getDisplayTitle(delete_object));
	}
	
	
	/**
	 * Subdocument count of this object, as read by the overload below.
	 */
	int getHWChildrenRecCount()
		throws DAntException
	{
		return getHWChildrenRecCount(hw_object_);
	}

	
	int getHWChildrenRecCount(HWAPIObject hw_object)
		throws DAntException
	{
		// wenn collection, dann Anzahl Unterobjekte
		HWAPIObjectIn object_in = new HWAPIObjectIn();
		// The object is fetched without an attribute selector and its Subdocs value is read.
		object_in.setObjectIdentifier(getObjectIdentifier(hw_object));
			
		HWAPIObjectOut object_out = hw_data_base_.object(object_in);
        HWAPIError error = object_out.error();

		// A failed fetch counts as zero subdocuments instead of raising, so progress maxima never
		// abort an operation.
		if (error.error()) {
			return 0;
		}

        HWAPIObject one_object = object_out.object();
        try {
        	// A missing or non-numeric Subdocs value also counts as zero.
        	return Integer.parseInt(one_object.value("Subdocs"));
        }
        catch (NumberFormatException e) {
        	return 0;
        }
	}


	/* -------- begin boolean services for DAnt -------- */
	public boolean isChildMoveableToMe(DAntStructureObject destination_structure_object, 
			DAntStructureObject source_structure_object,
			String name, int modus)
	{
		// Move, copy, symlink, rename, link, unlink and parent changes are always allowed at this
		// level; a server refusal only shows when the request itself runs.
		return true;
	}

	public boolean isChildCopyableToMe(DAntStructureObject destination_structure_object, 
			DAntStructureObject source_structure_object,
			String name, int modus)
	{
		return true;
	}

	public boolean isChildSymlinkableToMe(DAntStructureObject destination_structure_object, 
			DAntStructureObject source_structure_object,
			String name, int modus)
	{
		return true;
	}

	public boolean isDeleteable(DAntStructureObject destination_structure_object, 
			DAntStructureObject child_structure_object,
			int modus)
	{
		// Deletion is allowed when the destination's own context reports write access.
		return canWrite(destination_structure_object);
	}

	public boolean isRenameable(DAntStructureObject parent_structure_object, 
			String name)
	{
		return true;
	}

	
	public boolean isChildLinkable(DAntStructureObject destination_structure_object, 
			DAntStructureObject source_structure_object,
			String name, int modus)
	{
		return true;
	}


	public boolean isChildUnlinkable(DAntStructureObject destination_structure_object, 
		DAntStructureObject child_structure_object, int modus)
	{
		return true;
	}
	
	
	public boolean isChildRenameable(DAntStructureObject parent_structure_object, 
		DAntStructureObject child_structure_object, String name)
	{
		return true;
	}
	
	
	public boolean isParentSetable(DAntStructureObject destination_structure_object, 
		DAntStructureObject new_parent_structure_object)
	{
		return true;
	}
	/* -------- end boolean services for DAnt -------- */

	
	public DAntProperty getProperty(DAntStructureObject structure_object, String ant_key)
		throws DAntException
	{
		return getProperty(ant_key);
	}


	/**
	 * Single property lookup; builds the property table from the current server object on first
	 * use.
	 */
	public DAntProperty getProperty(String ant_key)
		throws DAntException
	{
			
		// The table is built once and then kept in step by updateProperties and setProperty
		// instead of being rebuilt.
		if (properties_ == null) {
			properties_ = new DAntPropertyTable(createAntProperties(hw_object_));
		}

		return properties_.getProperty(ant_key);
	}		

	    
    public DAntProperty[] getProperties(DAntStructureObject structure_object)
		throws DAntException
    {
		// Same lazy construction as getProperty, so both return properties from one table.
		if (properties_ == null) {
			properties_ = new DAntPropertyTable(createAntProperties(hw_object_));
		}

		return properties_.getProperties();
    }


	public DAntPropertyHandler
		getPropertyHandler(DAntStructureObject structure_object,
		DAntProperty property)
		throws DAntException
	{
		// Handlers come from the shared factory; a rights handler additionally gets this context
		// so it can reach the server.
		DAntPropertyHandler propertyHandler =
			DAntPropertyHandlerFactory.getPropertyHandler(property);
		if (propertyHandler != null && propertyHandler instanceof
			DHWRightsPropertyHandler) {
			((DHWRightsPropertyHandler)propertyHandler).setHWDBAccess(this);
		}
		return propertyHandler;
	}
	

	public void setProperty(DAntStructureObject structure_object, DAntProperty property)
		throws DAntException
	{
		// A local object without server state starts with an empty table; otherwise the table is
		// built from the server attributes first so the new value adds to them.
		if (properties_ == null) {
			if (hw_object_ == null) {
				properties_ = new DAntPropertyTable();
			}
			else {
				properties_ = new DAntPropertyTable(createAntProperties(hw_object_));
			}
		}

		// Only date, string, string array, int, rights and title properties can be converted back
		// to HW attributes; any other type is refused.
		if (!(property instanceof DDateProperty) &&
			!(property instanceof DStringProperty) &&
			!(property instanceof DStringArrayProperty) &&
			!(property instanceof DIntProperty) &&
			!(property instanceof DHWRightsProperty) &&
			!(property instanceof DHWTitleProperty)) {
			System.err.println("Property of type -> " + property.getClass().getName());
			throw new DAntException(DAntException.TYPE_ILLEGAL_SET_PROPERTY,
				DAntException.ERR_CANNOT_SET_PROPERTY,
				new DAnt(structure_object));
		}
		properties_.setProperty(property);
		// Marks the table changed so the next flush sends the properties.
		properties_changed_ = true;
	}
	
	
	public void removeProperty(DAntStructureObject structure_object, DAntProperty property)
		throws DAntException
	{
		// properties_ must already exist; removal is sent with the next flush.
		properties_.removeProperty(property);
		properties_changed_ = true;
	}
	
	// *************** begin DataSource ***************
	public DataSource getDataSource(DAntStructureObject target)
		throws DAntException
	{
		// Directories have no content stream.
		if (isDirectory(target)) {
			return null;
		}
		return this;
	}

	public String getContentType()
	{
	    // Falls back to "unknown/unknown" when the object has no MimeType.
	    String mime_type = hw_object_.value("MimeType");       
		if (mime_type == null) {
			mime_type = "unknown/unknown";
		}	
		return mime_type;
	}

	
	public String getName()
	{
		// Requires createDefaultLogicalContext to have stored the structure object.
		return structure_object_.getName();
	}

	
	public InputStream getInputStream()
		throws IOException
	{
		// Each call fetches the content from the server again; nothing is cached here.
		HWAPIContentIn content_in = new HWAPIContentIn();
		content_in.setObjectIdentifier(getObjectIdentifier(hw_object_));

		HWAPIContentOut content_out = hw_data_base_.content(content_in);
		HWAPIError error = content_out.error();

		if (error.error()) {
			throw new IOException(DProperties.getLangString(
				"excNoDataFromHWServer", new String[] {
					String.valueOf(getErrorSubType(error)),
					getErrorDescription(error)}));
		}

		// The returned stream wraps the server's content object.
		return new DHWInputStream(content_out.content());
	}
	
	
	/**
	 * Written data goes to a temporary file in the user's home directory first; closing the stream
	 * sends it to the server.
	 */
	public OutputStream getOutputStream()
		throws IOException
	{
		// zuerst in temp. file schreiben, beim Schliessen
		// fuer neues Doc -> wirklich an HW senden,
		// sonst -> flush()
		return new DHWOutputStream(this, new File(
			System.getProperty("user.home"), TMP_FILENAME_PREFIX +
			"_" + System.currentTimeMillis()));
	}
	

	/**
	 * File stream that hands its file to the owner on close; the file reference is cleared
	 * afterwards so a second close sends nothing.
	 */
	static class DHWOutputStream extends FileOutputStream
	{
		private DHWTPAntPersistence owner;
		File file_;
		
		DHWOutputStream(DHWTPAntPersistence owner, File file)
			throws IOException
		{
			super(file);
			this.owner = owner;
			file_ = file;
		}
		
		public void close()
			throws IOException
		{
			super.close();
			// file_ is non-null only until the first close, which makes close idempotent towards
			// the server.
			if (file_ != null) {
				owner.writeTempToHWTP(file_);
				file_ = null;
			}
		}
	}


	protected void writeTempToHWTP(File tmp_file)
		throws IOException
	{
		// Existing object: its content is replaced by the temporary file along with the full
		// attribute set, as flushDocument would send it; properties_ must exist for this.
		if (isChildCreated()) {
			HWAPIReplaceIn replace_in = new HWAPIReplaceIn();
			replace_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
			replace_in.setContent(new HWAPIContent(tmp_file));
	        HWAPIObject hw_object = new HWAPIObject();
			// Same attribute rebuild as flushDocument: unchanged attributes are sent as stored,
			// others are regenerated.
			DAntProperty[] antProperties = properties_.getProperties();
	        for (int index = 0; index < antProperties.length; index++) {
	        	DAntProperty antProperty = antProperties[index];
	        	String hwKey =
	        		DHWPropertiesConverter.mapAntKeyToHWKey(antProperty.getName());
	        	HWAPIAttribute hwAttribute = hw_object_.attribute(hwKey);
	        	if (hwAttribute != null &&
	        		DHWPropertiesConverter.propertyRepresentsHWAPIStringArray(
	        			antProperty, hwAttribute.values())) {
	        		// insert original hwAttribute which never changed
	        		hw_object.insert(hwAttribute);
	        	}
	        	else {
		            hwAttribute = DHWPropertiesConverter.generateHWAPIAttribute(antProperty);
	   		        if (hwAttribute != null) {
			            hw_object.insert(hwAttribute);
	        		}
	        	}
	        }
			replace_in.setObject(hw_object);
	        replace_in.setAttributeSelector(getStandardAttributeSelector());
	
	        // A server error is reported as an IOException because this runs inside
	        // OutputStream.close.
	        HWAPIError error = hw_data_base_.replace(replace_in).error();

		    if (error.error()) {
				throw new IOException(DProperties.getLangString(
					"excIOErrorArg", getErrorDescription(error)));
		    }
		}
		else {
			// New child: required attributes are asked for with the parent's context, since this
			// object has no server state yet; any exception while asking is ignored.
			try {
				DHWRequiredAttributesPanel panel =
					DHWRequiredAttributesPanel.newInstance(new JDialog(), 
					(DHWTPAntPersistence)structure_object_.getParent().getPersistenceContext());
				if (panel != null) {
					if (panel.canceled()) {
						return;
					}
					for (int i = 0; i < panel.getAttributesCount(); i++) {
						HWAPIAttribute attribute = panel.getHWAttributeAt(i);
						DAntProperty ant_property = DHWPropertiesConverter.createProperty(attribute.key(),
							DHWPropertiesConverter.convertToStringArray(
							attribute.values()), true);
						// Chosen attributes become properties, so doCopy converts them along with
						// the others.
						properties_.setProperty(ant_property);
					}
				}
			}
			catch (Exception e) {}
			
			// Stored so doCopy sends the file's content instead of reading the data handler.
			tmp_file_ = tmp_file;
			
			try {	
				// Any failure of the insert is reported as an IOException carrying its message.
				flush(structure_object_);
			}
			catch (Exception e) {
				throw new IOException(DProperties.getLangString(
					"excIOErrorArg", e.getMessage()));
			}
		}

		// The temporary file is deleted on every path except the cancelled dialog and a thrown
		// replace or insert error; in those cases it stays in the user's home directory.
		tmp_file.delete();
	}


	public URL getURL()
		throws MalformedURLException
	{
	    // The URL path is the object's Name, or its GOid with spaces replaced by underscores when
	    // there is no Name.
	    String name = hw_object_.value("Name");
		if (name == null) {
			name = hw_object_.value("GOid").replace(' ','_');
		}

		// The numeric address is preferred when the mounter has resolved one; otherwise the host
		// name is used.
		InetAddress address = hw_mounter_.getInetAddress();
		int port = hw_mounter_.getPort();

		// the HWTP port is mapped to the HTTP port
		if (port == 418) {
			port = 80;
		}

		if (address != null) {
			return new URL("http", address.getHostAddress(), port,
				"/" + name);
		}
		else {
			return new URL("http", hw_mounter_.getHost(), port,
				 "/" + name);
		}
	}


	public Icon getTreeIcon(Boolean icon_open, DAnt ant)
	{
		// Icon choice is delegated to the tree icon method with this context and the open state.
		return DHWTPGetTreeIconMethod.getIcon(this, icon_open, ant);
	}


	public DAnt checkIn(int modus, String comment, int user_choice, DAntCallback callback)
		throws DAntException
	{
		// Checks in this object, recursively for collections, with optional progress and
		// interruption from the callback, then refreshes the parent one level.
		DAntEntireProgress entire_progress = null;
		DHWTPInterruptListener interrupt_listener = null;
		
		if (callback != null) {
			entire_progress = (DAntEntireProgress)
				callback.getCallback(
					entireProgressClass != null ? entireProgressClass :
						(entireProgressClass = classForName(
							"dino.ant.DAntEntireProgress")));

			DStandardInteractable standard_interactable =
				(DStandardInteractable)callback.getCallback(
					standardInteractableClass != null ?
						standardInteractableClass :
						(standardInteractableClass = 
							classForName(
								"dino.ant.service.DStandardInteractable")));

			if (standard_interactable != null) {
				interrupt_listener = new DHWTPInterruptListener();
				standard_interactable.addDStandardInteractListener(
					interrupt_listener);
			}
		}
		
		if (entire_progress != null) {
			// The overall maximum is one plus the Subdocs count for collections.
			int sub_documents = 1;
			if (isDirectory(hw_object_)) {
				sub_documents += getHWChildrenRecCount(hw_object_);
			}
			
			entire_progress.setVisible(true);
			entire_progress.setEntireMaxValue(sub_documents);
			
			entire_progress.setEntireProgressBarLabel(
				DProperties.getLangString(
					"lblCheckInEntireProgress",
					String.valueOf(sub_documents)));

			entire_progress.setMessageTitle(DProperties.getLangString("lblCheckInMessage"));
			entire_progress.setMaxValue(100); // gibt %-fkt. fuer Objekt
		}
		
		HWAPIObject committed_object = null;

		// For documents with bit 4 of user_choice set (e.g. user_choice 5), the committed version
		// is fetched first; if that fetch fails the method returns null before checking anything
		// in.
		if (!isDirectory(hw_object_) && (user_choice & 4) != 0) {

			HWAPIObjectIn object_in = new HWAPIObjectIn();
			object_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
			object_in.setVersion("HW_VERSION_COMMITTED");

			HWAPIObjectOut object_out = hw_data_base_.object(object_in);

			if (object_out.error().error()) {
				return null;
			}

			committed_object = object_out.object();
		}

		// The recursive worker does the check-ins and the progress updates.
		checkIn(modus, comment, user_choice, callback, entire_progress,
			hw_object_, interrupt_listener);

		if (entire_progress != null) {
			entire_progress.addMessage(
				DProperties.getLangString("lblCheckInFinished"));
		}

		// Without a parent there is nothing to refresh, and null is returned.
		DAntStructureObject parent = structure_object_.getParent();
		if (parent == null) {
			return null;
		}
		// Refreshing the parent rebuilds its children list, so objects whose version changed are
		// listed anew.
		parent.refresh(1);

		return new DAnt(structure_object_);
	}


	/**
	 * Walks the tree below hw_object and checks in every document the user may write; each visited
	 * object adds one to the overall progress.
	 */
	private void checkIn(int modus, String comment, int user_choice,
		DAntCallback callback, DAntEntireProgress progress, HWAPIObject hw_object,
		DHWTPInterruptListener interrupt_listener)
		throws DAntException
	{

		if (progress != null) {
			progress.setValue(0);
		}

		// dircollections: check-in all children
		if (isDirectory(hw_object)) {
			// Starts empty so that skipping a collection whose listing failed checks in nothing
			// below it.
			HWAPIObject[] hw_children = new HWAPIObject[0];
			
			// A failed children listing is handled by the error-handling mode. IGNORE_ALL_HW_ERRORS
			// skips the collection and advances the progress, ABORT_ON_HW_ERROR rethrows, and
			// PROMPT_ON_EACH_HW_ERROR asks the user: dialog result 0 retries, anything else rethrows.
			while (true) {
				try {
					hw_children = getHWChildren(hw_object);
					break;
				}
				catch (DAntException e) // could happen
				{
				  	if (progress != null) {
						progress.addMessage(
							DProperties.getLangString(
								"errCheckInCouldNotGetAllChildren",
								getDisplayTitle(hw_object)));
				    }
				    // error handling
				    if (getMounter().getHWErrorHandling() == HWTPMounter.IGNORE_ALL_HW_ERRORS) {
				    	// skip dircollection
				    	if (progress != null) {
							progress.addEntireValue(
								getHWChildrenRecCount(hw_object));
				    	}
				    	
				    	break;
				    }
				    
				    if (getMounter().getHWErrorHandling() == HWTPMounter.ABORT_ON_HW_ERROR) {
				    	throw e;
				    }
				    
				    int result = 1;
                    if (callback != null) {
				    	result = callback.dialog(
				    		DProperties.getLangString("dlgCheckInErrorTitle"), 
				    		DProperties.getLangString("dlgCheckInErrorText"),
				    		0, 0);
                    }
				    if (result == 0) {
				    	continue;
				    }
				    throw e;
				}			
			}
			
			// Children are checked in depth first with the same settings and shared progress.
			for (int i = 0; i < hw_children.length; i++) {
				checkIn(modus, comment, user_choice, callback, progress,
					hw_children[i], interrupt_listener);
			}
		}
		else if ("WRITE_ACCESS".equals(hw_object.value("HW_EffectiveAccess"))) {
			// Documents without WRITE_ACCESS skip this block and are only counted.
			if (progress != null) {
				progress.setProgressBarLabel(
					createDeletePartialHeader(hw_object));
			}

			if (interrupt_listener != null && interrupt_listener.isInterrupted()) {
				throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
					DAntException.ERR_INTERRUPTED, new DAnt(structure_object_));
			}

			HWAPICheckInIn check_in_in = new HWAPICheckInIn();
			check_in_in.setObjectIdentifier(getObjectIdentifier(hw_object));
			// The new version number is derived from the current one and modus, see
			// getIncreasedHWVersion.
			check_in_in.setVersion(getIncreasedHWVersion(
				modus, hw_object));
			check_in_in.setComment(comment);
			check_in_in.setMode(user_choice);

			// Repeats the same request while the user asks to retry.
			while (true) {
				HWAPIError error = hw_data_base_.checkIn(check_in_in).error();
	
				if (error.error()) {
	
			  		if (progress != null) {
						progress.addMessage(DProperties.getLangString(
							"errCheckInMessage", new String[] {
								getErrorDescription(error),
								getDisplayTitle(hw_object)}));
				    }
				    // error handling
				    if (getMounter().getHWErrorHandling() == HWTPMounter.IGNORE_ALL_HW_ERRORS) {
				    	// Ignore-all mode leaves this document as it is and continues with the
				    	// next.
				    	break; // cont
				    }
			    
				    if (getMounter().getHWErrorHandling() == HWTPMounter.ABORT_ON_HW_ERROR) {
                		throw new DAntException(DAntException.TYPE_IO_ERROR,
                    		getErrorSubType(error),
                    		getErrorDescription(error),
                    		new DAnt(structure_object_));
        			}
				
				    // ask user
					int result = 1;
                    // Without a callback the answer stays 1 and the error is raised; answer 0
                    // retries the check-in.
                    if (callback != null) {
						result = callback.dialog(
							DProperties.getLangString("dlgCheckInErrorTitle"), 
							DProperties.getLangString("errCheckInDialog",
							getErrorDescription(error)), 0, 0);
                    }
					// Any answer other than 0 ends the whole check-in with an I/O error.
					if (result != 0) {
									throw new DAntException(
							DAntException.TYPE_IO_ERROR,
								getErrorSubType(error),
								getErrorDescription(error),
								new DAnt(structure_object_));
					}
					continue;
				}
				break; // OK (default error handling)
			}
			if (progress != null) {
				progress.setValue(100);
			}			
		}
			
		// Every visited object adds one to the overall progress, documents and collections alike.
		if (progress != null) {
			progress.addEntireValue(1);
		}		
	}


	public String getIncreasedHWVersion(int modus, HWAPIObject hw_object)
	{
		// Computes the next version string: modus 0 raises the minor number, any other modus
		// raises the major number and resets the minor one; objects without a version start at
		// "1.0".
		String cur_version = hw_object.value("HW_Version");
		if (cur_version == null) {
			if (modus == 0) {
				return "1.0";
			}
			else {
				return "1.0";	
			}
		}

		int major = 0;
		int minor = 0;

		// experimental version: use the committed version instead
		if (cur_version.equals("experimental")) {
			// An experimental version is replaced by the committed version before counting on;
			// null is returned when that version cannot be read.
			HWAPIObjectIn object_in = new HWAPIObjectIn();
			object_in.setObjectIdentifier(getObjectIdentifier(hw_object));
			object_in.setVersion("HW_VERSION_COMMITTED");

			HWAPIObjectOut object_out = hw_data_base_.object(object_in);

			if (object_out.error().error()) {
				return null;
			}

			HWAPIObject committed_object = object_out.object();

			cur_version = committed_object.value("HW_Version");
		}

		// Both parts are parsed around the first dot; "1.4" gives 1 and 4, a string without a dot
		// keeps 0 and 0.
		int dotIndx = cur_version.indexOf('.');
		if (dotIndx > 0) {
			try {
				major = Integer.parseInt(cur_version.substring(0, dotIndx));
				minor = Integer.parseInt(cur_version.substring(dotIndx+1));
			}
 	    	catch (NumberFormatException nfe) {
			}
		}
		
	 	// Example: "1.4" gives "1.5" with modus 0 and "2.0" with modus 1; "3.x" keeps major 3 and
	 	// minor 0 and gives "3.1".
	 	if (modus == 0) {
	 		minor++;
	 	}
	 	else {
	 		major++;
			minor = 0;
	 	}
			
		// The result is always major, dot, minor.
		return major + "." + minor;
	}


	public DAnt checkOut(String version, int user_choice, DAntCallback callback)
		throws DAntException
	{
		// Checks out this object, recursively for collections, then refreshes the parent and
		// returns the entry that now represents the object.
		DAntEntireProgress entire_progress = null;
		DHWTPInterruptListener interrupt_listener = null;
		
		if (callback != null) {
			entire_progress = (DAntEntireProgress)
				callback.getCallback(
					entireProgressClass != null ? entireProgressClass :
						(entireProgressClass = classForName(
							"dino.ant.DAntEntireProgress")));

			DStandardInteractable standard_interactable =
				(DStandardInteractable)callback.getCallback(
					standardInteractableClass != null ?
						standardInteractableClass :
						(standardInteractableClass = 
							classForName(
								"dino.ant.service.DStandardInteractable")));

			if (standard_interactable != null) {
				interrupt_listener = new DHWTPInterruptListener();
				standard_interactable.addDStandardInteractListener(
					interrupt_listener);
			}
		}
		
		if (entire_progress != null) {
			int sub_documents = 1;
			if (isDirectory(hw_object_)) {
				sub_documents += getHWChildrenRecCount(hw_object_);
			}
			
			entire_progress.setVisible(true);
			entire_progress.setEntireMaxValue(sub_documents);
			
			entire_progress.setEntireProgressBarLabel(
				DProperties.getLangString(
					"lblCheckOutEntireProgress",
					String.valueOf(sub_documents)));

			entire_progress.setMessageTitle(DProperties.getLangString("lblCheckOutMessage"));
			entire_progress.setMaxValue(100); // gibt %-fkt. fuer Objekt
		}

		checkOut(version, user_choice, callback, entire_progress, hw_object_,
			interrupt_listener);

		if (entire_progress != null) {
			entire_progress.addMessage(
				DProperties.getLangString("lblCheckOutFinished"));
		}

		DAntStructureObject parent = structure_object_.getParent();
		if (parent == null) {
			return null;
		}
		parent.refresh(1);

		// Collections keep their structure object, so they are returned directly.
		if (isDirectory(hw_object_)) {
			return new DAnt(structure_object_);
		}

		// GOid neu in HAO -> Icon-Darstellung wird aktualisiert
		HWAPIObjectIn object_in = new HWAPIObjectIn();
		// After check-out the actual version is fetched again to learn its GOid, because the
		// parent's name map is keyed by that GOid.
		object_in.setAttributeSelector(getStandardAttributeSelector());
		object_in.setVersion("HW_VERSION_ACTUAL");
		object_in.setObjectIdentifier(getObjectIdentifier(hw_object_));

		HWAPIObjectOut object_out = hw_data_base_.object(object_in);
		HWAPIObject hw_object = object_out.object();

		// get name for tree icon (names changable))
		String ant_name = ((DHWTPAntPersistence)parent.getPersistenceContext()).getFromChildrenNameMapping(hw_object.value("GOid"));

		// The name comes from the parent's map as rebuilt by the refresh; an unmapped GOid passes
		// null to getChild.
		return new DAnt(parent.getChild(ant_name));
	}


	private void checkOut(String version, int user_choice, DAntCallback callback,
		DAntEntireProgress progress, HWAPIObject hw_object, DHWTPInterruptListener interrupt_listener)
		throws DAntException
	{
		// Same walk as checkIn, but documents are checked out without any access test.
		if (progress != null) {
			progress.setValue(0);
		}

		// dircollections: check-out all children
		if (isDirectory(hw_object)) {
			HWAPIObject[] hw_children = new HWAPIObject[0];
			
			while (true) {
				try {
					hw_children = getHWChildren(hw_object);
					break;
				}
				catch (DAntException e) // could happen
				{
				  	if (progress != null) {
						progress.addMessage(
							DProperties.getLangString(
								"errCheckOutCouldNotGetAllChildren",
								getDisplayTitle(hw_object)));
				    }
				    // error handling
				    if (getMounter().getHWErrorHandling() == HWTPMounter.IGNORE_ALL_HW_ERRORS) {
				    	// skip dircollection
				    	if (progress != null) {
							progress.addEntireValue(
								getHWChildrenRecCount(hw_object_));
				    	}
				    	
				    	break;
				    }
				    
				    if (getMounter().getHWErrorHandling() == HWTPMounter.ABORT_ON_HW_ERROR) {
				    	throw e;
				    }
				    
				    int result = 1;
                    if (callback != null) {
				    	result = callback.dialog(
				    		DProperties.getLangString("dlgCheckOutErrorTitle"),
				    		DProperties.getLangString("dlgCheckOutErrorText"),
				    		0, 0);
                    }
				    if (result == 0) {
				    	continue;
				    }
				    throw e;
				}			
			}
			
			for (int i = 0; i < hw_children.length; i++) {
				checkOut(version, user_choice, callback, progress,
					hw_children[i], interrupt_listener);
			}		
		}
		else {
			if (progress != null) {
				progress.setProgressBarLabel(createDeletePartialHeader(hw_object));
			}

			if (interrupt_listener != null && interrupt_listener.isInterrupted()) {
				throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
					DAntException.ERR_INTERRUPTED, new DAnt(structure_object_));
			}

			// A null version leaves the choice of version to the server.
			HWAPICheckOutIn check_out_in = new HWAPICheckOutIn();
			check_out_in.setObjectIdentifier(getObjectIdentifier(hw_object));
			if (version != null) {
				check_out_in.setVersion(version);
			}
			check_out_in.setMode(user_choice);

			while (true) {
				HWAPIError error = hw_data_base_.checkOut(check_out_in).error();

				if (error.error()) {
  	    			if (progress != null) {
						progress.addMessage(DProperties.getLangString(
							"errCheckOutMessage", new String[] {
								getErrorDescription(error),
								getDisplayTitle(hw_object)}));
				    }
				    // error handling
				    if (getMounter().getHWErrorHandling() == HWTPMounter.IGNORE_ALL_HW_ERRORS) {
				    	break; // cont
				    }
				    
				    if (getMounter().getHWErrorHandling() == HWTPMounter.ABORT_ON_HW_ERROR) {
                		throw new DAntException(DAntException.TYPE_IO_ERROR,
                    		getErrorSubType(error),
                    		getErrorDescription(error),
                    		new DAnt(structure_object_));
        	    	}
					
				    // ask user
					int result = 1;
                	// Without a callback the answer stays 1 and the error is raised; answer 0
                	// retries.
                	if (callback != null) {
						result = callback.dialog(
							DProperties.getLangString("dlgCheckOutErrorTitle"), 
							DProperties.getLangString("errCheckOutDialog",
							getErrorDescription(error)), 0, 0);
                	}
					if (result != 0) {
					    throw new DAntException(
					    	DAntException.TYPE_IO_ERROR,
					    	getErrorSubType(error),
					    	getErrorDescription(error),
					    	new DAnt(structure_object_));
					}
					continue;
				}
				break;
			}
			if (progress != null) {
				progress.setValue(100);
			}
		}

		if (progress != null) {
			progress.addEntireValue(1);
		}		
	}


	public DAnt revertToVersion(String version, int user_choice)
		throws DAntException
	{
		// The object at the target version is fetched before reverting, because its GOid is used
		// afterwards to find the new entry.
		HWAPIObjectIn object_in = new HWAPIObjectIn();
		object_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
		object_in.setVersion(version);

		HWAPIObjectOut object_out = hw_data_base_.object(object_in);

		// The revert request names the object, the version and the user's mode.
		HWAPIRevertIn revert_in = new HWAPIRevertIn();
		revert_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
		revert_in.setMode(user_choice);
		revert_in.setVersion(version);

		HWAPIError error = hw_data_base_.revert(revert_in).error();

		if (error.error()) {
        	throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
            	new DAnt(structure_object_));
        }

		DAntStructureObject parent = structure_object_.getParent();
		if (parent == null) {
			return null;
		}
		// The parent refresh rebuilds its name map before the lookup below.
		parent.refresh(1);

		// GOid neu in HAO -> Icon-Darstellung wird aktualisiert
		HWAPIObject hw_object = object_out.object();

		// get name for tree icon (names changable))
		String ant_name = ((DHWTPAntPersistence)parent.getPersistenceContext()).getFromChildrenNameMapping(hw_object.value("GOid"));

		// The entry is found by the GOid of the version reverted to.
		return new DAnt(parent.getChild(ant_name));
	}


	public DAnt removeVersion(String version, int user_choice)
		throws DAntException
	{
		// The current version and the full history are read before removal, because the removed
		// version may be the one whose GOid is in the name map.
		HWAPIObjectIn object_in = new HWAPIObjectIn();
		object_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
		object_in.setVersion("HW_VERSION_ACTUAL");

		HWAPIObjectOut object_out = hw_data_base_.object(object_in);

		// list versions
		DHWVersionEntry[] version_history = getVersionHistory();

		// The remove request names the object, the version and the user's mode.
		HWAPIRemoveVersionIn remove_in = new HWAPIRemoveVersionIn();
		remove_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
		remove_in.setMode(user_choice);
		remove_in.setVersion(version);

		HWAPIError error = hw_data_base_.removeVersion(remove_in).error();

		if (error.error()) {
        	throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
            	new DAnt(structure_object_));
        }

		DAntStructureObject parent = structure_object_.getParent();
		if (parent == null) {
			return null;
		}
		parent.refresh(1);

		DHWTPAntPersistence parent_persistence = (DHWTPAntPersistence)parent.
			getPersistenceContext();
		// The name is looked up by the GOid the object had before removal.
		String ant_name =
			parent_persistence.getFromChildrenNameMapping(
				object_out.object().value("GOid"));
				
		// if ant_name == null Object wurde mit dieser (letzten) Version geloescht
		if (ant_name == null && version_history.length != 1) {
			// get the last version of the history and return this
			HWAPIObjectIn old_object_in = new HWAPIObjectIn();
			// When that GOid is gone and the history held more than one entry, the last entry of
			// the sorted history is tried instead.
			old_object_in.setObjectIdentifier(
				version_history[version_history.length - 1].getGOid());
			old_object_in.setVersion("HW_VERSION_ACTUAL");

			object_out = hw_data_base_.object(old_object_in);

			HWAPIObject old_object = object_out.object();

			error = object_out.error();

			if (error.error()) {
	        	throw new DAntException(DAntException.TYPE_IO_ERROR,
    	       		getErrorSubType(error),getErrorDescription(error),
            		new DAnt(structure_object_));
        	}

			ant_name =
				parent_persistence.getFromChildrenNameMapping(
					old_object.value("GOid"));

			// Null when no entry in the refreshed parent matches either GOid.
			if (ant_name == null) {
				return null;
			}
			return new DAnt(parent.getChild(ant_name));
		}
		return null;
	}


	public DAnt freeVersion(String version)
		throws DAntException
	{
		// The object at the given version is fetched first so its GOid can be looked up after the
		// parent refresh.
		HWAPIObjectIn object_in = new HWAPIObjectIn();
			object_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
			object_in.setVersion(version);

		HWAPIObjectOut object_out = hw_data_base_.object(object_in);

		// Sends the free request for that version; a server error raises an I/O error.
		HWAPIFreeVersionIn free_in = new HWAPIFreeVersionIn();
		free_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
		free_in.setVersion(version);

		HWAPIError error = hw_data_base_.freeVersion(free_in).error();

        if (error.error()) {
			throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
           		new DAnt(structure_object_));
		}

		DAntStructureObject parent = structure_object_.getParent();
		if (parent == null) {
			return null;
		}
		parent.refresh(1);
		
		// get name for tree icon (names changable)
		String ant_name =
			((DHWTPAntPersistence)parent.getPersistenceContext()).
				getFromChildrenNameMapping(object_out.object().value("GOid"));

		// Null when the refreshed parent lists no child under that GOid.
		if (ant_name == null) {
			return null;
		}
		return new DAnt(parent.getChild(ant_name));
	}


	public DAnt setCommittedVersion(String version)
		throws DAntException
	{
		// Same pattern as freeVersion: fetch the version's object, send the request, refresh the
		// parent, look up the new entry.
		HWAPIObjectIn object_in = new HWAPIObjectIn();
			object_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
			object_in.setVersion(version);

		HWAPIObjectOut object_out = hw_data_base_.object(object_in);

		// Makes the given version the committed one on the server.
		HWAPISetCommittedVersionIn set_committed_in =
			new HWAPISetCommittedVersionIn();
		set_committed_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
		set_committed_in.setVersion(version);

		HWAPIError error =
			hw_data_base_.setCommittedVersion(set_committed_in).error();

        if (error.error()) {
			throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
           		new DAnt(structure_object_));
		}
		
		DAntStructureObject parent = structure_object_.getParent();
		if (parent == null) {
			return null;
		}
		parent.refresh(1);

		// get name for tree icon (names changable))
		String ant_name =
			((DHWTPAntPersistence)parent.getPersistenceContext()).
				getFromChildrenNameMapping(
					object_out.object().value("GOid"));

		if (ant_name == null) {
			return null;
		}
		return new DAnt(parent.getChild(ant_name));
	}


	public DHWVersionEntry[] getVersionHistory()
		throws DAntException
	{
		// Reads the object's history and returns one entry per version, sorted by
		// DHWVersionEntry's ordering.
		HWAPIHistoryIn history_in = new HWAPIHistoryIn();
		history_in.setObjectIdentifier(getObjectIdentifier(hw_object_));

		HWAPIHistoryOut history_out = hw_data_base_.history(history_in);
        HWAPIError error = history_out.error();

		if (error.error()) {
			throw new DAntException(DAntException.TYPE_IO_ERROR,
				getErrorSubType(error),
				getErrorDescription(error),
				new DAnt(structure_object_));
		}

		HWAPIObjectArray hw_versions_object_array = history_out.objects();

        // The TreeSet sorts the entries and drops any that compare equal to one already added.
        TreeSet versions = new TreeSet();
        
        for (int i = 0; i < hw_versions_object_array.count(); i++) {
        	versions.add(new DHWVersionEntry(hw_versions_object_array.object(i),
        		hw_data_base_));
        }

		// The array follows the set's sorted order.
		DHWVersionEntry[] return_versions = new DHWVersionEntry[versions.size()];
		versions.toArray(return_versions);
		return return_versions;
	}


	public void linkVersion(DAnt ant, String version)
	{
		// Links a version of this object into the object given by ant, which acts as the
		// destination parent; any failure ends the call quietly or with a warning dialog.
		String GOid;

		try {
			// The destination is named by its GOid property; without one there is nothing to link
			// to.
			DAntProperty prop = ant.getProperty("GOid");
	
			if (prop == null){
			// Object not existing
				return;
			}

			GOid = ((DStringProperty)prop).getString();
		}
		catch (DAntException e) {
			return;
		}

		// The request names this object, the chosen version and the destination's GOid.
		HWAPILinkVersionIn link_in = new HWAPILinkVersionIn();
			link_in.setObjectIdentifier(getObjectIdentifier(hw_object_));
			link_in.setDestinationParentIdentifier(GOid);
			link_in.setVersion(version);

		HWAPIError error = hw_data_base_.linkVersion(link_in).error();

		// Server errors are shown in a warning dialog rather than thrown.
		if (error.error()) {
           	JOptionPane.showMessageDialog(null, new JScrollPane(
           	new JTextArea(error.toString(), 5, 30)),
            DProperties.getLangString("lblError"),
          	JOptionPane.WARNING_MESSAGE);
         	return;
		}

		// The destination is refreshed one level so the new link shows; refresh errors are
		// ignored.
		try {
			ant.refresh(1);
		}
		catch (DAntException e) {
		}
	}


	public void createNewConfiguration(String title, String version_label)
		throws DAntException
	{
		// Saves a new configuration: title is sent as the version and version_label as the
		// comment.
		HWAPISaveConfigurationIn save_in = new HWAPISaveConfigurationIn();

		// Configuration requests address the HW_Configuration value when present, otherwise this
		// object's GOid; the next four methods do the same.
		String hw_configuration_property = hw_object_.value("HW_Configuration");
		if (hw_configuration_property == null) {
			hw_configuration_property = getObjectIdentifier(hw_object_);
		}
		save_in.setObjectIdentifier(hw_configuration_property);
		save_in.setVersion(title);
		save_in.setComment(version_label);
		HWAPIError error = hw_data_base_.saveConfiguration(save_in).error();
		
		if (error.error()) {
        	throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
            	new DAnt(structure_object_));
        }
        
        // A plain object is refreshed one level to show its new configuration; a configuration
        // object reloads only its own properties.
        if (!"Configuration".equals(hw_object_.value("HW_ArchiveType"))) {
			structure_object_.refresh(1);
        }
		else {
			updateProperties();
		}
	}


	public void loadConfiguration(String version)
		throws DAntException
	{
		// Loads the given configuration version, then refreshes the structure object one level.
		HWAPILoadConfigurationIn load_in = new HWAPILoadConfigurationIn();
		String hw_configuration_property = hw_object_.value("HW_Configuration");
		if (hw_configuration_property == null) {
			hw_configuration_property = getObjectIdentifier(hw_object_);
		}
		load_in.setObjectIdentifier(hw_configuration_property);
		load_in.setVersion(version);		
		HWAPIError error = hw_data_base_.loadConfiguration(load_in).error();
		
		if (error.error()) {
        	throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
            	new DAnt(structure_object_));
        }
        
		// The refresh makes the loaded state visible in the tree.
		structure_object_.refresh(1);
	}


	public void restoreConfiguration(String version)
		throws DAntException
	{
		// Restores the given configuration version, then refreshes one level.
		HWAPIRestoreConfigurationIn restore_in =
			new HWAPIRestoreConfigurationIn();
		String hw_configuration_property = hw_object_.value("HW_Configuration");
		if (hw_configuration_property == null) {
			hw_configuration_property = getObjectIdentifier(hw_object_);
		}
		restore_in.setObjectIdentifier(hw_configuration_property);
		restore_in.setVersion(version);		
		HWAPIError error = hw_data_base_.restoreConfiguration(restore_in).error();
		
		if (error.error()) {
        	throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
            	new DAnt(structure_object_));
        }
        
		structure_object_.refresh(1);
	}


	public void deleteConfiguration(String version)
		throws DAntException
	{
		// Deletes the given configuration version, then refreshes one level.
		HWAPIRemoveConfigurationIn remove_in =
			new HWAPIRemoveConfigurationIn();
		String hw_configuration_property = hw_object_.value("HW_Configuration");
		if (hw_configuration_property == null) {
			hw_configuration_property = getObjectIdentifier(hw_object_);
		}
		remove_in.setObjectIdentifier(hw_configuration_property);
		remove_in.setVersion(version);		
		HWAPIError error = hw_data_base_.removeConfiguration(remove_in).error();
		
		if (error.error()) {
        	throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
            	new DAnt(structure_object_));
        }
        
		structure_object_.refresh(1);
	}


	public DAnt selectConfiguration(String title)
		throws DAntException
	{
		// Selects which configuration of this object the tree shows, by changing the mounter's
		// configuration mapping that getHWChildren consults.
		DAntStructureObject parent = structure_object_.getParent();
		if (parent == null) {
			return null;
		}
		
		String hw_config = hw_object_.value("HW_Configuration");
		if (hw_config == null) {
			hw_config = hw_object_.value("GOid");
		}
		// Everything from the first space onward is taken as the version suffix, so the identifier
		// must contain a space; "abc 7" gives " 7".
		String version = hw_config.substring(hw_config.indexOf(" "));
		
		// Example: title "T" and suffix " 7" give "T 7" as the identifier to show.
		String hw_identifier = title + version;
		// A null title removes the mapping, so the original identifier is shown again.
		if (title == null) {
			getMounter().removeFromConfigurationMapping(hw_config);
			hw_identifier = hw_config;
		}
		else {	
			getMounter().addToConfigurationMapping(hw_config, hw_identifier);
		}
		
		// The parent refresh lists the mapped object, and the name map is then searched for the
		// selected identifier.
		parent.refresh(1);
		String ant_name =
			((DHWTPAntPersistence)parent.getPersistenceContext()).
				getFromChildrenNameMapping(hw_identifier);
		// An identifier missing from the parent's map passes null to getChild.
		return new DAnt(parent.getChild(ant_name));								
	}


	public DHWConfigurationEntry[] getConfigurationHistory()
		throws DAntException
	{
		// Lists saved configurations sorted by DHWConfigurationEntry's ordering; a server error
		// yields an empty array instead of an exception.
		HWAPIConfigurationHistoryIn configuration_history_in =
			new HWAPIConfigurationHistoryIn();

		String hw_configuration_property = hw_object_.value("HW_Configuration");
		if (hw_configuration_property == null) {
			hw_configuration_property = getObjectIdentifier(hw_object_);
		}
		configuration_history_in.setObjectIdentifier(hw_configuration_property);

		HWAPIConfigurationHistoryOut configuration_history_out =
			hw_data_base_.configurationHistory(configuration_history_in);
        HWAPIError error = configuration_history_out.error();

		// Returning an empty array lets callers show an empty list without handling errors.
		if (error.error()) {
			return new DHWConfigurationEntry[0];
		}

		HWAPIObjectArray hw_configurations_object_array =
			configuration_history_out.objects();

        // Entries that compare equal are kept only once.
        TreeSet configurations = new TreeSet();
        
        for (int i = 0; i < hw_configurations_object_array.count(); i++) {
        	configurations.add(new DHWConfigurationEntry(
        		hw_configurations_object_array.object(i),
        		hw_data_base_));
        }

		DHWConfigurationEntry[] return_configurations =
			new DHWConfigurationEntry[configurations.size()];
		configurations.toArray(return_configurations);
		return return_configurations;
	}


	public void recursiveModifyAttributes(DHWModifyEntry[] entries,
		DAntCallback callback)
		throws DAntException
	{
		// Both flags are reset so a previous run's "ignore all" or abort has no effect on this
		// one.
		ignoreall_ = false;
		abort_ = false;

		DAntEntireProgress entire_progress = null;
		DHWTPInterruptListener interrupt_listener = null;
		
		if (callback != null) {
			entire_progress = (DAntEntireProgress)
				callback.getCallback(
					entireProgressClass != null ? entireProgressClass :
						(entireProgressClass = classForName(
							"dino.ant.DAntEntireProgress")));

			DStandardInteractable standard_interactable =
				(DStandardInteractable)callback.getCallback(
					standardInteractableClass != null ?
						standardInteractableClass :
						(standardInteractableClass = 
							classForName(
								"dino.ant.service.DStandardInteractable")));

			if (standard_interactable != null) {
				interrupt_listener = new DHWTPInterruptListener();
				standard_interactable.addDStandardInteractListener(
					interrupt_listener);
			}
		}
		
		// Overall maximum is one plus the Subdocs count, as in delete.
		if (entire_progress != null) {
			int sub_documents = 1;
			if (isDirectory(hw_object_)) {
				sub_documents += getHWChildrenRecCount(hw_object_);
			}
			
			entire_progress.setVisible(true);
			entire_progress.setEntireMaxValue(sub_documents);
			entire_progress.setEntireProgressBarLabel(DProperties.getLangString("lblModifyEntireProgress", String.valueOf(sub_documents)));

			entire_progress.setMessageTitle(DProperties.getLangString("lblModifyMessage"));
			entire_progress.setMaxValue(100); // gibt %-fkt. fuer Objekt
		}

		// The worker edits collections too, after their children, so every object in the tree gets
		// the same changes.
		recursiveModifyAttributes(entries, callback, entire_progress, hw_object_, interrupt_listener);

		if (entire_progress != null) {
			entire_progress.addMessage(
				DProperties.getLangString("lblModifyFinished"));
		}

		DAntStructureObject parent = structure_object_.getParent();
		if (parent == null) {
			return;
		}
		// The parent refresh shows the changed attributes.
		parent.refresh(1);
	}


	private void recursiveModifyAttributes(DHWModifyEntry[] entries, DAntCallback callback,
		DAntEntireProgress progress, HWAPIObject hw_object, DHWTPInterruptListener interrupt_listener)
		throws DAntException
	{
		// Depth-first walk that applies the modify entries to every object; dialog answers are 3
		// retry, 4 skip, 5 ignore all and 2 abort, and an unknown answer retries.
		if (abort_) { return; }

		if (progress != null) {
			progress.setValue(0);
		}
		
		if (isDirectory(hw_object)) {
			HWAPIObject[] hw_children = new HWAPIObject[0];
			
			while (true) {
				try {
					hw_children = getHWChildren(hw_object);
					break;
				}
				catch (DAntException e) // could happen
				{
				  	if (progress != null) {
						progress.addMessage(
							DProperties.getLangString(
								"errModifyCouldNotGetAllChildren",
								getDisplayTitle(hw_object)));
				    }
				    // In ignore-all mode the failed collection's subdocuments are counted and its
				    // children skipped.
				    if (getMounter().getHWErrorHandling() == HWTPMounter.IGNORE_ALL_HW_ERRORS) {
				    	if (progress != null) {
							progress.addEntireValue(
								getHWChildrenRecCount(hw_object_));
				    	}
				    	break;
				    }
				    else {
					    if (getMounter().getHWErrorHandling() == HWTPMounter.ABORT_ON_HW_ERROR) {
					    	throw e;
					    }
					    
					    // ask user
					    int result = 4;
					    // After "ignore all" the answer is fixed to skip without asking; without a
					    // callback it is skip as well.
					    if (ignoreall_) {
					    	result = 4;
					    }
                        else if (callback != null) {
					    	result = callback.dialog(
					    		DProperties.getLangString("dlgModifyErrorTitle"), 
					    		DProperties.getLangString("dlgModifyErrorText"),
					    		3, 3);
                        }

					    // Retry lists the children again; skip and ignore-all leave them out,
					    // abort stops the whole run.
					    if (result == 3) { // retry
					    	continue;					    }

					    if (result == 4) { // default -> skip
					    	break;
					    } 

					    if (result == 5) { // default -> ignore all
					    	ignoreall_ = true;
				        	break;
					    }

					    if (result == 2) { // abort
					    	abort_ = true;
					    	return;
					    }
					}
				}			
			}
			
			// abort_ is checked after each child so one abort ends every level above it.
			for (int i = 0; i < hw_children.length; i++) {
				recursiveModifyAttributes(entries, callback, progress,
					hw_children[i], interrupt_listener);
				if (abort_) {
					return;
				}
			}
		}

		if (progress != null) {
			progress.setProgressBarLabel(createDeletePartialHeader(hw_object));
		}

		// An interrupt from the user stops the run before this object is changed.
		if (interrupt_listener != null && interrupt_listener.isInterrupted()) {
			throw new DAntException(DAntException.TYPE_ILLEGAL_ACCESS,
				DAntException.ERR_INTERRUPTED, new DAnt(structure_object_));
		}

		// Base attributes are removed first so the replace carries only attributes that may be
		// changed.
		HWAPIObject filtered_hw_object = filterOutBaseAttributes(hw_object);
		// A replace is sent only when at least one entry changed something.
		if (fillUpHWObject(filtered_hw_object, entries)) {			
			HWAPIReplaceIn replace_in = new HWAPIReplaceIn();
			replace_in.setObjectIdentifier(getObjectIdentifier(hw_object));
			replace_in.setObject(filtered_hw_object);
			
			// Repeats the replace while the user chooses retry.
			while (true) {
				HWAPIError error = hw_data_base_.replace(replace_in).error();
				
				if (!error.error()) {
					break; // OK
				}

		  		if (progress != null) {
					progress.addMessage(DProperties.getLangString(
						"errModifyMessage", new String[] {
							getErrorDescription(error),
							getDisplayTitle(hw_object)}));
			    }

			    // error handling
			    if (getMounter().getHWErrorHandling() == HWTPMounter.IGNORE_ALL_HW_ERRORS) {
			    	break; // cont
			    }
			    
			    if (getMounter().getHWErrorHandling() == HWTPMounter.ABORT_ON_HW_ERROR) {
                	throw new DAntException(DAntException.TYPE_IO_ERROR,
                    	getErrorSubType(error),
                    	getErrorDescription(error),
                    	new DAnt(structure_object_));
        		}
						    
			    // ask user
				int result = 4;
				// Same answer handling as for listing children: fixed skip after "ignore all" or
				// without a callback.
				if (ignoreall_) {
			    	result = 4;
			    }
                else if (callback != null) {
					result = callback.dialog(
						DProperties.getLangString("dlgModifyErrorTitle"), 
						DProperties.getLangString("errModifyDialog",
						getErrorDescription(error)), 3, 3);
                }
                
			    if (result == 3) { // retry
					continue;
				}
				
			    if (result == 4) { // default -> skip
					break; // cont
			    } 
			    
			    if (result == 5) { // default -> ignore all
			    	ignoreall_ = true;
		        	break; // cont
				}						
				
				if (result == 2) { // abort
					abort_ = true;
			    	return;
				}
			}
		}

		if (progress != null) {
			progress.setValue(100);
			progress.addEntireValue(1);
		}
	}


	protected boolean fillUpHWObject(HWAPIObject hw_object, DHWModifyEntry[] entries)
	{
		// Applies each modify entry to the attribute named by its key and reports whether anything
		// changed; the combination of old and new value selects the case.
		boolean something_changed = false;
		
		for (int i = 0; i < entries.length; i++) {
			DHWModifyEntry one_entry = entries[i];
			String key = one_entry.getKey();
			Object old_value = one_entry.getOldValue();
			Object new_value = one_entry.getNewValue();
			HWAPIAttribute attribute = hw_object.attribute(key);
			
			// Both values null removes the attribute entirely when it exists.
			if (old_value == null) {
				if (new_value == null) {
					if (attribute != null) {
						// remove attribute
						something_changed = true;
						hw_object.remove(key);
					}
				}
				else {
					// Only a new value: it is appended when not already present, e.g. [a, b] plus
					// c gives [a, b, c], while plus b changes nothing.
					if (attribute != null) {
						// add new value to existing array
						HWAPIAttribute hw_attribute = new HWAPIAttribute();
						HWAPIStringArray old_values = attribute.values();
						HWAPIStringArray new_values = new HWAPIStringArray();
						boolean already_in_array = false;
						for (int j = 0; j < old_values.count(); j++) {
							String dummy = old_values.string(j);
							new_values.insert(dummy);
							if (dummy.equals(new_value)) {
								already_in_array = true;
		    				}
						}
						// Presence is tested with equals against the new value as given, while the
						// stored value is its toString form.
						if (!already_in_array) {
							// add new values
							something_changed = true;
							new_values.insert(new_value.toString());
							// replace the attribute by one with the new values
							hw_object.remove(key);
							hw_object.insert(
								new HWAPIAttribute(key, new_values));
						}
					}
					else {
						// new attribute
						something_changed = true;
		   				// A missing attribute is created holding just the new value.
		   				hw_object.insert(new HWAPIAttribute(key, new_value.toString()));
					}
				}
			}
			else {
				// Only an old value: every occurrence is removed, e.g. [a, b, a] without a gives
				// [b]; a missing attribute is left alone.
				if (new_value == null) {
					if (attribute != null) {
						// remove all occurrences of old value from existing
						// array
						HWAPIAttribute hw_attribute = new HWAPIAttribute();
						HWAPIStringArray old_values = attribute.values();
						HWAPIStringArray new_values = new HWAPIStringArray();
						// The attribute is rebuilt even when nothing matched, but
						// something_changed is set only on a match.
						for (int j = 0; j < old_values.count(); j++) {
							String dummy = old_values.string(j);
							if (dummy.equals(old_value)) {
								// remove occurrence
								something_changed = true;
		    				}
		    				else {
		    					new_values.insert(dummy);
		    				}
						}
						// replace the attribute by one with the new values
						hw_object.remove(key);
						hw_object.insert(new HWAPIAttribute(key, new_values));
					}
				}
				else {
					// replace all occurrences of old value in existing array
					if (attribute != null) {
						// Both values: every occurrence of the old value becomes the new one, e.g.
						// [a, b, a] with a to c gives [c, b, c]; a missing attribute is left
						// alone.
						HWAPIAttribute hw_attribute = new HWAPIAttribute();
						HWAPIStringArray old_values = attribute.values();
						HWAPIStringArray new_values = new HWAPIStringArray();
						for (int j = 0; j < old_values.count(); j++) {
							String dummy = old_values.string(j);
							if (dummy.equals(old_value)) {
								// replace occurrence
								something_changed = true;
								new_values.insert(new_value.toString());
		    				}
		    				else {
		    					new_values.insert(dummy);
		    				}
						}
						// replace the attribute by one with the new values
						hw_object.remove(key);
						hw_object.insert(new HWAPIAttribute(key, new_values));
					}
				}
			}
		}
		
		// False means the object needs no replace request.
		return something_changed;
	}


	public DAntPropertyTable[] getSourceAnchors()
		throws DAntException
	{
		return getSourceAnchors(hw_object_);
	}
	
	
	public DAntPropertyTable[] getSourceAnchors(HWAPIObject hw_object)
		throws DAntException
	{
		// Lists the anchors starting in this object and turns each into a property table, with
		// editability decided for the mounter's identified user and system flag.
		HWAPISrcAnchorsIn anchors_in = new HWAPISrcAnchorsIn();
		anchors_in.setObjectIdentifier(getObjectIdentifier(hw_object));

		HWAPISrcAnchorsOut anchors_out = hw_data_base_.srcAnchors(anchors_in);
		HWAPIError error = anchors_out.error();

        if (error.error()) {
			throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
           		new DAnt(structure_object_));
		}

		HWAPIObjectArray hw_anchor_array = anchors_out.objects();

		// One table per anchor, in the server's order.
		DAntPropertyTable[] list = new DAntPropertyTable[hw_anchor_array.count()];
		for (int i = 0; i < list.length; i++) {
			list[i] = new DAntPropertyTable();
			HWAPIObject object = hw_anchor_array.object(i);
			for (int j = 0; j < object.count(); j++) {
				HWAPIAttribute attribute = object.attribute(j);
				// Each anchor attribute becomes a property whose editability comes from the anchor
				// object.
				DAntProperty property =	DHWPropertiesConverter.createProperty(
					attribute.key(), attribute.values(),
					object.attributeEditable(attribute,
					hw_mounter_.identified_user_,
					hw_mounter_.is_system_));
				list[i].setProperty(property);							
			}
		}

		return list;
	}


	public DAntPropertyTable[] getDestinationAnchors()
		throws DAntException
	{
		return getDestinationAnchors(hw_object_);
	}
	
	
	public DAntPropertyTable[] getDestinationAnchors(HWAPIObject hw_object)
		throws DAntException
	{
		// Same conversion for anchors that point to this object.
		HWAPIDstAnchorsIn anchors_in = new HWAPIDstAnchorsIn();
		anchors_in.setObjectIdentifier(getObjectIdentifier(hw_object));

		HWAPIDstAnchorsOut anchors_out = hw_data_base_.dstAnchors(anchors_in);
		HWAPIError error = anchors_out.error();

        if (error.error()) {
			throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
           		new DAnt(structure_object_));
		}

		HWAPIObjectArray hw_anchor_array = anchors_out.objects();

		DAntPropertyTable[] list = new DAntPropertyTable[hw_anchor_array.count()];
		for (int i = 0; i < list.length; i++) {
			list[i] = new DAntPropertyTable();
			HWAPIObject object = hw_anchor_array.object(i);
			for (int j = 0; j < object.count(); j++) {
				HWAPIAttribute attribute = object.attribute(j);
				DAntProperty property =	DHWPropertiesConverter.createProperty(
					attribute.key(), attribute.values(),
					object.attributeEditable(attribute,
					hw_mounter_.identified_user_,
					hw_mounter_.is_system_));
				list[i].setProperty(property);							
			}
		}

		return list;				
	}

	
	public String[] getAllUsers()
		throws DAntException
	{
		// Lists every user by searching for any UName value in the current language.
		HWAPIObjectArray hw_users_object_array = find("UName=*");

		String[] users = new String[hw_users_object_array.count()];
		for (int i = 0; i < users.length; i++) {
			users[i] = hw_users_object_array.object(i).value("UName");
		}

		return users;				
	}


	public String[] getAllGroups()
		throws DAntException
	{
		// Lists every group by searching for any UGroup value.
		HWAPIObjectArray hw_groups_object_array = find("UGroup=*");

		String[] groups = new String[hw_groups_object_array.count()];
		for (int i = 0; i < groups.length; i++) {
			groups[i] = hw_groups_object_array.object(i).value("UGroup");
		}

		return groups;				
	}

	
	protected HWAPIObjectArray find(String query)
		throws DAntException
	{
		// Searches in the current language only.
		return find(DHWUtilities.getCurrentLanguage(), query);
	}
	
	
	protected HWAPIObjectArray find(String language, String query)
		throws DAntException
	{
		return find(new String[] {language}, query);
	}
	
	
	protected HWAPIObjectArray find(String[] languages, String query)
		throws DAntException
	{
		// The key query is sent with the given languages; a server error raises an I/O error.
		HWAPIStringArray languages_array = new HWAPIStringArray();
		for (int i = 0; i < languages.length; i++) {
			languages_array.insert(languages[i]);
		}
	
		HWAPIFindIn find_in = new HWAPIFindIn();
		find_in.setKeyQuery(query);
		find_in.setLanguages(languages_array);

		HWAPIFindOut find_out = hw_data_base_.find(find_in);
		HWAPIError error = find_out.error();

        if (error.error()) {
			throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
           		new DAnt(structure_object_));
		}
		
		return find_out.objects();
	}


	public void setHWAnchor(DAntPropertyTable anchor, 
		String parent_hw_identifier_of_source,
		String new_hw_identifier_of_anchor)
		throws DAntException
	{
		// Inserts an anchor into this document, with attributes converted from the anchor's
		// properties.
		HWAPIInsertAnchorIn insert_in = new HWAPIInsertAnchorIn();
		insert_in.setDocumentIdentifier(getObjectIdentifier(getHWObject()));
		insert_in.setObject(DHWPropertiesConverter.convertToHWProperties(
			anchor.getProperties()));

		// Destination and hint are sent only when given, so either may be left to the server.
		if (parent_hw_identifier_of_source != null) {
			insert_in.setDestinationIdentifier(
				parent_hw_identifier_of_source);
		}				
		if (new_hw_identifier_of_anchor != null) {
			insert_in.setHint(new_hw_identifier_of_anchor);
		}
			
		HWAPIError error = hw_data_base_.insertAnchor(insert_in).error();

        if (error.error()) {
			throw new DAntException(DAntException.TYPE_IO_ERROR,
           		getErrorSubType(error),getErrorDescription(error),
           		new DAnt(structure_object_));
		}
	}


	public DAnt getAntForHWName(String hw_name)
		throws DAntException
	{
		try {
			// Resolves a server name or identifier to a DAnt by climbing from the object to the
			// mount point's object; any failure yields null.
			HWAPIObject hw_object = getHWObject(hw_name);
			// The target name is the mount object's GOid-derived name, which getAntAddress
			// compares at each step.
			DAddress ant_address = getAntAddress(hw_object,
				generateUniqueAntName(getMounter().getHWObject()));
			if (ant_address != null) {
				return new DAnt(ant_address);
			}
			return null;
		}
		catch (DAntException e) {
			// Failures are printed only when HWTP exception debugging is enabled.
			if (DDebug.isEnabled("HWTP", "exception")) {
				DDebug.println("HWTP", "exception",
					e + "\n" + DDebug.getStackTrace());
			}
			return null;
		}
	}


	protected DAddress getAntAddress(HWAPIObject hw_object, String ant_name)
		throws DAntException
	{
		// Reaching the mount object ends the climb and returns the mount point's address.
		if (generateUniqueAntName(hw_object).equals(ant_name)) {
			return getMounter().structure_object_.getAddress();
		}

		// Parents are tried in order and the first one that reaches the mount point wins.
		HWAPIObject[] hw_parents = getHWParents(hw_object);

		for (int i = 0; i < hw_parents.length; i++) {
			DAddress parent_address = getAntAddress(hw_parents[i], ant_name);
			if (parent_address != null) {
				// Each step down adds the object's GOid-derived name, so object X under P under
				// the mount gives mount/P/X with those names.
				String name = generateUniqueAntName(hw_object, null);
				return new DAddress(parent_address, name);
			}
		}
		return null;
	}


	private String getDisplayTitle(HWAPIObject hw_object)
	{	
    	// Title in the current language, converted to Unicode; objects without a title show their
    	// GOid-derived name.
    	String title = hw_object.title(DHWUtilities.getCurrentLanguage());
   		if (title == null || title.length() <= 0) {
			return generateUniqueAntName(hw_object);
  		}
    	return DHTMLStringConverter.isoToUnicode(title);
	}
                                                 
                                                 
	public HWAPIObject getHWObject()
	{
		return hw_object_;
	}
	
	
	HWTPMounter getMounter() 
	{
		return hw_mounter_;
	}

	
	private static String generateUniqueAntName(HWAPIObject hw_object)
	{
		// Ant names are the GOid with spaces replaced by underscores, e.g. "abc def" gives
		// "abc_def".
		String ant_name = hw_object.value("GOid");
		return ant_name.replace(' ', '_');
	}


	private String generateUniqueAntName(HWAPIObject hw_object, TreeSet map_of_children)
		throws DAntException
	{
		// Returns the same name as the one-argument variant.
		return hw_object.value("GOid").replace(' ', '_');
	}


	String createNewHWName(String ant_name, DAntStructureObject parent)
	{
		// HW parents provide their Name path; other parents contribute their address relative to
		// the mount point plus "/" and the name.
		if (parent.getPersistenceContext() instanceof DHWTPAntPersistence) {
			return
				createNewHWName(ant_name, ((DHWTPAntPersistence)parent.getPersistenceContext()).getHWObject());
		}
		else {
			 return parent.getAddressFromMountPoint().toString() + "/" + ant_name;
		}
	}

	
	String createNewHWName(String ant_name, HWAPIObject hw_object_parent)
	{
		// Parent Name, or GOid when there is none, joined to the child name with exactly one
		// slash: "docs" or "docs/" with "a" both give "docs/a".
		String parent_name = hw_object_parent.value("Name");
		if (parent_name == null) {
			parent_name = hw_object_parent.value("GOid");
		}
		if (!parent_name.endsWith("/")) {
			parent_name += "/";
		}
		return parent_name + ant_name;
	}


	protected HWAPIStringArray getStandardAttributeSelector()
	{
		// Requests the two access attributes that canWrite, hasLockAccess and checkIn read from
		// returned objects.
		HWAPIStringArray effective_access = new HWAPIStringArray();
		effective_access.insert("HW_EffectiveAccess");
		effective_access.insert("HW_ExtendedAccess");
		return effective_access;
	}


	private static String getObjectIdentifier(HWAPIObject hw_object)
	{
		// The GOid value names the object in every server request made here.
		return hw_object.value("GOid");
	}
	
	
	/**
	 * Set flag that document or dir collection is valid already in HW
	 */
	private void setChildCreationExistence(boolean flag)
	{
		child_creation_existence_ = flag;
	}
	
	/**
	 * Set transfer type for new children
	 */
	private void setChildCreationModus(int modus)
	{
		child_creation_modus_ = modus;
	}

	
	/**
	 * Test for existence of child in HW
	 */
	private boolean isChildCreated()
	{
		return child_creation_existence_;
	}
	

	// Properties have to be flushed to HW
	private boolean propertiesChanged()
	{
		return properties_changed_;
	}	
	
	
	// Data stream have to be flushed to HW
	private boolean dataChanged() 
	{
		return datas_changed_;
	}
		
	
	// Data stream have to be flushed to HW
	private void setDataChanged(boolean changed)
	{
		datas_changed_ = changed;
	}

	
	/**
	 * maps the HW error reason to a DAntException subtype
	 */
	public static int getErrorSubType(HWAPIError hw_error)
	{
		// Only the leading reason is inspected: source 1 with code 1 maps to subtype 7, any other
		// reason to 26.
		HWAPIReason hw_reason = hw_error.errorReason();
		if (hw_reason.source() == 1 && hw_reason.code() == 
			1) {
			return 7;
		}
		return 26;
	}
	
	
	public static String getErrorDescription(HWAPIError hw_error)
	{
		if (!hw_error.error()) {
			return null;
		}
		
		// Descriptions of all reasons of type 0 are joined in the current language without
		// separators; null is returned when there was no error.
		StringBuffer error_description = new StringBuffer();
		for (int i = 0; i < hw_error.count(); i++) {
	       	HWAPIReason hw_reason = hw_error.reason(i);
	       	if (hw_reason.type() == 0) {
				error_description.append(hw_reason.description(
					DHWUtilities.getCurrentLanguage()));
	       	}
	    }
	    return error_description.toString();
	}
	
	
	private HWAPIObject filterOutBaseAttributes(HWAPIObject hw_attributes)
	{
		// Copies every attribute that is not a base attribute into a new object, leaving the input
		// unchanged.
		HWAPIObject filtered_attributes = new HWAPIObject();
	        
		for (int i = 0; i < hw_attributes.count(); i++) {
	    	HWAPIAttribute attr = hw_attributes.attribute(i);
	        String key = attr.key();
	        if (!DHWPropertiesConverter.isBaseAttribute(key)) {
	        	filtered_attributes.insert(attr);
	        }
		}
		return filtered_attributes;
	}


	/** Refresh
	 *  Versucht die Eigenschaften des aktuellen HWObjekts zu updaten
	 */
	protected void updateProperties()
		throws DAntException
	{
		// Fetches this object again and merges its attributes into the properties; a failure marks
		// the object unreadable before the exception propagates.
		try {	
			updateProperties(getHWObject(hw_object_), structure_object_);
		}
		catch (DAntException e) {
			can_read_ = 0; // insidious fix for DAntFile
			throw e;
		}
	}


	protected HWAPIObject getHWObject(HWAPIObject hw_object)
		throws DAntException
	{
		// Fetches a fresh copy of an object by its GOid, with access attributes.
		return getHWObject(getObjectIdentifier(hw_object));
	}
	
	
	protected HWAPIObject getHWObject(String hw_identifier)
		throws DAntException
	{
		// A server error raises an I/O error against this structure object.
		HWAPIObjectIn object_in = new HWAPIObjectIn();
		object_in.setAttributeSelector(getStandardAttributeSelector());
		object_in.setObjectIdentifier(hw_identifier);

		HWAPIObjectOut object_out = hw_data_base_.object(object_in);
		HWAPIError error = object_out.error();

		if (error.error()) {
			throw new DAntException(DAntException.TYPE_IO_ERROR,
				getErrorSubType(error), getErrorDescription(error),
				new DAnt(structure_object_));
		}
		
		return object_out.object();
	}


	protected void updateProperties(HWAPIObject hw_object, DAntStructureObject structure_object)
		throws DAntException
	{
		// All cached flags are reset, so access and type are computed again from the new object.
		can_read_ = 1; // insidious fix for DAntFile
		can_write_ = -1;
        lock_access_ = -1;
		is_directory_ = -1;
        is_symlink_ = -1;

        // properties which are not in the HW object any more are removed
        DAntProperty[] existing_ant_properties = structure_object.getProperties();
		TreeMap remove_ant_properties = new TreeMap(
			DStringComparator.getComparator());
		// Current property names start as removal candidates; each one still present on the server
		// is taken out below, and those left are deleted.
		for (int i = 0; i < existing_ant_properties.length; i++) {
			remove_ant_properties.put(existing_ant_properties[i].getName(),
				existing_ant_properties[i]);
		}

		for (int index = 0; index < hw_object.count(); index++) {
	    	HWAPIAttribute attr = hw_object.attribute(index);
			String key = attr.key();
			HWAPIStringArray old_values = attr.values();
			// Internal attributes never become properties.
			if (DHWPropertiesConverter.isInternalAttribute(key)) {
	        	continue;
			}
			
			String ant_key = DHWPropertiesConverter.mapHWKeyToAntKey(key);
			
			// fix for configurations: set version because no unique title
			if (ant_key.equals("content.title") &&
				hw_object.attribute("HW_ConfigurationVersion") != null) {
				// Configuration titles get the version suffix, as in getHWChildren, so the
				// comparison below uses the shown form.
				HWAPIStringArray hw_array = new HWAPIStringArray();
				for (int i = 0; i < old_values.count(); i++) {
					hw_array.insert(old_values.string(i) + " (C"
						+ hw_object.attribute("HW_ConfigurationVersion").value()
						+ ")");
				}
				old_values = hw_array;
			}

			// A property whose value is unchanged is kept as it is and fires no event.
			DAntProperty existing_ant_property =
				(DAntProperty)remove_ant_properties.remove(ant_key);
			if (existing_ant_property != null &&
				DHWPropertiesConverter.propertyRepresentsHWAPIStringArray(
					existing_ant_property, old_values)) {
				continue;
			}

			// A table is created here only when none existed yet, before new properties are
			// stored.
			if (properties_ == null) {
				properties_ = new DAntPropertyTable();
			}
			
			DAntProperty property = properties_.getProperty(ant_key);
			
			// Editability is decided per attribute for the mounter's identified user and system
			// flag.
			DAntProperty new_property =
				DHWPropertiesConverter.createProperty(ant_key,
					DHWPropertiesConverter.convertToStringArray(old_values),
					hw_object.attributeEditable(
					attr, hw_mounter_.identified_user_,
					hw_mounter_.is_system_));

			properties_.setProperty(new_property);
			// Listeners receive the old property, which is null for a new key, and the new one.
			structure_object.firePropertyChange(property, new_property);
			
			// A changed MIME type drops the cached data handler so the content is read again.
			if ("MimeType".equals(ant_key)) {
				structure_object.removeDataHandler(); // data must be read from server again
			}
		}
		// Properties whose attribute disappeared are removed and announced with a null new value.
		Iterator iter = remove_ant_properties.values().iterator();
		while (iter.hasNext()) {
			DAntProperty dummy = (DAntProperty)iter.next();
			if (properties_ == null) {
				properties_ = new DAntPropertyTable(createAntProperties(hw_object_));
			}
			properties_.removeProperty(dummy);
			structure_object.firePropertyChange(dummy, null);
		}
		// The table now matches the server, so nothing is pending for flush.
		properties_changed_ = false;

		// update document version of caller (without old values, e.g. free)
		hw_object_ = hw_object;
		// Runs after hw_object_ is replaced, so the logical context sees the current object; it
		// requires createDefaultLogicalContext to have run.
		logical_context_.update(structure_object);
	}
		
	
	private DAntProperty[] createAntProperties(HWAPIObject hw_object)
	{
		// One extra slot leaves room for the derived content.length property; unused slots are
		// trimmed at the end.
		DAntProperty[] ant_properties = new DAntProperty[hw_object.count() + 1];
		int j = 0;
		
		// Each non-internal attribute becomes one property in attribute order, with editability
		// decided for the mounter's identified user.
		for (int index = 0; index < hw_object.count(); index++) {
	    	HWAPIAttribute attr = hw_object.attribute(index);
			String key = attr.key();
			HWAPIStringArray old_values = attr.values();
			if (DHWPropertiesConverter.isInternalAttribute(key)) {
	        	continue;
			}

			String ant_key = DHWPropertiesConverter.mapHWKeyToAntKey(key);
			DAntProperty new_property =
				DHWPropertiesConverter.createProperty(ant_key,
					DHWPropertiesConverter.convertToStringArray(old_values),
					hw_object.attributeEditable(
					attr, hw_mounter_.identified_user_,
					hw_mounter_.is_system_));
			ant_properties[j++] = new_property;

			// create additional attribute content.length for stream size,
			// parsed from the hexadecimal value after " 0x" in Path
			if (ant_key.equals("Path")) {
				String ant_key_add = "content.length";
				String[] value_old =
				    DHWPropertiesConverter.convertToStringArray(old_values);							
				long stream_size;
				// The size is the hexadecimal digits after " 0x" in the first Path value, e.g. "x
				// 0x1F" gives 31; any parse failure leaves content.length out.
				try {
					stream_size = Long.parseLong(
					    value_old[0].substring(value_old[0].indexOf(
						" 0x")+3), 16);
					DAntProperty add_new_property =
					    DHWPropertiesConverter.createProperty(ant_key_add,
						new String[] {"" + stream_size}, false); 
					ant_properties[j++] = add_new_property;
				}
				catch (Exception e) {
				}
			}
		}
		// The array is copied to its used length when internal attributes were skipped or no size
		// was derived.
		if (j == ant_properties.length) {
			return ant_properties;
		}
		else {
			DAntProperty[] ant_properties_trimmed = new DAntProperty[j];
			System.arraycopy(ant_properties, 0, ant_properties_trimmed, 0, j);
			return ant_properties_trimmed;			
		}
	}

	
	private String getDocumentType(String mime_type)
	{
		// Chooses the HW document type from the MIME type's prefix, case-sensitively: "image/png"
		// gives Image, "application/pdf" gives Program, "multipart/mixed" gives Generic.
		if (mime_type.startsWith("audio")) {
			return "Sound";
		}
		else if (mime_type.startsWith("image")) {
			return "Image";
		}
		else if (mime_type.startsWith("text")) {
			return "text";
		}
		else if (mime_type.startsWith("video")) {
			return "Movie";
		}
		else if (mime_type.startsWith("application")) {
			// PostScript and octet-stream are the only application types with their own mapping;
			// octet-stream is stored as text.
			if (mime_type.equals("application/postscript")) {
				return "PostScript";
			}
			else if (mime_type.equals("application/octet-stream")) {
				return "text";
			}
			return "Program";								
		}
		else {
			return "Generic";
		}
	}


	private String getMimeType(String mime_type)
	{
		// Lower-cases the type and maps application/octet-stream to text/html; every other type is
		// kept in lower case.
		String mlc_mime = mime_type.toLowerCase();
		if (mlc_mime.equals("application/octet-stream")) {
			return "text/html";
		}
		else {
			return mlc_mime;
		}
	}


	static Class classForName(String className) {
		try {
			// A missing class becomes a NoClassDefFoundError, an Error that callers do not catch
			// as DAntException.
			return Class.forName(className);
		}
		catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
        }
	}
	
}
