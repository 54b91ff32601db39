/*
 * Stand-in for the upload and download tools of the document server's native client library:
 * the jobs behind HWAPIUpload (local files and folders into a collection) and HWAPIUnload
 * (documents and collections into a local folder), done over HwStore and the local file system,
 * calling back into the explorer's callbacks as those tools do.
 */
package stubs;

import com.lormenix.tools.HWAPIProgressCallbackBase;
import com.lormenix.tools.HWAPIUnloadCallbackBase;
import com.lormenix.tools.HWAPIUploadCallbackBase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HwTransfer {

  /** The settings of one upload, as the HWAPIUpload setters give them. */
  static final class Upload {
    final HwapiBridge.Client client;
    long callback, document_progress, upload_progress;
    String prefix = "", start_dir = "", base_dir = "", language = "en", parent;
    boolean replace_docs, replace_older, exist, hmi, inherit_rights = true, version_upgrade, version_commit,
        forced_check_in, full_title;
    /** extension: {DocumentType, MimeType}; "" holds the default */
    final Map<String, String[]> types = new HashMap<>();
    /** attributes every uploaded object gets */
    final LinkedHashMap<String, List<String>> attrs = new LinkedHashMap<>();
    /** the document each file became, and the HTML pages among them */
    private final Map<File, HwStore.Obj> uploaded = new HashMap<>();
    private final List<File> pages = new ArrayList<>();
    private int total, done;

    Upload(HwapiBridge.Client client) {
      this.client = client;
    }

    private HWAPIUploadCallbackBase callback() {
      return HwapiBridge.callback(callback, HWAPIUploadCallbackBase.class);
    }

    /** Reports progress; false when the user asked to stop. */
    private boolean progress(float document) {
      boolean stop = false;
      for (long h : new long[] {document_progress, upload_progress}) {
        HWAPIProgressCallbackBase p = HwapiBridge.callback(h, HWAPIProgressCallbackBase.class);
        if (p != null) {
          p.setInternalProgress(h == document_progress ? document : total == 0 ? 1 : done / (float) total, h == document_progress);
          stop |= p.stop();
        }
      }
      return !stop;
    }

    private static int count(File f) {
      int n = 1;
      for (File child : f.isDirectory() ? f.listFiles() : new File[0])
        n += count(child);
      return n;
    }

    /** Uploads the start folder into the parent collection. */
    boolean load() {
      return loadFiles(List.of(new File(start_dir).getName()), new File(start_dir).getParent());
    }

    /** Uploads the named files or folders of dir into the parent collection. */
    boolean loadFiles(List<String> names, String dir) {
      HwStore store = client.store;
      synchronized (store) {
        HwStore.Obj to = store.find(parent);
        if (to == null || !store.canWrite(to, client.user, client.system)) {
          callback().fatalError(to == null ? "object not found: " + parent : "access denied: " + to.first("Name"));
          return false;
        }
        for (String name : names)
          total += count(new File(dir, name));
        for (String name : names)
          if (!load(new File(dir, name), to))
            return false;
        link();
        return true;
      }
    }

    private static final Pattern LINK = Pattern.compile("(?i)\\b(href|src)\\s*=\\s*[\"']([^\"'#?:]+)[\"'#?]");

    private static File key(File f) {
      return f.getAbsoluteFile().toPath().normalize().toFile();
    }

    private void uploaded(File f, HwStore.Obj o) {
      uploaded.put(key(f), o);
      if ("text/html".equals(o.first("MimeType")))
        pages.add(key(f));
    }

    /** The relative links of the uploaded HTML pages become anchors to the documents they name. */
    private void link() {
      HwStore s = client.store;
      for (File page : pages) {
        HwStore.Obj doc = uploaded.get(page);
        for (HwStore.Obj a : s.all())
          if (a.in == doc.id)
            s.delete(a);
        Matcher m = LINK.matcher(new String(read(page)));
        while (m.find()) {
          File target = key(new File(page.getParentFile(), m.group(2)));
          HwStore.Obj to = uploaded.containsKey(target) ? uploaded.get(target) : s.find(prefix + relative(target));
          if (to != null && to != doc)
            HwStore.anchor(s, doc, to, m.group(1).equalsIgnoreCase("src") ? Map.of("LinkType", List.of("intag")) : Map.of());
        }
      }
    }

    /** The path of f below the base folder, with '/' between its parts. */
    private String relative(File f) {
      String path = f.getPath(), base = new File(base_dir).getPath() + File.separator;
      return (path.startsWith(base) ? path.substring(base.length()) : f.getName()).replace(File.separatorChar, '/');
    }

    private boolean load(File f, HwStore.Obj parent) {
      HwStore store = client.store;
      HWAPIUploadCallbackBase cb = callback();
      String relative = relative(f), name = prefix + relative;
      done++;
      if (hmi && f.getName().endsWith(".hmi"))
        return true;
      HwStore.Obj existing = null;
      for (HwStore.Obj m : store.members(parent))
        if (f.getName().equals(last(m.first("Name"))) || (m.first("Name") == null && f.getName().equals(title(m))))
          existing = m;
      if (f.isDirectory()) {
        cb.message("- collection: " + relative);
        HwStore.Obj coll = existing != null && store.isCollection(existing) ? existing
            : create(parent, f, name, "collection", null);
        File[] children = f.listFiles();
        Arrays.sort(children);
        for (File child : children)
          if (!load(child, coll))
            return false;
        return progress(1);
      }
      cb.message("- " + relative);
      if (existing != null) {
        long stored = HwStore.time(existing.first("TimeModified"));
        boolean replace = !exist && (!replace_older || f.lastModified() > stored)
            && (replace_docs || cb.confirmExist(name) == HWAPIUploadCallbackBase.REPLACE);
        if (replace && !store.canWrite(existing, client.user, client.system))
          cb.uploadError("access denied: " + name);
        else if (replace)
          replace(existing, f);
        return progress(1);
      }
      String extension = f.getName().lastIndexOf('.') < 0 ? "" : f.getName().substring(f.getName().lastIndexOf('.') + 1);
      String[] type = types.getOrDefault(extension, types.getOrDefault("", new String[] {"Generic", ""}));
      HwStore.Obj o = create(parent, f, name, type[0], type[1]);
      if (version_upgrade)
        version(o, null);
      uploaded(f, o);
      return progress(1);
    }

    private static String last(String name) {
      return name == null ? null : name.substring(name.lastIndexOf('/') + 1);
    }

    private String title(HwStore.Obj o) {
      String t = o.first("Title");
      return t == null ? null : t.substring(t.indexOf(':') + 1);
    }

    /** A new collection (no mime type) or document under parent, with the content of f. */
    private HwStore.Obj create(HwStore.Obj parent, File f, String name, String document_type, String mime_type) {
      HwStore store = client.store;
      HwStore.Obj o = store.create(parent);
      put(o, "Type", "Document");
      put(o, "DocumentType", document_type);
      if (mime_type == null)
        put(o, "CollectionType", "Collection");
      else if (!mime_type.isEmpty())
        put(o, "MimeType", mime_type);
      put(o, "Name", store.freeName(name));
      put(o, "Title", language + ":" + (full_title ? relative(f) : f.getName()));
      if (client.user != null)
        put(o, "Author", client.user);
      if (inherit_rights && parent.first("Rights") != null)
        put(o, "Rights", parent.first("Rights"));
      for (Map.Entry<String, List<String>> e : attrs.entrySet())
        o.attrs.put(e.getKey(), new ArrayList<>(e.getValue()));
      File side = new File(f.getPath() + ".hmi");
      if (hmi && side.isFile())
        for (Map.Entry<String, List<String>> e : lines(read(side)).entrySet())
          o.attrs.put(e.getKey(), e.getValue());
      if (mime_type != null)
        o.content = read(f);
      store.save(o);
      return o;
    }

    /** The new content; under version control (when asked for) as the next version. */
    private void replace(HwStore.Obj o, File f) {
      HwStore.Obj committed = HwVersions.select(client.store, o, "HW_VERSION_COMMITTED");
      if (version_upgrade && o.chain != 0 && !"experimental".equals(o.first("HW_Version"))) {
        HwVersions.checkOut(client, o, "");
        o = HwVersions.select(client.store, o, "HW_VERSION_ACTUAL");
      }
      o.content = read(f);
      put(o, "TimeModified", HwStore.date(new java.util.Date()));
      client.store.save(o);
      if (version_upgrade)
        version(o, committed);
      HwStore.Obj actual = HwVersions.select(client.store, o, "HW_VERSION_ACTUAL");
      uploaded(f, actual == null ? o : actual);
    }

    /**
     * Checks o in as the version after the highest of its chain (1.0 for none); keeps committed so
     * unless told to commit. A refused check in is an upload error.
     */
    private void version(HwStore.Obj o, HwStore.Obj committed) {
      int[] last = null;
      for (HwStore.Obj v : HwVersions.chain(client.store, o)) {
        String number = v.first("HW_Version");
        if (number != null && number.matches("\\d+\\.\\d+")) {
          String[] parts = number.split("\\.");
          int[] version = {Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
          if (last == null || Arrays.compare(version, last) > 0)
            last = version;
        }
      }
      String next = last == null ? "1.0" : last[0] + "." + (last[1] + 1);
      long error = HwVersions.checkIn(client, o, next, "", forced_check_in ? 2 : 2 | 4);
      if (error != 0)
        callback().uploadError(HwapiBridge.reasons(error).get(0).description);
      if (!version_commit && committed != null && client.store.byId(committed.id) != null)
        HwVersions.setCommitted(client, committed, committed.first("HW_Version"));
    }

    private static void put(HwStore.Obj o, String key, String value) {
      o.attrs.put(key, new ArrayList<>(List.of(value)));
    }

    private static byte[] read(File f) {
      try {
        return Files.readAllBytes(f.toPath());
      } catch (IOException e) {
        return new byte[0];
      }
    }
  }

  /** "key=value" lines as attributes. */
  static LinkedHashMap<String, List<String>> lines(byte[] text) {
    LinkedHashMap<String, List<String>> attrs = new LinkedHashMap<>();
    for (String line : new String(text).split("\n")) {
      int eq = line.indexOf('=');
      if (eq > 0)
        attrs.computeIfAbsent(line.substring(0, eq).trim(), k -> new ArrayList<>()).add(line.substring(eq + 1).trim());
    }
    return attrs;
  }

  /** One download: the objects to write and the folder they go into. */
  static final class Unload {
    final HwapiBridge.Client client;
    final long callback;
    final List<String> objects = new ArrayList<>();
    File target;
    boolean shortcuts;
    /** the file each object was first written to */
    private final Map<Integer, File> written = new HashMap<>();
    private int total, done;

    Unload(HwapiBridge.Client client, long callback) {
      this.client = client;
      this.callback = callback;
    }

    private int count(HwStore.Obj o) {
      int n = 1;
      for (HwStore.Obj m : client.store.members(o))
        n += count(m);
      return n;
    }

    /** Writes each object, collections as folders with their members; false when stopped. */
    boolean unload() {
      HWAPIUnloadCallbackBase cb = HwapiBridge.callback(callback, HWAPIUnloadCallbackBase.class);
      synchronized (client.store) {
        List<HwStore.Obj> list = new ArrayList<>();
        for (String id : objects)
          list.add(client.store.find(id));
        for (HwStore.Obj o : list)
          total += o == null ? 0 : count(o);
        for (HwStore.Obj o : list)
          if (o != null && !unload(o, target, cb))
            return false;
        return true;
      }
    }

    /** The file name of an object: the last part of its Name, else its title, else its GOid. */
    private String fileName(HwStore.Obj o) {
      String name = o.first("Name"), title = o.first("Title");
      if (name != null)
        return name.substring(name.lastIndexOf('/') + 1);
      if (title != null)
        return title.substring(title.indexOf(':') + 1);
      return client.store.goid(o).replace(' ', '_');
    }

    private boolean unload(HwStore.Obj o, File dir, HWAPIUnloadCallbackBase cb) {
      if (cb.forceExit())
        return false;
      File f = new File(dir, fileName(o));
      if (client.store.isCollection(o)) {
        cb.currentCollection(fileName(o));
        if (!f.isDirectory() && !f.mkdir())
          cb.error("could not create the folder " + f);
        else {
          cb.dirCreated(f.getPath());
          for (HwStore.Obj m : client.store.members(o))
            if (!unload(m, f, cb))
              return false;
        }
      } else {
        cb.currentObject(fileName(o));
        try {
          if (shortcuts && written.containsKey(o.id)) {
            Files.deleteIfExists(f.toPath());
            Files.createSymbolicLink(f.toPath(), written.get(o.id).toPath());
            cb.linkCreated(f.getPath());
          } else {
            Files.write(f.toPath(), o.content == null ? new byte[0] : o.content);
            written.putIfAbsent(o.id, f);
            cb.fileCreated(f.getPath());
          }
        } catch (IOException | UnsupportedOperationException e) {
          cb.error("could not write " + f + ": " + e.getMessage());
        }
      }
      cb.setProgress(++done * 100 / Math.max(total, 1));
      return !cb.forceExit();
    }
  }
}
