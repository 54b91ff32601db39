/*
 * Provides the check-out service for an ant and decides which user interface it offers. When the
 * mounter's ask-version flag is on and the ant is not a directory, it lists a dialog, a frame and
 * a panel that each wrap a DHWCheckOut, plus Object; otherwise it lists Object alone. A request
 * for any other type, Object included, starts DHWCheckOut's direct check-out without a version and
 * returns null.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntServiceInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.gui.DStandardJFrame;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;

import java.awt.Component;

/** Diese Klasse stellt den Checkout-Dienst für
Lormenix-Objekte bereit.               */
public class DHWCheckOutServiceInfo
    extends DAntServiceInfo {

    public static final String CHECK_OUT_FRAME_TITLE =
        DProperties.getLangString("HWCheckOutFrameTitle");

    protected static final String SERVICE_NAME =
        DProperties.getLangString("HWCheckOutName");

    protected static final String SERVICE_DESCR =
        DProperties.getLangString("HWCheckOutDescription");

    /**
     * Order is dialog, frame, panel, Object. The cache fields are declared further down without
     * initializers, so the values assigned here are not reset during class initialization.
     */
    protected static final Class[] COMPONENT_TYPES =
        new Class[] {
            DHWCheckOutServiceInfo.jDialogClass != null
                ? DHWCheckOutServiceInfo.jDialogClass
                : (DHWCheckOutServiceInfo.jDialogClass =
                    loadClass("javax.swing.JDialog")),
            DHWCheckOutServiceInfo.jFrameClass != null
                ? DHWCheckOutServiceInfo.jFrameClass
                : (DHWCheckOutServiceInfo.jFrameClass =
                    loadClass("javax.swing.JFrame")),
            DHWCheckOutServiceInfo.jPanelClass != null
                ? DHWCheckOutServiceInfo.jPanelClass
                : (DHWCheckOutServiceInfo.jPanelClass =
                    loadClass("javax.swing.JPanel")),
            DHWCheckOutServiceInfo.objectClass != null
                ? DHWCheckOutServiceInfo.objectClass
                : (DHWCheckOutServiceInfo.objectClass =
                    loadClass("java.lang.Object")) };

    // --- component types if checkout version is not enabled...
    protected static final Class[] COMPONENT_TYPES_ALT =
        new Class[] {
            DHWCheckOutServiceInfo.objectClass != null
                ? DHWCheckOutServiceInfo.objectClass
                : (DHWCheckOutServiceInfo.objectClass =
                    loadClass("java.lang.Object")) };

    /**
     * The ask-version flag is read from the mounter on every call, so a change made in DHWCheckOut
     * takes effect on the next request.
     */
    private HWTPMounter mounter_;
    public DHWCheckOutServiceInfo(
        HWTPMounter mounter,
        DAnt ant) {
        super(SERVICE_NAME, SERVICE_DESCR, ant);
        mounter_ = mounter;
    }

    /**
     * Directories never get the version-choosing components, even when the flag is on.
     */
    public Class[] getPossibleComponentTypes() {
        if (mounter_.isHWAskCheckOutVersionEnabled()
            && !getAnt().isDirectory())
            return COMPONENT_TYPES;
            else
            return COMPONENT_TYPES_ALT;
    }

    /**
     * The type is matched by Class identity against the cached JDialog, JFrame and JPanel classes.
     */
    public Component getComponent(Class comp_type) {
        if (comp_type
            == (jDialogClass != null
                ? jDialogClass
                : (jDialogClass =
                    loadClass("javax.swing.JDialog")))) {
            DHWCheckOut comp =
                new DHWCheckOut(
                    mounter_,
                    getAnt(),
                    getParentComponent());
            // The same DHWCheckOut instance is passed both as the dialog's content and as its
            // second argument.
            return DStandardJDialog
                .createOkCancelJDialog(
                getParentComponent(),
                comp,
                comp,
                CHECK_OUT_FRAME_TITLE);
        }
        if (comp_type
            == (jFrameClass != null
                ? jFrameClass
                : (jFrameClass =
                    loadClass("javax.swing.JFrame")))) {
            DHWCheckOut comp =
                new DHWCheckOut(
                    mounter_,
                    getAnt(),
                    getParentComponent());
            return DStandardJFrame.createOkCancelJFrame(
                comp,
                comp,
                CHECK_OUT_FRAME_TITLE);
        }
        if (comp_type
            == (jPanelClass != null
                ? jPanelClass
                : (jPanelClass =
                    loadClass("javax.swing.JPanel")))) {
            return new DHWCheckOut(
                mounter_,
                getAnt(),
                getParentComponent());
        }
        // checks out directly without asking for a version
        new DHWCheckOut(getAnt(), getParentComponent());
        // The check-out runs from the constructor and its worker thread, so no component is
        // returned.
        return null;
    }

    /**
     * With the flag off only Object is accepted; with it on, any of the four types is accepted,
     * whether or not the ant is a directory.
     */
    public boolean supportsComponent(Class comp_type) {
        if (!mounter_.isHWAskCheckOutVersionEnabled()) {
            if (comp_type
                != (objectClass != null
                    ? objectClass
                    : (objectClass =
                        loadClass("java.lang.Object"))))
                return false;
            else
                return true;
        }

        if ((comp_type
            == (jFrameClass != null
                ? jFrameClass
                : (jFrameClass =
                    loadClass("javax.swing.JFrame"))))
            || (comp_type
                == (jDialogClass != null
                    ? jDialogClass
                    : (jDialogClass =
                        loadClass("javax.swing.JDialog"))))
            || (comp_type
                == (jPanelClass != null
                    ? jPanelClass
                    : (jPanelClass =
                        loadClass("javax.swing.JPanel"))))
            || (comp_type
                == (objectClass != null
                    ? objectClass
                    : (objectClass =
                        loadClass("java.lang.Object")))))
            return true;
        return false;
    }
    static Class loadClass(String name) {
        Class clazz = null;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(
                cnfe.getMessage());
        }
        return clazz;
    }
    static Class jDialogClass;
    static Class jFrameClass;
    static Class jPanelClass;
    static Class objectClass;
}
