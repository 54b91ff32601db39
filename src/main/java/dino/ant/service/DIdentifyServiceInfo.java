/*
 * Describes the Identify service and builds Swing components that show a DIdentifyPanel for the
 * service's ant. The set of component types offered depends on whether the inherited
 * parent_component_ is set: only with a parent is JDialog offered, since the dialog needs an
 * owner. getPossibleComponentTypes and supportsComponent pick the same array, so they always
 * agree. getComponent compares the requested class by identity against lazily loaded Swing Class
 * objects and returns null for anything else.
 */
package dino.ant.service;

import dino.ant.DAnt;
import dino.ant.DAntServiceInfo;
import dino.louse.DProperties;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JFrame;

/**
 * This class provides information about the standard Identify service.
 */
public class DIdentifyServiceInfo extends DAntServiceInfo 
{
  /**
   * Localized name and description passed to the superclass by the one-argument constructor.
   */
  protected static final String SERVICE_NAME= DProperties.getLangString( "srvIdentName");
  protected static final String SERVICE_DESCR= DProperties.getLangString( "srvIdentDesc");

  /**
   * Cached Class objects, filled on first use by the conditional expressions below; the arrays'
   * initializers are the first to fill them.
   */
  static Class frameClass;
  static Class panelClass;
  static Class dialogClass;

  /**
   * Offered when no parent component is set; JDialog is left out because the dialog branch in
   * getComponent needs a parent.
   */
  protected static final Class[] BASE_COMPONENT_TYPES= new Class[] 
  {
    (frameClass!=null)? frameClass: (frameClass= loadClass( "javax.swing.JFrame")),
    (panelClass!=null)? panelClass: (panelClass= loadClass( "javax.swing.JPanel"))
  };
  /**
   * Offered when a parent component is set; adds JDialog to the base types.
   */
  protected static final Class[] EXTENDED_COMPONENT_TYPES= new Class[] 
  {
    (dialogClass!=null)? dialogClass: (dialogClass= loadClass( "javax.swing.JDialog")),
    (frameClass!=null)? frameClass: (frameClass= loadClass( "javax.swing.JFrame")),
    (panelClass!=null)? panelClass: (panelClass= loadClass( "javax.swing.JPanel"))
  };

  public DIdentifyServiceInfo( DAnt ant)
  {
    this( SERVICE_NAME, SERVICE_DESCR, ant);
  }
  public DIdentifyServiceInfo( String name, String description, DAnt ant)
  {
    super( name, description, ant);
  }


  /**
   * Returns a Class array containing all possible Component types
   * that are supported by this service.
   * <p/>
   * Possible types are:
   * <ul>
   * <li> javax.swing.JDialog
   * <li> javax.swing.JPanel
   * <li> javax.swing.JFrame
   * </ul>
   */
  public Class[] getPossibleComponentTypes()
  {
    // Returns the shared static array itself, so a caller that writes into it changes the result
    // for every instance.
    if (parent_component_!=null)
      return EXTENDED_COMPONENT_TYPES;
    return BASE_COMPONENT_TYPES;
  }

  /**
   * Creates a new Component of the specified class
   * @param componentType The class of the requested component.
   * @return The newly constructed AWT Component or null if the required component type is not supported.
   */
  public Component getComponent( Class componentType)
  {
    // Exact identity match, so a subclass of JDialog, JPanel or JFrame is not recognized and ends
    // in null. The dialog gets its owner from getParentComponent() and uses the service name as
    // its title.
    if (componentType==((dialogClass!=null)? dialogClass: (dialogClass= loadClass( "javax.swing.JDialog"))))
      return new DStandardInteractJDialog( getParentComponent(), new DIdentifyPanel( getAnt()), getName());
    if (componentType==((panelClass!=null)? panelClass: (panelClass= loadClass( "javax.swing.JPanel"))))
      return new DIdentifyPanel( getAnt());
    if (componentType==((frameClass!=null)? frameClass: (frameClass= loadClass( "javax.swing.JFrame"))))
    {
      // The frame is returned unshown; the single-cell GridLayout makes the panel fill the whole
      // content pane.
      JFrame frame= new JFrame( getName());
      Container contentPane= frame.getContentPane();
      contentPane.setLayout( new GridLayout( 1, 1));
      contentPane.add( new DIdentifyPanel( getAnt()));
      return frame;
    }
    return null;
  }

  /**
   * Checks whether this service supports the type specified by the componentType parameter.
   * @param componentType The class of the requested component.
   * @return true if this service supports the type specified by the componentType parameter.
   */
  public boolean supportsComponent( Class componentType)
  {
    // Uses the same parent test as getPossibleComponentTypes, so JDialog counts as supported only
    // while a parent component is set.
    if (parent_component_!=null)
      return isInSet( EXTENDED_COMPONENT_TYPES, componentType);
    return isInSet( BASE_COMPONENT_TYPES, componentType);
  }

  /**
   * Linear identity search, so only the exact Class object matches; a null componentType finds
   * nothing and returns false.
   */
  protected static boolean isInSet( Class[] set, Class componentType)
  {
    for (int i= 0; i<set.length; i++)
    {
      if (set[ i]==componentType)
        return true;
    }
    return false;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked error, so it can be called from
   * static field initializers and from expressions.
   */
  static Class loadClass( String name)
  {
    try
    {
      return Class.forName( name);
    } catch( ClassNotFoundException e)
    {
      throw new NoClassDefFoundError( e.getMessage());
    }
  }

}
