/*
 * Wraps a component in a JDialog, registers the dialog as that component's interaction listener,
 * and packs and positions it next to a parent. When the component fires any interaction, the
 * dialog hides, empties and disposes itself, whatever option was fired.
 */
package dino.ant.service;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A dialog that hosts a DStandardInteractable component and closes itself
 * when that component reports an interaction.
 */
public class DStandardInteractJDialog extends JDialog implements DStandardInteractListener
{
  public DStandardInteractJDialog( Component parent, Component component, String title)
  {
    // getFrameForComponent finds the Frame that contains the parent, or JOptionPane's shared root
    // frame when the parent is null, and uses it as the dialog's owner.
    super( JOptionPane.getFrameForComponent( parent), title);
    Container contentPane= getContentPane();
    contentPane.setLayout( new GridLayout( 1, 1));
    contentPane.add( component);

    ((DStandardInteractable) component).addDStandardInteractListener( this);
    // Packing first gives the dialog its size, which setLocationRelativeTo needs to center it on
    // the parent.
    pack();

    setLocationRelativeTo( parent);
  }

  public void setVisible( boolean visible)
  {
    super.setVisible( visible);
    if (visible)
    {
      // Index 0 is the hosted component, the only child added to the content pane.
      Component component= getContentPane().getComponent( 0);
      component.validate();
    }
  }

  /**
   * Hides and disposes this dialog when the contained component reports an interaction.
   */
  public void interactionPerformed( DStandardInteractionEvent evt)
  {
    // Any event type closes the dialog; the event's type is not checked.
    setVisible( false);
    removeAll();
    dispose();
  }
}
