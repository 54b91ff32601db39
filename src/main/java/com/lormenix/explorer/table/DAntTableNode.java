/*
 * Wraps a DAnt for display in the table. It passes name, property and listener calls through, and
 * caches two answers: whether the ant is a directory and the icon it reports. The icon comes from
 * invoking the ant's getTreeIcon method. setIcon can replace the cached icon or, with null, allow
 * a new request. A dragged-over flag is kept here for the cell renderer's colouring.
 */
package com.lormenix.explorer.table;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.DAntProperty;

import java.beans.PropertyChangeListener;

import javax.swing.Icon;

public class DAntTableNode
{
  private DAnt ant_;
  private boolean request_icon_mode_ = true;
  public static final String GET_ICON_METHOD = "getTreeIcon";
  public static final Boolean NEVER = new Boolean(false);
  /**
   * 0 means not asked yet, 1 means a directory and -1 means not a directory. It is filled on the
   * first isDirectory call.
   */
  private int is_directory_;
  private boolean already_requested_for_icon_ = false;
  private Icon icon_;
  private boolean dragged_over_;
      
  public DAntTableNode(DAnt ant, String[] locales) throws DAntException
  {
    ant_ = ant;
  }
  
  public void refresh() throws DAntException
  {
    
  }
  
  public void invalidate()
  {
    
  }
  
  public DAnt getAnt()
  {
    return ant_;
  }

  public String getName()
  {
    return ant_.getName();
  }
  
  public DAntProperty getProperty(String name)
  {
    // Any exception from the ant, checked or unchecked, is turned into null.
    try
    {
      return ant_.getProperty(name);
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  public void setProperty(DAntProperty prop)
  {
    
  }
  
  public boolean isDirectory()
  {
    if(is_directory_ == 0)
    {
      is_directory_ = (ant_.isDirectory() ? 1 : -1);
    }
    return (is_directory_ == 1);
  }
  
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    ant_.addPropertyChangeListener(listener);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    ant_.removePropertyChangeListener(listener);
  }
          
  public Icon getIcon() throws DAntException
  {
    if(!request_icon_mode_)
    {
      return null;
    }
    else
    if(already_requested_for_icon_)
    {
      return icon_;
    }
    // When the ant has no method with this name and signature, null is returned without marking
    // the request, so the lookup is repeated on the next call.
    DAntMethod ant_method = ant_.getMethod(GET_ICON_METHOD, 
			new Class[] { Boolean.class, DAnt.class });
    
    if(ant_method == null)
    {
      return null;
    }
    
    try
    {
      // Marked before invoking, so a failed invocation is not retried. The ant passes itself as
      // the second argument.
      already_requested_for_icon_ = true;
      icon_ = (Icon)ant_.syncInvoke(ant_method, 
        new Object[] { new Boolean(false), ant_ });
      return icon_;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }
  
  public void setIcon(Icon icon)
  {
    icon_ = icon;
    // Null allows the getTreeIcon request to run again on the next getIcon call.
    if(icon == null)
    {
      already_requested_for_icon_ = false;
    }
  }
  
  public void setDraggedOver(boolean dragged_over)
  {
    dragged_over_ = dragged_over;
  }
  
  public boolean getDraggedOver()
  {
    return dragged_over_;
  }
  
}
