/*
 * Describes the check-in service to the ant framework, with a name and description taken from
 * language strings, and offers JDialog, JFrame and JPanel as the component kinds it can supply.
 * getComponent() builds a DHWCheckInPanel for the service's ant and returns it inside an OK/Cancel
 * dialog, inside an OK/Cancel frame, or on its own. supportsComponent() accepts exactly those same
 * three classes.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntServiceInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.gui.DStandardJFrame;
import dino.louse.DProperties;

import java.awt.Component;

public class DHWCheckInServiceInfo
        extends DAntServiceInfo {
    public static final String CHECK_IN_FRAME_TITLE = DProperties.getLangString("HWCheckInFrameTitle");
    protected static final String SERVICE_NAME = CHECK_IN_FRAME_TITLE;
    protected static final String SERVICE_DESCR = DProperties.getLangString("HWCheckInDescription");

    /**
     * The Class objects are compared by identity below, so only these exact classes match; a
     * subclass of JDialog, for example, is neither supported nor built.
     */
    protected static final Class[] COMPONENT_TYPES = {DHWCheckInServiceInfo.jDialogClass != null ? DHWCheckInServiceInfo.jDialogClass : (DHWCheckInServiceInfo.jDialogClass = classForName("javax.swing.JDialog")),   // Dialog
            DHWCheckInServiceInfo.jFrameClass != null ? DHWCheckInServiceInfo.jFrameClass : (DHWCheckInServiceInfo.jFrameClass = classForName("javax.swing.JFrame")),   // Frame
            DHWCheckInServiceInfo.jPanelClass != null ? DHWCheckInServiceInfo.jPanelClass : (DHWCheckInServiceInfo.jPanelClass = classForName("javax.swing.JPanel")),   // Panel
    };


    public DHWCheckInServiceInfo(DAnt ant) {
        super(SERVICE_NAME, SERVICE_DESCR, ant);
    }

    public Class[] getPossibleComponentTypes() {
        return COMPONENT_TYPES;
    }

    /**
     * Returns null for any class other than the three listed.
     */
    public Component getComponent(Class c) {
        if (c == (jDialogClass != null ? jDialogClass : (jDialogClass = classForName("javax.swing.JDialog")))) {
            DHWCheckInPanel dialog = new DHWCheckInPanel(getAnt(), getParentComponent());
            return DStandardJDialog.createOkCancelJDialog(getParentComponent(), dialog, dialog, CHECK_IN_FRAME_TITLE);
        }
        else if (c == (jFrameClass != null ? jFrameClass : (jFrameClass = classForName("javax.swing.JFrame")))) {
            // The frame and panel cases cast the parent component to DHWVersionPanel, so there it
            // must be one or a ClassCastException is thrown; the dialog case accepts any parent.
            DHWCheckInPanel frame = new DHWCheckInPanel(getAnt(), (DHWVersionPanel)getParentComponent());
            return DStandardJFrame.createOkCancelJFrame(frame, frame, CHECK_IN_FRAME_TITLE);
        }
        else if (c == (jPanelClass != null ? jPanelClass : (jPanelClass = classForName("javax.swing.JPanel")))) {
            return new DHWCheckInPanel(getAnt(), (DHWVersionPanel)(getParentComponent()));
        }
        return null;
    }

    public boolean supportsComponent(Class c) {
        if ((c != (jFrameClass != null ? jFrameClass : (jFrameClass = classForName("javax.swing.JFrame")))) &&
                (c != (jDialogClass != null ? jDialogClass : (jDialogClass = classForName("javax.swing.JDialog")))) &&
                (c != (jPanelClass != null ? jPanelClass : (jPanelClass = classForName("javax.swing.JPanel")))))
            return false;
        else
            return true;
    }

/**
 * Lazily filled caches for the three component classes, shared by the static array and the
 * methods.
 */
static Class jDialogClass;
static Class jFrameClass;
static Class jPanelClass;

static Class classForName(String s) {
  try {
    return Class.forName(s);
  } catch (ClassNotFoundException classnotfoundexception) {
    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
  }
}

}
