package com.lormenix.localmap;

import com.lormenix.util.ImageLoader;

import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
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

public class LMAboutDialog extends JDialog implements ActionListener
{
	/** Version string */
	public static final String VERSION_STRING				= "Version 1.0";

	/** Build Number */
	public static final String BUILD_STRING					= "Build 990901";
	
	/** Title of dialog */
	private static final String DLG_TITLE = DProperties.getLangString("dlgLMAboutTitle");

	/** Button text */
	private static final String CLOSE_BUTTON_TEXT = DProperties.getLangString("btnClose");

	/** Lormenix logo image */
	private static final String HWLOGO_FILE_NAME = "aboutlogo.gif";

	/**
	 * Constructor.
	 */
	public LMAboutDialog( JFrame parent )
	{
		// JDialog(Frame, String) makes a non-modal dialog owned by the given frame.
		super( parent, DLG_TITLE );
		
		// get the application content pane
		Container contentPan	= getContentPane();
		
		// A 1x1 grid makes the single main panel fill the whole content pane.
		contentPan.setLayout( new GridLayout(1,1) );
		
		// create main panel for this dialog
		JPanel mainPan = new JPanel();
		mainPan.setLayout( new BorderLayout() );
		mainPan.setBorder( new EmptyBorder( 8, 8, 8, 8 ) );
		
		// a 1x2 grid panel for infos
		Container gridPan = new JPanel();
		// Two equal-width columns: the logo cell is added first, so it goes on the left, and the
		// text panel goes on the right.
		gridPan.setLayout( new GridLayout( 1, 2 ) );
		mainPan.add( gridPan, "Center" );
		
		// create image panel
		JPanel logoPan = new JPanel();
		logoPan.setBorder( new BevelBorder( BevelBorder.LOWERED ) );
		logoPan.setBackground( Color.white );
		
		// The image is resolved relative to this class, so the gif must sit beside it on the
		// classpath.
		Image image = ImageLoader.loadImage( this.getClass(), HWLOGO_FILE_NAME );
		logoPan.add( new JLabel( new ImageIcon(image), SwingConstants.CENTER ) );
		
		gridPan.add( logoPan );
		
		// create info panel with layout manager that holds all info texts
		JPanel aboutPan = new JPanel();
		aboutPan.setBorder( new EmptyBorder( 0, 10, 0, 10 ) );
		aboutPan.setLayout( new GridBagLayout() );
		GridBagConstraints gridBagC	= new GridBagConstraints();
		gridBagC.weightx	= 1.0;
		gridBagC.weighty	= 0.0;
		// REMAINDER ends the row after each label, stacking one label per row. With weighty 0
		// everywhere, GridBagLayout centres the whole stack vertically.
		gridBagC.gridwidth	= GridBagConstraints.REMAINDER;

		// Lormenix label
		JLabel titleLab				= new JLabel( "Lormenix" );
		Font baseFont				= titleLab.getFont();
		// change font size
		Font bigFont				= new Font( baseFont.getName(), baseFont.getStyle(), 25 );
		titleLab.setFont( bigFont );
		titleLab.setForeground( Color.black );
		aboutPan.add( titleLab, gridBagC );

		// Link Map label
		JLabel lmLab				= new JLabel( "Link Map" );
		lmLab.setFont( bigFont );
		lmLab.setForeground( Color.black );
		lmLab.setBorder( new EmptyBorder( 0, 0, 15, 0 ) );
		aboutPan.add( lmLab, gridBagC );
		
		// Version
		JComponent versionLab			= new JLabel( VERSION_STRING );
		versionLab.setForeground( Color.black );
		aboutPan.add( versionLab, gridBagC );

		// Build version
		JComponent buildLab			= new JLabel( BUILD_STRING );
		buildLab.setForeground( Color.black );
		buildLab.setBorder( new EmptyBorder( 0, 0, 15, 0 ) );
		aboutPan.add( buildLab, gridBagC );

		// Copyright
		JComponent copyrightLab			= new JLabel( "Copyright (c) Lormenix Inc." );
		copyrightLab.setForeground( Color.black );
		aboutPan.add( copyrightLab, gridBagC );

		// Year
		JComponent yearLab			= new JLabel( "1998-1999" );
		yearLab.setForeground( Color.black );
		aboutPan.add( yearLab, gridBagC );
		
		gridPan.add( aboutPan );
		
		// create button panel
		JPanel butPan = new JPanel();
		// Adds a 15-pixel gap between the info grid and the button.
		butPan.setBorder( new EmptyBorder( 15, 0, 0, 0 ) );
		
		AbstractButton closeBut = new JButton( CLOSE_BUTTON_TEXT );
		// The close button is the only component registered with this listener, so any event
		// reaching actionPerformed closes the dialog.
		closeBut.addActionListener( this );
		butPan.add( closeBut );

		// "South" is the string value of BorderLayout.SOUTH.
		mainPan.add( butPan, "South" );
		
		// add panel to content pane
		getContentPane().add( mainPan );
		
		// adapt dialog size
		pack();
	}
	
	//----------------------------------------------------------------
	// interface ActionListener
	//----------------------------------------------------------------

	public void actionPerformed( ActionEvent event )
	{
		// Hides the dialog, clears its children and releases its window resources. Showing the box
		// again needs a new LMAboutDialog.
		setVisible( false );
		removeAll();
		dispose();
	}
}
