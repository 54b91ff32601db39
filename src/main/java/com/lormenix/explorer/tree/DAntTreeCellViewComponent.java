/*
 * Draws a tree cell as an optional icon on the left and a child component painted by hand to its
 * right, with the background filled only behind the child. Its reported size grows to the edit
 * component's preferred size while its node is being edited, so the row can fit the editor.
 */
package com.lormenix.explorer.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

public class DAntTreeCellViewComponent extends Container
{
  private DAntTreeCellEditHandler editor_;
  protected Icon display_icon_;
  protected Component component_;
  protected Color bg_color_;
  protected Color fg_color_;
  protected static int TEXT_GAP = 4;
  protected static String display_key_ =  "content.title";
  protected DAntTreeNode node_;

  public DAntTreeCellViewComponent(Component view_component, DAntTreeNode dant_node, DAntTreeCellEditHandler editor){
    node_ = dant_node;
    editor_ = editor;
    // A null layout together with the empty doLayout leaves paint as the only place where the
    // child is positioned.
    setLayout(null);
    component_ = view_component;
    add(component_);
  }

  /**
   * This constructor leaves the editor and node unset, so getPreferredSize never switches to the
   * editor's size.
   */
  public DAntTreeCellViewComponent(Component view_component){
    setLayout(null);
    component_ = view_component;
    add(component_);
  }

  /* (non-Javadoc)
   * @see java.awt.Component#doLayout()
   */
  public void doLayout()
  {
  }

  /* (non-Javadoc)
   * @see java.awt.Component#paint(java.awt.Graphics)
   */
  public void paint(Graphics g)
  {
    // The child starts 4 pixels past the icon's width; with a 16-pixel icon it starts at x=20.
    int ROFF = 4;
    int offset = ROFF;
    if (display_icon_ != null)
      offset += display_icon_.getIconWidth();
    Dimension d = getSize();
    // paint background color
    if (bg_color_ != null) {
      g.setColor(bg_color_);
      // With an icon present, the fill starts at the child's offset, so the area behind the icon
      // is not painted.
      if (display_icon_ != null)
        g.fillRect(offset, 0, d.width-1-offset, d.height-1);
      else
        g.fillRect(0, 0, d.width-1, d.height-1);
    }
    if (display_icon_ != null) {
      // The icon is centered vertically: a row 20 high with an icon 16 high puts it at y=2, and
      // the value never goes below 0.
      int dx = Math.max(0, (getSize().height - display_icon_.getIconHeight()) / 2);
      display_icon_.paintIcon(this, g, 0, dx);
    }
    if (component_ != null) {
      component_.setForeground(fg_color_);
      component_.setBackground(bg_color_);
      // The child is painted through a graphics context translated and clipped to its area, so it
      // draws at its own origin.
      Graphics newg = g.create(offset, 0, d.width-offset, d.height);
      component_.setLocation(offset, 0);
      component_.setBounds(offset, 0, d.width-offset, d.height);
      component_.paint(newg);
      newg.dispose();
    }
  }

  /* (non-Javadoc)
   * @see java.awt.Container#getPreferredSize()
   */
  public Dimension getPreferredSize()
  {
    // While its node is being edited, the cell reports the edit component's size so the tree lays
    // out room for the editor.
    if (editor_ != null && editor_.isInEditMode(node_)) {
        return editor_.edit_component_.getPreferredSize();
    }
    if (component_ != null) {
      Dimension dim = component_.getPreferredSize();
      // The width adds 4 plus TEXT_GAP plus the icon width, and the height becomes the larger of
      // the two heights; a 50x14 child with a 16x16 icon gives 74x16.
      if (display_icon_ != null) {
        dim.width += 4 + TEXT_GAP +
                     display_icon_.getIconWidth();

        int iconHeight = display_icon_.getIconHeight();
        if (iconHeight > dim.height)
          dim.height = iconHeight;
      }
      return dim;
    }
    return new Dimension(0,0);
  }

  /* (non-Javadoc)
   * @see java.awt.Container#getSize()
   */
  public Dimension getSize()
  {
    // The preferred size is always reported, whatever bounds have been set.
    return getPreferredSize();
  }

  /**
   * Sets the icon to be displayed.
   */
  public void setDisplayIcon(Icon icon)
  {
    display_icon_ = icon;
  }

  /**
   * Sets the component to be displayed
   */
  public void setComponent(Component comp)
  {
    component_ = comp;
  }

  /** 
   * Sets the background color for this panel. If null no special 
   * background color is painted.
   */
  public void setBackgroundColor(Color c)
  {
    bg_color_ = c;
  }

  /**
   * Sets the foreground color of the displayed component.
   */
  public void setForegroundColor(Color c)
  {
    fg_color_ = c;
  }
}
