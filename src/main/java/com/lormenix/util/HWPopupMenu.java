/*
 * Popup menu that keeps itself and its submenus on the screen. show shifts the requested point up
 * or left by as much as the menu would pass the bottom or right screen edge. add gives every
 * submenu's popup a listener that places it beside its item and flips it to the left when it would
 * pass the right edge. The top-level listener clears the keyboard actions of a DTree or DTable set
 * by setParent when the menu closes or is cancelled.
 */
package com.lormenix.util;

import dino.awt.swing.DTable;
import dino.awt.swing.DTree;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class HWPopupMenu extends JPopupMenu
{
   /**
    * Read once when the class loads.
    */
   private static Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
   private JComponent parent_;
   class HWPopupMenuListener implements PopupMenuListener {
      JMenu menu_;

      HWPopupMenuListener(JMenu m) { menu_ = m; }

      public void popupMenuCanceled(PopupMenuEvent ev) {
	 if ((menu_ == null) && (parent_ != null)) {
	    if (parent_ instanceof DTree)
	       ((DTree)parent_).setKeyboardActions(null);
	    else if (parent_ instanceof DTable)
	       ((DTable)parent_).setKeyboardActions(null);

	 }
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent ev) {
	 if ((menu_ == null) && (parent_ != null)) {
	    if (parent_ instanceof DTree)
	       ((DTree)parent_).setKeyboardActions(null);
	    else if (parent_ instanceof DTable)
	       ((DTable)parent_).setKeyboardActions(null);
	 }
      }

      public void popupMenuWillBecomeVisible(PopupMenuEvent ev) {

	 if (menu_ == null)
	    return;

	 JPopupMenu pm = (JPopupMenu)ev.getSource();
	 Point loc = menu_.getLocation();
	 int toppadding =
	    menu_.getLocation().y + pm.getBorder().getBorderInsets(pm).top;
	 int leftpadding =
	    menu_.getLocation().x + pm.getBorder().getBorderInsets(pm).left;
	 SwingUtilities.convertPointToScreen(loc, menu_);
	 int x = loc.x + menu_.getWidth();
	 // loc was the item's location converted as if it were in the item's own coordinates, so it is
	 // the item's screen origin plus that location; subtracting the location again leaves the
	 // item's top, raised by the popup border so the first entry lines up with the item.
	 int y = loc.y - toppadding;
	 int height = pm.getPreferredSize().height;
	 int overlap =
	    screensize.height - (y + height);
	 if (overlap < 0)
	    y += overlap;
	 if ((screensize.width - (x + HWPopupMenu.this.getPreferredSize().width)) < 0)
	    x = loc.x - pm.getPreferredSize().width - leftpadding;
	 pm.setLocation(x,y);
      }
   }

   public void show(Component comp, int x, int y) {
      addPopupMenuListener(new HWPopupMenuListener((JMenu)null));
      Point loc = new Point(x,y);
      SwingUtilities.convertPointToScreen(loc, comp);
      int overlap =
	 screensize.height - (loc.y + getPreferredSize().height);
      // Example: on a 768-pixel screen, a 300-pixel menu asked at screen y 600 gives overlap -132,
      // so it moves up 132 and its bottom meets the screen edge.
      if (overlap < 0)
	 y += overlap;
      overlap =
	 screensize.width - (loc.x + getPreferredSize().width);
      if (overlap < 0)
	 x += overlap;
      super.show(comp,x,y);
   }

   public JMenuItem add(JMenuItem item) {
      if (item instanceof JMenu)
	 ((JMenu)item).getPopupMenu().addPopupMenuListener(new HWPopupMenuListener((JMenu)item));
      return super.add(item);
   }

   public void setParent(JComponent c) { parent_ = c; }
}
