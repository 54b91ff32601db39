package dino.awt.swing;

import com.lormenix.explorer.tree.DAntTreeCellViewHandler;
import com.lormenix.explorer.tree.DAntTreeModel;
import com.lormenix.explorer.tree.DAntTreeNode;
import com.lormenix.util.HWPopupMenu;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.workaround.java.awt.DToolkit;
import dino.workaround.javax.swing.DTreeUIMouseListenerWorkaround;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.TreePath;

/**
 * A tree component that includes dnd support.
 */
public class DTree extends javax.swing.JTree
                   implements dino.workaround.java.awt.dnd.DnDAware, java.lang.Runnable {


    // ----------------------------------- DNDAWARE --------------------------------------

    /** handles drag'n'drop on this container */
    protected dino.workaround.java.awt.dnd.DnDManager dnd_manager_;


    /** member var to store the dnd enabled status of this tree */
    protected boolean dnd_enabled_;


     
    /** 
     * time delay between 2 rows scrolling
     */
    public final static int SCROLL_DELAY_MILLIS = 10;
    
    
    /**
     * scrolling direction: towards higher rows
     */ 
    public final static int SCROLL_UP = 1;
    
    
    /**
     * scrolling direction: towards lower rows
     */ 
    public final static int SCROLL_DN = -1;

    
    /**
     * scrolling direction: don't scroll, sleep until further notice
     */ 
    public final static int DONT_SCROLL = 0;
    
    protected boolean dont_restart_scroll_thread_;
    
    /**
     * scrolling increment, can be 1, 2, 3, ... default is 1
     */ 
    public int scroll_increment_ = 1;
    
    /**
     * current scrolling row index
     */ 
    public int scroll_to_row_;
    
    /**
     * current max row count
     */ 
    public int max_row_count_;
    
    /**
     * used to synchronize scrolling
     */ 
    public Object sync_object_ = new Object();
    
    
    /**
     * direction of scrolling
     */ 
    public int scroll_to_;
    
    
    /**
     * scroller thread
     */ 
    protected Thread scroll_thread_;
    
    
    /**
     * temp var
     */ 
    protected static Point event_loc_;
    
    private boolean request_icon_mode_ = true;
    
    private DTreeUIMouseListenerWorkaround ui_mouse_workarround_;
    
    private DTreeSelectedListener selected_listener_;

    private DTreeKeyboardActionListener keyboardactionlistener_;
    
    private HWPopupMenu popup_;

    private boolean handlers_installed_;


    /**
     * Constructs a <code>DTree</code> using the specified model.
     *
     * @param	model			Tree model
     */
    public DTree (javax.swing.tree.TreeModel model) {
        super (model);
        // The scroll thread is started in the constructor and runs until removeNotify; while
        // scroll_to_ is DONT_SCROLL it sleeps on sync_object_.
        this.scroll_thread_ = new java.lang.Thread (this, "DTree scroll thread");
        this.scroll_thread_.start ();
        selected_listener_ = new DTreeSelectedListener (this);
        this.addTreeSelectionListener(selected_listener_);
        // remove default keyboard space action, replace with own action
        this.unregisterKeyboardAction (javax.swing.KeyStroke.getKeyStroke (java.awt.event.KeyEvent.VK_SPACE, 0));
        // The look and feel binds Ctrl+A, C, V and X in the shared parent map; "none" here leaves
        // them to the explorer's menu accelerators.
        int[] keys = {65, 67, 86, 88};
        for (int i = 0; i < keys.length; i++)
            getInputMap (WHEN_FOCUSED).put (javax.swing.KeyStroke.getKeyStroke (keys[i], 2), "none");
    }
    
    
    /**
     * Installs the tree's own mouse and key handlers, then sets the UI.
     *
     * @param	u			the UI of the tree component
     */
    public void setUI (javax.swing.plaf.TreeUI u) {
            // These handlers are added only on the first setUI call, so a change of look and feel
            // adds no further adapters. They bypass addMouseListener and are never routed to
            // the UI workaround.
            if (!handlers_installed_) {
                handlers_installed_ = true;
                super.addMouseListener(new DTreeMouseAdapter(this));
                this.addKeyListener(new DTreeKeyAdapter(this));
            }
            super.setUI (u);
        }


    /**
     * Sets the request icon mode.
     *
     * @param	val			to request or not
     * @see	isRequestIcon
     */
    public void setRequestIcon (boolean val) {
        this.request_icon_mode_ = val;
    }


    /**
     * Retrieves the request icon mode.
     *
     * @return				val			to request or not
     * @see	setRequestIcon
     */
    public boolean isRequestIcon () { return this.request_icon_mode_; }

 
    /**
     * Routes mouse listeners of the tree UI through the workaround listener.
     *
     **/
	public void addMouseListener(MouseListener l) {
        // Mouse listeners that are TreeUI objects are not added directly. They all go through one
        // workaround listener, which is created on first use and registered only once.
        if(DTable.isUIListener(l)) {
            if(ui_mouse_workarround_ == null) {
                ui_mouse_workarround_ = new DTreeUIMouseListenerWorkaround(this);
                super.addMouseListener(ui_mouse_workarround_);
            }
            ui_mouse_workarround_.add(l); 
        }
        else super.addMouseListener(l);
    }
 
 
    /**
     * Removes mouse listeners of the tree UI from the workaround listener.
     *
     **/
	public void removeMouseListener(MouseListener l) {
        if(DTable.isUIListener(l)) {
            // Without the workaround listener no UI listener was ever added, so there is nothing
            // to remove.
            if(ui_mouse_workarround_ == null) return;
            ui_mouse_workarround_.remove(l); 
        }
        else super.removeMouseListener(l);
    }
                
    
    /**
     * Fuegt einen DTreeSelectedListener hinzu
     *
     * @param	l	the listener to add
     * @see	removeTreeSelectedListener
     **/
    public void addTreeSelectedListener (javax.swing.event.TreeSelectionListener l) {
        selected_listener_.add(l);
    }
    
    
    /**
     * Entfernt einen DTreeSelectedListener.
     *
     * @param	l	the listener to remove
     * @see	addTreeSelectedListener
     **/
    public void removeTreeSelectedListener (javax.swing.event.TreeSelectionListener l) {
        selected_listener_.remove(l);
    }
    
    
    /**
     * Enables dnd on this tree.
     *
     * @see		disableDnD()
     */
    public void enableDnD () {
        // A second enable does nothing. The manager and drop target are built once and kept when
        // dnd is disabled, so a later enable only registers the drag again.
        if (this.dnd_enabled_) return;
        this.dnd_enabled_ = true;
        if (this.dnd_manager_ == null) {
            this.dnd_manager_ = new dino.workaround.java.awt.dnd.DnDManager (this);
            // The drop target accepts the same action mask that startDragging offers and that
            // dragEnter accepts.
            this.dnd_manager_.setDropTarget (new dino.workaround.java.awt.dnd.DropTarget (this, 
                -1073741821,
                new DTreeDropTargetListener (), new java.awt.Insets(0, 0, 0, 0), true));
        }
        DToolkit.getDefaultToolkit().registerDrag  (this);
    }


    /**
     * A tree shown again after removeNotify gets a new scroll thread.
     */
    public void addNotify () {
        super.addNotify ();
        if (this.dont_restart_scroll_thread_) {
            this.dont_restart_scroll_thread_ = false;
            this.scroll_thread_ = new java.lang.Thread (this, "DTree scroll thread");
            this.scroll_thread_.start ();
        }
    }


    /**
     * The scroll thread holds the tree, so it ends when the tree leaves the screen; otherwise the
     * tree could never be collected.
     */
    public void removeNotify () {
        super.removeNotify ();
        // As in finalize; a drag that ended may have left no thread to stop.
        this.dont_restart_scroll_thread_ = true;
        if (this.scroll_thread_ != null)
            this.scroll_thread_.stop ();
    }


    protected void finalize () { 
        // The flag is set before stop() so that the ThreadDeath handler in run does not start a
        // new scroll thread.
        this.dont_restart_scroll_thread_ = true;
        this.scroll_thread_.stop (); 
    }
      
      
      /**
       * scroller speed thread
       */ 
      public void run () throws java.lang.ThreadDeath {
          try {
            for (;;) {
                try {
                    synchronized ( this.sync_object_ ) {
                        if ( this.scroll_to_ != DTree.DONT_SCROLL ) {
                            // A single step moves scroll_to_row_ by direction times increment, for
                            // example -1 * 3 = 3 rows towards row 0.
                            this.scroll_to_row_ += this.scroll_to_ * this.scroll_increment_ ;
                            
                            // Reaching either end clamps to that end and stops scrolling, so the
                            // thread then waits until dragOver notifies it again.
                            if ( this.scroll_to_row_ <= 0 ) {
                                this.scrollRowToVisible ( 0 );
                                this.scroll_to_ = DTree.DONT_SCROLL;
                            }
                            else if ( this.scroll_to_row_ >= this.max_row_count_ ) {
                                this.scrollRowToVisible ( this.max_row_count_ );
                                this.scroll_to_ = DTree.DONT_SCROLL;
                            }
                            else {
                                this.scrollRowToVisible ( this.scroll_to_row_ );
                            }
                            // Waiting on sync_object_ releases the lock, so dragOver can change
                            // the direction or speed between steps; the 10 ms delay sets the
                            // scroll speed.
                            this.sync_object_.wait ( DTree.SCROLL_DELAY_MILLIS );
                        }
                        else this.sync_object_.wait ();
                    }
                }
                catch (java.lang.InterruptedException x) {
                    if(!this.dont_restart_scroll_thread_) {
                        this.scroll_thread_ = new java.lang.Thread (this, "DTree scroll thread");
                        this.scroll_thread_.start ();
                    }
                }
            }
          }
          catch (java.lang.ThreadDeath death) {
                    if(!this.dont_restart_scroll_thread_) {
                        this.scroll_thread_ = new java.lang.Thread (this, "DTree scroll thread");
                        this.scroll_thread_.start ();
                    }
                    throw death;
          }
      }


    /**
     * Disables dnd on this tree.
     *
     * @see		enableDnD()
     */
    public void disableDnD () {
        DToolkit.getDefaultToolkit().unRegisterDrag (this);
        this.dnd_enabled_ = false;
    }


	/**
     * Sets the droptarget of the tree.
     *
	 * @param	dt	the droptarget to set
     * @exception       IllegalArgumentException
     * @exception       SecurityException
	 */
    public void setDropTarget (dino.workaround.java.awt.dnd.DropTarget dt) throws IllegalArgumentException, SecurityException {
        // dnd_manager_ exists only after the first enableDnD call.
        this.dnd_manager_.setDropTarget (dt);
	}


    /**
     * Retrieves the Droptarget connected to this container
     *
	 * @return	DropTarget associated with container
     */
	public dino.workaround.java.awt.dnd.DropTarget getDropTarget_2 () {
		return this.dnd_manager_.getDropTarget ();
	}


    // --------------------------------- TREE ACTION ---------------------------------------

    /**
     * Fuegt einen TreeActionListener hinzu.
     *
     * @param	listener	the listener to add
     * @see	removeTreeActionListener
     **/
    public void addTreeActionListener (DTreeActionListener listener) {
        // The listener class is resolved once and cached; it is the key that fire methods compare
        // by identity.
        this.listenerList.add ((DTree.actionListenerClass != null) ? DTree.actionListenerClass : (DTree.actionListenerClass = DTree.classForName ("dino.awt.swing.DTreeActionListener")), listener);
    }


    /**
     * Entfernt einen TreeActionListener.
     *
     * @param	listener	the listener to remove
     * @see	addTreeActionListener
     **/
    public void removeTreeActionListener (DTreeActionListener listener) {
        this.listenerList.remove ((DTree.actionListenerClass != null) ? DTree.actionListenerClass : (DTree.actionListenerClass = DTree.classForName ("dino.awt.swing.DTreeActionListener")), listener);
    }


    // --------------------------------- TREE DROPED ---------------------------------------


    /**
     * Fuegt einen TreeDropedListener hinzu.
     *
     * @param	listener	the listener to add
     * @see	removeDTreeDropedListener
     **/
    public void addDTreeDropedListener (DTreeDropedListener listener) {
        this.listenerList.add ((DTree.dropedListenerClass != null) ? DTree.dropedListenerClass : (DTree.dropedListenerClass = DTree.classForName ("dino.awt.swing.DTreeDropedListener")), listener);
    }


    /**
     * Entfernt einen TreeDropedListener.
     *
     * @param	listener	the listener to remove
     * @see	addDTreeDropedListener
     **/
    public void removeDTreeDropedListener (DTreeDropedListener listener) {
        this.listenerList.remove ((DTree.dropedListenerClass != null) ? DTree.dropedListenerClass : (DTree.dropedListenerClass = DTree.classForName ("dino.awt.swing.DTreeDropedListener")), listener);
    }


    // -------------------------------- TREE SELECTION --------------------------------------
        
    
    /**
     * Informiert die TreeSelectionListener ueber eine Selektion.
     *
     * @param	path	the selected path
     **/
    public void fireTreeSelectionPerformed (javax.swing.tree.TreePath path) {
          this.fireValueChanged (new javax.swing.event.TreeSelectionEvent (this,path,true,null,null));
    }

    
    
    /**
     * Informiert den DTreeActionListener ueber eine Aktion auf den selektierten Nodes
     *
     * @param	path	the path the action is performed on
     * @see	removeTreeActionListener
     **/
    public void fireTreeActionPerformed (javax.swing.tree.TreePath path) {
        Object[] v_array = this.listenerList.getListenerList ();
        DTreeActionEvent v_event = null;

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int v_i = v_array.length-2; v_i>=0; v_i-=2) {
            if (v_array[v_i] == ((DTree.actionListenerClass != null) ? DTree.actionListenerClass : (DTree.actionListenerClass = DTree.classForName ("dino.awt.swing.DTreeActionListener")))) {
                // we do lazy loading: instantiate the event object only if any one wants to get a notification
                if (v_event == null)
                    v_event = new DTreeActionEvent (this,path);
                ((DTreeActionListener) v_array[v_i+1]).actionPerformed(v_event);
            }
        }
    }


    /**
     * Informiert den DTreeDropedListener ueber einen Drop auf einen Node
     *
     * @param	r		the source actions of the drop
     * @see	addDTreeDropedListener
     **/
    public void fireTreeDroppedPerformed (int r, Object ca, DAntTreeNode dest) {
        Object[] v_array = this.listenerList.getListenerList ();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int v_i = v_array.length-2; v_i>=0; v_i-=2) {
            if (v_array[v_i] == ((DTree.dropedListenerClass != null) ? DTree.dropedListenerClass : (DTree.dropedListenerClass = DTree.classForName ("dino.awt.swing.DTreeDropedListener"))))
                ((DTreeDropedListener) v_array[v_i+1]).actionPerformed (r, ca, dest);
        }
    }


    // ---------------------------------- TREE POPUP ----------------------------------------
    
    /**
     * Fuegt einen TreePopupListener hinzu.
     *
     **/
    public void addTreePopupListener (DTreePopupListener l) {
        this.listenerList.add ((DTree.popupListenerClass != null) ? DTree.popupListenerClass : (DTree.popupListenerClass = DTree.classForName ("dino.awt.swing.DTreePopupListener")), l);
    }


    /**
     * Entfernt einen TreePopupListener.
     *
     **/
    public void removeTreePopupListener (DTreePopupListener l) {
        this.listenerList.remove ((DTree.popupListenerClass != null) ? DTree.popupListenerClass : (DTree.popupListenerClass = DTree.classForName ("dino.awt.swing.DTreePopupListener")), l);
    }


    /**
     * Informiert den DTreePopupListener ueber ein Popupereigniss auf den selektierten Nodes
     *
     **/
    public void fireTreePopupPerformed (javax.swing.tree.TreePath path, int x, int y) {
        Object[] v_array = this.listenerList.getListenerList ();
        DTreePopupEvent v_event = null;

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int v_i = v_array.length-2; v_i>=0; v_i-=2) {
            if (v_array[v_i] == ((DTree.popupListenerClass != null) ? DTree.popupListenerClass : (DTree.popupListenerClass = DTree.classForName ("dino.awt.swing.DTreePopupListener")))) {
                // we do lazy loading: instantiate the event object only if anyone wants to get a notification
                if (v_event == null)
                    v_event = new DTreePopupEvent (this,path,x,y);
                ((DTreePopupListener) v_array[v_i+1]).actionPerformed (v_event);
            }
        }
    }


    // ---------------------------------------------------------------------------------------

    /**
     * Liefer den Knoten unter der angegebenen Stelle
     */ 
    protected Object getNodeAt (Point p) {
        try {
         // A row of -1 means no node lies under the point, which keeps getPathForLocation from
         // being dereferenced when it would return null.
         if (this.getRowForLocation (p.x, p.y) == -1) return null; 
        return this.getPathForLocation (p.x, p.y).getLastPathComponent ();
        }
        catch (ClassCastException x) { return null; }
    }


    class DTreeDropTargetListener implements dino.workaround.java.awt.dnd.DropTargetListener {
        protected boolean editable_, started_dragging_;
        protected DAntTreeNode old_node_;

        /**
         * Disables editing while dragging and accepts the drag.
         */ 
        public synchronized void dragEnter (dino.workaround.java.awt.dnd.DropTargetDragEvent e) {
            // The editable state is saved only once per drag, so repeated dragEnter calls do not
            // overwrite it with the false set here.
            if (!started_dragging_) {
                started_dragging_ = true;
                editable_ = isEditable ();
                setEditable (false);
            }
                e.acceptDrag (-1073741821);
        }
            
        /**
         * Does nothing.
         */ 
        public void dragScroll (dino.workaround.java.awt.dnd.DropTargetDragEvent e) {
        }
            
        /**
         * Stops the scroll thread and restores the tree's state.
         */ 
        public synchronized void dragExit (dino.workaround.java.awt.dnd.DropTargetEvent e) {
                    
            // Stopping the thread triggers its ThreadDeath handler, which starts a new scroll
            // thread unless dont_restart_scroll_thread_ is set.
            synchronized ( DTree.this.sync_object_ ) {
                DTree.this.scroll_to_ = DTree.DONT_SCROLL;
            }
            if ( scroll_thread_ != null ) {
                scroll_thread_.stop ();
                scroll_thread_ = null;
            }

                // Editing is restored to its saved state and the flag cleared at the end of
                // each drag.
                if (started_dragging_) {
                    started_dragging_ = false;
                    setEditable (editable_);
                }
                if (old_node_ != null) {
                    old_node_.draggedOver (false);
                    ((DAntTreeModel)getModel ()).nodeChanged (old_node_);
                    old_node_ = null;
                }
        }
            
        /**
         * Scrolls until the first or the last row of the tree is reached.
         */ 
        public synchronized void run () {
            
            int loc0, loc1, loc2;
            
            loc0 = getClosestRowForLocation(event_loc_.x, event_loc_.y);
            loc1 = loc0;

            getRowBounds(loc1);
              
            Point old_extends = getLocation();

            if (loc1 > 0) scrollRowToVisible(--loc1);

            Point new_extends = getLocation();
            // If one step towards row 0 did not move the tree's location, the scrolling goes the
            // other way, one row per 10 ms up to the row count.
            if(old_extends.y >= new_extends.y) {
                // backscrolling
                loc2 = loc0;
                if (loc2 < getRowCount()) scrollRowToVisible(++loc2);

                new_extends = getLocation();

                for ( loc2++; loc2 != getRowCount(); loc2++ ) {
                    try {
                        wait(DTree.SCROLL_DELAY_MILLIS);
                    }  catch (java.lang.InterruptedException x) {
                    
                    } 
                    scrollRowToVisible(loc2);
                }
            }
            else for ( ; (--loc1) != 0; ) {
                // forwardscrolling
                try {
                    wait(DTree.SCROLL_DELAY_MILLIS);
                }  catch (java.lang.InterruptedException x) {
        
                }
                scrollRowToVisible(loc1);
            }
            scroll_thread_ = null;
        }
            
        
        public void dragOver (dino.workaround.java.awt.dnd.DropTargetDragEvent e) {
        
            Point loc	= e.getLocation ();
            Rectangle vis = DTree.this.getVisibleRect ();
            synchronized ( DTree.this.sync_object_ ) {
                // scroll while the pointer is near the top or bottom edge of the visible area
                int offset;
                // Within 15 pixels of the top edge, or above it, scrolling runs towards row 0.
                // Outside the area the speed grows by one row per 15 pixels: an offset of -45
                // gives an increment of 3.
                if ( (offset = loc.y - vis.y) <= 15 ) {
                
                    // Any offset from -15 to 15 keeps the increment at 1, so slow scrolling starts
                    // before the pointer leaves the visible area.
                    if ( offset >= -15 ) DTree.this.scroll_increment_ = 1;
                    else DTree.this.scroll_increment_ = -offset / 15;

                    // near the top edge: move towards row 0
                    if ( DTree.this.scroll_to_ != DTree.SCROLL_DN ) {
                        DTree.this.scroll_to_ = DTree.SCROLL_DN;
                        DTree.this.scroll_to_row_ = getClosestRowForLocation(loc.x, loc.y);
                        DTree.this.max_row_count_ = DTree.this.getRowCount ();
                        // This wakes the scroll thread out of its untimed wait when scrolling
                        // starts.
                        DTree.this.sync_object_.notify();
                    }
                    return;
                }
                    
                // The offset is measured from the bottom edge: -15 means 15 pixels inside the area
                // and 45 means 45 pixels below it, which gives an increment of 3.
                if ( (offset = (loc.y - vis.y - vis.height)) >= -15 ) {

                    if ( offset <= 15 ) DTree.this.scroll_increment_ = 1;  
                    else DTree.this.scroll_increment_ = offset / 15;

                    // near the bottom edge: move towards the last row
                    if ( DTree.this.scroll_to_ != DTree.SCROLL_UP ) {
                        DTree.this.scroll_to_ = DTree.SCROLL_UP;
                        DTree.this.scroll_to_row_ = getClosestRowForLocation(loc.x, loc.y);
                        DTree.this.max_row_count_ = DTree.this.getRowCount ();
                        DTree.this.sync_object_.notify();
                    }
                    return;
                }
                    
                // Setting DONT_SCROLL inside the lock makes the scroll thread fall back to the
                // untimed wait on its next pass.
                DTree.this.scroll_to_ = DTree.DONT_SCROLL;
            }
            DAntTreeNode v_node = (DAntTreeNode) getNodeAt (e.getLocation ());
            // Returning early when the pointer is over the same node as before skips the transfer
            // data read and the permission checks on every mouse move within one row.
            if (v_node == null || v_node == old_node_) return;
            try		{ 
                // in this DnD implementation no check is done against type of transfered data,
                // so we use a hardcoded flavor value
                Transferable trans = e.getDropTargetContext ().getTransferable ();
                try {
                    // The transfer flavor is built from the DAnt array class, so only
                    // transferables offering a DAnt[] under this representation class are read;
                    // any other source ends in UnsupportedFlavorException, which is printed and
                    // leaves the drag state unchanged.
                    Object ca = trans.getTransferData (new DataFlavor ( (antArrayClass != null) ? antArrayClass : (antArrayClass = classForName ("[Ldino.ant.DAnt;")), "ArrayOfAnts"));
                    try {
                        int drop_causes = -1073741821;

                    DAnt[] ants = (DAnt[]) ca;
                    DAnt dest = v_node.getAnt ();
                    boolean move_blocked = false;
                    boolean copy_blocked = false;
                    boolean symlink_blocked = false;

                        // the highest action bit is only kept for a single ant with an HW_Version property
                        try {
                            // With more than one ant, or a single ant without an HW_Version
                            // property, bit 31 is cleared from the action mask; a DAntException
                            // while reading the property clears it as well. An empty array would
                            // throw here, since ants[0] is read before the length is checked
                            // against zero.
                            if(ants.length > 1 || ants[0].getProperty("HW_Version") == null) 
                                drop_causes = drop_causes & 0x7fffffff;
                        } catch (DAntException c) {
                            drop_causes = drop_causes & 0x7fffffff;
                        }
            
                    for (int i=0; i < ants.length; i++) {
                        DAnt ant = ants[i];
                        String n = ant.getName();
        
                        if(!move_blocked && !ant.isMoveable(dest, n)) {
                                // Bit 1 is dropped as soon as one ant refuses to be moved onto the
                                // destination; move_blocked keeps later ants from being asked
                                // again, so each check runs at most until its first refusal.
                                drop_causes = drop_causes & ~2;
                            move_blocked = true;
                        }
        
                        if(!copy_blocked && !ant.isCopyable(dest, n)) {
                                // Bit 0 is dropped as soon as one ant refuses to be copied onto
                                // the destination.
                                drop_causes = drop_causes & ~1;
                            copy_blocked = true;
                        }
        
                        if(!symlink_blocked && !ant.isSymlinkable(dest, n)) {
                                // A refused symlink clears both bit 30 and bit 31, so bit 31 never
                                // survives once symlinking is blocked, even for a single versioned
                                // ant.
                                drop_causes = drop_causes & 0xbfffffff & 0x7fffffff;
                            symlink_blocked = true;
                        }
                    }

                        e.acceptDrag (drop_causes);

                    // The node is only highlighted while at least one action bit remains; with a
                    // mask of 0 the drag is still passed to acceptDrag but no node is marked.
                    if (drop_causes != 0) {
                        v_node.draggedOver (true);
                            ((DAntTreeModel)getModel ()).nodeChanged (v_node);
                    }
                    // The previous node is unmarked after the new one is marked and then replaced,
                    // so at most one node carries the dragged-over state at any time.
                    if (old_node_ != null) {
                        old_node_.draggedOver (false);
                            ((DAntTreeModel)DTree.this.getModel ()).nodeChanged (old_node_);
                    }
                    old_node_ = v_node;
                        } catch (ClassCastException x) { x.printStackTrace ();
                        }
                    } catch (java.io.IOException x) { x.printStackTrace ();
                    } catch (java.awt.datatransfer.UnsupportedFlavorException x) { x.printStackTrace ();
                    }
                } catch (ClassCastException x) { x.printStackTrace ();
            }
        }
        
        public synchronized void drop (dino.workaround.java.awt.dnd.DropTargetDropEvent e) {

            // The drop is accepted with all source actions before the target is checked, so a drop
            // outside any node is still accepted and then ignored.
            e.acceptDrop (e.getSourceActions ());
            
            synchronized ( DTree.this.sync_object_ ) {
                DTree.this.scroll_to_ = DTree.DONT_SCROLL;
            }
            if ( scroll_thread_ != null ) {
                scroll_thread_.stop ();
                scroll_thread_ = null;
            }

            if (started_dragging_) {
                started_dragging_ = false;
                setEditable (editable_);
            }
            if (old_node_ != null) {
                old_node_.draggedOver (false);
                ((DAntTreeModel)getModel ()).nodeChanged (old_node_);
                old_node_ = null;
            }
            DAntTreeNode v_node = (DAntTreeNode)getNodeAt (e.getLocation ());
            if (v_node == null) return;
            Transferable trans = e.getTransferable ();
            try		{ 
                // in this DnD implementation no check is done against type of transfered data,
                // so we use a hardcoded flavor value
                DAnt[] ca = (DAnt[]) trans.getTransferData (new DataFlavor ( (antArrayClass != null) ? antArrayClass : (antArrayClass = classForName ("[Ldino.ant.DAnt;")), "ArrayOfAnts"));
                // Listeners receive the source actions, not the mask narrowed in dragOver.
                int r = e.getSourceActions ();
                fireTreeDroppedPerformed (r, ca, v_node);
                }	catch (java.io.IOException x) { x.printStackTrace (); }
                    catch (java.awt.datatransfer.UnsupportedFlavorException x) { x.printStackTrace (); }
        }
    }


    // ---------------------------------------------------------------------------------------
    /**
     * Starts dragging the selected nodes.
     */
    public void startDragging (java.awt.event.MouseEvent e) {
        // Turns off deferred delivery of selection events once a drag starts.
        if (selected_listener_ != null) selected_listener_.isToDeliverLater (false);
        
        javax.swing.tree.TreePath [] paths;
        paths = this.getSelectionPaths ();
        // Nothing is dragged when no node is selected.
        if ( paths == null ) return;

        // This assumes the cell renderer is a DAntTreeCellViewHandler and that every selected node
        // is a DAntTreeNode; otherwise the casts throw.
        java.awt.Image image = ((DAntTreeCellViewHandler)this.getCellRenderer()).getDnDComponent (this, paths);

        DAnt[] ca = new DAnt[paths.length];
        for (int i = 0; i < paths.length; i++) ca[i] = ((DAntTreeNode)paths [i].getLastPathComponent()).getAnt();

        DAntSelection transferable = new DAntSelection(ca);
        java.awt.Point offset = new java.awt.Point (0, 0);
        dino.workaround.java.awt.dnd.DragSource.getDefaultDragSource ().startDrag (this, e, 
            -1073741821, 
            dino.workaround.java.awt.dnd.DragSource.DefaultCopyDrop, image, offset, transferable, null);
    }
    
    /**
    * cached class of the ant array used for the transfer flavor
    */ 
    static java.lang.Class antArrayClass;
    
    /**
    * cached listener classes used as listener list keys
    */ 
    static java.lang.Class actionListenerClass;
    static java.lang.Class dropedListenerClass;
    static java.lang.Class popupListenerClass;
    
    /**
    * Resolves a class by name, failing with a NoClassDefFoundError.
    */ 
    static java.lang.Class classForName (String name) {
        try { return java.lang.Class.forName (name); }
        catch ( ClassNotFoundException ex ) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
    

    static class DTreeMouseAdapter extends java.awt.event.MouseAdapter {

        public void mouseClicked(java.awt.event.MouseEvent e){
            int action = -1;
            // A single click with button 2 or 3 and a double click are both recognised, but only
            // the double click fires a tree action; the popup is handled in mousePressed.
            if (e.getClickCount() == 1 && ((e.getModifiers() & java.awt.event.InputEvent.BUTTON2_MASK) != 0 || (e.getModifiers() & java.awt.event.InputEvent.BUTTON3_MASK) != 0))
                action = 1;
            else if(e.getClickCount() == 2)
                action = 2;
            else
                return; 
            if (dTree.getRowForLocation (e.getX(), e.getY()) != -1 ) {
                javax.swing.tree.TreePath path = dTree.getPathForLocation  (e.getX(), e.getY());
                if(action == 2) dTree.fireTreeActionPerformed (path);
            }
        }
         
    
        public void mousePressed(java.awt.event.MouseEvent e){
            // Selection events are held back from press to release, and mouseReleased then
            // delivers them, so a press that turns into a drag does not notify too early.
            if (dTree.selected_listener_ != null) dTree.selected_listener_.isToDeliverLater (true);
            int SelectedRow;
            TreePath SelectedPath;
            SelectedRow  = dTree.getRowForLocation(e.getX(), e.getY());
            SelectedPath = dTree.getPathForLocation(e.getX(), e.getY());
            // popup trigger: fire a popup event, select the node if there is one
            if (e.getClickCount() == 1 && (((e.getModifiers() & java.awt.event.InputEvent.BUTTON2_MASK) != 0 || (e.getModifiers() & java.awt.event.InputEvent.BUTTON3_MASK) != 0))) {
                if (SelectedRow != -1 ) {
                    dTree.fireTreePopupPerformed (SelectedPath, e.getX(), e.getY());
                    dTree.setSelectionPath(SelectedPath);
                }
                else {
                    dTree.fireTreePopupPerformed (null, e.getX(), e.getY());
                }
            }
            else if (SelectedRow != -1 ) {
                dTree.setSelectionPath(SelectedPath);
            }
        }
        
        
    
        public void mouseReleased(MouseEvent e) {
            if (dTree.selected_listener_ != null) {               
                dTree.selected_listener_.doDeliver();
                dTree.selected_listener_.isToDeliverLater (false);
            }
        }
        
        
        private DTree dTree;
        
        DTreeMouseAdapter(DTree tree) { this.dTree = tree; }
    }


    static class DTreeKeyAdapter extends java.awt.event.KeyAdapter {

        public void keyPressed ( java.awt.event.KeyEvent e ) {
        if ( e.getKeyCode () == java.awt.event.KeyEvent.VK_ENTER ) {
                TreePath path = dTree.getSelectionPath ();
                if ( path != null ) {
                    dTree.fireTreeActionPerformed ( path );
                }
            }
        }
        
        private DTree dTree;
        
        DTreeKeyAdapter(DTree tree) { this.dTree = tree; }
    }


    /**
    * keyboard actions for the tree and its popup menu
    */ 
    class DTreeKeyboardActionListener implements java.awt.event.ActionListener {
    
        protected boolean isLeaf(int row) {
            javax.swing.tree.TreePath path = DTree.this.getPathForRow(row);
            // A row with no path counts as a leaf, so the left and right keys neither expand nor
            // collapse it.
            if(path != null) return getModel().isLeaf(path.getLastPathComponent());
            return true;
        }
    
        protected javax.swing.JPopupMenu getParentPopupMenu(javax.swing.MenuElement[] elements) { 
            return (javax.swing.JPopupMenu)elements [getParentIndex(elements)].getComponent(); 
        }

        protected int getParentIndex(javax.swing.MenuElement[] elements) { 
            // This walks down from the second-to-last element to the nearest JPopupMenu. The loop
            // has no lower bound, so a path without a popup menu ends in an
            // ArrayIndexOutOfBoundsException.
            for( int i = elements.length - 2; ; i--)
                if (elements [i].getComponent () instanceof javax.swing.JPopupMenu) 
                    return i;
        }
 
         protected void recursiveHide(javax.swing.JPopupMenu parent) {
            javax.swing.MenuElement[] me = parent.getSubElements();
            for(int i = 0; i < me.length; i++) {
                if(me [i] instanceof javax.swing.JMenu && (((javax.swing.JMenu)me [i]).isPopupMenuVisible())) {
                    recursiveHide(((javax.swing.JMenu)me [i]).getPopupMenu());
                }
            }
            parent.setVisible(false);
        }        
    
        /**
        * this action listener gets invoked whenever a registered key is pressed
        */ 
        public void actionPerformed(java.awt.event.ActionEvent e) {
            String key = e.getActionCommand ();
            int lead = DTree.this.getLeadSelectionRow ();
            if ("Up".equals (key)) {
                // go to previous row and scroll
                if(popup_ == null) {
                    if ( lead > 0 ) {
                        DTree.this.setSelectionRow (lead - 1);
                        DTree.this.scrollRowToVisible (lead - 1);
                    }
                }
                else {
                    javax.swing.MenuElement[] me = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
                    if(me != null) {
                        javax.swing.JPopupMenu pop = getParentPopupMenu(me);
                        Component current = me [getParentIndex(me) + 1].getComponent();
                        // Separators are skipped going backwards; at index -1 the selection stays
                        // on the first item.
                        int index = pop.getComponentIndex(current) - 1; 
                        while(index > -1 && (pop.getComponentAtIndex(index) instanceof javax.swing.JSeparator)) index--;
                        if(index > -1) {
                            me [getParentIndex(me) + 1] = (MenuElement)pop.getComponentAtIndex(index);
                            // Leaving an open submenu hides it. If the path goes deeper than the
                            // item, it is shortened by one element, so it ends at the new item.
                            if(current instanceof javax.swing.JMenu && ((javax.swing.JMenu)current).isPopupMenuVisible()) {
                                if(getParentIndex(me) < me.length - 2) {
                                    javax.swing.MenuElement[] m2 = new javax.swing.MenuElement[me.length - 1];
                                    System.arraycopy(me, 0, m2, 0, me.length - 1) ;
                                    me = m2;
                                }
                                ((javax.swing.JMenu)current).getPopupMenu().setVisible(false);
                            }
                            MenuSelectionManager.defaultManager().setSelectedPath(me);
                        }
                    }
                }
            }
            else if ("Down".equals (key)) {
                // go to next row and scroll
                if(popup_ == null) {
                    if ( lead < (DTree.this.getRowCount () - 1) ) {
                        DTree.this.setSelectionRow (lead + 1);
                        DTree.this.scrollRowToVisible (lead + 1);
                    }
                }
                else {
                    javax.swing.MenuElement[] me = MenuSelectionManager.defaultManager().getSelectedPath();
                    if(me != null) {
                        javax.swing.JPopupMenu pop = getParentPopupMenu(me);
                        Component current = me [getParentIndex(me) + 1].getComponent();
                        int index = pop.getComponentIndex(current) + 1; 
                        boolean ok = false;
                        // Separators are skipped going forwards; going past the last component
                        // throws, which ends the search with no change.
                        while(!ok) {
                            try {
                                if(!(pop.getComponentAtIndex(index) instanceof javax.swing.JSeparator)) ok = true;
                                else index++;
                            }
                            catch(Exception x) {
                                break;
                            }
                        }
                        if(ok) {
                            me [getParentIndex(me) + 1] = (MenuElement)pop.getComponentAtIndex(index);
                            if(current instanceof javax.swing.JMenu && ((javax.swing.JMenu)current).isPopupMenuVisible()) {
                                if(getParentIndex(me) < me.length - 2) {
                                    javax.swing.MenuElement[] m2 = new javax.swing.MenuElement[me.length - 1];
                                    System.arraycopy(me, 0, m2, 0, me.length - 1) ;
                                    me = m2;
                                }
                                ((javax.swing.JMenu)current).getPopupMenu().setVisible(false);
                            }
                            MenuSelectionManager.defaultManager().setSelectedPath(me);
                        }
                    }
                }
            }
            else if ("Left".equals (key)) {
                // if it is expanded collapse the node
                // otherwise go to the previous row and scroll
                if(popup_ == null) {
                    if (!isLeaf(lead) && DTree.this.isExpanded (lead)) DTree.this.collapsePath (DTree.this.getPathForRow (lead));
                    else if (lead > 0) {
                        DTree.this.setSelectionRow(lead - 1);
                        DTree.this.scrollRowToVisible(lead - 1);
                    }
                }
                else {
                    // close the current submenu and go up one level
                    javax.swing.MenuElement[] me = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
                    // Only a path longer than three elements, that is one inside a submenu, is
                    // shortened by two (submenu popup and item); the top-level popup stays open.
                    if(me != null && me.length > 3) {
                        javax.swing.JPopupMenu pop = getParentPopupMenu(me);
                        javax.swing.MenuElement[] m2 = new javax.swing.MenuElement[me.length - 2];
                        System.arraycopy(me, 0, m2, 0, me.length - 2) ;
                        javax.swing.MenuSelectionManager.defaultManager().setSelectedPath(m2);
                        pop.setVisible(false);
                    }
                }
            }
            else if ("Right".equals (key)) {
                // if it is collapsed expand the node
                // otherwise go to the next row and scroll
                if(popup_ == null) {
                    if (!isLeaf(lead) && !DTree.this.isExpanded (lead)) DTree.this.expandPath (DTree.this.getPathForRow (lead));
                    else if (lead < (DTree.this.getRowCount () - 1)) {
                        DTree.this.setSelectionRow(lead + 1);
                        DTree.this.scrollRowToVisible(lead + 1);
                    }
                }
                else {
                    javax.swing.MenuElement[] me = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
                    if(me != null) {
                        Component current = me [getParentIndex(me) + 1].getComponent();
                        if(current instanceof javax.swing.JMenu)
                            if(((javax.swing.JMenu)current).isPopupMenuVisible()) {
                                // submenu already open: select its first entry
                                javax.swing.MenuElement[] m2 = new javax.swing.MenuElement[me.length + 1];
                                System.arraycopy(me, 0, m2, 0, me.length) ;
                                // Assumes the submenu's first component is a MenuElement, such as
                                // a menu item, and not a separator.
                                m2 [me.length] = (MenuElement)((javax.swing.JMenu)current).getPopupMenu().getComponentAtIndex(0);
                                javax.swing.MenuSelectionManager.defaultManager().setSelectedPath(m2);
                            }
                            else {
                                // open the submenu and choose the first entry
                                ((javax.swing.JMenu)current).setPopupMenuVisible(true);
                                javax.swing.MenuElement[] m2 = new javax.swing.MenuElement[me.length + 2];
                                System.arraycopy(me, 0, m2, 0, me.length) ;
                                m2 [me.length] = ((javax.swing.JMenu)current).getPopupMenu();
                                m2 [me.length + 1] = (MenuElement)((javax.swing.JMenu)current).getPopupMenu().getComponentAtIndex(0);
                                javax.swing.MenuSelectionManager.defaultManager().setSelectedPath(m2);
                            }
                    }
                }
            }
            else if ("Escape".equals (key)) {
                // close the whole popup menu
                if(popup_ != null)
                    recursiveHide(popup_);
            }
            // This is a separate if rather than else-if, so Space and Enter are checked after the
            // branches above; they only affect the popup menu.
            if ("Space".equals (key) || "Enter".equals (key)) {
                // send a mouse release to the current menu item
                if(popup_ != null) {
                    javax.swing.MenuElement[] me = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
                    if(me != null) {
                        getParentPopupMenu(me);
                        Component current = me [getParentIndex(me) + 1].getComponent();
                        // A synthetic button-1 release on the selected item makes the menu
                        // selection manager run that item as if it were clicked.
                        java.awt.event.MouseEvent m = new java.awt.event.MouseEvent(current, 
                            java.awt.event.MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_MASK, 0, 0, 1, false);
                        javax.swing.MenuSelectionManager.defaultManager().processMouseEvent(m);
                    }
                }
            }
        }
    }
    
    


    /**
    * Sets the popup menu and installs the keyboard actions for navigating the tree or the popup menu.
    */ 
    public void setKeyboardActions (HWPopupMenu popup) {
        popup_ = popup;
        if(popup_ != null) popup_.setParent(this);
        // The popup is replaced on every call, but the key actions are registered only once; with
        // popup_ null the keys move within the tree, otherwise within the menu.
        if (keyboardactionlistener_ != null) return;
        keyboardactionlistener_ = new DTreeKeyboardActionListener ();
        this.registerKeyboardAction (keyboardactionlistener_, "Up", javax.swing.KeyStroke.getKeyStroke (java.awt.event.KeyEvent.VK_UP, 0), javax.swing.JComponent.WHEN_FOCUSED);
        this.registerKeyboardAction (keyboardactionlistener_, "Down", javax.swing.KeyStroke.getKeyStroke (java.awt.event.KeyEvent.VK_DOWN, 0), javax.swing.JComponent.WHEN_FOCUSED);
        this.registerKeyboardAction (keyboardactionlistener_, "Left", javax.swing.KeyStroke.getKeyStroke (java.awt.event.KeyEvent.VK_LEFT, 0), javax.swing.JComponent.WHEN_FOCUSED);
        this.registerKeyboardAction (keyboardactionlistener_, "Right", javax.swing.KeyStroke.getKeyStroke (java.awt.event.KeyEvent.VK_RIGHT, 0), javax.swing.JComponent.WHEN_FOCUSED);
        this.registerKeyboardAction (keyboardactionlistener_, "Escape", javax.swing.KeyStroke.getKeyStroke (java.awt.event.KeyEvent.VK_ESCAPE, 0), javax.swing.JComponent.WHEN_FOCUSED);
        this.registerKeyboardAction (keyboardactionlistener_, "Space", javax.swing.KeyStroke.getKeyStroke (java.awt.event.KeyEvent.VK_SPACE, 0), javax.swing.JComponent.WHEN_FOCUSED);
        this.registerKeyboardAction (keyboardactionlistener_, "Enter", javax.swing.KeyStroke.getKeyStroke (java.awt.event.KeyEvent.VK_ENTER, 0), javax.swing.JComponent.WHEN_FOCUSED);
    }


}
