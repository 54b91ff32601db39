package com.lormenix.util;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;

/** understands how focus events should be delegated.
 *
 * this wrapper class is used for filtering out the CTRL+I shortcut.
 */
public class HWFocusManager extends DefaultFocusManager
{
   /** overwritten from DefaultFocusManager */
   public void processKeyEvent(Component c, KeyEvent e) {
      if ((e.getKeyCode() == KeyEvent.VK_I) &&
	  ((e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK))
	 return;
      super.processKeyEvent(c,e);
   }
}
