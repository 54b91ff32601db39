/*
 * The Vector and DAnt classes are loaded by name and cached in static fields on first
 * construction. The description and exception metadata are statics fixed at class initialization.
 * The parameter order registered in the constructor is what doInvoke depends on: element zero is
 * the Vector it casts and forwards.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;
import java.util.Vector;

import java.io.Serializable;

/**
 * Wraps getDCShowMethod, taking one java.util.Vector and declaring a DAnt result.
 */
public class DHWGetDCShowMethod extends DAntMethod implements Serializable {

  public static final String METHOD_NAME = "Get DC show() method";
  /**
   * Set while the class initializes, before anything else touches dantExceptionClass, so the null
   * branch runs once here.
   */
  public static final Class[] EXCEPTION_TYPES =
    new Class[] {
      (DHWGetDCShowMethod.dantExceptionClass == null) ? dantExceptionClass =
        loadClass("dino.ant.DAntException") : DHWGetDCShowMethod.dantExceptionClass
    };
  public static final String[] EXCEPTION_DESCRIPTIONS =
    new String[] {
      "if the underlying method throws an exception"
    };
  public static final String DESCRIPTION = "Get DC show() method";

  /**
   * Read once at class initialization under HWGetDCShowMethod.Description, with DESCRIPTION passed
   * as the default.
   */
  public static String description_ = DProperties.getString("HWGetDCShowMethod.Description", DESCRIPTION);

  static Class dantExceptionClass;
  static Class vectorClass;
  static Class dantClass;


  public DHWGetDCShowMethod(Class targetClass) {

    // The parameter type is java.util.Vector; the cast in doInvoke uses the
    // same class.
    super(METHOD_NAME,
          new Class[] {
            (vectorClass == null) ? vectorClass =
              loadClass("java.util.Vector") : vectorClass
          },
          (dantClass == null) ? dantClass =
            loadClass("dino.ant.DAnt") : dantClass,
          targetClass);
  }


  public String getDescription() {

    return description_;
  }

  public String[] getParameterDescriptions() {

    return new String[]{
      "No parameters"
    };
  }

  public Object doInvoke(Object persistence, Object[] parameters)
    throws Exception
  {

    // This is a raw Vector cast, so element types are not checked here, and getDCShowMethod
    // receives whatever the caller put in the Vector.
    return ((DHWTPAntPersistence) persistence).getDCShowMethod(
      (Vector) parameters[0]
    );
  }

  public Class[] getExceptionTypes() {

    return EXCEPTION_TYPES;
  }

  public String[] getExceptionDescriptions() {

    return EXCEPTION_DESCRIPTIONS;
  }


  static Class loadClass(String name) {

    try {
      return Class.forName(name);

    } catch (ClassNotFoundException cnfe) {

      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
