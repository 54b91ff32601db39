/*
 * Builds a read-only table of an ant's property names and their handlers' view components. It then
 * caps the table's preferred size against the screen: half the screen width and three quarters of
 * its height. The panel keeps no reference to the ant after construction, so it shows the values
 * read at creation time.
 */
package dino.ant.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntProperty;
import dino.ant.DAntPropertyHandler;
import dino.awt.gui.DStandardTablePanel;
import dino.louse.DProperties;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class DPropertyShowJPanel extends JPanel
{
  public static String property_name_= DProperties.getLangString( "lblPropName");
  public static String property_value_= DProperties.getLangString( "lblPropValue");

  public static final Dimension DEFAULT_MAX_DIMENSION= new Dimension( 600, 200);
  /**
   * The 600x200 default applies when the ShowPropertyPanel.maxSize setting is absent.
   */
  public static Dimension max_dimension_= DProperties.getDimension( "ShowPropertyPanel.maxSize", DEFAULT_MAX_DIMENSION);

  public DPropertyShowJPanel( DAnt ant) throws DAntException
  {
    setLayout( new GridLayout( 1, 1));

    DStandardTablePanel table_panel= new DStandardTablePanel();

    // A DAntException here ends the constructor, and callers get no panel.
    DAntProperty[] properties= ant.getProperties();
    table_panel.addHead( property_name_, property_value_);
    for (int i=0; i<properties.length; i++)
    {
      // A property without a handler is left out of the table, and only a warning goes to standard
      // error.
      DAntPropertyHandler handler= ant.getPropertyHandler( properties[i]);
      if (handler!=null)
        table_panel.addEntry( properties[i].getName(), handler.getViewComponent());
      else
        System.err.println( "WARNING: No Property handler found for property: "+properties[i].getClass().getName());
    }
    add( table_panel);

    // The preferred size is read after all rows are added, so it reflects the full table.
    Dimension screen_dimension= Toolkit.getDefaultToolkit().getScreenSize();
    Dimension preferred_size= table_panel.getPreferredSize();
    // A copy, so the adjustments below do not change the Dimension returned by getPreferredSize.
    Dimension max_dimension= new Dimension( preferred_size);
    // Example on a 1280x1024 screen: a preferred width of 800 exceeds 640, so the width becomes
    // 640 and the height grows by the horizontal scrollbar's maximum height.
    if (preferred_size.width>screen_dimension.width/2)
    {
      JScrollPane pane= new JScrollPane();
      JScrollBar scroll_bar= pane.getHorizontalScrollBar();
      // Account for horizontal scrollbar that will appear
      max_dimension.height+= scroll_bar.getMaximumSize().height;
      max_dimension.width= screen_dimension.width/2;
    }
    // Continuing the example, a preferred height of 900 exceeds 768 (1024 times 0.75), so the
    // height is set to 768. This replaces any scrollbar allowance added above; a 500x300 table
    // keeps its size.
    if (preferred_size.height>(int) (screen_dimension.height*.75f))
      max_dimension.height= (int) (screen_dimension.height*.75f);
    table_panel.setPreferredSize( max_dimension);
  }


}
