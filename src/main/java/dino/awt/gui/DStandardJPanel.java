package dino.awt.gui;

import dino.ant.service.DInteractable;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractableSupport;
import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * A Swing JPanel with support for apply, ok, cancel, yes, and no buttons.
 * This subclass of JPanel has support added for DInteractable.
 *
 * @see dino.ant.service.DInteractable
 */
public class DStandardJPanel extends JPanel implements ActionListener, DStandardInteractable
{
  /**
   * Generic error message used in the implementation of
   * DStandardJPanel.getErrorMessage.
   *
   * @see dino.ant.service.DInteractable
   */
  public static String general_error_message_ = DProperties.getLangString("errSPDefMsg");

  /**
   * The index of the ok button.
   *
   * @see #OK_BUTTON
   */
  public final static int OK_BUTTON = 0;

  /**
   * The index of the cancel button.
   *
   * @see #CANCEL_BUTTON
   */
  public final static int CANCEL_BUTTON = 1;

  /**
   * The index of the yes button.
   *
   * @see #YES_BUTTON
   */
  public final static int YES_BUTTON = 2;

  /**
   * The index of the no button.
   *
   * @see #NO_BUTTON
   */
  public final static int NO_BUTTON = 3;

  /**
   * The index of the apply button.
   *
   * @see #APPLY_BUTTON
   */
  public final static int APPLY_BUTTON = 4;

  /**
   * The index of the close button.
   *
   * @see #CLOSE_BUTTON
   */
  public final static int CLOSE_BUTTON = 5;


  /**
   * The index of the ignore button.
   *
   * @see #IGNORE_BUTTON
   */
  public final static int IGNORE_BUTTON = 6;


  /**
   * The index of the ignore all button.
   *
   * @see #IGNOREALL_BUTTON
   */
  public final static int IGNOREALL_BUTTON = 7;

  /**
   * The index of the retry button.
   *
   * @see #RETRY_BUTTON
   */
  public final static int RETRY_BUTTON = 8;


  /**
   * The index of the yes to all button.
   *
   * @see #YES_TO_ALL_BUTTON
   */
  public final static int YES_TO_ALL_BUTTON = 9;


  /**
   * The index of the no to all button.
   *
   * @see #NO_TO_ALL_BUTTON
   */
  public final static int NO_TO_ALL_BUTTON = 10;

  /**
   * Title of the ok button.
   */
  public static String ok_button_title_ = DProperties.getLangString("btnOk");

  /**
   * Title of the cancel button.
   */
  public static String cancel_button_title_ = DProperties.getLangString("btnCancel");

  /**
   * Title of the yes button.
   */
  public static String yes_button_title_ = DProperties.getLangString("btnYes");

  /**
   * Title of the no button.
   */
  public static String no_button_title_ = DProperties.getLangString("btnNo");

  /**
   * Title of the apply button.
   */
  public static String apply_button_title_ = DProperties.getLangString("btnApply");

  /**
   * Title of the close button.
   */
  public static String close_button_title_ = DProperties.getLangString("btnClose");

  /**
   * Title of the ignore button.
   */
  public static String ignore_button_title_ = DProperties.getLangString("btnIgnore");

  /**
   * Title of the ignore all button.
   */
  public static String ignoreall_button_title_ = DProperties.getLangString("btnIgnoreAll");

  /**
   * Title of the retry button.
   */
  public static String retry_button_title_ = DProperties.getLangString("btnRetry");

  /**
   * Title of the yes to all button.
   */
  public static String yes_to_all_button_title_ = DProperties.getLangString("btnYesToAll");

  /**
   * Title of the no to all button.
   */
  public static String no_to_all_button_title_ = DProperties.getLangString("btnNoToAll");

  /**
   * The ok button of this panel. <br>
   * Only not-null if the panel contains an ok button.
   */
  protected JButton ok_button_;

  /**
   * The cancel button of this panel.<br>
   * Only not-null if the panel contains a cancel button.
   */
  protected JButton cancel_button_;

  /**
   * The yes button of this panel.<br>
   * Only not-null if the panel contains a yes button.
   */
  protected JButton yes_button_;

  /**
   * The no button of this panel.<br>
   * Only not-null if the panel contains a no button.
   */
  protected JButton no_button_;

  /**
   * The apply button of this panel.<br>
   * Only not-null if the panel contains an apply button.
   */
  protected JButton apply_button_;


  /**
   * The close button of this panel.<br>
   * Only not-null if the panel contains a close button.
   */
  protected JButton close_button_;


  /**
   * The ignore button of this panel.<br>
   * Only not-null if the panel contains an ignore button.
   */
  protected JButton ignore_button_;


  /**
   * The ignore all button of this panel.<br>
   * Only not-null if the panel contains an ignore all button.
   */
  protected JButton ignoreall_button_;


  /**
   * The retry button of this panel.<br>
   * Only not-null if the panel contains an retry button.
   */
  protected JButton retry_button_;


  /**
   * The yes to all button of this panel.<br>
   * Only not-null if the panel contains an yes to all button.
   */
  protected JButton yes_to_all_button_;


  /**
   * The no to all button of this panel.<br>
   * Only not-null if the panel contains an no to all button.
   */
  protected JButton no_to_all_button_;

  /**
   * @see #validateTree
   */
  protected boolean initializedfocus_ = false;

  /**
   * @see #addControlComponent
   * @see #removeControlComponent
   */
  protected Container control_components_;

  /**
   * The object having the interact() method to call when something happens.
   */
  protected DInteractable interactor_;

  /**
   * Provides support for DInteractable functions.
   * @see dino.ant.service.DInteractable
   */
  protected DStandardInteractableSupport interactable_support_ = 
    new DStandardInteractableSupport();

  /**
   * Creates a panel with an optional border and the component in the center.
   *
   * @param interactor		The panel to receive interact() calls.
   * @param body		The component place in the center of the panel.
   * @param title		The optional title for the panel.
   */
  public DStandardJPanel(DInteractable interactor, Component body, String title)
  {
    // The interactor is stored as given; actionPerformed calls interact() on it for every button
    // click, so a null interactor only fails once a button is pressed.
    interactor_ = interactor;

    // With a null title the panel gets no border at all, not an empty titled one.
    if (title != null)
      setBorder(new TitledBorder(new LineBorder(Color.black), title));

    // BorderLayout is set before any child is added so that the "Center" body and the later
    // "South" control row go to their regions.
    setLayout(new BorderLayout());
    add("Center", body);

    // Both keys are bound on the panel itself with WHEN_IN_FOCUSED_WINDOW, so they fire from any
    // focused component in the window; actionPerformed tells them apart by the action command
    // strings "ENTER" and "ESCAPE", which must match the checks there.
    registerKeyboardAction(this,
			   "ENTER", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
			   WHEN_IN_FOCUSED_WINDOW);

    registerKeyboardAction(this,
			   "ESCAPE", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
			   WHEN_IN_FOCUSED_WINDOW);
  }

  /**
   * Empty handler; the class does not register itself as a key listener in the code shown, so this
   * is never reached through this panel.
   */
  public void keyTyped(KeyEvent e)
  {
  }
		
  /**
   * Generic button takes focus first or after ok, cancel, etc.
   */
  protected void validateTree()
  {
    // The tree is validated first so the buttons are laid out and realized before focus is
    // requested.
    super.validateTree();
    // process just once
    if(!initializedfocus_)
      {
        // set focus in init
        initializedfocus_ = true;
		
        // Focus order is apply, ok, yes, cancel, close, ignore, ignore all, retry, yes to all, no
        // to all; only the first present button gets focus. No and other buttons added later never
        // receive initial focus here.
        if(apply_button_ != null)
          {
            apply_button_.requestFocus();
            return;
          }
		
        if(ok_button_ != null)
          {
            ok_button_.requestFocus();
            return;
          }
		
        if(yes_button_ != null)
          {
            yes_button_.requestFocus();
            return;
          }
		
        if(cancel_button_ != null)
          {
            cancel_button_.requestFocus();
            return;
          }
		
        if(close_button_ != null)
          {
            close_button_.requestFocus();
            return;
          }
		
        if (ignore_button_ != null)
          {
            ignore_button_.requestFocus();
            return;
          }

        if (ignoreall_button_ != null)
          {
            ignoreall_button_.requestFocus();
            return;
          }

        if (retry_button_ != null)
          {
            retry_button_.requestFocus();
            return;
          }

        if (yes_to_all_button_ != null)
          {
            yes_to_all_button_.requestFocus();
            return;
          }

        if (no_to_all_button_ != null)
          {
            no_to_all_button_.requestFocus();
            return;
          }
      }
  }

  /**
   * Creates a standard panel with a body and no title.
   */
  public DStandardJPanel(DInteractable interactor, Component body)
  {
    this(interactor, body, null);
  }

  /**
   * Creates a standard panel with apply, ok and cancel buttons.
   *
   * @param interactor		The panel to receive interact() calls.
   * @param body		The component placed in the center of the panel.
   * @param title		The title of the panel.
   */
  public static DStandardJPanel createApplyOkCancelJPanel(DInteractable interactor,
							  Component body,
							  String title)
  {
    DStandardJPanel panel = new DStandardJPanel(interactor, body, title);

    panel.addButton(APPLY_BUTTON);
    panel.addButton(OK_BUTTON);
    panel.addButton(CANCEL_BUTTON);

    return(panel);
  }

  /**
   * Creates a standard panel with apply, ok and cancel buttons and no title.
   *
   * @param interactor		The panel to receive interact() calls.
   * @param body		The component placed in the center of the panel.
   */
  public static DStandardJPanel createApplyOkCancelJPanel(DInteractable interactor,
							  Component body)
  {
    return(createApplyOkCancelJPanel(interactor, body, null));
  }

  /**
   * Creates a standard panel with just the ok button.
   *
   * @param interactor		The panel to receive interact() calls.
   * @param body		The component placed in the center of the panel.
   * @param title		The optional title for the panel.
   */
  public static DStandardJPanel createOkJPanel(DInteractable interactor,
					       Component body,
					       String title)
  {
    DStandardJPanel panel = new DStandardJPanel(interactor, body, title);
	
    panel.addButton(OK_BUTTON);

    return(panel);
  }

  /**
   * Creates a standard panel without a title and with an ok button.
   *
   * @param interactor		The panel to receive interact() calls.
   * @param body		The component placed in the center of the panel.
   */
  public static DStandardJPanel createOkJPanel(DInteractable interactor,
					       Component body)
  {
    return(createOkJPanel(interactor, body, null));
  }

  /**
   * Creates a standard panel with ok and cancel buttons.
   *
   * @param interactor		The panel to receive interact() calls.
   * @param body		The component placed in the center of the panel.
   * @param title		The optional title for the panel.
   */
  public static DStandardJPanel createOkCancelJPanel(DInteractable interactor,
						     Component body, String title)
  {
    DStandardJPanel panel = new DStandardJPanel(interactor, body, title);
	
    panel.addButton(OK_BUTTON);
    panel.addButton(CANCEL_BUTTON);

    return panel;
  }

  /**
   * Creates a standard panel without a title and with ok and cancel buttons.
   *
   * @param interactor		The panel to receive interact() calls.
   * @param body		The component placed in the center of the panel.
   */
  public static DStandardJPanel createOkCancelJPanel(DInteractable interactor,
						     Component body)
  {
    return createOkCancelJPanel(interactor, body, null);
  }

  /**
   * Adds button of type button_type with the default title.
   *
   * @param button_type		The type of button to add.
   * @see #addButton(int, String)
   */
  public void addButton(int button_type)
  {
    addButton(button_type, null);
  }

  /**
   * Adds button of type button_type with the given title, or the default
   * title if title is null.
   *
   * @param button_type		The type of button to add.
   * @param title		The title for the button.
   * @see #addButton(int)
   */
  public void addButton(int button_type, String title)
  {
    // An unknown button_type falls through the switch and adds nothing. Adding a type that is
    // already present creates a second button and the field then points only to the newest one, so
    // the older one can no longer be removed by type.
    switch (button_type)
      {
      case OK_BUTTON:
        if (title == null)
          title = ok_button_title_;

        ok_button_ = new JButton(title);
        ok_button_.addActionListener(this);
        addControlComponent(ok_button_);
        break;

      case CANCEL_BUTTON:
        if (title == null)
          title = cancel_button_title_;

        cancel_button_ = new JButton(title);
        cancel_button_.addActionListener(this);
        addControlComponent(cancel_button_);
        break;

      case YES_BUTTON:
        if (title == null)
          title = yes_button_title_;

        yes_button_ = new JButton(title);
        yes_button_.addActionListener(this);
        addControlComponent(yes_button_);
        break;

      case NO_BUTTON:
        if (title == null)
          title = no_button_title_;

        no_button_ = new JButton(title);
        no_button_.addActionListener(this);
        addControlComponent(no_button_);
        break;

      case APPLY_BUTTON:
        if (title == null)
          title = apply_button_title_;

        apply_button_ = new JButton(title);
        apply_button_.addActionListener(this);
        addControlComponent(apply_button_);
        break;

      case CLOSE_BUTTON:
        if (title == null)
          title = close_button_title_;

        close_button_ = new JButton(title);
        close_button_.addActionListener(this);
        addControlComponent(close_button_);
        break;

      case IGNORE_BUTTON:
        if (title == null)
          title = ignore_button_title_;

        ignore_button_ = new JButton(title);
        ignore_button_.addActionListener(this);
        addControlComponent(ignore_button_);
        break;

      case IGNOREALL_BUTTON:
        if (title == null)
          title = ignoreall_button_title_;

        ignoreall_button_ = new JButton(title);
        ignoreall_button_.addActionListener(this);
        addControlComponent(ignoreall_button_);
        break;

      case RETRY_BUTTON:
        if (title == null)
          title = retry_button_title_;

        retry_button_ = new JButton(title);
        retry_button_.addActionListener(this);
        addControlComponent(retry_button_);
        break;

      case YES_TO_ALL_BUTTON:
        if (title == null)
          title = yes_to_all_button_title_;

        yes_to_all_button_ = new JButton(title);
        yes_to_all_button_.addActionListener(this);
        addControlComponent(yes_to_all_button_);
        break;

      case NO_TO_ALL_BUTTON:
        if (title == null)
          title = no_to_all_button_title_;

        no_to_all_button_ = new JButton(title);
        no_to_all_button_.addActionListener(this);
        addControlComponent(no_to_all_button_);
        break;
      }
  }	

  /**
   * Returns whether or not the panel contains a button of type button_type.
   */
  public boolean containsButton(int button_type)
  {
    // Reading the fields cannot throw here; the result is simply whether the field for that type
    // is non-null.
    try {
      switch (button_type)
        {
        case OK_BUTTON:
          return (ok_button_ == null) ? false : true;

        case CANCEL_BUTTON:
          return (cancel_button_ == null) ? false : true;

        case YES_BUTTON:
          return (yes_button_ == null) ? false : true;

        case NO_BUTTON:
          return (no_button_ == null) ? false : true;

        case APPLY_BUTTON:
          return (apply_button_ == null) ? false : true;

        case CLOSE_BUTTON:
          return (close_button_ == null) ? false : true;

        case IGNORE_BUTTON:
          return (ignore_button_ == null) ? false : true;

        case IGNOREALL_BUTTON:
          return (ignoreall_button_ == null) ? false : true;

        case RETRY_BUTTON:
          return (retry_button_ == null) ? false : true;

        case YES_TO_ALL_BUTTON:
          return (yes_to_all_button_ == null) ? false : true;

        case NO_TO_ALL_BUTTON:
          return (no_to_all_button_ == null) ? false : true;

        default:
          return false;
        }
    } catch (NullPointerException e) {
      return false;
    }
  }

  /**
   * Changes the button identified by old_button_type into a button identified
   * by new_button_type.
   */
  public boolean changeButton(int old_button_type,
                              int new_button_type)
  {
    return changeButton(old_button_type, new_button_type, null);
  }

  /**
   * Changes the button identified by old_button_type into a button identified
   * by new_button_type with the string title being the title for the new
   * button.
   */
  public boolean changeButton(int old_button_type,
                              int new_button_type,
                              String title)
  {
    // Fails without adding anything when no button of old_button_type is currently in the row; on
    // success the new button is appended at the end of the row, not at the old position.
    if (!(removeControlComponent(old_button_type)))
      return false;

    addButton(new_button_type, title);
    return true;
  }

  /**
   * Causes the button identified by button_type button to have title as
   * its title.
   */
  public boolean setButtonTitle(int button_type, String title)
  {
    // A missing button makes setText throw NullPointerException, which is turned into a false
    // result rather than propagated.
    try {
      switch (button_type)
        {
        case OK_BUTTON:
          if (title == null)
            title = ok_button_title_;

          ok_button_.setText(title);
          return true;

        case CANCEL_BUTTON:
          if (title == null)
            title = cancel_button_title_;

          cancel_button_.setText(title);
          return true;

        case YES_BUTTON:
          if (title == null)
            title = yes_button_title_;

          yes_button_.setText(title);
          return true;

        case NO_BUTTON:
          if (title == null)
            title = no_button_title_;

          no_button_.setText(title);
          return true;

        case APPLY_BUTTON:
          if (title == null)
            title = apply_button_title_;

          apply_button_.setText(title);
          return true;

        case CLOSE_BUTTON:
          if (title == null)
            title = close_button_title_;

          close_button_.setText(title);
          return true;

        case IGNORE_BUTTON:
          if (title == null)
            title = ignore_button_title_;

          ignore_button_.setText(title);
          return true;

        case IGNOREALL_BUTTON:
          if (title == null)
            title = ignoreall_button_title_;

          ignoreall_button_.setText(title);
          return true;

        case RETRY_BUTTON:
          if (title == null)
            title = retry_button_title_;

          retry_button_.setText(title);
          return true;

        case YES_TO_ALL_BUTTON:
          if (title == null)
            title = yes_to_all_button_title_;

          yes_to_all_button_.setText(title);
          return true;

        case NO_TO_ALL_BUTTON:
          if (title == null)
            title = no_to_all_button_title_;

          no_to_all_button_.setText(title);
          return true;

        default:
          return false;
        }
    } catch (NullPointerException e) {
      return false;
    }
  }

  /**
   * Returns the title of the button indentified by button_type.<BR>
   * Returns null if there is no such button.
   */
  public String getButtonTitle(int button_type)
  {
    // Returns null both for an unknown type and for a type whose button is absent, via the caught
    // NullPointerException.
    try {
      switch (button_type)
        {
        case OK_BUTTON:
          return ok_button_.getText();

        case CANCEL_BUTTON:
          return cancel_button_.getText();

        case YES_BUTTON:
          return yes_button_.getText();

        case NO_BUTTON:
          return no_button_.getText();

        case APPLY_BUTTON:
          return apply_button_.getText();

        case CLOSE_BUTTON:
          return close_button_.getText();

        case IGNORE_BUTTON:
          return ignore_button_.getText();

        case IGNOREALL_BUTTON:
          return ignoreall_button_.getText();

        case RETRY_BUTTON:
          return retry_button_.getText();

        case YES_TO_ALL_BUTTON:
          return yes_to_all_button_.getText();

        case NO_TO_ALL_BUTTON:
          return no_to_all_button_.getText();

        default:
          return null;
        }
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * Adds a control component to the bottom of the panel.
   */
  public void addControlComponent(final Component comp)
  {
    // The button row is created lazily on the first control component, so a panel without buttons
    // has nothing in the "South" region.
    if (control_components_ == null)
      {
	// Anonymous subclass so the row's insets come from getButtonInsets(), which subclasses can
	// override; the value is read on each layout, not cached.
	control_components_ = new Container()
          {
            public Insets getInsets()
            {
              return getButtonInsets();
            }
          };

	// Buttons in the row share the widest button's width, with 6 pixels between them, and are
	// centered by default.
	control_components_.setLayout(new
				      SyncingLayoutManager(true, 6));

	add("South", control_components_);
      }

    // A null component is added as is; only the focus request below is guarded against null.
    control_components_.add(comp);
    control_components_.validate();
    control_components_.repaint();

    // Each newly added component takes focus, so after several addButton calls the last added one
    // asks for it until validateTree's one-time choice runs.
    if (comp != null)
      comp.requestFocus();
  }

  /**
   * Removes button identified by button_type if one exists.<br>
   * Only removes control components added with addControlComponent().<br>
   * Returns success/failure.
   */
  public boolean removeControlComponent(int button_type)
  {
    // On success the field is cleared so containsButton, getButtonTitle and the Enter/Escape
    // lookups no longer see the button.
    switch (button_type)
      {
      case OK_BUTTON:
        if (removeControlComponent(ok_button_))
          {
            ok_button_ = null;
            return true;
          }
        else
          return false;

      case CANCEL_BUTTON:
        if (removeControlComponent(cancel_button_))
          {
            cancel_button_ = null;
            return true;
          }
        else
          return false;

      case YES_BUTTON:
        if (removeControlComponent(yes_button_))
          {
            yes_button_ = null;
            return true;
          }
        else
          return false;

      case NO_BUTTON:
        if (removeControlComponent(no_button_))
          {
            no_button_ = null;
            return true;
          }
        else
          return false;

      case APPLY_BUTTON:
        if (removeControlComponent(apply_button_))
          {
            apply_button_ = null;
            return true;
          }
        else
          return false;

      case CLOSE_BUTTON:
        if (removeControlComponent(close_button_))
          {
            close_button_ = null;
            return true;
          }
        else
          return false;

      case IGNORE_BUTTON:
        if (removeControlComponent(ignore_button_))
          {
            ignore_button_ = null;
            return true;
          }
        else
          return false;

      case IGNOREALL_BUTTON:
        if (removeControlComponent(ignoreall_button_))
          {
            ignoreall_button_ = null;
            return true;
          }
        else
          return false;

      case RETRY_BUTTON:
        if (removeControlComponent(retry_button_))
          {
            retry_button_ = null;
            return true;
          }
        else
          return false;

      case NO_TO_ALL_BUTTON:
        if (removeControlComponent(no_to_all_button_))
          {
            no_to_all_button_ = null;
            return true;
          }
        else
          return false;

      case YES_TO_ALL_BUTTON:
        if (removeControlComponent(yes_to_all_button_))
          {
            yes_to_all_button_ = null;
            return true;
          }
        else
          return false;

      default:
        return false;
      }
  }

  /**
   * Removes the given control component if it exists.<br>
   * Returns success/failure.
   */
  protected boolean removeControlComponent(Component comp)
  {
    // Identity comparison; searching from the end finds the last occurrence if the same component
    // was added twice.
    if (control_components_ == null)
      return false;

    Component[] components = control_components_.getComponents();
    int i = components.length;
    while (--i >= 0)
      if (components[i] == comp)
	break;

    // i is -1 exactly when the loop ran out without a match.
    if (i >= 0)
      {
	control_components_.remove(i);
	control_components_.validate();
	control_components_.repaint();

	return true;
      }
    else
      return false;
  }

  /**
   * Sets the defualt insets to top=6.
   */
  protected Insets getButtonInsets()
  {
    // so the default is simply top = 6, all others zero
    return new Insets(6, 0, 0, 0);
  }

  /**
   * Handles the button and keyboard actions.<br>
   *
   * <i>Fires an event after handling the interact() call.</i>
   *
   * @see dino.ant.service.DInteractable
   * @see dino.ant.service.DStandardInteractListener
   * @see #addDStandardInteractListener(DStandardInteractListener)
   */
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();

    // Keyboard commands are checked before the button sources; Enter and Escape only click a
    // present button, and doClick then comes back through this method with the button as source.
    if (event.getActionCommand().equals("ENTER"))
      {
        JButton active_button = null;

        // Enter picks the first present of apply, ok, yes, close, retry, yes to all; with none of
        // these it does nothing.
        if (apply_button_ != null)
          active_button = apply_button_;
        else if (ok_button_ != null)
          active_button = ok_button_;
        else if (yes_button_ != null)
          active_button = yes_button_;
        else if (close_button_ != null)
          active_button = close_button_;
        else if (retry_button_ != null)
          active_button = retry_button_;
        else if (yes_to_all_button_ != null)
          active_button = yes_to_all_button_;

        if (active_button != null)
          {
            if (active_button instanceof JButton)
              active_button.doClick();
          }
        return;
      }
    else if (event.getActionCommand().equals("ESCAPE"))
      {
        JButton active_button = null;

        // Escape picks the first present of cancel, no, close, ignore all, ignore, no to all; the
        // second cancel test can never match since cancel was checked first.
        if (cancel_button_ != null)
          active_button = cancel_button_;
        else if (no_button_ != null)
          active_button = no_button_;
        else if (close_button_ != null)
          active_button = close_button_;
        else if (cancel_button_ != null)
          active_button = cancel_button_;
        else if (ignoreall_button_ != null)
          active_button = ignoreall_button_;
        else if (ignore_button_ != null)
          active_button = ignore_button_;
        else if (no_to_all_button_ != null)
          active_button = no_to_all_button_;

        if (active_button != null)
          {
            if (active_button instanceof JButton)
              active_button.doClick();
          }
        return;
      }
     
    // the interaction codes passed on are not the button indices
    else if (source == ok_button_) {
      // Ok and yes both report code 0 (OK_BUTTON), so a listener cannot tell them apart; listeners
      // are notified only when interact() returns true.
      if (interactor_.interact(OK_BUTTON, this))
	interactable_support_.fireInteraction(this, OK_BUTTON);
	    
    } else if (source == yes_button_) {
      if (interactor_.interact(OK_BUTTON, this))
	interactable_support_.fireInteraction(this, OK_BUTTON);
	    
    } else if (source == cancel_button_) {
      // Cancel reports 2 and no reports 1 (CANCEL_BUTTON); these codes differ from the button
      // index constants.
      if (interactor_.interact(2, this))
	interactable_support_.fireInteraction(this, 2);
	    
    } else if (source == no_button_) {
      if (interactor_.interact(CANCEL_BUTTON, this))
	interactable_support_.fireInteraction(this, CANCEL_BUTTON);
	    
    } else if (source == apply_button_) {
      // Apply reports 3, close -1, ignore 4, ignore all 5, retry 6, yes to all 7 and no to all 8.
      if (interactor_.interact(3, this))
	interactable_support_.fireInteraction(this, 3);
	    
    } else if (source == close_button_) {
      if (interactor_.interact(-1, this))
	interactable_support_.fireInteraction(this, -1);
	    
    } else if (source == ignore_button_) {
      if (interactor_.interact(4, this))
	interactable_support_.fireInteraction(this, 4);
	    
    } else if (source == ignoreall_button_) {
      if (interactor_.interact(5, this))
	interactable_support_.fireInteraction(this, 5);
	    
    } else if (source == retry_button_) {
      if (interactor_.interact(6, this))
	interactable_support_.fireInteraction(this, 6);
	    
    } else if (source == no_to_all_button_) {
      if (interactor_.interact(8, this))
	interactable_support_.fireInteraction(this, 8);
	    
    } else if (source == yes_to_all_button_) {
      if (interactor_.interact(7, this))
	interactable_support_.fireInteraction(this, 7);
      
    }
  }

  /**
   * Adds an interaction listener
   *
   * @see #removeDStandardInteractListener(DStandardInteractListener)
   */
  public void addDStandardInteractListener(DStandardInteractListener sil)
  {
    interactable_support_.addDStandardInteractListener(sil);
  }

  /**
   * Removes an interaction listener.
   *
   * @see #addDStandardInteractListener(DStandardInteractListener)
   */
  public void removeDStandardInteractListener(DStandardInteractListener sil)
  {
    interactable_support_.removeDStandardInteractListener(sil);
  }

  /**
   * Returns the general error message because it does not have a specific
   * one.
   *
   * @see dino.ant.service.DInteractable
   * @see dino.ant.service.DStandardInteractable
   */
  protected String getErrorMessage(int errornumber)
  {
    return general_error_message_;
  }

/**
 * This class is a layout manager that either lays out components with all
 * components equal widths and separated by a number of pixels or lays out
 * components according to their preferred size separated by a number of
 * pixels.<br>
 */
public static class SyncingLayoutManager implements LayoutManager, Serializable
{
  /**
   * Tells whether the widths of components should all be the same<br>
   * as the widest.
   *
   * @see #setSyncsAll(boolean)
   * @see #getSyncsAll()
   */
  protected boolean syncsAll;

  /**
   * The number of pixels to put between each component.
   *
   * @see #setPadding(int)
   * @see #getPadding()
   */
  protected int padding;

  /**
   * Tells whether the components should be centered horizontally.<br>
   * Side note: spreads them out equally if not.
   *
   * @see #setCentersChildren(boolean)
   * @see #getCentersChildren()
   */
  protected boolean centersChildren;

  /**
   * Does nothing.
   */
  public void addLayoutComponent(String s, Component comp)
  {
  }
   
  /**
   * Lays out each component of the container according to whether all<br>
   * components are wide as the widest or preferred and whether the components<br>
   * should be centered or spread apart.<br>
   * Places all components and sizes them.<br>
   */
  public void layoutContainer(Container parent)
  {
    Component[] comps = parent.getComponents();

    // An empty parent is left untouched.
    if (comps == null || comps.length <= 0)
      return;

    int n = comps.length;
    Dimension[] dims = new Dimension[n];

    Insets insets = parent.getInsets();

    int left, dx, i;

    // Every component is placed on the same row at the top inset; the bottom inset only affects
    // the reported size.
    int top = insets.top;

    if (syncsAll)
      {
	// the max width
	int maxwidth = 0;
		
	for (i=0; i<n; i++)
	  {
	    dims[i] = comps[i].getPreferredSize();
			
	    maxwidth = Math.max(maxwidth, dims[i].width);
	  }
		
	if (getCentersChildren())
	  {
	    // Centered case, e.g. three buttons 80 wide, padding 6, parent 400: total 252, left 74,
	    // each step 86.
	    int totalwidth = maxwidth*n + (n-1)*padding;
	    // If the parent is narrower than the row, left becomes negative and the row is clipped on
	    // both sides.
	    left = (parent.getSize().width - totalwidth)/2;
	    dx = maxwidth + padding;
	  }
	else
	  {
	    if (n > 1)
	      {
		left = 0;
		// Spread case divides the leftover width over the n-1 gaps, e.g. three 80-wide buttons in
		// 400: dx = 80 + 160/2 = 160, giving x 0, 160, 320; padding is ignored here.
		dx = maxwidth + (parent.getSize().width - maxwidth*n)/(n-1);
	      }
	    else
	      {
		// A single component is centered since there are no gaps to spread into.
		left = (parent.getSize().width - maxwidth)/2;
		dx = 0;
	      }
	  }

	for (i=0; i<n; i++)
	  {
	    // Width is forced to the widest, but each keeps its own preferred height.
	    comps[i].setBounds(left, top, maxwidth, dims[i].height);
	    left += dx;
	  }
      }
    else
      {
	// find the total width and the total padding width
	// spread them out if !centersChildren
	// center them if centersChildren

	int totalwidth = 0;

	for (i=0; i<n; i++)
	  {
	    dims[i] = comps[i].getPreferredSize();

	    totalwidth += dims[i].width;
	  }

	// total width of children and padding
	int full = totalwidth+(n-1)*padding;
		
	if (getCentersChildren())
	  {
	    left = (parent.getSize().width - full)/2;
	    dx = padding;
	  }
	else
	  {
	    if (n > 1)
	      {
		left = 0;
		// dx here is only the gap; the component's own width is added as the loop advances. Note
		// the leftover width is measured without padding, so the row reaches the right edge.
		dx = (parent.getSize().width - totalwidth)/(n-1);
	      }
	    else
	      {
		left = (parent.getSize().width - full)/2;
		dx = 0;
	      }
	  } 	

	for (i=0; i<n; i++)
	  {
	    comps[i].setBounds(left, top, dims[i].width, dims[i].height);
		
	    left += dx + dims[i].width;
	  }
      }
  }
   
  /**
   * A constructor of SyncingLayoutManager that takes the parameters
   * syncs_all and padder.<br>
   *
   * @param syncs_all Whether all the components' widths should be made the
   * same as the widest.
   * @param padder The number of pixels to put between each of the components.
   */
  public SyncingLayoutManager(boolean syncs_all, int padder)
  {
    syncsAll = syncs_all;
    padding = padder;
    // Centering is always on at construction; only setCentersChildren turns spreading on.
    centersChildren = true;
  }
   
  /**
   * Same as minimumLayoutSize().<br>
   */
  public Dimension preferredLayoutSize(Container parent)
  {
    // Preferred and minimum size are the same, both built from the children's preferred sizes.
    return minimumLayoutSize(parent);
  }
   
  /**
   * Does nothing.
   */
  public void removeLayoutComponent(Component comp)
  {
  }
   
  /**
   * Sets this SyncingLayoutManager to making all components the width of
   * the widest or not.<br>
   * <i>Does not </i>update the components immediately.<br>
   * 
   * @param b Whether the components should all be made the width
   * of the widest.
   */
  public void setSyncsAll(boolean b)
  {
    syncsAll = b;
  }
   
  /**
   * Returns whether all components will be made the same width as the widest.
   */
  public boolean getSyncsAll()
  {
    return syncsAll;
  }
   
  /**
   * Sets how many pixels should be put between each component in the
   * l_layout, but <i>does not </i> update the components immediately.
   */
  public void setPadding(int p)
  {
    padding = p;
  }
   
  /**
   * Returns how many pixels are put between each component in the Layout.
   */
  public int getPadding()
  {
    return padding;
  }
   
  /**
   * Sets whether the components are centered horizontally.<br>
   * When they are centered horizontally, the extra space is put in the padding.<br>
   * When they are not centered, the extra space is put around the components, <br>
   * spreading them out horizontally.<br>
   *
   * <i>Does not </i> update the components until the next call to
   * layoutContainer().
   */
  public void setCentersChildren(boolean b)
  {
    centersChildren = b;
  }
   
  /**
   * Returns whether the components will be centered horizontally or not.
   */
  public boolean getCentersChildren()
  {
    return centersChildren;
  }

  /**
   * Returns a Dimension of the minimum to lay out the container using this<br>
   * layout manager.<br>
   * <ul>
   * <li>The height is the max height of the components plus the vertical insets.</li><br>
   * <li>The width is the total width of all the components plus all the padding.</li>
   * </ul>
   * <br>
   */
  public Dimension minimumLayoutSize(Container parent)
  {
    if (parent == null)
      return new Dimension(0, 0);

    Component[] comps = parent.getComponents();

    if (comps == null || comps.length <= 0)
      return new Dimension(0, 0);

    int n = comps.length;
    int i;

    int maxheight = 0;

    Insets insets = parent.getInsets();
    int yinsets = insets.top + insets.bottom;
    
    if (syncsAll)
      {
	int maxwidth = 0;

	Dimension dim;
 			
	// height is just the max height
	// width is components*padding + maxwidth*n
	for (i=0; i<n; i++)
	  {
	    dim = comps[i].getPreferredSize();

	    maxheight = Math.max(maxheight, dim.height);
	    maxwidth = Math.max(maxwidth, dim.width);
	  }

	// Width ignores the horizontal insets; e.g. three 80-wide buttons, padding 6, top inset 6,
	// tallest 25: 252 by 31.
	return new Dimension(maxwidth*n+(n-1)*padding, yinsets + maxheight);
      }
    else
      {
	// height is a max again
	// width is a total of all widths plus all padding
	Dimension dim;
	int totalwidth = 0;

	for (i=0; i<n; i++)
	  {
	    dim = comps[i].getPreferredSize();
	    maxheight = Math.max(maxheight, dim.height);
	    totalwidth += dim.width;
	  }

	int width = totalwidth+(n-1)*padding;

	return new Dimension(width, yinsets + maxheight);
      }
  }
}

}
