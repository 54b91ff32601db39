/*
 * Saves the tree of structure objects under a root to a startup file, keeping the previous file as
 * a backup, and rebuilds the tree from that file; both are offered as this context's default
 * methods. The stream is written depth first: each node's name, its persistence context, a URL for
 * connection contexts, then a child count followed by the children. restore reads the same fields
 * in the same order and attaches each node to its parent's children cache.
 */
package dino.ant;

import dino.ant.method.DRestoreSetupMethod;
import dino.ant.method.DStoreSetupMethod;
import dino.louse.DProperties;
import dino.mount.DUrl;
import dino.mount.hwtp.HWTPMounter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DRootAntLogicalContext extends DRuntimeAntLogicalContext {
  public static final File DEFAULT_STARTUP_FILE = new File(System.getProperty("user.home") + File.separator + ".hwjava" + File.separator + "startup");
  public static final File DEFAULT_STARTUP_FILE_SIC = new File(System.getProperty("user.home") + File.separator + ".hwjava" + File.separator + "startup.BAK");
  public static final String STARTUP_FILE_KEY = "application.startup.file.name";
  public static final String STARTUP_FILE_SIC_KEY = "application.startup.file.sic.name";
  /**
   * Set by every invoke and read by setupStore and by the error reports; transient, so it is never
   * written out with the context.
   */
  private transient DAntStructureObject structure_object_;

  protected DAntMethod[] getDefaultMethods(DAntStructureObject structure_object) {
    return new DAntMethod[] { new DStoreSetupMethod(getClass()),
                              new DRestoreSetupMethod(getClass()) };
  }

  public Object invoke(DAntStructureObject structure_object, DAntMethod method, Object[] args) throws Exception {
    // This must come before method.invoke, because setupStore reads this field instead of taking
    // the structure object as an argument.
    structure_object_ = structure_object;
    return method.invoke(this, args);
  }

  public void setupStore() throws DAntException {
    try {
      // back up startup file
      File file = DProperties.getFile(STARTUP_FILE_KEY, DEFAULT_STARTUP_FILE);
      // Any earlier backup is deleted first, then the current file is renamed to the backup name,
      // so at most one previous copy is kept.
      if (file.exists()) {
        File file_sic = DProperties.getFile(STARTUP_FILE_SIC_KEY, DEFAULT_STARTUP_FILE_SIC);
        if (file_sic.exists()) {
          file_sic.delete();
        }
        file.renameTo(file_sic);
      }
      // store all persistent
      ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(file));
      try {
        store(structure_object_, o);
        o.flush();
      } finally {
        o.close();
      }
    } catch (IOException e) {
      throw new DAntException(DAntException.TYPE_IO_ERROR,
                              DAntException.ERR_GENERAL_ERR,
                              new DAnt(structure_object_));
    }
  }

  //--------------------------------------------------------------------------------
  private static void store(DAntStructureObject structure_object, ObjectOutputStream o) throws DAntException {
    // Writes one node and then its subtree; restore must read these fields in the same order or
    // the stream gets out of step.
    try {
      DAntPersistenceContext persistence_context = structure_object.getPersistenceContext();
      // write 'name'
      o.writeObject(structure_object.getName());
      // write 'persistence context'
      o.writeObject(persistence_context);
      // write 'url'
      if (persistence_context instanceof DAntConnectionPersistenceContext) {
        o.writeObject(structure_object.getMounterInfo().getUrl());
      }
      // recursively store children; a disconnected mounter is stored without children
      boolean is_directory = structure_object.isDirectory();
      // A mounter that is not connected is written as a leaf, so its remote children are neither
      // listed nor saved.
      if (is_directory && persistence_context instanceof HWTPMounter && !((HWTPMounter)persistence_context).isConnected()) {
        is_directory = false;
      }
      if (is_directory) {
        String[] names = structure_object.list();
        // Children are scanned twice: first to count those whose persistence context is
        // Serializable, then to write only those, because the count has to come before them. With
        // three children of which two are serializable, 2 is written, followed by two subtrees.
        boolean[] is_child_serializable = new boolean[names.length];
        int c = 0;
        DAntStructureObject[] children_so = new DAntStructureObject[names.length];
        for (int i = 0; i < names.length; ++i) {
          children_so[i] = structure_object.getChild(names[i]);
          if (children_so[i].getPersistenceContext() instanceof Serializable) {
            c++;
            is_child_serializable[i] = true;
          } else {
            is_child_serializable[i] = false;
          }
        }
        o.writeInt(c);
        for (int i = 0; i < names.length; ++i) {
          if (is_child_serializable[i]) {
            store(children_so[i], o);
          }
        }
      } else {
        // -1 marks a leaf; restore treats it like 0 and reads no children.
        o.writeInt(-1);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw new DAntException(DAntException.TYPE_IO_ERROR,
                              DAntException.ERR_GENERAL_ERR,
                              new DAnt(structure_object));
    }
  }

  public void setupRestore() throws DAntException {
    try {
      // load startup file
      File file = DProperties.getFile(STARTUP_FILE_KEY, DEFAULT_STARTUP_FILE);
      if (!file.exists()) return;
      ObjectInputStream o = new ObjectInputStream(new FileInputStream(file));
      // A null parent tells restore that the first record is the root, which is looked up by
      // address rather than created.
      try {
        restore(null, o);
      } finally {
        o.close();
      }
    } catch (IOException e) {
      throw new DAntException(DAntException.TYPE_IO_ERROR,
                              DAntException.ERR_GENERAL_ERR,
                              new DAnt(structure_object_));
    }
  }

  private void restore(DAntStructureObject parent_structure_object, ObjectInputStream o) throws DAntException {
    try {
      String name = (String)o.readObject();
      DAntPersistenceContext persistence_context = (DAntPersistenceContext)o.readObject();

      DAntStructureObject structure_object;
      if (parent_structure_object == null) {
        structure_object = DAntStructureObject.getStructureObject(new DAddress(name));
      } else {
        if (persistence_context instanceof DAntConnectionPersistenceContext) {
          try {
            // The URL is filed in the mount info map under the child's full address before the
            // child is added to the cache. It has to be read here to keep the stream aligned with
            // what store wrote.
            DAntStructureObject.getMountInfoMap().put(new DAddress(parent_structure_object.getAddress(), name).toString(), (DUrl)o.readObject());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        DAntChildrenCache children_cache = parent_structure_object.getChildrenCache();
        children_cache.addChild(name, persistence_context);
        structure_object = children_cache.getChildAntStructureObject(name);
      }

      // read children
      int c = o.readInt();
      // A count of -1 or 0 reads nothing more; otherwise exactly c child records follow, and each
      // call consumes one whole subtree.
      if (c > 0) {
        while (c > 0) {
          restore(structure_object, o);
          c--;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw new DAntException(DAntException.TYPE_IO_ERROR,
                              DAntException.ERR_GENERAL_ERR,
                              new DAnt(parent_structure_object));
    } catch (ClassNotFoundException e) {
      throw new DAntException(DAntException.TYPE_IO_ERROR,
                              DAntException.ERR_GENERAL_ERR,
                              new DAnt(parent_structure_object));
    } catch (DAntException e) {
      throw e;
    } catch (Throwable e) {
      e.printStackTrace();
      throw new DAntException(DAntException.TYPE_IO_ERROR,
                              DAntException.ERR_GENERAL_ERR,
                              new DAnt(parent_structure_object));
    }
  }

}
