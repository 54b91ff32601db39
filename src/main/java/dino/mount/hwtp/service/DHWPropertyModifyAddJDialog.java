/*
 * Supplies the value area of the add dialog: one labelled text field that is swapped for a rights
 * wizard while the chosen key is Rights, and getAddedValue reads whichever of the two is shown.
 * The base constructor calls createValuePanel, so these fields are filled before this constructor
 * body runs.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.louse.DProperties;
import dino.mount.hwtp.property.DHWRightsWizard;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 *	This is the detailed implementation of the Add - Dialog
 */
public class DHWPropertyModifyAddJDialog extends DHWPropertyModifyBaseJDialog {
	
	/**
	 *	The dialog Title for this Dialog
	 */
	public static String dialog_title_ = DProperties.getLangString( "lblHWModifyPropsAddFrame" );

	/**
	 *	The title for the label with the added value
	 */
	public static String added_value_title_ = DProperties.getLangString( "lblHWModifyPropsAddAddedValue" );

	/**
	 * Assigned in createValuePanel during the base constructor; an initializer on these fields
	 * would run after super returns and wipe them.
	 */
	protected JTextField	added_value_;
	protected JPanel		value_panel_;
	protected DHWRightsWizard rights_wizard_;
	
	
	/**
	 *	Create the Add JDialog.
	 */
	public DHWPropertyModifyAddJDialog( Frame parent, DAnt ant ) {
		super( parent, ant );
		
		setTitle( dialog_title_ );
	}
	
	/**
	 *	Create the Value Panel
	 */
	protected JPanel createValuePanel( ) {
		
		JPanel value_panel = new JPanel( );
		value_panel.setLayout( new GridLayout( 1, 1 ) ); // use all the space
		value_panel.setBorder( BorderFactory.createTitledBorder( attribute_value_ ) );

		// create the added value Panel
		value_panel_ = new JPanel( );
		value_panel_.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
		value_panel_.setLayout( new BorderLayout( 0, 5 ) );
		value_panel_.add( new JLabel( added_value_title_ ), BorderLayout.NORTH );
		added_value_ = new JTextField( );
		value_panel_.add( added_value_, BorderLayout.CENTER );
		
		value_panel.add( value_panel_ );

		return value_panel;
	}
	
	/**
	 *	Create the rights wizard.
	 */
	protected void setRightsWizard( boolean set_now ) {
		// The panel is rebuilt label first, then the wizard or the text field; the wizard is made
		// once and reused, and a null from createRightsWizard falls back to the text field.
		value_panel_.removeAll( );
		value_panel_.add( new JLabel( added_value_title_ ), BorderLayout.NORTH );
		if( set_now ) {
			if( rights_wizard_ == null ) {
				rights_wizard_ = createRightsWizard( );
			}
			if( rights_wizard_ != null ) {
				value_panel_.add( rights_wizard_, BorderLayout.CENTER );
			} else {
				value_panel_.add( added_value_, BorderLayout.CENTER );
			}
		} else {
			value_panel_.add( added_value_, BorderLayout.CENTER );
		}
		// Needed so the layout picks up the swapped child.
		validate( );
		repaint( );
	}
	
	/**
	 *	Return the value the user entered.
	 *	If the user didn't enter any value, null is returned.
	 */
	public String getAddedValue( ) {
		String res;
		// The wizard is read only while rights mode is on and a wizard exists, otherwise the text
		// field; an empty result becomes null, so an untouched field gives null.
		if( rights_ && rights_wizard_ != null ) {
			// is rights.
			res = rights_wizard_.getRights( ).toString( );
		} else {
			res = added_value_.getText( );
		}
		if( res.length( ) <= 0 ) return null;
		return res;
	}
}
