/*
 * A Swing dialog that shows or edits the text behind a JavaBeans Activation data handler, with
 * File and Edit menus, a toolbar, undo/redo and saving. Given an ant, the constructor creates a
 * fresh "newdoc" entry under it and calls setNewMode, which enters the edit context on that
 * entry's handler. Without an ant, the caller must call setCommandContext, the CommandObject entry
 * point, which also reads the handler's stream into the text area. Building the menu bar hashes
 * the text area's built-in actions and re-keys cut, copy and paste under localized labels, which
 * the Edit menu and toolbar then look up. The undo manager and the was_saved_ and
 * new_doc_was_saved_ flags are shared: UndoHandler and the undo/redo actions update them, and
 * saveDocument and exitApp read them.
 */
package com.lormenix.explorer;

import com.lormenix.util.ImageLoader;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.awt.image.DImageStriper;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWPropertiesConverter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Hashtable;

import javax.activation.CommandObject;
import javax.activation.DataHandler;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class TextViewer extends JDialog implements CommandObject {
	
	/**
	 * Routes the Exit menu item to exitApp, so closing from the menu gets the same save prompt as
	 * closing the window.
	 */
	static class ExitAction extends AbstractAction {
	    
	    private TextViewer textViewer;
	    
	    public ExitAction(TextViewer t, String name, Icon i){
	        super(name, i);
	        textViewer=t;
	        this.textViewer = t;
	    }
	    
	    public void actionPerformed(ActionEvent e) {
	        textViewer.exitApp();
	    }
	}
	
	/**
	 * Only delegates to saveDocument; its enabled state is switched on by edits, undo and redo,
	 * and switched off by a successful save or by createToolBar.
	 */
	static class SaveAction extends AbstractAction {
	    
	    private TextViewer textViewer;
	    
	    public SaveAction(TextViewer t, String name, Icon i){
	        super(name, i);
	        textViewer=t;
	        this.textViewer = t;
	    }
	    
	    public void actionPerformed(ActionEvent e) {
	        textViewer.saveDocument();
	    }
	}
	
	/**
	 * Non-static so it can reach the viewer's fields; setCommandContext registers it only in the
	 * edit context. Each edit is recorded, both undo actions are refreshed, the text is marked
	 * unsaved and Save is enabled.
	 */
	class UndoHandler implements UndoableEditListener {
	    
	    public void undoableEditHappened(UndoableEditEvent e){
	        undo_.addEdit(e.getEdit());
	        undo_action_.update();
	        redo_action_.update();
	        was_saved_ = false;
	        save_action_.setEnabled(true);
	    }
	}
	
	/**
	 * Starts disabled and is enabled by update once the shared UndoManager holds an edit that can
	 * be undone.
	 */
	static class UndoAction extends AbstractAction {
	    
	    private TextViewer textViewer;
	    
	    public UndoAction(TextViewer t, String name, Icon i){
	        super(name, i);
	        textViewer=t;
	        this.textViewer = t;
	        setEnabled(false);
	    }
	    
	    /**
	     * A failed undo is logged and the action states are refreshed anyway; redo is refreshed
	     * too because an undo makes a redo possible. The text has changed, so it is marked unsaved.
	     */
	    public void actionPerformed(ActionEvent e) {
	        try {
	            textViewer.undo_.undo();
	        }catch (CannotUndoException ex) {
	            System.out.println("Unable to undo: "+ex) ;
	            ex.printStackTrace();
	        }
	        textViewer.was_saved_ = false;
	        textViewer.save_action_.setEnabled(true);
	        update();
	        textViewer.redo_action_.update();
	    }
	    
	    /**
	     * Enabled exactly when the viewer's UndoManager reports that an undo is possible.
	     */
	    protected void update() {
	        if (textViewer.undo_.canUndo()) {
	            setEnabled(true);
	            return;
	        }
	        setEnabled(false);
	    }
	}
	
	static class RedoAction extends AbstractAction {
	    
	    private TextViewer textViewer;
	    
	    public RedoAction(TextViewer t, String name, Icon i){
	        super(name, i);
	        textViewer=t;
	        this.textViewer = t;
	        setEnabled(false);
	    }
	    
	    
	    /**
	     * A redo changes what can be undone, so the undo action is refreshed as well, and the text is
	     * marked unsaved.
	     */
	    public void actionPerformed(ActionEvent e) {
	        try {
	            textViewer.undo_.redo();
	        }catch (CannotRedoException ex) {
	            System.out.println("Unable to redo: "+ex) ;
	            ex.printStackTrace();
	        }
	        textViewer.was_saved_ = false;
	        textViewer.save_action_.setEnabled(true);
	        update();
	        textViewer.undo_action_.update();
	    }
	    
	    /**
	     * Enabled exactly when the viewer's UndoManager reports that a redo is possible.
	     */
	    protected void update() {
	        if (textViewer.undo_.canRedo()) {
	            setEnabled(true);
	            return;
	        }
	        setEnabled(false);
	    }
	}
	
    // menu items
    private final static String FILE_MENU_TEXT =
	DProperties.removeMnemonic(DProperties.getLangString ("miFile"));
    /**
     * Each label comes from one language string: the TEXT constant has the mnemonic marker
     * removed, and the matching MNEMONIC constant takes the key from the same string.
     */
    private final static int FILE_MENU_MNEMONIC =
	DProperties.getMnemonic(DProperties.getLangString ("miFile"));
    private final static String EDIT_MENU_TEXT =
	DProperties.removeMnemonic(DProperties.getLangString ("miEdit"));
    private final static int EDIT_MENU_MNEMONIC =
	DProperties.getMnemonic(DProperties.getLangString ("miEdit"));
    private final static String UNDO_MENU_ITEM_TEXT =
	DProperties.removeMnemonic(DProperties.getLangString ("miUndo"));
    private final static int UNDO_MENU_ITEM_MNEMONIC =
	DProperties.getMnemonic(DProperties.getLangString ("miUndo"));
    private final static String REDO_MENU_ITEM_TEXT =
	DProperties.removeMnemonic(DProperties.getLangString ("miRedo"));
    private final static int REDO_MENU_ITEM_MNEMONIC =
	DProperties.getMnemonic(DProperties.getLangString ("miRedo"));
    private final static String CUT_MENU_ITEM_TEXT =
	DProperties.removeMnemonic(DProperties.getLangString ("miCut"));
    private final static int CUT_MENU_ITEM_MNEMONIC =
	DProperties.getMnemonic(DProperties.getLangString ("miCut"));
    private final static String COPY_MENU_ITEM_TEXT =
	DProperties.removeMnemonic(DProperties.getLangString ("miCopy"));
    private final static int COPY_MENU_ITEM_MNEMONIC =
	DProperties.getMnemonic(DProperties.getLangString ("miCopy"));
    private final static String PASTE_MENU_ITEM_TEXT =
	DProperties.removeMnemonic(DProperties.getLangString ("miPaste"));
    private final static int PASTE_MENU_ITEM_MNEMONIC =
	DProperties.getMnemonic(DProperties.getLangString ("miPaste"));
    
    private final static String EXIT_MENU_ITEM_TEXT =
	DProperties.removeMnemonic(DProperties.getLangString ("miQuit"));
    private final static int EXIT_MENU_ITEM_MNEMONIC =
	DProperties.getMnemonic(DProperties.getLangString ("miQuit"));
    private final static String SAVE_MENU_ITEM_TEXT =
	DProperties.removeMnemonic(DProperties.getLangString ("miSave"));
    private final static int SAVE_MENU_ITEM_MNEMONIC =
	DProperties.getMnemonic(DProperties.getLangString ("miSave"));
    /**
     * Dialog strings are used as read, with no mnemonic handling.
     */
    private final static String SAVE_ON_EXIT_QUESTION =
	DProperties.getLangString ("dlgSaveOnExit");
    private final static String SAVE_ON_EXIT_TITLE =
	DProperties.getLangString ("dlgSaveOnExitTitle");
    private final static String SAVE_ERROR =
	DProperties.getLangString ("excSaveErr");
    private final static String SAVE_ERROR_TITLE =
	DProperties.getLangString ("excSaveErrTitle");
    
    // toolbar icons
    private final static String TOOLBAR_ICONS_FILE_NAME = "editor_toolbar.gif" ;
    /**
     * DImageStriper splits the toolbar image into this many images, and the ICO_ constants index
     * that array in beautifyActions.
     */
    private final static int TOOLBAR_ICONS_NUM = 6 ;
    private final static int ICO_CUT = 0 ;
    private final static int ICO_COPY = 1 ;
    private final static int ICO_PASTE = 2 ;
    private final static int ICO_UNDO = 3 ;
    private final static int ICO_REDO = 4 ;
    private final static int ICO_SAVE = 5 ;
    
    // actions
    protected ExitAction exit_action_ =
    new ExitAction (this, EXIT_MENU_ITEM_TEXT, null) ;
    /**
     * These three are created in beautifyActions, so they are null until createMenuBar runs.
     * setCommandContext builds the menu before it registers the undo listener, so UndoHandler
     * never sees them null.
     */
    protected SaveAction save_action_ ;
    protected UndoAction undo_action_ ;
    protected RedoAction redo_action_;
    
    // HTML templates
    private final static String DEFAULT_HTML_TEXT =
	    "<HTML>\n" +
	    "<HEAD>\n" +
	    "</HEAD>\n" +
	    "<BODY>\n" +
	    "<H1> Type a Heading here ... </H1>\n" +
	    "\n" +
	    "Insert your HTML Body here ...\n" +
	    "\n" +
	    "</BODY>\n" +
	    "</HTML>";

	/**
	 * The temporary entry created by the constructor. It is null when the viewer is opened without
	 * an ant, and that makes setCommandContext load the handler's stream instead.
	 */
	protected DAnt ant_ ;
	protected String mime_type_ ;
	/**
	 * Becomes true after the first successful save. It stops the first-save questions from being
	 * asked again and keeps exitApp from deleting the entry.
	 */
	protected boolean new_doc_was_saved_ = false ;
	/**
	 * Cleared by every edit, undo or redo, and set again only by a successful save.
	 */
	protected boolean was_saved_ = true ;

	protected JTextArea text_area_ ;
	protected Document document_ ;
	protected DataHandler dh_ ;

	// Undo/Redo
	protected Hashtable action_hash_ = new Hashtable() ;
    /**
     * Attached to the document only in the edit context, which is what makes edits undoable and
     * marks the text unsaved.
     */
    protected UndoableEditListener undo_handler_ = new UndoHandler ();
    protected UndoManager undo_ = new UndoManager ();
    

	/**
	 * Takes an ant and a mime-type of the editable document in order to
	 * create a new document.
	 */
	public TextViewer (DAnt ant, String mime_type)
	{
		// The dialog is modal only when it creates a new document.
		if (ant != null)
			setModal (true);

		// Closing the window goes through exitApp, so unsaved text gets the save prompt.
		addWindowListener (new WindowAdapter () {
			public void windowClosing (WindowEvent evt)

			{
				exitApp () ;
			}
		});

		mime_type_ = mime_type ;
		if (ant != null)
			try
			{
				// Probes names until one is free. For example, if "newdoc" and "newdoc~1" exist,
				// "newdoc~2" is created. Exceptions are swallowed, so ant_ stays null only if the
				// first construction fails.
				ant_ = new DAnt (new DAddress (ant.getAddress(), "newdoc"));
				int i = 1 ;
				while (ant_.exists()) {
					ant_ = new DAnt(new DAddress (ant.getAddress(),
						"newdoc~"+(i++)));
				}
				ant_.create () ;
			}

			catch (Exception e)
			{
			}

		getContentPane().setLayout(new BorderLayout());
		text_area_ = new JTextArea();
		// The text area stays read-only until setCommandContext sees the "edit" context.
		text_area_.setEditable(false);
		if (ant_ != null)
			setNewMode () ;
		JScrollPane scroll_pane = new JScrollPane();
		scroll_pane.getViewport().add(text_area_);

		// The dialog takes half the screen width and three quarters of its height; a 1920x1080
		// screen gives 960x810.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension this_dim = this.getPreferredSize();
		this_dim.width = dim.width / 2;
		this_dim.height = (int)(dim.height * 0.75f) ;
		this.setSize(this_dim);
		this.getContentPane().add(scroll_pane, BorderLayout.CENTER);
		// Because the dialog is modal with an ant, this call blocks until it closes, which is why
		// setNewMode has to run before it. Without an ant the call returns, leaving the caller to
		// call setCommandContext.
		this.show();
	}

	public TextViewer ()
	{
		// No temporary entry and no modality; the caller must supply a handler through
		// setCommandContext.
		this (null, null) ;
	}

	public void setNewMode ()
	{
		try
		{
			// Edits the new entry's own handler. The text area is not filled from it, because ant_
			// is already set.
			setCommandContext ("edit", ant_.getDataHandler ().data_handler_) ;
			setTitle (DProperties.getLangString("dlgNewTitle"));
			// Only text/html starts from the HTML template; other types start empty. Any failure
			// above is ignored.
			if (! "text/html".equals (mime_type_))
				return ;
			text_area_.setText (DEFAULT_HTML_TEXT) ;
		}

		catch (Exception e) {}
		// this should't happen
	}

	/**
	 * We get a data handler and a context like "edit" or
	 * "show" and set up the title, the toolbar and the textarea accordingly.
	 */
	public void setCommandContext (String context, DataHandler dh) throws IOException
	{
		// The handler is stored before the title is set and the menu is built. The menu bar is
		// rebuilt, and the actions re-created, on each call.
		dh_ = dh ;
		setTitle (dh_.getName ()) ;
		setJMenuBar (createMenuBar(context));
		// Only a viewer opened without an ant loads existing content; a new document keeps its
		// empty or template text.
		if (ant_ == null)
			setInputStream () ;
		// The document is fetched after reading because JTextArea.read installs a new document. A
		// listener added earlier would stay on the discarded one.
		document_ = text_area_.getDocument () ;
		text_area_.requestFocus ();
		text_area_.setCaretPosition (0) ;
		if ("edit".equals(context))
		{
			text_area_.setEditable(true);
			document_.addUndoableEditListener(undo_handler_) ;

		}

		else
			text_area_.setEditable(false);
	}

	// hash the default actions by their name
	protected void hashDefaultActions()
	{
		// Keys are the actions' NAME values, such as "cut-to-clipboard"; an action whose name
		// repeats an earlier one replaces it in the table.
		Action[] actions = text_area_.getActions() ;
		for(int i = 0 ; i < actions.length ; i++)
			{
				String name = (String)actions[i].getValue(Action.NAME);
				action_hash_.put (name, actions[i]) ;
			}
	}
	
	protected Action removeHashedAction(String name){
	    return (Action)action_hash_.remove(name);
	}
	
	protected Action getHashedAction(String name){
	    return (Action)action_hash_.get(name);
	}
	
	/**
	 * Must run after hashDefaultActions. Cut, copy and paste are removed under their built-in
	 * names and stored again under the localized labels, which are the only keys createEditMenu
	 * and createToolBar use. Changing NAME also changes the text their menu items show.
	 */
	protected void beautifyActions(){
	    Image image = ImageLoader.loadImage(this.getClass(), TOOLBAR_ICONS_FILE_NAME);
	    DImageStriper striper = new DImageStriper(image);
	    Image [] images = striper.getImages(TOOLBAR_ICONS_NUM);
	  
	    // Save, undo and redo get fresh action objects on each call; the ExitAction field is
	    // created only once.
	    save_action_ =
	    new SaveAction(this, SAVE_MENU_ITEM_TEXT, new ImageIcon(images[ICO_SAVE]));
	    
	    undo_action_ =
	    new UndoAction(this, UNDO_MENU_ITEM_TEXT, new ImageIcon(images[ICO_UNDO]));
	    
	    redo_action_ =
	    new RedoAction(this, REDO_MENU_ITEM_TEXT, new ImageIcon(images[ICO_REDO]));
	    
	    Action action = this.removeHashedAction("cut-to-clipboard");
	    if(action == null)
	        return;
	    action.putValue(Action.NAME, CUT_MENU_ITEM_TEXT);
	    action.putValue(Action.SMALL_ICON, new ImageIcon(images[ICO_CUT]));
	    action_hash_.put((String)action.getValue(Action.NAME), action);
	    
	    action = this.removeHashedAction("copy-to-clipboard");
	    action.putValue(Action.NAME, COPY_MENU_ITEM_TEXT);
	    action.putValue(Action.SMALL_ICON, new ImageIcon(images[ICO_COPY]));
	    action_hash_.put((String)action.getValue(Action.NAME), action);
	    
	    action = this.removeHashedAction("paste-from-clipboard");
	    action.putValue(Action.NAME, PASTE_MENU_ITEM_TEXT);
	    action.putValue(Action.SMALL_ICON, new ImageIcon(images[ICO_PASTE]));
	    action_hash_.put((String)action.getValue(Action.NAME), action);
	}
	
	public void setInputStream () throws IOException
	{
		try
		{
			// Reads the whole stream into the text area using the platform default charset.
			BufferedReader input =
			new BufferedReader(new InputStreamReader(dh_.getInputStream()));
			text_area_.read(input, null);
			input.close();
		}

		catch (Exception e)
		{
			e.printStackTrace () ;
			// An editor left open empty would overwrite the stored content at the next save.
			dispose () ;
			throw new IOException (e.toString ()) ;
		}
	}

	protected JMenuBar createMenuBar(String context)
	{
		JMenuBar menu_bar = new JMenuBar();
		
		// Order matters: the actions must be hashed and re-keyed before the menus look them up by
		// label.
		hashDefaultActions() ;
		beautifyActions() ;
		
		menu_bar.add(createFileMenu (context));
		// Only the edit context gets an Edit menu, and building it also adds the toolbar.
		if ("edit".equals(context))
			menu_bar.add(createEditMenu ());
		return menu_bar;
	}

	protected JMenu createFileMenu (String context)
	{
		JMenu result = new JMenu(FILE_MENU_TEXT);
		result.setMnemonic (FILE_MENU_MNEMONIC);
		// Save appears only when editing, with Ctrl+S; Exit below is always present, with Ctrl+Q.
		if ("edit".equals(context))
		{
		    JMenuItem menu_item =  result.add(save_action_);
		    menu_item.setMnemonic(SAVE_MENU_ITEM_MNEMONIC);
		    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
			    KeyEvent.CTRL_MASK)) ;
		}
		
		JMenuItem menu_item = result.add(exit_action_) ;
		menu_item.setMnemonic(EXIT_MENU_ITEM_MNEMONIC);
		menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
		    KeyEvent.CTRL_MASK)) ;

		return result;
	}

	protected JMenu createEditMenu ()
	{
		// Adding the toolbar to the content pane here limits it to the edit context.
		getContentPane().add (createToolBar(), BorderLayout.NORTH) ;

		JMenu result = new JMenu(EDIT_MENU_TEXT);
		result.setMnemonic(EDIT_MENU_MNEMONIC);
		JMenuItem menu_item = result.add(undo_action_);
		menu_item.setMnemonic(UNDO_MENU_ITEM_MNEMONIC);
		menu_item.setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_Z,
			KeyEvent.CTRL_MASK)) ;
		menu_item = result.add(redo_action_);
		menu_item.setMnemonic(REDO_MENU_ITEM_MNEMONIC);
		// Redo is bound to Ctrl+R.
		menu_item.setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_R,
			KeyEvent.CTRL_MASK)) ;
		result.add(new JSeparator());

		// Looks the action up by its localized label, which beautifyActions put in place.
		menu_item = result.add (getHashedAction(CUT_MENU_ITEM_TEXT));
		menu_item.setMnemonic(CUT_MENU_ITEM_MNEMONIC);
		menu_item.setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_X,
			KeyEvent.CTRL_MASK)) ;		

		menu_item = result.add (getHashedAction(COPY_MENU_ITEM_TEXT));
		menu_item.setMnemonic(COPY_MENU_ITEM_MNEMONIC);
		menu_item.setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_C,
			KeyEvent.CTRL_MASK)) ;

		menu_item = result.add(getHashedAction(PASTE_MENU_ITEM_TEXT));
		menu_item.setMnemonic(PASTE_MENU_ITEM_MNEMONIC);
		menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,
			KeyEvent.CTRL_MASK));

		return result;
	}

	protected JToolBar createToolBar()
	{
		JToolBar result = new JToolBar();

		// set rollover or normal style
		try
		{
			// A value above zero turns on rollover and zero or less leaves the normal style. A
			// value that is not a number is replaced by the stored default "1", and rollover is
			// turned on.
			if (DProperties.getInt ("application.toolbar.rollover") > 0)
				result.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		}

		catch (NumberFormatException e)
		{
			// this is the default
			DProperties.setString ("application.toolbar.rollover", "1");
			result.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		}

		// Save starts disabled and is enabled by the first edit, undo or redo.
		save_action_.setEnabled(false);
		JButton button = result.add(save_action_);
		// Toolbar buttons show only their icons, so the label moves to the tooltip.
		button.setText ("") ;
		button.setToolTipText(SAVE_MENU_ITEM_TEXT) ;
		result.addSeparator() ;
		result.addSeparator() ;

		button = result.add(getHashedAction(CUT_MENU_ITEM_TEXT));
		button.setText("");
		button.setToolTipText(CUT_MENU_ITEM_TEXT);

		button = result.add(getHashedAction(COPY_MENU_ITEM_TEXT));
		button.setText("");
		button.setToolTipText(COPY_MENU_ITEM_TEXT);

		button = result.add(getHashedAction(PASTE_MENU_ITEM_TEXT));
		button.setText("");
		button.setToolTipText(PASTE_MENU_ITEM_TEXT);
		result.addSeparator() ;
		result.addSeparator() ;

		button = result.add (undo_action_);
		button.setText ("") ;
		button.setToolTipText(UNDO_MENU_ITEM_TEXT) ;
		
		button = result.add (redo_action_);
		button.setText ("") ;
		button.setToolTipText(REDO_MENU_ITEM_TEXT) ;
		return result;
	}

	/**
	 * Returns true only after the text has been written. The first save of a new entry first
	 * gathers details that depend on the mount protocol; a cancelled prompt or an error returns
	 * false before anything is written.
	 */
	protected boolean saveDocument ()
	{
	    boolean file_save = false ;
	    String file_name = "";
	    
		if ((ant_ != null) && (! new_doc_was_saved_))
		{
	
			// ask for title and description if ant is hwtp ant and this is
			// the first save action
			try
			{
				String protocol = ant_.getMounterInfo().getUrl ().getProtocol () ;
				
				// For hwtp, the dialog's title is stored with DocumentType "text" and the viewer's
				// MIME type; a description is stored only if one was given.
				if ("hwtp".equals(protocol))
				{
					NewDocumentDialog dialog =
					new NewDocumentDialog (this, DProperties.getLangString ("dlgSaveNewTitle"));
					dialog.show ();
					if (dialog.isCanceled ())
						{
							dialog.dispose ();
							return false ;
						}
		
					ant_.setProperty (DHWPropertiesConverter.createProperty ("content.title",
						new String[] { dialog.getTitleProp () }, true)) ;
					ant_.setProperty (DHWPropertiesConverter.
					createProperty ("DocumentType", new String[] {"text"}, false)) ;
					ant_.setProperty (
					DHWPropertiesConverter.createProperty ("MimeType", new String[] {mime_type_}, true)) ;
					String descr = dialog.getDescr ();
					if (descr != null)
						{
							ant_.setProperty (DHWPropertiesConverter.createProperty ("Description", new String[] {descr}, true));
						}
				}
				else if ("file".equals(protocol))
				{
				    file_save = true ;
				    // for files open dialog for save as
				    String answer = JOptionPane.showInputDialog(this,
				    DProperties.getLangString("dlgSaveFileLbl"),
				    DProperties.getLangString("dlgSaveOnExitTitle"),
				    JOptionPane.QUESTION_MESSAGE);
				    // A null answer means the input dialog was cancelled. The name is only
				    // trimmed; it is not checked further.
				    if (answer == null)
				        return false ;
				    file_name = answer.trim() ;
				}
				else
				{
					System.err.println("ERROR: unknown ant type - can not save document") ;
					return false ;
				}
			}

			catch (DAntException e)
			{
				// Entry errors are shown with their description; any other exception fails the
				// save silently.
				JOptionPane.showMessageDialog (this,
					DAntExplorer.getErrorDescription (e), SAVE_ERROR_TITLE,
					JOptionPane.ERROR_MESSAGE) ;
				return false ;
			}
			catch (Exception e)
			{
				return false ;
			}
		}

		try
		{
			// Writes with the platform default charset. The flags are set and Save is disabled
			// only after the stream closes without error.
			Writer output = new BufferedWriter(new OutputStreamWriter(dh_.getOutputStream ()));
			text_area_.write(output) ;
			output.close () ;
			new_doc_was_saved_ = true ;
			was_saved_ = true ;
			save_action_.setEnabled(false);
			if (file_save)
			    {
			        // The rename happens after writing, so the content first goes into the
			        // temporary entry and then takes the user's chosen name.
			        ant_.rename(file_name) ;
			        ant_.getParent().refresh(1) ;
			        // later saves write to the file of the new name
			        dh_ = ant_.getDataHandler ().data_handler_ ;
			    }
		}

		catch (Exception e)
		{
			System.out.println ("ERROR: "+e.toString ());
			JOptionPane.showMessageDialog (this, SAVE_ERROR, SAVE_ERROR_TITLE,
				JOptionPane.ERROR_MESSAGE) ;
			return false ;
		}
		return true ;
	}

	protected void exitApp ()
	{
		// A new entry whose text is empty prompts even when nothing was edited. For example, an
		// untouched new plain-text document has was_saved_ true but text "", so the question is
		// asked.
		if ((! was_saved_) ||
			((ant_ != null) && ("".equals(text_area_.getText()))))
			{
				int ret_val =
				JOptionPane.showConfirmDialog (this, SAVE_ON_EXIT_QUESTION,
					SAVE_ON_EXIT_TITLE, JOptionPane.YES_NO_CANCEL_OPTION, 
					JOptionPane.QUESTION_MESSAGE) ;
				// Cancel keeps the dialog open. Closing the question dialog matches neither YES
				// nor NO, so nothing is saved or deleted and the viewer closes.
				if (ret_val == JOptionPane.CANCEL_OPTION)
					{
						return ;
					}

				// A failed or cancelled save on YES deletes the temporary document unless an earlier
				// save stored it, and the dialog still closes; unsaved edits are lost in that case.
				if ((ret_val == JOptionPane.YES_OPTION) && (! saveDocument ()) && (! new_doc_was_saved_))
				// save failed
				try
				{
					ant_.delete () ;
				}

				catch (Exception e) {}  // do nothing

				// Answering NO removes the temporary entry unless an earlier save stored it;
				// exceptions are ignored.
				if ((ret_val == JOptionPane.NO_OPTION) && (! new_doc_was_saved_))
				// try to delete empty temporary document
				try
				{
					ant_.delete () ;
				}

				catch (Exception e) {}  // do nothing
			}
		try
		{
		    // Refreshes the parent's listing so a created, renamed or deleted entry shows up; any
		    // exception is ignored.
		    ant_.getParent().refresh(1) ;
		}
		catch(Exception e) {} // do nothing
		this.setVisible(false) ;
		this.dispose() ;
	}
}
