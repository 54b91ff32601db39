package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.service.DPropertyEditServiceInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.gui.DStandardJFrame;
import dino.louse.DProperties;

import java.awt.Component;

/**
 *
 * Service information object for the HW property edit service.
 *
 * @see		DPropertyEditServiceInfo
 *
 */
public class DHWPropertyEditServiceInfo extends DPropertyEditServiceInfo
{
    /**
     * The description is the one inherited from the superclass; only the name is specific to this
     * service.
     */
    public static final String PROPERTY_EDIT_SERVICE_NAME = DProperties.getLangString("HWPropertyEditName");

    /**
     *  Constructs a new property edit service info for the
     *  properties of the given ant.
     *
     *  @param  ant -		the information ant object containing the
     *						initial properties for editing
     */
    public DHWPropertyEditServiceInfo(DAnt ant)
    { super(PROPERTY_EDIT_SERVICE_NAME, SERVICE_DESCR, ant); }


    public Component getComponent(Class component_type)
    {
	// The panel constructor can fail reading properties; the error is printed and null returned,
	// as for unsupported types.
	try {
	    // Editing in a frame offers Apply besides OK and Cancel, with the panel as the interaction
	    // target.
	    if ( component_type == ((frameClass != null) ? frameClass : ( frameClass = classForName( "javax.swing.JFrame" ) )) ) {
		DHWPropertyEditJPanel dilg_panel = new DHWPropertyEditJPanel(getAnt());
		return DStandardJFrame.createApplyOkCancelJFrame(dilg_panel, dilg_panel, PROPERTY_EDIT_SERVICE_NAME);
	    } else if ( component_type == ((panelClass != null) ? panelClass : ( panelClass = classForName( "javax.swing.JPanel" ) )) ) {
		return new DHWPropertyEditJPanel(getAnt());
	    } else if ( component_type == ((dialogClass != null) ? dialogClass : ( dialogClass = classForName( "javax.swing.JDialog" ) )) ) {
		DHWPropertyEditJPanel dilg_panel = new DHWPropertyEditJPanel(getAnt());
		return DStandardJDialog.createApplyOkCancelJDialog(getParentComponent(), dilg_panel, dilg_panel, PROPERTY_EDIT_SERVICE_NAME);
	    } else
		return null;
	} catch (DAntException ane) { ane.printStackTrace(); return null; }
    }

    public boolean supportsComponent(Class component_type)
    {
	return (    (component_type == ((frameClass != null) ? frameClass : (frameClass = classForName("javax.swing.JFrame")))) || // regular editable outer frame
		    (component_type == ((dialogClass != null) ? dialogClass : (dialogClass = classForName("javax.swing.JDialog")))) ||	// small modal dialog
		    (component_type == ((panelClass != null) ? panelClass : (panelClass = classForName("javax.swing.JPanel"))))	// embeddable panel
		    );
    }

    /**
     * A missing core Swing class is treated as fatal and turned into an error, so callers need no
     * throws clause.
     */
    static Class classForName(String className)
    {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
} // end of class DHWPropertyEditServiceInfo
