/*
 * Builds a Swing window that shows a link map graph around one central object, and leaves graph
 * layout, navigation history and regeneration to an LMLayoutMgr. Both constructors end in makeit.
 * It counts the window in a static count of open windows, assembles the toolbar, menu bar and
 * graph panel, shows the frame and asks the layout manager to draw the graph. createToolBar
 * creates the Action objects that the View menu, the Help menu and the default popup reuse, so it
 * must run before createMenuBar. Menu and popup items reach actionPerformed through command
 * strings, while the nested Action classes call the layout manager directly. Closing the last open
 * window clears the shared LMAnt pool.
 */
package com.lormenix.localmap;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.util.HTMLFrame;
import com.lormenix.util.ImageLoader;

import dino.ant.DAnt;
import dino.ant.DAntMethod;
import dino.awt.gui.DCloseableJFrame;
import dino.awt.image.DImageStriper;
import dino.louse.DProperties;
import java.util.TreeMap;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * This is Link Map GUI.
 * @see LMLayoutMgr
 */
public class LocalMap extends JFrame implements ActionListener
{
  protected static int GAP = 10;

  /**
   * Counts open windows across all instances: makeit increments it and closer decrements it, and
   * when it drops to zero or below the shared LMAnt pool is cleared.
   */
  private static int instance_counter_;

  /**
   * Created in makeit and null before then; the nested Action classes read this field directly at
   * the moment they fire.
   */
  protected LMLayoutMgr layout_mgr_;

  protected static final String APP_TITLE = "Lormenix Link Map - Version 1.0";

  // URL specification string for online help.
  public static final String HELP_URL_PROPERTY = "localmap.help.url";
  /**
   * Relative path that LocalMapHelpListener resolves against the installation directory when
   * HELP_URL_PROPERTY is not set; File.separator makes it platform specific, for example
   * html/help/hwjvf.htm on Unix.
   */
  public static final String DEFAULT_HELP_URL = "html" + File.separator + "help" + File.separator + "hwjvf.htm";

  // Indexes of toolbar icons in an image strip file.
  // 1) Back
  // 2) Forward
  // 3) Refresh
  // 4) Help content
  private static final String TOOLBAR_ICONS_FILE_NAME = "toolbar.gif";
  /**
   * The toolbar strip is cut into this many images, so each ICO_ index below must stay under this
   * count and match the icon order in the image file.
   */
  private static final int TOOLBAR_ICONS_NUM = 4;
  private static final int ICO_BACK = 0;
  private static final int ICO_FORWARD = 1;
  private static final int ICO_REFRESH = 2;
  private static final int ICO_HELP = 3;

  /** Text of File main menu */
  public static final String FILE_MENU_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miFile" ) );
  /** Mnemonic for File main menu */
  public static final int FILE_MENU_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miFile" ) );
  /** Text of Exit menu item */
  public static final String EXIT_MENU_ITEM_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miQuit" ) );
  /** Mnemonic of Exit menu item */
  public static final int EXIT_MENU_ITEM_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miQuit" ) );
  /** Text of View main menu */
  public static final String VIEW_MENU_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miView" ) );
  /** Mnemonic of View main menu */
  public static final int VIEW_MENU_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miView" ) );
  /** Text of Backward move menu item */
  public static final String BACK_ITEM_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miBack" ) );
  /** Mnemonic of Backward move menu item */
  public static final int BACK_ITEM_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miBack" ) );
  /** Text of Forward move menu item */
  public static final String FORWARD_ITEM_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miForward" ) );
  /** Mnemonic of Forward move menu item */
  public static final int FORWARD_ITEM_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miForward" ) );
  /** Text of Refresh menu item */
  public static final String REFRESH_ITEM_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miRefr" ) );
  /** Mnemonic of Refresh menu item */
  public static final int REFRESH_ITEM_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miRefr" ) );
  /** Text of Center menu item */
  public static final String CENTER_ITEM_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miCenter" ) );
  /** Mnemonic of Center menu item */
  public static final int CENTER_ITEM_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miCenter" ) );
  /** Text of Options main menu */
  public static final String OPTIONS_MENU_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miOptions" ) );
  /** Mnemonic of Options main menu */
  public static final int OPTIONS_MENU_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miOptions" ) );
  /** Text of Help main menu */
  public static final String HELP_MENU_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miHelp" ) );
  /** Mnemonic of Help main menu */
  public static final int HELP_MENU_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miHelp" ) );
  /** Text of Help Content menu item */
  public static final String HELP_CONTENT_MENU_ITEM_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miContent" ) );
  /** Mnemonic of Help Content menu item */
  public static final int HELP_CONTENT_MENU_ITEM_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miContent" ) );
  /** Text of About menu item */
  public static final String HELP_ABOUT_MENU_ITEM_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miAbout" ) );
  /** Mnemonic of About menu item */
  public static final int HELP_ABOUT_MENU_ITEM_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miAbout" ) );
  /** Text of Focus menu item */
  private static final String FOCUS_ITEM_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miFocus" ) );
  /** Mnemonic of Focus menu item */
  private static final int FOCUS_ITEM_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miFocus" ) );
  /** Text of Open Link Map menu item */
  private static final String OPEN_LM_ITEM_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miOpenLM" ) );
  /** Mnemonic of Open Link Map menu item */
  private static final int OPEN_LM__ITEM_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miOpenLM" ) );
  /** Text of Properties menu item */
  private static final String PROPERTIES_ITEM_TEXT = DProperties.removeMnemonic( DProperties.getLangString( "miProperties") );
  /** Mnemonic of Properties menu item */
  private static final int PROPERTIES_ITEM_MNEMONIC = DProperties.getMnemonic( DProperties.getLangString( "miProperties") );
  
  /** This action regenerates the Link Map */
  protected Action refresh_action_;
  /** This action goes one step back */
  protected Action back_action_;
  /** This action goes one step forward */
  protected Action forward_action_;
  /** This action calls help */
  protected Action help_action_;

  /**
   * Creates new map window and generates the graph with the given parameters
   * @param srv_ant Ant providing the HWAPI object and the GOid
   * @param depth_out Depth of lines going out from the central element
   * @param depth_in Depth of lines comming in to the central element
   * @param rel_list List of relationship types to display
   * @param ant_map Container of the current objects
   * @param orig_rel_list_for_seq Full set of relationship types of the upper level
   */
  public LocalMap( DAnt srv_ant, int depth_out, int depth_in, Vector rel_list, TreeMap ant_map, Vector orig_rel_list_for_seq )
  {
    // Each time new window is opened this constructor is called
    super( APP_TITLE );
    int count_before = instance_counter_;
    try
    {
      // Looks up the method by its exact name with no parameter types; a null result makes the
      // constructor return before makeit runs, so nothing is counted or built.
      DAntMethod m = srv_ant.getMethod( "Get the HWAPI object", new Class[0] );
      //Check whether the ant method "Get the HWAPI object" exists or not
      if( m == null )
        return;
      // Calls the method synchronously; a result that is not an HWAPI throws ClassCastException,
      // which the catch below handles.
      HWAPI remote_hwapi = (HWAPI)srv_ant.syncInvoke( m, new Object[0] );
      // A missing GOid property makes toString throw, which also lands in the catch below.
      String srv_goid = srv_ant.getProperty( "GOid" ).toString();
      //Check whether the local ant has already cached in the pool
      LMAnt ant = LMAnt.getFromPool( srv_goid );
      // The pool is keyed by GOid, so windows for the same object share one LMAnt; a new one is
      // created and registered only when the lookup misses.
      if( ant == null )
      {
        ant = new LMAnt( srv_goid, remote_hwapi );
        ant.addToPool();
      }

      makeit( ant, depth_out, depth_in, rel_list, ant_map, orig_rel_list_for_seq );
    }
    //Some part of the creation failed
    catch( Exception e )
    {
      // Any failure in lookup, invocation or makeit shows a localized error dialog owned by this
      // frame and then disposes the frame.
      JOptionPane.showMessageDialog( this, DProperties.getLangString( "excLMInit" ), DProperties.getLangString( "excLMInitTitle" ), JOptionPane.ERROR_MESSAGE );
      if( instance_counter_ > count_before )
        instance_counter_--;
      dispose();
    }
  }

    
  /**
   * The same as main constructor, but get starting point as LMAnt object
   * @param root_ant LMAnt object which serves as a central object
   *                of the new Link Map
   */
  public LocalMap( LMAnt root_ant, int depth_out, int depth_in, Vector rel_list, TreeMap ant_map, Vector orig_rel_list_for_seq )
  {
    // Each time new window is opened this constructor is called
    super( APP_TITLE );
    // Skips the service lookup and is used by the open popup command to start a new window on the
    // selected node.
    makeit( root_ant, depth_out, depth_in, rel_list, ant_map, orig_rel_list_for_seq );
  }

  /**
   * Create GUI and generate the graph with the given parameters
   * @param root_ant Central object of the Link Map
   * @param depth_out Depth of lines going out from the central element
   * @param depth_in Depth of lines comming in to the central element
   * @param rel_list List of relationship types to display
   * @param ant_map Container of the current objects
   * @param orig_rel_list_for_seq Full set of relationship types of the upper level
   */
  public void makeit( LMAnt root_ant, int depth_out, int depth_in, Vector rel_list, TreeMap ant_map, Vector orig_rel_list_for_seq )
  {
    // Sends window closing through closer so that the open-window count goes down and the pool can
    // be cleared.
    WindowAdapter wl = new WindowAdapter()
    {
      public void windowClosing( WindowEvent e )
      {
        closer();
      }
    };
    instance_counter_++;
    addWindowListener( wl );

    getContentPane().setLayout( new BorderLayout() );
    JPanel main_panel = new JPanel();
    main_panel.setLayout( new BorderLayout() );
    // The layout manager is given this frame and is also registered for its component events, so
    // it is notified of size and position changes.
    layout_mgr_ = new LMLayoutMgr( this );
    addComponentListener( layout_mgr_ );

    // Toolbar and graph panel share an inner panel placed below the menu bar
    JPanel internal_panel = new JPanel();
    internal_panel.setLayout( new BorderLayout() ); 
    internal_panel.add( createToolBar(), BorderLayout.NORTH );
    internal_panel.add( layout_mgr_.getGraphPanel(), BorderLayout.CENTER );
    
    // The menu bar has to be built after the toolbar, because createViewMenu and createHelpMenu
    // add back_action_, forward_action_, refresh_action_ and help_action_, which stay null until
    // createToolBar assigns them.
    main_panel.add( createMenuBar(), BorderLayout.NORTH  );
    main_panel.add( internal_panel );
    getContentPane().add( main_panel, BorderLayout.CENTER );

    // Display the form
    show();
    // The arguments are passed in the order regenerate expects, the same as in centerObject:
    // rel_list goes in the position of the current relation types, and orig_rel_list_for_seq
    // goes last.
    layout_mgr_.regenerate( root_ant, depth_out, depth_in, rel_list, ant_map, orig_rel_list_for_seq );
  }

  /**
   * Asks for two thirds of the screen in each direction, multiplying before the integer division;
   * a 1920x1080 screen gives 1280x720. The pack call in actionPerformed relies on this size.
   */
  public Dimension getPreferredSize()
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    return new Dimension( screenSize.width * 2 / 3, screenSize.height * 2 / 3 );
  }
  
  protected JMenuBar createMenuBar()
  {
    JMenuBar menuBar = new JMenuBar();
    menuBar.add( createFileMenu() );
    menuBar.add( createViewMenu() );
    menuBar.add( createHelpMenu() );

    return menuBar;
  }

  protected JMenu createFileMenu()
  {
    JMenu menu = new JMenu( FILE_MENU_TEXT );
    menu.setMnemonic( FILE_MENU_MNEMONIC );
    // Exit sends "menu:close" to actionPerformed; Ctrl+Q triggers it as well.
    JMenuItem item = menu.add( new JMenuItem( EXIT_MENU_ITEM_TEXT, EXIT_MENU_ITEM_MNEMONIC ) );
    item.setActionCommand( "menu:close" );
    item.addActionListener( this );
    item.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Q, KeyEvent.CTRL_MASK ) );
            
    return menu;
  }

  protected JToolBar createToolBar()
  {
    JToolBar tb = new JToolBar();
    try
    {
      // A value above zero turns on rollover and zero or less leaves it off; a missing entry
      // throws NumberFormatException, so the catch stores "1" and turns rollover on.
      if( DProperties.getInt( "application.toolbar.rollover" ) > 0 )
        tb.putClientProperty( "JToolBar.isRollover", Boolean.TRUE );
    }
    catch( NumberFormatException nfe )
    {
      // Property entry not found.
      DProperties.setString( "application.toolbar.rollover", "1" );
      tb.putClientProperty( "JToolBar.isRollover", Boolean.TRUE );
    }
    // The single strip image is cut into TOOLBAR_ICONS_NUM icons, which are picked out by the ICO_
    // indices.
    Image im = ImageLoader.loadImage( getClass(), TOOLBAR_ICONS_FILE_NAME );
    DImageStriper sp = new DImageStriper( im );
    Image[] imgs = sp.getImages( TOOLBAR_ICONS_NUM );
    JButton button;

    // Render the Back button.
    back_action_ = new LocalMapBackListener( this, BACK_ITEM_TEXT, new ImageIcon( imgs[ICO_BACK]) );
    // Adding an Action gives a JButton bound to it, so its enabled state follows the action; the
    // text is cleared so that only the icon shows, and the label moves to the tooltip.
    button = tb.add( back_action_ );
    button.setText( "" );
    button.setToolTipText( BACK_ITEM_TEXT );

    forward_action_ = new LocalMapForwardListener( this, FORWARD_ITEM_TEXT, new ImageIcon( imgs[ICO_FORWARD]) );
    button = tb.add( forward_action_ );
    button.setText( "" );
    button.setToolTipText( FORWARD_ITEM_TEXT );
    refresh_action_= new LocalMapRefreshListener( this, REFRESH_ITEM_TEXT, new ImageIcon( imgs[ICO_REFRESH]) );
    button = tb.add( refresh_action_ );
    button.setText( "" );
    button.setToolTipText( REFRESH_ITEM_TEXT );
            
    // Two separators in a row leave a wider gap before the help button.
    tb.addSeparator();
    tb.addSeparator();

    // Render the Help Content.
    help_action_= new LocalMapHelpListener( this, HELP_CONTENT_MENU_ITEM_TEXT, new ImageIcon( imgs[ICO_HELP]) );
    button = tb.add( help_action_ );
    button.setText( "" );
    button.setToolTipText( HELP_CONTENT_MENU_ITEM_TEXT );
            
    return tb;
  }

  protected JMenu createViewMenu()
  {
    JMenu menu = new JMenu( VIEW_MENU_TEXT );
    menu.setMnemonic( VIEW_MENU_MNEMONIC );
    // Reuses the toolbar's action, so the setEnabled(false) below disables both the menu item and
    // the toolbar button; they stay disabled until enableBack or enableForward is called.
    JMenuItem item = menu.add( back_action_ );
    item.setMnemonic(BACK_ITEM_MNEMONIC);
    back_action_.setEnabled( false );

    item = menu.add( forward_action_ );
    item.setMnemonic( FORWARD_ITEM_MNEMONIC );
    forward_action_.setEnabled( false );
    
    menu.add( new JSeparator() );

    item = menu.add( refresh_action_ );
    item.setMnemonic( REFRESH_ITEM_MNEMONIC );
    // F5 with no modifier triggers the shared refresh action.
    item.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F5, 0) );
                    
    item = menu.add( new JMenuItem( CENTER_ITEM_TEXT, CENTER_ITEM_MNEMONIC ) );
    item.setActionCommand( "menu:center" );
    item.addActionListener( this );
    // The plain C key, with no modifier, sends "menu:center" to actionPerformed.
    item.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_C, 0));
        
    menu.add( new JSeparator() );
                
    // The Options item reuses the Options menu text and sends "menu:options".
    AbstractButton p_item = (AbstractButton)menu.add( new JMenuItem( OPTIONS_MENU_TEXT, OPTIONS_MENU_MNEMONIC));
    p_item.setActionCommand( "menu:options" );
    p_item.addActionListener( this );

    return menu;
  }

  /**
   * Since each action is shared by a button and a menu item, one call updates both widgets.
   */
  public void enableBack( boolean is_enabled )
  {
    back_action_.setEnabled( is_enabled );
  }

  public void enableForward( boolean is_enabled )
  {
    forward_action_.setEnabled( is_enabled );
  }

  protected JMenu createHelpMenu()
  {
    JMenu menu = new JMenu( HELP_MENU_TEXT );
    menu.setMnemonic( HELP_MENU_MNEMONIC );
    // F1 with no modifier runs the shared help action.
    JMenuItem item = menu.add( help_action_ );
    item.setMnemonic( HELP_CONTENT_MENU_ITEM_MNEMONIC );
    item.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0) );

    AbstractButton p_item = (AbstractButton)menu.add( new JMenuItem( HELP_ABOUT_MENU_ITEM_TEXT, HELP_ABOUT_MENU_ITEM_MNEMONIC ) );
    p_item.setActionCommand( "menu:about" );
    p_item.addActionListener( this );

    return menu;
  }

  /**
   * Creates the popup menu
   * for the passed component
   * @param component Component popup menu is created for
   */
  public JPopupMenu createPopupMenu( JComponent component )
  {
    // Focus, Open and Properties all go through actionPerformed, which works on the layout
    // manager's selected component rather than on the invoker set here.
    JPopupMenu pop_menu = new JPopupMenu();
    pop_menu.setInvoker( component );
    JMenuItem item;

    item = new JMenuItem( FOCUS_ITEM_TEXT );
    item.setActionCommand( "popup_menu:focus" );
    item.addActionListener( this );
    pop_menu.add( item );

    item =  new JMenuItem( OPEN_LM_ITEM_TEXT );
    item.setActionCommand( "popup_menu:open" );
    item.addActionListener( this );
    pop_menu.add( item );

    pop_menu.add( new JSeparator() );

    item = new JMenuItem( PROPERTIES_ITEM_TEXT );
    item.setActionCommand( "popup_menu:properties" );
    item.addActionListener( this );
    pop_menu.add( item );

    return pop_menu;
  }

  /**
   * Refresh reuses the shared action, so this popup entry runs the same code as the toolbar button
   * and the View menu item.
   */
  public JPopupMenu createDefaultPopupMenu( JComponent component )
  {
    JPopupMenu pop_menu = new JPopupMenu();
    pop_menu.setInvoker( component );
    JMenuItem item;

    pop_menu.add( refresh_action_ );

    item = new JMenuItem( CENTER_ITEM_TEXT );
    item.setActionCommand( "menu:center" );
    item.addActionListener( this );
    pop_menu.add( item );

    pop_menu.add( new JSeparator() );

    item =  new JMenuItem( OPTIONS_MENU_TEXT );
    item.setActionCommand( "menu:options" );
    item.addActionListener( this );
    pop_menu.add( item );

    return pop_menu;
  }


  //------------------------------------------------------
  //
  // Methods implemented by this class
  //
  //------------------------------------------------------
  
  public void centerObject()
  {
    // With nothing selected, this method does nothing.
    LMComponent focus_comp = layout_mgr_.getSelectedComponent();

    if( focus_comp == null )
      return;

    // Compares names rather than object identity; if the selection already has the root's name, no
    // regeneration happens, otherwise the map is rebuilt around it with the current depths,
    // mapping and relation sets.
    if( !focus_comp.getAnt().getName().equals( layout_mgr_.getRootAnt().getName() ) )
      layout_mgr_.regenerate( focus_comp.getAnt(), layout_mgr_.getDepthOut(), layout_mgr_.getDepthIn(),
                              layout_mgr_.getCurrentRelationTypes(), layout_mgr_.getMapping(),
                              layout_mgr_.getAllRelationTypes() );
  }

  /**
   * Called both from window closing and from the Exit menu item.
   */
  public void closer()
  {
    instance_counter_--;

    // The pool is shared by every window, so pooled LMAnt objects stay cached as long as at least
    // one window is open.
    if( instance_counter_ <= 0 )
      LMAnt.clearPool();
    
    setVisible( false );
    dispose();
  }

    //---------------------------------------
    // Listeners and Events methods
    //---------------------------------------

  /**
   * Processes all events from menu items <br>
   */
  public void actionPerformed( ActionEvent e )
  {
    // Commands are tested one after another and each branch returns; a command that matches none
    // of them does nothing.
    String cmd = e.getActionCommand();

    if( cmd.equals( "popup_menu:focus" ) )
    {
      centerObject();
      return;
    }

    if( cmd.equals( "popup_menu:open" ) )
    {
      // Opens a separate window on the selected node, passing on this window's depths, relation
      // sets and mapping container.
      LMComponent focus_comp = layout_mgr_.getSelectedComponent();

      if( focus_comp == null )
        return;
        
      // The constructor has already shown the frame and built the graph; pack then resizes it to
      // getPreferredSize.
      new LocalMap( focus_comp.getAnt(), layout_mgr_.getDepthOut(), layout_mgr_.getDepthIn(), layout_mgr_.getCurrentRelationTypes(), layout_mgr_.getMapping(), layout_mgr_.getAllRelationTypes() ).pack();
      return;
    }

    // To center view port
    if( cmd.equals( "menu:center" ) )
    {
      // Only moves the visible part of the graph; unlike Focus, the graph is not rebuilt.
      layout_mgr_.setCenteredViewPosition();
      return;
    }

        
    if( cmd.equals( "menu:properties" ) || cmd.equals( "popup_menu:properties" ) )
    {
      LMComponent comp = layout_mgr_.getSelectedComponent();
      
      if( comp == null )
        return;
        
      // Shows the selected object's properties in a separate closeable frame that is independent
      // of this window.
      Window frame = new DCloseableJFrame( new LMPropertyShowJPanel( comp.getAnt() ), DProperties.getLangString( "srvPropShowName" ) );
      frame.pack();
      frame.show();
      return;
    }
      
    // Handle "Close" menu event.
    if( cmd.equals( "menu:close" ) )
    {
      closer();
      return;
    }
    // Handle "Options..." menu event.
    if( cmd.equals( "menu:options" ) )
    {
      // Passes the layout manager so the options dialog can work on this window's map settings.
      LMOptions options_dialog = new LMOptions( this, layout_mgr_ );
      return;
    }

    // Handle "About ..." menu event.
    if( cmd.equals( "menu:about" ) )
    {
      LMAboutDialog dlg = new LMAboutDialog( this );
      dlg.setVisible( true );
      return;
    }
  }

    
  //---------------------------------------
  // Action listeners for buttons
  //---------------------------------------
  static class LocalMapRefreshListener extends AbstractAction
  {
    /**
     * The nested actions are static, so each one keeps an explicit owner and reads
     * owner.layout_mgr_ each time it fires.
     */
    private LocalMap owner;

    public LocalMapRefreshListener( LocalMap owner_in, String text, Icon icon )
    {
      super( text, icon );
      owner = owner_in;
    }

    public void actionPerformed( ActionEvent e )
    {
      // Passes null where the other calls pass a root object, and resends the current depths,
      // relation sets and mapping.
      owner.layout_mgr_.regenerate( null, owner.layout_mgr_.getDepthOut(),
                                    owner.layout_mgr_.getDepthIn(), owner.layout_mgr_.getCurrentRelationTypes(),
                                    owner.layout_mgr_.getMapping(), owner.layout_mgr_.getAllRelationTypes() );
    }
  }  

  static class LocalMapBackListener extends AbstractAction
  {
    private LocalMap owner;

    public LocalMapBackListener( LocalMap owner_in, String text, Icon icon )
    {
      super( text, icon );
      owner = owner_in;
    }

    public void actionPerformed( ActionEvent e )
    {
      // Moves one step back in the history kept by the layout manager and keeps the current depth
      // and relation settings.
      owner.layout_mgr_.back( owner.layout_mgr_.getDepthOut(), owner.layout_mgr_.getDepthIn(), 
                              owner.layout_mgr_.getCurrentRelationTypes(), owner.layout_mgr_.getMapping(), 
                              owner.layout_mgr_.getAllRelationTypes() );
    }
  }  

  static class LocalMapForwardListener extends AbstractAction
  {
    private LocalMap owner;

    public LocalMapForwardListener( LocalMap owner_in, String text, Icon icon )
    {
      super( text, icon );
      owner = owner_in;
    }

    public void actionPerformed( ActionEvent e )
    {
      // Moves one step forward in the layout manager's history with the same settings as Back.
      owner.layout_mgr_.forward( owner.layout_mgr_.getDepthOut(), owner.layout_mgr_.getDepthIn(), 
                                 owner.layout_mgr_.getCurrentRelationTypes(), owner.layout_mgr_.getMapping(), 
                                 owner.layout_mgr_.getAllRelationTypes() );
    }
  }

  static class LocalMapHelpListener extends AbstractAction
  {
    private LocalMap owner;

    public LocalMapHelpListener( LocalMap owner_in, String text, Icon icon )
    {
      super( text, icon );
      owner = owner_in;
    }

    public void actionPerformed( ActionEvent e )
    {
      // Obtain the HTML to be displayed.
      String urlString = DProperties.getString( HELP_URL_PROPERTY, DEFAULT_HELP_URL );
      URL url = null;
      try
      {
        // Resolves the help path against the installation directory as a file URL; with an
        // installation directory of /opt/lm/ and the default path, the result is
        // file:/opt/lm/html/help/hwjvf.htm. Without a trailing slash, standard relative URL
        // resolution replaces the last path segment of the directory.
        url = new URL( new URL( "file:" + DProperties.getInstallationDirectory() ), urlString );
      }
      catch( MalformedURLException muex )
      {
        return;
      }
      // Opens the help page in an HTMLFrame titled with the localized help title.
      HTMLFrame htmlFrame = new HTMLFrame( DProperties.getLangString( "dlgLMHelpTitle" ), url.toString(), 15 );
      htmlFrame.show();
    }
  }  

}
