/*
 * A Swing panel that shows a hierarchy of DAnt objects as a tree on the left, next to a view panel
 * on the right, with a toolbar, a status line and a menu bar that it installs on the host frame.
 * Toolbar buttons, menus, popup menus, drag and drop and tree expansion turn user requests into
 * small method objects. addAction queues these objects, and one lazily started background thread
 * drains the queue in run() and passes each to its do* method. updateActions recomputes which edit
 * actions are enabled from the tree or table selection and from a clipboard shared by every
 * explorer in the JVM. Extra menu entries come from named methods invoked on the ants: DC
 * functions, DC creators, version history and reconnect. save_settings and restoreSettings persist
 * window geometry and let the root ant store and restore its own setup.
 */
package com.lormenix.explorer;

import com.lormenix.explorer.tree.DAntTreeCellEditHandler;
import com.lormenix.explorer.tree.DAntTreeCellHandler;
import com.lormenix.explorer.tree.DAntTreeCellViewHandler;
import com.lormenix.explorer.tree.DAntTreeModel;
import com.lormenix.explorer.tree.DAntTreeNode;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwdcapi.HWDCAPICallOut;
import com.lormenix.hwdcapi.HWDCAPICaption;
import com.lormenix.hwdcapi.HWDCAPICaptionSpec;
import com.lormenix.hwdcapi.HWDCAPIMethod;
import com.lormenix.util.HTMLFrame;
import com.lormenix.util.HWFocusManager;
import com.lormenix.util.HWPopupMenu;
import com.lormenix.util.ImageLoader;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.DAntServiceInfo;
import dino.ant.event.DAntAdapter;
import dino.ant.event.DAntRefreshListener;
import dino.ant.property.DFileLengthProperty;
import dino.ant.property.DLongProperty;
import dino.ant.service.DInteractable;
import dino.ant.service.DPropertyShowServiceInfo;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractableSupport;
import dino.awt.gui.DStandardCallbackDialog;
import dino.awt.gui.DStandardJDialog;
import dino.awt.image.DImageStriper;
import dino.awt.swing.DAntSelection;
import dino.awt.swing.DTree;
import dino.awt.swing.DTreeActionListener;
import dino.awt.swing.DTreeDropedListener;
import dino.awt.swing.DTreePopupEvent;
import dino.awt.swing.DTreePopupListener;
import dino.debug.DDebug;
import dino.louse.DProperties;
import dino.mount.DUrl;
import dino.mount.hwtp.DHWLinkVersionPanel;
import dino.mount.hwtp.DHWUtilities;
import dino.mount.hwtp.method.DHWVersionEntry;
import dino.mount.hwtp.service.DHWPropertyEditServiceInfo;
import dino.util.DStringComparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The JVF explorer.
 */
public class DAntExplorer
  extends JPanel
  implements Runnable, DStandardInteractable, ListSelectionListener, TreeSelectionListener, ActionListener {

  /**
   * The visible tree, backed by tree_model_ and rooted at root_node_. The root row is hidden, so
   * the user sees its children (the mount points) as top-level rows.
   */
  protected DTree tree_;

  /**
   * Model whose root is root_node_. Directory nodes are inserted through this model, which fires
   * tree events. File nodes are kept only in their parent's all-children list (see appendNode).
   */
  protected DAntTreeModel tree_model_;

  /**
   * When true, collapsing keeps the child nodes, and re-expanding a node that was expanded before
   * does not list it again. When false, every expansion queues a new listing and every collapse
   * queues removal of the children.
   */
  protected boolean cach_mode_ = true;

	/**
	 * Services of the ant that the most recent popup was built for. Each popup builder refills it
	 * just before building, but only when the ant returned a non-null array; otherwise the
	 * previous contents stay. The popup loops treat any element that is not a DAntServiceInfo as a
	 * DAntMethod.
	 */
	protected Vector popup_menu_services_;

  /**
   * Renderer built around tree_cell_editor_, which is passed to it in the constructor.
   */
  protected DAntTreeCellViewHandler tree_cell_renderer_;

  /**
   * Editor used when tree editing starts, for example from the rename action.
   */
  protected DAntTreeCellEditHandler tree_cell_editor_;

  /**
   * Built by createMenuBar and set on explorer_frame_ in the constructor, so the frame must be
   * non-null when the explorer is constructed.
   */
  protected JMenuBar menu_bar_;

  /**
   * Created by createStatusLine. setStatusLine must not be called before the constructor has added
   * the status line.
   */
  protected JLabel status_label_;

  /**
   * Kept so the menus stay reachable after construction. The options and help menus are added to
   * the bar without being stored.
   */
  protected JMenu edit_menu_;
  protected JMenu view_menu_;
  protected JMenu tools_menu_;
  protected JMenu file_menu_;

  // 'File' menu constants
  public static final String FILE_MENU_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miFile"));
  /**
   * Each *_TEXT / *_MNEMONIC pair reads the same language string. removeMnemonic gives the label
   * without its mnemonic marker, and getMnemonic gives the key code used for setMnemonic.
   */
  public static final int    FILE_MENU_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miFile"));
  public static final String NEW_EXPLORER_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miNewExplorer"));
  public static final int    NEW_EXPLORER_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miNewExplorer"));
  public static final String CLOSE_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miClose"));
  public static final int    CLOSE_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miClose"));
  public static final String EXIT_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miQuit"));
  public static final int    EXIT_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miQuit"));

  // 'Edit' menu constants
  public static final String EDIT_MENU_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miEdit"));
  public static final int    EDIT_MENU_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miEdit"));
  public static final String UNDO_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miUndo"));
  public static final int    UNDO_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miUndo"));
  public static final String CUT_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miCut"));
  public static final int    CUT_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miCut"));
  public static final String COPY_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miCopy"));
  public static final int    COPY_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miCopy"));
  public static final String PASTE_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miPaste"));
  public static final int    PASTE_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miPaste"));
  public static final String LINK_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miLink"));
  public static final int    LINK_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miLink"));
  public static final String LINK_VERSION_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miLinkVersion"));
  public static final int    LINK_VERSION_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miLinkVersion"));
  public static final String DELETE_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miDel"));
  public static final int    DELETE_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miDel"));
  public static final String SELECT_ALL_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miSelAll"));
  public static final int    SELECT_ALL_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miSelAll"));
  public static final String INVERT_SELECTION_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miInvSel"));
  public static final int    INVERT_SELECTION_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miInvSel"));

  // 'View' menu constants
  public static final String VIEW_MENU_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miView"));
  public static final int    VIEW_MENU_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miView"));
  public static final String REFRESH_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miRefr"));
  public static final int    REFRESH_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miRefr"));
  public static final String REFRESH_ALL_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miRefrAll"));
  public static final int    REFRESH_ALL_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miRefrAll"));

  // 'Options' menu constants
  public static final String OPTIONS_MENU_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miOptions"));
  public static final int    OPTIONS_MENU_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miOptions"));
  public static final String HW_LANGUAGE_MENU_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miHWLang"));
  public static final int    HW_LANGUAGE_MENU_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miHWLang"));

  // 'Tools' menu constants
  public static final String TOOLS_MENU_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miTools"));
  public static final int    TOOLS_MENU_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miTools"));
  public static final String MOUNT_FILESYSTEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miAddFS"));
  public static final int    MOUNT_FILESYSTEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miAddFS"));
  public static final String MOUNT_HWSERVER_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miAddHW"));
  public static final int    MOUNT_HWSERVER_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miAddHW"));

  /**
   * The unmount entry sits in the Tools menu and toolbar and also appears in popups for mounter
   * nodes.
   */
  public static final String UMOUNT_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miRemove"));
  public static final int    UMOUNT_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miRemove"));

  // 'Help' menu constants
  public static final String HELP_MENU_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miHelp"));
  public static final int    HELP_MENU_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miHelp"));
  public static final String HELP_CONTENT_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miContent"));
  public static final int    HELP_CONTENT_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miContent"));
  public static final String HELP_ABOUT_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miAbout"));
  public static final int    HELP_ABOUT_MENU_ITEM_MNEMONIC = DProperties.getMnemonic(DProperties.getLangString("miAbout"));

  // 'Popup' menu constants
  public static final String NEW_MENU_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miNew"));
  public static final String OPEN_FOLDER_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miOpen"));
  /**
   * Shares the File menu close label. DAntExplorerOpenCloseListener tells the two popup items
   * apart only by comparing the item text with OPEN_FOLDER_TEXT, so the open and close labels must
   * differ.
   */
  public static final String CLOSE_FOLDER_TEXT = CLOSE_MENU_ITEM_TEXT;
  public static final String NEW_FOLDER_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miNewColl"));
  public static final String NEW_TEXT_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miNewText"));
  public static final String NEW_HTML_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miNewHTML"));
  public static final String RENAME_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miRename"));

  public static final String BROWSE_MENU_ITEM_TEXT = DProperties.removeMnemonic(DProperties.getLangString("miBrowse"));

  /**
   * Names looked up one by one with getService and placed before the general services in popups.
   * isEditService excludes these names from the general service list, so none of them appears
   * twice.
   */
  public static final String[] EDIT_SERVICES =
  {
    "Check In",
    "Check Out",
    "Modify Attributes"
  };

  /**
   * Used only as the tooltip of the Up button, whose action is created with an empty name so that
   * the button shows just its icon.
   */
  public static final String UP_TEXT = DProperties.getLangString("lblUp");
  /**
   * Base name for a new folder. doMkdir appends "~1", "~2" and so on while the name is taken.
   */
  public static final String NEW_FOLDER_NAME = DProperties.getLangString("lblNewColl");

  /**
   * Compared with the protocol of an ant's mounter URL to choose the New submenu contents and the
   * clipboard context. It is also part of the property keys for saved column widths.
   */
  public static final String FILESYSTEM_PROTOCOL_NAME = "file";

  /**
   * Server protocol name. Mounters with this protocol get server-provided DC creators in their New
   * submenu and HW_CONTEXT on the clipboard.
   */
  public static final String HWSERVER_PROTOCOL_NAME = "hwtp";

  /**
   * Property holding a help page path. The help listener resolves it against the installation
   * directory and falls back to DEFAULT_HELP_URL when it is unset.
   */
  public static final String HELP_URL_PROPERTY = "application.help.url";

  /**
   * Built with File.separator, so the path uses the platform's separator before it is resolved as
   * a URL.
   */
  public static final String DEFAULT_HELP_URL = "html"+File.separator+"help"+File.separator+"hwjvf.htm";

  /**
   * Dispatches interactions to DStandardInteractListener instances. The exit action fires an
   * interaction with the value -1 through it after saving settings.
   */
  private DStandardInteractableSupport interactable_support_ = new DStandardInteractableSupport();

  /**
   * Background thread that runs run(). addAction creates it on first use, and the thread object is
   * also the monitor that guards action_queue_.
   */
  private Thread action_thread_;

  /**
   * Pending method objects such as DAntExplorerCopyMethod. Access happens only inside
   * synchronized(action_thread_), both where addAction appends and where run() drains.
   */
  private Vector action_queue_;

  /**
   * Node for the ant passed to the constructor. getNode and openAnt stop their recursion here when
   * they reach the address "/".
   */
  private DAntTreeNode root_node_;

  /**
   * Copied into every node created by appendNode and appendNodes. setSortChildrenMode also pushes
   * it to the root node.
   */
  private boolean sort_children_mode_ = true;

  /**
   * Names of services hidden from popups and from the Alt+Enter properties shortcut. It is a
   * TreeSet ordered by DStringComparator, so membership follows that comparator rather than
   * String.equals.
   */
  private Set denied_services_;

  /**
   * Host frame. It receives the menu bar, supplies the bounds for save_settings and for a new
   * explorer window, parents the about dialog and shows documents for Browse.
   */
  private HWExplorerFrame explorer_frame_;

  /**
   * One progress and callback dialog shared by mkdir, move, copy and delete. Those do* methods run
   * one after another on the action thread, so the batches do not overlap; each batch calls init
   * (except mkdir) and then finished.
   */
  private DStandardCallbackDialog callback_dialog_;

  /**
   * Right-hand panel. The constructor registers it as a tree-selected listener so it follows the
   * tree selection.
   */
  private DAntExplorerViewPanel view_pane_;

  /**
   * Holds the tree scroller on the left and view_pane_ on the right. save_settings, setColumnWidth
   * and the new-window action read the right component back as a DAntExplorerViewPanel.
   */
  private JSplitPane split_pane_;

  /**
   * Kept so DAntExplorerFileMenuListener can enable the item only while more than one explorer
   * frame is counted.
   */
  private JMenuItem close_menu_item_;

  /**
   * Table panel set from outside through setTablePanel and null until then. Most actions fall back
   * to its selection when the tree has none, and Select All, Invert Selection and Up depend on it.
   */
  private DAntExplorerTablePanel tablepanel_;

  // A JVM-local clipboard: the system clipboard hands its contents back wrapped, so the
  // DAntSelection tests would never match.
  private static Clipboard clipboard_ = new Clipboard("ants");

  /**
   * Field-initialised and shared. It appears in the file-system New submenu, and appendDCCreators
   * inserts it at the top when the server offers a "Collection" creator.
   */
  private Action new_folder_action_ = new DAntExplorerNewFolderListener(this,
                                                                        NEW_FOLDER_MENU_ITEM_TEXT,
                                                                        null);
  /**
   * This and the other actions left unassigned here are created in createToolBar. createEditMenu,
   * createViewMenu, createToolsMenu and createHelpMenu add them to menus, so createToolBar must
   * run before createMenuBar, as the constructor does.
   */
  private Action delete_action_;

  private Action copy_action_;

  private Action paste_action_;

  private Action cut_action_;

  private Action link_action_;

  /**
   * Not on the toolbar. createEditMenu disables it, and updateActions enables it only for a single
   * copied object that has an HW_Version property.
   */
  private Action link_version_action_ = new DAntExplorerLinkVersionListener(this,
                                                                            LINK_VERSION_MENU_ITEM_TEXT,
                                                                            null);
  /**
   * Enabled by updateActions only once a table panel is set, because its work is done by
   * tablepanel_.selectAll().
   */
  private Action select_all_action_ = new DAntExplorerSelectAllListener(this,
                                                                            SELECT_ALL_MENU_ITEM_TEXT,
                                                                            null);
  private Action invert_selection_action_ = new DAntExplorerInvertSelectionListener(this,
                                                                            INVERT_SELECTION_ITEM_TEXT,
                                                                            null);
  private Action rename_action_ = new DAntExplorerRenameListener(this,
                                                                 RENAME_MENU_ITEM_TEXT,
                                                                 null);
  private Action new_explorer_action_ = new DAntExplorerNewExplorerListener(this,
                                                                            NEW_EXPLORER_MENU_ITEM_TEXT,
                                                                            null);
  private Action explorer_close_action_ = new DAntExplorerCloseListener(this,
                                                                        CLOSE_MENU_ITEM_TEXT,
                                                                        null);
  private Action explorer_exit_action_ = new DAntExplorerExitListener(this,
                                                                      EXIT_MENU_ITEM_TEXT,
                                                                      null);
  /**
   * Created in createToolBar with the help icon. createHelpMenu adds the same action to the Help
   * menu with F1 as accelerator.
   */
  private Action help_action_;

  private Action about_action_ = new DAntExplorerAboutListener(this,
                                                               HELP_ABOUT_MENU_ITEM_TEXT,
                                                               null);

  /**
   * Unmount action. It stays enabled even when a disconnected mounter is selected, because it is
   * then the only popup entry offered.
   */
  private Action umount_action_;

  private Action refresh_action_;

  private Action refresh_all_action_ = new DAntRefreshAllListener(this,
                                                                  REFRESH_ALL_ITEM_TEXT,
                                                                  null);

  private Action up_action_;

  private Action file_mount_action_;

  private Action hwtp_mount_action_;

  /**
   * Integer property: a value above 0 turns toolbar rollover on. If it cannot be parsed,
   * createToolBar writes "1" and turns rollover on.
   */
  private final static String ROLLOVER_BUTTONS_PROPERTY = "application.toolbar.rollover";

  /**
   * One image strip that holds all toolbar icons side by side. DImageStriper cuts it into
   * TOOLBAR_ICONS_NUM images.
   */
  private final static String TOOLBAR_ICONS_FILE_NAME = "toolbar_icons.gif";

  /**
   * Number of images the strip is cut into. Every ICO_* index below must be smaller than this.
   */
  private static final int TOOLBAR_ICONS_NUM = 11;

  /**
   * Indices into the image array built in createToolBar, one per toolbar icon.
   */
  private static final int ICO_MOUNT_FILE  = 0;
  private static final int ICO_MOUNT_HWTP  = 1;
  private static final int ICO_UMOUNT      = 2;
  private static final int ICO_REFRESH     = 3;
  private static final int ICO_UP          = 4;
  private static final int ICO_HELP        = 5;
  private static final int ICO_DELETE      = 6;
  private static final int ICO_CUT         = 7;
  private static final int ICO_COPY        = 8;
  private static final int ICO_PASTE       = 9;
  private static final int ICO_LINK        = 10;

  /**
   * Constructs an explorer with the specified DAnt instance as the root of the
   * explorer tree.
   */
  public DAntExplorer(DAnt ant, HWExplorerFrame explorer_frame)
    throws DAntException {
    // Construction order matters: the tree and model come first, then the split pane, toolbar
    // (which creates the actions), status line and menu bar (which uses the actions). Listeners,
    // the initial listing of the root and the key bindings follow.
    super();

    // Setup MimetypeMap
    MimetypeMap.init();

    // MimetypeMap.init has already run at this point, so a null ant is rejected only after that
    // global setup.
    if (ant == null) {
      throw new IllegalArgumentException("'ant' is null");
    }

    // Any refresh reported by the root ant repaints the whole explorer (see
    // DAntExplorerRefreshActionListener).
    ant.addRefreshListener(new DAntExplorerRefreshActionListener());

    explorer_frame_ = explorer_frame;

    setLayout(new BorderLayout());
    // The root node wraps the given ant, and the model keeps a reference to this explorer.
    root_node_ = new DAntTreeNode(ant);
    tree_model_ = new DAntTreeModel(root_node_, this);
    tree_ = new DTree(tree_model_);
    // With the root hidden, root handles let the top-level mount nodes be expanded.
    tree_.setRootVisible(false);
    tree_.setShowsRootHandles(true);
    // Drops are delivered to DAntExplorerDropedListener, registered further down.
    tree_.enableDnD();
    tree_.setEditable(false);
    tree_.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_A, java.awt.Event.CTRL_MASK));
    tree_.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_I, java.awt.Event.CTRL_MASK));

    // Always calculate the row height.
    tree_.setRowHeight(-1);

    // Client property that asks the look and feel to draw angled connecting lines between nodes.
    tree_.putClientProperty("JTree.lineStyle", "Angled");
    JScrollPane tree_scroller = new JScrollPane(tree_);

    // The view panel is created with this explorer and follows tree selection from here on.
    view_pane_ = new DAntExplorerViewPanel(this);
    addTreeSelectedListener(view_pane_);

    // The divider is placed on the first validation, when the pane first has a size that a
    // proportional location can use. A saved pixel position wins; otherwise 0.25 is used, so a
    // 600-pixel-wide pane gets the divider at about 150.
    split_pane_ = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT) {
      // Guards against resetting the divider on every later validation, which would undo the
      // user's own dragging.
      private boolean validated_once_ = false;
      public void validateTree() {
        super.validateTree();
        if (!validated_once_) {
          validated_once_ = true;
          // The string only tests whether the property is set; the value itself is then read with
          // getInt.
          String position = DProperties.getString("application.divider.position");
          if (position != null) {
	    setDividerLocation(DProperties.getInt("application.divider.position"));
	  } else {
	    setDividerLocation(.25);
	  }
        }
      }
    };
    // Initial size request before any saved window bounds are applied by the frame.
    split_pane_.setPreferredSize(new Dimension(600, 400));
    // A zero minimum size lets the divider move all the way to the left edge.
    tree_scroller.setMinimumSize(new Dimension(0, 0));
    split_pane_.setLeftComponent(tree_scroller);
    split_pane_.setRightComponent(view_pane_);

    add(split_pane_, BorderLayout.CENTER);
    split_pane_.setDividerSize(5);

    // Single selection means getSelectedNodes and getSelectedAnts return at most one element for
    // the tree. Multi-selection only comes from the table panel.
    tree_.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // Create and add the toolbar.
    add(createToolBar(), BorderLayout.NORTH);
    // Create the statusline.
    add(createStatusLine(), BorderLayout.SOUTH);

    // Create menu bar here.
    menu_bar_ = createMenuBar();
    // At this point createToolBar has built the actions that the menus reference. explorer_frame_
    // must not be null, or this call throws.
    explorer_frame_.setJMenuBar(menu_bar_);

    // Needs to exist before any popup is built, since each popup builder clears and refills it.
    popup_menu_services_ = new Vector();

    // The editor is created first because the renderer takes it as a constructor argument.
    tree_cell_editor_ = new DAntTreeCellEditHandler();
    tree_cell_renderer_ = new DAntTreeCellViewHandler(tree_cell_editor_);
    tree_.setCellRenderer(tree_cell_renderer_);
    tree_.setCellEditor(tree_cell_editor_);
    // Expansion, popup, drop and selection listeners connect tree gestures to the queued actions
    // and to updateActions.
    tree_.addTreeExpansionListener(new DAntExplorerExpansionListener());
    tree_.addTreePopupListener(new DAntExplorerPopupListener());
    tree_.addDTreeDropedListener(new DAntExplorerDropedListener());
    tree_.addTreeSelectedListener(this);

    setVisible(true);
    // The set is created here, after the menus are built. isServiceDenied is only reached from
    // popups and key handlers, which run after construction.
    denied_services_ = new TreeSet(DStringComparator.getComparator());

    // Created with this panel as owner and an empty title. Each batch operation sets its own title
    // before use.
    callback_dialog_ = new DStandardCallbackDialog(this, "");

    // The root is listed synchronously on the constructing thread rather than queued.
    // wasExpandedBefore(true) then stops the expansion listener from listing the root a second
    // time in cache mode.
    doExpandNode(root_node_);
    root_node_.wasExpandedBefore(true);

    // Global display key for node titles. appendNode and appendNodes attach property-change
    // listeners to directory nodes only when the current key is not "dino.ant.DAddress".
    DAntTreeCellHandler.setDisplayKey("content.title");

    // Replaces the Swing focus manager for the whole application, not just this panel.
    FocusManager.setCurrentManager(new HWFocusManager());

    // Setup key bindings.
    registerKeyboardAction(new DAntExplorerKeyPopupListener(),
                           KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.SHIFT_MASK),
                           JComponent.WHEN_IN_FOCUSED_WINDOW);
    // One listener serves both Alt+Meta+Enter and Alt+Enter. WHEN_IN_FOCUSED_WINDOW makes the keys
    // work wherever focus is inside the window.
    DAntExplorerKeyPropertiesListener al = new DAntExplorerKeyPropertiesListener();
    registerKeyboardAction(al,
                           KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_MASK | KeyEvent.META_MASK),
                           JComponent.WHEN_IN_FOCUSED_WINDOW);
    registerKeyboardAction(al,
                           KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, Event.ALT_MASK),
                           JComponent.WHEN_IN_FOCUSED_WINDOW);

  }

  /**
   * Walks the subtree depth first through getChildCount and getChildAt, dropping each node's
   * cached view component and visualisation so they are rebuilt in the newly selected language.
   */
  private void language_update(DAntTreeNode node) {

    // Both the field and the setter are cleared, because a node may hold a cached component in
    // either place.
    node.view_component_ = null;
    node.setVisualisationComponent(null);
    int c = node.getChildCount();
    for (int i = 0; i < c; i++) {
      language_update((DAntTreeNode)node.getChildAt(i));
    }
  }

  /**
   * When this is set to <code>true</code> this tree goes in a mode displaying
   * icons requested from a server.
   */
  public void setRequestIconMode(boolean mode) {
    // Delegates to the DTree, which decides whether icons are requested from the server.
    tree_.setRequestIcon(mode);
  }

  /**
   * When this is set to <code>true</code> this tree goes in a mode sorting the
   * children.
   */
  public void setSortChildrenMode(boolean mode) {
    // The field is stored first so that nodes created later by appendNode copy the new value. The
    // root is updated directly.
    sort_children_mode_ = mode;
    root_node_.setSortChildrenMode(sort_children_mode_);
  }

  /**
   * <code>true</code> if this tree is in request icon mode else
   * <code>false</code>.
   */
  public boolean isInRequestIconMode() {
    return tree_.isRequestIcon();
  }

  /**
   * Denies the service with specified name to be used by this explorer.
   */
  public void denyService(String service_name) {
    // Adding a name that is already present has no effect, because the set keeps one entry per
    // comparator-equal name.
    denied_services_.add(service_name);
  }

  /**
   * <code>true</code> if the service with specified name is denied to be used
   * by this explorer else <code>false</code>.
   */
  public boolean isServiceDenied(String service_name) {
    // Checked while building popups and in the Alt+Enter handler.
    return denied_services_.contains(service_name);
  }

  /**
   * Allows the service with specified name to be used by this explorer.
   */
  public void allowService(String service_name) {
    denied_services_.remove(service_name);
  }

  /**
   * Sets the row height in the tree view.
   */
  public void setRowHeight(int height) {
    tree_.setRowHeight(height);
  }

  /**
   * The row height in the tree view.
   */
  public int getRowHeight() {
    return tree_.getRowHeight();
  }

  /**
   * <code>true</code> if the row height is fixed else <code>false</code>.
   */
  public boolean isFixedRowHeight() {
    return tree_.isFixedRowHeight();
  }

  /**
   * The view panel of this explorer.
   */
  public DAntExplorerViewPanel getViewPanel() {
    return view_pane_;
  }

  /**
   * The JVN explorer restore method.
   */
  public void restoreSettings() {
    // Looks for a no-argument "setupRestore" method on the root ant and invokes it synchronously
    // when present. A DAntException shows a localized warning, and any other failure is only
    // written to the debug log.
    DAnt start_ant;
    DAntMethod method;
    try {
      // Get original root ant.
      start_ant = ((DAntTreeNode)tree_model_.getRoot()).getAnt();
      // Do restore.
      method = start_ant.getMethod("setupRestore", new Class[]{});
      // An ant without "setupRestore" returns null here, and nothing is restored.
      if (method != null) {
        start_ant.syncInvoke(method, new Object[]{});
      }
    }catch(DAntException dae) {
      JOptionPane.showMessageDialog(this,
                                    DProperties.getLangString("excRest",
                                                              getErrorDescription(dae)),
                                    DProperties.getLangString("excRestTitle"),
                                    JOptionPane.WARNING_MESSAGE);
    }catch(Exception e) {
      DDebug.printStackTrace("Explorer", "method", e);
    }
  }

  /**
   * Opens the specified folder. After this call the corresponding node in the
   * explorer tree will be expanded.
   */
  public void open(DAnt ant)
    throws DAntException {

  	// Unlike setSelected, this creates any missing tree nodes along the path through openAnt, then
  	// marks the node current and expands it.
  	if (!ant.exists()) {
  		throw new DAntException(DAntException.TYPE_ILLEGAL_ADDRESS, DAntException.ERR_CONTEXT_NOT_EXISTENT);
  	}

  	// Example: for /file0/docs, openAnt reuses or creates the node for "file0" under the root and
  	// then the node for "docs".
  	DAntTreeNode node = openAnt(ant);
    // setCurrent receives the model, so the node can notify it while becoming the current one.
    node.setCurrent(node, tree_model_);
    tree_model_.nodeChanged(node);
    TreePath path = new TreePath(node.getPath());
    // Expanding fires treeExpanded. doNotExpand, set on parents by openAnt, stops that listener
    // from listing those parents again.
    tree_.expandPath(path);
  }

  /**
   * Selects the specified ant. After this call the selected node in the
   * explorer tree will be visible and selected.
   */
  public void setSelected(DAnt ant)
    throws DAntException {

    // Selects only a node that already exists. getNode does not create nodes, unlike open.
    if (ant == null) {
      throw new IllegalArgumentException("ant is <null>");
    }

    if (!ant.exists()) {
  		throw new DAntException(DAntException.TYPE_ILLEGAL_ADDRESS, DAntException.ERR_CONTEXT_NOT_EXISTENT);
  	}

    // Setting the selection path fires the selection listeners, which run updateActions and make
    // the node current.
    DAntTreeNode node = getNode(ant);
    tree_.setSelectionPath(new TreePath(node.getPath()));
  }

  public void clearSelection() {
    tree_.clearSelection();
  }

  /**
   * Finds a node by walking from the ant up to "/" and back down by last address segment. Example:
   * /file0/a/b resolves root, then child "file0", then "a", then "b". Returns null as soon as one
   * level has no node.
   */
  protected DAntTreeNode getNode(DAnt ant)
    throws DAntException {

    // The address "/" always maps to the hidden root node, which ends the recursion.
    if (ant.getAddress().equals(new DAddress("/"))) {
      return root_node_;
    }

    // Recurses on the parent ant. A null result propagates up through every deeper level.
    DAntTreeNode parent_node = getNode(ant.getParent());
    if (parent_node == null) {
      return null;
    } else {
      return parent_node.getChild(ant.getAddress().getLast());
    }
  }

  /**
   * Like getNode, but creates each missing node on the way down and returns the node for the given
   * ant.
   */
  protected DAntTreeNode openAnt(DAnt ant)
    throws DAntException {

    if (ant.getAddress().equals(new DAddress("/"))) {
      return root_node_;
    }

    // The parent is opened first, so every ancestor has a node before the child is looked up.
    DAntTreeNode parent_node = openAnt(ant.getParent());
    DAntTreeNode child_node = parent_node.getChild(ant.getAddress().getLast());
    if (child_node == null) {
      // Marks the parent so that the expansion listener skips listing it. Otherwise a later
      // listing would add a second node for the child appended by hand below. treeCollapsed clears
      // the mark.
      parent_node.doNotExpand(true);

      // If ant is a directory collect first all chidren requests.
      if (ant.isDirectory()) {
        // Listing the directory before its node is created lets the ant collect its children first
        // (see the existing note).
        ant.list();
      }

      // appendNode sends directories through the model and files to the parent's all-children
      // list.
      child_node = appendNode(parent_node, ant);
    }
    return child_node;
  }

  /**
   * Creates and returns a toolbar for this explorer.
   */
  protected JToolBar createToolBar() {
    // Create tool bar.
    JToolBar tool_bar = new JToolBar();
    // Reading the rollover flag may fail with NumberFormatException when the property is missing
    // or not a number. The catch writes the default "1" back and turns rollover on.
    try {
  	  // Looks if tool bar has to be used in rollover mode.
  	  if (DProperties.getInt(ROLLOVER_BUTTONS_PROPERTY)>0) {
  	  	tool_bar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
  	  }

    } catch (NumberFormatException e) {
      // Property was not set or not readable, so create it with default.
      DProperties.setString(ROLLOVER_BUTTONS_PROPERTY, "1");
      tool_bar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
    }

    // The strip is loaded relative to this class and then cut into equal images by DImageStriper.
    Image toolbar_icons = ImageLoader.loadImage(getClass(), TOOLBAR_ICONS_FILE_NAME);
    // Yields TOOLBAR_ICONS_NUM images, indexed by the ICO_* constants.
    Image[] images = new DImageStriper(toolbar_icons).getImages(TOOLBAR_ICONS_NUM);

    // Each edit action is created here with its icon. The same action object is later added to the
    // Edit menu, so enabling or disabling it affects both places.
    cut_action_ = new DAntExplorerCutListener(this, CUT_MENU_ITEM_TEXT, new ImageIcon(images[ICO_CUT]));
    JButton button = tool_bar.add(cut_action_);
    // The button text is cleared so only the icon shows; the tooltip keeps the label.
    button.setText("");
    button.setToolTipText(CUT_MENU_ITEM_TEXT);
	// Edit actions start disabled until updateActions enables them for a selection.
	cut_action_.setEnabled(false);

    copy_action_ = new DAntExplorerCopyListener(this, COPY_MENU_ITEM_TEXT, new ImageIcon(images[ICO_COPY]));
    button = tool_bar.add(copy_action_);
    button.setText("");
    button.setToolTipText(COPY_MENU_ITEM_TEXT);
   	copy_action_.setEnabled(false);

    paste_action_ = new DAntExplorerPasteListener(this, PASTE_MENU_ITEM_TEXT, new ImageIcon(images[ICO_PASTE]));
    button = tool_bar.add(paste_action_);
    button.setText("");
    button.setToolTipText(PASTE_MENU_ITEM_TEXT);
	paste_action_.setEnabled(false);

	link_action_ = new DAntExplorerLinkListener(this, LINK_MENU_ITEM_TEXT, new ImageIcon(images[ICO_LINK]));
    button = tool_bar.add(link_action_);
    button.setText("");
    button.setToolTipText(LINK_MENU_ITEM_TEXT);
	link_action_.setEnabled(false);

    delete_action_ = new DAntExplorerDeleteListener(this, DELETE_MENU_ITEM_TEXT, new ImageIcon(images[ICO_DELETE]));
    button = tool_bar.add(delete_action_);
    button.setText("");
    button.setToolTipText(DELETE_MENU_ITEM_TEXT);
	delete_action_.setEnabled(false);

    // Two separators are added back to back between groups, here and after each later group.
    tool_bar.addSeparator();
    tool_bar.addSeparator();

    refresh_action_ = new DAntExplorerRefreshListener(this, REFRESH_ITEM_TEXT, new ImageIcon(images[ICO_REFRESH]));
    button = tool_bar.add(refresh_action_);
    button.setText("");
    button.setToolTipText(REFRESH_ITEM_TEXT);

    tool_bar.addSeparator();
    tool_bar.addSeparator();

    // One action class serves both mount buttons; the protocol name decides what is mounted.
    file_mount_action_ = new DAntExplorerMountProtocolsListener(this,
				FILESYSTEM_PROTOCOL_NAME,
                                MOUNT_FILESYSTEM_TEXT,
                                new ImageIcon(images[ICO_MOUNT_FILE]));
    button = tool_bar.add(file_mount_action_);
    button.setText("");
    button.setToolTipText(MOUNT_FILESYSTEM_TEXT);

    hwtp_mount_action_ = new DAntExplorerMountProtocolsListener(this,
							HWSERVER_PROTOCOL_NAME,
                                                        MOUNT_HWSERVER_TEXT,
                                                        new ImageIcon(images[ICO_MOUNT_HWTP]));
    button = tool_bar.add(hwtp_mount_action_);
    button.setText("");
    button.setToolTipText(MOUNT_HWSERVER_TEXT);

    umount_action_ = new DAntExplorerUmountListener(this, UMOUNT_MENU_ITEM_TEXT, new ImageIcon(images[ICO_UMOUNT]));
    button = tool_bar.add(umount_action_);
    button.setText("");
    button.setToolTipText(UMOUNT_MENU_ITEM_TEXT);
	umount_action_.setEnabled(false);

    tool_bar.addSeparator();
    tool_bar.addSeparator();

    help_action_ = new DAntExplorerHelpListener(this, HELP_CONTENT_MENU_ITEM_TEXT, new ImageIcon(images[ICO_HELP]));
    button = tool_bar.add(help_action_);
    button.setText("");
    // The tooltip uses the Help menu title, while the action's own name is the help-content label
    // shown in the menu.
    button.setToolTipText(HELP_MENU_TEXT);

    tool_bar.addSeparator();
    tool_bar.addSeparator();

    // Created with an empty name, so the button shows only its icon. The action is added to the
    // toolbar only, not to any menu.
    up_action_ = new DAntExplorerUpListener(this, "", new ImageIcon(images[ICO_UP]));
    JButton up_button = tool_bar.add(up_action_);
    up_button.setToolTipText(UP_TEXT);
	up_action_.setEnabled(false);

    return tool_bar;
  }

  /**
   * Creates and returns a statusline for this explorer.
   */
  protected JPanel createStatusLine() {
	  JPanel status_line = new JPanel();
	  status_line.setLayout(new BorderLayout());
	  Border b = BorderFactory.createLoweredBevelBorder();
	  status_line.setBorder(b);
	  // Initial text until the first selection changes it.
	  status_label_ = new JLabel("Java Virtual Folders Version 2.2", JLabel.LEFT);
	  status_label_.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	  status_line.add(status_label_, BorderLayout.CENTER);
	  return status_line;
  }

  /**
   * Sets the specified string to the status line.
   */
  protected void setStatusLine(String status_string) {
	  // Called from the selection listeners. It assumes status_label_ was created by
	  // createStatusLine.
	  status_label_.setText(status_string);
  }

  /**
   * Creates and returns the menu bar used by this explorer.
   */
  protected JMenuBar createMenuBar() {
    // Create menu bar here.
    JMenuBar menu_bar = new JMenuBar();

    // Create and add the file menu.
    file_menu_ = createFileMenu();
    // The listener refreshes the Close item's enabled state each time the File menu opens.
    file_menu_.addMenuListener(new DAntExplorerFileMenuListener());
    menu_bar.add(file_menu_);

    // Create and add the edit menu.
    edit_menu_ = createEditMenu();
    menu_bar.add(edit_menu_);

    // Create and add the view menu.
    view_menu_ = createViewMenu();
    menu_bar.add(view_menu_);

    // Create and add the options menu.
    menu_bar.add(createOptionsMenu());

    // Create and add the tools menu.
    tools_menu_ = createToolsMenu();
    menu_bar.add(tools_menu_);

    // Create and add the help menu.
    menu_bar.add(createHelpMenu());

    return menu_bar;
  }

  /**
   * Creates and returns the file menu used by this explorer.
   */
  protected JMenu createFileMenu() {
    // the file menu:
    JMenu file_menu = new JMenu(FILE_MENU_TEXT);
    file_menu.setMnemonic(FILE_MENU_MNEMONIC);
    JMenuItem menu_item;
    // the 'NEW WINDOW' menu item:
    menu_item = file_menu.add(new_explorer_action_);
    menu_item.setMnemonic(NEW_EXPLORER_MENU_ITEM_MNEMONIC);
    // Ctrl+N, Ctrl+W and Ctrl+Q are set as menu accelerators and work while the window has focus.
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK));
    file_menu.add(new JSeparator());
    // the 'CLOSE' menu item:
    close_menu_item_ = file_menu.add(explorer_close_action_);
    close_menu_item_.setMnemonic(CLOSE_MENU_ITEM_MNEMONIC);
    close_menu_item_.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, Event.CTRL_MASK));
    // the 'QUIT' menu item:
    menu_item = file_menu.add(explorer_exit_action_);
    menu_item.setMnemonic(EXIT_MENU_ITEM_MNEMONIC);
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, Event.CTRL_MASK));
    return file_menu;
  }

  /**
   * Creates and returns the edit menu used by this explorer.
   */
  protected JMenu createEditMenu() {
    // the edit menu:
    JMenu edit_menu = new JMenu(EDIT_MENU_TEXT);
    edit_menu.setMnemonic(EDIT_MENU_MNEMONIC);
    JMenuItem menu_item;
    // the 'cut' menu item:
    menu_item = edit_menu.add(cut_action_);
    menu_item.setMnemonic(CUT_MENU_ITEM_MNEMONIC);
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, java.awt.Event.CTRL_MASK));
    // the 'copy' menu item:
    menu_item = edit_menu.add(copy_action_);
    menu_item.setMnemonic(COPY_MENU_ITEM_MNEMONIC);
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
    // the 'paste' menu item:
    menu_item = edit_menu.add(paste_action_);
    menu_item.setMnemonic(PASTE_MENU_ITEM_MNEMONIC);
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, java.awt.Event.CTRL_MASK));
    // the 'paste link' menu item:
    menu_item = edit_menu.add(link_action_);
    menu_item.setMnemonic(LINK_MENU_ITEM_MNEMONIC);
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, java.awt.Event.CTRL_MASK));
    // the 'link version' menu item:
    menu_item = edit_menu.add(link_version_action_);
    menu_item.setMnemonic(LINK_VERSION_MENU_ITEM_MNEMONIC);
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, java.awt.Event.SHIFT_MASK | java.awt.Event.CTRL_MASK));
    // Stays disabled until updateActions finds a single copied object with a version property.
    link_version_action_.setEnabled(false);
    // the 'del' menu item:
    menu_item = edit_menu.add(delete_action_);
    menu_item.setMnemonic(DELETE_MENU_ITEM_MNEMONIC);
    // The Delete key without modifiers triggers the delete action.
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    edit_menu.add(new JSeparator());
    // the 'Select All' menu item:
    menu_item = edit_menu.add(select_all_action_);
    menu_item.setMnemonic(SELECT_ALL_MENU_ITEM_MNEMONIC);
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, java.awt.Event.CTRL_MASK));
   select_all_action_.setEnabled(false);
    // the 'Invert Selection' menu item:
    menu_item = edit_menu.add(invert_selection_action_);
    menu_item.setMnemonic(INVERT_SELECTION_MENU_ITEM_MNEMONIC);
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, java.awt.Event.CTRL_MASK));
    invert_selection_action_.setEnabled(false);
    return edit_menu;
  }

  protected JMenu createOptionsMenu() {
    // Builds one radio item per supported language in a shared ButtonGroup. Each item's action
    // command is the language code, and this explorer is the listener, so actionPerformed switches
    // the language.
    String lang = DHWUtilities.getCurrentLanguage();

    JMenu options_menu = new JMenu(OPTIONS_MENU_TEXT);
    options_menu.setMnemonic(OPTIONS_MENU_MNEMONIC);
    JMenu language_menu = new JMenu(HW_LANGUAGE_MENU_TEXT);
    options_menu.add(language_menu);
    JRadioButtonMenuItem lang_radio;
    ButtonGroup bg = new ButtonGroup();
    // The loop runs over suppoted_languages_ and indexes supported_languages_descr_ with the same
    // index, so the two arrays are read as parallel arrays.
    for(int i = 0; i < DHWUtilities.suppoted_languages_.length; i++) {
      lang_radio = new JRadioButtonMenuItem(DHWUtilities.supported_languages_descr_[i]);
      // The action command carries the language code that actionPerformed passes to
      // DHWUtilities.setCurrentLanguage.
      lang_radio.setActionCommand( DHWUtilities.suppoted_languages_[i]);
      bg.add(lang_radio);
      language_menu.add(lang_radio);
      // The item matching the current language starts selected; the ButtonGroup keeps only one
      // selected.
      if (DHWUtilities.suppoted_languages_[i].equals(lang)) {
        lang_radio.setSelected(true);
      }
      lang_radio.addActionListener(this);
    }


    return options_menu;
  }

  /**
   * Creates and returns the view menu used by this explorer.
   */
  protected JMenu createViewMenu() {
    // the view menu:
    JMenu view_menu = new JMenu(VIEW_MENU_TEXT);
    view_menu.setMnemonic(VIEW_MENU_MNEMONIC);
    JMenuItem menu_item;

    // the 'Refresh' menu item:
    menu_item = view_menu.add(refresh_action_);
    menu_item.setMnemonic(REFRESH_ITEM_MNEMONIC);
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));

    // the 'Refresh All' menu item:
    menu_item = view_menu.add(refresh_all_action_);
    menu_item.setMnemonic(REFRESH_ALL_ITEM_MNEMONIC);

    return view_menu;
  }

  /**
   * Creates and returns the tools menu used by this explorer.
   */
  protected JMenu createToolsMenu() {
    // the tools menu:
    JMenu tools_menu = new JMenu(TOOLS_MENU_TEXT);
    tools_menu.setMnemonic(TOOLS_MENU_MNEMONIC);
    JMenuItem menu_item;
    menu_item = tools_menu.add(file_mount_action_);
    menu_item.setMnemonic(MOUNT_FILESYSTEM_MNEMONIC);
    menu_item = tools_menu.add(hwtp_mount_action_);
    menu_item.setMnemonic(MOUNT_HWSERVER_MNEMONIC);
    tools_menu.add(new JSeparator());
    menu_item = tools_menu.add(umount_action_);
    menu_item.setMnemonic(UMOUNT_MENU_ITEM_MNEMONIC);
    return tools_menu;
  }

  /**
   * Creates and returns the help menu used by this explorer.
   */
  protected JMenu createHelpMenu() {
    // the help menu:
    JMenu help_menu = new JMenu(HELP_MENU_TEXT);
    help_menu.setMnemonic(HELP_MENU_MNEMONIC);
    JMenuItem menu_item;
    // the 'help' menu item:
    menu_item = help_menu.add(help_action_);
    menu_item.setMnemonic(HELP_CONTENT_MENU_ITEM_MNEMONIC);
    menu_item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    help_menu.add(new JSeparator());
    // the 'about' menu item:
    menu_item = help_menu.add(about_action_);
    menu_item.setMnemonic(HELP_ABOUT_MENU_ITEM_MNEMONIC);
    return help_menu;
  }

  /**
   * Creates and returns the default popup menu used by this explorer.
   */
  protected HWPopupMenu createDefaultPopupMenu() {
    // Used when the click is on no node: only the two mount actions are offered.
    HWPopupMenu window_menu = new HWPopupMenu();
    window_menu.add(file_mount_action_);
    window_menu.add(hwtp_mount_action_);
    return window_menu;
  }

  /**
   * Creates and returns the default popup menu used by this explorer.
   */
  protected HWPopupMenu createDefaultPopupMenu(DAnt ant, Action paste_action) {
    // Builds a popup for an ant given directly rather than through a node. paste_action becomes
    // the Collection entry for server mounts. Entries come in order: New submenu, enabled edit
    // actions, edit services, other services, DC methods.
    DAntServiceInfo[] dis;
    HWPopupMenu popup_menu = new HWPopupMenu();
    JMenuItem menu_item;

    try {
      // Selecting the ant first fires the selection listeners, so getEditActions below reflects
      // this ant. A failure, such as an ant that no longer exists, is ignored and the popup is
      // still built.
      setSelected(ant);
    }catch(Exception e) {
    }

    boolean show_separator = false;

    // The New submenu is offered only for writable directories.
    if (ant.isDirectory() && ant.canWrite()) {
      JMenu new_menu = new JMenu(NEW_MENU_TEXT);
      try {
	// The protocol of the ant's mounter URL decides the New entries: DC creators for a server,
	// folder/text/HTML entries for the file system, and only a warning for anything else.
	String protocol = ant.getMounterInfo().getUrl().getProtocol();
	if (HWSERVER_PROTOCOL_NAME.equals(protocol)) {
          appendDCCreators(ant, new_menu, paste_action);
	}else if (FILESYSTEM_PROTOCOL_NAME.equals(protocol)) {
	  new_menu.add(new_folder_action_);
          // One listener serves both items. The action command ("text/plain" or "text/html") is
          // passed to TextViewer as the type of the new document.
          final DAntExplorerNewTextListener listener = new DAntExplorerNewTextListener(ant);
          menu_item = new_menu.add(new JMenuItem(NEW_TEXT_MENU_ITEM_TEXT));
          menu_item.addActionListener(listener);
          menu_item.setActionCommand("text/plain");
          menu_item = new_menu.add(new JMenuItem(NEW_HTML_MENU_ITEM_TEXT));
          menu_item.addActionListener(listener);
          menu_item.setActionCommand("text/html");
	}else {
	  // What to do ?
          System.err.println("Warning: unknown context.");
        }
      }catch(DAntException dae) {
	// What to do ?
        System.err.println("Warning: unknown context.");
      }

      // The submenu is added only if it got entries; appendDCCreators may add none when the server
      // reports no creators.
      if (new_menu.getItemCount() > 0) {
        popup_menu.add(new_menu);
        popup_menu.add(new JSeparator());
        show_separator = false;
      }
    }

    // Add possible edit actions.
    Vector edit_actions = getEditActions();
    // getEditActions returns only the actions that are currently enabled, in toolbar order.
    if (edit_actions.size() > 0) {
      for (int i = 0; i < edit_actions.size(); i++) {
        popup_menu.add((Action)edit_actions.elementAt(i));
      }
      show_separator = false;
    }

    // Try to get the available services from the ant.
    try {
      // The service list is replaced only when getServices returns non-null. A null result or an
      // exception leaves the previous popup's services in place.
      dis = ant.getServices();
      if (dis!=null) {
        popup_menu_services_.clear();
        for(int i = 0;i<dis.length;i++) {
          popup_menu_services_.add(dis[i]);
        }
      }
    }catch(DAntException e) {}

    // Add EDIT_SERVICES to popup menu.
    boolean edit_services_added = true;
    // Each edit service is looked up by its exact name. edit_services_added turns false once one
    // is found, and that adds a separator after the group.
    for(int k = 0;k<EDIT_SERVICES.length;k++) {
      try {
        DAntServiceInfo es = ant.getService(EDIT_SERVICES[k]);
        if (es != null) {
          edit_services_added = false;
          es.setParentComponent(this);
          menu_item = popup_menu.add(new JMenuItem(es.getName()));
          menu_item.addActionListener(new DAntExplorerPropertiesListener(this, es));
        }
      }catch(DAntException daex) {
        // Nothing to do.
      }
    }
    // The flag is false when at least one edit service item was added above.
    if (!edit_services_added) {
      popup_menu.add(new JSeparator());
      show_separator = false;
    }

    // Add services to popup menu.
    for(int k = 0;k<popup_menu_services_.size();k++) {
      Object obj = popup_menu_services_.elementAt(k);
      if (obj instanceof DAntServiceInfo) {
        DAntServiceInfo dis1 = (DAntServiceInfo)obj;
        String service_name = dis1.getName();
        // Don't add denied services.
        if (!isServiceDenied(service_name) && !isEditService(service_name)) {
          dis1.setParentComponent(this);
          menu_item = popup_menu.add(new JMenuItem(service_name));
          menu_item.addActionListener(new DAntExplorerPropertiesListener(this,
	  							         dis1));
        }
      } else {
        // Every element that is not a DAntServiceInfo is cast to DAntMethod and shown under its
        // method name.
        DAntMethod meth = (DAntMethod)obj;
        menu_item = popup_menu.add(new JMenuItem(meth.getName()));
        menu_item.addActionListener(new DAntExplorerPropertiesListener(this,
	    							       meth));
      }
    }

    // Add DC methods.
    appendDCMethods(ant, popup_menu);

    return popup_menu;
  }

  /**
   * Creates and returns a popup menu to be used for the specified node.
   */
  protected HWPopupMenu createPopupMenu(DAntTreeNode node,
                                        boolean in_edit_mode) {
    // Builds the popup for a tree node. A disconnected mounter gets only Unmount. Otherwise it
    // adds open or close, Browse, the New submenu, edit actions, rename, unmount, edit services,
    // general services and DC methods.
    HWPopupMenu popup_menu = new HWPopupMenu();
    JMenuItem menu_item;
    // True when the last entry added is a separator. Adding content sets it false, so the next
    // group knows it must start with a separator.
    boolean show_separator = false;

    // The reconnect check is made only for mounter nodes; a mounter without a connection cannot
    // offer its other entries.
    if (node.getAnt().isMounter()) {
      if (!isMounterConnected(node.getAnt())) {
         popup_menu.add(umount_action_);
         return popup_menu;
      }
    }

    // Add context dependent open or close item.
    if (node.isExpanded()) {
      // The node's own expanded flag, kept by the expansion listener, chooses between the close
      // and open labels.
      menu_item = new JMenuItem(CLOSE_FOLDER_TEXT);
      menu_item.addActionListener(new DAntExplorerOpenCloseListener(this, menu_item));
      popup_menu.add(menu_item);
    } else {
      menu_item = new JMenuItem(OPEN_FOLDER_TEXT);
      menu_item.addActionListener(new DAntExplorerOpenCloseListener(this, menu_item));
      popup_menu.add(menu_item);
    }
	// Browse asks the selected ant for a URL and shows it through the frame (see
	// DAntExplorerOpenWithBrowserListener).
	menu_item = new JMenuItem(BROWSE_MENU_ITEM_TEXT);
    menu_item.addActionListener(new DAntExplorerOpenWithBrowserListener());
    popup_menu.add(menu_item);

    popup_menu.add(new JSeparator());
    show_separator = true;

    // Same New submenu rules as the ant-based popup, but for server mounts the Collection entry is
    // new_folder_action_.
    if (node.isDirectory() && node.getAnt().canWrite()) {
      JMenu new_menu = new JMenu(NEW_MENU_TEXT);
      try {
	String protocol = node.getAnt().getMounterInfo().getUrl().getProtocol();
	if (HWSERVER_PROTOCOL_NAME.equals(protocol)) {
          // new_folder_action_ is inserted at the top if the server lists a "Collection" creator.
          appendDCCreators(node.getAnt(), new_menu, new_folder_action_);
	}else if (FILESYSTEM_PROTOCOL_NAME.equals(protocol)) {
	  new_menu.add(new_folder_action_);
          final DAntExplorerNewTextListener listener = new DAntExplorerNewTextListener(node.getAnt());
          menu_item = new_menu.add(new JMenuItem(NEW_TEXT_MENU_ITEM_TEXT));
          menu_item.addActionListener(listener);
          menu_item.setActionCommand("text/plain");
          menu_item = new_menu.add(new JMenuItem(NEW_HTML_MENU_ITEM_TEXT));
          menu_item.addActionListener(listener);
          menu_item.setActionCommand("text/html");
	}else {
	  // What to do ?
          System.err.println("Warning: unknown context.");
        }
      }catch(DAntException dae) {
	// What to do ?
        System.err.println("Warning: unknown context.");
      }

      if (new_menu.getItemCount() > 0) {
        popup_menu.add(new_menu);
        popup_menu.add(new JSeparator());
        show_separator = true;
      }
    }

    // Add possible edit actions.
    Vector edit_actions = getEditActions();
    // Edit actions appear only when enabled, so the popup mirrors the toolbar state after the
    // right-click selected the node.
    if (edit_actions.size() > 0) {
      for (int i = 0; i < edit_actions.size(); i++) {
        popup_menu.add((Action)edit_actions.elementAt(i));
      }
      show_separator = false;
    }

    // Rename is added only when the tree was editable before the popup opened, which the caller
    // passes as in_edit_mode.
    if (node.isDeleteable()) {
      if (in_edit_mode) {
        popup_menu.add(rename_action_);
      }
      show_separator = false;
    }

    // Mounter nodes also get Unmount, in addition to the toolbar button.
    if (node.isMounter()) {
      popup_menu.add(umount_action_);
      show_separator = false;
    }

    DAnt ant = node.getAnt();

    // Add EDIT_SERVICES to popup menu.
    for(int k = 0;k<EDIT_SERVICES.length;k++) {
      // Edit services are looked up on this node's ant; a lookup that throws is skipped.
      try {
        DAntServiceInfo es = ant.getService(EDIT_SERVICES[k]);
        if (es != null) {
          es.setParentComponent(this);
          menu_item = popup_menu.add(new JMenuItem(es.getName()));
          menu_item.addActionListener(new DAntExplorerPropertiesListener(this, es));
        }
      }catch(DAntException daex) {
        // Nothing to do.
      }
    }

    // Puts a separator before the general services unless the last entry already is one.
    if (!show_separator) {
      popup_menu.add(new JSeparator());
      show_separator = true;
    }

    // popup_menu_services_ was refilled for this node by the caller before this method ran.
    for(int k = 0;k<popup_menu_services_.size();k++) {
      Object obj = popup_menu_services_.elementAt(k);
      if (obj instanceof DAntServiceInfo) {
        DAntServiceInfo dis1 = (DAntServiceInfo)obj;
        String service_name = dis1.getName();
        // Don't add denied services.
        if (!isServiceDenied(service_name) && !isEditService(service_name)) {
          if (!show_separator) {
            popup_menu.add(new JSeparator());
            show_separator = true;
          }
          dis1.setParentComponent(this);
          menu_item = popup_menu.add(new JMenuItem(service_name));
          menu_item.addActionListener(new DAntExplorerPropertiesListener(this,
                                                                         dis1));
        }
      } else {
        if (!show_separator) {
          popup_menu.add(new JSeparator());
          show_separator = true;
        }
        DAntMethod meth = (DAntMethod)obj;
        menu_item = popup_menu.add(new JMenuItem(meth.getName()));
        menu_item.addActionListener(new DAntExplorerPropertiesListener(this,
                                                                       meth));
      }
    }

    // Add DC methods.
    appendDCMethods(node.getAnt(), popup_menu);

    return popup_menu;
  }

  /**
   * Invokes "Get all DC Functions" on the ant and reads the result as alternating class name and
   * HWDCAPIMethod entries. For each method it asks "Get Gui Hints for DC Methods" and adds a menu
   * item only when hints come back. The item is enabled only when the hint "Visibility" equals
   * "enabled".
   */
  public void appendDCMethods(DAnt ant, HWPopupMenu menu) {

    Vector dc_methods = null;
    DAntExplorerDCMethodCallListener tmp_menuXLi = null;
    int separator = 0;

    setWaitCursor();

    try {
      // A missing method leaves dc_methods null, and no DC items are added.
      DAntMethod dc_method = ant.getMethod("Get all DC Functions", new Class[0]);
      if(dc_method != null) {
        Object obj = ant.syncInvoke(dc_method,new Object[0]);
        // Failures, including a result of another type, are printed, and no DC items are added.
        dc_methods = (Vector)obj;
      }
    }catch (Exception ex) {
      System.err.println(ex);
    }

    if (dc_methods != null) {
      Enumeration vEnum = dc_methods.elements();
      while (vEnum.hasMoreElements()) {
        String classname = (String)vEnum.nextElement();
        // Two elements are consumed per pass, so the vector is read as class name / method pairs.
        HWDCAPIMethod dc_mthd = (HWDCAPIMethod)vEnum.nextElement();
        HWAPIObject hints = null;

        try {
          // Hints are fetched per method. If a fetch fails, that method is skipped, but the others
          // still get their items.
          DAntMethod hints_method = ant.getMethod("Get Gui Hints for DC Methods", new Class[]{HWDCAPIMethod.class});

          if(hints_method != null) {
            hints = (HWAPIObject)ant.syncInvoke(hints_method,new Object[]{dc_mthd});
          }
        }catch (Exception ex2) {
          System.err.println(ex2);
        }

	// A method without hints gets no item at all.
	if(hints != null) {
          HWDCAPICaptionSpec cspec;
          HWDCAPICaption cap_h;
          JMenuItem menuXLi;

          boolean enabled=false;
          // Any value other than the exact string "enabled", including null, leaves the item
          // disabled.
          Object visibility = hints.value("Visibility");
          if("enabled".equals(visibility)) {
            enabled=true;
          }

          cspec = dc_mthd.caption();
          if(cspec.count() > 0) {
            cap_h = new HWDCAPICaption();

            // Caption choice: the current language if present, else "en", else the first caption.
            // element returns false when the language is missing.
            if(!cspec.element(DHWUtilities.getCurrentLanguage(),cap_h)) {
              if(!cspec.element("en",cap_h))
                cspec.caption(0,cap_h);
            }
            menuXLi = new JMenuItem(cap_h.caption());
          }else {
            menuXLi = new JMenuItem(dc_mthd.name());
          }
          // The shared listener reads the class name and method back from these client properties
          // when the item fires.
          menuXLi.putClientProperty("dc_classname", classname);
          menuXLi.putClientProperty("dc_method", dc_mthd);
          // One listener is created lazily and shared by all items of this menu, with creator set
          // to false for ordinary DC functions.
          if(tmp_menuXLi == null) {
            tmp_menuXLi = new DAntExplorerDCMethodCallListener(ant, false);
          }
          menuXLi.addActionListener(tmp_menuXLi);
          // A single separator is added before the first DC item only.
          if(separator == 0) {
            menu.add(new JSeparator());
            separator = 1;
          }
          // Disabled items are still shown, so the user sees which functions the server offers.
          menuXLi.setEnabled(enabled);
          menu.add(menuXLi);
        }
      }
    }
    // Wait cursor bracket: set at the start, cleared here once the server calls have finished.
    unsetWaitCursor();
  }

  /**
   * Fills a New submenu from the server's "Get all DC Creators" result, read as class name /
   * method pairs. "Collection" inserts super_action at the top, "Document" inserts plain-text and
   * HTML items after it, and other creators are appended with captions chosen as in
   * appendDCMethods. A separator finally divides the built-in entries from the appended ones.
   */
  public void appendDCCreators(DAnt ant, JMenu menu, Action super_action) {

    Vector dc_creators = null;
    DAntExplorerDCMethodCallListener tmp_menuXLi = null;
    HWDCAPICaptionSpec cspec;
    HWDCAPICaption cap_h;
    JMenuItem menuXLi;
    boolean text=false;
    boolean collection=false;

    setWaitCursor();

    try {
      // Without this method the submenu gets no server entries, and the caller leaves it out when
      // empty.
      DAntMethod dc_method = ant.getMethod("Get all DC Creators", new Class[0]);
      if(dc_method != null) {
        Object obj = ant.syncInvoke(dc_method,new Object[0]);
        dc_creators = (Vector)obj;
      }
    }catch (Exception ex) {
      System.err.println(ex);
    }

    if (dc_creators != null) {
      Enumeration vEnum = dc_creators.elements();
      while (vEnum.hasMoreElements()) {
        String classname = (String)vEnum.nextElement();
        HWDCAPIMethod dc_mthd = (HWDCAPIMethod)vEnum.nextElement();

	// A Collection creator is replaced by the given folder action placed at index 0, so it always
	// sits first.
	if ("Collection".equals(classname)) {
          collection = true;
	  // insert at 0 keeps the folder entry first even if the Document items were inserted earlier.
	  menu.insert(super_action, 0);
	  continue;
	}

	// A Document creator is replaced by the local text and HTML items rather than a server call.
	if ("Document".equals(classname)) {
          text = true;
	  final DAntExplorerNewTextListener listener = new DAntExplorerNewTextListener(ant);
          JMenuItem item = new JMenuItem(NEW_TEXT_MENU_ITEM_TEXT);
          item.addActionListener(listener);
          item.setActionCommand("text/plain");
	  // Positions depend on whether a Collection was seen already. With one seen, the items go to
	  // 1 and 2, after the folder entry.
	  menu.insert(item, (collection) ? 1 : 0);
          item = new JMenuItem(NEW_HTML_MENU_ITEM_TEXT);
          item.addActionListener(listener);
          item.setActionCommand("text/html");
	  // Second local item, right after the plain-text one.
	  menu.insert(item, (collection) ? 2 : 1);
	  continue;
	}

        // Every other creator gets a caption as in appendDCMethods: current language, then "en",
        // then the first caption, else the method name.
        cspec = dc_mthd.caption();
        if(cspec.count() > 0) {
          cap_h = new HWDCAPICaption();

          if(!cspec.element(DHWUtilities.getCurrentLanguage(),cap_h)) {
            if(!cspec.element("en",cap_h)) {
              cspec.caption(0,cap_h);
	    }
	  }
          menuXLi = new JMenuItem(cap_h.caption());
        }else {
          menuXLi = new JMenuItem(dc_mthd.name());
        }
        menuXLi.putClientProperty("dc_classname", classname);
        menuXLi.putClientProperty("dc_method", dc_mthd);
        // The shared listener is created with creator set to true, which callDCMethod passes on as
        // a Boolean.
        if(tmp_menuXLi == null) {
          tmp_menuXLi = new DAntExplorerDCMethodCallListener(ant, true);
        }
        menuXLi.addActionListener(tmp_menuXLi);
        menu.add(menuXLi);
      }
      // Separator index = 1 for the folder entry plus 2 for the text pair. Example: both present
      // gives index 3; only Collection gives 1; only Document gives 2.
      if (collection || text) {
        menu.insertSeparator( ((collection) ? 1 : 0) + ((text) ? 2 : 0));
      }
    }
    unsetWaitCursor();
  }

  /**
   * Exact, case-sensitive comparison against EDIT_SERVICES.
   */
  private boolean isEditService(String service_name) {
    for(int k = 0;k<EDIT_SERVICES.length;k++) {
      if (EDIT_SERVICES[k].equals(service_name)) {
        return true;
      }
    }
    return false;
  }

//- Methods for DTree functionality -

  public void addTreeActionListener(DTreeActionListener l) {
    // These pairs delegate to DTree. The constructor registers the explorer and the view panel
    // through the selected variant; the deletable-enabling helpers below use the selection
    // variant.
    tree_.addTreeActionListener(l);
  }

  public void removeTreeActionListener(DTreeActionListener l) {
    tree_.removeTreeActionListener(l);
  }

  public void addTreeSelectionListener(TreeSelectionListener l) {
    tree_.addTreeSelectionListener(l);
  }

  public void removeTreeSelectionListener(TreeSelectionListener l) {
    tree_.removeTreeSelectionListener(l);
  }

  public void addTreeSelectedListener(TreeSelectionListener l) {
    tree_.addTreeSelectedListener(l);
  }

  public void removeTreeSelectedListener(TreeSelectionListener l) {
    tree_.removeTreeSelectedListener(l);
  }

//- Methods for DStandardInteractable functionality -

  public void addDStandardInteractListener(DStandardInteractListener l) {
    // Listeners added here receive the interactions that the exit action fires.
    interactable_support_.addDStandardInteractListener(l);
  }

  public void removeDStandardInteractListener(DStandardInteractListener l) {
    interactable_support_.removeDStandardInteractListener(l);
  }

//- Misc methods -

  /**
   * The selected node. This methods returns null if nothing is selected.
   */
  protected DAntTreeNode getSelectedNode() {
    // Null when the tree has no selection. Table selections are not considered here.
    TreePath selection_path = tree_.getSelectionPath();
    if (selection_path!=null) {
      return (DAntTreeNode)selection_path.getLastPathComponent();
    } else {
      return null;
    }
  }

  /**
   * The selected childnodes. This methods returns an empty arry if nothing is
   * selected.
   */
  protected DAntTreeNode[] getSelectedNodes() {
    // Returns an empty array, never null, when nothing is selected in the tree.
    TreePath[] selection_paths = tree_.getSelectionPaths();
    if (selection_paths==null) {
      return new DAntTreeNode[0];
    } else {
      DAntTreeNode[] nodes = new DAntTreeNode[selection_paths.length];
      for(int i = 0;i<selection_paths.length;i++) {
        nodes[i] = (DAntTreeNode)selection_paths[i].getLastPathComponent();
      }
      return nodes;
    }
  }

//- Methods for performing actions -

  /**
   * Asynchronous method for mounting.
   */
  protected synchronized void mount(DUrl url) {
    // Queues the mount. The actual work is done by doMount on the action thread. This and the
    // other queuing methods are synchronized on the explorer, which serialises the lazy thread
    // start in addAction.
    addAction(new DAntExplorerMountMethod(url));
  }

  /**
   * Synchronous method for mounting.
   */
  protected void doMount(DAntExplorerMountMethod mount_method) {
    // Mounts the URL under a root-level name made from the URL text with both kinds of slash
    // replaced by '_'. An address already taken by that name is kept and nothing is mounted again.
    DUrl url = mount_method.getDUrl();
    // Example: the URL text "file:/home/u" becomes the name "file:_home_u", so the mount address
    // is "/file:_home_u".
    String ant_name = url.toString().replace('/','_').replace('\\','_');
    try {
      DAnt new_ant = new DAnt(new DAddress("/"+ant_name));
      // An existing mount at that address is silently reused rather than reported.
      if (!new_ant.exists()) {
        new_ant.mount(url);
      }
    }catch(DAntException e) {
      try {
        JOptionPane.showMessageDialog(this,
                                      DProperties.getLangString("excMount",
                                                                new String[]{url.toString(),
                                                                             getErrorDescription(e)}),
                                      DProperties.getLangString("excMountTitle"),
                                      JOptionPane.WARNING_MESSAGE);
      }catch (NullPointerException npe) {
        // ignore exception if no parent frame
      }
    }
  }

  /**
   * Asynchronous method for umounting.
   */
  protected synchronized void umount(DAnt ant) {
    // Queues the unmount for the action thread.
    addAction(new DAntExplorerUmountMethod(ant));
  }

  /**
   * Synchronous method for umounting.
   */
  protected void doUmount(DAntExplorerUmountMethod umount_method) {
    DAnt ant = umount_method.getAnt();
    try {
      // On failure the warning names the ant by its display title rather than its address.
      ant.umount();
    }catch(DAntException e) {
      try {
        JOptionPane.showMessageDialog(this,
                                      DProperties.getLangString("excUmount",
                                                                new String[]{DAntTreeCellHandler.getDisplayTitle(ant),
                                                                             getErrorDescription(e)}),
                                      DProperties.getLangString("excUmountTitle"),
                                      JOptionPane.WARNING_MESSAGE);
      }catch (NullPointerException npe) {
        // ignore exception if no parent frame
      }
    }
  }

  /**
   * Asynchronous method for moving.
   */
  protected synchronized void move(DAnt[] sources,
                                                    DAnt destination, String[] src_filenames) {
    // Queues the move; src_filenames[i] is the name the i-th source gets in the destination.
    addAction(new DAntExplorerMoveMethod(sources, destination, src_filenames));
  }

  /**
   * Synchronous method for moving.
   */
  protected void doMove(DAntExplorerMoveMethod move_method) {
    // Moves each source into the destination in one transaction, with progress in
    // callback_dialog_. An interruption stops the remaining sources; any other error is reported
    // and the loop continues. finished is called in every case after the loop.
    DAnt[] sources = move_method.getSourceAnts();
    DAnt destination = move_method.getDestinationAnt();
    String[] src_filenames = move_method.getSourceNames();
    // init resets the shared dialog from the previous batch before the new title is set.
    callback_dialog_.init();
    callback_dialog_.setTitle(DProperties.getLangString("dlgMove_Title"));
    for(int i = 0;i<sources.length;i++) {
      try {
        // START_OF_OPERATION and END_OF_OPERATION flag the first and the last object of the transaction.
        int method_start_flags = DAnt.RECURSIVE | DAnt.REPLACE;
        // Flag example for three sources: i=0 gets START_OF_OPERATION, i=2 gets END_OF_OPERATION,
        // and i=1 only RECURSIVE|REPLACE. A single source gets both markers.
        if (i == 0) {
          method_start_flags |= DAnt.START_OF_OPERATION;
        }
        if (i == sources.length - 1) {
          method_start_flags |= DAnt.END_OF_OPERATION;
        }
        sources[i].move(destination, src_filenames[i],
                        method_start_flags, 
                        callback_dialog_);
      }catch(DAntException e) {
        // Error 42: the transaction was interrupted.
        if (e.getError() == DAntException.ERR_INTERRUPTED) {
          // The message is added only if the dialog currently shows a message panel.
          if (callback_dialog_.hasMessagePanel()) {
            callback_dialog_.addMessage(DProperties.getLangString("lblInterrupted"));
          }
          // Stops the batch; the sources after this one are not moved.
          break;
        }
        try {
          JOptionPane.showMessageDialog(this,
                                        DProperties.getLangString("excMove",
                                                                  new String[]{DAntTreeCellHandler.getDisplayTitle(sources[i]),
                                                                               DAntTreeCellHandler.getDisplayTitle(destination),
                                                                               getErrorDescription(e)}),
                                        DProperties.getLangString("excMoveTitle"),
                                        JOptionPane.WARNING_MESSAGE);
        }catch (NullPointerException npe) {
          // ignore exception if no parent frame
        }
      }
    }
    // Closes the progress state even after an interruption or errors.
    callback_dialog_.finished();
  }

  /**
   * Asynchronous method for copying.
   */
  protected synchronized void copy(DAnt[] sources,
                                                    DAnt destination, String[] src_filenames) {
    // Queues the copy for the action thread.
    addAction(new DAntExplorerCopyMethod(sources, destination, 
                                                                   src_filenames));
  }

  /**
   * Synchronous method for copying.
   */
  protected void doCopy(DAntExplorerCopyMethod copy_method) {
    // Same transaction and reporting scheme as doMove. In addition, a user cancel is also checked
    // after each successful copy, and the destination is refreshed when an interruption is raised
    // as an exception.
    DAnt[] sources = copy_method.getSourceAnts();
    DAnt destination = copy_method.getDestinationAnt();
    String[] src_filenames = copy_method.getSourceNames();
    callback_dialog_.init();
    callback_dialog_.setTitle(DProperties.getLangString("dlgCopy_Title"));
    for(int i = 0;i<sources.length;i++) {
      try {
        // START_OF_OPERATION and END_OF_OPERATION flag the first and the last object of the transaction.
        int method_start_flags = DAnt.RECURSIVE | DAnt.REPLACE;
        if (i == 0) {
          method_start_flags |= DAnt.START_OF_OPERATION;
        }
        if (i == sources.length - 1) {
          method_start_flags |= DAnt.END_OF_OPERATION;
        }
        sources[i].copy(destination, src_filenames[i], 
                                           method_start_flags, 
                                           callback_dialog_); 
        // The dialog may have been cancelled during a copy that still returned normally; this
        // stops the rest of the batch.
        if (callback_dialog_.isInterrupted()) {
          if (callback_dialog_.hasMessagePanel()) {
            callback_dialog_.addMessage(DProperties.getLangString("lblInterrupted"));
          }
          break;
        }
      }catch(DAntException e) {
        // Error 42: the transaction was interrupted.
        if (e.getError() == DAntException.ERR_INTERRUPTED) {
          if (callback_dialog_.hasMessagePanel()) {
            callback_dialog_.addMessage(DProperties.getLangString("lblInterrupted"));
          }
          try {
            // Refreshes the destination one level deep so partly copied results show up.
            destination.refresh(1);
          }catch(DAntException e2) {
            DDebug.printStackTrace("Explorer", "method", e2);
          }
          break;
        }
        try {
          // Prefer the ant reported as the source of the exception.
          String src_name = null;
          // The ant named by the exception is preferred, since a recursive copy may fail on a
          // nested object rather than the top-level source.
          if (e.getSource() instanceof DAnt) {
            src_name = DAntTreeCellHandler.getDisplayTitle((DAnt)e.getSource());
          } else {
            src_name = DAntTreeCellHandler.getDisplayTitle(sources[i]);
          }
          JOptionPane.showMessageDialog(this,
                                        DProperties.getLangString("excCopy",
                                                                  new String[]{src_name,
                                                                               DAntTreeCellHandler.getDisplayTitle(destination), getErrorDescription(e)}),
                                        DProperties.getLangString("excCopyTitle"),
                                        JOptionPane.WARNING_MESSAGE);
        }catch (NullPointerException npe) {
          // ignore exception if no parent frame
        }
      }
    }
    callback_dialog_.finished();
  }

  /**
   * Asynchronous method for linking.
   */
  protected synchronized void symlink(DAnt[] sources, DAnt destination, String[] src_filenames) {
    // Queues plain links; a null version selects the per-source symlink path in doSymlink.
    addAction(new DAntExplorerSymlinkMethod(sources, destination,
					    src_filenames, null));
  }

  /**
   * Asynchronous method for linking.
   */
  protected synchronized void linkVersion(DAnt[] sources, DAnt destination, String[] src_filenames, String version) {
    // Queues a version link. Only the first source is used, and the file names are not read on
    // that path.
    addAction(new DAntExplorerSymlinkMethod(sources, destination,
					    src_filenames, version));
  }

  /**
   * Synchronous method for linking.
   */
  protected void doSymlink(DAntExplorerSymlinkMethod symlink_method) {
    // Without a version, each source is linked into the destination under its name, and errors are
    // reported per source. With a version, the first source's "Link Version" method is invoked
    // with the destination and version string.
    DAnt[] sources = symlink_method.getSourceAnts();
    DAnt destination = symlink_method.getDestinationAnt();
    String[] src_filenames = symlink_method.getSourceNames();
    String version = symlink_method.getVersion();

    // The version-popup listener passes null file names, so that path must only take the version
    // branch, which never reads them.
    if (version == null) {
      for(int i = 0;i<sources.length;i++) {
        try {
          sources[i].symlink(destination, src_filenames[i]);
        }catch(DAntException e) {
          try {
            JOptionPane.showMessageDialog(this,
                                          DProperties.getLangString("excLink",
                                                                    new String[]{DAntTreeCellHandler.getDisplayTitle(sources[i]),
                                                                                 DAntTreeCellHandler.getDisplayTitle(destination), getErrorDescription(e)}),
                                          DProperties.getLangString("excLinkTitle"),
                                          JOptionPane.WARNING_MESSAGE);
          }catch (NullPointerException npe) {
            // ignore exception if no parent frame
          }
        }
      }
    }else {
      // Only sources[0] is linked on the version path, even if more sources were queued.
      int i=0;
      DAnt source = sources[i];

      try {

	// An ant without "Link Version" does nothing; other failures are printed.
	DAntMethod method = source.getMethod("Link Version",
						 new Class[]{DAnt.class, String.class});
	if (method != null) {
	  source.syncInvoke(method, new Object[]{destination, version});
	}
    } catch(Exception e) {
	e.printStackTrace();
    }
    }
  }

  private void linkVersionMenu(DAnt[] sources, DAntTreeNode destination, String[] src_filenames) {
    // The popup is centred on the destination node's row. getPathBounds needs the node to be
    // visible in the tree.
    Rectangle tree_node_bounds = tree_.getPathBounds(new TreePath(destination.getPath()));
    int x = tree_node_bounds.x+tree_node_bounds.width/2;
    int y = tree_node_bounds.y+tree_node_bounds.height/2;
    // The version list comes from the first dragged ant only.
    HWPopupMenu popup_menu = createVersionPopupMenu(sources[0], destination.getAnt());
    if (popup_menu != null) {
      popup_menu.show(tree_, x, y);
    }
  }

  /**
   * Returns a menu of non-experimental versions of ant, or null when the ant has no "Get Version
   * History" method or the call fails. Each item's text is also its action command, which the
   * listener passes on as the version.
   */
  public HWPopupMenu createVersionPopupMenu(DAnt ant, DAnt dest_ant) {

    DHWVersionEntry[] j = null;

    try {
      // Any failure leaves j null, and the method returns null.
      DAntMethod method = ant.getMethod("Get Version History",
					new Class[]{});
      if (method == null) {
        return null;
      }

      j = (DHWVersionEntry[])ant.syncInvoke(method, new Object[]{});
    }catch(Exception e) {
    }

    // Callers must handle null: linkVersionMenu then shows no menu.
    if (j==null) {
      return null;
    }

    HWPopupMenu popup_menu = new HWPopupMenu();
    DAntExplorerVersionPopupListener listener = new DAntExplorerVersionPopupListener(ant, dest_ant);
    for(int i=0;i<j.length;i++) {
      // Experimental versions are skipped; the rest keep the order the history returned.
      if (!j[i].isExperimental()) {
        // One listener serves all items, because a JMenuItem's default action command is its text.
        popup_menu.add(new JMenuItem(j[i].getVersionString())).addActionListener(listener);
      }
    }

    return popup_menu;
  }

  /**
   * Asynchronous method for node expansion.
   */
  protected synchronized void expandNode(DAntTreeNode node) {
    // Queues the listing; the expansion listener calls this so slow listings do not block the
    // event thread.
    addAction(new DAntExplorerExpandNodeMethod(node));
  }

  /**
   * Synchronous method for node expansion.
   */
  protected void doExpandNode(DAntExplorerExpandNodeMethod expand_node_method) {
    doExpandNode(expand_node_method.getNode());
  }

  /**
   * Synchronous method for node expansion.
   */
  protected void doExpandNode(DAntTreeNode node) {
    // Lists the node's children, adds nodes for them, and attaches a DAntExplorerAntListener so
    // later renames, links and unlinks of this ant update the node. A listing failure shows a
    // warning naming the node.
    String[] child_names;
    try {
      child_names = node.list();
      // Directory and file children are split inside appendNodes.
      appendNodes(node, child_names);
      // The listener is attached only after a listing succeeds; on failure the node gets none from
      // this call.
      node.addDAntListener(new DAntExplorerAntListener(node));
    }catch(DAntException dae) {
      try {
        JOptionPane.showMessageDialog(this,
                                      DProperties.getLangString("excList",
                                                                new String[]{DAntTreeCellHandler.getDisplayTitle(node.getAnt()),
                                                                             getErrorDescription(dae)}),
                                      DProperties.getLangString("excListTitle"),
                                      JOptionPane.WARNING_MESSAGE);
      }catch (NullPointerException npe) {
        // ignore exception if no parent frame
      }
    }
  }

  /**
   * Asynchronous method for node collapsing.
   */
  protected synchronized void collapseNode(DAntTreeNode node) {
    // Queues the removal of the node's children; the expansion listener uses it only when
    // cach_mode_ is false.
    addAction(new DAntExplorerCollapseNodeMethod(node));
  }

  /**
   * Synchronous method for node collapsing.
   */
  protected void doCollapseNode(DAntExplorerCollapseNodeMethod collapse_node_method) {
    doCollapseNode(collapse_node_method.getNode());
  }

  /**
   * Synchronous method for node collapsing.
   */
  private void doCollapseNode(DAntTreeNode node) {
    // Removes each child through removeNode and then recurses into the removed child, clearing the
    // whole subtree below the node.
    Enumeration children = node.children();
    while(children.hasMoreElements()) {
      DAntTreeNode child = (DAntTreeNode)children.nextElement();
      // removeNode decides by the child's ant whether the node leaves the model or the
      // all-children list.
      removeNode(node, child.getAnt());
      doCollapseNode(child);
    }
  }

  /**
   * Asynchronous method for mkdir.
   */
  protected synchronized void mkdir(DAntTreeNode node, String dir_name) {
    // Queues the creation of a folder under the node.
    addAction(new DAntExplorerMkdirMethod(node, dir_name));
  }

  /**
   * Synchronous method for mkdir.
   */
  protected void doMkdir(DAntExplorerMkdirMethod mkdir_node_method) {
    // Creates a folder with a free name under the parent and, if the listener has already added
    // its node, expands it. Failures show a warning naming the parent.
    DAntTreeNode parent_node = mkdir_node_method.getParent();
    String dir_name = mkdir_node_method.getName();
    try {
      // The first candidate is the name as given.
      DAnt new_ant = new DAnt(new DAddress(parent_node.getAddress(), dir_name));
      int counter = 1;
      // Append "~<counter>" until the name is not taken yet.
      while(new_ant.exists()) {
        // Example: with "Folder" and "Folder~1" taken, the loop tries "Folder~1" and then settles
        // on "Folder~2".
        new_ant = new DAnt(new DAddress(parent_node.getAddress(),
                                        dir_name+"~"+counter++));
      }
      // Progress goes through the shared callback dialog.
      new_ant.mkdir(callback_dialog_);
      // The node appears only if the ant listener's childLinked has already appended it; otherwise
      // the method returns early.
      DAntTreeNode new_node = parent_node.getChild(new_ant.getName());
      // Nothing to expand if the node has not been appended yet.
      if (new_node == null) {
        return;
      }
      // The new node is marked as a directory before expansion so it expands like a folder.
      new_node.setDirectory();
      TreePath path = new TreePath(new_node.getPath());
      tree_.expandPath(path);
    }catch(DAntException dae) {
      try {
        JOptionPane.showMessageDialog(this,
                                      DProperties.getLangString("excMkDir",
                                                                new String[]{DAntTreeCellHandler.getDisplayTitle(parent_node.getAnt()),
                                                                             getErrorDescription(dae)}),
                                      DProperties.getLangString("excMkDirTitle"),
                                      JOptionPane.WARNING_MESSAGE);
      }catch (NullPointerException npe) {
        // ignore exception if no parent frame
      }
    }
    callback_dialog_.finished();
  }

  /**
   * Asynchronous method for deleting.
   */
  protected synchronized void delete(DAnt[] ants,
                                                   boolean as_tree_action) {
    // Queues the deletion of the given ants for the action thread.
    addAction(new DAntExplorerDeleteMethod(ants, as_tree_action));
  }

  /**
   * Synchronous method for deleting.
   */
  protected void doDelete(DAntExplorerDeleteMethod delete_method) {

    // Deletes each ant in turn with progress in the shared dialog. An interruption adds a message,
    // refreshes the ant being deleted and stops the batch. Other errors are reported, and the loop
    // continues.
    DAnt[] ants = delete_method.getAnts();
    callback_dialog_.init();
    callback_dialog_.setTitle(DProperties.getLangString("dlgDelTitle"));

    try {
      for(int i = 0;i<ants.length;i++) {
	try {
          // Each ant is deleted with the argument 1 and the shared dialog as callback.
          ants[i].delete(1, callback_dialog_);

          // A cancel during a delete that returned normally also stops the remaining ants.
          if (callback_dialog_.isInterrupted()) {
            callback_dialog_.addMessage(DProperties.getLangString("lblInterrupted"));
            break;
	  }
	}catch(DAntException e) {
	  // Error 42: the transaction was interrupted.
	  if (e.getError() == DAntException.ERR_INTERRUPTED) {
            callback_dialog_.addMessage(DProperties.getLangString("lblInterrupted"));
	    try {
	      // The ant is refreshed one level deep after an interruption, so partly deleted contents
	      // show correctly.
	      ants[i].refresh(1);
	    }catch(DAntException e2) {
              DDebug.printStackTrace("Explorer", "method", e2);
	    }
            break;
	  }

          try {
            String displayTitle;
            // As in doCopy, the ant named by the exception is preferred for the message.
            if (e.getSource() instanceof DAnt) {
              displayTitle = DAntTreeCellHandler.getDisplayTitle((DAnt)e.getSource());
            } else {
              displayTitle = DAntTreeCellHandler.getDisplayTitle(ants[i]);
            }
            JOptionPane.showMessageDialog(this,
					  DProperties.getLangString("excDel",
								    new String[]{displayTitle, getErrorDescription(e)}),
					  DProperties.getLangString("excDelTitle"),
					  JOptionPane.WARNING_MESSAGE);
          }catch (NullPointerException npe) {
            // ignore exception if no parent frame
          }
        }
      }
      // finished is skipped only if something outside the per-ant handling throws, which the outer
      // catch prints.
      callback_dialog_.finished();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Handles the specified method asynchronously by putting it in the action
   * queue.
   */
  protected void addAction(Object action) {
    // The queue and the thread are created together on the first call. run() assumes both exist
    // once the thread is started.
    if (action_queue_ == null) {
      action_queue_ = new Vector();
      action_thread_ = new Thread(this, "Action Thread of DAntExxplorer");
      // Thread.MIN_PRIORITY is 1, so the action thread runs at priority 4, below the default of 5.
      action_thread_.setPriority(Thread.MIN_PRIORITY + 3);
      action_thread_.start();
    }
    // Must be syncronized, because thread could check for action.
    synchronized(action_thread_) {
      // notify wakes run() when it is waiting on an empty queue.
      action_queue_.add(action);
      action_thread_.notify();
    }
  }

  /**
   * Flattens a subtree into one array: the ant first, then each child's flattened result in
   * listing order. Symlinks and non-directories come back alone, and the code does not descend
   * into them.
   */
  protected DAnt[] getAllRealChildren(DAnt ant)
    throws DAntException {

    // Example: directory A holding file b and directory C with file d yields [A, b, C, d].
    if (!(ant.isDirectory() && !ant.isSymlink())) {
      return new DAnt[]{ant};
    }

    // Each child's result is gathered first so the total length is known before the result array
    // is allocated.
    String[] names = ant.list();
    DAnt[][] children = new DAnt[names.length][];
    // Starts at 1 to reserve index 0 for the ant itself.
    int childrenLength = 1;
    for (int i = 0; i < names.length; i++) {
      children[i] = getAllRealChildren(ant.getChild(names[i]));
      childrenLength += children[i].length;
    }
    // Size = 1 + sum of the child lengths; for the example above, 1 + 1 + 2 = 4.
    DAnt[] result = new DAnt[childrenLength];
    result[0] = ant;

    int count = 1;
    for (int i = 0; i < children.length; i++) {
      // Copies each child block right after the previous one; count tracks the next free index.
      System.arraycopy(children[i], 0, result, count, children[i].length);
      count += children[i].length;
    }

    return result;

  }

  /**
   * Sets the wait cursor on the window that holds the root pane. Before the panel is inside a root
   * pane this does nothing. Also called from the action thread while it works.
   */
  protected void setWaitCursor() {
    Component c = getRootPane();
    if (c != null) {
      // The cursor goes on the root pane's parent, so it applies over the whole window.
      c.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }

  protected void unsetWaitCursor() {
    Component c = getRootPane();
    if (c != null) {
      c.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Appends a new node representing the specified ant.
   *
   * @param parent the node to append the new node to.
   * @param ant the ant for that a new node is created.
   */
  protected DAntTreeNode appendNode(DAntTreeNode parent, DAnt ant) {
    // Creates one node. Directories are inserted through the model so the tree shows them; files
    // go only into the parent's all-children list.
    DAntTreeNode new_node = new DAntTreeNode(ant);
    new_node.setSortChildrenMode(sort_children_mode_);
    // The directory test decides both where the node goes and whether it may get a property-change
    // listener.
    if (new_node.isDirectory()) {
      String key = DAntTreeCellHandler.getDisplayKey();

      // With a display key other than the address key, titles come from properties, so a property
      // change must reset the node's icons and view.
      if(key != null && !key.equals("dino.ant.DAddress"))
        new_node.addPropertyChangeListener(new DAntExplorerPropertyChangeListener(new_node));

      // Model insertion fires the tree events that make the new directory row visible.
      tree_model_.appendNode(parent, new_node);
    } else {
      // File nodes are kept out of the tree model but remain findable through getChild.
      parent.addToAllChildren(new_node);
    }
    return new_node;
  }

  /**
   * Appends new nodes representing the realnames of the specified ant's
   * children.
   *
   * @param parent_node the node to append the new nodes to.
   * @param child_names the realnames of the children to append for
   */
  protected void appendNodes(DAntTreeNode parent_node, String[] child_names) {
    // Batch form of appendNode: builds all nodes first, then adds the directories in one model
    // call and the files in one list call. Names whose getChild returns null are skipped.
    Vector directory_nodes = new Vector();
    Vector file_nodes = new Vector();
    int i = 0;
    try {
      for(i = 0;i<child_names.length;i++) {
        DAnt new_ant = parent_node.getAnt().getChild(child_names[i]);

	// A null child, for example one removed since the listing, is skipped without an error.
	if (new_ant != null) {
	  DAntTreeNode new_node = new DAntTreeNode(new_ant);
	  new_node.setSortChildrenMode(sort_children_mode_);
	  if (new_node.isDirectory()) {
	    String key = DAntTreeCellHandler.getDisplayKey();

	    if(key != null && !key.equals("dino.ant.DAddress"))
	      new_node.addPropertyChangeListener(new DAntExplorerPropertyChangeListener(new_node));

	    directory_nodes.add(new_node);
	  } else {
	    file_nodes.add(new_node);
	  }
	}
      }
      // Directory nodes are added only after the loop, so a failure inside the loop leaves the
      // parent unchanged.
      if (directory_nodes.size()>0) {
        tree_model_.appendNodes(parent_node, directory_nodes.toArray());
      }
      if (file_nodes.size()>0) {
        // Files are added in bulk to the parent's all-children list only.
        parent_node.addToAllChildren(file_nodes.toArray());
      }
    }catch(DAntException dae) {
      try {
        // When the exception comes from the loop, i still indexes the name that failed, which the
        // warning shows.
        JOptionPane.showMessageDialog(this,
                                      DProperties.getLangString("excAdd",
                                                                new String[]{child_names[i],
                                                                             getErrorDescription(dae)}),
                                      DProperties.getLangString("excAddTitle"),
                                      JOptionPane.WARNING_MESSAGE);
      }catch (NullPointerException npe) {
        // ignore exception if no parent frame
      }
    }
  }

  /**
   * Removes the node representing the specified ant from the children of
   * parent.
   *
   * @param parent the node to remove from.
   * @param ant the ant representing the child to remove.
   */
  protected void removeNode(DAntTreeNode parent, DAnt ant) {
    // The child is found by the ant's name; the ant's directory flag then picks the list it is
    // removed from.
    DAntTreeNode child = parent.getChild(ant.getName());

    // The directory test must match the one used in appendNode, or the node would be removed from
    // the wrong list.
    if (ant.isDirectory()) {
      tree_model_.removeNode(parent, child);
    }else {
      parent.removeFromAllChildren(ant.getName());
    }
  }

  /**
   * Writes the frame bounds, divider position and per-protocol column widths to the properties,
   * saves them, and then invokes the root ant's "setupStore". Save failures show a warning;
   * setupStore failures show a warning or are only logged.
   */
  public void save_settings() {
    // put the prefs back:

    // Save GUI settings
    Rectangle dim = explorer_frame_.getBounds();
    // The frame bounds are stored as four separate string properties.
    DProperties.setString("application.window.width", new Integer(dim.width).toString());
    DProperties.setString("application.window.height", new Integer(dim.height).toString());
    DProperties.setString("application.window.posx", new Integer(dim.x).toString());
    DProperties.setString("application.window.posy", new Integer(dim.y).toString());
    if (split_pane_ != null) {
      // This is the pixel position that the split pane's first validateTree reads back on the next
      // start.
      DProperties.setString("application.divider.position", new Integer(split_pane_.getDividerLocation()).toString());
      Component c = split_pane_.getRightComponent();
      if(c != null) {
	String protocol;
        protocol = FILESYSTEM_PROTOCOL_NAME;
	// Keys take the form "application.table.<protocol>.header.widths", giving one entry for "file"
	// and one for "hwtp".
	DProperties.setInts("application.table."+protocol+"."+"header.widths",
                            ((DAntExplorerViewPanel)c).getColumnWidth(protocol));
	protocol = HWSERVER_PROTOCOL_NAME;
	DProperties.setInts("application.table."+protocol+"."+"header.widths",
                            ((DAntExplorerViewPanel)c).getColumnWidth(protocol));
      }
    }
    try {
      // A null argument is passed to writeCurrentSetPropertiesToFile; an IOException is shown to
      // the user.
      DProperties.writeCurrentSetPropertiesToFile(null);
    }catch(IOException ioe) {
      JOptionPane.showMessageDialog(this,
                                    DProperties.getLangString("excSaveSett",
                                                              ioe.getMessage()),
                                    DProperties.getLangString("excSaveSettTitle"),
                                    JOptionPane.WARNING_MESSAGE);
    }

    // Do store
    DAnt start_ant;
    DAntMethod method;
    try {
      // Get original root ant.
      start_ant = ((DAntTreeNode)tree_model_.getRoot()).getAnt();
      // Counterpart of "setupRestore" in restoreSettings; an ant without this method saves nothing
      // here.
      method = start_ant.getMethod("setupStore", new Class[] {});
      if (method != null) {
        start_ant.syncInvoke(method, new Object[] {});
      }
    }catch(DAntException dae) {
      JOptionPane.showMessageDialog(this,
                                    DProperties.getLangString("excSaveSett",
                                                              getErrorDescription(dae)),
                                    DProperties.getLangString("excSaveSettTitle"),
                                    JOptionPane.WARNING_MESSAGE);
    }catch(Exception e) {
      DDebug.printStackTrace("Explorer", "method", e);
    }
  }

  // view methods
  public void setDividerLocation(int pos) {
    // Ignored when there is no split pane.
    if (split_pane_ != null) {
      split_pane_.setDividerLocation(pos);
    }
  }

  /**
   * Forwards the widths to the view panel for the given protocol; nothing happens if the right
   * component is a different type.
   */
  public void setColumnWidth(String protocol, int[] w) {
    if (split_pane_ != null) {
      Component c = split_pane_.getRightComponent();
      // The instanceof test already rules out null.
      if (c != null && c instanceof DAntExplorerViewPanel) {
	((DAntExplorerViewPanel)split_pane_.getRightComponent()).setColumnWidth(protocol,
                                                                                w);
      }
    }
  }

  /**
   * Called with the frame count each time the File menu opens.
   */
  public void enableCloseMenuItem(boolean en) {
    close_menu_item_.setEnabled(en);
  }

  /**
   * Returns the ants of the tree selection, or null (not an empty array) when nothing is selected
   * there. Callers then fall back to the table panel.
   */
  public DAnt[] getSelectedAnts() {
    DAntTreeNode[] selected = getSelectedNodes();
    if (selected!=null && selected.length>0) {
      DAnt[] ants = new DAnt[selected.length];
      for(int i=0;i<selected.length;i++) {
        ants[i] = selected[i].getAnt();
      }
      return ants;
    }
    // Null signals "no tree selection" to every caller that falls back to the table.
    return null;
  }
	
	/**
	 * Collects the currently enabled edit actions in fixed order: cut, copy, paste, link, delete.
	 * Link version is not among them.
	 */
	public Vector getEditActions() {
		Vector edit_actions = new Vector();
    // Relies on the enabled flags that updateActions last set.
    if (cut_action_.isEnabled()) {
      edit_actions.addElement(cut_action_);
    }
    
    if (copy_action_.isEnabled()) {
      edit_actions.addElement(copy_action_);
    }

    if (paste_action_.isEnabled()) {
      edit_actions.addElement(paste_action_);
    }

    if (link_action_.isEnabled()) {
      edit_actions.addElement(link_action_);
    }

    if (delete_action_.isEnabled()) {
      edit_actions.addElement(delete_action_);
    }

		return edit_actions;
	}

  public Action getRefreshAction() {
    return refresh_action_;
  }

  /**
   * From now on, table selection counts as a selection, and Select All and Invert Selection become
   * available at the next updateActions.
   */
  public void setTablePanel(DAntExplorerTablePanel tablepanel){
    tablepanel_=tablepanel;
  }

  /**
   * Table selection handler. It adds up "content.length" of the selected ants and shows the count,
   * the formatted size and the byte total. Ants without a usable length count as 0. A
   * DAntException while reading a property leaves the status line unchanged. An empty selection
   * blanks the line.
   */
  public void valueChanged(ListSelectionEvent e){
    // tablepanel_ must be set before the table fires this event.
    DAnt[] tmp = tablepanel_.getSelectedAnts();
    if (tmp != null) {
      try {
        long overall = 0L;
        for (int i = 0; i < tmp.length; i++) {
          // The property is cast to DLongProperty; the cast happens outside the inner try.
          DLongProperty fl = ((DLongProperty) tmp[i].getProperty("content.length"));
          try {
            // The inner catch makes a missing or non-Long value count as 0 instead of aborting the
            // sum.
            overall = overall + ((Long) fl.getValue()).longValue();
          }catch(Exception ecp) {
          }
        }
        // Wraps the total in a file-length property only to get its formatted text.
        DFileLengthProperty overall_property = new DFileLengthProperty("cl", overall, false);
        // Example: files of 1024 and 2048 bytes give the arguments "2", the formatted size and
        // "3072".
        setStatusLine(DProperties.getLangString("lblStatusSel",
                                                new String[]{String.valueOf(tmp.length),
                                                             overall_property.toString(), String.valueOf(overall)}));
      }catch(DAntException ipce) {
      }
    }
    else {
      // A single space, so the status line keeps its height.
      setStatusLine(" ");
    }
    // Actions are recomputed for the table selection, which may be null.
    updateActions(tmp);
	}

  /**
   * Tree selection handler. It clears the status line, recomputes the actions for the tree
   * selection and makes the selected node current.
   */
  public void valueChanged(TreeSelectionEvent e){
    // With a single-selection tree this holds at most one ant.
    DAnt[] tmp = getSelectedAnts();
    if (tmp != null) {
      setStatusLine(" ");
    }
    // Runs even when the tree selection became empty.
    updateActions(tmp);
	  
    DAntTreeNode selected_node = getSelectedNode();
    if (selected_node == null) {
      DAntTreeNode selected_node2 = (DAntTreeNode)e.getPath().getLastPathComponent();

      return;
    }
    // setCurrent receives the model, so the node can notify it as it becomes the current one.
    selected_node.setCurrent(selected_node, tree_model_);
  }

  /**
   * Recomputes which actions are enabled from the given selection, the tree and table selections,
   * and the clipboard. A selected disconnected mounter enables only Unmount. Otherwise copy
   * follows any selection, paste and link follow the clipboard and a single directory target, and
   * delete and cut follow deletability. Up and Select All depend on the table panel.
   */
  protected void updateActions(DAnt[] selection) {
    boolean enable_umount = isMounterSelected();

    // Only the first selected ant is checked for a connection.
    if (enable_umount && (selection != null) && (selection.length > 0)) {
      if (!isMounterConnected(selection[0])) {
	copy_action_.setEnabled(false);
	paste_action_.setEnabled(false);
	link_action_.setEnabled(false);
	link_version_action_.setEnabled(false);
	delete_action_.setEnabled(false);
	cut_action_.setEnabled(false);
	umount_action_.setEnabled(true);
	up_action_.setEnabled(false);
    	select_all_action_.setEnabled(false);
    	invert_selection_action_.setEnabled(false);
	return;
      }
    }

    // True when the tree or the table has a selection.
    boolean enable_obj = isObjectSelected();

    copy_action_.setEnabled(enable_obj);

    // Paste starts enabled only when there is a selection to paste into.
    boolean enable_paste = (clipboard_ != null && selection != null);

    DAntSelection contents = null;
    // The clipboard must hold a DAntSelection; anything else disables paste.
    if (enable_paste && clipboard_.getContents(this) instanceof DAntSelection) {
      contents = (DAntSelection)clipboard_.getContents(this);
      if (contents == null) {
        enable_paste = false;
      }else if (selection.length != 1) {
        // Pasting needs exactly one target, and it must be a directory.
        enable_paste = false;
      }else if (!selection[0].isDirectory()) {
        enable_paste = false;
      }
    }else {
      enable_paste = false;
    }
    // Link and link version start from the paste result and are narrowed below.
    boolean enable_link = enable_paste;
    boolean enable_link_version = enable_paste;

    if (enable_paste) {
      // The single target directory checked against every clipboard object.
      DAnt tmp = selection[0];
      DAnt[] contents_ants = null;
      try {
        contents_ants = ((DAnt[])contents.getTransferData(new DataFlavor(DAnt[].class, "ArrayOfAnts")));
      }catch(Exception e_) {
        e_.printStackTrace();
      }

      // The source context is read here but not used by the checks below.
      int operation = contents.getOperation();
      Object cont_context = contents.getSourceContext();
      // EDIT_COPY is the value set by the copy action; any other value, such as EDIT_CUT, is
      // treated as a move. Paste and link are checked separately for every object, because each
      // may allow only one of them.
      if (operation == DAntSelection.EDIT_COPY) {
        // ant operation: COPY
        for(int i = 0;i<contents_ants.length;i++) {
          // Paste and link are narrowed independently: each turns false on the first object that
          // refuses it and stays false.
          if (enable_paste && !contents_ants[i].isCopyable(tmp, contents_ants[i].getName())) {
            enable_paste = false;
          }
          if (enable_link && !contents_ants[i].isSymlinkable(tmp, contents_ants[i].getName())) {
            enable_link = false;
          }
        }
      }else {
        // ant operation: MOVE
        enable_link = false;
        // For a move, one object that cannot be moved disables paste for the whole set.
        for(int i = 0;i<contents_ants.length;i++) {
          if (!contents_ants[i].isMoveable(tmp, contents_ants[i].getName())) {
            enable_paste = false;
            break;
          }
        }
      }
      // Link version is only possible where a plain link is.
      enable_link_version = enable_link;
      if (enable_link_version) {
        try {
          // Link version needs a single copied object carrying an HW_Version property. The
          // operation == EDIT_CUT test can never be true here, because enable_link is always false when
          // the operation is not 4.
          if (operation == DAntSelection.EDIT_CUT ||
              contents_ants.length != 1 ||
              contents_ants[0].getProperty("HW_Version") == null) {
            enable_link_version = false;
          }
        }catch(DAntException dae) {
          enable_link_version = false;
        }
      }
    }
    // Link version's state is set here together with paste and link.
    paste_action_.setEnabled(enable_paste);
	  link_action_.setEnabled(enable_link);
    link_version_action_.setEnabled(enable_link_version);

    // Deleting is offered only when something is selected and that selection is not a mounter.
    boolean enable_delete = enable_obj && !enable_umount;
    if (enable_delete && (selection != null)) {
      for(int i = 0;i<selection.length;i++) {
        if (!selection[i].isDeleteable()) {
          enable_delete = false;
          break;
        }
      }
    }
    delete_action_.setEnabled(enable_delete);
    // Cut shares delete's state, since a cut ends in a move that removes the objects from their
    // source.
    cut_action_.setEnabled(enable_delete);
	  umount_action_.setEnabled(enable_umount);
    // Up is never offered with a mounter selected.
    if (enable_umount) {
	    up_action_.setEnabled(false);
    } else {
      if (tablepanel_ == null) {
        up_action_.setEnabled(false);

      } else {
      	// Up follows the table panel's node and is off when that node is itself a mounter, the top
      	// of a mount.
      	up_action_.setEnabled(!tablepanel_.getTreeNode().isMounter());

      }
    }

    // Select All and Invert Selection work only through the table panel.
    select_all_action_.setEnabled(tablepanel_!=null);
    invert_selection_action_.setEnabled(tablepanel_!=null);
  }

  /**
   * Enables/disables actions if objects are slected.
   */
  private boolean isObjectSelected() {

    // The tree selection is checked first; the table counts only when the tree has none.
    if (getSelectedAnts() != null) {
      return true;
    }

		// Without a table panel there is no second selection to fall back on.
		if (tablepanel_ == null ){
      return false;
    }
		if (tablepanel_.getSelectedAnts() == null) {
      return false;
    }
    return true;
    }

  /**
   * <code>true</code> if mounter is selected else <code>false</code>.
   */
  private boolean isMounterSelected() {
    // Only the first ant of the tree selection is checked; table selections never count as
    // mounters here.
    DAnt[] selection = getSelectedAnts();
    if (selection == null) {
      return false;
    }
    // A mounter is a mount point, which Unmount applies to.
    if (selection[0].isMounter()) {
      return true;
    }
    return false;
  }

  /**
   * Reached only from the language radio items, whose action command is the language code. The
   * whole tree and the table are rebuilt in the new language.
   */
  public void actionPerformed(ActionEvent e) {
    String lang = e.getActionCommand();
    DHWUtilities.setCurrentLanguage(lang);

    // Starts at the model root so every node drops its cached visuals.
    language_update((DAntTreeNode)tree_.getModel().getRoot());
    tree_.revalidate();
    tree_.repaint();
    if (tablepanel_ != null) {
      tablepanel_.revalidate();
      tablepanel_.repaint();
    }
  }

  /**
   * Invokes the ant's "Call a DC Method" with the DC method, its class name and the creator flag
   * as a Boolean. The result is cast to HWDCAPICallOut. An ant without that method returns at
   * once, and any failure, including a failed cast, is printed.
   */
  public void callDCMethod(DAnt ant,
                           HWDCAPIMethod dc_method,
                           String classname,
                           boolean is_creator) {

    Object callOutObj = null;

    try {
      // The parameter types must match exactly for the method lookup to find it.
      DAntMethod callMethod = ant.getMethod("Call a DC Method",
					    new Class[]{HWDCAPIMethod.class,
							String.class,
							Boolean.class});
      if(callMethod == null) {
        return;
      }

      // The call is synchronous and runs on the thread that fired the menu item.
      callOutObj = (HWDCAPICallOut)ant.syncInvoke(callMethod,new Object[]{dc_method,
							  classname,
                                                          new Boolean(is_creator)});
    } catch(Exception ex) {
      ex.printStackTrace();
    }

    return;
  }

  /**
   * Decides by capability: an ant offering "Try to reconnect to a HWIS" counts as disconnected.
   */
  public boolean isMounterConnected(DAnt mounter) {

    DAntMethod method = null;

    // A failed lookup leaves method null, so the mounter is treated as connected.
    try {
      method = mounter.getMethod("Try to reconnect to a HWIS",
                                 new Class[]{});
    } catch(DAntException e) {
    }

    // A reconnect method is only offered by a disconnected mounter.
    if (method != null) {
      return false;
    }

    return true;
  }

  //======================================================================
  //-  Inner classes for listening to different actions on ant directly  -
  //======================================================================
  class DAntExplorerAntListener
    extends DAntAdapter {
    /**
     * One listener per expanded node. It keeps the node's children in step with link and unlink
     * events of its ant.
     */
    private DAntTreeNode node_;

    public DAntExplorerAntListener(DAntTreeNode node) {
      this.node_ = node;
    }

    /**
     * Only the node's display is refreshed; its position among siblings is not changed here.
     */
    public void renamed(String old_name, String new_name, DAnt ant) {
      tree_model_.nodeChanged(node_);
    }

    /**
     * A child is appended only when no node of that name exists, so events for nodes already added
     * by a listing or by openAnt create no duplicate.
     */
    public void childLinked(DAnt child, String name, DAnt parent) {
      if (node_.getChild(name) == null) {
        appendNode(node_, child);
      }
    }

    /**
     * removeNode finds the node by the child's name.
     */
    public void childUnlinked(DAnt child, DAnt parent) {
      removeNode(node_, child);
    }
  }

  //======================================================================
  //-   Inner classes for catching different GUI actions on the explorer -
  //======================================================================

  /**
   *  Listener for dropping objects.
   */
  class DAntExplorerDropedListener implements DTreeDropedListener {
    /**
     * Builds the target names from the dragged ants' own names and then picks one operation from
     * the drop flags.
     */
    public void actionPerformed(int drop_action, Object dropped, DAntTreeNode node) {
      DAnt[] dragged = (DAnt[])dropped;
      String[] filenames = new String[dragged.length];
      for(int i = 0;i<dragged.length;i++) {
	filenames[i] = dragged[i].getName();
      }
      // Drop action flags: 2 move, 1 copy, 0x40000000 link, 0x80000000 link version.
      if ((drop_action & 2) != 0) {
        // Bits are tested in order, so a value with both move and copy set (3) moves.
        move(dragged, node.getAnt(), filenames);
      } else if ((drop_action & 1) != 0) {
        copy(dragged, node.getAnt(), filenames);
      } else if ((drop_action & 0x40000000) != 0) {
        symlink(dragged, node.getAnt(), filenames);
      } else if ((drop_action & 0x80000000) != 0) {
        // Link version does not act at once; it opens a version menu over the target node.
        linkVersionMenu(dragged, node, filenames);
      }
    }
  }

  /**
   *  Listener for expanding and collapsing nodes.
   */
  class DAntExplorerExpansionListener implements TreeExpansionListener {
    /**
     * Queues a listing only on a node's first expansion in cache mode, or on every expansion when
     * caching is off. Nodes already expanded or marked doNotExpand are left as they are.
     */
    public void treeExpanded(TreeExpansionEvent e) {
      TreePath path = e.getPath();
      DAntTreeNode expanded_node = (DAntTreeNode)path.getLastPathComponent();
      if (expanded_node==null) {
        return;
      }
      // doNotExpand is set by openAnt on parents into which it inserted children by hand.
      if (expanded_node.isExpanded() || expanded_node.doNotExpand()) {
        return;
      }
      // Marking the node first makes repeated expansion events return at the check above.
      expanded_node.setExpanded(true);
      // expand node:
      if (cach_mode_ == false || !expanded_node.wasExpandedBefore()) {
	// The listing itself runs later on the action thread through expandNode.
	expanded_node.setExpanded(true);
        // expand node:
        expandNode(expanded_node);
        expanded_node.wasExpandedBefore(true);
      }
    }

    /**
     * Clears doNotExpand so the next expansion behaves normally, then, with caching off, queues
     * removal of the children.
     */
    public void treeCollapsed(TreeExpansionEvent e) {
      TreePath path = e.getPath();
      DAntTreeNode collapsed_node = (DAntTreeNode)path.getLastPathComponent();
      if (collapsed_node == null) {
        return;
      }
      // This runs before the expanded check, so a node opened through openAnt loses the mark even
      // if its flag was never set.
      collapsed_node.doNotExpand(false);
      if (!collapsed_node.isExpanded()) {
        return;
      }
      collapsed_node.setExpanded(false);

      // In cache mode the children stay, and the next expansion skips listing because
      // wasExpandedBefore is set.
      if (!cach_mode_) {
        // collapse node:
        collapseNode(collapsed_node);
      }
    }
  }

  /**
   *  Listener for showing popup menues.
   */
  class DAntExplorerPopupListener implements DTreePopupListener {
    /**
     * Builds and shows the popup for a right-click. A click off any node gives the mount-only
     * menu. A click on a node selects it, reloads its services and builds its menu. The menu is
     * kept on screen, and editing is turned off while it is built and restored after it is shown.
     */
    public void actionPerformed(DTreePopupEvent e) {

      HWPopupMenu menu;
      boolean in_edit_mode;
      // The assignment records whether the tree was editable; editing is switched off while the
      // popup is built and shown.
      if (in_edit_mode = tree_.isEditable()) {
        tree_.setEditable(false);
      }
      // A null path means the click hit no row.
      if (e.getPath() == null) {
        menu = createDefaultPopupMenu();
      } else {
        DAntTreeNode node = (DAntTreeNode)e.getPath().getLastPathComponent();
        if (node == null) {
          return;
        }
        // Selecting first runs updateActions, so the edit actions in the menu match this node.
        tree_.setSelectionPath(e.getPath());
        try {
          // Services are reloaded for this node before createPopupMenu reads popup_menu_services_.
          DAntServiceInfo[] dis = node.getAnt().getServices();
          if (dis != null) {
            popup_menu_services_.clear();
            for(int i = 0;i<dis.length;i++) {
              popup_menu_services_.add(dis[i]);
            }
          }
        }catch(DAntException e1) {}

        // in_edit_mode decides whether Rename is offered.
        menu = createPopupMenu(node, in_edit_mode);
      }

      // Position popup menu.
      Point tree_point = tree_.getLocationOnScreen();
      // Converted to screen coordinates so the menu can be compared with the screen size.
      int x = e.getX()+tree_point.x;
      int y = e.getY()+tree_point.y;
      Dimension menu_size = menu.getPreferredSize();
      Dimension screen_size = getToolkit().getScreenSize();
      // Example: screen width 1280, click at x=1200, menu width 150: 1350 > 1280, so x becomes
      // 1130. Values below 0 are raised to 0.
      if (x+menu_size.width>screen_size.width) {
        x = screen_size.width-menu_size.width;
      }
      if (x<0) {
        x=0;
      }
      if (y+menu_size.height>screen_size.height) {
        y = screen_size.height-menu_size.height;
      }
      if (y<0) {
        y=0;
      }
      // Converted back to tree coordinates, which show expects.
      x-=tree_point.x;
      y-=tree_point.y;
      // Show and calculate popup position
      menu.show(tree_, x, y);
      // Gives the tree keyboard handling for the open menu.
      tree_.setKeyboardActions(menu);

      // Editing is restored only if it was on before.
      if (in_edit_mode) {
        tree_.setEditable(true);
      }
    }
  }

  // Tree popup menu item OPEN/CLOSE listener and action

  static class DAntExplorerOpenCloseListener
    extends AbstractAction {
    /**
     * Expands or collapses the tree's selected path, depending on which label the item carries.
     */
    private DAntExplorer explorer_;
    JMenuItem item_;

    public DAntExplorerOpenCloseListener(DAntExplorer explorer, JMenuItem item) {
      super();
      this.explorer_ = explorer;
      this.item_ = item;
    }

    /**
     * The item text is the only thing that chooses between opening and closing.
     */
    public void actionPerformed(ActionEvent e) {
      // The popup created this item with the label for the node's current state.
      if (item_.getText().equals(OPEN_FOLDER_TEXT)) {
        explorer_.tree_.expandPath(explorer_.tree_.getSelectionPath());
      } else {
        explorer_.tree_.collapsePath(explorer_.tree_.getSelectionPath());
      }
    }
  }

  // 'New' menu listener and action

  static class DAntExplorerNewFolderListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerNewFolderListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Queues a folder named NEW_FOLDER_NAME under the selected node, or under the root when
     * nothing is selected.
     */
    public void actionPerformed(ActionEvent e) {
      DAntTreeNode parent_node = explorer_.getSelectedNode();
      // With no selection the folder goes directly under the hidden root.
      if (parent_node == null) {
        parent_node = (DAntTreeNode)explorer_.tree_model_.getRoot();
      }
      // doMkdir later appends "~<n>" if the name is taken.
      explorer_.mkdir(parent_node, NEW_FOLDER_NAME);
    }
  }

  /**
   * Opens a TextViewer for creating a document in ant_. The MIME type comes from the menu item's
   * action command ("text/plain" or "text/html").
   */
  class DAntExplorerNewTextListener
    implements ActionListener {
    protected DAnt ant_;

    public DAntExplorerNewTextListener(DAnt ant) {
      ant_ = ant;
    }

    /**
     * Each click opens a new viewer; the listener keeps only the target ant.
     */
    public void actionPerformed(ActionEvent e) {
      new TextViewer(ant_, e.getActionCommand());
    }
  }

  // 'Delete' menu button listener.

  class DAntExplorerEnableIfAntIsDeletable
    implements TreeSelectionListener {
    /**
     * Enables a component only while every path in the selection event belongs to a deletable
     * node. It registers itself on the explorer's tree when constructed.
     */
    JComponent component_;

    /**
     * Registration happens in the constructor, so creating an instance is enough to connect it.
     */
    DAntExplorerEnableIfAntIsDeletable(JComponent component) {
      component_ = component;
      // DAntExplorer.this is needed because the helper is an inner class of the explorer.
      DAntExplorer.this.addTreeSelectionListener(this);
    }

    /**
     * e.getPaths returns the paths this event changed, both added and removed, not the whole
     * current selection.
     */
    public void valueChanged(TreeSelectionEvent e) {
      TreePath[] selection_paths = e.getPaths();
      // No changed paths means disabled; a single non-deletable node also disables.
      boolean enabled = selection_paths.length>0;
      for(int i = 0;i<selection_paths.length;i++) {
        if (!((DAntTreeNode)selection_paths[i].getLastPathComponent()).isDeleteable()) {
          enabled = false;
          break;
        }
      }
      component_.setEnabled(enabled);
    }
  }

  // 'RENAME' menu button listener and action

  class DAntExplorerEnableIfAntIsDeletableAndIsDirectory
    implements TreeSelectionListener {
    /**
     * Component enabled only when the first changed path is a deletable directory.
     */
    JComponent component_;

    DAntExplorerEnableIfAntIsDeletableAndIsDirectory(JComponent button) {
      component_ = button;
      DAntExplorer.this.addTreeSelectionListener(this);
    }

    /**
     * Only the first changed path is checked; an empty event disables.
     */
    public void valueChanged(TreeSelectionEvent e) {
      TreePath[] selection_paths = e.getPaths();
      if (selection_paths.length < 1) {
        component_.setEnabled(false);
        return;
      } else {
        // Read as the node that the component's action would work on.
        DAntTreeNode step = (DAntTreeNode)selection_paths[0].getLastPathComponent();
        component_.setEnabled(step.isDeleteable() && step.isDirectory());
      }
    }
  }

  // 'RENAME' action

  static class DAntExplorerRenameListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerRenameListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Starts editing the selected row in the tree cell editor. The popup offers this action only
     * when the tree was editable.
     */
    public void actionPerformed(ActionEvent e) {
      explorer_.tree_.startEditingAtPath(explorer_.tree_.getSelectionPath());
    }
  }

  /**
   * Opens a service's UI when its menu item fires. Targets that are not a DAntServiceInfo, such as
   * methods, do nothing here.
   */
  static class DAntExplorerPropertiesListener
    extends AbstractAction {
    private DAntExplorer explorer_;
    Object target_;

    public DAntExplorerPropertiesListener(DAntExplorer explorer, Object service_info_) {
      super();
      explorer_ = explorer;
      target_ = service_info_;
    }

    /**
     * The first possible component type decides how the service is shown: as a dialog parented to
     * the explorer, as a frame, or as a plain object whose creation does the work.
     */
    public void actionPerformed(ActionEvent e) {
      if (!(target_ instanceof DAntServiceInfo)) {
        return;
      }
      DAntServiceInfo service_info = (DAntServiceInfo)target_;
      Class[] comp_types = service_info.getPossibleComponentTypes();
      // Only the first listed type is considered, even if the service lists others.
      Class comp_type = comp_types[0];
      if (comp_type == JDialog.class) {
        service_info.setParentComponent(explorer_);
        JDialog d = (JDialog)service_info.getComponent(comp_type);
        d.pack();
        d.show();
      } else if (comp_type == JFrame.class) {
        JFrame f = (JFrame)service_info.getComponent(comp_type);
        f.pack();
        f.show();
      } else if(comp_type == Object.class) {
        // For Object, calling getComponent is itself the whole effect.
        service_info.getComponent(comp_type);
      } else {
        return;
      }
    }
  }

  // 'NEW EXPLORER' menu button listener and action

  static class DAntExplorerNewExplorerListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerNewExplorerListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Opens a new explorer frame with the same size, divider and column widths as this one, offset
     * 25 pixels from it.
     */
    public void actionPerformed(ActionEvent e) {
      HWExplorerFrame new_window = new HWExplorerFrame(null);
      new_window.pack();
      // Position new window slightly different from original window.
      Rectangle boundaries = explorer_.explorer_frame_.getBounds();
      // The offset flips to -25 on an axis where the window starts past 75% of the screen, so the
      // copy stays on screen.
      int inc_pos = 25;
      int inc_neg = 25;
      Dimension parent_dim = Toolkit.getDefaultToolkit().getScreenSize();
      // Example: screen width 1280, frame x=1000 > 960, so the new window opens at x=975.
      if(boundaries.x > (int)(parent_dim.width * .75)) inc_pos = -inc_pos;
      if(boundaries.y > (int)(parent_dim.height * .75)) inc_neg = -inc_neg;
      new_window.setLocation(boundaries.x+inc_pos, boundaries.y+inc_neg);
      // The size is set after pack so the copy matches the current frame rather than its preferred
      // size.
      new_window.setSize(boundaries.width, boundaries.height);
      // Divider and column widths are copied only when a split pane exists.
      if (explorer_.split_pane_ != null) {
        new_window.setDividerLocation(explorer_.split_pane_.getDividerLocation());
        Component c = explorer_.split_pane_.getRightComponent();
        if (c != null && c instanceof DAntExplorerViewPanel) {
	  String protocol;
          protocol = FILESYSTEM_PROTOCOL_NAME;
          new_window.setColumnWidth(protocol,
                                    ((DAntExplorerViewPanel)c).getColumnWidth(protocol));
          protocol = HWSERVER_PROTOCOL_NAME;
          new_window.setColumnWidth(protocol,
                                    ((DAntExplorerViewPanel)c).getColumnWidth(protocol));
        }
      }
      new_window.show();
    }
  }

  // 'CLOSE EXPLORER' menu button listener and action

  static class DAntExplorerCloseListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerCloseListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Hides this frame unless it is the last counted explorer.
     */
    public void actionPerformed(ActionEvent e) {
      // With fewer than two frames counted, Close does nothing; Exit is the way out.
      if (HWExplorerFrame.instance_counter_ < 2) {
        return;
      }
      explorer_.explorer_frame_.setVisible(false);
      // The static counter is shared by all explorer frames, and hiding this one takes it off the
      // count.
      HWExplorerFrame.instance_counter_--;
    }
  }

  // 'EXIT EXPLORER' menu button listener and action

  static class DAntExplorerExitListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerExitListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    public void actionPerformed(ActionEvent e) {
      // Settings are saved before the interaction fires, so the receivers see a finished save.
      explorer_.save_settings();
      // The value -1 is what the exit action passes; the listeners added through
      // addDStandardInteractListener decide what it does.
      explorer_.interactable_support_.fireInteraction(explorer_, -1);
    }
  }

  // 'HELP' menu button listener and action

  static class DAntExplorerHelpListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerHelpListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    public void actionPerformed(ActionEvent e) {
      // The property value, or the default path, is relative to the installation directory.
      String help = DProperties.getString(HELP_URL_PROPERTY, DEFAULT_HELP_URL);
      URL help_url = null;
      try {
        // Base URL built from "file:" plus the installation directory.
        URL base_url =  new URL("file:" +
                                DProperties.getInstallationDirectory());
        // Resolution follows URL rules, so the last segment of the base is kept only if the
        // directory ends with a separator. Example: base "file:/opt/app/" plus
        // "html/help/hwjvf.htm" gives "file:/opt/app/html/help/hwjvf.htm".
        help_url = new URL(base_url, help);
      } catch (MalformedURLException ex) {
      }
      HTMLFrame hf = new HTMLFrame(DProperties.getLangString("dlgHelpTitle"),
                                   help_url.toString(),
                                   15);
      hf.show();
    }
  }



  // 'ABOUT' menu button listener and action

  static class DAntExplorerAboutListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerAboutListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    public void actionPerformed(ActionEvent e) {
      // The about dialog is owned by this explorer's frame.
      HWAboutDialog ad = new HWAboutDialog(explorer_.explorer_frame_);
      ad.show();
    }
  }

  // File menu listeners and actions

  class DAntExplorerFileMenuListener
    implements MenuListener {
    public void menuSelected(MenuEvent e) {
      // Close is enabled only while more than one explorer frame is counted.
      enableCloseMenuItem(HWExplorerFrame.instance_counter_ > 1);
    }

    public void menuDeselected(MenuEvent e) {
    }

    public void menuCanceled(MenuEvent e) {
    }
  }

  /**
   * Attached to directory nodes when titles come from properties. Any property change resets the
   * node's icons and cached view and repaints its row.
   */
  class DAntExplorerPropertyChangeListener
    implements PropertyChangeListener {
    DAntTreeNode node_;

    public DAntExplorerPropertyChangeListener(DAntTreeNode node) {
      node_ = node;
    }

    public void propertyChange(PropertyChangeEvent e) {
      // Reset the icons and the view component of the node.
      node_.setIcon(null, true);
      // Both icon variants are cleared; the boolean only chooses which of the two slots is reset.
      node_.setIcon(null, false);
      tree_model_.nodeChanged(node_);
      // The view component is rebuilt on next use.
      node_.view_component_ = null;
    }
  }

  // 'MOUNT' menu button listener and action

  static class DAntExplorerMountProtocolsListener
    extends AbstractAction {
    private DAntExplorer explorer_;
    private String protocol_;
    private String description_;

    public DAntExplorerMountProtocolsListener(DAntExplorer explorer, String protocol, String description, Icon icon) {
      super(description, icon);
      this.explorer_ = explorer;
      protocol_ = protocol;
      description_ = description;
    }

    /**
     * Picks a free mount address, prepares a mounter for the protocol and shows its
     * "Mount.Service" UI, or DAntExplorerMountRemoteDialog when the service offers no dialog or
     * frame. Failures show a warning with the URL.
     */
    public void actionPerformed(ActionEvent e) {
      // The URL carries only the protocol; the mount UI fills in the rest.
      DUrl url = new DUrl(protocol_, null);
      try {
        // Find an unused mount address.
        int counter = 0;
        DAnt mount_ant;
        // Tries "/file0", "/file1" and so on until an address has no existing ant. Example: with
        // /hwtp0 present, the server mount gets /hwtp1.
        do {
          mount_ant = new DAnt(new DAddress("/"+protocol_+counter++));
        } while (mount_ant.exists());
        // The mounter is prepared at that address before the UI is shown, so the service can be
        // looked up on it.
        mount_ant.prepareMounter(url);
        // A null service, or one whose first type is neither dialog nor frame, falls through to
        // the generic mount dialog.
        DAntServiceInfo mount_service = mount_ant.getService("Mount.Service");
        if (mount_service != null) {
          // As in DAntExplorerPropertiesListener, only the first possible component type is used.
          Class comp_type = mount_service.getPossibleComponentTypes()[0];
          if (comp_type == JDialog.class) {
            mount_service.setParentComponent(explorer_);
            JDialog d = (JDialog)mount_service.getComponent(comp_type);
            d.pack();
            d.setLocationRelativeTo(explorer_);
            d.show();
            return;
          }
          if (comp_type == JFrame.class) {
            JFrame f = (JFrame)mount_service.getComponent(comp_type);
            f.pack();
            f.show();
            return;
          }
        }
        // Fallback dialog given the prepared mounter, the protocol and the description.
        DAntExplorerMountRemoteDialog dialog = new DAntExplorerMountRemoteDialog(explorer_, mount_ant,
                                                                                 protocol_, description_);
        dialog.pack();
        dialog.setVisible(true);
      }catch(DAntException dae) {
        try {
          JOptionPane.showMessageDialog(explorer_,
                                        DProperties.getLangString("excMount",
                                                                  new String[]{url.toString(),
                                                                               getErrorDescription(dae)}),
                                        DProperties.getLangString("excMountTitle"),
                                        JOptionPane.WARNING_MESSAGE);
        }catch (NullPointerException npe) {
          npe.printStackTrace();
        }
      }
    }
  }

  // 'UMOUNT' menu button listener and action

  static class DAntExplorerUmountListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerUmountListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    public void actionPerformed(ActionEvent e) {
      // getSelectedNodes never returns null, so the confirmation is asked even with an empty
      // selection, and then nothing is queued.
      DAntTreeNode[] selected_nodes = explorer_.getSelectedNodes();
      if (selected_nodes != null) {
        // One confirmation covers all selected nodes.
        if (JOptionPane.showConfirmDialog(explorer_,
                                          DProperties.getLangString("dlgSureUmountTxt"),
                                          DProperties.getLangString("dlgSureUmountTitle"),
                                          JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
          for(int i = 0;i<selected_nodes.length;i++) {
            // Each unmount is queued for the action thread.
            explorer_.umount(selected_nodes[i].getAnt());
          }
        }
      }
    }
  }

  static class DAntRefreshAllListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntRefreshAllListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Refreshes the root ant one level deep on the event thread with the wait cursor shown;
     * failures are ignored.
     */
    public void actionPerformed(ActionEvent e) {
      explorer_.setWaitCursor();
      try {
        ((DAntTreeNode)explorer_.tree_model_.getRoot()).getAnt().refresh(1);
      }catch(DAntException ex) {
      }
      explorer_.unsetWaitCursor();
    }
  }

  // 'DELETE' menu button listener and action

  static class DAntExplorerDeleteListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerDeleteListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Asks for confirmation, naming a single object as file or directory or giving the count for
     * several, and then queues deletion. The tree selection is used first and the table's
     * otherwise.
     */
    public void actionPerformed(ActionEvent e) {
      DAnt[] selected_ants = explorer_.getSelectedAnts();

      // The table is used only when the tree has no selection.
      if (selected_ants==null && explorer_.tablepanel_!=null) {
        selected_ants = explorer_.tablepanel_.getSelectedAnts();
      }

      if (selected_ants==null) {
        return;
      }

      String text = null;
      // One object: the directory text or the file text with its display title.
      if (selected_ants.length == 1) {
        if (selected_ants[0].isDirectory()) {
          text = DProperties.getLangString("lblSureDelDir",
                                           DAntTreeCellHandler.getDisplayTitle(selected_ants[0]));
        } else {
          text = DProperties.getLangString("lblSureDel",
                                           DAntTreeCellHandler.getDisplayTitle(selected_ants[0]));
        }
      } else {
        // Several objects: only the count is shown.
        text = DProperties.getLangString("lblSureDelMult", String.valueOf(selected_ants.length));
      }
      if (JOptionPane.showConfirmDialog(explorer_,
                                        text,
                                        DProperties.getLangString("dlgSureDelTitle"),
                                        JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
        // true is passed as as_tree_action to the queued delete.
        explorer_.delete(selected_ants, true);
      }
    }
  }

  // 'COPY' menu button listener and action

  static class DAntExplorerCopyListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerCopyListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      explorer_ = explorer;
    }

    /**
     * Puts the selected ants on the shared clipboard marked as a copy, with a context taken from
     * the first ant's mounter protocol. No data is copied until paste.
     */
    public void actionPerformed(ActionEvent e) {
      DAnt[] selected_ants = explorer_.getSelectedAnts();
      if (selected_ants==null && explorer_.tablepanel_!=null) {
        selected_ants = explorer_.tablepanel_.getSelectedAnts();
      }
      if (selected_ants==null) {
        return;
      }
      // Source context: HW_CONTEXT for a server, FILE_CONTEXT for the file system.
      int context = -1;
      // The context stays -1 when the protocol is neither known name or the mounter lookup fails.
      try {
	String protocol = selected_ants[0].getMounterInfo().getUrl().getProtocol();
	if (HWSERVER_PROTOCOL_NAME.equals(protocol)) {
          context = DAntSelection.HW_CONTEXT;
	}else if (FILESYSTEM_PROTOCOL_NAME.equals(protocol)) {
          context = DAntSelection.FILE_CONTEXT;
	}else {
	  // What to do ?
          System.err.println("Warning: unknown context.");
        }
      }catch(DAntException dae) {
	// What to do ?
        System.err.println("Warning: unknown context.");
      }

      // EDIT_COPY: copy.
      DAntSelection selection = new DAntSelection(selected_ants, 
						  DAntSelection.EDIT_COPY, 
						  context);
      // The selection is passed as both contents and owner, and the clipboard is static, so a
      // paste in another explorer window sees it too.
      clipboard_.setContents(selection,selection);
    }
  }

  // 'PASTE' menu button listener and action

  static class DAntExplorerPasteListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerPasteListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      explorer_ = explorer;
    }

    /**
     * Pastes the clipboard ants into the first selected ant: a copy selection is copied, and
     * anything else is moved. After queuing a move, the clipboard is emptied and paste and link
     * are disabled, since the objects will have left their source.
     */
    public void actionPerformed(ActionEvent e) {
      // Only a DAntSelection is accepted; other contents are ignored.
      if ((DAntExplorer.clipboard_ != null) && (DAntExplorer.clipboard_.getContents(explorer_) instanceof DAntSelection)) {
        DAntSelection contents = (DAntSelection)DAntExplorer.clipboard_.getContents(explorer_);
        if (contents == null) {
          return;
        }

        // The target is taken from the tree first, then from the table.
        DAnt[] selected_ants = explorer_.getSelectedAnts();
        if (selected_ants==null && explorer_.tablepanel_!=null) {
        selected_ants = explorer_.tablepanel_.getSelectedAnts();
        }
        if (selected_ants==null) {
          return;
        }

        DAnt[] contents_ants = null;
        try {
          contents_ants = ((DAnt[])contents.getTransferData(new DataFlavor(DAnt[].class, "ArrayOfAnts")));
	  if (contents_ants == null) {
	    return;
	  }
	}catch(Exception ex_) {
	  return;
	}
        // Read before the move empties the clipboard below.
        int operation = contents.getOperation();
        String[] filenames = new String[contents_ants.length];
        for(int i = 0;i<contents_ants.length;i++) {
          filenames[i] = contents_ants[i].getName();
        }
        // EDIT_COPY: copy, otherwise move.
        if (operation == DAntSelection.EDIT_COPY) {
          // The first selected ant is the destination; the other selected ants are not used.
          explorer_.copy(contents_ants, selected_ants[0], filenames);
        } else {
          // The move is only queued here; doMove runs later on the action thread.
          explorer_.move(contents_ants, selected_ants[0], filenames);
	  // Indicate that the objects might not be pasteable.
          DAntExplorer.clipboard_.setContents(null,null);
          // Disabled at once, without waiting for updateActions, since the clipboard is now empty.
          explorer_.paste_action_.setEnabled(false);
	  explorer_.link_action_.setEnabled(false);
	  explorer_.link_version_action_.setEnabled(false);
        }
      }
    }
  }

  // 'CUT' menu button listener and action

  static class DAntExplorerCutListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerCutListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Like copy, but the selection is marked EDIT_CUT, so a later paste moves the objects.
     */
    public void actionPerformed(ActionEvent event) {
      DAnt[] selected_ants = explorer_.getSelectedAnts();
      // Only decides whether to fall back to the table selection.
      boolean as_tree_selection = selected_ants != null;

      if (!as_tree_selection && explorer_.tablepanel_!=null) {
        selected_ants = explorer_.tablepanel_.getSelectedAnts();
      }
      if (selected_ants==null) {
        return;
      }
      // Source context: HW_CONTEXT for a server, FILE_CONTEXT for the file system.
      int context = -1;
      try {
	String protocol = selected_ants[0].getMounterInfo().getUrl().getProtocol();
	if (HWSERVER_PROTOCOL_NAME.equals(protocol)) {
          context = DAntSelection.HW_CONTEXT;
	}else if (FILESYSTEM_PROTOCOL_NAME.equals(protocol)) {
          context = DAntSelection.FILE_CONTEXT;
	}else {
	  // What to do ?
          System.err.println("Warning: unknown context.");
        }
      }catch(DAntException dae) {
	// What to do ?
        System.err.println("Warning: unknown context.");
      }

      // EDIT_CUT: move.
      DAntSelection selection = new DAntSelection(selected_ants, 
						  DAntSelection.EDIT_CUT,
						  context);
      // Replaces any earlier clipboard contents, including a pending copy.
      clipboard_.setContents(selection,selection);
    }
  }

  // 'LINK TO' menu button listener and action

  static class DAntExplorerLinkListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerLinkListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Queues links from the clipboard ants into the first selected ant, whatever operation the
     * selection carries; updateActions enables this action only for copy selections.
     */
    public void actionPerformed(ActionEvent e) {
      if ((DAntExplorer.clipboard_ != null) &&
          (DAntExplorer.clipboard_.getContents(explorer_) instanceof DAntSelection)) {
        DAntSelection contents = (DAntSelection)DAntExplorer.clipboard_.getContents(explorer_);
        if (contents == null) {
          return;
        }
        DAnt[] selected_ants = explorer_.getSelectedAnts();
	if (selected_ants==null && explorer_.tablepanel_!=null) {
	  selected_ants = explorer_.tablepanel_.getSelectedAnts();
	}
        if (selected_ants==null) {
          return;
        }
        DAnt[] contents_ants = null;
        try {
	  contents_ants = ((DAnt[])contents.getTransferData(new DataFlavor(DAnt[].class, "ArrayOfAnts")));
	  if (contents_ants == null) {
	    return;
	  }
        }catch(Exception ex_) {
          return;
        }
        String[] filenames = new String[contents_ants.length];
        for(int i = 0;i<contents_ants.length;i++) {
          filenames[i] = contents_ants[i].getName();
        }
        // The links keep the clipboard objects' own names.
        explorer_.symlink(contents_ants, selected_ants[0], filenames);
      }
    }
  }

    // 'LINK VERSION' menu button listener and action

  static class DAntExplorerLinkVersionListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerLinkVersionListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Opens a modal dialog with a version link panel for the first clipboard ant and the first
     * selected target. After the dialog closes, the actions are recomputed for that selection.
     */
    public void actionPerformed(ActionEvent e) {

      if ((DAntExplorer.clipboard_ != null) &&
          (DAntExplorer.clipboard_.getContents(explorer_) instanceof DAntSelection)) {
        DAntSelection contents = (DAntSelection)DAntExplorer.clipboard_.getContents(explorer_);
        if (contents == null) {
          return;
        }
        DAnt[] selected_ants = explorer_.getSelectedAnts();
	if (selected_ants==null && explorer_.tablepanel_!=null) {
	  selected_ants = explorer_.tablepanel_.getSelectedAnts();
	}
        if (selected_ants==null) {
          return;
        }
        DAnt[] contents_ants = null;
        try {
	  contents_ants = ((DAnt[])contents.getTransferData(new DataFlavor(DAnt[].class, "ArrayOfAnts")));
	  if (contents_ants == null) {
	    return;
	  }
        }catch(Exception ex_) {
          return;
        }

	// Only contents_ants[0] is used, matching the single-object rule in updateActions.
	DHWLinkVersionPanel lvp = new DHWLinkVersionPanel(contents_ants[0],
							  selected_ants[0],
							  explorer_);
	DStandardJDialog ds = DStandardJDialog.createOkCancelJDialog(explorer_,
								     (DInteractable)lvp,
								     lvp,
								     DProperties.getLangString("HWLinkVersionFrameTitle"));
	// Modal, so the next line runs only after the dialog closes.
	ds.setModal(true);
	ds.pack();
	ds.show();

	// Recomputes the actions, since linking may have changed what can be pasted or linked.
	explorer_.updateActions(selected_ants);
      }
    }
  }

  // 'SELECT ALL' menu button listener and action

  static class DAntExplorerSelectAllListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerSelectAllListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Selects every row of the table panel after clearing the tree selection, so later actions use
     * the table selection.
     */
    public void actionPerformed(ActionEvent event) {
      // Check if tablepanel is selected.
      if (explorer_.tablepanel_==null) {
        return;
      }
      // Removing the tree selection fires the selection listeners, which recompute the actions
      // before the table selection changes.
      TreePath selection_path = explorer_.tree_.getSelectionPath();
      if (selection_path!=null) {
        // Remove selection from tree.
        explorer_.tree_.removeSelectionPath(selection_path);
      }
      // The table fires its own selection event, which the explorer's list listener handles.
      explorer_.tablepanel_.selectAll();
    }
  }

  // 'INVERT SELECTION' menu button listener and action

  static class DAntExplorerInvertSelectionListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerInvertSelectionListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Inverts the table selection after clearing the tree selection, as Select All does.
     */
    public void actionPerformed(ActionEvent event) {
      // Check if tablepanel is selected.
      if (explorer_.tablepanel_==null) {
        return;
      }

      TreePath selection_path = explorer_.tree_.getSelectionPath();
      if (selection_path!=null) {
        // Remove selection from tree.
        explorer_.tree_.removeSelectionPath(selection_path);
      }
      // Works only through the table panel, which the early return ensures is set.
      explorer_.tablepanel_.invertSelection();
    }
  }

  // 'REFRESH' menu button listener and action

  static class DAntExplorerRefreshListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerRefreshListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Refreshes each selected ant one level deep on the event thread, with the tree selection
     * first and the table's otherwise; failures are ignored per ant.
     */
    public void actionPerformed(ActionEvent e) {
      DAnt[] selected = explorer_.getSelectedAnts();
      if (selected==null && explorer_.tablepanel_!=null) {
        selected = explorer_.tablepanel_.getSelectedAnts();
      }
      if (selected==null) {
        return;
      }
      // The wait cursor stays until all refreshes have returned.
      explorer_.setWaitCursor();
      for(int i=0;i<selected.length;i++) {
	try {
          // A failure for one ant does not stop the others.
          selected[i].refresh(1);
	}catch(DAntException dae) {}
      }
      explorer_.unsetWaitCursor();
    }
  }

  // 'UP' button listener and action

  static class DAntExplorerUpListener
    extends AbstractAction {
    private DAntExplorer explorer_;

    public DAntExplorerUpListener(DAntExplorer explorer, String action_name, Icon icon) {
      super(action_name, icon);
      this.explorer_ = explorer;
    }

    /**
     * Moves the tree selection one level up: from the tree selection if there is one, otherwise
     * from the table panel's node.
     */
    public void actionPerformed(ActionEvent e) {
      DAnt[] selected = explorer_.getSelectedAnts();
      if (selected != null) {
        // A tree selection always has a selection path here, since selected is non-null.
        explorer_.tree_.setSelectionPath(explorer_.tree_.getSelectionPath().getParentPath());
	return;
      }

      if (explorer_.tablepanel_==null) {
        return;
      }
      // The table's node path is built into a TreePath so its parent can be selected.
      explorer_.tree_.setSelectionPath(new TreePath(explorer_.tablepanel_.getTreeNode().getPath()).getParentPath());
    }
  }

  /**
   * Registered on the root ant in the constructor; a refresh repaints the whole explorer.
   */
  class DAntExplorerRefreshActionListener
    implements DAntRefreshListener {

    public DAntExplorerRefreshActionListener() {
    }

    /**
     * Repaints only; tree structure changes arrive through the node listeners.
     */
    public void refreshPerformed(DAnt ant) {
      DAntExplorer.this.repaint();
    }
  }

  /**
   * Asks the first selected tree ant for a URL through its "getURL" method and hands the URL to
   * the frame to show. Any failure is silently ignored.
   */
  class DAntExplorerOpenWithBrowserListener
    implements ActionListener {

    public DAntExplorerOpenWithBrowserListener() {
    }

    /**
     * Only the tree selection is used, since the popup that holds Browse is built for a tree node.
     */
    public void actionPerformed(ActionEvent ae) {
      DAnt[] a = getSelectedAnts();
      if (a == null) {
	return;
      }
      if (a.length < 1) {
	return;
      }
      try {
        DAnt g = a[0];
        // The argument types and values come from DAntExplorerTablePanel so both views call
        // "getURL" the same way.
        DAntMethod method = g.getMethod("getURL",
                                        DAntExplorerTablePanel.GET_URL_METHOD_CLASS);
        if (method == null) {
          return;
        }
        URL url = (URL)g.syncInvoke(method, DAntExplorerTablePanel.GET_URL_METHOD_ARGS);
	// The frame decides how the document is shown.
	explorer_frame_.showDocument(url);
      }catch(Exception e) {
        return;
      }
    }
  }

  /**
   * Shared by all DC items of one menu; the item that fired supplies the class name and method
   * through its client properties.
   */
  class DAntExplorerDCMethodCallListener
    implements ActionListener {
    private DAnt ant_;
    private boolean creator_;

    public DAntExplorerDCMethodCallListener(DAnt ant, boolean creator) {
      super();
      ant_ = ant;
      creator_ = creator;
    }

    /**
     * The source is cast to JMenuItem, which holds because only the DC menu items register this
     * listener.
     */
    public void actionPerformed(ActionEvent e) {
      JMenuItem menuXLi = (JMenuItem)e.getSource();
      String classname = (String)menuXLi.getClientProperty("dc_classname");
      HWDCAPIMethod dc_mthd = (HWDCAPIMethod)menuXLi.getClientProperty("dc_method");
      callDCMethod(ant_, dc_mthd, classname, creator_);
    }
  }

  /**
   * Links the chosen version of src_ into dest_; the clicked item's text is the version.
   */
  class DAntExplorerVersionPopupListener
    implements ActionListener {
    private DAnt src_;
    private DAnt dest_;
    public DAntExplorerVersionPopupListener(DAnt src, DAnt dest) {
      src_ = src;
      dest_ = dest;
    }
    /**
     * File names are null, which doSymlink does not read on the version path.
     */
    public void actionPerformed(ActionEvent e) {
      linkVersion(new DAnt[]{src_}, dest_, null, e.getActionCommand());
    }
  }

  /**
   * Shift+F10 handler: opens the node popup centred on the selected tree row, or the table panel's
   * popup when the tree has no selection.
   */
  class DAntExplorerKeyPopupListener
    implements ActionListener {

    /**
     * Unlike the mouse popup, this menu is not clamped to the screen.
     */
    public void actionPerformed(ActionEvent e) {
      HWPopupMenu menu;
      int x = 0;
      int y = 0;

      // Services are reloaded for the node, as in the mouse popup.
      DAntTreeNode node = getSelectedNode();
      if (node != null) {
        try {
          DAntServiceInfo[] dis = node.getAnt().getServices();
          if (dis != null) {
            popup_menu_services_.clear();
            for(int i = 0;i<dis.length;i++) {
              popup_menu_services_.add(dis[i]);
            }
          }
        }catch(DAntException e1) {}

        // The current editable state decides whether Rename is offered; editing is not switched
        // off here.
        menu = createPopupMenu(node, tree_.isEditable() );
        // Centre of the node's row, in tree coordinates.
        Rectangle tree_node_bounds = tree_.getPathBounds(new TreePath(node.getPath()));
        x = tree_node_bounds.x+tree_node_bounds.width/2;
        y = tree_node_bounds.y+tree_node_bounds.height/2;
        // Show and calculate popup position
        menu.show(tree_, x, y);
        tree_.setKeyboardActions(menu);
      } else if (tablepanel_ != null) {
        // The table panel shows its own popup when the tree has no selection.
        tablepanel_.showPopupMenu();
      }
    }
  }

  /**
   * Alt+Enter handler: for exactly one selected ant, shows the first non-denied property edit or
   * property show service.
   */
  class DAntExplorerKeyPropertiesListener
    implements ActionListener {

    /**
     * The tree selection is used first, the table's otherwise.
     */
    public void actionPerformed(ActionEvent e) {
      DAnt[] selection = getSelectedAnts();
      if (selection == null && tablepanel_ != null) {
        selection = tablepanel_.getSelectedAnts();
      }
      if (selection == null) {
        return;
      }

      // Several selected objects, as from the table, open nothing.
      if (selection.length != 1) {
        return;
      }

      DAntServiceInfo[] services = null;
      try {
        services = selection[0].getServices();
      }catch(DAntException dae) {}

      if (services == null) {
        return;
      }

      DAntServiceInfo service = null;
      String service_name = null;
      // Services keep the order the ant returns; the first match wins.
      for(int i = 0;i<services.length;i++) {
        service_name = services[i].getName();
        // Only these two service kinds count as properties services.
        if (!isServiceDenied(service_name) &&
            (services[i] instanceof DHWPropertyEditServiceInfo ||
             services[i] instanceof DPropertyShowServiceInfo)) {
          service = services[i];
          break;
        }
      }
      if (service == null) {
        return;
      }

      // Same component-type handling as DAntExplorerPropertiesListener.
      Class[] comp_types = service.getPossibleComponentTypes();
      Class comp_type = comp_types[0];
      if (comp_type == JDialog.class) {
        service.setParentComponent(DAntExplorer.this);
        JDialog d = (JDialog)service.getComponent(comp_type);
        d.pack();
        d.show();
      } else if (comp_type == JFrame.class) {
        JFrame f = (JFrame)service.getComponent(comp_type);
        f.pack();
        f.show();
      } else if(comp_type == Object.class) {
        service.getComponent(comp_type);
      } else {
        return;
      }
    }
  }

  /**
   * Body of the action thread. It waits while the queue is empty, takes all queued actions at once
   * under the lock, then runs them outside the lock in queue order. Each failure is logged, and
   * the loop goes on with the next action; the loop never exits.
   */
  public void run() {
    // Action loop ends when application ends !
    Object[] actions;
    while(true) {
      synchronized(action_thread_) {
        // An empty queue means idle, so the wait cursor is cleared before waiting.
        if (action_queue_.size()==0) {
          try {
            unsetWaitCursor();
            // An interrupted or early wake-up falls through with a possibly empty snapshot, and
            // the loop simply comes back here.
            action_thread_.wait();
          }catch(InterruptedException ie) {}
        }
        // The snapshot is taken and the queue cleared under the lock, so actions added meanwhile
        // wait for the next round.
        actions = action_queue_.toArray();
        action_queue_.clear();
        // The wait cursor is shown for the whole batch and cleared the next time the queue is
        // found empty.
        setWaitCursor();
      }
      // Actions run outside the lock so addAction callers are not blocked during long operations.
      for(int i = 0;i<actions.length;i++) {
        try {
          Object action = actions[i];
          if (action instanceof DAntExplorerMountMethod) {
            doMount((DAntExplorerMountMethod)action);
          } else if (action instanceof DAntExplorerUmountMethod) {
            doUmount((DAntExplorerUmountMethod)action);
          } else if (action instanceof DAntExplorerMoveMethod) {
            doMove((DAntExplorerMoveMethod)action);
          } else if (action instanceof DAntExplorerCopyMethod) {
            doCopy((DAntExplorerCopyMethod)action);
          } else if (action instanceof DAntExplorerSymlinkMethod){
            doSymlink((DAntExplorerSymlinkMethod)action);
          } else if (action instanceof DAntExplorerExpandNodeMethod) {
            doExpandNode((DAntExplorerExpandNodeMethod)action);
          } else if (action instanceof DAntExplorerCollapseNodeMethod) {
            doCollapseNode((DAntExplorerCollapseNodeMethod)action);
          } else if (action instanceof DAntExplorerMkdirMethod) {
            doMkdir((DAntExplorerMkdirMethod)action);
          } else if (action instanceof DAntExplorerDeleteMethod) {
            doDelete((DAntExplorerDeleteMethod)action);
          }
        }catch(Exception e) {
	  // A failing action only goes to the debug log; the remaining actions of the batch still run.
	  DDebug.printStackTrace("Explorer", "method", e);
	}
      }
    }
  }

  /**
   * Joins the exception's description and additional message for warning dialogs. Example: "Access
   * denied" with "read only" gives "Access denied (read only)". A null description with additional
   * "x" gives " (x)".
   */
  public static String getErrorDescription(DAntException e) {
    String s = e.getDescription();


    if (s == null) {
      s = "";
    }

    String tmp = e.getAdditionalMessage();

    // The additional message is appended in parentheses only when present.
    if (tmp != null) {
      s = s + " (" + tmp + ")";
    }

    return s;
  }
}
