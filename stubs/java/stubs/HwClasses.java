/*
 * Stand-in for the document server's document classes (DC), over HwStore. The classes of a store
 * are kept in its file "classes" (its first lines tell the form), read when a connection first
 * needs them and again after it clears its class cache; Object, Document and Collection are built
 * in. A method has parameter specs, GUI hints and a script, which the JavaScript engine runs with
 * the parameters as variables, hw_this for the object it is called on, hw for the store and
 * write() for the client's script output window. A parameter spec has the plain form
 * name;type[;optional][;out|;inout][;hidden][;default=v][;enum=v,v][;range=lo..hi][;caption=lang:text],
 * in a class as in HW_ReqChildAttr.
 */
package stubs;

import static stubs.HwapiBridge.error;

import com.lormenix.hwdcapi.HWDCAPIJSClientCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public final class HwClasses {

  /** The names of the value types; a name's index is its type code. */
  static final List<String> TYPES = List.of("undef", "int", "float", "bool", "string", "object", "objectarray",
      "content", "stringarray", "error", "attribute", "languagestring", "pointer");

  static final class Spec implements Cloneable {
    String name;
    int type, necessity, inout;
    boolean prompt = true, set;
    Object def, lower, upper;
    final List<Object> values = new ArrayList<>();
    final Map<String, String> captions = new LinkedHashMap<>();

    Spec copy() {
      try {
        return (Spec) clone();
      } catch (CloneNotSupportedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** A method; its kind is creator, show, edit or "" for the others. */
  static final class Method {
    final String name;
    boolean isStatic;
    String kind = "";
    final Map<String, String> captions = new LinkedHashMap<>();
    final List<Spec> specs = new ArrayList<>();
    final LinkedHashMap<String, List<String>> hints = new LinkedHashMap<>();
    final StringBuilder script = new StringBuilder();

    Method(String name) {
      this.name = name;
    }
  }

  static final class ClassDef {
    final String name, superName;
    final List<Method> methods = new ArrayList<>();

    ClassDef(String name, String superName) {
      this.name = name;
      this.superName = superName;
    }
  }

  /** A value of a type from its text, null for an empty one. */
  static Object value(int type, String text) {
    if (text.isEmpty())
      return null;
    switch (type) {
      case 1:
        return Integer.valueOf(text);
      case 2:
        return Double.valueOf(text);
      case 3:
        return Boolean.valueOf(text);
      case 11:
        return new String[] {text.substring(0, text.indexOf(':')), text.substring(text.indexOf(':') + 1)};
      default:
        return text;
    }
  }

  /** The type code of a value. */
  static int type(Object v) {
    return v instanceof Integer ? 1 : v instanceof Double ? 2 : v instanceof Boolean ? 3 : v instanceof String ? 4
        : v instanceof Map ? 5 : v instanceof String[] ? 11 : v instanceof Method ? 15
        : v instanceof List ? (((List<?>) v).stream().anyMatch(Method.class::isInstance) ? 16 : 8) : 0;
  }

  static Spec spec(String text) {
    String[] f = text.split(";");
    if (f.length < 2 || !TYPES.contains(f[1].trim()))
      throw new IllegalArgumentException("bad parameter spec: " + text);
    Spec s = new Spec();
    s.name = f[0].trim();
    s.type = TYPES.indexOf(f[1].trim());
    for (int i = 2; i < f.length; i++) {
      String flag = f[i].trim(), v = flag.substring(flag.indexOf('=') + 1);
      if (flag.equals("optional"))
        s.necessity = 1;
      else if (flag.equals("out") || flag.equals("inout"))
        s.inout = flag.equals("out") ? 1 : 2;
      else if (flag.equals("hidden"))
        s.prompt = false;
      else if (flag.startsWith("default=")) {
        s.def = value(s.type, v);
        s.set = true;
      } else if (flag.startsWith("enum="))
        for (String e : v.split(","))
          s.values.add(value(s.type, e));
      else if (flag.startsWith("range=")) {
        s.lower = value(s.type, v.substring(0, v.indexOf("..")));
        s.upper = value(s.type, v.substring(v.indexOf("..") + 2));
      } else if (flag.startsWith("caption=") && v.indexOf(':') > 0)
        s.captions.put(v.substring(0, v.indexOf(':')), v.substring(v.indexOf(':') + 1));
      else
        throw new IllegalArgumentException("bad parameter spec: " + text);
    }
    return s;
  }

  /** The classes of the connection's store, read from its file when the connection has none. */
  static Map<String, ClassDef> classes(HwapiBridge.Client c) {
    if (c.classes != null)
      return c.classes;
    Map<String, ClassDef> classes = new LinkedHashMap<>();
    classes.put("Object", new ClassDef("Object", null));
    for (String builtin : new String[] {"Document", "Collection"}) {
      ClassDef d = new ClassDef(builtin, builtin.equals("Document") ? "Object" : "Document");
      Method m = new Method("insert" + builtin);
      m.isStatic = true;
      m.kind = "creator";
      d.methods.add(m);
      classes.put(builtin, d);
    }
    ClassDef c_def = null;
    Method m = null;
    for (String line : c.store.text("classes")) {
      String[] w = line.trim().split("\\s+", 2);
      String rest = w.length > 1 ? w[1] : "";
      if (w[0].equals("class")) {
        String[] n = rest.split("\\s+");
        c_def = new ClassDef(n[0], n.length > 1 ? n[1] : "Object");
        classes.put(c_def.name, c_def);
        m = null;
      } else if (w[0].equals("method") && c_def != null) {
        String[] n = rest.split("\\s+");
        m = new Method(n[0]);
        for (int i = 1; i < n.length; i++)
          if (n[i].equals("static"))
            m.isStatic = true;
          else
            m.kind = n[i];
        c_def.methods.add(m);
      } else if (m == null) {
        throw new IllegalArgumentException("classes: no method for " + line);
      } else if (w[0].equals("caption")) {
        m.captions.put(rest.substring(0, rest.indexOf(' ')), rest.substring(rest.indexOf(' ') + 1));
      } else if (w[0].equals("param")) {
        m.specs.add(spec(rest));
      } else if (w[0].equals("hint")) {
        m.hints.computeIfAbsent(rest.substring(0, rest.indexOf('=')), k -> new ArrayList<>())
            .add(rest.substring(rest.indexOf('=') + 1));
      } else if (w[0].equals("do")) {
        m.script.append(rest).append('\n');
      } else {
        throw new IllegalArgumentException("classes: " + line);
      }
    }
    return c.classes = classes;
  }

  /** The superclass of d, null for Object. */
  static ClassDef superclass(Map<String, ClassDef> classes, ClassDef d) {
    return d.superName == null ? null : classes.get(d.superName);
  }

  /**
   * The methods of a kind (null: all) of a class and, but for creators, of its superclasses, the
   * nearest of a name.
   */
  static List<Method> methods(Map<String, ClassDef> classes, ClassDef d, String kind) {
    List<Method> list = new ArrayList<>();
    List<String> names = new ArrayList<>();
    for (; d != null; d = "creator".equals(kind) ? null : superclass(classes, d))
      for (Method m : d.methods)
        if (!names.contains(m.name) && names.add(m.name) && (kind == null || m.kind.equals(kind)))
          list.add(m);
    return list;
  }

  /**
   * Answers a DC call: the GUI's questions about an object's or a class's methods, or a method
   * run. The outputs go into out; the result is 0 or an error handle.
   */
  static long call(HwapiBridge.Client c, String id, String class_name, String function, Map<String, Object> in,
      Map<String, Object> out) {
    HwStore.Obj o = id.isEmpty() ? null : c.store.find(id);
    if (!id.isEmpty() && o == null)
      return HwapiBridge.notFound(id);
    Map<String, ClassDef> classes;
    try {
      classes = classes(c);
    } catch (IllegalArgumentException e) {
      return error(2, 9, e.getMessage());
    }
    String name = class_name.isEmpty() && o != null ? o.first("HW_DC_InstanceOf") : class_name;
    ClassDef d = classes.get(name);
    if (function.equals("hw_gui_insertableTypes")) {
      List<Object> types = new ArrayList<>();
      if (o != null && c.store.isCollection(o) && c.store.canWrite(o, c.user, c.system))
        for (ClassDef t : classes.values())
          if (!methods(classes, t, "creator").isEmpty())
            types.add(t.name);
      out.put("types", types);
      return 0;
    }
    if (d == null)
      return error(2, 7, "no class " + name);
    if (function.equals("hw_gui_hints")) {
      Object m = in.get("method");
      out.put("hints", m instanceof Method ? new LinkedHashMap<>(((Method) m).hints) : new LinkedHashMap<>());
    } else if (function.startsWith("hw_gui_")) {
      String kind = function.substring(7);
      List<Method> methods = methods(classes, d, kind.equals("creators") ? "creator" : kind.equals("methods") ? "" : kind);
      if (kind.equals("creators") || kind.equals("methods"))
        out.put("methods", methods);
      else if (!methods.isEmpty())
        out.put("method", methods.get(0));
    } else {
      for (Method m : methods(classes, d, null))
        if (m.name.equals(function))
          return run(c, o, m, in, out);
      return error(2, 7, "no method " + function + " in class " + name);
    }
    return 0;
  }

  /** The store's side of a method's script. */
  public static final class Host {
    private final HwapiBridge.Client c;

    Host(HwapiBridge.Client c) {
      this.c = c;
    }

    private String insert(String parent, Map<String, Object> attrs, byte[] content) {
      LinkedHashMap<String, List<String>> bag = new LinkedHashMap<>();
      for (Map.Entry<String, Object> e : attrs.entrySet())
        bag.put(e.getKey(), new ArrayList<>(List.of(String.valueOf(e.getValue()))));
      HwStore.Obj[] made = new HwStore.Obj[1];
      long err = HwapiBridge.insert(c, HwapiBridge.put(bag), parent, content, made);
      if (err != 0)
        throw new IllegalStateException(HwapiBridge.reasons(err).get(0).description);
      return c.store.goid(made[0]);
    }

    /** Inserts a collection of these attributes into parent; gives its GOid. */
    public String insertCollection(String parent, Map<String, Object> attrs) {
      Map<String, Object> a = new LinkedHashMap<>(attrs);
      a.put("DocumentType", "collection");
      return insert(parent, a, null);
    }

    /** Inserts a document of these attributes and this text into parent; gives its GOid. */
    public String insertDocument(String parent, Map<String, Object> attrs, String text) {
      return insert(parent, attrs, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public void write(String text) {
      if (callback_ != null)
        callback_.write(text);
    }
  }

  /** Where the output of the scripts goes. */
  static HWDCAPIJSClientCallback callback_;

  /** Runs a method's script; its out and inout parameters are the variables of their names then. */
  static long run(HwapiBridge.Client c, HwStore.Obj o, Method m, Map<String, Object> in, Map<String, Object> out) {
    ScriptEngine js = new ScriptEngineManager().getEngineByName("nashorn");
    for (Spec s : m.specs) {
      Object v = in.containsKey(s.name) ? in.get(s.name) : s.def;
      js.put(s.name, v instanceof String[] ? ((String[]) v)[1] : v);
    }
    js.put("hw_this", o == null ? null : HwapiBridge.view(c, o));
    js.put("hw", new Host(c));
    try {
      js.eval("function write(text) { hw.write(String(text)); }\n" + m.script);
    } catch (ScriptException | RuntimeException e) {
      return error(2, 9, m.name + ": " + e.getMessage());
    }
    for (Spec s : m.specs) {
      Object v = js.get(s.name);
      if (s.inout != 0 && v != null)
        out.put(s.name, s.type == 1 && v instanceof Number ? (Object) ((Number) v).intValue()
            : s.type == 2 && v instanceof Number ? (Object) ((Number) v).doubleValue()
            : s.type == 3 && v instanceof Boolean ? v : String.valueOf(v));
    }
    return 0;
  }
}
