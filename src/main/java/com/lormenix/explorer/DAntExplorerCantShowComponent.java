/*
 * Panel for when nothing can be displayed: one centred label showing the localised "msgNoVis" text
 * beside the look-and-feel error icon.
 */
package com.lormenix.explorer;

import dino.louse.DProperties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DAntExplorerCantShowComponent extends JPanel
{

   public DAntExplorerCantShowComponent()
   {
      add( new JLabel( DProperties.getLangString( "msgNoVis" ), UIManager.getIcon( "OptionPane.errorIcon" ), JLabel.CENTER ) );
   }

}
