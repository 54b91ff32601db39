/*
 * Describes the property-edit service and builds Swing components around a DPropertyEditJPanel for
 * the service's ant. The three Swing Class objects are loaded lazily into public static fields and
 * compared by identity. The frame form wraps the panel in an apply/OK/cancel frame from
 * DStandardJFrame, and the panel form returns the bare panel. A DAntException while building the
 * panel is printed and turned into a null result.
 */
package dino.ant.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntServiceInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.gui.DStandardJFrame;
import dino.louse.DProperties;

import java.awt.Component;
import java.io.Serializable;

/**
 * Service that allows the user to view and edit all properties
 * of an ant.
 * Note that this requires the JFC.
 */
public class DPropertyEditServiceInfo extends DAntServiceInfo implements Serializable
{
  /**
   * Localized name and description; SERVICE_NAME is also the title of the frame built in
   * getComponent.
   */
  protected static final String SERVICE_NAME= DProperties.getLangString( "srvPropEditName");
  protected static final String SERVICE_DESCR= DProperties.getLangString( "srvPropEditDesc");

  /**
   * Cached Class objects shared by the array initializer and every comparison below; the first
   * expression to see null loads and stores the class.
   */
  public static Class frameClass;
  public static Class panelClass;
  public static Class dialogClass;

  /**
   * The same array is returned whatever the parent component, unlike the Identify service.
   */
  protected static final Class[] COMPONENT_TYPES= new Class[] 
  {
    frameClass!=null? frameClass: (frameClass=loadClass( "javax.swing.JFrame")),
    panelClass!=null? panelClass: (panelClass=loadClass( "javax.swing.JPanel")),
    dialogClass!=null? dialogClass: (dialogClass=loadClass( "javax.swing.JDialog"))
  };

  public DPropertyEditServiceInfo( DAnt ant)
  {
    super( SERVICE_NAME, SERVICE_DESCR, ant);
  }
  public DPropertyEditServiceInfo( String service_name, String description, DAnt ant)
  {
    super( service_name, description, ant);
  }

  /**
   * Returns a Class array containing all possible Component types
   * that are supported by this service.
   */
  public Class[] getPossibleComponentTypes()
  {
    return COMPONENT_TYPES;
  }

  /**
   * Creates a new Component of the specified class
   */
  public Component getComponent( Class component_type)
  {
    try
    {
      // The same panel instance is passed as both arguments to createApplyOkCancelJFrame.
      if (component_type==(frameClass!=null? frameClass: (frameClass=loadClass( "javax.swing.JFrame"))))
      {
        DPropertyEditJPanel panel= new DPropertyEditJPanel( getAnt());
        return DStandardJFrame.createApplyOkCancelJFrame( panel, panel, SERVICE_NAME);
      }
      // Identity comparison: a JPanel subclass does not match and falls through to null.
      if (component_type==(panelClass!=null? panelClass: (panelClass=loadClass( "javax.swing.JPanel"))))
        return new DPropertyEditJPanel( getAnt());
      if (component_type==(dialogClass!=null? dialogClass: (dialogClass=loadClass( "javax.swing.JDialog"))))
      {
        DPropertyEditJPanel panel= new DPropertyEditJPanel( getAnt());
        return DStandardJDialog.createApplyOkCancelJDialog( getParentComponent(), panel, panel, SERVICE_NAME);
      }
    } catch( DAntException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Checks whether this service supports the type specified by the component_type parameter.
   */
  public boolean supportsComponent( Class component_type)
  {
    // Short-circuit identity checks against the three cached classes; any other class, or null,
    // gives false.
    return
      (component_type==(frameClass!=null? frameClass: (frameClass=loadClass( "javax.swing.JFrame")))) ||
      (component_type==(dialogClass!=null? dialogClass: (dialogClass=loadClass( "javax.swing.JDialog")))) ||
      (component_type==(panelClass!=null? panelClass: (panelClass=loadClass( "javax.swing.JPanel"))));
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so static initializers and expressions
   * can call it without a checked exception.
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
