/*
 * Describes a callable operation by its name, parameter types, return type and the class it
 * applies to, and leaves the actual call to subclasses through doInvoke. The public invoke checks
 * the arguments against that description before it delegates. The fully qualified name, built from
 * the name and parameter class names, is the key DAntMethodTable uses to find a method.
 * Serialization stores every Class as its name and resolves it again when reading.
 */
package dino.ant;

import dino.debug.DDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class DAntMethod implements Serializable {

  Class [] param_types_;
  Class return_type_;
  Class invokable_on_;
  String name_;
  /**
   * Signature string, computed once in the constructor and carried through serialization rather
   * than recomputed.
   */
  String fully_qualified_name_;

  public DAntMethod()
  {
  }

  public DAntMethod(String name, Class [] param_types, Class return_type, Class invokable_on)
  {
    name_ = name;
    param_types_ = param_types;
    return_type_ = return_type;
    invokable_on_ = invokable_on;
    fully_qualified_name_ = calcFullyQualifiedName(name_, param_types_);
  }

  public final String getName()
  {
    return name_;
  }

  public final String getFullyQualifiedName()
  {
    return fully_qualified_name_;
  }

  /**
   * A null type array is reported as an empty one here; invoke and writeObject read the field
   * directly.
   */
  public final Class [] getParamTypes()
  {
    if (param_types_ == null)
      return new Class[0];
    return param_types_;
  }

  public final Class getReturnType()
  {
    return return_type_;
  }

  /**
   * The descriptive getters default to null or empty arrays; a subclass may override them.
   */
  public String getDescription()
  {
    return null;
  }

  public String [] getParameterDescriptions()
  {
    return new String[0];
  }

  public String getReturnDescription()
  {
    return null;
  }

  public Class [] getExceptionTypes()
  {
    return new Class[0];
  }

  public String [] getExceptionDescriptions()
  {
    return new String[0];
  }

  public Class getInvokableClass()
  {
    return invokable_on_;
  }

  public final Object invoke(Object obs, Object [] params)
         throws Exception
  {
    // Rejects a wrong argument count, or a target that is not an instance of the invokable class,
    // with IllegalArgumentException before any subclass code runs.
    if ((params.length != param_types_.length) ||
        !invokable_on_.isInstance(obs))
      throw new IllegalArgumentException();
    // A null argument passes for any parameter type; a non-null one must be an instance of the
    // declared class.
    for (int i=0; i<(param_types_.length); i++)
      if ((params[i] != null) && !param_types_[i].isInstance(params[i]))
        throw new IllegalArgumentException();
    return doInvoke(obs, params);
  }

  public abstract Object doInvoke(Object obs, Object [] params)
         throws Exception;

  /**
   * Joins parameter class names with commas inside parentheses; for example, "copy" with String
   * and Integer gives "copy(java.lang.String,java.lang.Integer)", and no parameters give "copy()".
   */
  public static final String calcFullyQualifiedName(String name, Class [] param_types)
  {
    StringBuffer sb = new StringBuffer(name);
    sb.append("(");
    for (int i=0; i<(param_types.length); i++)
      sb.append(i > 0 ? "," : "").append(param_types[i].getName());
    sb.append(")");
    return sb.toString();
  }

  /**
   * Writes class names instead of Class objects, in an order that readObject must read back
   * exactly.
   */
  private void writeObject(ObjectOutputStream out)
          throws IOException
  {
    String [] params = new String[param_types_.length];
    for (int i=params.length; i-->0; )
      params[i] = param_types_[i].getName();

    out.writeObject(params);
    out.writeObject(return_type_.getName());
    out.writeObject(invokable_on_.getName());
    out.writeObject(name_);
    out.writeObject(fully_qualified_name_);
  }

  private void readObject(ObjectInputStream in)
          throws IOException, ClassNotFoundException
  {
    String [] params = (String [])in.readObject();
    param_types_ = new Class[params.length];
    for (int i=param_types_.length; i-->0; ) {
      DDebug.println("ant-method", "serialize", "creating param class: " + params[i]);
      param_types_[i] = Class.forName(params[i]);
    }

    String return_type = (String)in.readObject();

    DDebug.println("ant-method", "serialize", "creating return: " + return_type);

    // Class.forName cannot load the name "void" or other primitive names, so those return types are
    // mapped to their TYPE classes by hand.
    Class primitive = primitiveType(return_type);
    if (primitive != null) {
      return_type_ = primitive;
    } else {
      return_type_ = Class.forName(return_type);
    }
    String invokable_on = (String)in.readObject();

    DDebug.println("ant-method", "serialize", "creating invokable_on: " + invokable_on);

    invokable_on_ = Class.forName(invokable_on);
    name_ = (String)in.readObject();

    DDebug.println("ant-method", "serialize", "creating name_: " + name_);

    fully_qualified_name_ = (String)in.readObject();

    DDebug.println("ant-method", "serialize", "creating fully_qualified_name_: " + fully_qualified_name_);
  }

  private static Class primitiveType(String name)
  {
    Class [] prims = { Void.TYPE, Boolean.TYPE, Byte.TYPE, Character.TYPE, Short.TYPE,
                       Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE };
    for (int i=0; i<prims.length; i++)
      if (prims[i].getName().equals(name))
        return prims[i];
    return null;
  }
}
