/*
 * Builds a three-tab Swing form (general, identification, proxy) that collects connection settings
 * for an "hwtp" mount, and on interact with id 0 turns them into a DUrl and asks the DAnt to mount
 * it. The constructor calls the three panel builders, which create every input field, so the
 * getters only work once construction is done. The getters turn empty text into null and unparsed
 * ports into -1. interact uses those nulls to decide which settings to attach to the URL. It sets
 * the content title on the ant before the mount is attempted.
 */
package dino.mount.hwtp.service;

import com.lormenix.util.Encryption;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.property.DStringProperty;
import dino.ant.service.DInteractable;
import dino.awt.swing.DNumberField;
import dino.louse.DProperties;
import dino.mount.DUrl;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyVetoException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class DHWMountJPanel extends JTabbedPane implements DInteractable

{
	/**
	 * Receives both the content.title property and the mount request in interact.
	 */
	private DAnt ant_;

	/**
	 * This and the other input fields stay null until the constructor has run createGeneralPanel,
	 * createIdentificationPanel and createProxyPanel.
	 */
	private JTextField host_field_;

	private DNumberField port_field_;

	private JTextField hw_collection_field_;

	private JTextField title_field_;

	private JTextField proxy_host_field_;

	private DNumberField proxy_port_field_;

	private JTextField proxy_user_field_;

	private JPasswordField proxy_password_field_;

	private JTextField user_field_;

	private JPasswordField password_field_;

	/**
	 * Keys under which interact stores proxy and user settings on the DUrl; the proxy port is
	 * stored as an Integer, every other value as a String.
	 */
	public final static String HW_PROXY_HOST = "mount.proxy.host";

	public final static String HW_PROXY_PORT = "mount.proxy.port";

	public final static String HW_PROXY_USER = "mount.proxy.user";

	public final static String HW_PROXY_USER_PASSWD = "mount.proxy.password";

	public final static String HW_USER = "mount.username";

	public final static String HW_USER_PASSWD = "mount.password";

	/**
	 * These tab and label texts are looked up once, at class initialization, and are shared by
	 * every instance.
	 */
	public static String general_tab_title_ = DProperties.getLangString("lblHWMountDialogGeneralTab");

	public static String identification_tab_title_ = DProperties.getLangString("lblHWMountDialogIdentificationTab");

	public static String proxy_tab_title_ = DProperties.getLangString("lblHWMountDialogProxyTab");

	public static String hw_host_label_title_ = DProperties.getLangString("lblHWMountDialogHost");

	public static String hw_port_label_title_ = DProperties.getLangString("lblHWMountDialogPort");

	public static String hw_collection_title_ = DProperties.getLangString("lblHWMountDialogColl");

	public static String ant_title_ = DProperties.getLangString("lblHWMountDialogTitle");

	public static String hw_user_label_title_ = DProperties.getLangString("lblHWMountDialogUser");

	public static String hw_passwd_label_title_ = DProperties.getLangString("lblHWMountDialogPassword");

	public static String hw_proxy_host_label_title_ = DProperties.getLangString("lblHWMountDialogProxyHost");

	public static String hw_proxy_port_label_title_ = DProperties.getLangString("lblHWMountDialogProxyPort");

	public static String hw_proxy_user_label_title_ = DProperties.getLangString("lblHWMountDialogProxyUser");

	public static String hw_proxy_passwd_label_title_ = DProperties.getLangString("lblHWMountDialogProxyPassword");

	/**
	 * Collection that getHWCollection falls back to when the collection field is empty; the
	 * setting Lormenix.DefaultRootcollection takes precedence over the literal "rootcollection".
	 */
	public static String default_rootcollection_ = DProperties.getString("Lormenix.DefaultRootcollection", "rootcollection");

	public DHWMountJPanel(DAnt ant)
	{
		ant_ = ant;

		setBorder(new EmptyBorder(0, 0, 8, 0));
		// The general tab is added and selected before the other tabs, so the form opens on the
		// host, port and collection inputs.
		addTab(general_tab_title_, createGeneralPanel());
		setSelectedIndex(0);
		addTab(identification_tab_title_, createIdentificationPanel());
		addTab(proxy_tab_title_, createProxyPanel());
	}

	/**
	 * Requests input focus for the host field when the panel is displayed.
	 */

	public void addNotify()

	{
		super.addNotify();
		// Runs after super.addNotify so that the host field is already part of a displayable
		// hierarchy when it asks for focus.
		host_field_.requestFocus();
	}

	/**
	 * Row 0 holds host label, host field, port label and port field; the collection and title rows
	 * below let their fields span columns 1 to 3, and only the text fields receive extra width
	 * through weightx 0.5.
	 */
	protected JPanel createGeneralPanel()

	{
		JPanel panel;
		GridBagLayout grid;
		GridBagConstraints cons;
		JLabel label;

		panel = new JPanel();
		grid = new GridBagLayout();
		cons = new GridBagConstraints();
		panel.setLayout(grid);

		host_field_ = new JTextField(10);
		port_field_ = new DNumberField(80, 5);
		hw_collection_field_ = new JTextField(40);
		title_field_ = new JTextField(20);

		// One constraints object is reused for every cell: gridx, gridy and weightx are
		// overwritten each time, while fill, insets and any gridwidth carry over to later cells.
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.insets = new Insets(5, 5, 5, 5);

		cons.gridx = 0;
		cons.gridy = 0;
		cons.weightx = 0.0;
		label = new JLabel(hw_host_label_title_);
		grid.setConstraints(label, cons);
		panel.add(label);

		cons.gridx = 1;
		cons.gridy = 0;
		cons.weightx = 0.5;
		grid.setConstraints(host_field_, cons);
		panel.add(host_field_);

		cons.gridx = 2;
		cons.gridy = 0;
		cons.weightx = 0.0;
		label = new JLabel(hw_port_label_title_);
		grid.setConstraints(label, cons);
		panel.add(label);

		cons.gridx = 3;
		cons.gridy = 0;
		cons.weightx = 0.0;
		grid.setConstraints(port_field_, cons);
		panel.add(port_field_);

		cons.gridx = 0;
		cons.gridy = 1;
		cons.weightx = 0.0;
		label = new JLabel(hw_collection_title_);
		grid.setConstraints(label, cons);
		panel.add(label);

		cons.gridx = 1;
		cons.gridy = 1;
		cons.weightx = 0.5;
		// gridwidth stays 3 until it is reset to 1 for the title label below.
		cons.gridwidth = 3;
		grid.setConstraints(hw_collection_field_, cons);
		panel.add(hw_collection_field_);

		cons.gridx = 0;
		cons.gridy = 2;
		cons.weightx = 0.0;
		cons.gridwidth = 1;
		label = new JLabel(ant_title_);
		grid.setConstraints(label, cons);
		panel.add(label);

		cons.gridx = 1;
		cons.gridy = 2;
		cons.weightx = 0.5;
		cons.gridwidth = 3;
		grid.setConstraints(title_field_, cons);
		panel.add(title_field_);

		return panel;
	}

	/**
	 * Two rows, user and password, with labels in column 0 and fields in column 1 stretching
	 * horizontally.
	 */
	protected JPanel createIdentificationPanel()

	{
		JPanel panel;
		GridBagLayout grid;
		GridBagConstraints cons;
		JLabel label;

		panel = new JPanel();
		grid = new GridBagLayout();
		cons = new GridBagConstraints();
		panel.setLayout(grid);

		user_field_ = new JTextField(10);
		password_field_ = new JPasswordField(5);

		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.insets = new Insets(5, 5, 5, 5);

		cons.gridx = 0;
		cons.gridy = 0;
		cons.weightx = 0.0;
		label = new JLabel(hw_user_label_title_);
		grid.setConstraints(label, cons);
		panel.add(label);

		cons.gridx = 1;
		cons.gridy = 0;
		cons.weightx = 0.5;
		grid.setConstraints(user_field_, cons);
		panel.add(user_field_);

		cons.gridx = 0;
		cons.gridy = 1;
		cons.weightx = 0.0;
		label = new JLabel(hw_passwd_label_title_);
		grid.setConstraints(label, cons);
		panel.add(label);

		cons.gridx = 1;
		cons.gridy = 1;
		cons.weightx = 0.5;
		grid.setConstraints(password_field_, cons);
		panel.add(password_field_);

		return panel;
	}

	/**
	 * Proxy host and port share row 0 in the same four-column arrangement as the general tab.
	 */
	protected JPanel createProxyPanel()

	{
		JPanel panel;
		GridBagLayout grid;
		GridBagConstraints cons;
		JLabel label;

		panel = new JPanel();
		grid = new GridBagLayout();
		cons = new GridBagConstraints();
		panel.setLayout(grid);

		proxy_host_field_ = new JTextField(10);
		proxy_port_field_ = new DNumberField(5);
		proxy_user_field_ = new JTextField(10);
		proxy_password_field_ = new JPasswordField(10);

		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.insets = new Insets(5, 5, 5, 5);

		cons.gridx = 0;
		cons.gridy = 0;
		cons.weightx = 0.0;
		label = new JLabel(hw_proxy_host_label_title_);
		grid.setConstraints(label, cons);
		panel.add(label);

		cons.gridx = 1;
		cons.gridy = 0;
		cons.weightx = 0.5;
		grid.setConstraints(proxy_host_field_, cons);
		panel.add(proxy_host_field_);

		cons.gridx = 2;
		cons.gridy = 0;
		cons.weightx = 0.0;
		label = new JLabel(hw_proxy_port_label_title_);
		grid.setConstraints(label, cons);
		panel.add(label);

		cons.gridx = 3;
		cons.gridy = 0;
		cons.weightx = 0.5;
		grid.setConstraints(proxy_port_field_, cons);
		panel.add(proxy_port_field_);

		cons.gridx = 0;
		cons.gridy = 1;
		cons.weightx = 0.0;
		label = new JLabel(hw_proxy_user_label_title_);
		grid.setConstraints(label, cons);

		cons.gridx = 1;
		cons.gridy = 1;
		cons.weightx = 0.5;
		grid.setConstraints(proxy_user_field_, cons);

		cons.gridx = 2;
		cons.gridy = 1;
		cons.weightx = 0.0;
		label = new JLabel(hw_proxy_passwd_label_title_);
		grid.setConstraints(label, cons);

		cons.gridx = 3;
		cons.gridy = 1;
		cons.weightx = 0.5;
		grid.setConstraints(proxy_password_field_, cons);

		return panel;
	}

	/**
	 * Empty host text becomes null, which interact treats as "no host entered" and rejects before
	 * building any URL.
	 */
	public String getHWHost()

	{
		String s = host_field_.getText();

		if (s.length() <= 0)

			return (null);

		return (s);
	}

	public int getHWPort()

	{
		// -1 is the fallback passed to getIntValue; the error message in interact leaves out the
		// port whenever the value is negative.
		return (port_field_.getIntValue(-1));
	}

	/**
	 * Always returns a path starting with "/": for example, "docs" gives "/docs", and empty text
	 * gives "/" plus default_rootcollection_, such as "/rootcollection".
	 */
	public String getHWCollection()

	{
		String s = hw_collection_field_.getText();

		if (s.length() <= 0)

			s = default_rootcollection_;

		return (new StringBuffer("/").append(s).toString());
	}

	public String getAntTitle()

	{
		// Returned as typed, so it can be the empty string; unlike the other text getters, it
		// never returns null.
		return (title_field_.getText());
	}

	/**
	 * interact attaches proxy settings only when this is non-null.
	 */
	public String getProxyHost()

	{
		String s = proxy_host_field_.getText();

		if (s.length() <= 0)

			return (null);

		return (s);
	}

	public int getProxyPort()

	{
		// When a proxy host is set, this value is stored as an Integer even if it is the -1
		// fallback.
		return (proxy_port_field_.getIntValue(-1));
	}

	/**
	 * The proxy user and password are stored only when both are non-null.
	 */
	public String getProxyUser()

	{
		String s = proxy_user_field_.getText();

		if (s.length() <= 0)

			return (null);

		return (s);
	}

	public String getProxyUserPasswd()

	{
		// The password char array is copied into a String so that its length can be tested and it
		// can be returned.
		String s = new String(proxy_password_field_.getPassword());

		if (s.length() <= 0)

			return (null);

		return (s);
	}

	/**
	 * The user name and password are stored on the URL only when both are non-null.
	 */
	public String getHWUser()

	{
		String s = user_field_.getText();

		if (s.length() <= 0)

			return (null);

		return (s);
	}

	public String getHWUserPasswd()

	{
		String s = new String(password_field_.getPassword());

		if (s.length() <= 0)

			return (null);

		return (s);
	}

	/**
	 * Puts the wait cursor on the root pane's parent rather than on this panel; it does nothing
	 * while the panel has no root pane.
	 */
	protected void setWaitCursor()

	{
		Component component = getRootPane();

		if (component != null)

			component.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * Restores the default cursor on the same component that setWaitCursor changes.
	 */
	protected void unsetWaitCursor()

	{
		Component component = getRootPane();

		if (component != null)

			component.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// DInteractable

	public boolean interact(int id, Object source)

	{
		// Only id 0 validates the input and mounts; any other id returns true without reading the
		// fields.
		if (id == 0)
		{
			if (getHWHost() == null)
			{
				JOptionPane.showMessageDialog(this, DProperties.getLangString("errHWMountDialogNoHostname"), DProperties
						.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);
				return (false);
			}

			try
			{
				// The port may be -1 here when the port field could not supply a number.
				DUrl url = new DUrl("hwtp", getHWHost(), getHWPort(), getHWCollection());

				if (getProxyHost() != null)
				{
					url.setProperty(HW_PROXY_HOST, getProxyHost());
					// The proxy port is stored only together with a proxy host.
					url.setProperty(HW_PROXY_PORT, new Integer(getProxyPort()));

					if (getProxyUser() != null && getProxyUserPasswd() != null)
					{
						url.setProperty(HW_PROXY_USER, getProxyUser());
						url.setProperty(HW_PROXY_USER_PASSWD, getProxyUserPasswd());
					}
				}

				if (getHWUser() != null && getHWUserPasswd() != null)
				{
					url.setProperty(HW_USER, getHWUser());
					// The user password goes through Encryption.encrypt before it is stored, while
					// the proxy password is stored exactly as entered.
					url.setProperty(HW_USER_PASSWD, Encryption.encrypt(getHWUserPasswd()));
				}

				// The title reaches the ant before the mount, so it is already set if the mount
				// then throws DAntException.
				ant_.setProperty(new DStringProperty("content.title", getAntTitle()));

				// The wait cursor is shown only around the mount call and is reset on success and
				// in both catch blocks.
				setWaitCursor();
				ant_.mount(url);
				unsetWaitCursor();
			}
			catch (PropertyVetoException pve)
			{
				// The veto can come from either url.setProperty or ant_.setProperty, and both
				// happen before the wait cursor is set, so this call only ensures the default
				// cursor.
				unsetWaitCursor();
				JOptionPane.showMessageDialog(this, DProperties.getLangString("errHWMountDialogSetProps"), DProperties
						.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);
				return (false);
			}
			catch (DAntException ee)
			{
				unsetWaitCursor();
				String hw_url = new StringBuffer("hwtp://").append(getHWHost()).toString();
				if (getHWPort() >= 0)
					hw_url = new StringBuffer(hw_url).append(":").append(getHWPort()).toString();
				hw_url = new StringBuffer(hw_url).append(getHWCollection()).toString();
				JOptionPane.showMessageDialog(this, DProperties.getLangString("errHWMountDialogCouldNotMount",
						new String[] { hw_url, ee.getMessage() }), DProperties.getLangString("lblWarning"),
						JOptionPane.WARNING_MESSAGE);
				return (false);
			}
		}

		// Reached after a successful mount or for any id other than 0.
		return (true);
	}
}
