/*
 * Builds a two-column table of an ant's property names and a viewer component for each, obtained
 * from the property handler factory. It then caps the table's preferred size at half the screen
 * width and three quarters of the screen height. The column headings and maximum size are read
 * from DProperties once, when the class loads.
 */
package com.lormenix.localmap;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyHandler;
import dino.ant.DAntPropertyHandlerFactory;
import dino.awt.gui.DStandardTablePanel;
import dino.louse.DProperties;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/*
 * Class to show all properties of the currently showed
 * ant.
 */
public class LMPropertyShowJPanel extends JPanel
{
public static String property_name_ = DProperties.getLangString("lblPropName");
public static String property_value_ = DProperties.getLangString("lblPropValue");

public final static Dimension DEFAULT_MAX_DIMENSION = new Dimension(600,200);
public static Dimension max_dimension_=
	DProperties.getDimension("ShowPropertyPanel.maxSize", DEFAULT_MAX_DIMENSION);


    /*
     * Construct a panel with the properties of the given ant
     */
public LMPropertyShowJPanel(LMAnt ant)
{
    	// A 1x1 GridLayout makes the single table panel fill this panel.
    	setLayout(new GridLayout(1,1));
	DStandardTablePanel panel = new DStandardTablePanel();
	DAntProperty[] dAntProperties=ant.getProperties();
	panel.addHead(property_name_, property_value_);
	DAntPropertyHandler propertyHandler;
	// Properties with no handler are skipped with a warning on stderr, so the table can have fewer
	// rows than getProperties returned.
	for (int i = 0; i < dAntProperties.length; i++)
        {
		propertyHandler = DAntPropertyHandlerFactory.getPropertyHandler(dAntProperties[i]);
		if (propertyHandler != null) {
			panel.addEntry(dAntProperties[i].getName(), propertyHandler.getViewComponent());
		} else {
			System.err.println("WARNING: No Property handler found for property: " +
			dAntProperties[i].getClass().getName());
		}
	}
	add(panel);

        // limit the preferred size to the screen size
    Dimension actual_dim= Toolkit.getDefaultToolkit().getScreenSize();
    Dimension pref_dim= panel.getPreferredSize();

    // add dimension of horizontal scrollabr
    Dimension scroll_dim;
    if (pref_dim.width> (actual_dim.width/2))
    {
	    // This scroll pane is only used to read a horizontal scrollbar's height and is never
	    // added, so the table itself does not scroll here.
	    JScrollPane scroll_pane= new JScrollPane();	
	    scroll_dim= new Dimension(pref_dim);
	
	    JScrollBar default_hor_scroll_bar= scroll_pane.getHorizontalScrollBar();	
	    Dimension scrollbar_dim= default_hor_scroll_bar.getMaximumSize();
	    scroll_dim.height+= scrollbar_dim.height;
	    // Example: on a 1280x1024 screen a 800x300 table becomes 640 wide and 300 plus the
	    // scrollbar height tall.
	    scroll_dim.width= actual_dim.width/2;
    } else
    {
	scroll_dim= new Dimension(pref_dim);
    }	
    if (scroll_dim.height> (int)(.75F*actual_dim.height))
    {
	// On a 1024-pixel-high screen the height is capped at 768.
	scroll_dim.height= (int)(.75F*actual_dim.height);
    }	
    // Only the preferred size changes; the content is not cut and is only limited by how a
    // container honours this size.
    panel.setPreferredSize(scroll_dim);
}
}
