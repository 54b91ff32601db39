package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntServiceInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.gui.DStandardJFrame;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;

import java.awt.Component;

/**
 *  Service information object for the HeiML/HeiBox Upload
 *  properties service.
 *
 *  @see		DAntServiceInfo
 */
public class DHWPreferencesServiceInfo extends DAntServiceInfo
{
    static Class jFrameClass;
    static Class jPanelClass;
    static Class jDialogClass;
    private HWTPMounter mounter_;

    /**
     *  Defines the title of the preferences frame.
     */
    public static final String PROPERTIES_FRAME_TITLE = DProperties.getLangString("HWPreferencesFrameTitle");
    protected static final String SERVICE_NAME = DProperties.getLangString( "HWPreferencesName" );
    protected static final String SERVICE_DESCR = DProperties.getLangString( "HWPreferencesDescription" );
    /**
     * The three supported component types, resolved once and cached in the static class fields so
     * later identity comparisons hit the same Class objects.
     */
    protected static final Class[] COMPONENT_TYPES =
	{ (jFrameClass != null)  ? jFrameClass  : ( jFrameClass  = classForName( "javax.swing.JFrame" ) ),	// regular editable outer frame
	  (jDialogClass != null) ? jDialogClass : ( jDialogClass = classForName( "javax.swing.JDialog" ) ),	// small modal dialog
	  (jPanelClass != null)  ? jPanelClass  : ( jPanelClass  = classForName( "javax.swing.JPanel" ) ) };	// embeddable panel



    /**
     *  Constructs a new preferences service info for the given mounter.
     *
     *  @param	mounter -	the mounter whose upload properties are edited
     *  @param  ant -		the information ant object of this service
     */
    public DHWPreferencesServiceInfo(HWTPMounter mounter, DAnt ant)
    {
	super(SERVICE_NAME, SERVICE_DESCR, ant);
	mounter_ = mounter;
    }

    public Class[] getPossibleComponentTypes()
      { return COMPONENT_TYPES; }

    public Component getComponent(Class component_type)
    {
	// Each request builds a fresh upload properties panel; the panel serves both as content and as
	// the OK/Cancel interaction target of the dialog.
	if ( component_type == ((jDialogClass != null) ? jDialogClass : ( jDialogClass = classForName( "javax.swing.JDialog" ) )) ) {	// small modal dialog
	    DHWUploadPropertiesPanel dilg_panel = new DHWUploadPropertiesPanel(mounter_);
	    return DStandardJDialog.createOkCancelJDialog(getParentComponent(), dilg_panel, dilg_panel,
							     PROPERTIES_FRAME_TITLE);
	}
	if ( component_type == ((jFrameClass != null) ? jFrameClass : ( jFrameClass = classForName( "javax.swing.JFrame" ) )) ) {
	    DHWUploadPropertiesPanel dilg_panel = new DHWUploadPropertiesPanel(mounter_);
	    return DStandardJFrame.createOkCancelJFrame(dilg_panel, dilg_panel, PROPERTIES_FRAME_TITLE);
	} else
	    if ( component_type == ((jPanelClass != null) ? jPanelClass : ( jPanelClass = classForName( "javax.swing.JPanel" ) )) ) {
		// A bare panel has no OK/Cancel buttons, so the embedding caller must drive the
		// interaction itself.
		return new DHWUploadPropertiesPanel(mounter_);
	    } else
		return null;
    }

    /**
     * Matches only the exact JFrame, JDialog or JPanel classes by identity; subclasses are not
     * accepted.
     */
    public boolean supportsComponent(Class component_type)
    {
	return (    (component_type == ((jFrameClass != null) ? jFrameClass : (jFrameClass = classForName("javax.swing.JFrame")))) || // regular editable outer frame
		    (component_type == ((jDialogClass != null) ? jDialogClass : (jDialogClass = classForName("javax.swing.JDialog")))) ||	// small modal dialog
		    (component_type == ((jPanelClass != null) ? jPanelClass : (jPanelClass = classForName("javax.swing.JPanel"))))	// embeddable panel
		    );
    }

    /**
     * A missing core Swing class is unrecoverable here, so the checked exception is rethrown as an
     * error to keep static initialisers and callers free of throws clauses.
     */
    static Class classForName(String className)
    {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
} // end of class DHWPreferencesServiceInfo
