/*
 * Stand-in for the document server's native client library, Java side: stubs/native/hwapi.c
 * registers the natives of com.lormenix.hwapi, hwdcapi, hwdapapi and tools that the explorer's
 * jobs reach and forwards each to the method here named <class>__<native>, whose first argument
 * is the receiver (or the class of a static native). Handles are ids in one table; each names a
 * new, owned value, or one that a wrapping constructor adopts. The work is done over HwStore,
 * without a network.
 */
package stubs;

import com.lormenix.hwapi.HWAPICheckInOut;
import com.lormenix.hwapi.HWAPICheckOutOut;
import com.lormenix.hwapi.HWAPIChildrenOut;
import com.lormenix.hwapi.HWAPIConfigurationHistoryOut;
import com.lormenix.hwapi.HWAPIContentInputContainerIfc;
import com.lormenix.hwapi.HWAPIContentOut;
import com.lormenix.hwapi.HWAPIDstAnchorsOut;
import com.lormenix.hwapi.HWAPIDstOfSrcAnchorOut;
import com.lormenix.hwapi.HWAPIFindOut;
import com.lormenix.hwapi.HWAPIFreeVersionOut;
import com.lormenix.hwapi.HWAPIHistoryOut;
import com.lormenix.hwapi.HWAPIIdentifyOut;
import com.lormenix.hwapi.HWAPIInitOut;
import com.lormenix.hwapi.HWAPIInsertAnchorOut;
import com.lormenix.hwapi.HWAPIInsertCollectionOut;
import com.lormenix.hwapi.HWAPIInsertDocumentOut;
import com.lormenix.hwapi.HWAPILinkOut;
import com.lormenix.hwapi.HWAPILinkVersionOut;
import com.lormenix.hwapi.HWAPILoadConfigurationOut;
import com.lormenix.hwapi.HWAPIMoveOut;
import com.lormenix.hwapi.HWAPIObjectByAnchorOut;
import com.lormenix.hwapi.HWAPIObjectOut;
import com.lormenix.hwapi.HWAPIParentsOut;
import com.lormenix.hwapi.HWAPIRemoveConfigurationOut;
import com.lormenix.hwapi.HWAPIRemoveOut;
import com.lormenix.hwapi.HWAPIRemoveVersionOut;
import com.lormenix.hwapi.HWAPIReplaceOut;
import com.lormenix.hwapi.HWAPIRestoreConfigurationOut;
import com.lormenix.hwapi.HWAPIRevertOut;
import com.lormenix.hwapi.HWAPISaveConfigurationOut;
import com.lormenix.hwapi.HWAPISetCommittedVersionOut;
import com.lormenix.hwapi.HWAPISrcAnchorsOut;
import com.lormenix.hwapi.HWAPISrcsOfDstOut;
import com.lormenix.hwapi.HWAPIUserOut;
import com.lormenix.hwdapapi.HWDAPAPIstatOut;
import com.lormenix.hwdcapi.BooleanHolder;
import com.lormenix.hwdcapi.FloatHolder;
import com.lormenix.hwdcapi.HWDCAPICallOut;
import com.lormenix.hwdcapi.HWDCAPIClassDefinitionOut;
import com.lormenix.hwdcapi.HWDCAPIInitOut;
import com.lormenix.hwdcapi.HWDCAPIJSClientCallback;
import com.lormenix.hwdcapi.IntegerHolder;
import com.lormenix.hwdcapi.StringHolder;
import com.lormenix.tools.HWAPIDuplicateCB;
import com.lormenix.tools.HWAPIDuplicateOut;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class HwapiBridge {

  /** A connection to a store, with the user it is identified as (null: anonymous). */
  static final class Client {
    final HwStore store;
    String user;
    boolean system;
    Map<String, HwClasses.ClassDef> classes;

    Client(HwStore store) {
      this.store = store;
    }
  }

  static final class Attr {
    final String key;
    final List<String> values;

    Attr(String key, List<String> values) {
      this.key = key;
      this.values = new ArrayList<>(values);
    }
  }

  /** type 0 error, 1 warning, 2 message; source 1 with code 1 is "access denied". */
  static final class Reason {
    final int type, source, code;
    final String description;

    Reason(int type, int source, int code, String description) {
      this.type = type;
      this.source = source;
      this.code = code;
      this.description = description;
    }
  }

  /**
   * The content of a document: its bytes (null: no data), read from a stream the first time they
   * are needed, and the position of the next read.
   */
  static final class Content {
    private byte[] data;
    private HWAPIContentInputContainerIfc source;
    int pos;

    Content(byte[] data) {
      this.data = data;
    }

    Content(HWAPIContentInputContainerIfc source) {
      this.source = source;
    }

    synchronized byte[] data() {
      if (source != null) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
          for (int n; (n = source.read(buffer, buffer.length)) >= 0; )
            all.write(buffer, 0, n);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        data = all.toByteArray();
        source = null;
      }
      return data;
    }
  }

  private static final Map<Long, Object> handles_ = new ConcurrentHashMap<>();
  private static final AtomicLong next_ = new AtomicLong(1);

  static long put(Object value) {
    long h = next_.getAndIncrement();
    handles_.put(h, value);
    return h;
  }

  @SuppressWarnings("unchecked")
  static <T> T get(long h, Class<T> type, T empty) {
    Object v = handles_.get(h);
    return type.isInstance(v) ? (T) v : empty;
  }

  static void delete(long h) {
    handles_.remove(h);
  }

  static LinkedHashMap<String, List<String>> bag(long h) {
    @SuppressWarnings("unchecked")
    LinkedHashMap<String, List<String>> b = get(h, LinkedHashMap.class, new LinkedHashMap<>());
    return b;
  }

  @SuppressWarnings("unchecked")
  static List<Object> list(long h) {
    return get(h, ArrayList.class, new ArrayList<>());
  }

  static Client client(long h) {
    return get(h, Client.class, null);
  }

  static long noError() {
    return put(new ArrayList<Reason>());
  }

  static long error(int source, int code, String description) {
    List<Reason> reasons = new ArrayList<>();
    reasons.add(new Reason(0, source, code, description));
    return put(reasons);
  }

  /** Builds an *Out through its package-private constructor of handles (and texts). */
  static <T> T out(Class<T> type, Object... args) {
    try {
      for (Constructor<?> c : type.getDeclaredConstructors()) {
        if (c.getParameterCount() == args.length) {
          c.setAccessible(true);
          return type.cast(c.newInstance(args));
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(type + ": " + e);
    }
    throw new IllegalStateException("no constructor of " + type);
  }

  /** A copy of a stored object with the attributes the store computes for this client. */
  static LinkedHashMap<String, List<String>> view(Client c, HwStore.Obj o) {
    LinkedHashMap<String, List<String>> b = new LinkedHashMap<>();
    for (Map.Entry<String, List<String>> e : o.attrs.entrySet())
      b.put(e.getKey(), new ArrayList<>(e.getValue()));
    b.put("GOid", new ArrayList<>(List.of(c.store.goid(o))));
    boolean frozen = o.config != 0 || (o.chain != 0 && !o.actual);
    b.put("HW_EffectiveAccess", new ArrayList<>(List.of(
        !frozen && c.store.canWrite(o, c.user, c.system) ? "WRITE_ACCESS" : "READ_ACCESS")));
    b.put("HW_RealParentCount", new ArrayList<>(List.of(String.valueOf(c.store.parentCount(o)))));
    if (c.store.isCollection(o))
      b.put("Subdocs", new ArrayList<>(List.of(String.valueOf(c.store.subdocs(o)))));
    else
      b.put("DocumentSize", new ArrayList<>(List.of(String.valueOf(o.content == null ? 0 : o.content.length))));
    return b;
  }

  // HWAPI, HWDCAPI: library and connections

  public static HWAPIInitOut HWAPI__nativeInit(Object cls, String argv0, String message_path, String what, int verbose) {
    return out(HWAPIInitOut.class, noError());
  }

  public static void HWAPI__nativeSetDebugLevel(Object cls, String level) {
  }

  public static HWDCAPIInitOut HWDCAPI__nativeInit(Object cls, String context) {
    return out(HWDCAPIInitOut.class, noError());
  }

  public static long HWAPIHWTP__newNativeObject(Object cls, String host, int port) {
    return put(new Client(HwStore.get(host, port)));
  }

  public static long HWAPIHWTP__newNativeObject(Object cls, String host, int port, String proxy_host, int proxy_port) {
    return HWAPIHWTP__newNativeObject(cls, host, port);
  }

  public static void HWAPIHWTP__nativeSetKeepAlive(Object cls, long h, boolean keep_alive) {
  }

  public static long HWAPIHGCSP__newNativeObject(Object cls, String host, int port) {
    return HWAPIHWTP__newNativeObject(cls, host, port);
  }

  /** The DC client shares the connection it wraps. */
  public static long HWDCAPI__newNativeObject(Object cls, long api, boolean raw, boolean non_private) {
    return put(client(api));
  }

  public static long HWDCAPIJSClientCallback__newNativeObject(Object self) {
    return put(self);
  }

  public static void HWDCAPIJSClientCallback__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  public static void HWDCAPI__nativeSetJSClientCallback(Object cls, long callback) {
    HwClasses.callback_ = get(callback, HWDCAPIJSClientCallback.class, null);
  }

  /** The next DC call reads the classes from the store again. */
  public static void HWDCAPI__nativeClearClassCache(Object self, long h) {
    client(h).classes = null;
  }

  public static void HWAPIBase__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  // HWAPIBase: requests

  public static HWAPIIdentifyOut HWAPIBase__nativeIdentify(Object self, long h, String user, String password) {
    Client c = client(h);
    synchronized (c.store) {
      String[] entry = c.store.user(user, password);
      c.user = null;
      c.system = false;
      if (entry == null)
        return out(HWAPIIdentifyOut.class, error(1, 1, "access denied: unknown user or wrong password"));
      c.user = user;
      c.system = entry.length > 2 && entry[2].equals("system");
      return out(HWAPIIdentifyOut.class, noError());
    }
  }

  public static HWAPIUserOut HWAPIBase__nativeUser(Object self, long h, long selector) {
    Client c = client(h);
    LinkedHashMap<String, List<String>> user = new LinkedHashMap<>();
    if (c.user == null)
      return out(HWAPIUserOut.class, error(2, 1, "not identified"), put(user));
    user.put("UName", new ArrayList<>(List.of(c.user)));
    if (c.system)
      user.put("HW_IsSystem", new ArrayList<>(List.of("1")));
    return out(HWAPIUserOut.class, noError(), put(user));
  }

  public static HWAPIObjectOut HWAPIBase__nativeObject(Object self, long h, String id, String version, long selector) {
    Client c = client(h);
    synchronized (c.store) {
      HwStore.Obj o = c.store.find(id), v = o == null ? null : HwVersions.select(c.store, o, version);
      if (v == null)
        return out(HWAPIObjectOut.class, o == null ? notFound(id) : error(2, 6, "no version " + version + " of " + id),
            put(new LinkedHashMap<>()));
      return out(HWAPIObjectOut.class, noError(), put(view(c, v)));
    }
  }

  public static HWAPIChildrenOut HWAPIBase__nativeChildren(Object self, long h, String id, long selector, String query, long parameters) {
    Client c = client(h);
    synchronized (c.store) {
      HwStore.Obj o = c.store.find(id);
      List<Object> children = new ArrayList<>();
      if (o == null)
        return out(HWAPIChildrenOut.class, error(2, 1, "object not found: " + id), put(children));
      if (!c.store.isCollection(o))
        return out(HWAPIChildrenOut.class, error(2, 3, "not a collection: " + id), put(children));
      for (HwStore.Obj m : c.store.members(o))
        children.add(view(c, m));
      return out(HWAPIChildrenOut.class, noError(), put(children));
    }
  }

  /** Adds a new member to parent; the error handle is 0 when it may be added. */
  static long insert(Client c, long attrs, String parent_id, byte[] content, HwStore.Obj[] made) {
    HwStore.Obj parent = c.store.find(parent_id);
    if (parent == null)
      return error(2, 1, "object not found: " + parent_id);
    if (!c.store.isCollection(parent))
      return error(2, 3, "not a collection: " + parent_id);
    if (!c.store.canWrite(parent, c.user, c.system))
      return error(1, 1, "access denied: " + parent_id);
    LinkedHashMap<String, List<String>> given = bag(attrs);
    List<String> names = given.get("Name");
    for (int i = 0; names != null && i < names.size(); i++)
      if (c.store.find(names.get(i)) != null)
        return error(2, 2, "name exists: " + names.get(i));
    HwStore.Obj o = c.store.create(parent);
    for (Map.Entry<String, List<String>> e : given.entrySet())
      if (!HwStore.isComputed(e.getKey()))
        o.attrs.put(e.getKey(), new ArrayList<>(e.getValue()));
    if (c.user != null && !o.attrs.containsKey("Author"))
      o.attrs.put("Author", new ArrayList<>(List.of(c.user)));
    o.content = content;
    c.store.save(o);
    made[0] = o;
    return 0;
  }

  public static HWAPIInsertCollectionOut HWAPIBase__nativeInsertCollection(Object self, long h, long attrs, String parent, long parameters, long selector) {
    Client c = client(h);
    synchronized (c.store) {
      HwStore.Obj[] made = new HwStore.Obj[1];
      long err = insert(c, attrs, parent, null, made);
      if (err != 0)
        return out(HWAPIInsertCollectionOut.class, err, put(new LinkedHashMap<>()));
      return out(HWAPIInsertCollectionOut.class, noError(), put(view(c, made[0])));
    }
  }

  public static HWAPIInsertDocumentOut HWAPIBase__nativeInsertDocument(Object self, long h, long attrs, String parent, long content, long parameters, long selector, int mode) {
    Client c = client(h);
    synchronized (c.store) {
      HwStore.Obj[] made = new HwStore.Obj[1];
      long err = insert(c, attrs, parent, get(content, Content.class, new Content(new byte[0])).data(), made);
      if (err != 0)
        return out(HWAPIInsertDocumentOut.class, err, put(new LinkedHashMap<>()));
      return out(HWAPIInsertDocumentOut.class, noError(), put(view(c, made[0])));
    }
  }

  /** An error for an object that is not there, or whose parent is not its parent. */
  static long notFound(String id) {
    return error(2, 1, "object not found: " + id);
  }

  static long denied(HwStore.Obj o) {
    return error(1, 1, "access denied: " + o.first("Name"));
  }

  public static HWAPIContentOut HWAPIBase__nativeContent(Object self, long h, String id, long parameters, int mode) {
    Client c = client(h);
    synchronized (c.store) {
      HwStore.Obj o = c.store.find(id);
      if (o == null)
        return out(HWAPIContentOut.class, notFound(id), put(new Content(new byte[0])));
      return out(HWAPIContentOut.class, noError(), put(new Content(o.content == null ? new byte[0] : o.content.clone())));
    }
  }

  /**
   * Gives o the attributes of attrs in place of its own (but for those the store keeps) and,
   * unless the content holds no data, that content.
   */
  public static HWAPIReplaceOut HWAPIBase__nativeReplace(Object self, long h, String id, long attrs, long content, long parameters, long selector, int mode) {
    Client c = client(h);
    synchronized (c.store) {
      HwStore.Obj o = c.store.find(id);
      LinkedHashMap<String, List<String>> given = bag(attrs);
      long err = o == null ? notFound(id) : !c.store.canWrite(o, c.user, c.system) ? denied(o) : 0;
      for (String name : given.getOrDefault("Name", List.of()))
        if (err == 0 && c.store.find(name) != null && c.store.find(name) != o)
          err = error(2, 2, "name exists: " + name);
      if (err != 0)
        return out(HWAPIReplaceOut.class, err, put(new LinkedHashMap<>()));
      byte[] data = get(content, Content.class, new Content((byte[]) null)).data();
      o.attrs.keySet().removeIf(k -> !HwStore.isComputed(k));
      for (Map.Entry<String, List<String>> e : given.entrySet())
        if (!HwStore.isComputed(e.getKey()))
          o.attrs.put(e.getKey(), new ArrayList<>(e.getValue()));
      if (data != null)
        o.content = data;
      o.attrs.put("TimeModified", new ArrayList<>(List.of(HwStore.date(new java.util.Date()))));
      c.store.save(o);
      return out(HWAPIReplaceOut.class, noError(), put(view(c, o)));
    }
  }

  /** Takes o out of parent, and out of the store when no other parent holds it. */
  public static HWAPIRemoveOut HWAPIBase__nativeRemove(Object self, long h, String id, String parent_id, int mode, String query) {
    Client c = client(h);
    synchronized (c.store) {
      HwStore.Obj o = c.store.find(id), parent = c.store.find(parent_id);
      if (o == null || parent == null || !parent.members.contains(o.id))
        return out(HWAPIRemoveOut.class, notFound(o == null ? id : parent_id));
      boolean last = c.store.parentCount(o) == 1;
      if (!c.store.canWrite(parent, c.user, c.system) || (last && !c.store.canWrite(o, c.user, c.system)))
        return out(HWAPIRemoveOut.class, denied(c.store.canWrite(parent, c.user, c.system) ? o : parent));
      if (last && !o.members.isEmpty())
        return out(HWAPIRemoveOut.class, error(2, 4, "collection not empty: " + o.first("Name")));
      parent.members.remove(Integer.valueOf(o.id));
      c.store.save(parent);
      if (last)
        c.store.delete(o);
      return out(HWAPIRemoveOut.class, noError());
    }
  }

  /** The error of putting o into parent, 0 when it may go there. */
  static long intoParent(Client c, HwStore.Obj o, HwStore.Obj parent, String parent_id) {
    if (parent == null)
      return notFound(parent_id);
    if (!c.store.isCollection(parent))
      return error(2, 3, "not a collection: " + parent_id);
    if (!c.store.canWrite(parent, c.user, c.system))
      return denied(parent);
    if (parent.members.contains(o.id))
      return error(2, 2, "already a member of " + parent.first("Name") + ": " + o.first("Name"));
    if (c.store.contains(o, parent))
      return error(2, 8, "a collection cannot hold itself: " + o.first("Name"));
    return 0;
  }

  public static HWAPIMoveOut HWAPIBase__nativeMove(Object self, long h, String id, String source_parent, String destination_parent) {
    Client c = client(h);
    synchronized (c.store) {
      HwStore.Obj o = c.store.find(id), from = c.store.find(source_parent), to = c.store.find(destination_parent);
      if (o == null || from == null || !from.members.contains(o.id))
        return out(HWAPIMoveOut.class, notFound(o == null ? id : source_parent));
      long err = c.store.canWrite(from, c.user, c.system) ? intoParent(c, o, to, destination_parent) : denied(from);
      if (err != 0)
        return out(HWAPIMoveOut.class, err);
      from.members.remove(Integer.valueOf(o.id));
      to.members.add(o.id);
      c.store.save(from);
      c.store.save(to);
      return out(HWAPIMoveOut.class, noError());
    }
  }

  /** Gives o one more parent. */
  public static HWAPILinkOut HWAPIBase__nativeLink(Object self, long h, String id, String destination_parent) {
    Client c = client(h);
    synchronized (c.store) {
      HwStore.Obj o = c.store.find(id), to = c.store.find(destination_parent);
      long err = o == null ? notFound(id) : intoParent(c, o, to, destination_parent);
      if (err != 0)
        return out(HWAPILinkOut.class, err);
      to.members.add(o.id);
      c.store.save(to);
      return out(HWAPILinkOut.class, noError());
    }
  }

  // HWAPIObject

  public static long HWAPIObject__newNativeObject(Object self) {
    return put(new LinkedHashMap<String, List<String>>());
  }

  /** Adds a copy; the values of a key already there are merged. */
  public static void HWAPIObject__nativeInsert(Object self, long h, long attr) {
    Attr a = get(attr, Attr.class, null);
    if (a != null)
      bag(h).computeIfAbsent(a.key, k -> new ArrayList<>()).addAll(a.values);
  }

  public static boolean HWAPIObject__nativeRemove(Object self, long h, String key) {
    return bag(h).remove(key) != null;
  }

  public static String HWAPIObject__nativeValue(Object self, long h, String key) {
    List<String> v = bag(h).get(key);
    return v == null || v.isEmpty() ? null : v.get(0);
  }

  public static int HWAPIObject__nativeCount(Object self, long h) {
    return bag(h).size();
  }

  public static long HWAPIObject__nativeAttribute(Object self, long h, int i) {
    List<Map.Entry<String, List<String>>> entries = new ArrayList<>(bag(h).entrySet());
    return i < 0 || i >= entries.size() ? 0 : put(new Attr(entries.get(i).getKey(), entries.get(i).getValue()));
  }

  public static long HWAPIObject__nativeAttribute(Object self, long h, String key) {
    List<String> v = bag(h).get(key);
    return v == null ? 0 : put(new Attr(key, v));
  }

  /** The attributes the store keeps are read-only, the rest as the object's access allows. */
  public static boolean HWAPIObject__nativeAttributeEditable(Object self, long h, long attr, String user, boolean system) {
    Attr a = get(attr, Attr.class, null);
    return a != null && !HwStore.isComputed(a.key)
        && "WRITE_ACCESS".equals(HWAPIObject__nativeValue(self, h, "HW_EffectiveAccess"));
  }

  /** The Title "lang:text" of lang, else of "en", else the first one. */
  public static String HWAPIObject__nativeTitle(Object self, long h, String lang) {
    List<String> titles = bag(h).get("Title");
    if (titles == null || titles.isEmpty())
      return null;
    for (String want : new String[] {lang + ":", "en:"})
      for (String t : titles)
        if (t.startsWith(want))
          return t.substring(want.length());
    String t = titles.get(0);
    return t.indexOf(':') >= 0 ? t.substring(t.indexOf(':') + 1) : t;
  }

  public static void HWAPIObject__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  // HWAPIAttribute

  public static long HWAPIAttribute__newNativeObject(Object self) {
    return put(new Attr("", new ArrayList<>()));
  }

  public static long HWAPIAttribute__newNativeObject(Object self, String key, String value) {
    return put(new Attr(key, List.of(value)));
  }

  public static long HWAPIAttribute__newNativeObject(Object self, String key, long values) {
    List<String> v = new ArrayList<>();
    for (Object s : list(values))
      v.add((String) s);
    return put(new Attr(key, v));
  }

  public static String HWAPIAttribute__nativeKey(Object self, long h) {
    return get(h, Attr.class, new Attr("", List.of())).key;
  }

  public static String HWAPIAttribute__nativeValue(Object self, long h) {
    Attr a = get(h, Attr.class, new Attr("", List.of()));
    return a.values.isEmpty() ? null : a.values.get(0);
  }

  public static long HWAPIAttribute__nativeValues(Object self, long h) {
    return put(new ArrayList<Object>(get(h, Attr.class, new Attr("", List.of())).values));
  }

  public static void HWAPIAttribute__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  // HWAPIStringArray, HWAPIObjectArray

  public static long HWAPIStringArray__newNativeObject(Object self) {
    return put(new ArrayList<Object>());
  }

  public static boolean HWAPIStringArray__nativeInsert(Object self, long h, String s) {
    return list(h).add(s);
  }

  public static int HWAPIStringArray__nativeCount(Object self, long h) {
    return list(h).size();
  }

  public static String HWAPIStringArray__nativeString(Object self, long h, int i) {
    List<Object> l = list(h);
    return i < 0 || i >= l.size() ? null : (String) l.get(i);
  }

  public static void HWAPIStringArray__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  public static int HWAPIObjectArray__nativeCount(Object self, long h) {
    return list(h).size();
  }

  @SuppressWarnings("unchecked")
  public static long HWAPIObjectArray__nativeObject(Object self, long h, int i) {
    List<Object> l = list(h);
    return i < 0 || i >= l.size() ? 0 : put(new LinkedHashMap<>((Map<String, List<String>>) l.get(i)));
  }

  public static void HWAPIObjectArray__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  public static long HWAPIObjectArray__newNativeObject(Object self) {
    return put(new ArrayList<Object>());
  }

  public static void HWAPIObjectArray__nativeAppend(Object self, long h, long o) {
    list(h).add(new LinkedHashMap<>(bag(o)));
  }

  // Users and groups: the directory answers with an error, so the rights editor finds them

  public static long HWDAPAPI__makeNative(Object self, long api) {
    return put(client(api));
  }

  public static HWDAPAPIstatOut HWDAPAPI__nativeStat(Object self, long h, long user_data) {
    return out(HWDAPAPIstatOut.class, error(2, 7, "unsupported: directory"), put(new LinkedHashMap<>()), "", 0L, 0L, "", "");
  }

  /**
   * The users of the users file (UName), the groups of the groups file (UGroup) and the objects
   * that match a key query: key=value terms, in brackets or not, joined by ||, where * in a value
   * stands for any text.
   */
  public static HWAPIFindOut HWAPIBase__nativeFind(Object self, long h, long scope, String key_query, String fulltext_query, String object_query, long languages, long selector) {
    Client c = client(h);
    List<Object> found = new ArrayList<>();
    synchronized (c.store) {
      List<Map<String, List<String>>> all = new ArrayList<>();
      for (String[] u : c.store.lines("users"))
        all.add(new LinkedHashMap<>(Map.of("UName", new ArrayList<>(List.of(u[0])))));
      for (String[] g : c.store.lines("groups"))
        all.add(new LinkedHashMap<>(Map.of("UGroup", new ArrayList<>(List.of(g[0])))));
      for (HwStore.Obj o : c.store.all())
        if (o.config == 0 && (o.chain == 0 || o.actual))
          all.add(view(c, o));
      for (Map<String, List<String>> a : all)
        for (String term : key_query.split("\\|\\|")) {
          String t = term.trim().replaceAll("^\\((.*)\\)$", "$1");
          int eq = t.indexOf('=');
          List<String> values = eq < 0 ? null : a.get(t.substring(0, eq));
          String regex = String.join(".*", Arrays.stream(t.substring(eq + 1).split("\\*", -1)).map(Pattern::quote).toArray(String[]::new));
          if (values != null && values.stream().anyMatch(v -> v.matches(regex))) {
            found.add(a);
            break;
          }
        }
    }
    return out(HWAPIFindOut.class, noError(), put(found));
  }

  // HWAPIError, HWAPIReason

  @SuppressWarnings("unchecked")
  static List<Reason> reasons(long h) {
    return get(h, ArrayList.class, new ArrayList<>());
  }

  public static long HWAPIError__newNativeObject(Object self) {
    return noError();
  }

  public static boolean HWAPIError__nativeError(Object self, long h) {
    for (Reason r : reasons(h))
      if (r.type == 0)
        return true;
    return false;
  }

  public static int HWAPIError__nativeCount(Object self, long h) {
    return reasons(h).size();
  }

  public static long HWAPIError__nativeReason(Object self, long h, int i) {
    List<Reason> r = reasons(h);
    return i < 0 || i >= r.size() ? 0 : put(r.get(i));
  }

  public static long HWAPIError__nativeErrorReason(Object self, long h) {
    for (Reason r : reasons(h))
      if (r.type == 0)
        return put(r);
    return 0;
  }

  public static void HWAPIError__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  static Reason reason(long h) {
    return get(h, Reason.class, new Reason(2, 0, 0, ""));
  }

  public static int HWAPIReason__nativeType(Object self, long h) {
    return reason(h).type;
  }

  public static int HWAPIReason__nativeSource(Object self, long h) {
    return reason(h).source;
  }

  public static int HWAPIReason__nativeCode(Object self, long h) {
    return reason(h).code;
  }

  public static String HWAPIReason__nativeDescription(Object self, long h, String lang) {
    return reason(h).description;
  }

  public static void HWAPIReason__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  // HWAPIContent

  public static long HWAPIContent__newNativeObject(Object self) {
    return put(new Content((byte[]) null));
  }

  /** Content that the stream of the container gives; read when the request runs. */
  public static long HWAPIContent__newNativeObject(Object self, HWAPIContentInputContainerIfc container, long length) {
    return put(new Content(container));
  }

  /** Fills data from its start; -1 at the end. */
  public static int HWAPIContent__nativeRead(Object self, long h, byte[] data) {
    Content c = get(h, Content.class, new Content(new byte[0]));
    byte[] all = c.data() == null ? new byte[0] : c.data();
    if (c.pos >= all.length)
      return -1;
    int n = Math.min(data.length, all.length - c.pos);
    System.arraycopy(all, c.pos, data, 0, n);
    c.pos += n;
    return n;
  }

  public static long HWAPIContent__nativeLength(Object self, long h) {
    byte[] all = get(h, Content.class, new Content(new byte[0])).data();
    return all == null ? 0 : all.length;
  }

  /** Reads the file now; the file itself is left where it is. */
  public static long HWAPIContent__newNativeObject(Object self, String path, long flags) {
    try {
      return put(new Content(Files.readAllBytes(Paths.get(path))));
    } catch (IOException e) {
      return put(new Content(new byte[0]));
    }
  }

  public static void HWAPIContent__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  // HWDCAPI: document class calls (HwClasses). A value, a method or a parameter spec is a cell
  // that a getter fills; specs, default, enum and range specs share the Spec; a caption is
  // {language, text}, a caption spec a map of them, a class definition its class's ancestry.

  static final class Cell {
    Object value;
  }

  static Cell cell(Object value) {
    Cell c = new Cell();
    c.value = value;
    return c;
  }

  static Object value(long h) {
    return get(h, Cell.class, new Cell()).value;
  }

  public static HWDCAPICallOut HWDCAPI__nativeCall(Object self, long h, String id, String class_name, String function, String context, long parameters, int mode, String signature) {
    Client c = client(h);
    LinkedHashMap<String, Object> result = new LinkedHashMap<>();
    synchronized (c.store) {
      @SuppressWarnings("unchecked")
      Map<String, Object> in = get(parameters, LinkedHashMap.class, new LinkedHashMap<>());
      long err = HwClasses.call(c, id, class_name, function, in, result);
      return out(HWDCAPICallOut.class, err != 0 ? err : noError(), put(result));
    }
  }

  public static HWDCAPIClassDefinitionOut HWDCAPI__nativeClassDefinition(Object self, long h, String name) {
    Client c = client(h);
    List<Object> ancestry = new ArrayList<>();
    synchronized (c.store) {
      try {
        Map<String, HwClasses.ClassDef> classes = HwClasses.classes(c);
        for (HwClasses.ClassDef d = classes.get(name); d != null; d = HwClasses.superclass(classes, d))
          ancestry.add(d.name);
      } catch (IllegalArgumentException e) {
        return out(HWDCAPIClassDefinitionOut.class, error(2, 9, e.getMessage()), put(ancestry));
      }
    }
    return out(HWDCAPIClassDefinitionOut.class, ancestry.isEmpty() ? error(2, 7, "no class " + name) : noError(), put(ancestry));
  }

  public static long HWDCAPIClassDefinition__nativeNewClassDefinition(Object self, long h) {
    return h != 0 ? h : put(new ArrayList<Object>());
  }

  public static boolean HWDCAPIClassDefinition__nativeisa(Object self, long h, String name) {
    return list(h).contains(name);
  }

  public static void HWDCAPIClassDefinition__nativeDeleteClassDefinition(Object self, long h) {
    delete(h);
  }

  @SuppressWarnings("unchecked")
  static Map<String, Object> parameters(long h) {
    return get(h, LinkedHashMap.class, new LinkedHashMap<>());
  }

  public static long HWDCAPIParameters__nativeNewParameters(Object self) {
    return put(new LinkedHashMap<String, Object>());
  }

  /** Adopts the handle of a call's result. */
  public static long HWDCAPIParameters__nativeNewParameters(Object self, long h) {
    return h;
  }

  public static long HWDCAPIParameters__nativeInsert(Object self, long h, String name, long value) {
    parameters(h).put(name, value(value));
    return noError();
  }

  public static int HWDCAPIParameters__nativeCount(Object self, long h) {
    return parameters(h).size();
  }

  public static String HWDCAPIParameters__nativeParameter(Object self, long h, int i, long value) {
    List<String> names = new ArrayList<>(parameters(h).keySet());
    if (i < 0 || i >= names.size())
      return null;
    get(value, Cell.class, new Cell()).value = parameters(h).get(names.get(i));
    return names.get(i);
  }

  public static long HWDCAPIParameters__nativeParameter(Object self, long h, String name, long value) {
    Map<String, Object> p = parameters(h);
    if (!p.containsKey(name))
      return error(2, 1, "no parameter " + name);
    get(value, Cell.class, new Cell()).value = p.get(name);
    return noError();
  }

  public static void HWDCAPIParameters__nativeDelete(Object self, long h) {
    delete(h);
  }

  public static long HWDCAPIValue__nativeNewValue(Object self) {
    return put(new Cell());
  }

  public static long HWDCAPIValue__nativeNewValue(Object self, long h) {
    return h != 0 ? h : put(new Cell());
  }

  public static long HWDCAPIValue__nativeNewValue(Object self, int v) {
    return put(cell(v));
  }

  public static long HWDCAPIValue__nativeNewValue(Object self, float v) {
    return put(cell((double) v));
  }

  public static long HWDCAPIValue__nativeNewValue(Object self, boolean v) {
    return put(cell(v));
  }

  public static long HWDCAPIValue__nativeNewValue(Object self, String v) {
    return put(cell(v));
  }

  /** A value holding a copy of what the handle of that type holds. */
  public static long HWDCAPIValue__nativeNewValue(Object self, long h, int type) {
    Object v = handles_.get(h);
    v = v instanceof Cell ? ((Cell) v).value : v instanceof Map ? new LinkedHashMap<>((Map<?, ?>) v)
        : v instanceof List ? new ArrayList<>((List<?>) v) : v instanceof String[] ? ((String[]) v).clone() : v;
    return put(cell(v));
  }

  public static int HWDCAPIValue__nativetype(Object self, long h) {
    return HwClasses.type(value(h));
  }

  static long wrongType() {
    return error(2, 8, "value of another type");
  }

  /** Hands the value to a holder's setter when it is of that type. */
  static <T> long hold(long h, Class<T> type, Consumer<T> set) {
    if (!type.isInstance(value(h)))
      return wrongType();
    set.accept(type.cast(value(h)));
    return noError();
  }

  public static long HWDCAPIValue__nativegetInteger(Object self, long h, IntegerHolder holder) {
    return hold(h, Integer.class, holder::set);
  }

  public static long HWDCAPIValue__nativegetFloat(Object self, long h, FloatHolder holder) {
    return hold(h, Double.class, holder::set);
  }

  public static long HWDCAPIValue__nativegetBoolean(Object self, long h, BooleanHolder holder) {
    return hold(h, Boolean.class, holder::set);
  }

  public static long HWDCAPIValue__nativegetHWAPIString(Object self, long h, StringHolder holder) {
    return hold(h, String.class, holder::set);
  }

  @SuppressWarnings("unchecked")
  public static long HWDCAPIValue__nativegetHWAPIObject(Object self, long h, long object) {
    if (!(value(h) instanceof Map))
      return wrongType();
    bag(object).clear();
    for (Map.Entry<String, List<String>> e : ((Map<String, List<String>>) value(h)).entrySet())
      bag(object).put(e.getKey(), new ArrayList<>(e.getValue()));
    return noError();
  }

  public static long HWDCAPIValue__nativegetHWAPILanguageString(Object self, long h, long language_string) {
    if (!(value(h) instanceof String[]))
      return wrongType();
    System.arraycopy((String[]) value(h), 0, get(language_string, String[].class, new String[2]), 0, 2);
    return noError();
  }

  public static long HWDCAPIValue__nativegetHWDCAPIMethod(Object self, long h, long method) {
    if (!(value(h) instanceof HwClasses.Method))
      return wrongType();
    get(method, Cell.class, new Cell()).value = value(h);
    return noError();
  }

  /** Fills the caller's array from a value holding a list. */
  @SuppressWarnings("unchecked")
  static long fill(long value, long array) {
    Object v = value(value);
    if (!(v instanceof List))
      return wrongType();
    list(array).clear();
    list(array).addAll((List<Object>) v);
    return noError();
  }

  public static long HWDCAPIValue__nativegetHWAPIStringArray(Object self, long value, long array) {
    return fill(value, array);
  }

  public static long HWDCAPIValue__nativegetHWDCAPIMethodArray(Object self, long value, long array) {
    return fill(value, array);
  }

  public static void HWDCAPIValue__nativeDeleteValue(Object self, long h) {
    delete(h);
  }

  public static long HWDCAPIMethodArray__nativeNewMethodArray(Object self, long h) {
    return h != 0 ? h : put(new ArrayList<Object>());
  }

  public static int HWDCAPIMethodArray__nativecount(Object self, long h) {
    return list(h).size();
  }

  public static boolean HWDCAPIMethodArray__nativemethod(Object self, long h, int i, long method) {
    List<Object> l = list(h);
    if (i < 0 || i >= l.size())
      return false;
    get(method, Cell.class, new Cell()).value = l.get(i);
    return true;
  }

  public static void HWDCAPIMethodArray__nativeDeleteMethodArray(Object self, long h) {
    delete(h);
  }

  public static long HWDCAPIMethod__nativeNewMethod(Object self, long h) {
    return h != 0 ? h : put(new Cell());
  }

  static HwClasses.Method method(long h) {
    Object m = value(h);
    return m instanceof HwClasses.Method ? (HwClasses.Method) m : new HwClasses.Method("");
  }

  public static String HWDCAPIMethod__nativename(Object self, long h) {
    return method(h).name;
  }

  public static boolean HWDCAPIMethod__nativeisstatic(Object self, long h) {
    return method(h).isStatic;
  }

  public static long HWDCAPIMethod__nativecaption(Object self, long h) {
    return put(new LinkedHashMap<>(method(h).captions));
  }

  /** Copies of the method's specs, which filldefaults may fill. */
  public static long HWDCAPIMethod__nativeparams(Object self, long h) {
    List<Object> specs = new ArrayList<>();
    for (HwClasses.Spec s : method(h).specs)
      specs.add(s.copy());
    return put(specs);
  }

  public static void HWDCAPIMethod__nativeDeleteMethod(Object self, long h) {
    delete(h);
  }

  @SuppressWarnings("unchecked")
  static Map<String, String> captions(long h) {
    return get(h, LinkedHashMap.class, new LinkedHashMap<>());
  }

  public static long HWDCAPICaptionSpec__nativeNewCaptionSpec(Object self, long h) {
    return h != 0 ? h : put(new LinkedHashMap<String, String>());
  }

  public static int HWDCAPICaptionSpec__nativecount(Object self, long h) {
    return captions(h).size();
  }

  public static boolean HWDCAPICaptionSpec__nativecaption(Object self, long h, int i, long caption) {
    List<String> languages = new ArrayList<>(captions(h).keySet());
    return i >= 0 && i < languages.size() && HWDCAPICaptionSpec__nativeelement(self, h, languages.get(i), caption);
  }

  public static boolean HWDCAPICaptionSpec__nativeelement(Object self, long h, String language, long caption) {
    String text = captions(h).get(language);
    if (text == null)
      return false;
    String[] c = get(caption, String[].class, new String[2]);
    c[0] = language;
    c[1] = text;
    return true;
  }

  public static void HWDCAPICaptionSpec__nativeDeleteCaptionSpec(Object self, long h) {
    delete(h);
  }

  public static long HWDCAPICaption__nativenewCaption(Object self) {
    return put(new String[] {"", ""});
  }

  public static String HWDCAPICaption__nativecaption(Object self, long h) {
    return get(h, String[].class, new String[] {"", ""})[1];
  }

  public static String HWDCAPICaption__nativelanguage(Object self, long h) {
    return get(h, String[].class, new String[] {"", ""})[0];
  }

  public static void HWDCAPICaption__nativedeleteCaption(Object self, long h) {
    delete(h);
  }

  @SuppressWarnings("unchecked")
  static List<HwClasses.Spec> specs(long h) {
    return get(h, ArrayList.class, new ArrayList<>());
  }

  public static long HWDCAPIParamSpecs__nativeNewParamSpecs(Object self, long h) {
    return h != 0 ? h : put(new ArrayList<HwClasses.Spec>());
  }

  public static int HWDCAPIParamSpecs__nativecount(Object self, long h) {
    return specs(h).size();
  }

  public static boolean HWDCAPIParamSpecs__nativespec(Object self, long h, int i, long spec) {
    if (i < 0 || i >= specs(h).size())
      return false;
    get(spec, Cell.class, new Cell()).value = specs(h).get(i);
    return true;
  }

  public static boolean HWDCAPIParamSpecs__nativespec(Object self, long h, String name, long spec) {
    for (HwClasses.Spec s : specs(h))
      if (s.name.equals(name)) {
        get(spec, Cell.class, new Cell()).value = s;
        return true;
      }
    return false;
  }

  /** Adds the specs of each string of text, in their plain form. */
  public static long HWDCAPIParamSpecs__nativeparse(Object self, long h, long text) {
    try {
      for (Object line : list(text))
        specs(h).add(HwClasses.spec((String) line));
      return noError();
    } catch (RuntimeException e) {
      return error(2, 9, e.getMessage());
    }
  }

  /** A spec without a default takes the value of the object's attribute of its name. */
  public static long HWDCAPIParamSpecs__nativefilldefaults(Object self, long h, String id, long dcapi) {
    Client c = client(dcapi);
    synchronized (c.store) {
      HwStore.Obj o = c.store.find(id);
      if (o == null)
        return notFound(id);
      for (HwClasses.Spec s : specs(h))
        if (!s.set && o.first(s.name) != null) {
          try {
            s.def = HwClasses.value(s.type, o.first(s.name));
            s.set = true;
          } catch (RuntimeException not_of_the_type) {
          }
        }
    }
    return noError();
  }

  public static void HWDCAPIParamSpecs__nativeDeleteParamSpecs(Object self, long h) {
    delete(h);
  }

  public static long HWDCAPIParamSpec__nativeNewParamSpec(Object self) {
    return put(new Cell());
  }

  static HwClasses.Spec spec(long h) {
    Object v = handles_.get(h);
    v = v instanceof Cell ? ((Cell) v).value : v;
    return v instanceof HwClasses.Spec ? (HwClasses.Spec) v : new HwClasses.Spec();
  }

  public static int HWDCAPIParamSpec__nativetype(Object self, long h) {
    return spec(h).type;
  }

  public static String HWDCAPIParamSpec__nativename(Object self, long h) {
    return spec(h).name;
  }

  public static int HWDCAPIParamSpec__nativenecessity(Object self, long h) {
    return spec(h).necessity;
  }

  public static int HWDCAPIParamSpec__nativeinout(Object self, long h) {
    return spec(h).inout;
  }

  public static boolean HWDCAPIParamSpec__nativeprompt(Object self, long h) {
    return spec(h).prompt;
  }

  public static long HWDCAPIParamSpec__nativedef(Object self, long h) {
    return put(spec(h));
  }

  public static long HWDCAPIParamSpec__nativeeNum(Object self, long h) {
    return put(spec(h));
  }

  public static long HWDCAPIParamSpec__nativerange(Object self, long h) {
    return put(spec(h));
  }

  public static long HWDCAPIParamSpec__nativecaption(Object self, long h) {
    return put(new LinkedHashMap<>(spec(h).captions));
  }

  public static void HWDCAPIParamSpec__nativeDeleteParamSpec(Object self, long h) {
    delete(h);
  }

  public static long HWDCAPIDefaultSpec__nativeNewDefaultSpec(Object self, long h) {
    return h != 0 ? h : put(new HwClasses.Spec());
  }

  public static boolean HWDCAPIDefaultSpec__nativeisset(Object self, long h) {
    return spec(h).set;
  }

  public static long HWDCAPIDefaultSpec__nativevalue(Object self, long h) {
    return put(cell(spec(h).def));
  }

  public static void HWDCAPIDefaultSpec__nativeDeleteDefaultSpec(Object self, long h) {
    delete(h);
  }

  public static long HWDCAPIEnumSpec__nativeNewEnumSpec(Object self, long h) {
    return h != 0 ? h : put(new HwClasses.Spec());
  }

  public static int HWDCAPIEnumSpec__nativecount(Object self, long h) {
    return spec(h).values.size();
  }

  public static long HWDCAPIEnumSpec__nativenamedValue(Object self, long h, int i) {
    return put(cell(spec(h).values.get(i)));
  }

  public static void HWDCAPIEnumSpec__nativeDeleteEnumSpec(Object self, long h) {
    delete(h);
  }

  public static long HWDCAPINamedValue__nativeNewNamedValue(Object self, long h) {
    return h != 0 ? h : put(new Cell());
  }

  public static long HWDCAPINamedValue__nativevalue(Object self, long h) {
    return put(cell(value(h)));
  }

  /** An enumerated value has no captions of its own. */
  public static long HWDCAPINamedValue__nativecaptions(Object self, long h) {
    return put(new LinkedHashMap<String, String>());
  }

  public static void HWDCAPINamedValue__nativeDeleteNamedValue(Object self, long h) {
    delete(h);
  }

  public static long HWDCAPIRangeSpec__nativeNewRangeSpec(Object self, long h) {
    return h != 0 ? h : put(new HwClasses.Spec());
  }

  /** 0 for no range, else the type of its bounds. */
  public static int HWDCAPIRangeSpec__nativetype(Object self, long h) {
    return spec(h).lower != null || spec(h).upper != null ? spec(h).type : 0;
  }

  public static long HWDCAPIRangeSpec__nativelower(Object self, long h) {
    return put(cell(spec(h).lower));
  }

  public static long HWDCAPIRangeSpec__nativeupper(Object self, long h) {
    return put(cell(spec(h).upper));
  }

  public static void HWDCAPIRangeSpec__nativeDeleteRangeSpec(Object self, long h) {
    delete(h);
  }

  // HWAPILanguageString: {language, text}

  public static long HWAPILanguageString__newNativeObject(Object self) {
    return put(new String[] {"", ""});
  }

  public static long HWAPILanguageString__newNativeObject(Object self, String language, String text) {
    return put(new String[] {language, text});
  }

  public static String HWAPILanguageString__nativeLanguage(Object self, long h) {
    return get(h, String[].class, new String[] {"", ""})[0];
  }

  public static String HWAPILanguageString__nativeString(Object self, long h) {
    return get(h, String[].class, new String[] {"", ""})[1];
  }

  public static void HWAPILanguageString__nativeDelete(Object self, long h) {
    delete(h);
  }

  // Callbacks: the Java object is held weakly, so that its finalizer still frees its handle.

  static <T> T callback(long h, Class<T> type) {
    Object ref = handles_.get(h);
    Object o = ref instanceof WeakReference ? ((WeakReference<?>) ref).get() : null;
    return type.isInstance(o) ? type.cast(o) : null;
  }

  public static long HWAPIDuplicateCB__newNativeObject(Object self) {
    return put(new WeakReference<>(self));
  }

  public static void HWAPIDuplicateCB__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  /** A copy of o under parent with its own Name, and copies of its members; made lists the new ones. */
  static HwStore.Obj copy(Client c, HwStore.Obj o, HwStore.Obj parent, HWAPIDuplicateCB cb, Set<Integer> made) {
    HwStore.Obj copy = c.store.create(parent);
    made.add(copy.id);
    for (Map.Entry<String, List<String>> e : o.attrs.entrySet())
      if (!HwStore.isComputed(e.getKey()))
        copy.attrs.put(e.getKey(), new ArrayList<>(e.getValue()));
    String name = o.first("Name"), parent_name = parent.first("Name");
    if (name != null)
      copy.attrs.put("Name", new ArrayList<>(List.of(c.store.freeName(
          (parent_name == null ? "" : parent_name + "/") + name.substring(name.lastIndexOf('/') + 1)))));
    if (c.user != null)
      copy.attrs.put("Author", new ArrayList<>(List.of(c.user)));
    copy.content = o.content == null ? null : o.content.clone();
    c.store.save(copy);
    if (cb != null)
      cb.currentCollection(parent.first("Name"));
    for (HwStore.Obj m : c.store.members(o))
      if (!made.contains(m.id))
        copy(c, m, copy, cb, made);
    if (cb != null && c.store.isCollection(copy))
      cb.collectionCreated(copy.first("Name"));
    else if (cb != null)
      cb.fileCreated(copy.first("Name"));
    return copy;
  }

  /** Copies each object, with its members, into the destination collection. */
  public static HWAPIDuplicateOut HWAPIDuplicate__nativeDuplicate(Object self, String destination, long selector, long ids, long api, long cb) {
    Client c = client(api);
    synchronized (c.store) {
      HwStore.Obj to = c.store.find(destination), made = null;
      long err = to == null ? notFound(destination) : !c.store.isCollection(to) ? error(2, 3, "not a collection: " + destination)
          : !c.store.canWrite(to, c.user, c.system) ? denied(to) : 0;
      List<HwStore.Obj> sources = new ArrayList<>();
      for (Object id : list(ids)) {
        HwStore.Obj o = c.store.find((String) id);
        if (err == 0)
          err = o == null ? notFound((String) id) : c.store.contains(o, to) ? error(2, 8, "a collection cannot hold itself: " + id) : 0;
        sources.add(o);
      }
      if (err != 0)
        return out(HWAPIDuplicateOut.class, err, put(new LinkedHashMap<>()));
      HWAPIDuplicateCB callback = callback(cb, HWAPIDuplicateCB.class);
      for (HwStore.Obj o : sources)
        made = copy(c, o, to, callback, new HashSet<>());
      return out(HWAPIDuplicateOut.class, noError(), put(made == null ? new LinkedHashMap<>() : view(c, made)));
    }
  }

  // HWAPIUpload, HWAPIUnload: the jobs are in HwTransfer; these keep their settings.

  public static long HWAPIUploadCallbackBase__newNativeObject(Object self) {
    return put(new WeakReference<>(self));
  }

  public static void HWAPIUploadCallbackBase__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  public static long HWAPIProgressCallbackBase__newNativeObject(Object self) {
    return put(new WeakReference<>(self));
  }

  public static void HWAPIProgressCallbackBase__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  static HwTransfer.Upload upload(long h) {
    return get(h, HwTransfer.Upload.class, new HwTransfer.Upload(null));
  }

  public static long HWAPIUpload__newNativeObject(Object self, long api, String class_name) {
    return put(new HwTransfer.Upload(client(api)));
  }

  public static void HWAPIUpload__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  public static void HWAPIUpload__nativeSetCallBack(Object self, long h, long callback) {
    upload(h).callback = callback;
  }

  public static void HWAPIUpload__nativeSetBaseDir(Object self, long h, String dir) {
    upload(h).base_dir = dir;
  }

  public static void HWAPIUpload__nativeSetStartDir(Object self, long h, String dir) {
    upload(h).start_dir = dir;
  }

  /** The collection to upload into; false when there is none of that id. */
  public static boolean HWAPIUpload__nativeSetParent(Object self, long h, String id) {
    HwTransfer.Upload u = upload(h);
    synchronized (u.client.store) {
      HwStore.Obj o = u.client.store.find(id);
      u.parent = id;
      return o != null && u.client.store.isCollection(o);
    }
  }

  public static void HWAPIUpload__nativeSetLanguage(Object self, long h, String language) {
    upload(h).language = language;
  }

  /** Only for absolute links, which this stand-in does not import. */
  public static void HWAPIUpload__nativeSetHostPort(Object self, long h, String host_port) {
  }

  public static void HWAPIUpload__nativeSetPrefix(Object self, long h, String prefix) {
    upload(h).prefix = prefix;
  }

  public static void HWAPIUpload__nativeSetVersionUpgrade(Object self, long h, boolean on) {
    upload(h).version_upgrade = on;
  }

  public static void HWAPIUpload__nativeSetVersionCommit(Object self, long h, boolean on) {
    upload(h).version_commit = on;
  }

  public static void HWAPIUpload__nativeSetForcedCheckIn(Object self, long h, boolean on) {
    upload(h).forced_check_in = on;
  }

  public static void HWAPIUpload__nativeSetFullTitle(Object self, long h, boolean on) {
    upload(h).full_title = on;
  }

  public static void HWAPIUpload__nativeReplaceDocs(Object self, long h, boolean on) {
    upload(h).replace_docs = on;
  }

  public static void HWAPIUpload__nativeReplaceOlder(Object self, long h, boolean on) {
    upload(h).replace_older = on;
  }

  public static void HWAPIUpload__nativeExist(Object self, long h, boolean on) {
    upload(h).exist = on;
  }

  public static void HWAPIUpload__nativeHmi(Object self, long h, boolean on) {
    upload(h).hmi = on;
  }

  public static void HWAPIUpload__nativeInheritRights(Object self, long h, boolean on) {
    upload(h).inherit_rights = on;
  }

  /** The type comes from the file name's extension alone. */
  public static void HWAPIUpload__nativeMagicNumberTest(Object self, long h, boolean on) {
  }

  public static boolean HWAPIUpload__nativeAddType(Object self, long h, String document_type, String extension, String mime_type) {
    upload(h).types.put(extension, new String[] {document_type, mime_type});
    return true;
  }

  public static void HWAPIUpload__nativeAddDefaultType(Object self, long h, String document_type, String mime_type) {
    upload(h).types.put("", new String[] {document_type, mime_type});
  }

  /** "key=value" lines that every uploaded object gets. */
  public static void HWAPIUpload__nativeAddAttrs(Object self, long h, String lines) {
    upload(h).attrs.putAll(HwTransfer.lines(lines.getBytes()));
  }

  /** The answers ("key=value") to the parent's required attributes. */
  public static void HWAPIUpload__nativeSetRequiredAttrs(Object self, long h, long attr, long answers) {
    for (Object answer : list(answers))
      upload(h).attrs.putAll(HwTransfer.lines(((String) answer).getBytes()));
  }

  public static void HWAPIUpload__nativeSetUploadProgress(Object self, long h, long progress) {
    upload(h).upload_progress = progress;
  }

  public static void HWAPIUpload__nativeSetDocumentProgress(Object self, long h, long progress) {
    upload(h).document_progress = progress;
  }

  /** Files are named one by one for loadFiles. */
  public static void HWAPIUpload__nativeSetLoadFiles(Object self, long h, boolean on) {
  }

  public static boolean HWAPIUpload__nativeLoad(Object self, long h) {
    return upload(h).load();
  }

  public static boolean HWAPIUpload__nativeLoadFiles(Object self, long h, long files, long ids, String dir, boolean meta_only) {
    List<String> names = new ArrayList<>();
    for (Object name : list(files))
      names.add((String) name);
    return upload(h).loadFiles(names, dir);
  }

  public static long HWAPIUnloadCallbackBase__newNativeObject(Object self) {
    return put(new WeakReference<>(self));
  }

  public static void HWAPIUnloadCallbackBase__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  /** The api stub is the client itself. */
  public static long HWAPIUnload__newNativeApiStub(Object self, long api) {
    return put(client(api));
  }

  public static long HWAPIUnload__newNativeTransparentFileIO(Object self) {
    return put(new Object());
  }

  public static long HWAPIUnload__newNativeObject(Object self, long stub, long callback, long file_io) {
    return put(new HwTransfer.Unload(client(stub), callback));
  }

  static HwTransfer.Unload unload(long h) {
    return get(h, HwTransfer.Unload.class, new HwTransfer.Unload(null, 0));
  }

  /** The objects to download; false when one of them is not there. */
  public static boolean HWAPIUnload__nativeSetParent(Object self, long h, long ids) {
    HwTransfer.Unload u = unload(h);
    synchronized (u.client.store) {
      u.objects.clear();
      for (Object id : list(ids)) {
        if (u.client.store.find((String) id) == null)
          return false;
        u.objects.add((String) id);
      }
      return true;
    }
  }

  public static boolean HWAPIUnload__nativeSetTargetDir(Object self, long h, String dir) {
    unload(h).target = new java.io.File(dir);
    return unload(h).target.isDirectory();
  }

  public static void HWAPIUnload__nativeSetDownloadShortcuts(Object self, long h, boolean on) {
    unload(h).shortcuts = on;
  }

  /** Only for absolute links, which this stand-in does not write. */
  public static void HWAPIUnload__nativeSetScopeTarget(Object self, long h, String host_port) {
  }

  public static boolean HWAPIUnload__nativeUnload(Object self, long h) {
    return unload(h).unload();
  }

  public static void HWAPIUnload__deleteNativeApiStub(Object self, long h) {
    delete(h);
  }

  public static void HWAPIUnload__deleteNativeTransparentFileIO(Object self, long h) {
    delete(h);
  }

  public static void HWAPIUnload__deleteNativeObject(Object self, long h) {
    delete(h);
  }

  // Versions and configurations: the work is in HwVersions.

  /** Runs op on the object of id; an error when there is none. */
  static long onObject(long h, String id, java.util.function.ToLongBiFunction<Client, HwStore.Obj> op) {
    Client c = client(h);
    synchronized (c.store) {
      HwStore.Obj o = c.store.find(id);
      return o == null ? notFound(id) : op.applyAsLong(c, o);
    }
  }

  public static HWAPICheckInOut HWAPIBase__nativeCheckIn(Object self, long h, String id, String version, String comment, int mode, String query) {
    return out(HWAPICheckInOut.class, or(onObject(h, id, (c, o) -> HwVersions.checkIn(c, o, version, comment, mode))));
  }

  public static HWAPICheckOutOut HWAPIBase__nativeCheckOut(Object self, long h, String id, String version, int mode, String query) {
    return out(HWAPICheckOutOut.class, or(onObject(h, id, (c, o) -> HwVersions.checkOut(c, o, version))));
  }

  public static HWAPIRevertOut HWAPIBase__nativeRevert(Object self, long h, String id, String version, int mode, String query) {
    return out(HWAPIRevertOut.class, or(onObject(h, id, (c, o) -> HwVersions.revert(c, o, version))));
  }

  public static HWAPIRemoveVersionOut HWAPIBase__nativeRemoveVersion(Object self, long h, String id, String version, int mode) {
    return out(HWAPIRemoveVersionOut.class, or(onObject(h, id, (c, o) -> HwVersions.removeVersion(c, o, version))));
  }

  public static HWAPIFreeVersionOut HWAPIBase__nativeFreeVersion(Object self, long h, String id, String version, long selector) {
    return out(HWAPIFreeVersionOut.class, or(onObject(h, id, (c, o) -> HwVersions.freeVersion(c, o, version))));
  }

  public static HWAPISetCommittedVersionOut HWAPIBase__nativeSetCommittedVersion(Object self, long h, String id, String version, long selector) {
    return out(HWAPISetCommittedVersionOut.class, or(onObject(h, id, (c, o) -> HwVersions.setCommitted(c, o, version))));
  }

  /** An error handle, or one that holds no error for 0. */
  static long or(long err) {
    return err != 0 ? err : noError();
  }

  /** The versions of a document. */
  public static HWAPIHistoryOut HWAPIBase__nativeHistory(Object self, long h, String id, long selector, String query) {
    List<Object> versions = new ArrayList<>();
    long err = onObject(h, id, (c, o) -> {
      if (o.chain == 0)
        return error(2, 5, "not under version control: " + o.first("Name"));
      for (HwStore.Obj v : HwVersions.chain(c.store, o))
        versions.add(view(c, v));
      return 0;
    });
    return out(HWAPIHistoryOut.class, or(err), put(versions));
  }

  /** Puts a version of the object into another collection. */
  public static HWAPILinkVersionOut HWAPIBase__nativeLinkVersion(Object self, long h, String id, String destination, String version) {
    return out(HWAPILinkVersionOut.class, or(onObject(h, id, (c, o) -> {
      HwStore.Obj v = HwVersions.select(c.store, o, version), to = c.store.find(destination);
      long err = v == null ? error(2, 6, "no version " + version + " of " + id) : intoParent(c, v, to, destination);
      if (err == 0) {
        to.members.add(v.id);
        c.store.save(to);
      }
      return err;
    })));
  }

  public static HWAPISaveConfigurationOut HWAPIBase__nativeSaveConfiguration(Object self, long h, String id, String version, String comment, long selector) {
    HwStore.Obj[] root = new HwStore.Obj[1];
    long err = onObject(h, id, (c, o) -> HwVersions.save(c, o, version, comment, root));
    return out(HWAPISaveConfigurationOut.class, or(err), put(root[0] == null ? new LinkedHashMap<>() : view(client(h), root[0])));
  }

  public static HWAPILoadConfigurationOut HWAPIBase__nativeLoadConfiguration(Object self, long h, String id, String version) {
    return out(HWAPILoadConfigurationOut.class, or(onObject(h, id, (c, o) -> HwVersions.restore(c, o, version, true))));
  }

  public static HWAPIRestoreConfigurationOut HWAPIBase__nativeRestoreConfiguration(Object self, long h, String id, String version) {
    return out(HWAPIRestoreConfigurationOut.class, or(onObject(h, id, (c, o) -> HwVersions.restore(c, o, version, false))));
  }

  public static HWAPIRemoveConfigurationOut HWAPIBase__nativeRemoveConfiguration(Object self, long h, String id, String version) {
    return out(HWAPIRemoveConfigurationOut.class, or(onObject(h, id, (c, o) -> HwVersions.remove(c, o, version))));
  }

  /** The configurations of a collection. */
  public static HWAPIConfigurationHistoryOut HWAPIBase__nativeConfigurationHistory(Object self, long h, String id) {
    List<Object> configurations = new ArrayList<>();
    long err = onObject(h, id, (c, o) -> {
      for (HwStore.Obj x : HwVersions.configurations(c.store, o))
        configurations.add(view(c, x));
      return 0;
    });
    return out(HWAPIConfigurationHistoryOut.class, or(err), put(configurations));
  }

  // Anchors: objects of Type Anchor that lie in a document; a source anchor names its
  // destination (a document or a destination anchor) in GDest.

  /** The views of the objects of h's store that are chosen. */
  static List<Object> views(Client c, java.util.function.Predicate<HwStore.Obj> chosen) {
    List<Object> list = new ArrayList<>();
    for (HwStore.Obj x : c.store.all())
      if (chosen.test(x))
        list.add(view(c, x));
    return list;
  }

  public static HWAPIParentsOut HWAPIBase__nativeParents(Object self, long h, String id, long selector, String query) {
    List<Object> parents = new ArrayList<>();
    long err = onObject(h, id, (c, o) -> {
      for (HwStore.Obj p : c.store.parents(o))
        parents.add(view(c, p));
      return 0;
    });
    return out(HWAPIParentsOut.class, or(err), put(parents));
  }

  public static HWAPISrcAnchorsOut HWAPIBase__nativeSrcAnchors(Object self, long h, String id, long selector, String query) {
    List<Object> anchors = new ArrayList<>();
    long err = onObject(h, id, (c, o) -> {
      anchors.addAll(views(c, a -> a.in == o.id && a.first("GDest") != null));
      return 0;
    });
    return out(HWAPISrcAnchorsOut.class, or(err), put(anchors));
  }

  public static HWAPIDstAnchorsOut HWAPIBase__nativeDstAnchors(Object self, long h, String id, long selector, String query) {
    List<Object> anchors = new ArrayList<>();
    long err = onObject(h, id, (c, o) -> {
      anchors.addAll(views(c, a -> a.in == o.id && a.first("GDest") == null));
      return 0;
    });
    return out(HWAPIDstAnchorsOut.class, or(err), put(anchors));
  }

  /** The source anchors whose destination is the object (or anchor). */
  public static HWAPISrcsOfDstOut HWAPIBase__nativeSrcsOfDst(Object self, long h, String id, long selector, String query) {
    List<Object> anchors = new ArrayList<>();
    long err = onObject(h, id, (c, o) -> {
      anchors.addAll(views(c, a -> a.in != 0 && c.store.goid(o).equals(a.first("GDest"))));
      return 0;
    });
    return out(HWAPISrcsOfDstOut.class, or(err), put(anchors));
  }

  /** The object that the anchor's GDest names (for a source anchor) or that holds it. */
  static long anchorEnd(long h, String id, boolean destination, Object[] end) {
    return onObject(h, id, (c, a) -> {
      HwStore.Obj o = a.in == 0 ? null : destination ? c.store.find(String.valueOf(a.first("GDest"))) : c.store.byId(a.in);
      if (o == null)
        return error(2, 1, (a.in == 0 ? "not an anchor: " : "anchor leads nowhere: ") + id);
      end[0] = view(c, o);
      return 0;
    });
  }

  public static HWAPIDstOfSrcAnchorOut HWAPIBase__nativeDstOfSrcAnchor(Object self, long h, String id, long selector) {
    Object[] end = {new LinkedHashMap<>()};
    long err = anchorEnd(h, id, true, end);
    return out(HWAPIDstOfSrcAnchorOut.class, or(err), put(end[0]));
  }

  public static HWAPIObjectByAnchorOut HWAPIBase__nativeObjectByAnchor(Object self, long h, String id, long selector) {
    Object[] end = {new LinkedHashMap<>()};
    long err = anchorEnd(h, id, false, end);
    return out(HWAPIObjectByAnchorOut.class, or(err), put(end[0]));
  }

  /** A new anchor in the document; a source anchor when a destination is named. */
  public static HWAPIInsertAnchorOut HWAPIBase__nativeInsertAnchor(Object self, long h, long attrs, String document, String destination, String hint, long parameters, long selector) {
    HwStore.Obj[] made = new HwStore.Obj[1];
    long err = onObject(h, document, (c, doc) -> {
      HwStore.Obj to = destination.isEmpty() ? null : c.store.find(destination);
      if (!c.store.canWrite(doc, c.user, c.system))
        return denied(doc);
      if (to == null && !destination.isEmpty())
        return notFound(destination);
      made[0] = HwStore.anchor(c.store, doc, to, bag(attrs));
      if (!hint.isEmpty())
        made[0].attrs.put("Hint", new ArrayList<>(List.of(hint)));
      c.store.save(made[0]);
      return 0;
    });
    return out(HWAPIInsertAnchorOut.class, or(err), put(made[0] == null ? new LinkedHashMap<>() : view(client(h), made[0])));
  }
}
