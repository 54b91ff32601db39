/*
 * Exposes the persistence object's getAntForHWName lookup as a DAntMethod named "Go to" that takes
 * one identifier String. According to DESCRIPTION, the identifier may be an HW name or a global
 * object ID. The constructor registers the String parameter type, and doInvoke casts that single
 * argument and forwards it.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWGetAntForHWNameMethod extends DAntMethod
  implements Serializable {

  public static final String METHOD_NAME = "Go to";
  public static final Class[] EXCEPTION_TYPES=
    new Class[]{
      (DHWGetAntForHWNameMethod.dantExceptionClass == null) ? dantExceptionClass =
        loadClass("dino.ant.DAntException") : DHWGetAntForHWNameMethod.dantExceptionClass
    };
  public static final String[] EXCEPTION_DESCRIPTIONS=
    new String[] {
      "if the underlying method throws an exception"
    };
  public static final String DESCRIPTION =
    "get the Ant Object at the specified HW Name or Global Object ID";
  /**
   * Read under the key HWGetAntForHWName.Description. A properties entry must use exactly this key
   * to take effect.
   */
  public static String description_ = 
    DProperties.getString("HWGetAntForHWName.Description", DESCRIPTION);

  static Class dantExceptionClass;
  static Class stringClass;
  static Class dantClass;

  public DHWGetAntForHWNameMethod(Class targetClass) {

    super(METHOD_NAME,
          new Class[] {
            (stringClass == null) ? stringClass =
              loadClass("java.lang.String") : stringClass
          },
          (dantClass == null) ? dantClass =
            loadClass("dino.ant.DAnt") : dantClass,
          targetClass);
  }


  public String getDescription() {

    return description_;
  }

  public String[] getParameterDescriptions() {

    // Built from the DESCRIPTION constant rather than from description_, so this text stays the
    // same whatever DProperties returns.
    return new String[]{
      "String identifier - " + DESCRIPTION
    };
  }

  public Object doInvoke(Object persistence, Object[] parameters)
    throws Exception
  {

    // The identifier is cast from parameters[0], and a non-String value there causes a
    // ClassCastException.
    return ((DHWTPAntPersistence) persistence).getAntForHWName(
      (String) parameters[0]
    );
  }

  public Class[] getExceptionTypes() {

    return EXCEPTION_TYPES;
  }


  static Class loadClass(String name) {

    try {
      return Class.forName(name);

    } catch (ClassNotFoundException cnfe) {

      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
