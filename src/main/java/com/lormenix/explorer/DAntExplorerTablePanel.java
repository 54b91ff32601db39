/*
 * Shows the children of one explorer tree node as rows in a table, and turns the user's actions on
 * those rows into explorer operations, context menus, viewers or external programs. The
 * constructor reads the column layout from properties keyed by the protocol of the parent's mount
 * URL. It then fills the rows either by copying the tree node's existing children or by expanding
 * the node, after which the nodesInserted and nodesRemoved callbacks keep the rows in step. Table
 * selection and tree selection are kept apart: a table selection clears the explorer's selection,
 * and a tree selection clears the table. Opening a row tries, in order, a DC show method, the
 * "view" command, a content-type shell command, the object's URL and finally a "can't show"
 * component.
 */
package com.lormenix.explorer;

import com.lormenix.explorer.table.DAntTableNode;
import com.lormenix.explorer.table.DAntsTableModel;
import com.lormenix.explorer.table.DAntsTablePanel;
import com.lormenix.explorer.tree.DAntTreeNode;
import com.lormenix.explorer.tree.DAntTreeNodeListener;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwdcapi.HWDCAPIMethod;
import com.lormenix.util.HWPopupMenu;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.DAntProperty;
import dino.ant.DAntServiceInfo;
import dino.ant.DDataHandler;
import dino.ant.DMounterInfo;
import dino.awt.gui.DStandardJDialog;
import dino.awt.swing.DTableActionEvent;
import dino.awt.swing.DTableActionListener;
import dino.awt.swing.DTableDropedListener;
import dino.awt.swing.DTablePopupEvent;
import dino.awt.swing.DTablePopupListener;
import dino.debug.DDebug;
import dino.louse.DProperties;
import dino.mount.DUrl;
import dino.mount.hwtp.service.DHWCheckInPanel;
import dino.mount.hwtp.service.DHWCheckInServiceInfo;
import dino.mount.hwtp.service.DHWCheckOut;
import dino.mount.hwtp.service.DHWPropertyModifyJPanel;
import java.util.HashSet;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.activation.CommandInfo;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * This jpanel represents a directory, containing all children in a table.
 */

public class DAntExplorerTablePanel extends JPanel 
    implements DAntTreeNodeListener,
	       DTablePopupListener,
	       DTableDropedListener,
	       DTableActionListener,
	       ListSelectionListener,
	       TreeSelectionListener
{
    /**
     * Each row's column 0 holds its DAntTableNode, so every selected-row lookup in this class goes
     * through getValueAt(row, 0).
     */
    private DAntsTablePanel table_panel_;
    /**
     * The tree node whose children are listed; the empty-space popup's new-folder action creates
     * its folder under it.
     */
    private DAntTreeNode node_;
    private DAntExplorer explorer_;
    /**
     * Created on first use by showCantShowComponent and reused after that.
     */
    private Component cant_show_component_;

    /**
     * The four header arrays are filled by initHeaders before the table is built; titles, widths
     * and orientations are left null when missing or when their length differs from the names.
     */
    private String[] header_names_;
    private String[] header_titles_;
    private int[] header_widths_;
    private int[] header_orientations_;

    /**
     * Lowercase protocol of the parent's mount URL, or "runntime" when it has none; used in the
     * header property keys and to decide whether hwtp-only items appear for a multiple selection.
     */
    private String protocol_;

    public final static String NEW_FOLDER_NAME = DAntExplorer.NEW_FOLDER_NAME;

    private final static String OPEN_WITH_MENU_ITEM_TEXT = DProperties.getLangString("miOpenWith");

    /**
     * The header property keys are HEADER_PREFIX + "." + protocol + "." + suffix, e.g.
     * "application.table.file.header.widths".
     */
    public static final String HEADER_PREFIX 
	= "application.table";
    public static final String HEADER_NAMES_SUFFIX         = "header.names";
    public static final String HEADER_TITLES_SUFFIX        = "header.titles";
    public static final String HEADER_WIDTHS_SUFFIX        = "header.widths";
    public static final String HEADER_ORIENTATIONS_SUFFIX = "header.alignments";

    /**
     * The name, parameter types and arguments used to look up and call the object's no-argument
     * getURL method; visualizeNode, exec and the browse listener all share them.
     */
    public static final String GET_URL_METHOD_NAME   = "getURL";
    public static final Class[]  GET_URL_METHOD_CLASS = new Class[0];
    public static final Object[] GET_URL_METHOD_ARGS  = new Object[0];

    /**
     * The full key is this prefix, a dot and the content type, e.g.
     * "application.to_start.text/html"; its value is the shell command handed to exec.
     */
    public static final String CONTENT_TYPE_TO_APPLICATION_PREFIX
	= "application.to_start";

    public static final String URL_TO_APPLICATION
	= "application.to_start_for_url";
    /**
     * In showDocument the URL replaces this marker in the configured command; in exec its presence
     * in the shell command makes the object's URL be resolved and passed on.
     */
    public static final String PLACEHOLDER_FOR_URL
	= "%u";
    public static final String DEFAULT_URL_TO_APPLICATION
	= "netscape -remote \"openurl(%u)\"";
    /**
     * On Windows this string is split on whitespace and the URL is added as the last argument.
     */
    public static final String WIN_DEFAULT_URL_TO_APPLICATION
	= "rundll32 url.dll,FileProtocolHandler ";

    /**
     * Second command handed to DApplicationStarter along with the main one.
     */
    public static final String URL_TO_APPLICATION_ON_ERROR
	= "application.to_start_for_url_on_error";
    public static final String DEFAULT_URL_TO_APPLICATION_ON_ERROR
	= "netscape ";

    /**
     * Lists the data handler commands that still appear in the popup when the object is not
     * writable.
     */
    public static final String COMMAND_READONLY = "application.command_readonly";
    public static final String[] COMMAND_READONLY_DEFAULT = new String[] {"view" };

    /**
     * Used when the protocol has no names property, and also as the default titles.
     */
    public static final String[] DEFAULT_HEADER_NAMES = new String[]
    {
	"dino.ant.DAnt/name",
        "content.length",
	"content.type",
	"content.modification.date"
    };

    /**
     * The headers must be read before the DAntsTablePanel is built, since it takes them as
     * constructor arguments.
     */
    public DAntExplorerTablePanel(DAntTreeNode node, DAntExplorer explorer)
    {
	// A newly constructed panel has no root pane yet, so in that case this call does nothing.
	setWaitCursor();
	node_ = node;
	explorer_ = explorer;
	// A 1x1 grid makes the table panel fill the whole panel.
	setLayout(new GridLayout(1,1));	

	initHeaders(node.getAnt());

	String[] header_names 
	    = getHeaderNames();
	String[] header_titles
	    = getHeaderTitles();
	int[] header_widths
	    = getHeaderWidths();
	int[] header_aligns
	    = getHeaderOrientations();

	table_panel_ = new DAntsTablePanel(header_names,
					   header_titles,
					   header_widths,
					   header_aligns);

	table_panel_.getTable().addTableActionListener(this);
	table_panel_.getTable().getSelectionModel()
	    .addListSelectionListener(this);
	// The explorer also listens to table selection, as well as this panel.
	table_panel_.getTable().getSelectionModel()
	    .addListSelectionListener(explorer_);

	add(table_panel_);
	// Single right or middle presses on the panel itself open the empty-space popup; see
	// DAntExplorerTableMouseAdapter.
	super.addMouseListener(new DAntExplorerTableMouseAdapter(this));

	// expand parent in explorer if parent was not expanded before
	if (node.wasExpandedBefore()) {
	    // add all children as they were not added dynamicly
	    synchronized(this) {
		DAntTreeNode child_node = null;
		Enumeration children = node.allChildren();
		while (children.hasMoreElements()) {
		    child_node = (DAntTreeNode)(children.nextElement());
		    DAnt ant = child_node.getAnt();
		    DAntTableNode tn = table_panel_.addAnt(ant);
		    // addAnt can return null; only real table nodes get a listener that repaints their row
		    // when a property changes.
		    if (tn != null) {
			tn.addPropertyChangeListener(
			     new DAntExplorerTablePropertyChangeListener(tn));
		    }
		}
		node.addDAntTreeNodeListener(this);
	    }
	} else {
	    node.addDAntTreeNodeListener(this);
	    explorer_.expandNode(node);
	    node.wasExpandedBefore(true);
	}

	unsetWaitCursor();

    }
    
    /**
     * Computes protocol_ and the header arrays from properties. Titles default to the column
     * names; widths and orientations stay null if not configured.
     */
    protected void initHeaders(DAnt parent)
    {
	protocol_ = "";
	DMounterInfo mounter_info = null;
	// A failed lookup is logged and treated like a missing mounter, which gives the protocol
	// "runntime".
	try{
	    mounter_info = parent.getMounterInfo();
	}catch(DAntException e) {
	    DDebug.printStackTrace("explorer", "exception", e);
	}
	if (mounter_info != null && mounter_info.getUrl() != null) {
	    protocol_ = mounter_info.getUrl().getProtocol().toLowerCase();
	} else {
	    protocol_ = "runntime";
	}
	String prefix = new StringBuffer(HEADER_PREFIX)
	                    .append(".")
			    .append(protocol_)
			    .append(".").toString();
	header_names_ = DProperties.getStrings(prefix+HEADER_NAMES_SUFFIX,
					       DEFAULT_HEADER_NAMES);
	header_titles_ = DProperties.getStrings(prefix+HEADER_TITLES_SUFFIX,
					       DEFAULT_HEADER_NAMES);
	// Mismatched lengths are discarded rather than trimmed. For example, 4 names with 3 titles
	// gives null titles for the table panel.
	if (header_titles_.length != header_names_.length) {
	    header_titles_ = null;
	}
	header_widths_ = DProperties.getInts(prefix+HEADER_WIDTHS_SUFFIX);
	if (header_widths_ != null && 
	    header_widths_.length != header_names_.length) {
	    header_widths_ = null;
	}
	header_orientations_ = null;
	// Alignment words are matched case-insensitively: "Left", "RIGHT", "middle" become LEFT,
	// RIGHT, CENTER; any unknown word is centered.
	String[] tmp = DProperties.getStrings(prefix+
					      HEADER_ORIENTATIONS_SUFFIX);
	if (tmp != null && tmp.length != header_names_.length) {
	    tmp = null;
	}
	if (tmp != null) {
	    header_orientations_ = new int[tmp.length];
	    for (int i=0;i<header_orientations_.length;i++) {
		String orientation = tmp[i].toLowerCase();
		if (orientation.equals("left")) {
		    header_orientations_[i] = SwingConstants.LEFT;
		} else if (orientation.equals("right")) {
		    header_orientations_[i] = SwingConstants.RIGHT;
		} else {
		    header_orientations_[i] = SwingConstants.CENTER;
		}
	    }
	}
    }

    protected String[] getHeaderNames()
    {
	return header_names_;
    }

    protected String[] getHeaderTitles()
    {
	return header_titles_;
    }

    protected int[] getHeaderWidths()
    {
	return header_widths_;
    }

    protected int[] getHeaderOrientations()
    {
	return header_orientations_;
    }

    /**
     * Adds rows for the newly inserted tree nodes and gives each non-null table node a listener
     * that refreshes its row. Synchronized with the constructor's initial fill and with
     * nodesRemoved.
     */
    public synchronized void nodesInserted(DAntTreeNode[] nodes)
    { 
	DAntTableNode[] tableNodes = table_panel_.addAnts(nodes);
	for(int i=0; i<tableNodes.length; i++) {
	    if(tableNodes[i] != null)
		tableNodes[i].addPropertyChangeListener(
		    new DAntExplorerTablePropertyChangeListener(tableNodes[i]));
	}
    }

    /**
     * Any table selection change with a valid last index clears the explorer's tree selection, so
     * only one of the two views holds a selection.
     */
    public void valueChanged(ListSelectionEvent e)
    {
	if (e.getLastIndex() >= 0) {
	    explorer_.clearSelection();
	}
    }

    /* Implementation of TreeSelectionListener for removing selection from
     * table when user selects in tree.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
	// The table is cleared only when the tree actually has a selection after the change.
	if(explorer_.getSelectedNodes().length > 0)
	    table_panel_.getTable().getSelectionModel().clearSelection();
    }

    /**
     * Removes the row of each removed tree node, matched by its DAnt.
     */
    public synchronized void nodesRemoved(DAntTreeNode[] nodes)
    {
	for (int i=0; i<nodes.length; i++) {
	    table_panel_.removeAnt(nodes[i].getAnt());
	}
    }

    /**
     * Drag and drop, the popup, drop and tree-selection listeners are attached each time the panel
     * becomes displayable. removeNotify detaches the same set, so adding and removing the panel
     * repeatedly keeps exactly one registration.
     */
    public void addNotify()
    {
	super.addNotify();
	table_panel_.enableDnD(true);
	table_panel_.getTable().addTablePopupListener(this);
	table_panel_.getTable().addDTableDropedListener(this);
	explorer_.addTreeSelectionListener(this);
    }

    public void removeNotify()
    {
	super.removeNotify();
	table_panel_.getTable().removeTablePopupListener(this);
	table_panel_.enableDnD(false);
	table_panel_.getTable().removeDTableDropedListener(this);
	explorer_.removeTreeSelectionListener(this);
    }


    /**
     * The cursor is set on the root pane's parent, so it covers the whole window; with no root
     * pane nothing happens.
     */
    protected void setWaitCursor()
    {
	Component c = getRootPane();
	if (c != null) {
	    c.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
    }
    
    protected void unsetWaitCursor()
    {
	Component c = getRootPane();
	if (c != null) {
	    c.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
    }

    /**
     * Shows the explorer's version menu at the centre of the target row's first cell. Only the
     * first dragged source is passed to createVersionPopupMenu; the menu is shown only if one is
     * returned.
     */
    private void linkVersionMenu(DAnt[] sources,DAntTableNode target,String[] tnames)
    {
	int row = ((DAntsTableModel)(table_panel_.getTable().getModel())).getRowForObject(target);
	Rectangle cell_rect = table_panel_.getTable().getCellRect(row,0,false);
	int x = cell_rect.x+cell_rect.width/2;
	int y = cell_rect.y+cell_rect.height/2;
	HWPopupMenu version_menu = explorer_.createVersionPopupMenu(sources[0],target.getAnt());
	if (version_menu != null) {
	    version_menu.show(table_panel_.getTable(),x,y);
	}
    }

    /**
     * With no selected rows, the menu is the explorer's default menu for this directory plus a
     * new-folder action. Otherwise services are fetched only for a single selection, and a lookup
     * failure leaves them null.
     */
    public void actionPerformed(DTablePopupEvent e)
    {
	int[] selected = table_panel_.getTable().getSelectedRows();
	HWPopupMenu popup = null;
	boolean on_empty_space = false;
	if (selected.length <= 0) {
	    on_empty_space = true;
	    AbstractAction add_new_action
		= new DAntExpTableNewCollectionAction(this,DAntExplorer.NEW_FOLDER_MENU_ITEM_TEXT,null);
	    
	    popup = explorer_.createDefaultPopupMenu(node_.getAnt(),add_new_action);
	} else {
	    DAntServiceInfo[] services = null;
	    if (selected.length == 1) {
		try {
		    services = ((DAntTableNode)(table_panel_.getTable().getValueAt(selected[0],0))).getAnt().getServices();
		} catch(DAntException ex) {
		    DDebug.printStackTrace("explorer", "exception", ex);
		}
	    }
	    popup = createPopupMenu(services,selected);
	}
	
	// The menu position is moved to screen coordinates, clamped so the whole menu fits on screen,
	// then moved back. For example, on a 1280-pixel-wide screen a 200-pixel-wide menu at screen x
	// 1200 is moved to 1080, and a negative result becomes 0.
	Point loc = table_panel_.getTable().getLocationOnScreen();
	int x = (e.getX() + loc.x);
	int y = (e.getY() + loc.y);
	
	Dimension pref_dim = popup.getPreferredSize();
	Dimension screen_dim = this.getToolkit().getScreenSize();
	if (x + pref_dim.width > screen_dim.width) {
	    x = screen_dim.width - pref_dim.width;	    
	}
	if (x < 0) {
	    x = 0;
	}
	if (y + pref_dim.height > screen_dim.height) {
	    y = screen_dim.height - pref_dim.height;
	}
	if (y < 0) {
	    y = 0;
	}
	x=x-loc.x;
	// Besides undoing the table's screen offset, y is also moved up by the table header's height
	// before showing.
	y=y-(loc.y+table_panel_.getTable().getTableHeader().getHeight());
	popup.show(table_panel_.getTable(),x,y);
	table_panel_.getTable().setKeyboardActions(popup);
	return;
    }

    /**
     * Called when objects are dropped on a row. The flags are tested in order move, copy, link,
     * link version, so the first match wins; for example action 3 has both move and copy bits and
     * is treated as a move. The target names are the sources' own names.
     */
    public void actionPerformed(int action,Object drop_object,DAntTableNode target)
    {
	DAnt[] sources = (DAnt[])drop_object;
	String[] tnames = new String[sources.length];
	for(int i=0;i<sources.length;i++)
	    tnames[i] = sources[i].getName();
	// drop action flags: 2 move, 1 copy, 0x40000000 link, 0x80000000 link version
	if ((action&2) != 0) {
	    explorer_.move(sources,target.getAnt(),tnames);
	} else if ((action&1) != 0) {
	    explorer_.copy(sources,target.getAnt(),tnames);
	} else if ((action&0x40000000) != 0) {
	    explorer_.symlink(sources,target.getAnt(),tnames);
	} else if ((action&0x80000000) != 0) {
	    linkVersionMenu(sources,target,tnames);
	}
    }

    /**
     * Uses the first selected row. A directory is opened in the explorer first, and visualizeNode
     * then selects it there; any other object goes through the visualizeNode fallback chain.
     */
    public void actionPerformed(DTableActionEvent e)
    {
	JTable table = table_panel_.getTable();
	int row = table.getSelectedRow();
	if (row < 0) {
	    return;
	}
	DAntTableNode node = (DAntTableNode)(table.getValueAt(row, 0));
	if (node == null) {
	    return;
	}
	    
	if (node.isDirectory()) {
	    try {
		explorer_.open(node.getAnt());
	    } catch(DAntException ex) {
		ex.printStackTrace();
	    }
	}
	
	visualizeNode(node);
    }
    
    /**
     * Public entry point that looks up services itself, only for a single selection, before
     * building the menu.
     */
    public HWPopupMenu createPopupMenu(int[] selected)
    {
	DAntServiceInfo[] services = null;
	if (selected.length == 1) {
	    try {
		services = ((DAntTableNode)(table_panel_.getTable().getValueAt(selected[0],0))).getAnt().getServices();
	    } catch(DAntException e) {
		DDebug.printStackTrace("explorer", "exception", e);
	    }
	} 
	return createPopupMenu(services,selected);
    }

    /**
     * Builds the row popup. Single selections get open, browse, open-with and data handler
     * commands, plus a New submenu for writable directories. Multiple selections on hwtp get
     * check-in, check-out and modify-attributes items when they apply. Every selection gets the
     * explorer's edit actions, the edit services and then the remaining permitted services.
     */
    protected HWPopupMenu createPopupMenu(DAntServiceInfo[] services,int[] selected)
    {
	// A null services array is treated as empty, so the final service loop adds nothing.
	if (services == null) {
	    services = new DAntServiceInfo[0];
	}
	HWPopupMenu popup = new HWPopupMenu();
	boolean separator_needed = false;
	DAntTableNode node = null;
	JTable table = table_panel_.getTable();

	if (selected.length == 1) {
	    ////////// Open Item
	    JMenuItem open_item = new JMenuItem(DAntExplorer.OPEN_FOLDER_TEXT);
	    open_item.addActionListener(new DAntExpTableOpenListener(open_item));
	    popup.add(open_item);
	    ////////// Browse Item
	    JMenuItem browse_item = new JMenuItem(DAntExplorer.BROWSE_MENU_ITEM_TEXT);
	    browse_item.addActionListener(new DAntExpTableOpenWithBrowserListener());
	    popup.add(browse_item);
	    ////////// Open With Item
	    node = (DAntTableNode)(table.getValueAt(selected[0],0));
	    if(!node.isDirectory()) {
		JMenuItem open_with_item = new JMenuItem(OPEN_WITH_MENU_ITEM_TEXT);
		open_with_item.addActionListener(new DAntExpTableOpenWithListener(open_with_item));
		popup.add(open_with_item);
		String[] read_only_commands = DProperties.getStrings(COMMAND_READONLY,
								     COMMAND_READONLY_DEFAULT);
		DAnt ant = node.getAnt();
		try{
		    DDataHandler handler = ant.getDataHandler();
		    CommandInfo[] infos = handler.getAllCommands();
		    String command = null;
		    HashSet processed = new HashSet();
		    // Command names are de-duplicated with the HashSet, and "icon" and "view" are left
		    // out. If the object is not writable, a command is added only when COMMAND_READONLY
		    // lists it. Labels are capitalised, e.g. "edit" becomes "Edit", and
		    // DAntExpTableCommandListener lowercases them back.
		    for(int i=0;i<infos.length;i++) {
			command = infos[i].getCommandName();
			if ((!"icon".equals(command)) && (!"view".equals(command))) {
			    if (processed.add(command)) {
				boolean can_be_added = false;
				if (!(node.getAnt().canWrite())) {
				    for(int j=0;j<read_only_commands.length;j++) {
					if (read_only_commands[j].equals(command)) {
					    can_be_added = true;
					    break;
					}
				    }
				}
				if (can_be_added || (node.getAnt().canWrite())) {
				    String txt = command.substring(0,1).toUpperCase()+command.substring(1);
				    JMenuItem item = new JMenuItem(txt);
				    item.addActionListener(new DAntExpTableCommandListener(item));
				    popup.add(item);
				}
			    }
			}
		    }
		}catch(DAntException e) {;}
	    }
	    // separator_needed marks that a separator was just added, so the later sections do not add
	    // another one right after it.
	    popup.add(new JSeparator());
	    separator_needed = true;
	}
	boolean delete_item_enabled = true;
	// The loop stops at the first non-deletable row, leaving node on that row or on the last row;
	// with a single selection it is always the selected row, which the New submenu and
	// edit-service code below rely on.
	for (int i=0; i<selected.length; i++) {
	    node = (DAntTableNode)(table.getValueAt(selected[i], 0));
	    if (!node.getAnt().isDeleteable()) {
		delete_item_enabled = false;
		break;
	    }
	}
	if (selected.length == 1) {
	    // The New submenu is offered only for a writable directory, and its entries depend on the
	    // directory's own mount protocol: hwtp uses the explorer's creators, file gets folder,
	    // text and HTML entries, and anything else gets a warning and no entries.
	    if (node.isDirectory() && ((DAntTableNode)(table.getValueAt(selected[0],0))).getAnt().canWrite()) {
		JMenu new_menu = new JMenu(DAntExplorer.NEW_MENU_TEXT);
		try {
		    DUrl mount_url = node.getAnt().getMounterInfo().getUrl();
		    String protocol = (mount_url != null) ? mount_url.getProtocol() : null;
		    if ("hwtp".equals(protocol)) {
			/////////// new collection
			explorer_.appendDCCreators(node.getAnt(),new_menu,
						   new DAntExpTableNewFolderListener(this,DAntExplorer.NEW_FOLDER_MENU_ITEM_TEXT,null));
		    } else if ("file".equals(protocol)) {
			/////////// new folder
			new_menu.add(new DAntExpTableNewFolderListener(this,DAntExplorer.NEW_FOLDER_MENU_ITEM_TEXT,null));
			DAntExpTableNewTextListener new_document_listener = new DAntExpTableNewTextListener(node.getAnt());
			/////////// new text
			JMenuItem item = new_menu.add(new JMenuItem(DAntExplorer.NEW_TEXT_MENU_ITEM_TEXT));
			item.addActionListener(new_document_listener);
			// The action command carries the MIME type that DAntExpTableNewTextListener passes to
			// TextViewer.
			item.setActionCommand("text/plain");
			/////////// new html
			item = new_menu.add(new JMenuItem(DAntExplorer.NEW_HTML_MENU_ITEM_TEXT));
			item.addActionListener(new_document_listener);
			item.setActionCommand("text/html");
		    } else {
			System.err.println("Warning: unknown context.");
		    }
		}catch(DAntException e) {
		    System.err.println("Warning: unknown context.");
		}
		// An empty submenu, for example for an unknown protocol, is not added.
		if (new_menu.getItemCount() > 0) {
		    popup.add(new_menu);
		    popup.add(new JSeparator());
		    separator_needed = true;
		}
	    }
	}
	////////// Edit Actions
	Vector edit_actions = explorer_.getEditActions();
	if (edit_actions.size() > 0) {
	    for (int i=0; i<edit_actions.size(); i++) {
		popup.add((Action)(edit_actions.elementAt(i)));
	    }
	}
	////////// Check In, Check Out
	if (selected.length > 1) {
	    
	    // Check-in and check-out items appear only when the panel's protocol is hwtp and at least
	    // one selected object offers the service; objects whose lookup throws are skipped.
	    boolean has_hwtp = protocol_.equals("hwtp");
	    boolean check_in_decided = has_hwtp;
	    if (check_in_decided) {
		check_in_decided = false;
		for (int i=0; i<selected.length; i++) {
		    node = (DAntTableNode)(table.getValueAt(selected[i], 0));
		    try {
			if (node.getAnt().getService(DHWCheckInServiceInfo.CHECK_IN_FRAME_TITLE) != null) {
			    check_in_decided = true;
			    break;
			}
		    }catch(DAntException e) {
		    }
		}
	    }
	    if (check_in_decided) {
		JMenuItem checkin_item = new JMenuItem(DProperties.getLangString("HWCheckInFrameTitle"));
		checkin_item.addActionListener(new DAntExpTableCheckInListener());
		popup.add(checkin_item);
	    }
	    boolean check_out_decided = has_hwtp;
	    if (check_out_decided) {
		check_out_decided = false;
		for (int i=0; i<selected.length; i++) {
		    node = (DAntTableNode)(table.getValueAt(selected[i], 0));
		    try {
			if (node.getAnt().getService(DProperties.getLangString("HWCheckOutName")) != null) {
			    check_out_decided = true;
			    break;
			}
		    }catch(DAntException e) {
		    }
		}
	    }
	    if (check_out_decided) {
		JMenuItem checkout_item = new JMenuItem(DProperties.getLangString("HWCheckOutName"));
		checkout_item.addActionListener(new DAntExpTableCheckOutListener());
		popup.add(checkout_item);
	    }
	    ///////////////// modify attributes
	    boolean modify_attributes_decided = protocol_.equals("hwtp");
	    if (modify_attributes_decided) {
		for (int i=0; i<selected.length; i++) {
		    node = (DAntTableNode)(table.getValueAt(selected[i], 0));
		    if (!node.getAnt().canWrite()) {
			modify_attributes_decided = false;
			break;
		    }
		}
	    }
	    if (modify_attributes_decided) {
		JMenuItem modify_attributes_item = new JMenuItem(DProperties.getLangString("HWPropertyModifyName"));
		modify_attributes_item.addActionListener(new DAntExpTableModifyAttributesListener());
		popup.add(modify_attributes_item);
	    }
	}

	// edit services of the single selected object
	if (selected.length == 1 && node != null) {
	    DAnt ant = node.getAnt();
	    for (int i=0; i<DAntExplorer.EDIT_SERVICES.length; i++) {
		try {
		    DAntServiceInfo si 
			= ant.getService(
			      DAntExplorer.EDIT_SERVICES[i]);
		    if (si != null) {
			si.setParentComponent(this);
			popup.add(new JMenuItem(si.getName()))
			    .addActionListener(new DAntExpTablePropertiesListener(si));
			separator_needed = false;
		    }
		}catch(DAntException e) {
		}
	    }
	    if (!separator_needed) {
		popup.add(new JSeparator());
		separator_needed = true;
	    }
	}
	// Other services follow, leaving out those the explorer denies and the edit services already
	// added above; a separator goes before the first one if needed.
	for(int j=0;j<services.length;j++) {
	    String name = services[j].getName();
	    if (explorer_.isServiceDenied(name)) continue;
	    if (isEditService(name)) continue;
	    if (!separator_needed) {
		popup.add(new JSeparator());
		separator_needed = true;
	    }
	    services[j].setParentComponent(this);
	    popup.add(new JMenuItem(name))
		.addActionListener(new DAntExpTablePropertiesListener(services[j]));
	}
	// DC methods are added only for a single selection, using the node set above.
	if (selected.length == 1) {
	    explorer_.appendDCMethods(node.getAnt(),popup);
	}
	return popup;
    }

    /**
     * Linear match of name against DAntExplorer.EDIT_SERVICES.
     */
    private boolean isEditService(String name)
    {
	for(int i=0;i<DAntExplorer.EDIT_SERVICES.length;i++) {
	    if (DAntExplorer.EDIT_SERVICES[i].equals(name)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Returns true only if the data handler has the command and returns a bean for it; any
     * exception gives false. A bean that is a Component but not a Window is wrapped in a "viewer"
     * frame. A Window bean, or a bean that is not a Component, is not shown here.
     */
    protected boolean visualizeNode(DAntTableNode node,
				    String command_name)
    {
	
	DAnt ant = node.getAnt();
	Object frame_object = null;
	try {
	    DDataHandler handler 
		= ant.getDataHandler();
	    CommandInfo command_info 
		= handler.getCommand(command_name);

	    if (command_info != null) {
		setWaitCursor();
		frame_object 
		    = handler.getBean(command_info);
		// The caller treats false as a reason to try the next way of showing the node.
		if (frame_object == null ) {
		    JOptionPane.showMessageDialog(
			this,
			DProperties.getLangString("dlgNoClass"),
			DProperties.getLangString("dlgNoClassTitle"),
			JOptionPane.ERROR_MESSAGE);
		    unsetWaitCursor();
		    return false;
		} else {
		    if (!(frame_object instanceof Window) &&
 			((frame_object instanceof Component))) {
			JFrame vframe = new JFrame("viewer");
			Container content_pane = vframe.getContentPane();
			content_pane.setLayout(new BorderLayout());
			content_pane.add((Component)(frame_object),BorderLayout.CENTER);
			// The frame is capped at half the screen width and three quarters of its height. For
			// example, on a 1600x1200 screen a preferred size of 1000x700 becomes 800x700, since
			// 700 is under the 900 limit.
			Dimension screen_dimension = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension pref_size = vframe.getPreferredSize();
			Dimension frame_size = null;
			if (pref_size.width > screen_dimension.width/2) {
			    if (frame_size == null) frame_size = new Dimension(pref_size);
			    frame_size.width = screen_dimension.width/2;
			}
			if (pref_size.height > (int)(screen_dimension.height*0.75f)) {
			    if (frame_size == null) frame_size = new Dimension(pref_size);
			    frame_size.height = (int)(screen_dimension.height*0.75f);
			}
			vframe.pack();
			if (frame_size != null) vframe.setSize(frame_size);
			vframe.show();
		    }
		}		    
		unsetWaitCursor();
		return true;
	    }
	}catch(DAntException e) {
	    unsetWaitCursor();
	}
	return false;
    }

		

    /**
     * A directory is only selected in the explorer. Any other object tries, in order, an enabled
     * DC show method, the "view" command, a content-type command, its URL, and finally the "can't
     * show" component; each step returns as soon as it succeeds.
     */
    protected void visualizeNode(DAntTableNode node)
    {
	if (node.isDirectory()) {
	    try{
		explorer_.setSelected(node.getAnt());
	    } catch(DAntException e) {
		e.printStackTrace();
	    }
	    return;
	}
	// The show method is called with a null Vector argument. Its result is read as element 0
	// holding the method name and element 1 holding the HWDCAPIMethod.
	Vector methods = null;
	try {
	    DAntMethod show_method
		= node.getAnt().getMethod("Get DC show() method", new Class[]{Vector.class});
	    if (show_method != null) {
		methods = (Vector)(node.getAnt().syncInvoke(show_method, 
							    new Object[]{methods}));
	    }
	} catch(Exception ex) {
	    ex.printStackTrace();
	}
	if (methods != null) {
	    String method_name = (String)methods.elementAt(0);
	    HWDCAPIMethod m = (HWDCAPIMethod)methods.elementAt(1);
	    HWAPIObject gui_attrs = null;
	    try {
		DAntMethod get_gui_hints_method
		    = node.getAnt().getMethod("Get Gui Hints for DC Methods", new Class[]{HWDCAPIMethod.class});
		if (get_gui_hints_method != null) {
		    gui_attrs = (HWAPIObject)(node.getAnt().syncInvoke(get_gui_hints_method,
								       new Object[]{m}));
		}
	    } catch(Exception ex) {
		System.err.println(ex);
	    }
	    // The DC method is called only when its GUI hints mark Visibility as "enabled"; otherwise
	    // the fallbacks below run.
	    if (gui_attrs != null && "enabled".equals(gui_attrs.value("Visibility"))) {
		explorer_.callDCMethod(node.getAnt(), m, method_name, false);
		return;
	    }
	}
	if (visualizeNode(node,"view")) {
	    return;
	}
	DAntProperty prop 
	    = node.getProperty("content.type");
	if (prop != null) {
	    if (showByContentType(prop.toString(),node)) {
		return;
	    }
	}
	try {		
	    DAnt ant = node.getAnt();
	    // A getURL failure is logged and falls through to the "can't show" component.
	    DAntMethod m
		= ant.getMethod(GET_URL_METHOD_NAME,GET_URL_METHOD_CLASS);
	    if (m != null) {
		URL url = (URL)(ant.syncInvoke(m,GET_URL_METHOD_ARGS));
		if (showDocument(url)) 
		    return;
	    }
	}catch(Exception e) {
	    DDebug.printStackTrace("explorer", "exception", e);
	}
	showCantShowComponent(node);
    }

    /**
     * Looks up the shell command configured for the content type. It returns true once a command
     * exists and exec runs without throwing, and false when no command is configured.
     */
    protected boolean showByContentType(String content_type,
					DAntTableNode node)
    {
	String shell = DProperties
	    .getString(
		new StringBuffer(CONTENT_TYPE_TO_APPLICATION_PREFIX)
		    .append(".")
		    .append(content_type).toString());
	if (shell != null) {
	    try{
		exec(shell,node);
		return true;
	    }catch(Exception e) {
		DDebug.printStackTrace("explorer", "exception", e);
	    }
	}
	return false;
    }

    /**
     * On Windows the default handler's tokens plus the URL are executed as an argument array, and
     * a failure shows a warning with the command text. Elsewhere two command strings are built
     * from properties and handed to DApplicationStarter. The method returns true in both branches.
     */
    public boolean showDocument(URL url)
    {
	String url_to_application = "";
	if (DProperties.isMSWindows()) {
	    try {
		url_to_application 
		    = WIN_DEFAULT_URL_TO_APPLICATION;
		Process p = null;
		url_to_application 
		    = new StringBuffer(url_to_application)
		               .append(" ")
		               .append(url.toString()).toString();
		StringTokenizer tokens 
		    = new StringTokenizer(WIN_DEFAULT_URL_TO_APPLICATION);
		// One extra array slot holds the URL, e.g. {"rundll32", "url.dll,FileProtocolHandler",
		// url}.
		String[] command = new String[tokens.countTokens()+1];
		for (int i=0; i<command.length-1; i++) {
		    command[i] = tokens.nextToken();
		}
		command[command.length-1] = url.toString();
		Runtime.getRuntime().exec(command);
	    }catch(Exception e) {
		JOptionPane.showMessageDialog(
	            this,
	            DProperties.getLangString("excAppStart",url_to_application),
	            DProperties.getLangString("excAppStartTitle"),
	            JOptionPane.WARNING_MESSAGE);
	    }
	} else {
	    String url_to_application1
	        = DProperties.getString(URL_TO_APPLICATION,
				        DEFAULT_URL_TO_APPLICATION);
	    String url_to_application2
	        = DProperties.getString(URL_TO_APPLICATION_ON_ERROR,
				        DEFAULT_URL_TO_APPLICATION_ON_ERROR);
	    int index = url_to_application1.indexOf(PLACEHOLDER_FOR_URL);
	    String command1 = null;
	    // The marker is replaced only when it appears after position 0. For example, "viewer %u
	    // -x" becomes "viewer " + url + " -x"; a template with no marker gets a space and the URL
	    // appended.
	    if (index > 0) {
	        command1 = new StringBuffer(url_to_application1.substring(0,index))
	                       .append(url.toString())
	                       .append(url_to_application1.substring(index+PLACEHOLDER_FOR_URL.length())).toString();
	    } else {
	        command1 = new StringBuffer(url_to_application1)
	                       .append(" ")
	                       .append(url.toString()).toString();
	    }
	    index = url_to_application2.indexOf(PLACEHOLDER_FOR_URL);
	    String command2 = null;
	    if (index > 0) {
	        command2= new StringBuffer(url_to_application2.substring(0,index))
	                       .append(url.toString())
	                       .append(url_to_application2.substring(index+PLACEHOLDER_FOR_URL.length())).toString();
	    } else {
	        command2 = new StringBuffer(url_to_application2)
	                       .append(" ")
	                       .append(url.toString()).toString();
	    }
	    DApplicationStarter starter = new DApplicationStarter(command1,
							          command2,
							          null);
	    starter.start();
	}
	return true;
    }

    /**
     * Runs a shell command on the node's content with the wait cursor shown. File-mounted objects
     * are passed as a local path; other objects are passed as their data stream and name, plus
     * their URL when the command contains the marker. It returns false when there is no handler or
     * stream, or on an exception, in which case any stream already obtained is closed.
     */
    public boolean exec(String shell,DAntTableNode node)
    {
	setWaitCursor();

	DDataHandler handler = null;
	InputStream input = null;
	try{
	    String name = null;
	    DApplicationStarter starter;
	    if ("file".equals(node.getAnt().getMounterInfo()
			       .getUrl().getProtocol())) {
		// Is file system, open file directly.
		name = node.getAnt().getMounterInfo()
		    .getUrl().getFile().replace('\\','/');  // mount point of this collection.
		// The object's address minus the mount's address is the relative part added to the mount
		// path. For example, a mount file "/C:/docs", a mount address ending in "/m" and an object
		// address ending in "/m/a.txt" give "/C:/docs/a.txt", which on Windows becomes
		// "C:\docs\a.txt".
		String mnt_url = node.getAnt().getMounterInfo().getAddress().toString();
		String obj_url = node.getAnt().getAddress().toString();
		name = name.concat(obj_url.substring(mnt_url.length(),obj_url.length()));
		if (DProperties.isMSWindows()) {
		    // replace slashes with backslashes
		    name = name.replace('/','\\');
		    if (name.startsWith("\\")) {
			// the very first backslash is skipped.
			name = name.substring(1);
		    }
		}
		starter 
		    = new DApplicationStarter(shell,
					      (InputStream)null,
					      name);
	    } else {
		handler = node.getAnt().getDataHandler();
		// A missing handler or stream resets the cursor and returns false without starting
		// anything.
		if (handler == null) {
		    unsetWaitCursor();
		    return false;
		}
		
		input = handler.getInputStream();
		if(input == null) {
		    unsetWaitCursor();
		    return false;
		}
		if (shell.indexOf(PLACEHOLDER_FOR_URL) > -1) {
		    URL url = null;
		    DAnt ant = node.getAnt();
		    DAntMethod m
		        = ant.getMethod(GET_URL_METHOD_NAME,GET_URL_METHOD_CLASS);
		    if (m != null) {
		        url = (URL)(ant.syncInvoke(m,GET_URL_METHOD_ARGS));
		    }
		    starter = new DApplicationStarter(shell, 
						      input,
						      node.getName(),
						      url);
		} else {
		    starter = new DApplicationStarter(shell, 
						      input,
						      node.getName());
		}
	    }
	    
	    starter.start();
	    unsetWaitCursor();
	    return true;

	}catch(Exception e) {
	    DDebug.printStackTrace("explorer", "exception", e);
	    if (input != null) {
		try {
		    input.close();
		} catch(IOException ioe) {
		    DDebug.printStackTrace("explorer", "exception", ioe);
		}
	    }
	}
	unsetWaitCursor();
	return false;
    }

    /**
     * Shows the shared "can't show" component in the explorer's view panel.
     */
    protected void showCantShowComponent(DAntTableNode node)
    {
	if (cant_show_component_ == null) {
	    cant_show_component_ 
		= new DAntExplorerCantShowComponent();
	}
	explorer_.getViewPanel().showViewComponent(cant_show_component_);
    }

    public void setColumnWidth(int[] width)
    {
	table_panel_.setColumnWidth(width);
    }

    public int[] getColumnWidth()
    {
	return table_panel_.getColumnWidth();
    }

    public String getProtocol()
    {
	return protocol_;
    }

    /**
     * Returns null, not an empty array, when nothing is selected; otherwise returns the DAnts in
     * selected-row order.
     */
    public DAnt[] getSelectedAnts()
    {
	int[] selected = table_panel_.getTable().getSelectedRows();
	if (selected.length < 1) {
	    return null;
	}
	JTable table = table_panel_.getTable();
	DAnt[] selected_ants = new DAnt[selected.length];
	for(int i=0;i<selected.length;i++) {
	    selected_ants[i] = ((DAntTableNode)(table.getValueAt(selected[i],0))).getAnt();
	}
	return selected_ants;
    }

    /**
     * Shows the popup menu for the current selection at the center of the
     * first selected cell.
     */
    public void showPopupMenu()
    {
	int[] selected = table_panel_.getTable().getSelectedRows();
	if (selected.length < 1) {
	    return;
	}
		
	HWPopupMenu popup = createPopupMenu(selected);
	Rectangle rect = table_panel_.getTable().getCellRect(selected[0],0,false);
	int x = rect.x+rect.width/2;
	int y = rect.y+rect.height/2;
	popup.show(table_panel_.getTable(),x,y);
	table_panel_.getTable().setKeyboardActions(popup);

	return;
    }

    public void selectAll()
    {
	table_panel_.getTable().selectAll();
    }

    public void invertSelection()
    {
	table_panel_.getTable().invertSelection();
    }

    public void clearSelection()
    {
	table_panel_.getTable().clearSelection();
    }

    public DAntTreeNode getTreeNode()
    {
	return node_;
    }


    /////////////////////////////////////////////////////////////////////
    // Handling user events.
    /////////////////////////////////////////////////////////////////////
    class DAntExpTableOpenWithBrowserListener implements ActionListener
    {
	/**
	 * Resolves the row's URL through getURL and shows it with showDocument; a missing method or
	 * any exception falls back to the "can't show" component.
	 */
	public void actionPerformed(ActionEvent e)
	{
	    int[] selected = table_panel_.getTable().getSelectedRows();
	    if (selected.length < 0 || selected.length > 1) {
		return;
	    }
		
	    DAntTableNode node = (DAntTableNode)(table_panel_.getTable().getValueAt(selected[0],0));
	    if (node == null) {
		return;
	    }

	    try{	
		DAnt ant = node.getAnt();
		DAntMethod m
		    = ant.getMethod(GET_URL_METHOD_NAME,GET_URL_METHOD_CLASS);
		if (m != null) {
		    URL url = (URL)(ant.syncInvoke(m,GET_URL_METHOD_ARGS));
		    if (showDocument(url)) 
		        return;
		}
	    }catch(Exception xe) {
	    }

	    showCantShowComponent(node);
	}
    }

    class DAntExpTableOpenWithListener implements ActionListener
    {
	JMenuItem item_;

	public DAntExpTableOpenWithListener(JMenuItem item)
	{
	    item_ = item;
	}

	public void actionPerformed(ActionEvent e)
	{
	    int[] selected = table_panel_.getTable().getSelectedRows();
	    if (selected.length < 0 || selected.length > 1) {
		return;
	    }
		
	    DAntTableNode node = (DAntTableNode)(table_panel_.getTable().getValueAt(selected[0],0));
	    
	    // Asks the user for a command line; cancelling returns null and nothing is run.
	    String shell = JOptionPane.showInputDialog(table_panel_,
						       DProperties.getLangString("dlgOpWith"),
						       DProperties.getLangString("dlgOpWithTitle"),
						       JOptionPane.QUESTION_MESSAGE);
	    if (shell != null) {
		exec(shell,node);
	    }
	}
    }

    class DAntExpTableCommandListener implements ActionListener
    {
	JMenuItem item_;

	public DAntExpTableCommandListener(JMenuItem item)
	{
	    item_ = item;
	}
    
	/**
	 * The capitalised menu label is lowercased back into the data handler command name, e.g.
	 * "Edit" becomes "edit".
	 */
	public void actionPerformed(ActionEvent e)
	{
	    int[] selected = table_panel_.getTable().getSelectedRows();
	    if (selected.length < 0 || selected.length > 1) {
		return;
	    }
		
	    DAntTableNode node = (DAntTableNode)(table_panel_.getTable().getValueAt(selected[0],0));

	    visualizeNode(node,item_.getText().toLowerCase());

	}
    }

    class DAntExpTableOpenListener implements ActionListener
    {
	JMenuItem item_;

	public DAntExpTableOpenListener(JMenuItem item)
	{
	    item_ = item;
	}
    
	/**
	 * Opens every selected directory in the explorer, then calls visualizeNode only for the last
	 * selected row.
	 */
	public void actionPerformed(ActionEvent e)
	{
	    int[] selected = table_panel_.getTable().getSelectedRows();
	    if (selected.length < 0) {
		return;
	    }
	    DAntTableNode node = null;
	    JTable table = table_panel_.getTable();
	    for (int i=0; i<selected.length; i++) {
		node = (DAntTableNode)(table.getValueAt(selected[i], 0));
		if (node.isDirectory()) {
		    try{
			explorer_.open(node.getAnt());
		    } catch(DAntException ex) {
			ex.printStackTrace();
		    }
		}
	    }
	    if (node != null)
		visualizeNode(node);
	}
    }

    /**
     * Used in the empty-space popup: creates a new folder inside the directory this panel shows,
     * reaching the outer panel's private fields through panel_.
     */
    static class DAntExpTableNewCollectionAction extends AbstractAction
    {
	private DAntExplorerTablePanel panel_;
	
	public DAntExpTableNewCollectionAction(DAntExplorerTablePanel panel,
					     String name,
					     Icon icon)
	{
	    super(name,icon);
	    panel_ = panel;
	}
	
	public void actionPerformed(ActionEvent e)
	{
	    panel_.explorer_.mkdir(panel_.node_,NEW_FOLDER_NAME);
	}
    }

    static class DAntExpTableNewFolderListener extends AbstractAction
    {
	private DAntExplorerTablePanel panel_;
	public DAntExpTableNewFolderListener(DAntExplorerTablePanel panel,
					     String name,
					     Icon icon)
	{
	    super(name,icon);
	    panel_ = panel;
	}
    
	/**
	 * Opens the selected row's object in the explorer first, so that getNode can return its tree
	 * node, and then creates the new folder under it.
	 */
	public void actionPerformed(ActionEvent e)
	{
	    JTable table = panel_.table_panel_.getTable();
	    int r = table.getSelectedRow();
	    if (r < 0) {
		return;
	    }
	    
	    try {
		
		DAntTableNode tn = (DAntTableNode)(table.getValueAt(r,0));
		panel_.explorer_.open(tn.getAnt());
		DAntTreeNode node = panel_.
		    explorer_.getNode(tn.getAnt());
		panel_.explorer_.mkdir(node,NEW_FOLDER_NAME);
	    }catch(DAntException exp) {
		exp.printStackTrace();
	    }
	}
    }
    
    class DAntExpTableNewTextListener implements ActionListener
    {
	protected DAnt ant_;
	public DAntExpTableNewTextListener(DAnt ant)
	{
	    ant_ = ant;
	}
    
	/**
	 * The action command is the MIME type set on the menu item, "text/plain" or "text/html".
	 */
	public void actionPerformed(ActionEvent e)
	{
	    new TextViewer(ant_,e.getActionCommand());
	}
    }

    /**
     * Listen for property changes in table node.
     */
    class DAntExplorerTablePropertyChangeListener implements PropertyChangeListener {
	
	DAntTableNode node_;

	public DAntExplorerTablePropertyChangeListener(DAntTableNode node)
	{
	    node_ = node;
	}

	/**
	 * Clears the node's icon, invalidates it and tells the model the row changed, so the table
	 * redraws the row with the new property values.
	 */
	public void propertyChange(PropertyChangeEvent e) {
	    
	    // Property is changed. Revalidate and repaint.
	    node_.setIcon(null);
	    node_.invalidate();
	    ((DAntsTableModel)table_panel_.getTable().getModel())
		.rowChanged(node_);
	}
	
    }

    class DAntExpTablePropertiesListener implements ActionListener 
    {
	Object target_;
	public DAntExpTablePropertiesListener(Object target)
	{
	    target_ = target;
	}
	/**
	 * Only the first possible component type is used: a JDialog gets this panel as parent and is
	 * shown, a JFrame is shown, and for Object the component is fetched but not displayed. Other
	 * types and non-service targets do nothing.
	 */
	public void actionPerformed(ActionEvent e) 
	{

	    if (target_ instanceof DAntServiceInfo) {
		DAntServiceInfo info = ((DAntServiceInfo)target_);
		Class this_clazz = info.getPossibleComponentTypes()[0];
		if (this_clazz == JDialog.class) {
		    info.setParentComponent(DAntExplorerTablePanel.this);
		                                                                               
		    JDialog dlg = (JDialog)info.getComponent(this_clazz);
		    dlg.pack();
		    dlg.show();
		} else if (this_clazz == JFrame.class) {
		    JFrame jrame = (JFrame)info.getComponent(this_clazz);
		    jrame.pack();
		    jrame.show();
	        } else if (this_clazz == Object.class) {
		    Object obj = info.getComponent(this_clazz);
		}
	    }
	}
    }

    class DAntExpTableModifyAttributesListener implements ActionListener 
    {
	public void actionPerformed(ActionEvent e) {
	    // Collects the selected DAnts and edits their attributes together in one OK/Cancel dialog.
	    int[] selected = table_panel_.getTable().getSelectedRows();
	    DAnt[] ants = new DAnt[selected.length];
	    for(int i=0;i<selected.length;i++) {
		ants[i] = ((DAntTableNode)(table_panel_.getTable().getValueAt(selected[i],0))).getAnt();
	    }
	    DHWPropertyModifyJPanel panel = new DHWPropertyModifyJPanel(ants);
	    DStandardJDialog dlg = DStandardJDialog.createOkCancelJDialog(
							     DAntExplorerTablePanel.this,
							     panel,
							     panel,
							     DProperties.getLangString("HWPropertyModifyFrameTitle"));
	    dlg.pack();
	    dlg.show();
	}
    }

    class DAntExpTableCheckInListener implements ActionListener
    {
	public void actionPerformed(ActionEvent e) 
	{
	    // Collects the selected DAnts and opens the check-in panel for them in an OK/Cancel dialog
	    // owned by this panel.
	    int[] selected = table_panel_.getTable().getSelectedRows();
	    DAnt[] ants = new DAnt[selected.length];
	    for(int i=0;i<selected.length;i++) {
		ants[i] = ((DAntTableNode)(table_panel_.getTable().getValueAt(selected[i],0))).getAnt();
	    }
	    DHWCheckInPanel panel = new DHWCheckInPanel(ants,explorer_);
	    DStandardJDialog dlg = DStandardJDialog.createOkCancelJDialog(
							     DAntExplorerTablePanel.this,
							     panel,
							     panel,
							     DProperties.getLangString("lblCheckInTitle"));
	    dlg.pack();
	    dlg.show();
	}
    }
    
    class DAntExpTableCheckOutListener implements ActionListener
    {
	public void actionPerformed(ActionEvent e) 
	{
	    // Check-out is started by constructing DHWCheckOut for the selected DAnts; the object is
	    // not stored.
	    int[] selected = table_panel_.getTable().getSelectedRows();
	    DAnt[] ants = new DAnt[selected.length];
	    for(int i=0;i<selected.length;i++) {
		ants[i] = ((DAntTableNode)(table_panel_.getTable().getValueAt(selected[i],0))).getAnt();
	    }
	    DHWCheckOut co = new DHWCheckOut(ants,explorer_);
	}
    }

    static class DAntExplorerTableMouseAdapter extends MouseAdapter {
	
	private DAntExplorerTablePanel panel_;

	/**
	 * A single right or middle press clears the table selection and fires a popup at row -1, so
	 * actionPerformed(DTablePopupEvent) finds no selected rows and shows the directory's default
	 * menu.
	 */
	public void mousePressed(MouseEvent e) {
	    
	    if (e.getClickCount() == 1) {
		if (((e.getModifiers()&InputEvent.BUTTON3_MASK) != 0) ||
		    ((e.getModifiers()&InputEvent.BUTTON2_MASK) != 0)) {
		    panel_.table_panel_.getTable().clearSelection();
		    panel_.table_panel_.getTable()
		          .fireTablePopupPerformed(-1,0,e.getX(),e.getY());
		}
	    }
	}

	DAntExplorerTableMouseAdapter(DAntExplorerTablePanel panel)
	{
	    panel_ = panel;
	}
    }
    
}
