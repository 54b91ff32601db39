/*
 * Mount form for a remote location, with a "Host[:Port]" field and a "Collection" field. getDUrl
 * splits an optional port off the host text and combines the protocol, host, port and trimmed
 * collection path into a DUrl. getComponent returns the panel itself.
 */
package com.lormenix.explorer;

import dino.mount.DUrl;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.net.MalformedURLException;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class DMountRemotePanel
  extends JPanel
  implements DMountPanelIfc
{
  
  /*
   * Instances
   */

  JTextField file_field_;
  JTextField host_field_;
  String protocol_;

  
  /*
   * Constructors
   */
  
  public DMountRemotePanel(String protocol, String location)
  {
    setLayout(new GridLayout(1, 1));
    
    JPanel outer_panel = new JPanel();
    protocol_ = protocol;
    file_field_ = new JTextField(25);
    host_field_ = new JTextField(25);

    // server
    JPanel host_panel = new JPanel(false);
    host_panel.setLayout(new BoxLayout(host_panel, BoxLayout.X_AXIS));

    host_panel.add(new JLabel(" Host[:Port]:"));
    host_panel.add(host_field_);
    
    // An empty border of 7 pixels above and below separates the two rows.
    host_panel.setBorder(
      new EmptyBorder(new Insets(7, 0, 7, 0)));
        
    /*
     * collection
     */ 
    
    JPanel coll_panel = new JPanel(false);
    coll_panel.setLayout(new BoxLayout(coll_panel, BoxLayout.X_AXIS));
    
    coll_panel.add(new JLabel(" Collection: "));
    coll_panel.add(file_field_);
    
    coll_panel.setBorder(
      new EmptyBorder(new Insets(7, 0, 7, 0)));
        
    /*
     * outer panel
     */
    
    outer_panel.setLayout(new BoxLayout(outer_panel, BoxLayout.Y_AXIS));

    outer_panel.add(host_panel);
    outer_panel.add(coll_panel);
    outer_panel.setPreferredSize(new Dimension(500, 100));
    
    add(outer_panel);
    
  }


  /*
   * Public
   */
  
  public DUrl getDUrl()
    throws MalformedURLException
  {
    String host = host_field_.getText().trim();
    
    // host might include port-number
    int pos = host.lastIndexOf(':');
    int port = -1;
    
    if(pos >= 0)
    {
      String port_s = host.substring(pos+1);
      
      try
      {
        port = Integer.parseInt(port_s.trim());
        host = host.substring(0, pos);
      }
      catch(NumberFormatException e)
      {
        // no valid port, keep the whole text as host
      }
    }
    
    // Port -1 means no port was given.
    return new DUrl(protocol_, host, port, file_field_.getText().trim());
  }
  
  public Component getComponent()
  {
    return this;
  }

}
