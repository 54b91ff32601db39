/*
 * Mount form for a local location: one labelled text field whose trimmed content becomes the path
 * of a DUrl, with the stored protocol, no host and port -1. getComponent returns the panel itself,
 * so it can be embedded through DMountPanelIfc.
 */
package com.lormenix.explorer;

import dino.mount.DUrl;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.net.MalformedURLException;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DMountLocalPanel
  extends JPanel
  implements DMountPanelIfc
{
  
  /*
   * Instances
   */

  JTextField file_field_;
  String protocol_;

  
  /*
   * Constructors
   */
  
  public DMountLocalPanel(String protocol, String location)
  {
    setLayout(new GridLayout(1, 1));
    
    JPanel outer_panel = new JPanel();
    outer_panel.setLayout(new BoxLayout(outer_panel, BoxLayout.Y_AXIS));
    
    /*
     * location
     */ 
    
    JPanel p = new JPanel();
    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
    
    protocol_ = protocol;
    file_field_ = new JTextField(25);

    // The label shows the location text passed in; for example, "Directory" gives " Directory:".
    p.add(new JLabel(" "+location+":"));
    p.add(file_field_);
    
    outer_panel.add(p);
    // The form's preferred size is fixed at 500 by 100 pixels.
    outer_panel.setPreferredSize(new Dimension(500, 100));
    
    add(outer_panel);
  }
 

  /* (non-Javadoc)
   * @see java.awt.Component#getMinimumSize()
   */
  public Dimension getMinimumSize()
  {
    // Reusing the preferred size as the minimum keeps layouts from shrinking the form below 500 by
    // 100.
    return getPreferredSize();
  }

  /* (non-Javadoc)
   * @see javax.swing.JComponent#validateTree()
   */
  public void validateTree()
  {
    super.validateTree();
  }
  
  
  /*
   * Public
   */

  public DUrl getDUrl()
    throws MalformedURLException
  {
    // A null host and port -1 give a URL with no server part; the path is the trimmed field text.
    return new DUrl(protocol_, null, -1, file_field_.getText().trim());
  }

  public Component getComponent()
  {
    return this;
  }

}
