/*
 * Exposes the persistence object's getAllGroups call as a DAntMethod with no parameters. The
 * constructor passes an empty parameter type array, so doInvoke never reads its parameters
 * argument. The exception and description metadata are fixed when the class initializes.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWGetAllGroupsMethod extends DAntMethod
  implements Serializable {

  public static final String METHOD_NAME = "Get all group names";
  public static final Class[] EXCEPTION_TYPES =
    new Class[]{
      (DHWGetAllGroupsMethod.dantExceptionClass == null) ? dantExceptionClass =
        loadClass("dino.ant.DAntException") : DHWGetAllGroupsMethod.dantExceptionClass
    };
  public static final String[] EXCEPTION_DESCRIPTIONS =
    new String[] {
      "if the underlying method throws an exception"
    };
  public static final String DESCRIPTION =
    "get all group names";
  public static String description_ = 
    DProperties.getString("HWGetAllGroupsMethod.Description", DESCRIPTION);

  static Class dantExceptionClass;
  static Class dantClass;

  public DHWGetAllGroupsMethod(Class targetClass) {

    super(METHOD_NAME,
          new Class[0],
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

    // The result of getAllGroups is returned as is, and any exception it throws propagates out of
    // doInvoke.
    return ((DHWTPAntPersistence) persistence).getAllGroups();
  }

  /**
   * Returns the shared static array itself, so a caller that writes into it changes what every
   * instance reports.
   */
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
