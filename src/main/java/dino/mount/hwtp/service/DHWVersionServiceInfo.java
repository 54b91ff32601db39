/*
 * Offers a version panel for an ant as a service in three forms: a bare panel, a panel in a
 * dialog, or a panel in a frame. supportsComponent and getPossibleComponentTypes list the same
 * three types. Each getComponent call builds a new DHWVersionPanel for the ant. For the dialog and
 * frame forms it wraps that panel in a close dialog or frame titled VERSION_FRAME_TITLE.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntServiceInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.gui.DStandardJFrame;
import dino.louse.DProperties;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Service entry that offers the version panel of a document bare, wrapped in a dialog, or wrapped
 * in a frame.
 */
public class DHWVersionServiceInfo extends DAntServiceInfo
{
    /**
     * The language string is looked up once, when the class is loaded, so changing the language
     * later does not change this title.
     */
    public final static String VERSION_FRAME_TITLE = DProperties.getLangString("HWVersionFrameTitle");

    protected final static String SERVICE_NAME  = DProperties.getLangString("HWVersionName");
    protected final static String SERVICE_DESCR = DProperties.getLangString("HWVersionDescription");
    protected final static Class[] COMPONENT_TYPES = { JFrame.class, JDialog.class, JPanel.class };

    public DHWVersionServiceInfo(DAnt ant)
    {   super(SERVICE_NAME, SERVICE_DESCR, ant);
    }

    public Class[] getPossibleComponentTypes()
    {
        return COMPONENT_TYPES;
    }

    public Component getComponent(Class component_type)
    {   if(component_type == JDialog.class)
        { DHWVersionPanel panel = new DHWVersionPanel(getAnt());
          // The dialog is parented to getParentComponent(), while the frame form below has no
          // parent argument.
          return DStandardJDialog.createCloseJDialog(getParentComponent(), panel, panel, VERSION_FRAME_TITLE);
        }
        else if(component_type == JFrame.class)
        { DHWVersionPanel panel = new DHWVersionPanel(getAnt());
          return DStandardJFrame.createCloseJFrame(panel, panel, VERSION_FRAME_TITLE);
        }
        else if(component_type == JPanel.class)
        { return new DHWVersionPanel(getAnt());
        }
        // Any type other than the three listed ends here with null, which matches
        // supportsComponent returning false for it.
        return null;
    }

    public boolean supportsComponent(Class component_type)
    {   return component_type == JFrame.class || component_type == JDialog.class
            || component_type == JPanel.class;
    }
}
