/*
 * Supplies the value area of the change dialog: an old-value field stacked above a new-value
 * field, each under its own label. While the key is Rights, each field is swapped for its own
 * rights wizard, and getOldValue and getNewValue read whichever control is shown. As in the add
 * dialog, createValuePanel runs during the base constructor, so the panel fields are set before
 * this constructor body.
 */
package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.louse.DProperties;
import dino.mount.hwtp.property.DHWRightsWizard;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 *	This is the detailed implementation of the Change - Dialog
 */
public class DHWPropertyModifyChangeJDialog extends DHWPropertyModifyBaseJDialog {
	
	/**
	 *	The dialog Title for this Dialog
	 */
	public static String dialog_title_ = DProperties.getLangString( "lblHWModifyPropsChangeFrame" );

	/**
	 *	The title for the label with the old value
	 */
	public static String old_value_title_ = DProperties.getLangString( "lblHWModifyPropsChangeOldValue" );

	/**
	 *	The title for the label with the new value
	 */
	public static String new_value_title_ = DProperties.getLangString( "lblHWModifyPropsChangeNewValue" );

	/**
	 * The panel and text field members are assigned in createValuePanel during the base
	 * constructor; an initializer on them would reset them after super returns.
	 */
	protected JTextField	old_value_;
	protected JPanel		old_value_panel_;
	/**
	 * Kept apart from new_rights_wizard_ so the old and new rights are edited separately.
	 */
	protected DHWRightsWizard old_rights_wizard_;
	protected JTextField	new_value_;
	protected JPanel		new_value_panel_;
	protected DHWRightsWizard new_rights_wizard_;
	
	
	/**
	 *	Create the Change JDialog.
	 */
	public DHWPropertyModifyChangeJDialog( Frame parent, DAnt ant ) {
		super( parent, ant );
		
		setTitle( dialog_title_ );
	}
	
	/**
	 *	Create the Value Panel
	 */
	protected JPanel createValuePanel( ) {
		
		JPanel value_panel = new JPanel( );
		value_panel.setLayout( new BorderLayout( ) );
		value_panel.setBorder( BorderFactory.createTitledBorder( attribute_value_ ) );

		// create the old value Panel
		old_value_panel_ = new JPanel( );
		old_value_panel_.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
		old_value_panel_.setLayout( new BorderLayout( 0, 5 ) );
		old_value_panel_.add( new JLabel( old_value_title_ ), BorderLayout.NORTH );
		old_value_ = new JTextField( );
		old_value_panel_.add( old_value_, BorderLayout.CENTER );
		
		value_panel.add( old_value_panel_, BorderLayout.NORTH );

		// create the new value Panel
		new_value_panel_ = new JPanel( );
		new_value_panel_.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
		new_value_panel_.setLayout( new BorderLayout( 0, 5 ) );
		new_value_panel_.add( new JLabel( new_value_title_ ), BorderLayout.NORTH );
		new_value_ = new JTextField( );
		new_value_panel_.add( new_value_, BorderLayout.CENTER );
		
		value_panel.add( new_value_panel_, BorderLayout.SOUTH );

		return value_panel;
	}
	
	/**
	 *	Create the rights wizard.
	 */
	protected void setRightsWizard( boolean set_now ) {
		// Both panels are rebuilt label first; each wizard is made once, on the first switch into
		// rights mode, and reused after that.
		old_value_panel_.removeAll( );
		old_value_panel_.add( new JLabel( old_value_title_ ), BorderLayout.NORTH );
		
		if( set_now ) {
			// create the rights wizard.
			if( old_rights_wizard_ == null ) {
				old_rights_wizard_ = createRightsWizard( );
			}
			// If no HWAPI is available the wizard stays null and the plain field comes back, and
			// the next switch into rights mode tries again.
			if( old_rights_wizard_ != null ) {
				old_value_panel_.add( old_rights_wizard_, BorderLayout.CENTER );
			} else {
				old_value_panel_.add( old_value_, BorderLayout.CENTER );
			}
		} else {
			old_value_panel_.add( old_value_, BorderLayout.CENTER );
		}

		new_value_panel_.removeAll( );
		new_value_panel_.add( new JLabel( new_value_title_ ), BorderLayout.NORTH );
		if( set_now ) {
			if( new_rights_wizard_ == null ) {
				new_rights_wizard_ = createRightsWizard( );
			}
			if( new_rights_wizard_ != null ) {
				new_value_panel_.add( new_rights_wizard_, BorderLayout.CENTER );
			} else {
				new_value_panel_.add( new_value_, BorderLayout.CENTER );
			}
		} else {
			new_value_panel_.add( new_value_, BorderLayout.CENTER );
		}

		// Lays the dialog out again so the swapped children appear.
		validate( );
		repaint( );
	}
	
	/**
	 *	Return the old value the user entered.
	 *	If the user didn't enter any value, null is returned.
	 */
	public String getOldValue( ) {
		String res;
		// Example: with rights mode on and a wizard present, the wizard's rights text is returned;
		// with rights mode off and an empty old field, null is returned.
		if( rights_ && old_rights_wizard_ != null ) {
			// is rights.
			res = old_rights_wizard_.getRights( ).toString( );
		} else {
			res = old_value_.getText( );
		}
		if( res.length( ) <= 0 ) return null;
		return res;
	}
	
	/**
	 *	Return the new value the user entered.
	 *	If the user didn't enter any value, null is returned.
	 */
	public String getNewValue( ) {
		String res;
		// Same rule as getOldValue, applied to the new-value controls.
		if( rights_ && new_rights_wizard_ != null ) {
			// is rights.
			res = new_rights_wizard_.getRights( ).toString( );
		} else {
			res = new_value_.getText( );
		}
		if( res.length( ) <= 0 ) return null;
		return res;
	}
}
