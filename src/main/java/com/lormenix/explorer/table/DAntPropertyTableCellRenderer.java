/*
 * Renders a table cell as a label whose text comes from a property of the DAntTableNode in that
 * cell; the property is chosen by the column's header name. Colours follow three states in
 * priority order: dragged over, selected and normal, with defaults taken from the look-and-feel
 * tree keys. The first column also shows the node's icon. When the node has none, a default
 * directory or leaf icon is used and stored back on the node. getDnDComponent reuses the same
 * rendering to paint a stack of rows into one image.
 */
package com.lormenix.explorer.table;

import dino.ant.DAntException;
import dino.ant.DAntProperty;
import dino.ant.property.DDateProperty;
import dino.ant.property.DStringArrayProperty;
import dino.mount.hwtp.property.DHWTitleProperty;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class DAntPropertyTableCellRenderer extends JLabel
	implements TableCellRenderer
{	
  protected transient Icon default_closed_icon_;
  protected transient Icon default_leaf_icon_;
  protected Color background_color_;
  protected Color foreground_color_;
  protected Color text_selection_color_;
  protected Color background_selection_color_;
  protected transient Color background_dragged_over_color_;
  protected transient Color foreground_dragged_over_color_;
  
  public DAntPropertyTableCellRenderer() 
  {
    // Opaque, so that the background colour set for each state is actually painted.
    setOpaque(true);
    setBorder(new EmptyBorder(1, 2, 1, 2));
    
    setDefaultDirectoryIcon(UIManager.getIcon("Tree.closedIcon"));
    setDefaultLeafIcon(UIManager.getIcon("Tree.leafIcon"));
    
    setBackgroundColor(UIManager.getColor("Tree.textBackground"));
    setForegroundColor(UIManager.getColor("Tree.textForeground"));

    setFont(UIManager.getFont("Tree.font"));
    
    setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
    setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
    
    // The dragged-over colours are fixed values rather than look-and-feel colours.
    setBackgroundDraggedOverColor(new Color(0x00, 0x00, 0x80));
    setForegroundDraggedOverColor(new Color(0xff, 0xff, 0xff));
  }
  
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isselected, boolean cellHasFocus, int row, int column) 
  {
    if(value == null)
    {
      return null;
    }
    
    int align = SwingConstants.LEFT;
 		// The header renderer is run only to read its horizontal alignment, so cells line up with
 		// the header label. A header that is not a JLabel leaves the alignment at LEFT.
 		Component header = table.getColumnModel().getColumn(column).getHeaderRenderer().getTableCellRendererComponent(table, value, false, false, 0, column);
    if(header instanceof JLabel)
    {
      align = ((JLabel)header).getHorizontalAlignment();
    }

    // Every non-null cell value must be a DAntTableNode; otherwise this cast throws
    // ClassCastException.
    DAntTableNode table_node = (DAntTableNode)value;
    
    // The dragged-over state wins over selection, so a selected row under a drag shows the drag
    // colours.
    if(table_node.getDraggedOver())
    {
      setBackground(background_dragged_over_color_);
      setForeground(foreground_dragged_over_color_);
    }
    else
    if(isselected)
    {
      setForeground(text_selection_color_);
      setBackground(background_selection_color_);
    }
		else 
		{
      setForeground(foreground_color_);
      setBackground(background_color_);
		}
    setHorizontalAlignment(align);
    String name = getContent(table, column, table_node);
    setText(name);

    Icon icon;
    // Only column 0 shows an icon. Other columns set it to null because this one label is reused
    // for every cell.
    if(column == 0)
    {
      icon = getIcon(table_node);
    }
    else
    {
      icon = null;
    }
    setIcon(icon);
    return this;
  }



    protected String getContent(final JTable table, final int column, final DAntTableNode table_node)
	{
		// The table model must be a DAntsTableModel, and its header name for the column is used as
		// the property key.
		final DAntsTableModel dtm = (DAntsTableModel)(table.getModel());
		String field_name = dtm.getHeaderName(column);
		// Cleared on each call; otherwise the shared label would keep the tooltip of an earlier
		// array cell.
		this.setToolTipText(null);
		// The header key of the name column is looked up under the property name Name instead.
		if(field_name.equals("dino.ant.DAnt/name"))
		{
			field_name = "Name";
		}
		
		// A missing property and a failed lookup both come back as null and are shown as empty
		// text.
		DAntProperty prop = table_node.getProperty(field_name);
		if(prop == null)
			return "";

		Object value = prop.getValue();
		if(value == null)
			return "";

		if(prop instanceof DHWTitleProperty)
			return ((DHWTitleProperty)prop).getDefaultTitle();

		// Example: values {a, b, c} give the text "+ a" and a tooltip with a, b and c on separate
		// lines. A single value is shown as it is, and an empty array as empty text.
		if(prop instanceof DStringArrayProperty) 
		{
			String str = null;
			String[] values = (String[]) value;
			str = values.length > 0 ? values[0] : "";
			if(values.length > 1) 
			{
				String temp = new String(values[0]);
				for(int i = 1; i < values.length; i++)
					temp = temp.concat("\n" + values[i]);
				setToolTipText(temp);
				return ("+ " + str);
			}
			return str;
		}

		if(prop instanceof DDateProperty) 
		{
			return ((DDateProperty)prop).getLocalizedDateString();
		}

		return prop.toString();
	}
	
	/**
	 * A DAntException from the node is treated as having no icon. The fallback is written back to
	 * the node, so after a failed icon call the node returns that default without calling out
	 * again.
	 */
	public Icon getIcon(DAntTableNode table_node)
  {
    Icon icon = null;
    if(table_node != null)
    {
      try
      {
        icon = table_node.getIcon();
      }
      catch (DAntException e) {}
    }
    
    if(icon == null)
    {
      if(table_node.isDirectory())
      {
        icon = getDefaultDirectoryIcon();
      }
      else
      {
        icon = getDefaultLeafIcon();
      }
      table_node.setIcon(icon);
    }
    return icon;
  }
  
  public Icon getDefaultDirectoryIcon()
  {
    return default_closed_icon_;
  }
  
  public Icon getDefaultLeafIcon()
  {
    return default_leaf_icon_;
  }
  
  public void setDefaultDirectoryIcon(Icon icon)
  {
    default_closed_icon_ = icon;
  }
  
  public void setDefaultLeafIcon(Icon icon)
  {
    default_leaf_icon_ = icon;
  }
   
  public Image getDnDComponent(JTable table, int[] rows, int column)
  {
    // Works in two passes: the first measures and the second paints. The width is the largest
    // preferred width among the rows, and the height is the row count times the fixed row height.
    // For example, three rows of height 16 with widths 40, 70 and 55 give a 70 by 48 image.
    int count = rows.length;
    int max_w = 0, max_h = 0;
    int row_h = table.getRowHeight();
    
		for(int i = 0; i < count; i ++)
		{
		  DAntTableNode ant_node = (DAntTableNode)table.getValueAt(rows[i], column);
		  Component component = getTableCellRendererComponent(table, ant_node, 
        false, false, rows[i], column);
		  int w = component.getPreferredSize().width;
		  if(w > max_w)
		  {
		    max_w = w;
		  }
		  max_h += row_h;
		}
		
    // Component.createImage returns null when the table is not displayable.
    Image image = table.createImage(max_w, max_h);
    Graphics g_image = image.getGraphics().create(0, 0, max_w, max_h);  
    g_image.setColor(Color.white);
    g_image.fillRect(0, 0, max_w, max_h);
    
    int y = 0;
    for(int i = 0; i < count; i ++)
		{
			Component component = getTableCellRendererComponent(table, table.getValueAt(rows[i], column),
			  false, false, rows[i], column);
			component.getPreferredSize();
			// The renderer is in the table's hierarchy only while it paints this row and is
			// removed right after.
			table.add(component);
			// Each row paints into its own slice starting at y, row_h high and as wide as the
			// image.
			Graphics g = g_image.create(0, y, max_w, row_h);
			component.setSize(component.getPreferredSize());
      component.validate();
			component.paint(g);
			table.remove(component);
			g.dispose();
			y += row_h;
		}
		g_image.dispose();
	  return image;
  }
  
  /**
   * The colour setters only store values; they take effect on the next
   * getTableCellRendererComponent call.
   */
  public void setForegroundColor(Color color)
  {
    foreground_color_ = color;
  }
  
  public Color getForegroundColor()
  {
    return foreground_color_;
  }
  
  public void setBackgroundColor(Color color)
  {
    background_color_ = color;
  }
  
  public Color getBackgroundColor()
  {
    return background_color_;
  }
  
  public void setTextSelectionColor(Color color)
  {
    text_selection_color_ = color;
  }
  
  public Color getTextSelectionColor()
  {
    return text_selection_color_;
  }
  
  public void setBackgroundSelectionColor(Color color)
  {
    background_selection_color_ = color;
  }
  
  public Color getBackgroundSelectionColor()
  {
    return background_selection_color_;
  }
  
  public void setBackgroundDraggedOverColor(Color color)
  {
    background_dragged_over_color_ = color;
  }
  
  public Color getBackgroundDraggedOverColor()
  {
    return background_dragged_over_color_;
  }
  
  public void setForegroundDraggedOverColor(Color color)
  {
    foreground_dragged_over_color_ = color;
  }
  
  public Color getForegroundDraggedOverColor()
  {
    return foreground_dragged_over_color_;
  }
}
