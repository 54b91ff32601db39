/*
 * Keeps ant methods keyed by their fully qualified signature, so overloads with different
 * parameter types sit side by side.
 */
package dino.ant;

import dino.util.DStringComparator;
import java.util.TreeMap;

public class DAntMethodTable {

  private TreeMap methods_;

  {
    // The instance initializer runs for both constructors, so the map already exists before the
    // array constructor fills it.
    methods_ = new TreeMap(DStringComparator.getComparator());
  }

  public DAntMethodTable()
  {
  }

  public DAntMethodTable(DAntMethod [] methods)
  {
    this();
    for (int i=0; i<(methods.length); i++) {
      methods_.put(methods[i].getFullyQualifiedName(), methods[i]);
    }
  }

  /**
   * Builds the same signature string as the stored key, so a lookup needs the exact parameter
   * classes.
   */
  public synchronized DAntMethod getMethod(String name, Class [] param_types)
  {
    return (DAntMethod)methods_.get(DAntMethod.calcFullyQualifiedName(name, param_types));
  }

  public synchronized DAntMethod [] getMethods()
  {
    DAntMethod [] ret = new DAntMethod[methods_.size()];
    methods_.values().toArray(ret);
    return ret;
  }

  public synchronized String [] getMethodNames()
  {
    String [] ret = new String[methods_.size()];
    methods_.keySet().toArray(ret);
    return ret;
  }

  public synchronized void removeMethod(String name)
  {
    methods_.remove(name);
  }

  public void removeMethod(DAntMethod method)
  {
    removeMethod(method.getFullyQualifiedName());
  }

  public synchronized void removeAllMethods()
  {
    methods_.clear();
  }

  /**
   * A method with the same signature replaces the one already stored.
   */
  public synchronized void setMethod(DAntMethod method)
  {
    methods_.put(method.getFullyQualifiedName(), method);
  }

}
