/*
 * Uploads one local file or folder into the HW object behind a persistence layer through
 * HWAPIUpload, reporting progress and asking questions through a DAntCallback. The constructor
 * normalizes the path, reads the flags and registers for interrupt events. upload() then
 * configures the HWAPIUpload from the mounter settings and starts it. The HWAPIUpload is built
 * with this object as its callback: the confirm methods ask the user, and the message and error
 * methods feed the progress window. Two nested progress classes pass values on to its bars and
 * return the interrupted flag as their stop signal. Replace and link answers given for all items
 * live in static fields shared by the instances of one bulk upload.
 */
package dino.mount.hwtp;

import com.lormenix.explorer.MimetypeMap;
import com.lormenix.hwapi.HWAPIAttribute;
import com.lormenix.hwapi.HWAPIStringArray;
import com.lormenix.tools.HWAPIProgressCallbackBase;
import com.lormenix.tools.HWAPIUpload;
import com.lormenix.tools.HWAPIUploadCallbackBase;

import dino.ant.DAnt;
import dino.ant.DAntCallback;
import dino.ant.DAntEntireProgress;
import dino.ant.DAntException;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractionEvent;
import dino.louse.DProperties;
import dino.mount.hwtp.service.DHWRequiredAttributesPanel;
import java.util.HashMap;
import java.util.Iterator;

import java.io.File;

public class DHWUpload
extends HWAPIUploadCallbackBase
implements DStandardInteractListener
{
	private DHWTPAntPersistence persistence_;

	/**
	 * Progress window obtained from the callback. It is null when there is no callback or the
	 * callback supplies none, and then all progress and message output is skipped.
	 */
	private DAntEntireProgress progress_;

	private String dest_parent_file_name_;

	private String file_with_path_;

	private boolean replace_mode_;

	private boolean recursive_mode_;

	private DAntCallback callback_;

	private HWAPIUpload upload_;

	private String exit_message_;

	private String returning_file_name_;

	/**
	 * Set when an interaction event of type 2 arrives. The progress callbacks return it from
	 * stop(), and upload() uses it to choose ERR_INTERRUPTED.
	 */
	private boolean interrupted_;

	/**
	 * Stored answers for existing documents and for links, or -1 to ask again; they are static so
	 * they last across instances.
	 */
	private static int confirm_replace_;

	private static int confirm_follow_;

	private boolean start_of_bulkupload_;

	public DHWUpload (DHWTPAntPersistence persistence,
					  String dest_parent_file_name,
					  String file_with_path, int flags,
					  DAntCallback callback)
	{
		persistence_ = persistence;
		dest_parent_file_name_ = dest_parent_file_name;

		if (DProperties.isMSWindows()) {
			if (file_with_path.startsWith("/"))
				file_with_path = file_with_path.substring(1);

			file_with_path = file_with_path.replace('/', '\\');
		}


		file_with_path_ = file_with_path;
		replace_mode_ = (flags & DAnt.REPLACE) != 0;
		recursive_mode_ = (flags & DAnt.RECURSIVE) != 0;

		// The confirm answers are static so a "for all" answer carries over across the DHWUpload
		// instances of one bulk upload. Only an instance with START_OF_OPERATION resets them.
		start_of_bulkupload_ = (flags & DAnt.START_OF_OPERATION) != 0;

		// -1: ask the user again
		if (start_of_bulkupload_)
			confirm_replace_ = confirm_follow_ = -1;

		callback_ = callback;
		upload_ = new HWAPIUpload(persistence.hw_data_base_, this);

		if (callback != null) {
			// The progress window and the interactable are looked up through the callback by
			// Class; each Class object is kept in a static field after its first lookup.
			progress_ = (DAntEntireProgress)callback.getCallback(
				entire_progress_class != null
				? entire_progress_class
				: (entire_progress_class =
				   classForName("dino.ant.DAntEntireProgress")));

			DStandardInteractable interactable =
				(DStandardInteractable)callback.getCallback(
					interactable_class != null
					? interactable_class
					: (interactable_class = classForName(
						"dino.ant.service.DStandardInteractable")));

			// Registering here lets a cancel event set interrupted_ while the upload runs.
			if (interactable != null)
				interactable.addDStandardInteractListener(this);
		}
	}

	public void interactionPerformed(DStandardInteractionEvent evt) {
		if (evt.getType() == 2)
			interrupted_ = true;
	}

	/**
	 * Configures the HWAPIUpload step by step, then runs it on a folder or on a single file.
	 * Throws DAntException when the parent cannot be set or the load fails. Returns without
	 * uploading when the required-attributes dialog is canceled.
	 */
	public void upload() throws DAntException {

		// Ask for attributes required to upload

		DHWRequiredAttributesPanel required_attrs_dialog =
			DHWRequiredAttributesPanel.newInstance(callback_, persistence_);

		if (required_attrs_dialog != null) {

			if (required_attrs_dialog.canceled())
				return;

			// attrs asked for upload 

			HWAPIStringArray required_attr_array = new HWAPIStringArray();

			for(int i=0; i < required_attrs_dialog.getAttributesCount(); i++) {
				HWAPIAttribute attribute =
					required_attrs_dialog.getHWAttributeAt(i);
				String required_attr = attribute.key();

				if (attribute.value() != null) {
					// An attribute with a value is passed as key=value; one without a value is
					// passed as the bare key.
					required_attr = required_attr + "=" + attribute.value();
				}

				required_attr_array.insert(required_attr);
			}

			HWAPIAttribute required_attributes_attr =
				persistence_.getHWObject().attribute("HW_ReqChildAttr");

			upload_.setRequiredAttrs(required_attributes_attr,
									 required_attr_array);
		}

		if (progress_ != null) {
			progress_.setVisible(true);
			progress_.setEntireMaxValue(100);
			progress_.setEntireProgressBarLabel(
				DProperties.getLangString("lblUploadEntireProgress"));
			progress_.setMessageTitle(
				DProperties.getLangString("lblUploadMessage"));

			// Both bars run from 0 to 100, which matches the scaling in the nested progress
			// classes.
			progress_.setMaxValue(100);
		}

		String prefix = persistence_.getHWObject().value("Name");

		if (prefix != null && prefix.length() > 0) {
			// A trailing slash is ensured, so a Name of docs gives the prefix docs/, while docs/
			// stays as it is.
			if (prefix.charAt(prefix.length() - 1) != '/')
				prefix = new StringBuffer(prefix).append("/").toString();

			upload_.setPrefix(prefix);
		}

		if (persistence_.getMounter()
			.isUploadAbsoluteLinksForOutOfScopeTargets())
		{
			String host = persistence_.getMounter().getHost();
			int port = persistence_.getMounter().getPort();

			// Ports 418 and 80 are left out of the host string; host h with port 8080 gives
			// h:8080.
			if (port != 418 && port != 80)
				host = new StringBuffer(String.valueOf(host)).append(":")
					.append(port).toString();

			upload_.setHostPort(host);
		}

		upload_.magicNumberTest(false);
		upload_.hmi(persistence_.getMounter().isHWUploadUseHMI());

		HashMap extension_hashmap = MimetypeMap.extension_map_;

		Iterator iter = extension_hashmap.keySet().iterator();

		// Every extension in the MIME type map is registered with its HW object type under
		// Generic. Files of any other type fall back to the default Generic entry added below.
		while(iter.hasNext()) {
			String extension = (String)iter.next();
			String hw_object_type = (String)extension_hashmap.get(extension);
			upload_.addType("Generic", extension, hw_object_type);
		}

		upload_.addDefaultType("Generic", "");

		// The mount's replace modes map onto the replaceDocs, replaceOlder and exist settings.
		// Any other value leaves the upload's defaults unchanged.
		switch(persistence_.getMounter().getHWUploadReplaceMode()) {
		case HWTPMounter.HW_UPLOAD_ASK_FOR_CONFIRMATION:
			upload_.replaceDocs(false);
			upload_.exist(false);
			break;
		case HWTPMounter.HW_UPLOAD_NEVER_REPLACE_EXISTING_DOCS:
			upload_.replaceDocs(false);
			upload_.exist(true);
			break;
		case HWTPMounter.HW_UPLOAD_ALWAYS_REPLCE_EXISTING_DOCS:
			upload_.replaceDocs(true);
			upload_.exist(false);
			break;
		case HWTPMounter.HW_UPLOAD_REPLACE_IF_NEWER:
			upload_.replaceDocs(true);
			upload_.replaceOlder(true);
			upload_.exist(false);
			break;
		case HWTPMounter.HW_UPLOAD_ASK_FOR_REPLACE_IF_NEWER:
			upload_.replaceDocs(false);
			upload_.replaceOlder(true);
			upload_.exist(false);
			break;
		}

		boolean access_rights =
			persistence_.getMounter().isHWUploadInheritRights();

		upload_.inheritRights(access_rights);

		// When rights are not inherited, the configured rights string is added as one Rights=
		// attribute line ending in a newline.
		if (access_rights == false) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("Rights=");
			stringBuffer.append(
				persistence_.getMounter().getHWUploadAccessRightsString());
			stringBuffer.append("\n");
			String stringBufferString = stringBuffer.toString();
			upload_.addAttrs(stringBufferString);
		}

		upload_.setLanguage(persistence_.getMounter().getDefaultLanguage());

		// get version boolean

		if (persistence_.getMounter().isHWUploadVersionControlEnabled()) {
			// Commit and forced check-in are set only when version control is on.
			upload_.setVersionUpgrade(true);

			boolean commit_version = persistence_.getMounter()
				.isHWUploadCommitVersionEnabled();

			upload_.setVersionCommit(commit_version);

			boolean force_checkin = persistence_.getMounter()
				.isHWUploadForceCheckInEnabled();

			upload_.setForcedCheckIn(force_checkin);
		} else {
			upload_.setVersionUpgrade(false);
		}

		upload_.setDocumentProgress(new DHWUploadDocumentProgress(this));
		upload_.setUploadProgress(new DHWUploadProgress(this));

		String right_oid = persistence_.getHWObject().value("GOid");

		// set parent for this hw object

		if (!upload_.setParent(right_oid)) {
			// A failed parent assignment aborts the upload before any file is loaded.
			throw new DAntException(
				DAntException.TYPE_ILLEGAL_COPY,
				DAntException.ERR_GENERAL_ERR,
				DProperties.getLangString("excUploadCantSetParent",
										  right_oid.toString()),
				new DAnt(persistence_.structure_object_));
		}

		upload_.setFullTitle(false);

		String base_dir = "";

		// The base dir is everything up to and including the last separator: C:\data\a.txt gives
		// C:\data\ and, in the file branch, the name a.txt. With no separator the base dir stays
		// empty.
		int last_separator = file_with_path_.lastIndexOf(File.separator);

		if (last_separator >= 0) 
			base_dir = file_with_path_.substring(0, last_separator + 1);

		if (new File(file_with_path_).isDirectory()) { // src a folder...

			// For a folder, the start dir is the folder itself and the base dir is the directory
			// containing it.
			upload_.setStartDir(file_with_path_);
			upload_.setBaseDir(base_dir);

			if (upload_.load() == false) {
				// An interrupt also makes the load fail, so the flag decides whether the failure
				// is reported as interrupted or as a general error.
				if (interrupted_)
					throw new DAntException(
						DAntException.TYPE_ILLEGAL_COPY,
						DAntException.ERR_INTERRUPTED,
						new DAnt(persistence_.structure_object_));
				else 
					throw new DAntException(
						DAntException.TYPE_ILLEGAL_COPY,
						DAntException.ERR_GENERAL_ERR,
						DProperties.getLangString("excUploadCantUpload"),
						new DAnt(persistence_.structure_object_));
			}

		} else { // src is a file : new object

			String file_name;

			if (last_separator >= 0) 
				file_name = file_with_path_.substring(last_separator + 1);
			else
				file_name = file_with_path_;

			upload_.setStartDir(base_dir);
			upload_.setBaseDir(base_dir);
			// A single file is uploaded as a one-entry list, relative to its directory.
			upload_.setLoadFiles(true);

			HWAPIStringArray files = new HWAPIStringArray();
			files.insert(file_name);
			HWAPIStringArray ids = new HWAPIStringArray();

			if (upload_.loadFiles(files, ids, base_dir, true) == false) {
				if (interrupted_)
					throw new DAntException(
						DAntException.TYPE_ILLEGAL_COPY,
						DAntException.ERR_INTERRUPTED,
						new DAnt(persistence_.structure_object_));
				else 
					throw new DAntException(
						DAntException.TYPE_ILLEGAL_COPY,
						DAntException.ERR_GENERAL_ERR,
						DProperties.getLangString(
							"excUploadCantUploadFile", file_with_path_),
						new DAnt(persistence_.structure_object_));
			}
		}

		if (progress_ != null) {
			progress_.addMessage("\n" +
								 DProperties.getLangString("lblUploadFinished"));
			progress_.setEntireProgressBarLabel(
				DProperties.getLangString("lblUploadFinished"));
			// Reached only after a successful load; the overall bar is set to its end.
			progress_.setEntireValue(100);
		}
	}

	/**
	 * Returns 1 when there is no callback. Otherwise a dialog answer of 1 is returned as 0, and
	 * every other answer as 1.
	 */
	public int confirm(String pathname) {
		if (callback_ == null)
			return 1;

		int result = callback_.dialog(
			DProperties.getLangString("dlgUploadConfirmationTitle"),
			DProperties.getLangString("dlgUploadConfIgnore", pathname),
			0,
			1);

		if (result == 1)
			return 0;

		return 1;
	}

	public int confirmExist(String docName) {
		// Asks only while no answer is stored. Answers 0 and 1 return 3 and 1 for this document
		// alone. Answers 6 and 7 store 3 and 1, which later calls return without a dialog until an
		// instance with START_OF_OPERATION resets the field. Any other answer leaves -1 and
		// returns it. Without a callback, 1 is returned and nothing is stored.
		if (confirm_replace_ == -1) {

			if (callback_ == null)
				return 1;

			int result = callback_.dialog(
				DProperties.getLangString("dlgUploadConfirmationTitle"),
				DProperties.getLangString("dlgUploadConfReplace", docName),
				4,
				1);

			if (result == 0)
				return 3;

			if (result == 1)
				return 1;

			// remember the answer for all following documents
			if (result == 6) 
				confirm_replace_ = 3;

			if (result == 7)
				confirm_replace_ = 1;
		}

		return confirm_replace_;
	}

	public int confirmLink(String fileName) {
		// Same scheme as confirmExist with 2 in place of 3: answers 0 and 6 give 2, answers 1 and
		// 7 give 1, and only 6 and 7 are kept for later links.
		if (confirm_follow_ == -1) {

			if (callback_ == null)
				return 1;

			int result = callback_.dialog(
				DProperties.getLangString("dlgUploadConfirmationTitle"),
				DProperties.getLangString(
					"dlgUploadConfLink", fileName),
				4,
				1);

			if (result == 0)
				return 2;

			if (result == 1)
				return 1;

			// remember the answer for all following links
			if (result == 6) 
				confirm_follow_ = 2;

			if (result == 7)
				confirm_follow_ = 1;
		}

		return confirm_follow_;
	}

	/**
	 * Every message is appended to the log. A message starting with "- collection: " sets the
	 * header to the text after those 14 characters, so "- collection: Reports" gives Reports. Any
	 * other message starting with "- " labels the progress bar with the text after those two
	 * characters. Nothing is shown when there is no progress window.
	 */
	public void message(String message) {
		if (progress_ == null)
			return;

		progress_.addMessage("\n" + message);

		if (message.startsWith("- collection: ")) {
			String collection_name = message.substring(14);
			progress_.setHeader(
				DProperties.getLangString( "lblUploadUploadingColl",
										   collection_name));
			return;
		}

		if (message.startsWith("- ")) {
			String progress_message = message.substring(2);
			progress_.setProgressBarLabel(
				DProperties.getLangString( "lblUploadProcessing",
										   progress_message));
		}
	}

	/**
	 * Logs the status in the progress window, if there is one, then shows it in a message dialog
	 * when a callback exists.
	 */
	public void uploadError(String status) {
		if (progress_ != null) {
			progress_.addMessage(DProperties.getLangString(
									 "errUploadErrorMessage",
									 status) + "\n");
		}

		if (callback_ == null)
			return;

		callback_.message(
			DProperties.getLangString("dlgUploadErrorTitle"),
			DProperties.getLangString("errUploadErrorMessage", status),
			0);
	}

	/**
	 * Works like uploadError but uses the fatal-error texts.
	 */
	public void fatalError(String status) {
		if (progress_ != null) {
			progress_.addMessage(DProperties.getLangString(
									 "errUploadFatalError", status) + "\n");
		}

		if (callback_ == null)
			return;

		callback_.message(
			DProperties.getLangString("errUploadFatalTitle"),
			DProperties.getLangString("errUploadFatalError", status),
			0);
	}

	/**
	 * Passes per-document progress to the inner bar, scaled to the 0..100 range set in upload(): a
	 * value v of 0.42 becomes 42.
	 */
	static class DHWUploadDocumentProgress extends HWAPIProgressCallbackBase {
		private DHWUpload owner_;

		public DHWUploadDocumentProgress(DHWUpload owner) {
			this.owner_ = owner;
		}

		public void setProgress(float v, boolean force) {
			if (owner_.progress_ == null)
				return;

			owner_.progress_.setValue((int)(v*100.0f));
		}

		public boolean stop() {
			return owner_.interrupted_;
		}
	}


	/**
	 * Passes overall progress to the entire bar with the same scaling.
	 */
	static class DHWUploadProgress extends HWAPIProgressCallbackBase {
		private DHWUpload owner_;

		public DHWUploadProgress(DHWUpload owner) {
			this.owner_ = owner;
		}

		public void setProgress(float v, boolean force) {
			if (owner_.progress_ == null)
				return;

			owner_.progress_.setEntireValue((int)(v*100.0f));
		}

		public boolean stop() {
			return owner_.interrupted_;
		}
	}

	static Class entire_progress_class;
	static Class interactable_class;

	/**
	 * Turns a missing class into a NoClassDefFoundError, an unchecked error, so the lookups in the
	 * constructor need no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException excp) {
			throw new NoClassDefFoundError(excp.getMessage());
		}
	}
}
