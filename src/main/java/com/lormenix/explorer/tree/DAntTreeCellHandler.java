/*
 * Works out a DAnt's tree label from one static display key shared by all callers.
 */
package com.lormenix.explorer.tree;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntProperty;

public class DAntTreeCellHandler
{
  /** 
   * The Property key (ie. name) of a property that should 
   * be displayed in a JTree.
   */
  protected static String display_key_;

  /**
   * Sets the key of the property that should be used for display in a JTree.
   */
  public static void setDisplayKey(String display_key)
  {
    display_key_ = display_key;
  }

  /**
   * Returns the key of the property that is used in a JTree.
   */
  public static String getDisplayKey()
  {
    return display_key_;
  }


  /**
   * Returns the Title of a DAnt that should be used in a JTree.
   */
  public static String getDisplayTitle(DAnt ant)
  {
    // The label falls back step by step: "<undef>", then the DAnt's name, then its address or the
    // keyed property. A DAntException keeps the last value reached.
    String title = "<undef>";
    try {
      title = ant.getName();
      if (display_key_ != null) {
        if (display_key_.equals("dino.ant.DAddress"))
          title = ant.getAddress().toString();
        else {
          DAntProperty prop = ant.getProperty(display_key_);
          if (prop != null)
            title = prop.toString();
        }
      }
    } catch (DAntException exc) { 
      // keep the title found so far
    }
    return title;
  }
}
