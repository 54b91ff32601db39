/*
 * Stand-in for the document server's version control and configurations, over HwStore. Each
 * version of a document is an object of its own; the versions share a chain, and the actual one
 * is what the collections hold (after a check out, a new experimental one). A configuration
 * keeps a read-only copy of every object of a collection's tree, under the configuration's own
 * server id. Each operation gives 0, or the error handle that tells why it was refused.
 */
package stubs;

import static stubs.HwapiBridge.denied;
import static stubs.HwapiBridge.error;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HwVersions {

  private static final String COMMITTED = "HW_VERSION_COMMITTED", ACTUAL = "HW_VERSION_ACTUAL";

  static List<HwStore.Obj> chain(HwStore s, HwStore.Obj o) {
    List<HwStore.Obj> list = new ArrayList<>();
    for (HwStore.Obj x : s.all())
      if (x == o || (o.chain != 0 && x.chain == o.chain))
        list.add(x);
    return list;
  }

  /**
   * The version of o that the selector names: o for "", the committed or the actual one, or the
   * one of that number; null when there is none.
   */
  static HwStore.Obj select(HwStore s, HwStore.Obj o, String version) {
    if (version.isEmpty() || (o.chain == 0 && version.equals(ACTUAL)))
      return o;
    for (HwStore.Obj x : chain(s, o))
      if (version.equals(COMMITTED) ? "committed".equals(x.first("HW_VersionStatus"))
          : version.equals(ACTUAL) ? x.actual : version.equals(x.first("HW_Version")))
        return x;
    return null;
  }

  private static long noVersion(HwStore.Obj o, String version) {
    return o.chain == 0 ? error(2, 5, "not under version control: " + o.first("Name"))
        : error(2, 6, "no version " + version + " of " + o.first("Name"));
  }

  private static void put(HwStore.Obj o, String key, String value) {
    if (value == null)
      o.attrs.remove(key);
    else
      o.attrs.put(key, new ArrayList<>(List.of(value)));
  }

  private static void stamp(HwStore.Obj o, String version, String status, String comment, String owner) {
    put(o, "HW_Version", version);
    put(o, "HW_VersionStatus", status);
    put(o, "HW_VersionComment", comment);
    put(o, "HW_VersionOwner", owner);
    put(o, "HW_VersionTime", HwStore.date(new Date()));
  }

  /** Puts to in the place of from in every collection that holds from. */
  private static void swap(HwStore s, HwStore.Obj from, HwStore.Obj to) {
    for (HwStore.Obj p : s.parents(from)) {
      p.members.set(p.members.indexOf(from.id), to.id);
      s.save(p);
    }
    from.actual = false;
    to.actual = true;
    s.save(from);
    s.save(to);
  }

  private static boolean experimental(HwStore.Obj o) {
    return "experimental".equals(o.first("HW_Version"));
  }

  /**
   * Makes the actual version o a committed version of that number; mode 2 puts a document under
   * version control, mode 4 goes back to the committed version when the content is the same.
   */
  static long checkIn(HwapiBridge.Client c, HwStore.Obj o, String version, String comment, int mode) {
    HwStore s = c.store;
    if (!s.canWrite(o, c.user, c.system))
      return denied(o);
    if (o.chain == 0 && (mode & 2) == 0)
      return noVersion(o, version);
    if (o.chain != 0 && !experimental(o))
      return error(2, 8, "not checked out: " + o.first("Name"));
    if (select(s, o, version) != null && o.chain != 0)
      return error(2, 8, "version " + version + " exists");
    HwStore.Obj committed = select(s, o, COMMITTED);
    if (committed != null && (mode & 4) != 0 && Arrays.equals(committed.content, o.content)) {
      swap(s, o, committed);
      s.delete(o);
      return 0;
    }
    if (committed != null) {
      committed.attrs.remove("HW_VersionStatus");
      s.save(committed);
    }
    o.chain = o.chain == 0 ? o.id : o.chain;
    o.actual = true;
    stamp(o, version, "committed", comment, c.user);
    s.save(o);
    return 0;
  }

  /** An experimental copy of a version (the committed one for "") takes the actual one's place. */
  static long checkOut(HwapiBridge.Client c, HwStore.Obj o, String version) {
    HwStore s = c.store;
    HwStore.Obj actual = select(s, o, ACTUAL), from = select(s, o, version.isEmpty() ? COMMITTED : version);
    if (!s.canWrite(actual, c.user, c.system))
      return denied(actual);
    if (o.chain == 0 || from == null)
      return noVersion(o, version);
    if (experimental(actual))
      return error(2, 8, "already checked out: " + o.first("Name"));
    HwStore.Obj work = s.create(null);
    for (Map.Entry<String, List<String>> e : from.attrs.entrySet())
      if (!e.getKey().startsWith("HW_Version") && !e.getKey().startsWith("Time"))
        work.attrs.put(e.getKey(), new ArrayList<>(e.getValue()));
    work.content = from.content == null ? null : from.content.clone();
    work.chain = o.chain;
    stamp(work, "experimental", null, null, c.user);
    swap(s, actual, work);
    return 0;
  }

  /** The version takes the actual one's place; an experimental one is dropped. */
  static long revert(HwapiBridge.Client c, HwStore.Obj o, String version) {
    HwStore s = c.store;
    HwStore.Obj actual = select(s, o, ACTUAL), to = select(s, o, version.isEmpty() ? COMMITTED : version);
    if (to == null)
      return noVersion(o, version);
    if (!s.canWrite(actual, c.user, c.system))
      return denied(actual);
    if (actual != to) {
      swap(s, actual, to);
      if (experimental(actual))
        s.delete(actual);
    }
    return 0;
  }

  /** Deletes a version; the committed one, or else the newest, takes its roles. */
  static long removeVersion(HwapiBridge.Client c, HwStore.Obj o, String version) {
    HwStore s = c.store;
    HwStore.Obj v = select(s, o, version);
    if (v == null || v.chain == 0)
      return noVersion(o, version);
    if (!s.canWrite(select(s, o, ACTUAL), c.user, c.system))
      return denied(o);
    List<HwStore.Obj> rest = chain(s, v);
    rest.remove(v);
    if (rest.isEmpty())
      return error(2, 8, "the only version of " + o.first("Name") + " cannot be removed");
    HwStore.Obj heir = select(s, rest.get(0), COMMITTED);
    if (heir == null || heir == v)
      heir = rest.get(rest.size() - 1);
    if ("committed".equals(v.first("HW_VersionStatus")) && !experimental(heir)) {
      put(heir, "HW_VersionStatus", "committed");
      s.save(heir);
    }
    if (v.actual)
      swap(s, v, heir);
    s.delete(v);
    return 0;
  }

  /** Takes a version out of version control as a document of its own beside the actual one. */
  static long freeVersion(HwapiBridge.Client c, HwStore.Obj o, String version) {
    HwStore s = c.store;
    HwStore.Obj v = select(s, o, version), actual = select(s, o, ACTUAL);
    if (v == null || v.chain == 0)
      return noVersion(o, version);
    if (v.actual || "committed".equals(v.first("HW_VersionStatus")))
      return error(2, 8, "the actual and the committed version stay under version control");
    if (!s.canWrite(actual, c.user, c.system))
      return denied(actual);
    v.chain = 0;
    v.attrs.keySet().removeIf(k -> k.startsWith("HW_Version"));
    s.save(v);
    for (HwStore.Obj p : s.parents(actual)) {
      p.members.add(v.id);
      s.save(p);
    }
    return 0;
  }

  static long setCommitted(HwapiBridge.Client c, HwStore.Obj o, String version) {
    HwStore s = c.store;
    HwStore.Obj v = select(s, o, version), committed = select(s, o, COMMITTED);
    if (v == null || v.chain == 0 || experimental(v))
      return noVersion(o, version);
    if (!s.canWrite(select(s, o, ACTUAL), c.user, c.system))
      return denied(o);
    if (committed != null) {
      committed.attrs.remove("HW_VersionStatus");
      s.save(committed);
    }
    put(v, "HW_VersionStatus", "committed");
    s.save(v);
    return 0;
  }

  // Configurations

  /** The configurations of a collection: the copies of it that carry a configuration id. */
  static List<HwStore.Obj> configurations(HwStore s, HwStore.Obj coll) {
    List<HwStore.Obj> list = new ArrayList<>();
    for (HwStore.Obj x : s.all())
      if (x.config != 0 && x.of == coll.id && x.first("HW_ConfigurationID") != null)
        list.add(x);
    return list;
  }

  static HwStore.Obj configuration(HwStore s, HwStore.Obj coll, String version) {
    for (HwStore.Obj x : configurations(s, coll))
      if (version.equals(x.first("HW_Version")))
        return x;
    return null;
  }

  private static HwStore.Obj copy(HwStore s, HwStore.Obj o, int config, Map<Integer, HwStore.Obj> made) {
    if (made.containsKey(o.id))
      return made.get(o.id);
    HwStore.Obj x = s.create(null);
    made.put(o.id, x);
    x.of = o.id;
    x.config = config;
    for (Map.Entry<String, List<String>> e : o.attrs.entrySet())
      x.attrs.put(e.getKey(), new ArrayList<>(e.getValue()));
    x.content = o.content == null ? null : o.content.clone();
    for (HwStore.Obj m : s.members(o))
      x.members.add(copy(s, m, config, made).id);
    s.save(x);
    return x;
  }

  /** Keeps a copy of the collection's tree as configuration version. */
  static long save(HwapiBridge.Client c, HwStore.Obj coll, String version, String comment, HwStore.Obj[] root) {
    HwStore s = c.store;
    if (!s.canWrite(coll, c.user, c.system))
      return denied(coll);
    if (configuration(s, coll, version) != null)
      return error(2, 2, "configuration " + version + " exists");
    int config = 1;
    for (HwStore.Obj x : s.all())
      config = Math.max(config, x.config + 1);
    put(coll, "HW_Configuration", coll.first("HW_Configuration") == null ? s.goid(coll) : coll.first("HW_Configuration"));
    put(coll, "HW_ArchiveType", "Configuration");
    s.save(coll);
    HwStore.Obj x = root[0] = copy(s, coll, config, new HashMap<>());
    put(x, "HW_Version", version);
    put(x, "HW_ConfigurationVersion", version);
    put(x, "HW_ConfigurationComment", comment);
    put(x, "HW_ConfigurationOwner", c.user);
    put(x, "HW_ConfigurationTime", HwStore.date(new Date()));
    put(x, "HW_ConfigurationID", HwStore.configId(config));
    put(x, "HW_RootID", s.goid(coll));
    s.save(x);
    return 0;
  }

  /**
   * Brings the collection's tree back to the configuration: restore gives each object the
   * attributes, content and members it had then; merge only brings back the objects that are gone.
   */
  static long restore(HwapiBridge.Client c, HwStore.Obj coll, String version, boolean merge) {
    HwStore s = c.store;
    HwStore.Obj[] root = new HwStore.Obj[1];
    long err = changeable(c, coll, version, root);
    if (err != 0)
      return err;
    List<HwStore.Obj> dropped = new ArrayList<>();
    restore(s, root[0], true, merge, dropped);
    for (HwStore.Obj o : dropped)
      if (s.parentCount(o) == 0 && s.byId(o.id) != null && o.chain == 0)
        s.delete(o);
    return 0;
  }

  private static void restore(HwStore s, HwStore.Obj x, boolean top, boolean merge, List<HwStore.Obj> dropped) {
    HwStore.Obj o = s.byId(x.of);
    boolean gone = o == null;
    if (gone)
      o = s.create(null, x.of);
    if (gone || !merge) {
      o.attrs.keySet().removeIf(k -> !top || !k.startsWith("HW_Configuration") && !k.equals("HW_ArchiveType"));
      for (Map.Entry<String, List<String>> e : x.attrs.entrySet())
        if (!top || !e.getKey().startsWith("HW_Configuration") && !e.getKey().equals("HW_Version")
            && !e.getKey().equals("HW_RootID") && !e.getKey().equals("HW_ArchiveType"))
          o.attrs.put(e.getKey(), new ArrayList<>(e.getValue()));
      o.content = x.content == null ? null : x.content.clone();
      if (!merge) {
        dropped.addAll(s.members(o));
        o.members.clear();
      }
    }
    for (HwStore.Obj m : s.members(x))
      if (!o.members.contains(m.of))
        o.members.add(m.of);
    for (HwStore.Obj v : o.chain == 0 ? List.<HwStore.Obj>of() : chain(s, o)) {
      v.actual = v == o;
      s.save(v);
    }
    s.save(o);
    for (HwStore.Obj m : s.members(x))
      restore(s, m, false, merge, dropped);
  }

  static long remove(HwapiBridge.Client c, HwStore.Obj coll, String version) {
    HwStore.Obj[] root = new HwStore.Obj[1];
    long err = changeable(c, coll, version, root);
    if (err != 0)
      return err;
    for (HwStore.Obj x : c.store.all())
      if (x.config == root[0].config)
        c.store.delete(x);
    return 0;
  }

  /** Puts the configuration version of coll in root[0]; 0, or why c may not change coll by it. */
  private static long changeable(HwapiBridge.Client c, HwStore.Obj coll, String version, HwStore.Obj[] root) {
    root[0] = configuration(c.store, coll, version);
    if (root[0] == null)
      return error(2, 6, "no configuration " + version + " of " + coll.first("Name"));
    return c.store.canWrite(coll, c.user, c.system) ? 0 : denied(coll);
  }
}
