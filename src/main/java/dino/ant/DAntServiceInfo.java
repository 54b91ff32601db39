/*
 * Serializable description of a service. Its name and optional description are saved. The attached
 * DAnt and the parent component are transient, so they come back null after deserialization until
 * setAnt or setParentComponent is called. Subclasses report which Component types they can build,
 * and create them on request through getPossibleComponentTypes, supportsComponent and
 * getComponent.
 */
package dino.ant;

import java.awt.Component;
import java.io.Serializable;

public abstract class DAntServiceInfo implements Serializable
{
  /**
   * DAntServiceTable reads this through getName and uses it as the key.
   */
  protected String name_;
  protected String description_;
  /**
   * Not saved with the object; reattach it with setAnt after reading it back.
   */
  protected transient DAnt ant_;
  protected transient Component parent_component_;
  
  /**
   * Creates an <tt>DAntServiceInfo</tt> instance.
   *
   * @param[in] name Name of service.
   * @param[in] description Description of service.
   * @param[in] ant A transient <tt>Ant</tt> which will be set.
   */
  public DAntServiceInfo(String name, String description, DAnt ant)
  {
    name_ = name;
    description_ = description;
    ant_ = ant;
  }
  
  /**
   * Returns the <tt>Ant</tt> attached to this service info.  This may be the
   * local ant or not.
   *
   * @return The <tt>Ant</tt> instance.
   */
  public DAnt getAnt()
  {
    return ant_;
  }

  /**
   * Sets new <tt>Ant</tt> which is attached to this service info.
   *
   * @param[in] ant New ant.
   */
  public void setAnt(DAnt ant)
  {
    ant_ = ant;
  }
  
  /**
   * Returns the name of the service.
   *
   * @return Name of service.
   */
  public String getName()
  {
    return name_;
  }

  /**
   * Returns a description of the service.  May be <tt>null</tt>.
   *
   * @return Description of service.
   */
  public String getDescription()
  {
    return description_;
  }
  
  /**
   * Returns the component which can be used as parent for the
   * service UI components.  May be <tt>null</tt>.
   *
   * @return The parent component.
   */
  public Component getParentComponent()
  {
    return parent_component_;
  }

  /**
   * Sets the component which can be used as parent for the
   * service UI components.
   *
   * @param[in] parent The parent component.
   */
  public void setParentComponent(Component parent)
  {
    parent_component_ = parent;
  }

  /**
   * Returns all possible <tt>Component</tt> types for this service.
   *
   * @return An array of all possible component types.
   */
  public abstract Class[] getPossibleComponentTypes();
  
  /**
   * Returns a new component instance of a specific type.
   *
   * @param[in] type Wanted component type.
   * @return A <tt>Component</tt>.
   */
  public abstract Component getComponent(Class type);
  
  /**
   * Tests whether given <tt>Component</tt> type is supported.
   *
   * @param[in] test_type The wanted type.
   * @return true if and only if the speficied <tt>Component</tt>s type is supported,
   * else false will be returned.
   */
  public abstract boolean supportsComponent(Class test_type);
}
