/*
 * Modal dialog skeleton for choosing a property key, with the value area left to subclasses. The
 * constructor puts the key panel in the centre and, below it, the subclass value panel above the
 * OK and Cancel buttons, then hooks Enter and Escape on the key and value panels. A text field
 * under the key list follows list picks and typing, keeps the shared rights_ flag and calls
 * setRightsWizard whenever that flag flips. After showDialog returns, callers read
 * getSelectedKeyValue and the subclass getters.
 */
package dino.mount.hwtp.service;

import com.lormenix.hwapi.HWAPI;

import dino.ant.DAnt;
import dino.ant.DAntMethod;
import dino.awt.gui.DLabelUtilities;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWUtilities;
import dino.mount.hwtp.property.DHWRightsProperty;
import dino.mount.hwtp.property.DHWRightsWizard;
import dino.util.DStringComparator;
import java.util.TreeMap;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *	Base Dialog to Change a server-side property object of
 *	a collection server object.<br>
 */
public class DHWPropertyModifyBaseJDialog extends JDialog
		implements ActionListener, KeyListener {

	/**
	 *	Shows each raw key of the JList by its title.
	 */
	static class DHWPropertyModifyCellRenderer extends javax.swing.DefaultListCellRenderer {

		public java.awt.Component getListCellRendererComponent( JList list, Object value,
				int index, boolean selected, boolean focus ) {
			return super.getListCellRendererComponent( list,
					DHWUtilities.getTitleForPropertyKey( (String) value ), index, selected, focus );
		}
	}

	/**
	 *	Static class to track the picks from the JList
	 */
	static class DHWPropertyModifyKeyTextField extends JTextField
			implements ListSelectionListener, CaretListener {

		/**
		 * The owning dialog, whose rights_ flag and setRightsWizard hook this field drives.
		 */
		private DHWPropertyModifyBaseJDialog dialog;

		/**
		 *	Create the FieldSupervisor.
		 */
		public DHWPropertyModifyKeyTextField( DHWPropertyModifyBaseJDialog dialog ) {
			this.dialog = dialog;
			addCaretListener( this );
		}

		/**
		 *	React on user action.
		 */
		public void caretUpdate( CaretEvent ce ) {
			// Rights mode follows the text only when it is exactly Rights or its title; the hook runs
			// only when the state changes, so moving the caret does not rebuild the value panel.
			boolean set_now;
			set_now = getText( ).equals( "Rights" )
					|| getText( ).equals( DHWUtilities.getTitleForPropertyKey( "Rights" ) );
		
			if( set_now != dialog.rights_ ) {
				dialog.setRightsWizard( set_now );
				dialog.rights_ = set_now;
			}
		}
		
		/**
		 *	React on user action.
		 */
		public void valueChanged( ListSelectionEvent le ) {
			// Ignores intermediate events while a selection is still being dragged.
			if( le.getValueIsAdjusting( ) ) return;
			
			JList source_list = (JList)le.getSource( );
			
			if( source_list.isSelectionEmpty( ) ) {
				setText( "" );
			} else {
				// The selected index is used directly on ALL_MODIFYABLE_KEYS, which holds because
				// the list was built from that same array in the same order.
				setText( DHWUtilities.getTitleForPropertyKey( ALL_MODIFYABLE_KEYS[ source_list.getSelectedIndex( ) ] ) );
			}
			
			boolean set_now;
			// Rights mode is on only when a row is selected and its key is Rights.
			set_now = !source_list.isSelectionEmpty( )
					&& ALL_MODIFYABLE_KEYS[ source_list.getSelectedIndex( ) ].equals( "Rights" );
			
			if( set_now != dialog.rights_ ) {
				dialog.setRightsWizard( set_now );
				dialog.rights_ = set_now;
			}
		}
	}

	/**
	 *	All modifyable keys
	 */
	public static final String[] ALL_MODIFYABLE_KEYS = { 
		"CollectionType",
		"Description",
		"DocAuthor",
		"DocDate",
		"HW_ReqChildAttr",
		"Keyword",
		"License",
		"MimeType",
		"Name",
		"Name_URL",
		"PLACETemplate",
		"PresentationHints",
		"Price",
		"Quality",
		"Rights",
		"Sequence",
		"SortOrder",
		"TimeExpire",
		"TimeOpen",
		"Title" };	
	
	/**
	 *	The dialog Title to chose the key of the modify.
	 */
	public static String attribute_name_ = DProperties.getLangString( "lblHWModifyPropsAttributeName" );

	/**
	 *	The short title to explain the names
	 */
	public static String attribute_name_description_ = DProperties.getLangString( "lblHWModifyPropsAttrNameDescription" );

	/**
	 *	The dialog title to choose the value of the modify.
	 */
	public static String attribute_value_ = DProperties.getLangString( "lblHWModifyPropsAttributeValue" );
	
	/**
	 *	The ok buttons Title.
	 */
	public static String ok_button_title_ = DProperties.getLangString( "btnOk" );

	/**
	 *	The cancel buttons Title.
	 */
	public static String cancel_button_title_ = DProperties.getLangString( "btnCancel" );

	private JButton	ok_button_;
	private JButton	cancel_button_;

	/**
	 * Guards validateTree so the OK button takes focus on the first layout only.
	 */
	private boolean initializedfocus_ = false;

	private JList key_selector_;
	protected DHWPropertyModifyKeyTextField key_text_field_;
	private TreeMap title_to_key_mapping_;
	
	protected DAnt ant_;
	/**
	 * True while the value area shows rights wizards; written by the key field and read by the
	 * subclass getters.
	 */
	protected boolean rights_ = false;
	/**
	 * Cached after the first successful lookup in createRightsWizard.
	 */
	protected HWAPI api_;


	/**
	 *	Create the Modal Dialog.
	 */
	public DHWPropertyModifyBaseJDialog( Frame parent, DAnt ant ) {
		// Passing true makes the dialog modal, so showDialog blocks its caller until the dialog is
		// hidden.
		super( parent, true );
		
		ant_ = ant;
		
		JPanel panel;

		Container cp = getContentPane( );

		cp.setLayout( new GridLayout( 1, 1 ) );

		// create the main panel
		panel = new JPanel( );
		panel.setBorder( new EmptyBorder( 8, 8, 8, 8 ) );
		panel.setLayout( new BorderLayout( 0, 5 ) );
		cp.add( panel );

		// create the Key selector Panel.
		JPanel key_panel = createKeyPanel( );
		// An override returning null leaves the centre empty.
		if( key_panel != null ) {
			JPanel h = new JPanel( );
			h.setBorder( new EmptyBorder( 5, 0, 5, 0 ) );
			h.setLayout( new GridLayout( 1, 1 ) );
			h.add( key_panel );
			panel.add( h, BorderLayout.CENTER );
		}
		
		JPanel bottom_panel = new JPanel( );
		bottom_panel.setLayout( new BorderLayout( ) );

		// create the value panel
		JPanel value_panel = createValuePanel( );
		// The base returns null here, so a plain base dialog has no value area.
		if( value_panel != null ) {
			bottom_panel.add( value_panel, BorderLayout.CENTER );
		}
				
		JPanel button_panel = createButtonPanel( );
		if( button_panel != null ) {
			bottom_panel.add( button_panel, BorderLayout.SOUTH );
		}

		panel.add( bottom_panel, BorderLayout.SOUTH );
		
		// activate the key listener
		addAllKeyListener( key_panel, this );
		// Both calls run after the panels are built, so every field and list inside them gets the
		// listener; the button panel gets none from here.
		addAllKeyListener( value_panel, this );
		
	}
	
	/**
	 *	Validate the tree and, the first time, give the OK button
	 *	the focus.
	 */
	protected void validateTree( ) {
		super.validateTree( );
		if( !initializedfocus_ ) {
			// Relies on createButtonPanel having already set ok_button_.
			ok_button_.requestFocus( );
			initializedfocus_ = true;
		}
	}

	/**
	 *	Show the Dialog. 
	 */
	public void showDialog( ) {
		// Sizes the dialog to its contents before it is shown.
		pack( );
		show( );
	}
	
	/**
	 *	Return the selected key value
	 */
	public String getSelectedKeyValue( ) {
		String s = key_text_field_.getText( );
		// Example: picking the Title row puts its display title in the field, and the map turns
		// that back into Title; a name typed by hand that is no known title falls through and is
		// returned as typed; an empty field gives null.
		if( s.length( ) <= 0 ) return null;
		s = (String)title_to_key_mapping_.get( s );
		if( s != null ) return s;
		return key_text_field_.getText( );
	}
	

	/**
	 *	Create the main panel.
	 */
	protected JPanel createKeyPanel( ) {
		JPanel p;
		Component c;
		JComponent j_c;
		
		p = new JPanel( );
		p.setLayout( new BorderLayout( ) );
		p.setBorder( BorderFactory.createTitledBorder( attribute_name_ ) );
		
		// the note
		JPanel note_panel = new JPanel( );
		note_panel.setBorder( new EmptyBorder( 3, 5, 5, 5 ) );
		c = DLabelUtilities.createMultiLinedLabel( attribute_name_description_ );
		note_panel.add( c );
		p.add( note_panel, BorderLayout.NORTH );
		
		j_c = createKeySelectPanel( );
		j_c.setBorder( new EmptyBorder( 0, 5, 5, 5 ) );
		p.add( j_c, BorderLayout.CENTER );
		
		return p;
	}
	
	/**
	 *	Create the Key Selector.
	 */
	protected JPanel createKeySelectPanel( ) {
		JPanel p;
		JComponent j_c;
		
		// create the selector and the mapping
		title_to_key_mapping_ = new TreeMap( DStringComparator.getComparator( ) );
		for( int i = 0; i < ALL_MODIFYABLE_KEYS.length; i++ ) {
			// collect the title (and make this way sure all titles are propperly setup.)
			DHWUtilities.getTitleForPropertyKey( ALL_MODIFYABLE_KEYS[ i ] );
			
			title_to_key_mapping_.put( 
					DHWUtilities.getTitleForPropertyKey( ALL_MODIFYABLE_KEYS[ i ] ),
					ALL_MODIFYABLE_KEYS[ i ] );
		}
		
		p = new JPanel( );
		p.setLayout( new BorderLayout( 0, 2 ) );
		
		// The list holds the raw keys, and its indexes match ALL_MODIFYABLE_KEYS; what each row
		// shows is left to the cell renderer.
		key_selector_ = new JList( ALL_MODIFYABLE_KEYS );
		key_selector_.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		
		key_selector_.setCellRenderer( new DHWPropertyModifyCellRenderer( ) );
		
		j_c = new JScrollPane( key_selector_ );

		j_c.setMinimumSize( new Dimension( 100, 50 ) );
		p.add( j_c, BorderLayout.CENTER );
		
		// the key selected.
		key_text_field_ = new DHWPropertyModifyKeyTextField( this );

		// The text field listens to the list, so a pick overwrites whatever was typed.
		key_selector_.addListSelectionListener( key_text_field_ );
		
		p.add( key_text_field_, BorderLayout.SOUTH );

		return p;
	}

	/**
	 *	Create the Value Panel
	 */
	protected JPanel createValuePanel( ) {
		// Hook for subclasses; the base dialog has no value area.
		return null;
	}
	
	/**
	 *	Create the rights wizard.
	 */
	protected void setRightsWizard( boolean set_now ) {
	}
	
	/**
	 *	Create a right wizard.
	 */
	protected DHWRightsWizard createRightsWizard( ) {
		// The HWAPI is fetched once through the DAnt method, with no arguments; any exception is
		// printed and leaves api_ null, so the next call tries again.
		if( api_ == null ) {
			try {
				DAntMethod call = ant_.getMethod( "Get the HWAPI object", new Class[ 0 ] );
				if( call != null ) {
					api_ = (HWAPI)ant_.syncInvoke( call, new Object[ 0 ] );
				}
			} catch( Exception exc ) {
				exc.printStackTrace( );
			}
		}
		if( api_ == null ) return null;
		// Each call builds a new wizard on a fresh DHWRightsProperty, so two calls give two
		// separate wizards; null means no HWAPI, and callers then fall back to text fields.
		return new DHWRightsWizard( new DHWRightsProperty( ), api_ );
	}

	/**
	 *	Create the Buttons.
	 *	@return The Panel
	 */
	protected JPanel createButtonPanel( ) {
		JPanel panel;

		panel = new JPanel( );
		panel.setBorder( new EmptyBorder( 8, 0, 0, 0 ) );
				
		int x;
		x = DProperties.getMnemonic( ok_button_title_ );
		ok_button_ = new JButton( DProperties.removeMnemonic( ok_button_title_ ) );
		ok_button_.setMnemonic( x );
		// The commands ok and cancel are what actionPerformed dispatches on.
		ok_button_.setActionCommand( "ok" );
		ok_button_.addActionListener( this );
		panel.add( ok_button_ );
		
		x = DProperties.getMnemonic( cancel_button_title_ );
		cancel_button_ = new JButton( DProperties.removeMnemonic( cancel_button_title_ ) );
		cancel_button_.setMnemonic( x );
		cancel_button_.setActionCommand( "cancel" );
		cancel_button_.addActionListener( this );
		panel.add( cancel_button_ );
		
		return panel;
	}
	
	/**
	 *	Get notified by events.
	 */
	public void actionPerformed( ActionEvent ae ) {
		// Any command other than ok is treated as cancel.
		if( ae.getActionCommand( ).equals( "ok" ) ) {
			okPerformed( );
		} else {
			cancelPerformed( );
		}
	}
	
	/**
	 *	cancel the operation
	 */
	protected void cancelPerformed( ) {
		// Clearing the key text makes getSelectedKeyValue return null when read after a cancel.
		key_text_field_.setText( "" );
		setVisible( false );
		removeAll( );
		synchronized( this ) {
			// sleep some time to wait until the 
			// dialogs are hidden.
			// this looks nice.
			try {
				// Holds this dialog's monitor and pauses the calling thread for up to 600 ms
				// before dispose.
				wait( 600 );
			} catch( InterruptedException exc ) {
				
			}
		}
		dispose( );
	}

	/**
	 *	Trace this Component
	 */
	static void addAllKeyListener( Component con, KeyListener li ) {
		// Attaches li to con and recurses into every child, so nested fields, lists and scroll
		// panes all receive the key events; a null con is ignored.
		if( con == null ) return;
		con.addKeyListener( li );
		if( con instanceof Container ) {
			Container cn = (Container)con;
			int rl = cn.getComponentCount( );
			for( int i = 0; i < rl; i++ ) {
				// add all recurrend
				addAllKeyListener( cn.getComponent( i ), li );
			}
		}
	}

	/**
	 *	ok the operation
	 */
	protected void okPerformed( ) {
		// Unlike cancelPerformed, the key text is left in place, so getSelectedKeyValue and the
		// subclass getters can still be read after the dialog closes.
		setVisible( false );
		removeAll( );
		synchronized( this ) {
			// sleep some time to wait until the 
			// dialogs are hidden.
			// this looks nice.
			try {
				wait( 600 );
			} catch( InterruptedException exc ) {
				
			}
		}
		dispose( );
	}

	public void keyTyped( KeyEvent ke ) {
	}
	
	public void keyPressed( KeyEvent ke ) {
	}
	
	/**
	 *	Get notified from key events, so this component shortcuts the user
	 *	interaction
	 */
	public void keyReleased( KeyEvent ke ) {
		// Enter clicks OK and Escape clicks Cancel through doClick, so they take the same path as
		// the buttons; other keys are ignored.
		int direct_key = ke.getKeyCode( );
		if( direct_key == KeyEvent.VK_ENTER ) {
			if( ok_button_ != null ) {
				ok_button_.doClick( );
			}
			return;
		}
		if( direct_key == KeyEvent.VK_ESCAPE ) {
			if( cancel_button_ != null ) {
				cancel_button_.doClick( );
			}
			return;
		}
	}

}
