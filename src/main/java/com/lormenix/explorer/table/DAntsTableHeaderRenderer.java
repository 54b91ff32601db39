/*
 * Draws a table column header as a label in the table header's colours. While the column is marked
 * sorted, it shows a sort arrow and switches to a bold font. The caller sets the text, width and
 * alignment through setName, setWidth and setOrientation; the cell value passed in by the table is
 * ignored. The sort icons come from one image file, loaded on first use and shared by all
 * instances.
 */
package com.lormenix.explorer.table;

import com.lormenix.util.ImageLoader;

import dino.awt.image.DImageStriper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class DAntsTableHeaderRenderer extends JLabel
        implements TableCellRenderer
{
  protected JLabel header_;
  protected ImageIcon curricon_;
  protected Font normal_font_;
  protected Font bold_font_;
  private static Image icons_[];
  private static String ICONS_FILE_NAME = "sortupdown.gif";
  private static int ICONS_NUM = 2;

  public DAntsTableHeaderRenderer()
  {
    // Uses the look-and-feel header border with one extra pixel of space on the left and right.
    setBorder( new CompoundBorder(UIManager.getBorder("TableHeader.cellBorder"),
            new EmptyBorder(0, 1, 0, 1)) );
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus, int row, int column)
  {
    if(table == null)
    {
      return this;
    }
    Component c = table.getTableHeader();
    if(c == null)
    {
      return this;
    }

    setForeground(c.getForeground());
    setBackground(c.getBackground());

    // The bold font is derived once, from the header font seen on the first render, and is kept
    // after that.
    if(normal_font_ == null)
    {
      normal_font_ = c.getFont();
      bold_font_ = new Font(normal_font_.getName(), Font.BOLD,
              normal_font_.getSize());
    }
    if(curricon_ == null)
    {
      setFont(normal_font_);
    }
    else
    {
      setFont(bold_font_);
    }
    setIcon(curricon_);
    return this;
  }

  /**
   * Overrides Component.setName so that the given name becomes the label text.
   */
  public void setName(String name)
  {
    setText(name);
  }

  public void setSorted(boolean ascending)
  {
    if(ascending)
    {
      // Index 0 is the ascending icon and index 1 the descending one.
      curricon_ = getSortIcon(0);
    }
    else
    {
      curricon_ = getSortIcon(1);
    }
  }

  public void unsetSorted()
  {
    curricon_ = null;
  }

  private ImageIcon getSortIcon(int index)
  {
    if(icons_ == null)
    {
      // Loaded once into the static array by asking DImageStriper for ICONS_NUM images from the
      // file.
      Image img = ImageLoader.loadImage(getClass(), ICONS_FILE_NAME);
      DImageStriper stripe = new DImageStriper(img);
      icons_ = stripe.getImages(ICONS_NUM);
    }
    // A null array, or an index of ICONS_NUM or more, gives null, which leaves the header without
    // an arrow.
    if((icons_ != null) && (index < ICONS_NUM))
    {
      return new ImageIcon(icons_[index]);
    }
    else
    {
      return null;
    }
  }

  public void setWidth(int width)
  {
    setMinimumSize(new Dimension(width, 0));
  }

  public void setOrientation(int orientation)
  {
    // DAntPropertyTableCellRenderer copies this alignment from the header label to the cells of
    // the column.
    setHorizontalAlignment(orientation);
  }
}
