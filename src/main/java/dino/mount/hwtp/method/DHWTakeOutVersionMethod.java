/*
 * Registers a method named Take Out Version that takes one String version and returns a DAnt.
 * Invoking it hands the string to the target's freeVersion and lets any exception propagate. The
 * description is read from DProperties once when the class loads, falling back to DESCRIPTION.
 */
package dino.mount.hwtp.method;

import dino.ant.DAntMethod;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.io.Serializable;

public class DHWTakeOutVersionMethod extends DAntMethod implements Serializable {

  public static final String   METHOD_NAME             = "Take Out Version";
  /**
   * This reads daAntExceptionClass before its declaration below; because that field has no
   * initializer, the Class stored here is not reset afterwards.
   */
  public static final Class    EXCEPTION_TYPES[]       = {
    DHWTakeOutVersionMethod.daAntExceptionClass != null ? DHWTakeOutVersionMethod.daAntExceptionClass : (DHWTakeOutVersionMethod.daAntExceptionClass = classForName("dino.ant.DAntException"))
   };
   public static final String   EXCEPTION_DESCRIPTIONS[]= { "if the underlying method throws an exception" };


   public static final String   DESCRIPTION             = "take a version out of version control";
   public static        String   description_           = DProperties.getString("HWTakeOutVersionMethod.Description",DESCRIPTION);


   static Class         daAntExceptionClass;
   static Class         stringClass;
   static Class         daAntClass;

  public DHWTakeOutVersionMethod(Class dClass) {
   super(
    METHOD_NAME,
    new Class[]{
     stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
    },
    daAntClass != null ? daAntClass : (daAntClass = classForName("dino.ant.DAnt")),
    dClass
   );
  }

  public String getDescription() {
   return description_;
  }

  public String[] getParameterDescriptions() {
   return new String[]{
    "String version - the version number (eg '1.0') to take out"
    };
  }

  /**
   * on must be a DHWTPAntPersistence and arg[0] a String, or the casts throw ClassCastException.
   */
  public Object doInvoke(Object on, Object[] arg) throws Exception {
     return ((DHWTPAntPersistence)on).freeVersion((String)arg[0]);
  }

  public Class[] getExceptionTypes() {
   return EXCEPTION_TYPES;
  }

  public String[] getExceptionDescriptions() {
   return EXCEPTION_DESCRIPTIONS;
  }

  static Class classForName(String name) {
   try { return Class.forName(name); }
   catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

}
