/*
 * Modal dialog that asks for a URL and mounts it onto the given ant. The URL field starts as the
 * protocol followed by ":/". The Ok/Cancel panel calls back into interact. On Ok, interact parses
 * the trimmed text into a DUrl and mounts it; if parsing or mounting fails, the dialog stays open
 * and shows a warning. On close or cancel, interact hides and disposes the dialog.
 */
package com.lormenix.explorer;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.service.DInteractable;
import dino.awt.gui.DStandardJPanel;
import dino.mount.DUrl;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.net.MalformedURLException;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DAntExplorerMountRemoteDialog extends JDialog
  implements DInteractable
{
  
  /*
   * Instances
   */

  JTextField url_field_;
  DAnt ant_;
  String protocol_;


  /*
   * Construction
   */

  public DAntExplorerMountRemoteDialog(
      Component parent, 
      DAnt ant, 
      String protocol,
      String title)
  {
    // The owner is the frame that contains parent. The final true makes the dialog modal, so
    // showing it blocks the caller until the dialog is hidden.
    super(JOptionPane.getFrameForComponent(parent), title, true);
    
    // store parameter
    protocol_ = protocol;
    ant_ = ant;
    
    // create 
    url_field_ = new JTextField(25);
    // Prefills the field so the user only types the rest; for example, protocol "hwtp" gives
    // "hwtp:/".
    url_field_.setText(protocol+":/");
    
    /*
     * layout
     */

    getContentPane().setLayout(new GridLayout(1, 1));
    
    JPanel outer_panel = new JPanel();
    outer_panel.setLayout(new BoxLayout(outer_panel, BoxLayout.Y_AXIS));
    
    JPanel inner_panel = new JPanel();
    inner_panel.setLayout(new BoxLayout(inner_panel, BoxLayout.X_AXIS));

    inner_panel.add(new JLabel("URL :"));
    inner_panel.add(url_field_);
    
    outer_panel.add(inner_panel);
    
    // add Ok-Cancel panel
    DStandardJPanel o_c_panel =
        DStandardJPanel.createOkCancelJPanel(this, outer_panel);
    
    // The Ok/Cancel panel wraps outer_panel and receives this dialog as its DInteractable, which
    // is how button presses reach interact.
    getContentPane().add(o_c_panel);
  }
  
  
  /*
   * Public
   */
  
  public DUrl getDUrl()
    throws MalformedURLException
  {
    // Surrounding whitespace is dropped before parsing; text that DUrl rejects comes out as a
    // MalformedURLException.
    return new DUrl(url_field_.getText().trim());
  }
  
  
  /*
   * Protected
   */

  protected void setWaitCursor()
  {
    // The cursor is set on the root pane's parent, the dialog window, so it shows over the whole
    // dialog while the mount blocks.
    Component root = getRootPane();
    
    if(root != null)
      root.getParent().setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }
  
  protected void unsetWaitCursor()
  {
    Component root = getRootPane();
    
    if(root != null)
      root.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  /*
   * DInteractable-Interface
   */
  
  public boolean interact(int id, Object object)
  {
    // 0: ok
    if(id == 0)
    {
      try
      {
        // The order matters: the wait cursor is set before the blocking mount call, and the dialog
        // is hidden and disposed only after mount returns without an exception.
        setWaitCursor();
        
        ant_.mount(getDUrl());
        
        setVisible(false);
        dispose();
        
        unsetWaitCursor();
      }
      catch(MalformedURLException e)
      {
        // On a bad URL the dialog stays open with the text unchanged, so the user can correct it
        // and press Ok again.
        unsetWaitCursor();
        
        JOptionPane.showMessageDialog(
            this, 
            "Location is not correct '"+url_field_.getText()+"'"+
            "\nPlease try again",
            "Warning", 
            JOptionPane.WARNING_MESSAGE);
      } 
      catch(DAntException e)
      {
        // Mount errors are described through DAntExplorer.getErrorDescription and likewise leave
        // the dialog open for another attempt.
        unsetWaitCursor();
        
        JOptionPane.showMessageDialog(
            this, 
            "Could not mount '"+url_field_.getText()+"'"+
            "\nError: "+DAntExplorer.getErrorDescription(e),
            "Warning", 
            JOptionPane.WARNING_MESSAGE);
      }
    }
    
    // -1 and 2: dialog closed or cancelled
    if(id == -1 || id == 2)
    {
      setVisible(false);
      dispose();
    }
    
    // Always returns true, whatever id was passed in.
    return true;
  }
  
  
}
