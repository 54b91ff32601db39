/*
 * Shows every property of an ant in a two-column name/value table. Each row uses the property
 * handler's edit component or, when there is none, its view component. Only handlers that supplied
 * an edit component are kept. interact routes a dialog option to apply, ok or cancel. apply stops
 * editing on each kept handler, writes changed or removed properties into the ant, and flushes the
 * ant once at the end if anything changed.
 */
package dino.ant.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntProperty;
import dino.ant.DAntPropertyHandler;
import dino.awt.gui.DStandardTablePanel;
import dino.louse.DProperties;
import java.util.Vector;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DPropertyEditJPanel extends JPanel implements DInteractable
{
  /**
   * Column headings for the table, read from the localized strings.
   */
  public static String property_name_= DProperties.getLangString( "lblPropName");
  public static String property_value_= DProperties.getLangString( "lblPropValue");

  /**
   * The 600x200 default is used when the EditPropertyPanel.maxSize setting is missing.
   */
  public static final Dimension DEFAULT_MAX_DIMENSION= new Dimension( 600, 200);
  public static Dimension max_dimension_= DProperties.getDimension( "EditPropertyPanel.maxSize", DEFAULT_MAX_DIMENSION);

  /**
   * Holds only handlers that returned a non-null edit component; apply and cancel walk only these,
   * so read-only rows are never committed or cancelled.
   */
  protected Vector handlers_;
  protected DAnt ant_;

  public DPropertyEditJPanel( DAnt ant) throws DAntException
  {
    ant_= ant;

    setLayout( new GridLayout( 1, 1));

    DStandardTablePanel table_panel= new DStandardTablePanel();

    // Throws DAntException from the constructor if the ant cannot list its properties, so no panel
    // is built.
    DAntProperty[] properties= ant.getProperties();
    handlers_= new Vector();
    table_panel.addHead( property_name_, property_value_);
    for (int i=0; i<properties.length; i++)
    {
      // A property with no handler gets no table row at all; only a warning naming its class goes
      // to standard error.
      DAntPropertyHandler handler= ant.getPropertyHandler( properties[i]);
      if (handler!=null)
      {
        // A null edit component makes the row read-only: the view component is shown and the
        // handler is not recorded for later commit.
        Component component= handler.getEditComponent();
        if (component==null)
          component= handler.getViewComponent();
        else
          handlers_.add( handler);
        table_panel.addEntry( properties[i].getName(), component);
      }
      else
      {
        System.err.println( "WARNING: No Property handler found for property: "+properties[i].getClass().getName());
      }
    }
    add( table_panel);
  }

  // Implementation of interface DInteractable
  public boolean interact( int option, Object context)
  {
    // Any option other than APPLY_OPTION or OK_OPTION goes to cancel, including CANCEL_OPTION and
    // CLOSE_OPTION (-1). Because OK_OPTION and YES_OPTION are both 0, YES also runs ok.
    if (option==APPLY_OPTION)
      return apply( context);
    else if(option==OK_OPTION)
      return ok( context);
    else
      return cancel( context);
  }

  /**
   * Code to be performed for the Apply option.
   * Commits all the changes made for Handlers.
   * Collects all property changes.
   * Commits all property changes.
   */

  public boolean apply( Object context)
  {
    // Set as soon as one property is written or removed, so the single flush below runs only when
    // needed.
    boolean something_changed= false;
    for (int i=0; i<handlers_.size(); i++)
    {
      try
      {
        DAntPropertyHandler handler= (DAntPropertyHandler) handlers_.elementAt( i);
        // commit changes made on the current handler
        handler.stopEditing( context);
        // Unchanged handlers are skipped entirely.
        if(handler.hasChanged())
        {
          // add new properties values to the ant_ storage
          DAntProperty changedProp = handler.getEditedProperty();
          // A null edited property means the value was cleared, so the property is removed from
          // the ant under the handler's original property name.
          if(changedProp != null)
          {
            ant_.setProperty(changedProp);
            something_changed = true;
            // Hands the committed property back to the handler, so later edits compare against the
            // stored value.
            handler.setProperty(changedProp);
          }
          else
          {
            ant_.removeProperty(handler.getProperty().getName());
            something_changed = true;
          }
        }
      }
      catch( DAntException ex)
      {
        // Builds the message as the description plus the additional text in parentheses; a null
        // description becomes an empty string.
        String description= ex.getDescription();
        if (description==null)
          description= "";
        String additional= ex.getAdditionalMessage();
        if (additional!=null)
          description+= " ("+additional+")";
        try
        {
          // A NullPointerException while showing the warning is printed rather than passed on, so
          // apply still returns false.
          JOptionPane.showMessageDialog( this,
                                         DProperties.getLangString( "excUpdateProps", description),
                                         DProperties.getLangString( "excUpdatePropsTitle"),
                                         JOptionPane.WARNING_MESSAGE);
        } catch( NullPointerException e)
        {
          e.printStackTrace();
        }
        ex.printStackTrace();
        // Stops at the first failing handler: for example, with three handlers where the second
        // fails, the first property has already been set on the ant, the third is never stopped,
        // and flush is not called.
        return false;
      } catch( PropertyVetoException pve)
      {
        try
        {
          JOptionPane.showMessageDialog( this,
                                         DProperties.getLangString( "excUpdatePropsVeto"),
                                         DProperties.getLangString( "excUpdatePropsTitle"),
                                         JOptionPane.WARNING_MESSAGE);
        } catch( NullPointerException e)
        {
          e.printStackTrace();
        }
        // A vetoed change also ends the loop at once and returns false without flushing.
        return  false;
      }
    }
    // if the properties changed, they are updated at their appropriate places
    if(something_changed)
      try
      {
        // Flush happens once, after all handlers have been committed, not once per property.
        ant_.flush();
      }
      catch( DAntException ex)
      {
        String description= ex.getDescription();
        if (description==null)
          description= "";
        String additional= ex.getAdditionalMessage();
        if (additional!=null)
          description+= " ("+additional+")";
        try
        {
          JOptionPane.showMessageDialog( this,
                                         DProperties.getLangString( "excUpdateProps", description),
                                         DProperties.getLangString( "excUpdatePropsTitle"),
                                         JOptionPane.WARNING_MESSAGE);
        } catch( NullPointerException e)
        {
          e.printStackTrace();
        }
        return  false;
      }
    return true;
  }

  /**
   * Performs the same code as for Apply.
   */
  public boolean ok( Object context)
  {
    // Returns apply's result, so a caller can keep its window open when the commit fails.
    return apply( context);
  }

  /**
   * code to be performed if the user presses the button Cancel.
   * Tells all Handlers to cancel their edit operations.
   */
  public boolean cancel( Object context)
  {
    // Asks every editable handler to drop its pending edit; nothing is written to the ant, and the
    // result is always true.
    for (int i=0; i<handlers_.size(); i++)
    {
      DAntPropertyHandler handler= (DAntPropertyHandler) handlers_.elementAt( i);
      handler.cancelEditing( context);
    }
    return true;
  }

}
