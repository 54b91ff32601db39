/*
 * Wraps one editing component for a tree cell, sizes itself from that component's preferred size
 * plus a fixed margin, and calls the edit handler's refresh whenever that size changes.
 */
package com.lormenix.explorer.tree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;

public class DAntTreeCellEditComponent extends Container
{
  protected Component component_;
  protected DAntTreeCellEditHandler tree_cell_handler_;

  protected Dimension preferred_size_;

  public DAntTreeCellEditComponent(Component edit_component, 
        DAntTreeCellEditHandler handler)
  {
    setLayout(null);
    tree_cell_handler_ = handler;
    // A 1x1 GridLayout makes the single child fill the whole container.
    setLayout(new GridLayout(1,1));
    component_ = edit_component;
    add(component_);
  }

  public Dimension getPreferredSize()
  {
    Dimension d;
    if (component_ == null)
      d = new Dimension(0,0);
    else {
      Dimension cd = component_.getPreferredSize();
      d = new Dimension(cd.width, cd.height);
    }
    // extra margin
    d.width += 30;
    return d;
  }

  public Dimension getSize()
  {
    return getPreferredSize();
  }

  /**
   * refresh is called only when the computed size differs from the cached one, so the handler must
   * be set by then. The cached size is then applied with setSize.
   */
  public void invalidate()
  {
    Dimension d = getPreferredSize();
    if (!d.equals(preferred_size_)) {
      tree_cell_handler_.refresh();
      preferred_size_ = d;
    }
    setSize(preferred_size_);
    super.invalidate();
  }
}
