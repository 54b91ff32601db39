/*
 * Offers the HW mount form as an ant service that can hand out a modal dialog, a frame or a bare
 * panel. Each getComponent call builds a fresh DHWMountJPanel around the service's ant. For a
 * dialog or frame, that same panel is passed both as the content and as the interaction target of
 * the OK/Cancel wrapper. supportsComponent and COMPONENT_TYPES name the same three classes.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntServiceInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.gui.DStandardJFrame;
import dino.louse.DProperties;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Provides a mount dialog that allows the user to enter a HWcollection.
 * <P>
 */

public class DHWMountServiceInfo extends DAntServiceInfo implements Serializable

{
	/**
	 * The title displayed on a mount frame for HW.
	 */

	public final static String MOUNT_HW_FRAME_TITLE = DProperties.getLangString("HWMountFrameTitle");

	/**
	 * The name of a service.
	 */

	public final static String SERVICE_NAME = "Mount.Service";

	/**
	 * The description of a service.
	 */

	public final static String SERVICE_DESCR = DProperties.getLangString("HWMountDescription");

	/**
	 * The types of components that can be created by this service.
	 */

	public final static Class[] COMPONENT_TYPES = { JDialog.class, JFrame.class, JPanel.class };

	/**
	 * Creates a service info for a mount service.
	 * 
	 */

	public DHWMountServiceInfo(DAnt ant)

	{
		super(SERVICE_NAME, SERVICE_DESCR, ant);
	}

	/**
	 * Returns a list of component types that can be created by this service.
	 * 
	 */

	public Class[] getPossibleComponentTypes()

	{
		// Returns the shared static array itself, so every instance hands out the same array
		// object.
		return (COMPONENT_TYPES);
	}

	/**
	 * Creates a component for the given class.
	 * 
	 */

	public Component getComponent(Class component_type)

	{
		// Types are compared by identity, so a subclass of JDialog, JFrame or JPanel is not
		// matched.
		if (component_type == JDialog.class)

		{
			DHWMountJPanel panel = new DHWMountJPanel(getAnt());
			return (DStandardJDialog.createOkCancelJDialog(getParentComponent(), panel, panel, MOUNT_HW_FRAME_TITLE));
		}

		if (component_type == JFrame.class)

		{
			DHWMountJPanel panel = new DHWMountJPanel(getAnt());
			return (DStandardJFrame.createOkCancelJFrame(panel, panel, MOUNT_HW_FRAME_TITLE));
		}

		if (component_type == JPanel.class)

			return (new DHWMountJPanel(getAnt()));

		// Any other type, including null, yields null, which matches supportsComponent returning
		// false for it.
		return (null);
	}

	/**
	 * Returns whether the given type of Component is supported by this service.
	 * 
	 */

	public boolean supportsComponent(Class component_type)

	{
		if (component_type == JFrame.class
				|| component_type == JDialog.class
				|| component_type == JPanel.class)

			return (true);

		return (false);
	}
}
