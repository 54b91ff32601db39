/*
 * Describes the "Mount.Service" of an ant and builds its directory-mount UI in one of three Swing
 * forms. getComponent matches the requested class by identity against JDialog, JFrame and JPanel.
 * For a dialog or frame it wraps a new DFileMountJPanel in an OK/Cancel window, passing the panel
 * both as content and as interactor. For JPanel it returns the bare panel. supportsComponent
 * accepts exactly the classes listed by getPossibleComponentTypes, and each class is looked up by
 * name once and cached.
 */
package dino.mount.file.service;

import dino.ant.DAnt;
import dino.ant.DAntServiceInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.gui.DStandardJFrame;
import dino.louse.DProperties;

import java.awt.Component;
import java.io.Serializable;

public class DFileMountServiceInfo extends DAntServiceInfo implements Serializable {

    /**
     * Resolved once, at class load, in the language active at that time.
     */
    public static final String MOUNT_FILE_FRAME_TITLE =
            DProperties.getLangString("filemountFrameTitle");

    /* the constant SERVICE_NAME of names of services */
    public static final String SERVICE_NAME = "Mount.Service";

    /* the constant SERVICE_DESCR of descriptions of services */
    public static final String SERVICE_DESCR =
            DProperties.getLangString("filemountServiceDescription");

    /**
     * Static fields initialize in textual order. The cache fields declared further down have no
     * initializer, so the values stored here are kept.
     */
    public static final Class[] COMPONENT_TYPES = new Class[] {
        DFileMountServiceInfo.dialogClass != null
            ? DFileMountServiceInfo.dialogClass
            :(DFileMountServiceInfo.dialogClass = loadClass("javax.swing.JDialog")),

        DFileMountServiceInfo.frameClass != null
            ? DFileMountServiceInfo.frameClass
            :(DFileMountServiceInfo.frameClass = loadClass("javax.swing.JFrame")),

        DFileMountServiceInfo.panelClass != null
            ? DFileMountServiceInfo.panelClass
            :(DFileMountServiceInfo.panelClass = loadClass("javax.swing.JPanel"))
    };

    /**
     * creates a new DAntServiceInfo for an Ant
     * having the given name,service-description and Ant described by this service
     */
    public DFileMountServiceInfo(DAnt ant_for_serviceinfo) {
        super(SERVICE_NAME,SERVICE_DESCR, ant_for_serviceinfo);
    }

    /**
     *
     *
     * @return the possible Component-Types
     */
    public java.lang.Class[] getPossibleComponentTypes(){
        // Returns the shared static array itself, not a copy.
        return COMPONENT_TYPES;
    }

    /**
     * Returns a component for this Service.
     * The following supportet componenttypes are :
     * <ul>
     *    <li>Dialog -> creates DFileMountJPanel wrapped into a DStandardJDialog
     *    <li>Frame -> creates DFileMountJPanel wrapped into a DStandardJFrame
     *    <li>Panel -> creates DFileMountJPanel
     * </ul>
     *
     * @param component_type most extending(extended) Class-Type supported
     * @return a component the given type or null
     */
    public Component getComponent(Class component_type) {
        // The check is identity (==), so a subclass of JDialog, or any other type, does not match
        // here.
        if(component_type == (dialogClass != null
                                        ? dialogClass
                                        :(dialogClass = loadClass("javax.swing.JDialog")))){

            // Each request builds a new panel bound to this service's ant; nothing is reused
            // between calls.
            DFileMountJPanel interactor = new DFileMountJPanel(getAnt());
            // The panel is passed twice: once as the dialog content and once as the interactor
            // whose interact decides OK and Cancel.
            Component comp = DStandardJDialog.createOkCancelJDialog(
                getParentComponent(),
                interactor,
                interactor,
                MOUNT_FILE_FRAME_TITLE);
            return comp;
        }
        else if(component_type == (frameClass != null
                                        ? frameClass
                                        :(frameClass = loadClass("javax.swing.JFrame")))){
            DFileMountJPanel interactor = new DFileMountJPanel(getAnt());
            // Same wiring as the dialog, but the frame has no parent component.
            Component comp = DStandardJFrame.createOkCancelJFrame(
                interactor,
                interactor,
                MOUNT_FILE_FRAME_TITLE);
            return comp;
        }
        else if(component_type == (panelClass != null
                                        ? panelClass
                                        :(panelClass = loadClass("javax.swing.JPanel")))){

            // A bare panel has no OK/Cancel buttons, so the caller must invoke interact itself.
            return new DFileMountJPanel(getAnt());
        }
        else {
            // null for any other class, including a null argument.
            return null;
        }
    }

    /**
     * Checks if the given component-type is supported
     *
     */
    public boolean supportsComponent(Class component_type) {
        // Uses the same identity test as getComponent, so both methods agree on which types are
        // supported.
        if(
            component_type == (frameClass != null
                                ? frameClass
                                :(frameClass = loadClass("javax.swing.JFrame")))
            ||
            component_type == (dialogClass != null
                                ? dialogClass
                                :(dialogClass = loadClass("javax.swing.JDialog")))
            ||
            component_type == (panelClass != null
                                ? panelClass
                                :(panelClass = loadClass("javax.swing.JPanel")))
        ){
            return true;
        }
        else{
            return false;
        }
    }

    /* Convenience method */
    static Class loadClass(String class_name){
        try{
            // Turns ClassNotFoundException into an unchecked error so the helper can run in field
            // initializers.
            return Class.forName(class_name);
        }
        catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Lazily filled caches; they are null until first lookup.
     */
    static Class dialogClass;
    static Class frameClass;
    static Class panelClass;
}
