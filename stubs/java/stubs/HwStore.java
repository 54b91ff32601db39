/*
 * Stand-in for the document server: one local store per host:port, kept in a folder of its own.
 * Objects are bags of multi-valued attributes; collections list their members. Nothing is sent
 * over a network.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class HwStore {

  /**
   * One stored object: its attributes and, for a collection, the ids of its members. The versions
   * of a document share a chain (the id of the first one), and one of them, the actual one, is
   * what the collections hold. A configuration keeps a copy of each object of a collection's tree:
   * of names the object copied, config the configuration. An anchor lies in the document in names.
   */
  static final class Obj {
    final int id;
    final LinkedHashMap<String, List<String>> attrs = new LinkedHashMap<>();
    final List<Integer> members = new ArrayList<>();
    byte[] content;
    int chain, of, config, in;
    boolean actual;

    Obj(int id) {
      this.id = id;
    }

    String first(String key) {
      List<String> v = attrs.get(key);
      return v == null || v.isEmpty() ? null : v.get(0);
    }
  }

  /** Attributes the store keeps itself; a replace leaves them alone and nobody may edit them. */
  static boolean isComputed(String key) {
    return key.equals("GOid") || key.equals("Subdocs") || key.equals("DocumentSize")
        || key.equals("TimeCreated") || key.equals("TimeModified") || key.equals("Path")
        || (key.startsWith("HW_") && !key.equals("HW_DC_InstanceOf") && !key.equals("HW_ReqChildAttr"));
  }

  private static final Map<String, HwStore> stores_ = new HashMap<>();

  private final File dir_;
  private final String server_id_;
  private final Map<Integer, Obj> objects_ = new LinkedHashMap<>();
  private int counter_ = 0;
  private long signature_;

  /** The store of host:port under the folder that hwapi.stub.store names, made when first used. */
  static synchronized HwStore get(String host, int port) {
    String key = host + "_" + port;
    HwStore s = stores_.get(key);
    if (s == null) {
      String root = System.getProperty("hwapi.stub.store",
          System.getProperty("user.home") + File.separator + ".hwjava" + File.separator + "hwstore");
      s = new HwStore(new File(root, key), (host + ":" + port).hashCode());
      stores_.put(key, s);
    }
    return s;
  }

  private HwStore(File dir, int server) {
    dir_ = dir;
    server_id_ = String.format("0x%08x", server);
    try {
      File objects = new File(dir, "objects");
      objects.mkdirs();
      File users = new File(dir, "users");
      if (!users.exists())
        Files.write(users.toPath(), "# one user a line: name password [system]\n".getBytes(StandardCharsets.UTF_8));
      File groups = new File(dir, "groups");
      if (!groups.exists())
        Files.write(groups.toPath(), "# one group a line: name member member ...\n".getBytes(StandardCharsets.UTF_8));
      File classes = new File(dir, "classes");
      if (!classes.exists())
        Files.write(classes.toPath(), ("# document classes: \"class Name [Superclass]\", then for each of its methods\n"
            + "# \"method name [static] [creator|show|edit]\" and lines \"caption lang text\", \"param spec\",\n"
            + "# \"hint key=value\" and \"do script\" (JavaScript)\n").getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new IllegalStateException("store " + dir + ": " + e);
    }
  }

  /** A number that changes whenever a file of the store changes. */
  private long signature(File[] files) {
    long signature = files.length;
    for (File f : files)
      signature = signature * 31 + f.lastModified() + f.length();
    return signature;
  }

  /** Reads the objects again when another process changed the folder since the last look. */
  private void sync() {
    File[] files = new File(dir_, "objects").listFiles();
    long signature = signature(files);
    if (signature == signature_)
      return;
    objects_.clear();
    counter_ = 0;
    try {
      for (File f : files)
        load(f);
    } catch (IOException e) {
      throw new IllegalStateException("store " + dir_ + ": " + e);
    }
    signature_ = signature;
  }

  private void load(File f) throws IOException {
    if (f.getName().endsWith(".content"))
      return;
    Obj o = new Obj(Integer.parseInt(f.getName()));
    for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
      int eq = line.indexOf('=');
      String key = line.substring(0, eq);
      String value = line.substring(eq + 1).replace("\\n", "\n").replace("\\\\", "\\");
      if (key.equals("@member"))
        o.members.add(Integer.valueOf(value));
      else if (key.equals("@chain"))
        o.chain = Integer.parseInt(value);
      else if (key.equals("@actual"))
        o.actual = true;
      else if (key.equals("@of"))
        o.of = Integer.parseInt(value);
      else if (key.equals("@config"))
        o.config = Integer.parseInt(value);
      else if (key.equals("@in"))
        o.in = Integer.parseInt(value);
      else
        o.attrs.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }
    File content = new File(f.getPath() + ".content");
    if (content.exists())
      o.content = Files.readAllBytes(content.toPath());
    objects_.put(o.id, o);
    counter_ = Math.max(counter_, o.id);
  }

  /** Writes one object back to its file. */
  void save(Obj o) {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, List<String>> e : o.attrs.entrySet())
      for (String v : e.getValue())
        sb.append(e.getKey()).append('=').append(v.replace("\\", "\\\\").replace("\n", "\\n")).append('\n');
    for (Integer m : o.members)
      sb.append("@member=").append(m).append('\n');
    if (o.chain != 0)
      sb.append("@chain=").append(o.chain).append(o.actual ? "\n@actual=1\n" : "\n");
    if (o.config != 0)
      sb.append("@of=").append(o.of).append("\n@config=").append(o.config).append('\n');
    if (o.in != 0)
      sb.append("@in=").append(o.in).append('\n');
    try {
      File f = new File(new File(dir_, "objects"), String.valueOf(o.id));
      Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
      if (o.content != null)
        Files.write(new File(f.getPath() + ".content").toPath(), o.content);
    } catch (IOException e) {
      throw new IllegalStateException("store " + dir_ + ": " + e);
    }
    signature_ = signature(new File(dir_, "objects").listFiles());
  }

  /** Removes an object, with its content and the anchors in it, from the store. */
  void delete(Obj o) {
    for (Obj a : all())
      if (a.in == o.id)
        delete(a);
    File f = new File(new File(dir_, "objects"), String.valueOf(o.id));
    f.delete();
    new File(f.getPath() + ".content").delete();
    objects_.remove(o.id);
    signature_ = signature(new File(dir_, "objects").listFiles());
  }

  /** A configuration's copy has the GOid of its object under the configuration's own server id. */
  String goid(Obj o) {
    return o.config != 0 ? configId(o.config) + " " + String.format("0x%08x", o.of)
        : server_id_ + " " + String.format("0x%08x", o.id);
  }

  static String configId(int config) {
    return String.format("0xc%07x", config);
  }

  /** The object of a GOid or a Name; a store still empty gets its root collection of that Name. */
  Obj find(String id) {
    sync();
    if (objects_.isEmpty() && !id.startsWith(server_id_)) {
      Obj root = create(null);
      root.attrs.put("Name", new ArrayList<>(List.of(id)));
      root.attrs.put("Title", new ArrayList<>(List.of("en:" + id)));
      root.attrs.put("Type", new ArrayList<>(List.of("Document")));
      root.attrs.put("DocumentType", new ArrayList<>(List.of("collection")));
      root.attrs.put("CollectionType", new ArrayList<>(List.of("Collection")));
      save(root);
    }
    for (Obj o : objects_.values()) {
      if (id.equals(goid(o)))
        return o;
      List<String> names = o.attrs.get("Name");
      if (names != null && names.contains(id) && o.config == 0 && (o.chain == 0 || o.actual))
        return o;
    }
    return null;
  }

  Obj byId(int id) {
    return objects_.get(id);
  }

  /** All objects, copies and versions too. */
  Iterable<Obj> all() {
    sync();
    return new ArrayList<>(objects_.values());
  }

  /** A new object under parent, which may be null for the root. */
  Obj create(Obj parent) {
    return create(parent, ++counter_);
  }

  /** A new object of that id (one no object holds) under parent. */
  Obj create(Obj parent, int id) {
    Obj o = new Obj(id);
    objects_.put(o.id, o);
    String now = date(new Date());
    o.attrs.put("TimeCreated", new ArrayList<>(List.of(now)));
    o.attrs.put("TimeModified", new ArrayList<>(List.of(now)));
    if (parent != null) {
      parent.members.add(o.id);
      save(parent);
    }
    return o;
  }

  /** A new anchor in doc, with attrs (but for those the store keeps), leading to to when not null. */
  static Obj anchor(HwStore s, Obj doc, Obj to, Map<String, List<String>> attrs) {
    Obj a = s.create(null);
    for (Map.Entry<String, List<String>> e : attrs.entrySet())
      if (!isComputed(e.getKey()))
        a.attrs.put(e.getKey(), new ArrayList<>(e.getValue()));
    a.attrs.put("Type", new ArrayList<>(List.of("Anchor")));
    if (to != null)
      a.attrs.put("GDest", new ArrayList<>(List.of(s.goid(to))));
    a.in = doc.id;
    s.save(a);
    return a;
  }

  List<Obj> members(Obj coll) {
    List<Obj> list = new ArrayList<>();
    for (Integer m : coll.members)
      if (objects_.containsKey(m))
        list.add(objects_.get(m));
    return list;
  }

  List<Obj> parents(Obj o) {
    List<Obj> list = new ArrayList<>();
    for (Obj p : objects_.values())
      if (p.members.contains(o.id))
        list.add(p);
    return list;
  }

  int parentCount(Obj o) {
    return parents(o).size();
  }

  /** Whether o is inner or one of the collections above it. */
  boolean contains(Obj o, Obj inner) {
    if (o == inner)
      return true;
    for (Obj p : parents(inner))
      if (contains(o, p))
        return true;
    return false;
  }

  /** name, or name~1, name~2, ... whichever no object holds yet. */
  String freeName(String name) {
    String free = name;
    for (int i = 1; find(free) != null; i++)
      free = name + "~" + i;
    return free;
  }

  /** Number of members, recursively. */
  int subdocs(Obj coll) {
    int n = 0;
    for (Obj m : members(coll))
      n += 1 + subdocs(m);
    return n;
  }

  boolean isCollection(Obj o) {
    String t = o.first("DocumentType");
    return "collection".equalsIgnoreCase(t) || "cluster".equalsIgnoreCase(t);
  }

  /**
   * Whether user may write o: without Rights everybody may, else a system user, the author for
   * "a", a user listed after "u" or a member of a group listed after "g" in the W part; an
   * anonymous client (null) only where no W part limits it.
   */
  boolean canWrite(Obj o, String user, boolean system) {
    String rights = o.first("Rights");
    if (rights == null || system)
      return true;
    for (String part : rights.split(";")) {
      if (!part.startsWith("W:"))
        continue;
      if (user == null)
        return false;
      for (String entry : part.substring(2).split(",")) {
        String[] w = entry.trim().split("\\s+");
        if (w[0].equals("a") && user.equals(o.first("Author")))
          return true;
        for (int i = 1; i < w.length; i++)
          if (w[0].equals("u") ? w[i].equals(user) : w[0].equals("g") && inGroup(user, w[i]))
            return true;
      }
      return false;
    }
    return true;
  }

  /** The lines of a file of the store (users, groups, classes), but for comments and blank ones. */
  List<String> text(String file) {
    List<String> lines = new ArrayList<>();
    try {
      File f = new File(dir_, file);
      for (String line : f.exists() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : List.<String>of())
        if (!line.startsWith("#") && !line.isBlank())
          lines.add(line);
    } catch (IOException e) {
      throw new IllegalStateException("store " + dir_ + ": " + e);
    }
    return lines;
  }

  /** The lines of a file of the store split into words. */
  List<String[]> lines(String file) {
    List<String[]> lines = new ArrayList<>();
    for (String line : text(file))
      lines.add(line.trim().split("\\s+"));
    return lines;
  }

  boolean inGroup(String user, String group) {
    for (String[] g : lines("groups"))
      if (g[0].equals(group) && List.of(g).subList(1, g.length).contains(user))
        return true;
    return false;
  }

  /**
   * @return the words of the users file's line of user with this password, null if there is none;
   *         the third word "system" makes a system user
   */
  String[] user(String name, String password) {
    for (String[] w : lines("users"))
      if (w.length >= 2 && w[0].equals(name) && w[1].equals(password))
        return w;
    return null;
  }

  private static SimpleDateFormat format() {
    SimpleDateFormat f = new SimpleDateFormat("yyyy/M/d H:m:s");
    f.setTimeZone(TimeZone.getTimeZone("GMT"));
    return f;
  }

  static String date(Date d) {
    return format().format(d);
  }

  /** The time of a date the store wrote, 0 for none. */
  static long time(String date) {
    try {
      return date == null ? 0 : format().parse(date).getTime();
    } catch (java.text.ParseException e) {
      return 0;
    }
  }
}
