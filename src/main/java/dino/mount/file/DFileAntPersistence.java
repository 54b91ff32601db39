/*
 * Maps an ant onto a local file or directory and carries out the ant operations on it: property
 * reads, copy, move, create, mkdir, rename, delete and children-cache updates. Every operation
 * first resolves the ant to a DFile through getFileForAntContext, which joins the mount's file URL
 * path with the part of the ant's address below the mount. Copy and move run through doCopy and
 * doMove, which recurse over directories and stream file contents in BUFSIZE chunks. While
 * streaming they drive an optional progress bar and interrupt listener, both taken from the
 * callback at the start of an operation. The user's answer to a replace dialog is kept in status_
 * between successive calls of one multi-item operation, and per-instance flag fields cache file
 * attributes until refresh clears them.
 */
package dino.mount.file;

import com.lormenix.explorer.MimetypeMap;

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
import dino.ant.DMounterInfo;
import dino.ant.property.DFileLengthProperty;
import dino.ant.property.DStringProperty;
import dino.ant.service.DStandardInteractable;
import dino.debug.DDebug;
import dino.louse.DProperties;
import dino.mount.DUrl;
import dino.mount.file.method.DFileGetTreeIconMethod;
import dino.mount.hwtp.DHWDownload;
import dino.mount.hwtp.DHWTPAntPersistence;
import dino.util.DStringComparator;
import java.util.Iterator;
import java.util.TreeSet;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.swing.Icon;

/**
 * Implementation of a simple ant backed by a file. Uses DFile.
 * </p>
 */
public class DFileAntPersistence implements DAntPersistenceContext
{

	/**
	 * Size in bytes of the buffer used for each read and write in doCopy and doMove.
	 */
	protected static final int BUFSIZE = 64000;
	/**
	 * Percentage added to the progress bar per step; each step covers this share of the source
	 * length in bytes.
	 */
	protected static final int PROGRESSSTEPS = 5;

	/**
	 * Holds Name, content.length and content.type; readProperties fills it on first property
	 * access, and refresh replaces changed entries in place.
	 */
	protected DAntPropertyTable properties_;

	/**
	 * Cached attribute flags: -1 means not yet queried, 0 false, 1 true; each is read from the
	 * file once and reset to -1 by refresh.
	 */
	protected int can_read_ = -1;
	protected int can_write_ = -1;
	protected int is_directory_ = -1;
	protected int is_symlink_ = -1;

	/**
	 * Last action code returned by doCopy or doMove. It is reset to 0 at START_OF_OPERATION and
	 * passed into the next call, so a choice made in the replace dialog carries over to later
	 * items; 32 means cancelled.
	 */
	protected int status_;
	/**
	 * Progress bar and interrupt hooks taken from the callback at the start of an operation and
	 * reused by later calls until the next start.
	 */
	protected DAntProgress progress_;
	protected DFileInterruptListener interrupt_listener_;
	protected DStandardInteractable interact_callback_;

	protected void readProperties(DAntStructureObject context) throws DAntException
	{
		readProperties(getFileForAntContext(context));
	}

	protected void readProperties(DFile file) throws DAntException
	{
		// Creates the table only on first use; later calls write into the same table.
		if (properties_ == null)
		{
			properties_ = new DAntPropertyTable();
		}

		// set standard properties
		if (!file.isDirectory())
		{
			// set length
			properties_.setProperty(new DFileLengthProperty("content.length",
															file.length(), false));
			// set mimetype
			String contentType = MimetypeMap.getContentType(file.getFile());
			properties_.setProperty(new DStringProperty("content.type", contentType, false));
		}
		// Name is set for files and directories alike, while length and type are set only when the
		// path is not a directory.
		properties_.setProperty(new DStringProperty("Name", file.getName(), false));
	}

	public DAntLogicalContext createDefaultLogicalContext(DAntStructureObject context)
	{
		return new DFileAntLogical();
	}

	public void notifyExistency(DAntStructureObject context, DAntCallback callback) throws DAntException
	{
		// do nothing
	}

	public void moveChildToMe(	DAntStructureObject parent,
								DAntStructureObject child,
								String structure_name,
								int flags,
								DAntCallback callback)
		throws DAntException
	{

		// The REPLACE and RECURSIVE flags are decoded once and passed down through every recursive
		// doMove call.
		boolean replace_existing = (flags & DAntStructureObject.REPLACE) != 0;
		boolean recursive = (flags & DAntStructureObject.RECURSIVE) != 0;

		// The parent ant is the destination directory; the child is written into it under
		// structure_name.
		DFile direct = getFileForAntContext(parent);

		// start of work: reset status and set up progress and interrupt handling
		if ((flags & DAntStructureObject.START_OF_OPERATION) != 0)
		{
			// Because status_ is reset only here, the calls within one operation share the dialog
			// choice. For example, an answer of 2 on the first item replaces later conflicts
			// without asking again.
			this.status_ = 0;
			if (callback != null)
			{
				// The Class objects are looked up once and cached in static fields; a null service
				// from the callback disables that feature.
				this.progress_ = (DAntEntireProgress)callback.getCallback((progressClass != null) ? progressClass : (progressClass = classForName("dino.ant.DAntProgress")));
				this.interact_callback_ = (DStandardInteractable)callback.getCallback((standardInteractableClass != null)
																					  ? standardInteractableClass
																					  : (standardInteractableClass = classForName("dino.ant.service.DStandardInteractable")));
				if (interact_callback_ != null)
				{
					// Registered so the copy loop can poll isInterrupted before each write.
					interrupt_listener_ = new DFileInterruptListener();
					interact_callback_.addDStandardInteractListener(interrupt_listener_);
				}
				if (this.progress_ != null)
				{
					// The range 0 to 100 matches the percentage steps the copy loop adds.
					this.progress_.setMinValue(0);
					this.progress_.setMaxValue(100);
					this.progress_.setValue(0);
					this.progress_.setProgressBarLabel("");
					this.progress_.setVisible(true);
				}
			}
		}
		// The returned action is stored so the next call in the same operation starts from it.
		status_ = doMove(child, direct, structure_name, replace_existing, recursive, this.status_, callback);
		// 32: cancelled by user
		if (status_ == 32)
		{
			// A cancel ends the operation at once and hides the progress bar, even if
			// END_OF_OPERATION was not set.
			if (this.progress_ != null)
			{
				this.progress_.setVisible(false);
			}
			return;
		}
		// end of work
		if (((flags & DAntStructureObject.END_OF_OPERATION) != 0) && (this.progress_ != null))
		{
			this.progress_.setVisible(false);
		}
	}

	/**
	 * Moves src to target_dir_file/target_name by copying its data and then deleting the source,
	 * recursing into directories. The action code is passed in and returned: 1 or 2 replace an
	 * existing target, 8 or 16 keep it and skip the file, 4 retries under a new name, and 32
	 * cancels. Codes 2 and 16 also stop the dialog from appearing again.
	 */
	protected int doMove(DAntStructureObject src,
						 DFile target_dir_file,
						 String target_name,
						 boolean replace_existing,
						 boolean recursive,
						 int action, DAntCallback callback)
		throws DAntException
	{
		// stop if already cancelled
		if (action == 32)
		{
			// Once an operation is cancelled, every remaining recursive call returns immediately.
			return 32;
		}
		DFile target = new DFile(target_dir_file, target_name);

		if (src.isDirectory())
		{
			// An existing target directory is merged into rather than replaced.
			if (!target.exists())
			{
				if (!target.mkdir())
				{
					throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_ACCESS_DENIED, new DAnt(src));
				}
			}
			// Without RECURSIVE only the target directory is ensured, and nothing else happens for
			// a directory source.
			if (recursive)
			{
				// Children are handled one by one, each call taking the action returned by the
				// previous one, so a dialog answer carries to siblings and to deeper levels.
				String names[] = src.list();
				for (int i = 0; i < names.length; i++)
				{
					DAntStructureObject ant = src.getChild(names[i]);
					// do not process symlinks
					if (ant.isSymlink())
					{
						continue;
					}
					action = doMove(ant, target, names[i], replace_existing, recursive, action, callback);
					if (action == 32)
					{
						return 32;
					}
				}
				// remove the source directory after its contents were moved
				getFileForAntContext(src).delete();
				// The source directory is deleted only after the loop over its children has
				// finished.
				return action;
			}
		}
		else
		{
			if (target.exists())
			{
				// With 2 or 16, an earlier answer applies to all later conflicts, so no dialog is
				// shown.
				if (action == 2 || action == 16)
				{
					// do nothing
				}
				else
				{
					// A throwaway Frame serves as the dialog owner and is disposed once show
					// returns and the choice has been read.
					Frame owner_frame = new Frame();
					DFileReplaceDialog warning_dialog = new DFileReplaceDialog(owner_frame, DProperties.getLangString("dlgMoveTitle"),
																			   target.getAbsolutePath());
					warning_dialog.show();
					action = warning_dialog.getOperation();
					owner_frame.dispose();
					if (action == 32)
					{
						// do nothing
						return 32;
					}
					else if (action == 4)
					{
						// rename: retry with the name entered by the user
						String new_name = warning_dialog.getNewFileName();
						// Only the last path component of the entered name is kept, so the file
						// stays in the target directory; for example, "sub/new.txt" becomes
						// "new.txt" where the separator is "/".
						int slash = new_name.lastIndexOf(File.separator);
						if (slash > -1)
						{
							new_name = new_name.substring(slash + 1);
						}
						// Retries with action 4, which is neither 2 nor 16, so a conflict under
						// the new name shows the dialog again.
						return doMove(src, target_dir_file, new_name, replace_existing, recursive, action, callback);
					}
				}
				// To replace, the existing target is deleted first so the stream below writes a
				// fresh file.
				if (action == 1 || action == 2)
				{
					// do not move a file onto itself
					if ((getFileForAntContext(src)).toString().equals(target.toString()))
					{
						// Source and target are the same path, so deleting the target would
						// destroy the source; the item is left as it is.
						return action;
					}
					if (!target.delete())
					{
						throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_ACCESS_DENIED, new DAnt(src));
					}
				}
			}
			// Codes 8 and 16 keep the existing file: the item is skipped, and the source is
			// neither copied nor deleted.
			if ((action == 8 || action == 16) && target.exists())
			{
				return action;
			}
			if (this.progress_ != null)
			{
				this.progress_.setProgressBarLabel(getFileForAntContext(src).toString());
				this.progress_.setValue(0);
			}
			// Example of the progress steps: a 1000-byte file gives a step of 1000*5/100 = 50. A
			// first read of 120 bytes exceeds 50 and 100, so two steps add 10 and the highwater
			// mark moves to 150.
			long len = getFileForAntContext(src).length();
			long bytes_read = 0;
			long progress_step_bytes = len * PROGRESSSTEPS / 100;
			// Files under 20 bytes give a step of 0, which would never advance highwater_bytes in
			// the inner while loop; the floor of 1 keeps that loop ending.
			if (progress_step_bytes < 1)
			{
				progress_step_bytes = 1;
			}
			long highwater_bytes = progress_step_bytes;
			// Data is read through the ant's data handler, while the target is written as a plain
			// file.
			DDataHandler dh = src.getDataHandler();
			InputStream in = null;
			FileOutputStream out = null;
			try
			{
				in = dh.getInputStream();
				getFileForAntContext(src);
				out = new FileOutputStream(target.getFile());
				byte buf[] = new byte[BUFSIZE];
				int r;
				// read returns -1 at end of stream; a 0-byte read just goes round again.
				while ((r = in.read(buf)) > -1)
				{
					// check if user interrupted.. dialog
					if ((this.interrupt_listener_ != null) && (interrupt_listener_.isInterrupted()))
					{
						if (this.progress_ != null)
						{
							this.progress_.setVisible(false);
						}
						// Interruption is thrown as an exception rather than returned as 32, so it
						// leaves all recursive calls at once; the finally block still closes both
						// streams.
						throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_INTERRUPTED, new DAnt(src));
					}

					out.write(buf, 0, r);

					if (this.progress_ != null)
					{
						bytes_read += r;
						// A single large read can cross several step boundaries, hence a loop
						// rather than an if.
						while (bytes_read > highwater_bytes)
						{
							highwater_bytes += progress_step_bytes;
							this.progress_.addValue(PROGRESSSTEPS);
						}
					}
				}
				in.close();
				out.close();

				if (progress_ != null)
				{
					// The strict comparison never counts the final step (a 1000-byte file ends at
					// 95), so the bar is forced to full here.
					progress_.setValue(100);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// Any read or write failure is reported as ERR_CANNOT_FLUSH. The exception skips
				// the source delete below.
				throw new DAntException(DAntException.TYPE_IO_ERROR, DAntException.ERR_CANNOT_FLUSH, new DAnt(src));
			}
			finally
			{
				// Closes whichever streams an exception left open; on the normal path it closes
				// them a second time.
				closeStreams(in, out);
			}

			// The source is removed only after its data was fully written; if that delete fails,
			// an exception is thrown with both copies on disk.
			if (!getFileForAntContext(src).delete())
			{
				throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_ACCESS_DENIED, new DAnt(src));
			}
		}
		return action;
	}

	/**
	 * Copies child into the parent directory and always returns null. Children from an HWTP mount
	 * are downloaded by DHWDownload instead of being streamed through doCopy.
	 */
	public DAntPersistenceContext copyChildToMe(DAntStructureObject parent,
												DAntStructureObject child,
												String structure_name,
												int flags,
												DAntCallback callback)
		throws DAntException
	{

		boolean replace_existing = (flags & DAntStructureObject.REPLACE) != 0;
		boolean recursive = (flags & DAntStructureObject.RECURSIVE) != 0;

		DFile direct = getFileForAntContext(parent);

		if (child.getPersistenceContext() instanceof DHWTPAntPersistence)
		{
			DHWDownload download = new DHWDownload((DHWTPAntPersistence) child.getPersistenceContext(), direct.getAbsolutePath(),
												   structure_name, flags, callback);
			download.download();

			// silently refresh parent
			parent.refresh(1);
			// This path bypasses status_, the progress setup and the replace dialog entirely.
			return null;
		}

		// start of work: reset status and set up progress and interrupt handling
		if ((flags & DAntStructureObject.START_OF_OPERATION) != 0)
		{
			// Same start-of-operation setup as in moveChildToMe: status_ is reset, and the
			// progress and interrupt services are fetched from the callback.
			this.status_ = 0;
			if (callback != null)
			{
				this.progress_ = (DAntEntireProgress)callback.getCallback((progressClass != null) ? progressClass : (progressClass = classForName("dino.ant.DAntProgress")));
				this.interact_callback_ = (DStandardInteractable)callback.getCallback((standardInteractableClass != null)
																						  ? standardInteractableClass
																						  : (standardInteractableClass = classForName("dino.ant.service.DStandardInteractable")));
				if (interact_callback_ != null)
				{
					interrupt_listener_ = new DFileInterruptListener();
					interact_callback_.addDStandardInteractListener(interrupt_listener_);
				}
				if (this.progress_ != null)
				{
					this.progress_.setMinValue(0);
					this.progress_.setMaxValue(100);
					this.progress_.setValue(0);
					this.progress_.setProgressBarLabel("");
					this.progress_.setVisible(true);
				}
			}
		}
		// The resulting action is kept in status_ for the next call of this operation.
		status_ = doCopy(child, direct, structure_name, replace_existing, recursive, this.status_, callback);
		// 32: cancelled by user
		if (status_ == 32)
		{
			if (this.progress_ != null)
			{
				this.progress_.setVisible(false);
			}
			return null;
		}
		// end of work
		if (((flags & DAntStructureObject.END_OF_OPERATION) != 0) && (this.progress_ != null))
		{
			this.progress_.setVisible(false);
		}
		return null;
	}

	/**
	 * Uses the same conflict handling, action codes and streaming as doMove, but leaves the source
	 * in place and removes no directories.
	 */
	protected int doCopy(DAntStructureObject src,
						 DFile target_dir_file,
						 String target_name,
						 boolean replace_existing,
						 boolean recursive,
						 int action, DAntCallback callback)
		throws DAntException
	{
		// stop if already cancelled
		if (action == 32)
		{
			return 32;
		}
		DFile target = new DFile(target_dir_file, target_name);

		if (src.isDirectory())
		{
			if (!target.exists())
			{
				if (!target.mkdir())
				{
					throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_ACCESS_DENIED, new DAnt(src));
				}
			}
			if (recursive)
			{
				String names[] = src.list();
				for (int i = 0; i < names.length; i++)
				{
					DAntStructureObject ant = src.getChild(names[i]);
					// do not process symlinks
					if (ant.isSymlink())
					{
						continue;
					}
					// The action returned for each child feeds the call for the next child.
					action = doCopy(ant, target, names[i], replace_existing, recursive, action, callback);
					if (action == 32)
					{
						return 32;
					}
				}
			}
		}
		else
		{
			if (target.exists())
			{
				if (action == 2 || action == 16)
				{
					// do nothing
				}
				else
				{
					Frame owner_frame = new Frame();
					DFileReplaceDialog warning_dialog = new DFileReplaceDialog(owner_frame, DProperties.getLangString("dlgCopyTitle"),
																			   target.getAbsolutePath());
					warning_dialog.show();
					action = warning_dialog.getOperation();
					owner_frame.dispose();
					if (action == 32)
					{
						// do nothing
						return 32;
					}
					else if (action == 4)
					{
						// rename: retry with the name entered by the user
						String new_name = warning_dialog.getNewFileName();
						int slash = new_name.lastIndexOf(File.separator);
						if (slash > -1)
						{
							new_name = new_name.substring(slash + 1);
						}
						// Retries under the stripped name with action 4, so a further conflict
						// asks again.
						return doCopy(src, target_dir_file, new_name, replace_existing, recursive, action, callback);
					}
				}
				if (action == 1 || action == 2)
				{
					// do not copy over-write oneself!
					if ((getFileForAntContext(src)).toString().equals(target.toString()))
					{
						return action;
					}
					// To replace, the target is deleted first; if that fails, the copy aborts with
					// ERR_ACCESS_DENIED.
					if (!target.delete())
					{
						throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_ACCESS_DENIED, new DAnt(src));
					}
				}
			}
			// Codes 8 and 16 keep the existing target and skip this file.
			if ((action == 8 || action == 16) && target.exists())
			{
				return action;
			}
			if (this.progress_ != null)
			{
				this.progress_.setProgressBarLabel((getFileForAntContext(src)).toString());
				this.progress_.setValue(0);
			}
			long len = getFileForAntContext(src).length();
			long bytes_read = 0;
			// Same step calculation as in doMove, floored at 1 byte so small files do not stall
			// the loop.
			long progress_step_bytes = len * PROGRESSSTEPS / 100;
			if (progress_step_bytes < 1)
			{
				progress_step_bytes = 1;
			}

			long highwater_bytes = progress_step_bytes;
			DDataHandler dh = src.getDataHandler();
			InputStream in = null;
			FileOutputStream out = null;
			try
			{
				in = dh.getInputStream();
				out = new FileOutputStream(target.getFile());
				byte buf[] = new byte[BUFSIZE];
				int r;
				while ((r = in.read(buf)) > -1)
				{
					// check if user interrupted.. dialog
					if ((this.interrupt_listener_ != null) && (interrupt_listener_.isInterrupted()))
					{
						if (this.progress_ != null)
						{
							this.progress_.setVisible(false);
						}
						throw new DAntException(DAntException.TYPE_ILLEGAL_COPY, DAntException.ERR_INTERRUPTED, new DAnt(src));
					}

					out.write(buf, 0, r);
					if (this.progress_ != null)
					{
						bytes_read += r;

						while (bytes_read > highwater_bytes)
						{
							highwater_bytes += progress_step_bytes;
							this.progress_.addValue(PROGRESSSTEPS);
						}
					}
				}
				in.close();
				out.close();

				if (progress_ != null)
				{
					// The strict comparison leaves the bar short of 100, so it is set to full once
					// the copy ends.
					progress_.setValue(100);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw new DAntException(DAntException.TYPE_IO_ERROR, DAntException.ERR_CANNOT_FLUSH, new DAnt(src));
			}
			finally
			{
				closeStreams(in, out);
			}
		}
		return action;
	}

	/**
	 * Closes each stream on its own, skipping nulls and ignoring close failures, so one failing
	 * close neither stops the other nor replaces an exception already being thrown.
	 */
	private static void closeStreams(InputStream in, FileOutputStream out)
	{
		try
		{
			if (in != null)
			{
				in.close();
			}
		}
		catch (IOException ignore)
		{
		}
		try
		{
			if (out != null)
			{
				out.close();
			}
		}
		catch (IOException ignore)
		{
		}
	}

	public DAntPersistenceContext symlinkChildToMe(	DAntStructureObject parent,
													DAntStructureObject child,
													String structure_name,
													int flags,
													DAntCallback callback)
		throws DAntException
	{
		// Symlinks are never created here, and isChildSymlinkableToMe reports false to match.
		throw new DAntException(DAntException.TYPE_ILLEGAL_SYMLINK, DAntException.ERR_SYMLINK_UNSUPPORTED, new DAnt(child));
	}

	public void rename(DAntStructureObject ant, String new_name, DAntCallback callback)
		throws DAntException
	{
		// A false result from the file rename becomes an exception; new_name is passed to DFile as
		// given.
		if (!getFileForAntContext(ant).renameTo(new_name))
		{
			throw new DAntException(DAntException.TYPE_ILLEGAL_RENAME, DAntException.ERR_GENERAL_ERR, new DAnt(ant));
		}
	}

	/**
	 * Creates an empty file named name in the parent directory and returns a new persistence
	 * context for the child. With REPLACE set, an existing entry is removed recursively first;
	 * without it, creation fails with ERR_CONTEXT_ALLREADY_EXISTENT.
	 */
	public DAntPersistenceContext createChild(	DAntStructureObject parent,
												DAntStructureObject child,
												String name,
												int flags,
												DAntCallback callback)
		throws DAntException
	{
		DFileAntPersistence persistency_context = new DFileAntPersistence();

		DFile file = new DFile(getFileForAntContext(parent), name);
		if (file.exists())
		{
			// if i want to replace a file, i have to delete recursively
			if ((flags & DAntStructureObject.REPLACE) != 0)
			{
				if (!file.deleteRecursive())
				{
					throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE, DAntException.ERR_ACCESS_DENIED, new DAnt(child));
				}
			}
			else
			{
				throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE, DAntException.ERR_CONTEXT_ALLREADY_EXISTENT, new DAnt(child));
			}
		}

		// create works on the path resolved from the child ant, not on the local file object.
		persistency_context.create(child);
		return persistency_context;
	}

    /**
     * Creates a directory for child inside parent, after DFileNewFolderDialog lets the user
     * confirm or change the name. A loop checks the path again after each dialog answer until the
     * directory is made, the user skips, or an exception ends it. Returns the new context, or null
     * when the user cancels or skips.
     */
    public DAntPersistenceContext mkChildDir(DAntStructureObject parent,
											 DAntStructureObject child,
											 String name,
											 int flags,
											 DAntCallback callback)
		throws DAntException
	{

		DFileNewFolderDialog dlg = DFileNewFolderDialog.newInstance(parent, child, name, callback, DFileAntPersistence.this);
		// newInstance can return null, in which case the name passed in is used unchanged.
		if (dlg != null)
		{
			if (dlg.canceled())
			{
				dlg.dispose();
				// canceled new folder
				return null;
			}
			else
			{
				// get name back from dialog, since user could have changed
				name = dlg.getName();
				dlg.dispose();
			}
		}
		DFileAntPersistence persistency_context = new DFileAntPersistence();

		DFile file = new DFile(getFileForAntContext(parent), name);
		// The loop exits only by returning or throwing; replace and rename answers go round again
		// to test the path.
		while (1 == 1)
		{

			if (!file.exists())
			{
				// create dir
				persistency_context.mkDir(file, child);

				// need to rename ant
				child.renameNewDir(name, null);

				return persistency_context;
			}
			else
			{
				if ((flags & DAntStructureObject.REPLACE) != 0)
				{
					// The replace dialog is offered only with REPLACE set; without it, an existing
					// entry is an error.
					DDirReplaceDialog dlg_dir = new DDirReplaceDialog(new Frame(), DProperties.getLangString("dlgNewDirTitle"),
						file.getAbsolutePath());
					dlg_dir.show();

					boolean exit = false;

					switch (dlg_dir.getOperation())
					{
						// Operation 4 leaves the existing entry in place and returns null.
						case 4:
							// skip dir mode
							exit = true;
							break;
						// Operation 1 deletes the entry and its contents, so the next pass creates
						// the directory.
						case 1:
							// replace mode
							if (!file.deleteRecursive())
							{
								throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE, DAntException.ERR_ACCESS_DENIED,
														new DAnt(child));
							}
							break;
						// Operation 2 keeps the last path component of the entered name, and the
						// next pass checks that name.
						case 2:
							// input another name...
							String newname = dlg_dir.getNewFileName();
							int slash = newname.lastIndexOf(File.separator);
							if (slash > -1)
							{
								newname = newname.substring(slash + 1);
							}
							name = newname;
							// a new file is established, must also check if already there.
							file = new DFile(getFileForAntContext(parent), name);
							break;
					} // end switch
					// Any other operation value changes nothing, so the dialog is shown again for
					// the same path.
					if (exit)
					{
						return null;
					}
				}
				else // replace option was not set
				{
					throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE, DAntException.ERR_CONTEXT_ALLREADY_EXISTENT, new DAnt(child));
				}
			} // end if exists not set
		} // end while true
	} // end mkdir

	/**
	 * The first ant passed sets the cached value, and later calls ignore their argument until
	 * refresh resets it. This relies on each instance belonging to one ant, as the contexts
	 * created in this class do.
	 */
	public boolean canRead(DAntStructureObject ant)
	{
		if (can_read_ == -1)
		{
			can_read_ = (getFileForAntContext(ant).canRead() ? 1 : 0);
		}
		if (can_read_ <= 0)
		{
			return false;
		}
		return true;
	}

	public boolean canWrite(DAntStructureObject ant)
	{
		if (can_write_ == -1)
		{
			can_write_ = (getFileForAntContext(ant).canWrite() ? 1 : 0);
		}
		if (can_write_ <= 0)
		{
			return false;
		}
		return true;
	}

	/**
	 * Uses the same lazy caching as canRead; create and mkDir preset this flag, so no file query
	 * is needed afterwards.
	 */
	public boolean isDirectory(DAntStructureObject ant)
	{
		if (is_directory_ == -1)
		{
			is_directory_ = (getFileForAntContext(ant).isDirectory() ? 1 : 0);
		}
		if (is_directory_ <= 0)
		{
			return false;
		}
		return true;
	}

	public boolean isSymlink(DAntStructureObject ant)
	{
		if (is_symlink_ == -1)
		{
			is_symlink_ = (getFileForAntContext(ant).isSymlink() ? 1 : 0);
		}
		if (is_symlink_ <= 0)
		{
			return false;
		}
		return true;
	}

	public void flush(DAntStructureObject ant)
		throws DAntException
	{}

	/**
	 * Refresh the local variables. Then compare also if really something changed.
	 * Keep in mind that we cannot descibe the whole file system in its changes.
	 */
	public void refresh(DAntStructureObject ant, int depth)
		throws DAntException
	{
		// refresh attributes
		can_read_ = -1;
		// Clearing the flags makes the next attribute query read the file again.
		can_write_ = -1;
		is_symlink_ = -1;
		is_directory_ = -1;

		DFile file = getFileForAntContext(ant);

		// handle content.length
		if (!file.isDirectory())
		{
			// Expects properties_ to have been read already. Each changed property is replaced,
			// and a change event carries the old and new values.
			DFileLengthProperty old_property = (DFileLengthProperty) properties_.getProperty("content.length");
			if (old_property.getLong() != file.length())
			{

				// must correct the property
				DFileLengthProperty new_property = new DFileLengthProperty("content.length",
																		   file.length(), false);
				this.properties_.setProperty(new_property);
				ant.firePropertyChange(old_property, new_property);
			}

			// handle content.type
			DStringProperty old_type_property = (DStringProperty) properties_.getProperty("content.type");

			// set mimetype
			String contentType = MimetypeMap.getContentType(file.getFile());

			// A changed content type also drops the ant's data handler, so the next access builds
			// one for the new type.
			if (!contentType.equals(old_type_property.getString()))
			{
				// must correct the property and the data handler
				DStringProperty new_type_property = new DStringProperty("content.type",
																		contentType, false);
				this.properties_.setProperty(new_type_property);

				ant.firePropertyChange(old_type_property, new_type_property);
				ant.removeDataHandler();
			}
		}

		// handle Name
		DAntProperty aproperty = properties_.getProperty("Name");
		// Name is compared for files and directories alike, so a changed name is stored and
		// announced.
		if (!(file.getName()).equals(((DStringProperty) aproperty).getString()))
		{
			DStringProperty new_name_prop = new DStringProperty("Name", file.getName(), false);
			this.properties_.setProperty(new_name_prop);

			ant.firePropertyChange(aproperty, new_name_prop);
		}
	}

	/**
	 * This is inefficient since we will update the whole cache everytime a cache refresh is needed.
	 * But the client might not want a full refresh...
	 * If the cache is still valid, nothing is done.
	 */
	public void updateChildrenCache(DAntStructureObject ant, DAntChildrenCache cache)
		throws DAntException
	{
		// Works as a set difference. For example, with cache {a, b} and disk {b, c}, a is left in
		// delete_set and removed, and c is added with a fresh context.
		if (!cache.isValid())
		{
			// collect the names of all children currently in the cache
			String children_names[] = cache.getChildrenAntNames();
			// Names are matched by equality under DStringComparator.
			TreeSet delete_set = new TreeSet(DStringComparator.getComparator());
			for (int i = 0; i < children_names.length; i++)
			{
				delete_set.add(children_names[i]);
			}

			DFile file = getFileForAntContext(ant);

			String[] files = file.list();
			// dont fail on empty dirs
			if (files != null)
			{
				for (int i = 0; i < files.length; i++)
				{
					new DFile(file, files[i]);
					// remove returns false for a name the cache did not hold, which marks it as
					// new.
					if (!delete_set.remove(files[i]))
					{
						// a child not in cache
						cache.addChild(files[i], new DFileAntPersistence());
					}
				}
			}
			// what is left in the set are children not in the file system.
			Iterator itr = delete_set.iterator();
			while (itr.hasNext())
			{
				cache.removeChild((String) itr.next());
			}
		}
	}

	public void updateChildrenCacheEntry(DAntStructureObject ant, String name, DAntChildrenCache cache)
		throws DAntException
	{
		// Only a name missing from the cache is checked; an entry that is already cached stays,
		// even if its file has gone.
		if (cache.getChildAntStructureObject(name) == null)
		{
			// check if child exists
			DFile file = getFileForAntContext(ant);
			DFile child = new DFile(file, name);
			if (child.exists())
			{
				cache.addChild(name, new DFileAntPersistence());
			}
		}
	}

	public void delete(DAntStructureObject ant, int flags, DAntCallback callback)
		throws DAntException
	{
		DFile file = getFileForAntContext(ant);
		if ((flags & DAntStructureObject.RECURSIVE) != 0)
		{
			if (!file.deleteRecursive())
			{
				throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE, DAntException.ERR_CANNOT_DELETE, new DAnt(ant));
			}
		}
		else
		{
			if (!file.delete())
			{
				throw new DAntException(DAntException.TYPE_ILLEGAL_DELETE, DAntException.ERR_CANNOT_DELETE, new DAnt(ant));
			}
		}
	}

	public boolean isChildMoveableToMe(DAntStructureObject parent, DAntStructureObject child, String structure_name, int flags)
	{
		// Compares exact classes, so a subclass context is not movable here, whereas
		// isChildRenameable and isParentSetable accept subclasses through instanceof.
		if (child.getPersistenceContext().getClass() == ((fileAntPersistenceClass != null)
															 ? fileAntPersistenceClass
															 : (fileAntPersistenceClass = classForName("dino.mount.file.DFileAntPersistence"))))
		{
			return true;
		}
		return false;
	}

	public boolean isChildCopyableToMe(DAntStructureObject parent, DAntStructureObject child, String structure_name, int flags)
	{
		// Any child is copyable; non-file sources are read through their data handler in doCopy,
		// or through DHWDownload.
		return true;
	}

	public boolean isChildSymlinkableToMe(DAntStructureObject parent,
										  DAntStructureObject child,
										  String structure_name,
										  int flags)
	{
		return false;
	}

	public boolean isDeleteable(DAntStructureObject direct, DAntStructureObject ant, int flags)
	{
		// Uses the cached write flag; ants whose logical context is a DFileAntMounterLogical are
		// never deletable.
		if (!canWrite(ant))
		{
			return false;
		}
		if (ant.getLogicalContext() instanceof DFileAntMounterLogical)
		{
			return false;
		}
		return true;
	}

	/**
	 * Whether a DAntStructureObject can be renamed to newName.
	 *
	 * @param	ant			Ant to check if rename possible.
	 * @param	newName		New name for ant.
	 * @return	Whether a DAntStructureObject can be renamed to newName.
	 */
	public boolean isRenameable(DAntStructureObject ant, String newName)
	{
		return true;
	}

	public boolean isChildLinkable(DAntStructureObject parent, DAntStructureObject child, String structure_name, int flags)
	{
		return true;
	}

	public boolean isChildUnlinkable(DAntStructureObject parent, DAntStructureObject child, int flags)
	{
		return true;
	}

	public boolean isChildRenameable(DAntStructureObject parent, DAntStructureObject child, String oldname)
	{
		if (child.getPersistenceContext() instanceof DFileAntPersistence)
		{
			return true;
		}
		return false;
	}

	public boolean isParentSetable(DAntStructureObject child, DAntStructureObject newParent)
	{
		if (child.getPersistenceContext() instanceof DFileAntPersistence)
		{
			return true;
		}
		return false;
	}

	public DAntProperty getProperty(DAntStructureObject context, String property_name) throws DAntException
	{
		if (properties_ == null)
		{
			// Properties are read from the file only on the first access through any of these
			// accessors.
			readProperties(context);
		}
		return properties_.getProperty(property_name);
	}

	public DAntProperty[] getProperties(DAntStructureObject context) throws DAntException
	{
		if (properties_ == null)
		{
			readProperties(context);
		}
		return properties_.getProperties();
	}

	public DAntPropertyHandler getPropertyHandler(DAntStructureObject ant, DAntProperty property) throws DAntException
	{
		return DAntPropertyHandlerFactory.getPropertyHandler(property);
	}

	public void setProperty(DAntStructureObject context, DAntProperty property) throws DAntException
	{
		if (properties_ == null)
		{
			readProperties(context);
		}
		properties_.setProperty(property);
	}

	public void removeProperty(DAntStructureObject context, DAntProperty property) throws DAntException
	{
		if (properties_ == null)
		{
			readProperties(context);
		}
		properties_.removeProperty(property);
	}

	public DataSource getDataSource(DAntStructureObject context) throws DAntException
	{
		// Directories have no data source. Files get a FileDataSource that uses MimetypeMap's type
		// map, so its content type agrees with content.type.
		if (isDirectory(context))
		{
			return null;
		}
		DFile file = getFileForAntContext(context);
		FileDataSource fds = new FileDataSource(file.getFile());
		fds.setFileTypeMap(MimetypeMap.getMap());
		return fds;
	}

	/**
	 * Returns the DFile of the ant this persistence context is used for.
	 */
	public DFile getFile(DAntStructureObject context)
	{
		return getFileForAntContext(context);
	}

	protected void create(DAntStructureObject child) throws DAntException
	{
		try
		{
			DFile file = getFileForAntContext(child);
			// Opening the stream creates an empty file, or truncates an existing one; any failure
			// is reported as already existent.
			FileOutputStream out = new FileOutputStream(file.getFile());
			out.close();
		}
		catch (IOException e)
		{
			throw new DAntException(DAntException.TYPE_ILLEGAL_CREATE, DAntException.ERR_CONTEXT_ALLREADY_EXISTENT, new DAnt(child));
		}
		// Presets the cached flags so later queries on the new file skip the disk.
		is_directory_ = 0;
		can_write_ = 1;
	}

	/**
	 * Variant for a path the caller has already computed, as mkChildDir does.
	 */
	protected void mkDir(DFile file, DAntStructureObject child) throws DAntException
	{
		if (!file.mkdir())
		{
			throw new DAntException(DAntException.TYPE_ILLEGAL_MKDIR, DAntException.ERR_CONTEXT_ALLREADY_EXISTENT, new DAnt(child));
		}
		is_directory_ = 1;
		can_write_ = 1;
	}

	/**
	 * Variant that resolves the path from the child ant itself.
	 */
	protected void mkDir(DAntStructureObject child)
		throws DAntException
	{

		DFile file = getFileForAntContext(child);
		if (!file.mkdir())
		{
			throw new DAntException(DAntException.TYPE_ILLEGAL_MKDIR, DAntException.ERR_CONTEXT_ALLREADY_EXISTENT, new DAnt(child));
		}
		is_directory_ = 1;
		can_write_ = 1;
	}

	/**
	 * Returns the DFile represented by the ant of this context.
	 * If there is no such file, null is returned and a message is written to stderr.
	 */
	public static DFile getFileForAntContext(DAntStructureObject dasoToGetFileFor)
	{
		try
		{
			// The mount's URL gives the base path, and the ant's address below the mount address
			// gives the rest of the path.
			DMounterInfo mountinfo = dasoToGetFileFor.getMounterInfo();
			DUrl mounturl = mountinfo.getUrl();

			if (mounturl == null)
			{
				// could not find mount url!
				System.err.println("could not find a file for " + dasoToGetFileFor.getAddress());

				return null;
			}

			// Any protocol starting with "file" is accepted.
			if (!mounturl.getProtocol().startsWith("file"))
			{
				// ant not mounted via file
				DDebug.println("file", "getfile", "returning null, because ant is not a file!");
				return null;
			}

			// Example: a mount path "C:\data" becomes "C:/data"; with mount address "/m" and ant
			// address "/m/a/b", the rest is "/a/b", giving "C:/data/a/b".
			String mountpath = mounturl.getFile().replace('\\', '/');
			String mountaddress = mountinfo.getAddress().toString();
			String antaddress = dasoToGetFileFor.getAddress().toString();
			// Assumes the ant's address starts with the mount's address, since the leading part is
			// cut off by length alone.
			String rest = antaddress.substring(mountaddress.length(), antaddress.length());

			String resultpath = mountpath.concat(rest);

			DDebug.println("file", "getfile", "returning file with path '" + resultpath +
									  "' for ant with address " + dasoToGetFileFor.getAddress());

			return new DFile(resultpath);
		}
		catch (Exception e)
		{
			// Any exception during resolution is printed and turned into a null result.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Lazily filled Class caches for the callback lookups and for the class check in
	 * isChildMoveableToMe.
	 */
	static Class progressClass;
	static Class standardInteractableClass;
	static Class fileAntPersistenceClass;

	public Icon getTreeIcon(Boolean selected, DAnt ant)
	{
		return DFileGetTreeIconMethod.getIcon(this, selected, ant);
	}

	/**
	 * Loads a class by name for the static caches. A missing class becomes a NoClassDefFoundError,
	 * which is unchecked, so callers need no throws clause.
	 */
	static Class classForName(String name)
		{
			try
			{
				return Class.forName(name);
			}
			catch(ClassNotFoundException cnfex)
			{
				throw new NoClassDefFoundError(cnfex.getMessage());
			}
		}

}
