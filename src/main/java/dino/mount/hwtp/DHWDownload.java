/*
 * Collects repository objects across several constructions and unloads them together into a local
 * directory in a single batch. Each construction appends its object to a list shared by all
 * instances. Only the construction flagged END_OF_OPERATION creates the unloader and connects the
 * progress view and the interaction listener, so callers construct the earlier objects first, then
 * the flagged one, and call download() on that last instance. download() gathers each object's
 * GOid and child count, configures the unloader from the last object's mounter and runs it. The
 * unloader is handed this object, whose callback methods update the progress view, record the
 * first created name, and set interrupted_, which forceExit() reports back.
 */
package dino.mount.hwtp;

import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIStringArray;
import com.lormenix.tools.HWAPIUnload;
import com.lormenix.tools.HWAPIUnloadCallbackBase;

import dino.ant.DAnt;
import dino.ant.DAntCallback;
import dino.ant.DAntEntireProgress;
import dino.ant.DAntException;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractionEvent;
import dino.louse.DProperties;
import java.util.Vector;

public class DHWDownload extends HWAPIUnloadCallbackBase implements DStandardInteractListener
{
	/**
	 * Set inside download() to the last collected object. error() reads its mounter, so error()
	 * relies on download() having run first.
	 */
	private DHWTPAntPersistence persistence_;
	private String dest_parent_file_name_;
	private String file_name_;
	private boolean replace_mode_, recursive_mode_;
	private static boolean end_of_download_;
	/**
	 * Holds the objects of the batch still being collected. It is emptied only by the download()
	 * of an END_OF_OPERATION instance.
	 */
	private static Vector object_list_ = new Vector();
	private DAntCallback callback_;

	/**
	 * Non-null only on the END_OF_OPERATION instance; download() on any other instance returns
	 * null.
	 */
	private HWAPIUnload unload_;
	private DAntEntireProgress progress_;
	/**
	 * The first file or directory the unloader reports. It is cleared when the user aborts at an
	 * error prompt.
	 */
	private String returning_file_name_;
	/**
	 * Set by a type 2 interaction event or by error handling; forceExit() returns it and
	 * download() reads it to pick the exception kind.
	 */
	private boolean interrupted_;

	public DHWDownload(
		DHWTPAntPersistence persistence,
		String dest_parent_file_name, String file_name, int flags,
		DAntCallback callback)
	{
		// On Windows a destination such as "/C:/tmp/out" becomes "C:\tmp\out".
		if(DProperties.isMSWindows())
		{
			if(dest_parent_file_name.startsWith("/"))
				dest_parent_file_name = dest_parent_file_name.substring(1);
			dest_parent_file_name = dest_parent_file_name.replace('/', '\\');
		}
		dest_parent_file_name_ = dest_parent_file_name;
		file_name_ = file_name;
		callback_ = callback;
		// END_OF_OPERATION marks the last object of a batch. Replace and recursive are stored but
		// never read here.
		replace_mode_ = (flags & DAnt.REPLACE) != 0;
		recursive_mode_ = (flags & DAnt.RECURSIVE) != 0;
		// Static, so every new construction overwrites it; download() checks unload_ instead.
		end_of_download_ = (flags & DAnt.END_OF_OPERATION) != 0;
		// Every object is appended, the END_OF_OPERATION one included, so that object's own
		// construction leaves the list non-empty.
		object_list_.addElement(persistence);

		// objects are collected until the call that marks the end of the download
		if(!end_of_download_)
			return;

		// Passing this makes this instance the receiver of the unloader's callbacks.
		unload_ = new HWAPIUnload(persistence.hw_data_base_, this);

		if(callback != null)
		{
			// The Class objects are looked up once and cached in static fields. If the callback
			// yields no progress object, progress_ stays null and every progress update below is
			// skipped.
			progress_ = (DAntEntireProgress)callback.getCallback(
				dAntEntireProgressClass != null ? dAntEntireProgressClass
					: (dAntEntireProgressClass = classForName(
						"dino.ant.DAntEntireProgress")));
			DStandardInteractable si = (DStandardInteractable)callback.getCallback(
				dStandardInteractableClass != null ? dStandardInteractableClass
					: (dStandardInteractableClass = classForName(
						"dino.ant.service.DStandardInteractable")));
			// Registering here is what lets an interaction event set interrupted_.
			if(si != null)
				si.addDStandardInteractListener(this);
		}


	}

	public void interactionPerformed(DStandardInteractionEvent e)
	{
		// Events of any other type are ignored.
		if(e.getType() == 2)
			interrupted_ = true;
	}


	public String download() throws DAntException
	{
		if(unload_ == null)
			return null;

		System.out.println("### Download: "+file_name_+" now!");

		int total = 0;
		HWAPIStringArray oids = new HWAPIStringArray();

		persistence_ = (DHWTPAntPersistence)object_list_.get(0);

		// The entire-progress total is the sum of each object's recursive child count, so objects
		// with 3 and 5 children give 8. After the loop persistence_ is the last object, and its
		// mounter's settings apply to the whole batch.
		for(int i = 0; i < object_list_.size(); i++)
		{
			persistence_ = (DHWTPAntPersistence)object_list_.get(i);
			total += persistence_.getHWChildrenRecCount();
			oids.insert(persistence_.getHWObject().value("GOid"));
		}
		// Emptied before the unload runs, so the next batch starts with an empty list even if this
		// one fails.
		object_list_.removeAllElements();

		// The entire bar counts created files and directories up to total. The per-object bar runs
		// from 0 to 100 and is fed by setProgress().
		if(progress_ != null)
		{
			progress_.setVisible(true);
			progress_.setEntireMaxValue(total);
			progress_.setEntireProgressBarLabel(
				DProperties.getLangString("lblDownloadEntireProgress"));
			progress_.setMessageTitle(
				DProperties.getLangString("lblDownloadMessage"));
			progress_.setMaxValue(100);
		}

		if(persistence_.getMounter().isDownloadShortcuts())
			unload_.setDownloadShortcuts(true);
		else
			unload_.setDownloadShortcuts(false);

		if(persistence_.getMounter().
			isDownloadAbsoluteLinksForOutOfScopeTargets())
		{
			String host = persistence_.getMounter().getHost();
			int port = persistence_.getMounter().getPort();
			// Any port other than 418 and 80 is appended to the host, so host h with port 8080
			// becomes "h:8080".
			if(port != 418 && port != 80)
				host = host+":"+port;
			unload_.setScopeTarget(host);
		}

		if(!unload_.setParent(oids))
			throw new DAntException(
				DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_GENERAL_ERR,
				DProperties.getLangString("excCantSetParents",
					oids.toString()),
				new DAnt(persistence_.structure_object_));

		if(!unload_.setTargetDir(dest_parent_file_name_))
			throw new DAntException(
				DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_GENERAL_ERR,
				DProperties.getLangString("excCantSetTargetDir",
					dest_parent_file_name_),
				new DAnt(persistence_.structure_object_));

		// A failed unload becomes ERR_INTERRUPTED when interrupted_ was set by the user or by
		// error handling; any other failure becomes ERR_GENERAL_ERR.
		if(!unload_.unload())
			if(interrupted_)
				throw new DAntException(
					DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_INTERRUPTED,
					new DAnt(persistence_.structure_object_));
			else
				throw new DAntException(
					DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_GENERAL_ERR,
					DProperties.getLangString("excCantDownload"),
					new DAnt(persistence_.structure_object_));

		if(progress_ != null)
		{
			progress_.addMessage("\n" +
				DProperties.getLangString("lblDownloadFinished"));
			progress_.setEntireProgressBarLabel(
				DProperties.getLangString("lblDownloadFinished"));
			// The entire bar is set to the full total at the end, whatever count the callbacks
			// reached.
			progress_.setEntireValue(total);
		}

		// Null when the unloader reported no file or directory.
		return returning_file_name_;
	}

	// ====================================================================
	// HWAPI Callback-List
	// ====================================================================

	public void fileCreated (String filename)
	{
		// The first created name is recorded even without a progress view.
		if(returning_file_name_ == null)
			returning_file_name_ = filename;

		if(progress_ == null)
			return;
		progress_.addMessage("\n" + DProperties.getLangString("msgCreatedFile", filename));
		// Each created file advances the entire bar by one.
		progress_.addEntireValue(1);
	}

	public void dirCreated (String filename)
	{
		// Directories count like files, both for the returned name and for the entire bar.
		if(returning_file_name_ == null)
			returning_file_name_ = filename;

		if(progress_ == null)
			return;

		progress_.addMessage("\n" + DProperties.getLangString("msgCreatedDirectory", filename));
		progress_.addEntireValue(1);
	}

	/**
	 * Links are only logged; they neither advance the entire bar nor set the returned name.
	 */
	public void linkCreated (String filename)
	{
		if(progress_ == null)
			return;

		progress_.addMessage("\n" + DProperties.getLangString("msgCreatedLink", filename));
	}

	public void currentObject (String name)
	{
		if(progress_ == null)
			return;

		// Each new object restarts the per-object bar at zero.
		progress_.setValue(0);
		progress_.setProgressBarLabel(
			DProperties.getLangString("lblDownloadProcObj", name));
	}


	public void currentCollection (String name)
	{
		if(progress_ == null)
			return;

		progress_.setProgressBarLabel(
			DProperties.getLangString("lblDownloadProcColl", name));
		progress_.setHeader(
			DProperties.getLangString("lblDownloadingColl", name));
	}


	public void setProgress (int percentage)
	{
		if(progress_ == null)
			return;

		progress_.setValue(percentage);
	}

	public void setForceExit (boolean force)
	{
		System.err.println("in setForceExit: "+force);
	}

	public boolean forceExit ()
	{
		return interrupted_;
	}

	public void error (String error)
	{
		// An empty message is ignored entirely.
		if (error.length() <= 0)
			return;

		if(progress_ != null)
			progress_.addMessage("\n" +
				DProperties.getLangString(""+
					"lblDownloadError", error));

		// In ABORT_ON_HW_ERROR mode the first error interrupts the unload. Any other mode apart
		// from the prompt mode below only logs the error.
		if(persistence_.getMounter().getHWErrorHandling() == HWTPMounter.ABORT_ON_HW_ERROR)
		{
			interrupted_ = true;
			return;
		}

		if(persistence_.getMounter().getHWErrorHandling() == HWTPMounter.PROMPT_ON_EACH_HW_ERROR)
		{
			// Without a callback the selection stays 0, so the prompt mode then aborts just as the
			// user choosing option 0 would.
			int selection = 0;
			if(callback_ != null)
				selection = callback_.dialog(
					DProperties.getLangString("dlgDownloadErrorTitle"),
					DProperties.getLangString("dlgDownloadErrorText",
						error),
					0,
					1);
			if(selection == 0)
			{
				interrupted_ = true;
				returning_file_name_ = null;
				return;
			}
		}
	}

	public void errorCode(int code, int server, String msg)
	{
		// Only logged; progress_ is checked, but nothing follows the check.
		System.err.println("in errorCode, error_code: "+code+", line_number: "+server+", quote: "+msg);

		if(progress_ == null)
			return;
	}

	public HWAPIError getError()
	{
		System.err.println("in getError");
		return null;
	}


	/*
	* wrapper for Class.forName() to handle
	* ClassNotFoundException
	*/
	static Class classForName(String s)
	{
		// Turns the checked ClassNotFoundException into an Error, so the inline lookups in the
		// constructor need no try block.
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	private static Class dAntEntireProgressClass;

	private static Class dStandardInteractableClass;

}
