/*
 * Collects a free-text comment and a choice between a minor and a major version step, then asks
 * the ant to create a new configuration with them. The constructor stores the ant and builds the
 * layout: a heading label and a scrolling text area in the centre, two radio buttons at the
 * bottom. When interact is called with code 0, it looks up the ant's "Create new configuration"
 * method, computes the next version from the history that
 * DHWConfigurationPanel.getConfigurationHistory returns, and invokes the method synchronously with
 * that version and the comment. Lookup failures and invocation failures are shown in a warning
 * dialog and make interact return false.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.service.DInteractable;
import dino.louse.DProperties;
import dino.mount.hwtp.method.DHWConfigurationEntry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DHWCreateNewConfigurationPanel extends JPanel implements DInteractable
{
    public final static String COMMENT_HEAD_TITLE =
        DProperties.getLangString("lblCommentHeader");
    /**
     * Each non-final static starts equal to its final constant, but the code reads only the
     * non-final ones, so reassigning one changes the text of every panel built or every message
     * shown afterwards, across all instances.
     */
    public static String comment_head_title_                    = COMMENT_HEAD_TITLE;
    public final static String INCREASE_MINOR_VERSION_TITLE     =
        DProperties.getLangString("lblIncMinVersion");
    public static String increase_minor_version_title_          = INCREASE_MINOR_VERSION_TITLE;
    public final static String INCREASE_MAJOR_VERSION_TITLE     =
        DProperties.getLangString("lblIncMajVersion");
    public static String increase_major_version_title_          = INCREASE_MAJOR_VERSION_TITLE;
    public final static String CREATE_NEW_CONFIGURATION_ERROR_HEADER = DProperties.getLangString("errConfCreate");
    public static String create_new_configuration_error_header_ = CREATE_NEW_CONFIGURATION_ERROR_HEADER;
    public final static String ERROR                            = DProperties.getLangString("lblError");
    public static String error_                                 = ERROR;
    public final static String NO_CREATE_NEW_CONFIGURATION_METHOD_GIVEN = DProperties.getLangString("errNoConfCreateMethod");
    public static String no_create_new_configuration_method_given_      = NO_CREATE_NEW_CONFIGURATION_METHOD_GIVEN;

    /**
     * These are the return codes of getSelectedVersion, not version numbers.
     */
    public final static int    MINOR_VERSION                 = 0;
    public final static int    MAJOR_VERSION                 = 1;
    /**
     * Used only when the history is empty: a minor step yields "0.1" and a major step yields
     * "1.0".
     */
    public final static String INITIAL_MINOR_VERSION_STRING  = "0.1";
    public final static String INITIAL_MAJOR_VERSION_STRING  = "1.0";

    /**
     * The lookup name of the ant method; interact requires it to take two String parameters,
     * version first, then comment.
     */
    public final static String CREATE_NEW_CONFIGURATION_METHOD = "Create new configuration";

    /**
     * Set once by the constructor; text_area_ is created in createCommentArea and the radio
     * buttons in createControlPanel, so a subclass overriding those factories must still assign
     * the fields that getComment and getSelectedVersion read.
     */
    private DAnt         ant_;
    private JTextArea    text_area_;
    private JRadioButton increase_minor_version_;
    private JRadioButton increase_major_version_;

    /********************************************************************************
     *                                                                              *
     *  Constructors                                                                *
     *                                                                              *
     ********************************************************************************/

    public DHWCreateNewConfigurationPanel(DAnt ant)
    {   ant_ = ant;
        setLayout(new BorderLayout());

        Container comment_panel = new JPanel();
        comment_panel.setLayout(new BorderLayout());

        // === comment panel ===

        comment_panel.add(createCommentHeadLabel(), BorderLayout.NORTH);
        comment_panel.add(createCommentArea(), BorderLayout.CENTER);
        // The comment panel sits in the centre and takes any extra space, while the control panel
        // in the south keeps its preferred height.
        add(comment_panel, BorderLayout.CENTER);

        // === control panel ====

        add(createControlPanel(), BorderLayout.SOUTH);
    }

    /********************************************************************************
     *                                                                              *
     *  Methods                                                                     *
     *                                                                              *
     ********************************************************************************/

    protected Component createCommentHeadLabel()
    {   return new JLabel(comment_head_title_);
    }

    protected Component createCommentArea()
    {   text_area_ = new JTextArea(5, 20);
        // The 5 rows by 20 columns only set the preferred size; both scrollbars are always shown,
        // so long lines scroll instead of wrapping.
        return new JScrollPane(text_area_,
                               JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                               JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    }

    protected Component createControlPanel()
    {   JPanel control_panel = new JPanel();
        // Zero rows and one column give a single column that grows with each added row.
        control_panel.setLayout(new GridLayout(0, 1));
        control_panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        Container radio_panel = new JPanel();
        // One row and zero columns put the two radio buttons side by side at equal width.
        radio_panel.setLayout(new GridLayout(1, 0));

        int mnemonic;
        // The buttons get the titles without their mnemonic marker, and the static fields keep the
        // marker, so later panels get the mnemonic too.
        mnemonic = DProperties.getMnemonic(increase_minor_version_title_);
        increase_minor_version_ = new JRadioButton(DProperties.removeMnemonic(increase_minor_version_title_));
        // A value of -1 means the title has no mnemonic, so the button is left without one.
        if(mnemonic != -1)
            increase_minor_version_.setMnemonic(mnemonic);
        // Minor is preselected, so a user who changes nothing gets a minor step.
        increase_minor_version_.setSelected(true);

        mnemonic = DProperties.getMnemonic(increase_major_version_title_);
        increase_major_version_ = new JRadioButton(DProperties.removeMnemonic(increase_major_version_title_));
        if(mnemonic != -1)
            increase_major_version_.setMnemonic(mnemonic);

        // The group makes the two buttons exclusive, so getSelectedVersion returns MAJOR_VERSION
        // exactly when the minor button is not selected.
        ButtonGroup button_group = new ButtonGroup();
        button_group.add(increase_minor_version_);
        button_group.add(increase_major_version_);

        radio_panel.add(increase_minor_version_);
        radio_panel.add(increase_major_version_);
        control_panel.add(radio_panel);

        return control_panel;
    }

    /********************************************************************************
     *                                                                              *
     *  Getters                                                                     *
     *                                                                              *
     ********************************************************************************/

    public String getComment()
    {   return text_area_.getText();
    }

    /********************************************************************************
     *                                                                              *
     *  interact methods                                                            *
     *                                                                              *
     ********************************************************************************/

    public int getSelectedVersion()
    {   if(increase_minor_version_.isSelected())
            return MINOR_VERSION;
        return MAJOR_VERSION;
    }

    /**
     * Reads the history again on each call and uses only its first entry, whatever order the
     * history comes in. Example: if that entry is 2.3, a minor step gives "2.4" and a major step
     * gives "3.0", since minor is reset to 0. An empty array falls through to the initial strings.
     */
    public String getVersionString()
    {   DHWConfigurationEntry[] configs = DHWConfigurationPanel.getConfigurationHistory(ant_, this);
        if(configs.length > 0)
        {   int major = configs[0].getMajorVersion();
            int minor = configs[0].getMinorVersion();
            if(getSelectedVersion() == MINOR_VERSION)
                minor++;
            else
            {   major++;
                minor = 0;
            }
            // Joins the numbers with a dot and no padding, so major 3 and minor 10 give "3.10".
            return new StringBuffer(String.valueOf(major)).append(".").append(minor).toString();
        }
        if(getSelectedVersion() == MINOR_VERSION)
            return INITIAL_MINOR_VERSION_STRING;
        return INITIAL_MAJOR_VERSION_STRING;
    }

    /**
     * Only interaction code 0 does any work; any other code returns true at once. The method is
     * looked up by name and a parameter list of two Strings, and syncInvoke receives the version
     * string and the raw comment text in that order, so an empty comment is passed as an empty
     * string.
     */
    public boolean interact(int interaction, Object interaction_object)
    {   if(interaction == 0)
        {   try            {   DAntMethod create_new_configuration_method
                               = ant_.getMethod(CREATE_NEW_CONFIGURATION_METHOD,
                                                new Class[] { (string_class_ != null ? string_class_ : (string_class_ = classForName("java.lang.String"))),
                                                              (string_class_ != null ? string_class_ : (string_class_ = classForName("java.lang.String"))) });
                // A null result means the ant has no matching method; the else branch reports this
                // with the no-method text and returns false.
                if(create_new_configuration_method != null)
                {   try            {   ant_.syncInvoke(create_new_configuration_method, new Object[] { getVersionString(), getComment() });
                    }
                    catch(Exception exc)
                    {   JOptionPane.showMessageDialog(this,
                                                      new StringBuffer(String.valueOf(create_new_configuration_error_header_)).append(" '").append(ant_.getTitle()).append("'").append("\n")
                                                                                                                               .append(error_).append(": ").append(exc.getMessage()).toString(),
                                                      DProperties.getLangString("lblWarning"),
                                                      JOptionPane.WARNING_MESSAGE);
                        // The message reads: the error header, the ant title in single quotes, a
                        // line break, then the error label and the exception message.
                        return false;
                    }
                }
                else
                {   JOptionPane.showMessageDialog(this,
                                                  new StringBuffer(String.valueOf(create_new_configuration_error_header_)).append(" '").append(ant_.getTitle()).append("'").append("\n")
                                                                                                                           .append(no_create_new_configuration_method_given_).toString(),
                                                  DProperties.getLangString("lblWarning"),
                                                  JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            } catch(DAntException exc)
            {   JOptionPane.showMessageDialog(this,
                                              new StringBuffer(String.valueOf(create_new_configuration_error_header_)).append(" '").append(ant_.getTitle()).append("'").append("\n")
                                                                                                                       .append(error_).append(": ").append(exc.getMessage()).toString(),
                                              DProperties.getLangString("lblWarning"),
                                              JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        // A DAntException from looking up the method is shown and ends in false, like the
        // two branches above.
        return true;
    }
// Java 1.1 compatibility
//
    static Class string_class_;
    /**
     * Same as classForName in the service info classes: a missing class becomes an unchecked
     * NoClassDefFoundError.
     */
    static Class classForName(String class_name)
    {   try {
            return Class.forName(class_name);
        } catch(ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}
