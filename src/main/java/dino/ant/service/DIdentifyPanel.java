/*
 * Pressing OK runs identify on the event thread, which looks up the two-String "identify" method
 * on the ant and invokes it synchronously with the typed user and the encrypted password. Only a
 * successful call leads to close with OK_OPTION; a failure shows an error box and leaves the
 * fields for another try. Cancel skips identify and closes with CANCEL_OPTION. Both paths go
 * through close, which notifies the listeners held by interact_support_.
 */
package dino.ant.service;

import com.lormenix.util.Encryption;

import dino.ant.DAnt;
import dino.ant.DAntMethod;
import dino.ant.method.DIdentifyMethod;
import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Asks for a user and password and identifies the ant's mount as that user through the method
 * "identify", passing the password encrypted. OK and Cancel fire the interaction that closes the
 * hosting dialog; a hosting frame is closed here.
 */
public class DIdentifyPanel extends JPanel implements DStandardInteractable
{
  private DAnt ant_;
  private JTextField user_field_= new JTextField( 10);
  private JPasswordField password_field_= new JPasswordField( 10);
  private DStandardInteractableSupport interact_support_= new DStandardInteractableSupport();

  public DIdentifyPanel( DAnt ant)
  {
    ant_= ant;
    setLayout( new BorderLayout());
    setBorder( new EmptyBorder( 10, 10, 10, 10));
    JPanel fields= new JPanel( new GridLayout( 2, 2, 5, 5));
    fields.add( new JLabel( DProperties.getLangString( "lblHWMountDialogUser")));
    fields.add( user_field_);
    fields.add( new JLabel( DProperties.getLangString( "lblHWMountDialogPassword")));
    fields.add( password_field_);
    add( fields, BorderLayout.CENTER);
    JPanel buttons= new JPanel( new FlowLayout( FlowLayout.RIGHT));
    JButton ok= new JButton( DProperties.getLangString( "btnOk"));
    ok.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e)
        {
          // The click handler blocks until the synchronous invoke returns, so the window stays
          // unresponsive during a slow identify.
          if (identify())
            close( OK_OPTION);
        }
      });
    JButton cancel= new JButton( DProperties.getLangString( "btnCancel"));
    cancel.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e)
        {
          close( CANCEL_OPTION);
        }
      });
    buttons.add( ok);
    buttons.add( cancel);
    add( buttons, BorderLayout.SOUTH);
  }

  /**
   * Invokes "identify"; a failure is shown and keeps the panel open.
   */
  protected boolean identify()
  {
    try
    {
      // The lookup needs exactly two String parameters, matching the user and password passed
      // below.
      DAntMethod m= ant_.getMethod( DIdentifyMethod.METHOD_NAME, new Class[] {String.class, String.class});
      // The password's char array becomes a String only to be encrypted, so the plain password is
      // never handed to the method.
      ant_.syncInvoke( m, new Object[] {user_field_.getText(),
                                        Encryption.encrypt( new String( password_field_.getPassword()))});
      return true;
    } catch (Exception ex)
    {
      // A failure inside the invoked method arrives wrapped in InvocationTargetException;
      // unwrapping it shows the method's own message rather than the wrapper's.
      Throwable t= (ex instanceof InvocationTargetException)? ((InvocationTargetException) ex).getTargetException(): ex;
      JOptionPane.showMessageDialog( this, t.getMessage(), DProperties.getLangString( "lblError"), JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  private void close( int option)
  {
    // Listeners are told first, while the panel is still inside its window.
    interact_support_.fireInteraction( this, option);
    // getWindowAncestor gives null when the panel is not in a window, and then nothing is
    // disposed.
    Window w= SwingUtilities.getWindowAncestor( this);
    if (w instanceof JFrame)
      w.dispose();
  }

  public void addDStandardInteractListener( DStandardInteractListener listener)
  {
    interact_support_.addDStandardInteractListener( listener);
  }

  public void removeDStandardInteractListener( DStandardInteractListener listener)
  {
    interact_support_.removeDStandardInteractListener( listener);
  }
}
