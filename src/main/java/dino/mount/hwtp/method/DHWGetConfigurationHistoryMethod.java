/*
 * Exposes the persistence object's getConfigurationHistory call as a DAntMethod with no
 * parameters. Unlike the wrappers that pass DAnt, it hands the superclass the
 * DHWConfigurationEntry class, which is loaded by name from this same package. It also supplies a
 * return description read from DProperties, alongside the usual description.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWGetConfigurationHistoryMethod extends DAntMethod
  implements Serializable
{
  public static final String METHOD_NAME = "Get Configuration History";
  public static final Class[] EXCEPTION_TYPES =
    new Class[] {
      (DHWGetConfigurationHistoryMethod.dantExceptionClass == null) ? dantExceptionClass =
        loadClass("dino.ant.DAntException") : DHWGetConfigurationHistoryMethod.dantExceptionClass
    };
  public static final String[] EXCEPTION_DESCRIPTIONS =
    new String[] {
      "if the underlying method throws an exception"
    };
  public static final String DESCRIPTION =
    "Get the Configuration History of the currently selected Collection";
  public static String
  description_ = DProperties.getString("HWGetConfigurationHistoryMethod.Description", DESCRIPTION);
  /**
   * Serves as the default for return_description_, which getReturnDescription returns instead of
   * this constant.
   */
  public static final String RETURN_DESCRIPTION =
    "Returns the Configuration History of the currently selected Collection";
  public static String
  return_description_ = DProperties.getString("HWGetConfigurationHistoryMethod.ReturnDescription", RETURN_DESCRIPTION);

  static Class dantExceptionClass;
  static Class configurationEntryClass;

  public DHWGetConfigurationHistoryMethod(Class targetClass)
  {
    // The empty class array declares no parameters, so doInvoke never reads its parameters
    // argument.
    super(METHOD_NAME,
            new Class[] {
        },
            (configurationEntryClass == null) ? configurationEntryClass =
            loadClass("dino.mount.hwtp.method.DHWConfigurationEntry") : configurationEntryClass,
            targetClass);
  }


  public String getDescription()
  {
    return description_;
  }

  public String getReturnDescription()
  {
    return return_description_;
  }

  public Object doInvoke(Object persistence, Object[] parameters)
  throws Exception
  {
    return ((DHWTPAntPersistence) persistence).getConfigurationHistory();
  }

  public Class[] getExceptionTypes()
  {
    return EXCEPTION_TYPES;
  }

  public String[] getExceptionDescriptions()
  {
    return EXCEPTION_DESCRIPTIONS;
  }


  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe)
    {
      // Thrown as an Error so that a missing DHWConfigurationEntry class surfaces from the
      // constructor without a checked exception.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
