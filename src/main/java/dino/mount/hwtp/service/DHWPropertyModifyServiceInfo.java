package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntServiceInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.gui.DStandardJFrame;
import dino.louse.DProperties;

import java.awt.Component;

/**
 * The service-info for the property modify panel.
 * 
 * This component just wraps the service-calls and sets some specific data.
 */
public class DHWPropertyModifyServiceInfo extends DAntServiceInfo {

	public static final String PROPERTY_MODIFY_FRAME_TITLE = DProperties
			.getLangString("HWPropertyModifyFrameTitle");

	/** The name of this component. */
	protected static final String SERVICE_NAME = DProperties
			.getLangString("HWPropertyModifyName");

	/** Description of this component. */
	protected static final String SERVICE_DESCR = DProperties
			.getLangString("HWPropertyModifyDescription");

	static Class jframe_class_;
	static Class jdialog_class_;
	static Class jpanel_class_;

	/** The supported component types. */
	protected static final Class[] COMPONENT_TYPES = {
		(jframe_class_ != null ? jframe_class_
				: (jframe_class_ = classForName("javax.swing.JFrame"))),
				(jdialog_class_ != null ? jdialog_class_
						: (jdialog_class_ = classForName("javax.swing.JDialog"))),
				(jpanel_class_ != null ? jpanel_class_
						: (jpanel_class_ = classForName("javax.swing.JPanel"))) };

	/** Construct with the corresponding ant. */
	public DHWPropertyModifyServiceInfo(DAnt ant) {
		super(SERVICE_NAME, SERVICE_DESCR, ant);
	}

	/** Returns the possible objects of the method getComponent. */
	public Class[] getPossibleComponentTypes() {
		return COMPONENT_TYPES;
	}

	/**
	 * Returns the component of the requested type, or null if the type is
	 * not supported.
	 * 
	 * @param type
	 *            requested class-type for this component.
	 */
	public Component getComponent(Class type) {
		// A dialog or frame gets the panel twice, as content and as the OK/Cancel handler; OK
		// calls interact on it.
		if (type == (jdialog_class_ != null ? jdialog_class_ : (jdialog_class_ = classForName("javax.swing.JDialog")))) {
			DHWPropertyModifyJPanel panel = new DHWPropertyModifyJPanel(
					getAnt());
			return DStandardJDialog.createOkCancelJDialog(
					getParentComponent(), panel,
					panel,
					PROPERTY_MODIFY_FRAME_TITLE);
		} else if (type == (jframe_class_ != null ? jframe_class_ : (jframe_class_ = classForName("javax.swing.JFrame")))) {
			DHWPropertyModifyJPanel panel = new DHWPropertyModifyJPanel(
					getAnt());
			return DStandardJFrame.createOkCancelJFrame(panel,
					panel,
					PROPERTY_MODIFY_FRAME_TITLE);
		} else if (type == (jpanel_class_ != null ? jpanel_class_ : (jpanel_class_ = classForName("javax.swing.JPanel")))) {
			return new DHWPropertyModifyJPanel(getAnt());
		}

		// Any type not listed in COMPONENT_TYPES gives null, matching supportsComponent.
		return null;
	}

	/** Returns true if the given type is supported. */
	public boolean supportsComponent(Class type) {
		if (type == (jframe_class_ != null ? jframe_class_ : (jframe_class_ = classForName("javax.swing.JFrame")))
				|| type == (jdialog_class_ != null ? jdialog_class_
						: (jdialog_class_ = classForName("javax.swing.JDialog")))
				|| type == (jpanel_class_ != null ? jpanel_class_
						: (jpanel_class_ = classForName("javax.swing.JPanel")))) {
			return true;
		} else {
			return false;
		}
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
