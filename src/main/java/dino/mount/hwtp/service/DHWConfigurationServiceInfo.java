/*
 * Offers a hardware configuration view of a DAnt as a service in three forms: a Swing frame, a
 * dialog or a bare panel. Callers learn which forms exist from getPossibleComponentTypes or
 * supportsComponent, then pass one of those classes to getComponent. Each call to getComponent
 * builds a new DHWConfigurationPanel and, for a frame or dialog, wraps it in a window with a close
 * control. The three Class objects are resolved through classForName and cached in static fields
 * shared by the static initializer and every method.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntServiceInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.gui.DStandardJFrame;
import dino.louse.DProperties;

import java.awt.Component;

public class DHWConfigurationServiceInfo extends DAntServiceInfo
{
    public final static String CONFIGURATION_FRAME_TITLE = DProperties.getLangString("HWConfigurationFrameTitle");

    protected final static String SERVICE_NAME        = DProperties.getLangString("HWConfigurationName");
    protected final static String SERVICE_DESCR       = DProperties.getLangString("HWConfigurationDescription");
    /**
     * Holds JFrame, JDialog and JPanel in that order, filled once by the static block below;
     * getPossibleComponentTypes hands out this same array.
     */
    protected final static Class[] COMPONENT_TYPES;

    static {
        COMPONENT_TYPES = new Class[] { (DHWConfigurationServiceInfo.frame_class_ != null ? DHWConfigurationServiceInfo.frame_class_ : (frame_class_ = classForName("javax.swing.JFrame"))),
                                        (DHWConfigurationServiceInfo.dialog_class_ != null ? DHWConfigurationServiceInfo.dialog_class_ : (dialog_class_ = classForName("javax.swing.JDialog"))),
                                        (DHWConfigurationServiceInfo.panel_class_ != null ? DHWConfigurationServiceInfo.panel_class_ : (panel_class_ = classForName("javax.swing.JPanel")))
                                      };
    }

    /********************************************************************************
     *                                                                              *
     *  Constructors                                                                *
     *                                                                              *
     ********************************************************************************/

    public DHWConfigurationServiceInfo(DAnt mount)
    {   super(SERVICE_NAME, SERVICE_DESCR, mount);
    }

    /********************************************************************************
     *                                                                              *
     *  Methods                                                                     *
     *                                                                              *
     ********************************************************************************/

    public Class[] getPossibleComponentTypes()
    {
        return COMPONENT_TYPES;
    }

    /**
     * Matching is by identity, so only the exact JDialog, JFrame or JPanel class is accepted; a
     * subclass or null falls through to the final null.
     */
    public Component getComponent(Class component_type)
    {   if(component_type == (dialog_class_ != null ? dialog_class_ : (dialog_class_ = classForName("javax.swing.JDialog"))))
        { DHWConfigurationPanel panel = new DHWConfigurationPanel(getAnt());
          // The dialog is parented on getParentComponent(), while the frame branch below takes no
          // parent.
          return DStandardJDialog.createCloseJDialog(getParentComponent(), panel, panel, CONFIGURATION_FRAME_TITLE);
        }
        else if(component_type == (frame_class_ != null ? frame_class_ : (frame_class_ = classForName("javax.swing.JFrame"))))
        { DHWConfigurationPanel panel = new DHWConfigurationPanel(getAnt());
          return DStandardJFrame.createCloseJFrame(panel, panel, CONFIGURATION_FRAME_TITLE);
        }
        else if(component_type == (panel_class_ != null ? panel_class_ : (panel_class_ = classForName("javax.swing.JPanel"))))
        { return new DHWConfigurationPanel(getAnt());
        }
        // Covers every type that supportsComponent rejects, so callers should check
        // supportsComponent first or handle null.
        return null;
    }

    /**
     * Accepts exactly the three classes listed in COMPONENT_TYPES, again by identity.
     */
    public boolean supportsComponent(Class component_type)
    {   if((component_type == (frame_class_ != null ? frame_class_ : (frame_class_ = classForName("javax.swing.JFrame")))) ||
           (component_type == (dialog_class_ != null ? dialog_class_ : (dialog_class_ = classForName("javax.swing.JDialog")))) ||
           (component_type == (panel_class_ != null ? panel_class_ : (panel_class_ = classForName("javax.swing.JPanel")))))
        { return true;
        }
        return false;
    }

// Java 1.1 compatibility
//
    static Class frame_class_;
    /**
     * These caches, like frame_class_, start null; the static initializer fills all three when the
     * class loads, and each ternary fills one again if it is still null.
     */
    static Class dialog_class_;
    static Class panel_class_;
    /**
     * Turns a ClassNotFoundException into the unchecked NoClassDefFoundError, so the static
     * initializer and the ternaries need no checked exception handling.
     */
    static Class classForName(String class_name)
    {   try {
            return Class.forName(class_name);
        } catch(ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}
