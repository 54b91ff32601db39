/*
 * Describes the read-only property-view service and builds a DPropertyShowJPanel for the service's
 * ant, either bare or inside a DCloseableJFrame titled with the service name. Requested types are
 * matched by identity against Swing Class objects that are loaded lazily and cached. A
 * DAntException while building the panel is printed, and the caller receives null.
 */
package dino.ant.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntServiceInfo;
import dino.awt.gui.DCloseableJFrame;
import dino.louse.DProperties;

import java.awt.Component;
import java.io.Serializable;
import javax.swing.JDialog;

/**
 * Service that allows the user to view all properties
 * of an ant.
 */
public final class DPropertyShowServiceInfo extends DAntServiceInfo implements Serializable
{
  /**
   * Public constants, so other code can read the localized service name and description.
   */
  public static final String SERVICE_NAME= DProperties.getLangString( "srvPropShowName");
  public static final String SERVICE_DESCR= DProperties.getLangString( "srvPropShowDesc");

  /**
   * Cached Class objects; the first expression that finds one null loads and stores it.
   */
  static Class frameClass;
  static Class panelClass;
  static Class dialogClass;

  /**
   * Public and final, but the array contents can still be changed by any caller.
   */
  public static final Class[] COMPONENT_TYPES= new Class[] 
  {
    (frameClass!=null)? frameClass: (frameClass= loadClass( "javax.swing.JFrame")),
    (panelClass!=null)? panelClass: (panelClass= loadClass( "javax.swing.JPanel")),
    (dialogClass!=null)? dialogClass: (dialogClass= loadClass( "javax.swing.JDialog"))
  };

  public DPropertyShowServiceInfo( DAnt ant)
  {
    super( SERVICE_NAME, SERVICE_DESCR, ant);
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
      // The frame receives a newly built panel, so each call reads the ant's properties again.
      if (component_type==((frameClass!=null)? frameClass: (frameClass= loadClass( "javax.swing.JFrame"))))
        return new DCloseableJFrame( new DPropertyShowJPanel( getAnt()), SERVICE_NAME);
      if (component_type==((panelClass!=null)? panelClass: (panelClass= loadClass( "javax.swing.JPanel"))))
        return new DPropertyShowJPanel( getAnt());
      if (component_type==((dialogClass!=null)? dialogClass: (dialogClass= loadClass( "javax.swing.JDialog"))))
      {
        JDialog dialog= new JDialog();
        dialog.setTitle( SERVICE_NAME);
        dialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE);
        dialog.getContentPane().add( new DPropertyShowJPanel( getAnt()));
        dialog.pack();
        return dialog;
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
    // Identity checks against the three cached classes; a null or other class returns false.
    return
      (component_type==((frameClass!=null)? frameClass: (frameClass= loadClass( "javax.swing.JFrame")))) ||
      (component_type==((dialogClass!=null)? dialogClass: (dialogClass= loadClass( "javax.swing.JDialog")))) ||
      (component_type==((panelClass!=null)? panelClass: (panelClass= loadClass( "javax.swing.JPanel"))));
  }

  /**
   * Converts ClassNotFoundException into an unchecked NoClassDefFoundError so it can be used in
   * field initializers.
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
