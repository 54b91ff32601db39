/*
 * Exposes the persistence object's getDCGuiHints call as a DAntMethod that takes one argument of
 * the imported HWDCAPIMethod type. The constructor registers that type, loaded by name and cached
 * in hwdcapiMethodClass, and doInvoke casts parameters[0] to it before delegating. The description
 * and the exception metadata are fixed at class initialization.
 */
package dino.mount.hwtp.method;

import com.lormenix.hwdcapi.HWDCAPIMethod;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWGetDCGuiHintsMethod extends DAntMethod implements Serializable {

  public static final String METHOD_NAME = "Get Gui Hints for DC Methods";
  public static final Class[] EXCEPTION_TYPES =
    new Class[] {
      (DHWGetDCGuiHintsMethod.dantExceptionClass == null) ? dantExceptionClass =
        loadClass("dino.ant.DAntException") : DHWGetDCGuiHintsMethod.dantExceptionClass
    };
  public static final String[] EXCEPTION_DESCRIPTIONS =
    new String[] {
      "if the underlying method throws an exception"
    };
  public static final String DESCRIPTION = "Get Gui Hints for DC Methods";

  /**
   * The property key is this method's own, named like the other methods' keys.
   */
  public static String description_ = DProperties.getString("HWGetDCGuiHintsMethod.Description", DESCRIPTION);

  static Class dantExceptionClass;
  static Class hwdcapiMethodClass;
  static Class dantClass;


  public DHWGetDCGuiHintsMethod(Class targetClass) {

    super(METHOD_NAME,
          new Class[] {(hwdcapiMethodClass == null) ? hwdcapiMethodClass =
            loadClass("com.lormenix.hwdcapi.HWDCAPIMethod") : hwdcapiMethodClass},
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

    // A null first argument passes the cast and reaches getDCGuiHints as null, while a missing one
    // throws ArrayIndexOutOfBoundsException.
    return ((DHWTPAntPersistence) persistence).getDCGuiHints(
      (HWDCAPIMethod) parameters[0]
    );
  }

  /**
   * Returns the shared array, not a copy.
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
