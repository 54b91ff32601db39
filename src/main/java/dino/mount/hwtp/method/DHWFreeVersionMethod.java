/*
 * Exposes the persistence object's freeVersion call as a DAntMethod that takes one version String.
 * The String and DAnt classes are resolved by name the first time a constructor runs and are then
 * reused from static fields. The exception class and the DProperties description are fixed when
 * the class initializes.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWFreeVersionMethod extends DAntMethod implements Serializable {

  public static final String METHOD_NAME = "Free Version";
  public static final Class[] EXCEPTION_TYPES =
    new Class[] {
      (DHWFreeVersionMethod.dantExceptionClass == null) ? dantExceptionClass =
        loadClass("dino.ant.DAntException") : DHWFreeVersionMethod.dantExceptionClass
    };
  public static final String[] EXCEPTION_DESCRIPTIONS =
    new String[] {
      "if the underlying method throws an exception"
    };
  public static final String DESCRIPTION =
    "take a version out of version control";
  /**
   * Looked up under the HWFreeVersionMethod.Description key, with DESCRIPTION as the second
   * argument. Because it is public and not final, it can be replaced after loading.
   */
  public static String description_ = 
    DProperties.getString("HWFreeVersionMethod.Description", DESCRIPTION);


  static Class dantExceptionClass;
  static Class stringClass;
  static Class dantClass;

  public DHWFreeVersionMethod(Class targetClass) {

    super(METHOD_NAME,
          new Class[] {
            (stringClass == null) ? stringClass =
              loadClass("java.lang.String") : stringClass
          },
          (dantClass == null) ? dantClass =
            loadClass("dino.ant.DAnt") : dantClass, targetClass);
  }


  public String getDescription() {

    return description_;
  }

  public String[] getParameterDescriptions() {

    return new String[]{
      "String version - the version number (eg '1.0') to free"
    };
  }

  public Object doInvoke(Object persistence, Object[] parameters)
    throws Exception
  {

    // parameters[0] is passed through unchanged, so a null version reaches freeVersion as null.
    return ((DHWTPAntPersistence) persistence).freeVersion(
      (String) parameters[0]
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

      // Converting to NoClassDefFoundError, an unchecked Error, lets static initializers and
      // constructor arguments call this without a throws clause.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
