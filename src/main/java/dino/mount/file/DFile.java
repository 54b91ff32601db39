/*
 * Wraps a java.io.File and passes most queries straight to it, adding operations that File lacks.
 * getParent, renameTo and moveTo return or build new DFile and File objects from the wrapped one,
 * so a DFile's path never changes after construction. moveTo first tries a plain rename and
 * otherwise copies the data, recursing through directories, then removes the source with
 * deleteRecursive. isSymlink guesses at links by comparing canonical paths, with no native link
 * query.
 */
package dino.mount.file;

import dino.debug.DDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class DFile
{
  /**
   * Read from the JVM system properties, e.g. "/" and ":" on Unix-like systems or "\" and ";" on
   * Windows.
   */
  public static final String SEPARATOR      = System.getProperty("file.separator");
  public static final String PATH_SEPARATOR = System.getProperty("path.separator");

  /**
   * Size in bytes of the copy buffer that moveTo uses for each read.
   */
  protected static final int BUFSIZE = 64000;
  
  private File file_;

  public DFile(String pathname)
  {
    this(null, pathname);
  }
  
  /**
   * With a null parent, child is taken as the whole path; otherwise it is resolved against the
   * parent's File, so new DFile(new DFile("/tmp"), "a") wraps /tmp/a.
   */
  public DFile(DFile parent, String child)
  {
    if (parent == null)
    {
      file_ = new File(child);
    }
    else
    {
      file_ = new File(parent.file_, child);
    }
  }

  public DFile getParent()
  {
    // A path with no parent part, such as "a.txt", gives null here and so makes the method return
    // null; "dir/a.txt" gives a DFile for "dir".
    String parent_path = file_.getParent();
    DDebug.println("file", "file-methods", "parent_path of " + file_.getPath() + "= " + parent_path);
    if (parent_path == null)
      return null;
    else
      return new DFile(file_.getParent());
  }

  public String getName()
  {
    return file_.getName();
  }
  
  public String getPath()
  {
    return file_.getPath();
  }

  public boolean canRead()
  {
    return file_.canRead();
  }
  
  public boolean canWrite()
  {
    return file_.canWrite();
  }

  public boolean delete()
  {
    return file_.delete();
  }

  /**
   * Compares the wrapped File with the File wrapped by obj, when obj is a DFile.
   */
  public boolean equals(Object obj)
  {
    return (obj instanceof DFile) && file_.equals(((DFile) obj).file_);
  }

  public int hashCode()
  {
    return file_.hashCode();
  }
  
  public boolean exists()
  {
    return file_.exists();
  }

  public String getAbsolutePath()
  {
    return file_.getAbsolutePath();
  }

  public String getCanonicalPath() throws IOException
  {
    return file_.getCanonicalPath();
  }

  public boolean isAbsolute()
  {
    return file_.isAbsolute();
  }
  
  public boolean isDirectory()
  {
    return file_.isDirectory();
  }
  
  public boolean isFile()
  {
    return file_.isFile();
  }

  /**
   * Treats the entry as a link when its canonical path does not start with its parent's canonical
   * path. For example, /home/u/link resolving to /opt/x gives "/opt/x", which lacks the prefix
   * "/home/u", so the result is true. It returns false for a path with no parent and when
   * canonicalisation throws.
   */
  public boolean isSymlink()
  {
    File file = file_;
    File parent;
    String parent_path = file.getParent();
    if (parent_path != null)
    {
      parent = new File(parent_path);
      try
      {
        if (file.getCanonicalPath().startsWith(parent.getCanonicalPath()))
          return false;
        else
          return true;
      }
      catch (IOException ioex) {}
    }
    return false;
  }

  public long lastModified()
  {
    return file_.lastModified();
  }
  
  public long length()
  {
    return file_.length();
  }
  
  public String[] list()
  {
    return file_.list();
  }
  
  public String[] list(FilenameFilter filter)
  {
    return file_.list(filter);
  }

  public boolean mkdir()
  {
    return file_.mkdir();
  }
  
  public boolean mkdirs()
  {
    return file_.mkdirs();
  }

  /**
   * Renames within the same directory and refuses when the target already exists; a path with no
   * parent is renamed relative to the working directory.
   */
  public boolean renameTo(String newname)
  {
    DFile parent = getParent();
    DDebug.println("file", "file-methods", "parent of file '" + file_ + "' is " + parent);
    
    File new_file;
    if (parent != null)
    {
      // The new name is resolved in the same directory as this file, so "b.txt" next to
      // "/tmp/a.txt" becomes "/tmp/b.txt".
      new_file = new File(parent.file_, newname);
    }
    else
    {
      new_file = new File(newname);
    }
    DDebug.println("file", "file-methods", "try to rename '" + file_ + "'to file '" + new_file + "'");
    if (new_file.exists())
      return false;
    else
      return file_.renameTo(new_file);
  }
   
  public boolean moveTo(DFile file)
  {
    // A plain rename is tried first and fully does the move when it succeeds; the copy path below
    // runs only after it fails.
    if (file_.renameTo(file.file_))
      return true;
    // An existing target stops the move before anything is copied or deleted.
    if (file.exists())
      return false;

    // Not same file system, therefore copy file (to new place)
    // and delete it then (later on).
    //
    // NOTE: This implementation is carried out fully recursive.
    
    // If file is directory, move down the recursive path and copy
    // the leafs directly.
    if (isDirectory())
    {
      // The result of mkdir is ignored; if the directory was not created, the copies of its
      // children fail and end the move.
      file.mkdir();
      String[] file_list = list();
      for (int i = 0; i < file_list.length; ++i)
      {
        DFile target_file = new DFile(file, file_list[i]);
        DFile file_to_move = new DFile(this, file_list[i]);
        // The first child that fails ends the move with false, so children already moved stay at
        // the target and the rest stay at the source.
        if (!file_to_move.moveTo(target_file))
          return false;
      }
    }
    else
    {
     FileInputStream  fis = null;
     FileOutputStream fos = null;
     try
      {
        fis = new FileInputStream(file_);
        fos = new FileOutputStream(file.file_);
        byte[] buffer = new byte[BUFSIZE];
        
        int numread;
        // read returns -1 at end of stream, and only numread bytes of each read are written, so a
        // short last chunk is copied exactly.
        while((numread = fis.read(buffer)) > -1)
        {
          fos.write(buffer, 0, numread);
        }
        
        fis.close();
        fos.close();
      }
      catch (IOException ioex)
      {
        return false;
      }
      finally
      {
        // These closes run when an exception skipped the explicit closes above, and errors from
        // them are swallowed.
        try { if (fis != null) fis.close(); } catch (IOException e) {}
        try { if (fos != null) fos.close(); } catch (IOException e) {}
      }
    }

    // The source is removed only after everything was copied, and the move reports the result of
    // that removal.
    return deleteRecursive();
  }

  /**
   * Children are deleted depth first because File.delete fails on a directory that still holds
   * entries. The method stops and returns false at the first entry that cannot be deleted.
   */
  public boolean deleteRecursive()
  {
    if (isDirectory())
    {
      String[] file_list = list();
      
      for (int i = 0; i < file_list.length; ++i)
      {
        DFile file = new DFile(this, file_list[i]);
        if (!file.deleteRecursive())
          return false;
      }
    }
    
    return delete();
  }

  public String toString()
  {
    return file_.toString();
  }
  
  /**
   * Returns the wrapped File itself, the same object the other methods use.
   */
  public File getFile()
  {
    return file_;
  }
}
