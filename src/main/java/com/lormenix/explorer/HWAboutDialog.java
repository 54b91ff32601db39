/*
 * Builds an about dialog whose content is laid out once, in the constructor. A two-column center
 * row holds a logo image on the left and a stack of text labels on the right, with a close button
 * underneath. The constructor never makes the dialog visible, so the caller must show it. The
 * button's action hides and disposes the dialog.
 */
package com.lormenix.explorer;

import com.lormenix.util.ImageLoader;

import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * displays the about dialog for HW Java Folders
 * X extends javax.swing.JDialog
 * X implements java.awt.event.ActionListener
 */
public class HWAboutDialog extends JDialog 
    implements ActionListener 
{
    /** the version string, also used in the AboutDialog window */
    public static final String VERSION_STRING = "Version 2.2";
    /** the build string, also used in the AboutDialog window */
    public static final String BUILD_STRING = "Build 991202";

    /**
     * Title and button text are looked up through DProperties once, when the class is first
     * loaded, so later lookups do not refresh these labels.
     */
    private static final String DLG_TITLE = DProperties.getLangString("dlgAboutTitle");
    private static final String CLOSE_BUTTON_TEXT = DProperties.getLangString("btnClose");
    private static final String HWLOGO_FILE_NAME = "aboutlogo.gif";

    public HWAboutDialog(JFrame owner) {
	super(owner, DLG_TITLE);
	getContentPane().setLayout(new GridLayout(1,1));

	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout());
	panel.setBorder(new EmptyBorder(8, 8, 8, 8));

	JComponent row = new JPanel();
	row.setLayout(new GridLayout(1,2));
	panel.add(row, BorderLayout.CENTER);

	{
	    JPanel pn = new JPanel();
	    pn.setBorder(new BevelBorder(BevelBorder.LOWERED));
	    pn.setBackground(Color.white);
	    // The logo is loaded through ImageLoader relative to this class, using the file name
	    // constant.
	    Image img = ImageLoader.loadImage(getClass(), HWLOGO_FILE_NAME);
	    pn.add(new JLabel(new ImageIcon(img), SwingConstants.CENTER));
	    row.add(pn);
	}
	{
	    JPanel pn = new JPanel();
	    pn.setBorder(new EmptyBorder(0, 10, 0, 10));
	    pn.setLayout(new GridBagLayout());
	    GridBagConstraints constraints = new GridBagConstraints();
	    constraints.weightx = 1.;
	    constraints.weighty = 0.;
	    // REMAINDER ends the grid row after each component, so every label added with these shared
	    // constraints sits on its own line. A zero weighty keeps the stack grouped instead of
	    // spreading it over the height.
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    JComponent line;
	    Font font;
	    {
		line = new JLabel("Lormenix");
		font = new Font(line.getFont().getName(), line.getFont().getStyle(), 25);
		line.setFont(font);
		line.setForeground(Color.black);
		pn.add(line, constraints);
	    }
	    {
		line = new JLabel("Java");
		line.setFont(font);
		line.setForeground(Color.black);
		pn.add(line, constraints);
	    }
	    {
		line = new JLabel("Virtual");
		line.setFont(font);
		line.setForeground(Color.black);
		pn.add(line, constraints);
	    }
	    {
		line = new JLabel("Folders");
		line.setFont(font);
		line.setForeground(Color.black);
		// A 15-pixel bottom border separates the title block from the version lines, and the same
		// gap follows the build line.
		line.setBorder(new EmptyBorder(0, 0, 15, 0));
		pn.add(line, constraints);
	    }
	    {
		line = new JLabel(VERSION_STRING);
		line.setForeground(Color.black);
		pn.add(line, constraints);
	    }
	    {
		line = new JLabel(BUILD_STRING);
		line.setForeground(Color.black);
		line.setBorder(new EmptyBorder(0, 0, 15, 0));
		pn.add(line, constraints);
	    }
	    {
		line = new JLabel("Copyright (c) Lormenix Inc.");
		line.setForeground(Color.black);
		pn.add(line, constraints);
	    }
	    {
		line = new JLabel("1998-1999");
		line.setForeground(Color.black);
		pn.add(line, constraints);
	    }
	    row.add(pn);
	}

	{
	    JPanel pn = new JPanel();
	    pn.setBorder(new EmptyBorder(15, 0, 0, 0));
	    JButton button = new JButton(CLOSE_BUTTON_TEXT);
	    button.addActionListener(this);
	    pn.add(button);
	    panel.add(pn, BorderLayout.SOUTH);
	}

	getContentPane().add(panel);
	// pack sizes the dialog to the preferred size of its contents, so no fixed size is set.
	pack();
    }

    public void actionPerformed(ActionEvent ev) {
	// Hides the window, removes its children and disposes it, releasing its native resources.
	setVisible(false);
	removeAll();
	dispose();
    }
}
