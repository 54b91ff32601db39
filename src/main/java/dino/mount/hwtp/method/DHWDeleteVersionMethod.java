/*
 * Exposes the persistence object's removeVersion call as a DAntMethod that takes a version String
 * and an Integer mode. The constructor registers both parameter types with the superclass in the
 * same order in which doInvoke later casts them. The needed classes are loaded by name once and
 * cached in static fields, and the description text is read from DProperties during class
 * initialization.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWDeleteVersionMethod extends DAntMethod implements Serializable {

  public static final String METHOD_NAME = "Delete Version";
  /**
   * This runs before dantExceptionClass is assigned, so the null test loads the class here. Giving
   * that field an initializer would reset the cached value afterwards.
   */
  public static final Class[] EXCEPTION_TYPES =
    new Class[] {
      (DHWDeleteVersionMethod.dantExceptionClass == null) ? dantExceptionClass =
        loadClass("dino.ant.DAntException") : DHWDeleteVersionMethod.dantExceptionClass
    };
  public static final String[] EXCEPTION_DESCRIPTIONS =
    new String[] {
      "if the underlying method throws an exception"
    };
  public static final String DESCRIPTION =
    "delete a version";
  public static String description_ = 
    DProperties.getString("HWDeleteVersionMethod.Description", DESCRIPTION);


  static Class dantExceptionClass;
  static Class stringClass;
  static Class integerClass;
  static Class dantClass;

  public DHWDeleteVersionMethod(Class targetClass) {

    // These argument expressions run before the superclass constructor, which Java allows because
    // they touch only static fields.
    super(METHOD_NAME,
          new Class[] {
            (stringClass == null) ? stringClass =
              loadClass("java.lang.String") : stringClass,
            (integerClass == null) ? integerClass =
              loadClass("java.lang.Integer") : integerClass
          },
          (dantClass == null) ? dantClass =
            loadClass("dino.ant.DAnt") : dantClass, targetClass);
  }


  public String getDescription() {

    return description_;
  }

  public String[] getParameterDescriptions() {

    return new String[]{
      "String version - the version number (eg '1.0') to delete\n" +
        "Integer mode - the mode, XXXX"
    };
  }

  public Object doInvoke(Object persistence, Object[] parameters)
    throws Exception
  {

    // A persistence object of another type causes a ClassCastException, and fewer than two
    // parameters cause an ArrayIndexOutOfBoundsException.
    return ((DHWTPAntPersistence) persistence).removeVersion(
      (String) parameters[0],
      (Integer) parameters[1]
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
