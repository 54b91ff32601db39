/*
 * Extends JTable into a list of DAnt nodes with right-click popups, double-click and Enter
 * actions, arrow-key navigation of either the rows or an attached HWPopupMenu, and drag and drop
 * of DAnt arrays. Mouse, key and drop handlers turn input into three kinds of table events
 * (action, popup and dropped), which fire through the inherited listenerList under lazily loaded
 * Class keys. Column 0 of a row is always read as a DAntTableNode. Mouse listeners that belong to
 * the table UI are gathered into a DTableUIMouseListenerWorkaround, while other listeners attach
 * directly. Drop support exists only after enableDnD has created the DnDManager that setDropTarget
 * and getDropTarget_2 rely on.
 */
package dino.awt.swing;

import com.lormenix.explorer.table.DAntPropertyTableCellRenderer;
import com.lormenix.explorer.table.DAntTableNode;
import com.lormenix.explorer.table.DAntsTableModel;
import com.lormenix.util.HWPopupMenu;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.workaround.java.awt.DToolkit;
import dino.workaround.java.awt.dnd.DnDAware;
import dino.workaround.java.awt.dnd.DnDManager;
import dino.workaround.java.awt.dnd.DragSource;
import dino.workaround.java.awt.dnd.DropTarget;
import dino.workaround.java.awt.dnd.DropTargetDragEvent;
import dino.workaround.java.awt.dnd.DropTargetDropEvent;
import dino.workaround.java.awt.dnd.DropTargetEvent;
import dino.workaround.java.awt.dnd.DropTargetListener;
import dino.workaround.javax.swing.DTableUIMouseListenerWorkaround;

import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.TableUI;
import javax.swing.table.TableModel;

public class DTable extends JTable implements DnDAware
{
	/**
	 * Guards enableDnD so that a second call does not build a second manager and drop target;
	 * disableDnD clears it again.
	 */
	private boolean dnd_enabled_ = false;
	/**
	 * Created by enableDnD and kept after disableDnD; setDropTarget and getDropTarget_2
	 * dereference it, so they need enableDnD to have run at least once.
	 */
	private DnDManager dnd_manager_;
	/**
	 * Created on the first UI mouse listener and then reused; it holds every UI listener, and the
	 * table itself sees only this one object.
	 */
	private DTableUIMouseListenerWorkaround ui_mouse_workarround_;
	/**
	 * Number of UI mouse listeners inside the workaround; the workaround is attached to the table
	 * on the step from 0 to 1 and detached on the step from 1 to 0.
	 */
	private int ui_listener_count_ = 0;
	/**
	 * Built once by the first setKeyboardActions call; a non-null value stops later calls from
	 * registering the key bindings again.
	 */
	private DTableKeyboardActionListener keyboardactionlistener_;
	/**
	 * When non-null, the arrow, Space, Enter and Escape keys drive this menu instead of the row
	 * selection.
	 */
	private HWPopupMenu popup_;

	/**
	 * Inner class so it can read the table's rows, model and scroll state; it highlights the row
	 * under the cursor while a drag passes over it and hands the dropped ants to
	 * fireTableDroppedPerformed.
	 */
	class DTableDropTargetListener implements DropTargetListener
	{
		/**
		 * Node currently highlighted as the drag target; dragOver, dragExit and drop clear its
		 * flag before moving on, so that only one row shows the highlight.
		 */
		protected DAntTableNode old_node_;
		protected boolean editable_;
		protected boolean started_dragging_; // TRUE if started dragging
			
		/**
		 * Marks the start of a drag session only once; dragExit and drop reset started_dragging_
		 * so the next entry starts a new session.
		 */
		public synchronized void dragEnter(DropTargetDragEvent dtde)
		{
			if (started_dragging_ == false)
			{
				started_dragging_ = true;
				editable_ = true;
			}
			// all supported drag actions
			dtde.acceptDrag(-1073741821);
		}

		/**
		 * Runs repeatedly while the cursor moves: it auto-scrolls near the viewport edges, then
		 * narrows the offered actions to those every dragged ant allows onto the row's ant, and
		 * moves the highlight.
		 */
		public void dragOver(DropTargetDragEvent dtde)
		{
			int rowy;
			Point p = dtde.getLocation();
			DAntTableNode node;

			/**
			 * (p.y - visible_rect.y) pos of the mouse in visible Region
			 */
			Rectangle visible_rect = getVisibleRect();
			Point table_position = getLocation();
			// Distance of the cursor from the top of the visible part of the table.
			rowy = p.y - visible_rect.y;

			// The cursor is within one row height of the top edge, so the row above the first
			// visible one is scrolled in.
			if (rowy < getRowHeight())
			{
				// Worked example with row height 20, table location y -100 (scrolled by 100) and
				// rowy 5: (100 + 5) / 20 - 1 = 4, one row above the first visible row 5; the
				// result is clamped at 0.
				rowy = -(table_position.y - rowy) / getRowHeight() - 1;
				if (rowy < 0)
					rowy = 0;
				Rectangle rect = getCellRect(rowy, 0, false);
				if (rect != null)
					scrollRectToVisible(rect);
			}
			else if ((visible_rect.height - rowy) < getRowHeight())
			{
				// The bottom case mirrors the top one: with visible height 200 and rowy 190, (100
				// + 190) / 20 + 1 = 15, one past the last visible row 14; the result is clamped to
				// the row count.
				rowy = -(table_position.y - rowy) / getRowHeight() + 1;
				if (rowy > getRowCount())
					rowy = getRowCount();
				Rectangle rect = getCellRect(rowy, 0, false);
				if (rect != null)
					scrollRectToVisible(rect);
			}

			// Rows are found from the unmodified drop location, so a cursor outside any row stops
			// here after scrolling, and no highlight change happens.
			int row = rowAtPoint(dtde.getLocation());

			if ( row < 0 )
				return;

			// The cell in column 0 is expected to be a DAntTableNode; any other value raises the
			// ClassCastException caught below.
			node = (DAntTableNode)getValueAt(row, 0);

			try
			{
				Transferable transferable = dtde.getDropTargetContext().getTransferable();
				try
				{
					// The flavor is built from the DAnt[] class, loaded once and cached in
					// dAntArrayClass, and so it matches the DAntSelection made by startDragging.
					DAnt[] drop_ants = (DAnt[])transferable.getTransferData(new DataFlavor(
						(dAntArrayClass!=null?dAntArrayClass:(dAntArrayClass=loadClass("[Ldino.ant.DAnt;"))), "ArrayOfAnts"));

					// The ant behind the hovered row is the target that each dropped ant is tested
					// against.
					DAnt sorted_to = node.getAnt();
					// all supported drag actions
					int actions = -1073741821;
					// Treat the Version Folder
					try
					{
						// Unless exactly one ant is dragged and it has an HW_Version property, the
						// top bit of the action mask is cleared; a DAntException from the lookup
						// clears it as well.
						if ( drop_ants.length > 1 || drop_ants[0].getProperty("HW_Version")==null )
							actions &= 0x7fffffff;
					}
					catch (DAntException ep)
					{
						actions &= 0x7fffffff;
					}

					// Each flag makes sure that its bit is cleared once, on the first ant that
					// refuses it, and that the check is skipped for the remaining ants.
					boolean move_denied = false;
					boolean copy_denied = false;
					boolean link_denied = false;

					// Test here if there is one object that does not support
					// any or some of the drop operations.
					for ( int i = 0; i < drop_ants.length; i++ )
					{
						String n;

						// The dragged ant's own name is passed as the name it would get under the
						// target.
						n = drop_ants[i].getName();

						// Try to do a move
						if ( move_denied == false && !drop_ants[i].isMoveable(sorted_to, n) )
						{
							move_denied = true;
							// Clears bit value 2 of the action mask when an ant cannot be moved
							// onto the target.
							actions &= ~2;
						}

						// Try to do a copy
						if ( copy_denied == false && !drop_ants[i].isCopyable(sorted_to, n) )
						{
							copy_denied = true;
							// Clears bit value 1 of the action mask when an ant cannot be copied
							// onto the target.
							actions &= ~1;
						}

						// Try to do a link
						if ( link_denied == false && !drop_ants[i].isSymlinkable(sorted_to, n) )
						{
							link_denied = true;
							// A refused symlink clears the two highest bits of the mask.
							actions = actions & 0xbfffffff & 0x7fffffff;
						}
					}

					// The narrowed mask is what the drag source sees; a mask of 0 offers no action
					// on this row.
					dtde.acceptDrag(actions);

					// The row is only highlighted when at least one action survives; rowChanged
					// makes the model repaint it.
					if (actions != 0)
					{
						node.setDraggedOver( true );
						((DAntsTableModel)getModel()).rowChanged( row );
					}

					// The highlight on the previous row is removed only after the new one is set,
					// so hovering the same row keeps it lit.
					if ((old_node_ != null) && (old_node_ != node))
					{
						old_node_.setDraggedOver( false );
						((DAntsTableModel)getModel()).rowChanged( old_node_ );
					}
					// Recorded even when no action is allowed, so that the next move or exit
					// clears the correct node.
					old_node_ = node;
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
				catch (UnsupportedFlavorException ex)
				{
					ex.printStackTrace();
				}
			}
			catch (ClassCastException cce)
			{
				// A value in column 0 that is not a DAntTableNode ends up here; the drag state
				// stays unchanged.
				cce.printStackTrace();
			}
		}

		public void dragScroll(DropTargetDragEvent dtde)
		{
		}
			
		/**
		 * Leaving the table ends the session and clears any highlight, so no row stays marked
		 * after the cursor goes away.
		 */
		public synchronized void dragExit(DropTargetEvent dte)
		{
			// editable_ is set to true in dragEnter, so in practice this resets the session
			// whenever one is running.
			if (started_dragging_ && editable_)
				started_dragging_ = false;

			// The model is told about the change so that the row repaints without the highlight.
			if (old_node_ != null)
			{
				old_node_.setDraggedOver( false );
				((DAntsTableModel)getModel()).rowChanged( old_node_ );
				old_node_ = null;
			}
		}
			
		/**
		 * Accepts the drop with whatever actions the source offers, clears the hover state as
		 * dragExit does, and passes the ants and the target node to the dropped listeners.
		 */
		public synchronized void drop(DropTargetDropEvent dtde)
		{
			int row;
			DAntTableNode node;
			
			// The drop is accepted before the row is checked, so a drop outside any row is still
			// accepted, and no listener is told about it.
			dtde.acceptDrop(dtde.getSourceActions());

			// The session ends here as in dragExit, because a completed drop does not pass through
			// dragExit.
			if ( started_dragging_ && editable_ ) {
				started_dragging_ = false;
			}

			if (old_node_ != null) {
				old_node_.setDraggedOver( false );
				((DAntsTableModel)getModel()).rowChanged( old_node_ );
				old_node_ = null;
			}

			// With no row under the drop point, nothing is fired.
			row = rowAtPoint(dtde.getLocation());
			
			if ( row < 0 ) {
				return;
			}
			
			node = (DAntTableNode)getValueAt(row, 0);
			
			Transferable transferable = dtde.getTransferable();
			
			try
			{
				// Reads the same DAnt[] flavor that dragOver checked.
				DAnt[] drop_ants = (DAnt[])transferable.getTransferData(new DataFlavor(
					(dAntArrayClass!=null?dAntArrayClass:(dAntArrayClass=loadClass("[Ldino.ant.DAnt;"))), "ArrayOfAnts"));

				// The source's action mask is passed on, not the narrowed mask from dragOver, so
				// listeners must decide move, copy or link themselves.
				int actions = dtde.getSourceActions();
				fireTableDroppedPerformed( actions, drop_ants, node );
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
			catch (UnsupportedFlavorException ex)
			{
				ex.printStackTrace();
			}
		}
	} // DTableDropTargetListener
	
	/**
	 * Static, so it reaches the table only through the reference given to its constructor.
	 */
	static class DTableMouseAdapter extends MouseAdapter
	{
		/**
		 * Table whose rows are hit-tested and whose events are fired.
		 */
		private DTable table;
		
		DTableMouseAdapter(DTable dtable)
		{
			super();
			table = dtable;
		}

		/**
		 * A double click with any button fires a table action on the clicked row, using column 0.
		 * A single middle or right click is recognised, but does nothing here, because
		 * mousePressed already handled it.
		 */
		public void mouseClicked(MouseEvent e)
		{
			short type;

			// Single clicks count only with the middle or right button; left single clicks return
			// at once.
			if (e.getClickCount() == 1 && ((e.getModifiers()& MouseEvent.BUTTON2_MASK) != 0 || (e.getModifiers()& MouseEvent.BUTTON3_MASK) != 0)) {
				type = 1;
			}
			else if (e.getClickCount() == 2)
				type = 2;
			else
				return;
			
			// Clicks below the last row give -1 and are ignored.
			int row = table.rowAtPoint( new Point(e.getX(), e.getY()));
			if (row < 0)
				return;
			
			switch(type)
			{
				case 1 :  // single click
					break;

				case 2 : // double click
					table.fireTableActionPerformed( row, 0 );
					break;
			}
		} // mouseClicked(MouseEvent)

		/**
		 * A single middle or right press adjusts the selection as a file browser would and then
		 * asks the popup listeners to show a menu at the press point.
		 */
		public void mousePressed(MouseEvent e)
		{
			short type;
			// Left presses are left to the UI listeners.
			if (e.getClickCount() == 1 && ((e.getModifiers()& MouseEvent.BUTTON2_MASK) != 0 || (e.getModifiers()& MouseEvent.BUTTON3_MASK) != 0))
				type = 1;
			else
				return;

			int row = table.rowAtPoint( new Point(e.getX(), e.getY()));

			if (row < 0)
				return;

			switch(type)
			{
				case 1 : // press with Right or Middle Button
					// Selection Management
					if ( !e.isControlDown() && !e.isShiftDown() && !table.isRowSelected( row ))
					{
						// you press with the right button on a object, it gets only selected when
						// it was not already shown selected (and this ist the only selected thing)
						table.clearSelection();
						// A plain press on an unselected row replaces the whole selection with
						// that row; a plain press on an already selected row keeps the current
						// selection, so the popup applies to all selected rows.
						table.addRowSelectionInterval (row, row);
					}
					else
					{
						// With neither Shift nor Ctrl down, the row was already selected and the
						// selection is left as it is.
						if (e.isShiftDown())
						{
							// Ranged selection when Shift was pressed while the button action
							int anchor = table.getSelectedRow();
							// getSelectedRow gives the lowest selected index, so the range runs
							// from there to the pressed row. Rows 2 and 7 selected and a Shift
							// press on 5 add 2 to 5, and 7 stays selected. With no selection, only
							// the pressed row is added.
							table.addRowSelectionInterval (anchor < 0 ? row : anchor, row);
						}
						else if (e.isControlDown())
						{
							// Add the row to the previous selection
							table.addRowSelectionInterval (row, row);
						}
					}

					// Fired only after the selection change, so popup listeners see the final
					// selection.
					table.fireTablePopupPerformed( row, 0, e.getX(), e.getY() );
					break;
			}
		} // mousePressed(MouseEvent)
	} // DTableMouseAdapter
	
	/**
	 * Bound to the Enter key by the constructor; it fires a table action for the lowest selected
	 * row, and does nothing when no row is selected.
	 */
	class DTableKeyListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// -1 when no row is selected.
			int row = getSelectedRow();
			if (row < 0)
				return;

			fireTableActionPerformed( row, 0 );
		}
	} // DTableKeyListener
	
	/**
	 * Handles the commands bound by setKeyboardActions: without a popup, Up and Down move the row
	 * selection and Enter fires an action; with a popup, the keys walk MenuSelectionManager's
	 * selected path through the popup and its submenus.
	 */
	class DTableKeyboardActionListener implements ActionListener
	{
		/**
		 * Menu that holds the currently selected item, found by getParentIndex.
		 */
		protected JPopupMenu getParentPopupMenu(MenuElement[] path)
		{
			int index = getParentIndex(path);
			return (JPopupMenu)path[index].getComponent();
		}
		
		/**
		 * Precondition: the path has a JPopupMenu at an index of at most length - 2. The element
		 * right after that index is the selected item inside it.
		 */
		protected int getParentIndex(MenuElement[] path)
		{
			int i;
			// Starts at the second-to-last element because the last one is the selected item
			// itself, or an open submenu's popup.
			for (i=path.length-2 ; !(path[i].getComponent() instanceof JPopupMenu) ; i--);
			return i;
		}
		
		/**
		 * Hides open submenus depth-first before the menu itself, so no child popup is left
		 * showing after Escape.
		 */
		protected void recursiveHide(JPopupMenu menu)
		{
			MenuElement[] elements = menu.getSubElements();
			for (int i=0; i<elements.length ; i++)
			{
				if (elements[i] instanceof JMenu)
					if (((JMenu)elements[i]).isPopupMenuVisible())
						recursiveHide(((JMenu)elements[i]).getPopupMenu());
			}
			// Called for each menu on the way back up, from the deepest open submenu to the menu
			// passed in.
			menu.setVisible(false);
		}

		/**
		 * Up, Down, Left, Right and Escape are handled in one if/else chain. Space and Enter are
		 * tested in a separate if after it.
		 */
		public void actionPerformed(ActionEvent event)
		{
			JPopupMenu parent;
			MenuElement[] path;
			String command = event.getActionCommand();

			// Read before any branch; it is -1 when nothing is selected.
			int selected_row = getSelectedRow();

			if ("Up".equals(command))
			{
				/* Row selection UP */
				if (popup_ == null)
				{
					// Row 0 and an empty selection both leave the selection unchanged.
					if (selected_row > 0)
					{
						setRowSelectionInterval(selected_row - 1, selected_row - 1);
						Rectangle rect = getCellRect(selected_row - 1, 0, false);
						if (rect != null)
							scrollRectToVisible( rect );
					}
					return;
				}

				/* Popup Menu selection UP */
				else
				{
					int index;
					// A null path means no menu item is selected.
					path = MenuSelectionManager.defaultManager().getSelectedPath();
					if (path == null)
						return;

					// Finds the previous item in the same menu.
					parent = getParentPopupMenu( path );
					Component component = path[getParentIndex( path ) + 1].getComponent();
					// Position of the current item in its menu, minus one.
					index = parent.getComponentIndex( component ) - 1;

					// Separators are skipped backwards; index -1 means the current item was the
					// first selectable one, and the selection stays put.
					for (; index > -1 && parent.getComponentAtIndex( index ) instanceof JSeparator ; index--);

					// The path keeps its length; only the entry for the selected item is swapped.
					if (index > -1)
					{
						MenuElement selectedItem = (MenuElement)parent.getComponentAtIndex(index);
						path[getParentIndex(path)+1] = selectedItem;
						// If the item being left is a JMenu with its submenu open, the submenu's
						// popup is cut off the end of the path and hidden, so the new path does
						// not point into a closed menu.
						if (component instanceof JMenu)
						{
							if (((JMenu)component).isPopupMenuVisible())
							{
								// Trims only when the path reaches past the sibling entry, that is
								// when the open submenu's popup is on it.
								if (getParentIndex(path) < path.length - 2)
								{
									MenuElement[] tmp = new MenuElement[path.length-1];
									System.arraycopy(path, 0, tmp, 0, path.length-1);
									path = tmp;
								}
								((JMenu)component).getPopupMenu().setVisible(false);
							}
						}

						MenuSelectionManager.defaultManager().setSelectedPath(path);
					}
				}
			}

			else if ("Down".equals(command))
			{
				/* Row selection DOWN */
				if (popup_ == null)
				{
					// With no selection (-1), Down selects row 0; on the last row nothing changes.
					if (selected_row < getRowCount()-1)
					{
						setRowSelectionInterval(selected_row + 1, selected_row + 1);
						Rectangle rect = getCellRect(selected_row + 1, 0, false);
						if (rect != null)
							scrollRectToVisible( rect );
					}
					return;
				}

				/* Popup Menu selection DOWN */
				else
				{
					int index;
					path = MenuSelectionManager.defaultManager().getSelectedPath();
					if (path == null)
						return;
					
					int i;
					parent = getParentPopupMenu( path );
					Component component = path[getParentIndex( path ) + 1].getComponent();
					// Finds the next item in the same menu.
					index = parent.getComponentIndex(component)+1;
					boolean ok = false;

					// skip separators; stop at the end of the menu
					for (i=index; ok == false; i++)
					{
						// getComponentAtIndex past the last child throws, which ends the search
						// with ok false, so the selection stays on the last item.
						try
						{
							if (!(parent.getComponentAtIndex(i) instanceof JSeparator))
							{
								ok = true;
								// Leaving through break skips the loop's i++, so i still points at
								// the non-separator item found.
								break;
							}
						}
						catch (Exception e)
						{
							break;
						}
					}
					
					// Example: after item 2 with a separator at 3, the search starts at 3, steps
					// to 4, and item 4 becomes selected.
					index = i;
					
					if (ok)
					{
						MenuElement selectedItem = (MenuElement)parent.getComponentAtIndex(index);
						path[getParentIndex(path)+1] = selectedItem;
						if (component instanceof JMenu)
						{
							if (((JMenu)component).isPopupMenuVisible())
							{
								if (getParentIndex(path) < path.length - 2)
								{
									MenuElement[] tmp = new MenuElement[path.length-1];
									System.arraycopy(path, 0, tmp, 0, path.length-1);
									path = tmp;
								}
								((JMenu)component).getPopupMenu().setVisible(false);
							}
						}
						
						MenuSelectionManager.defaultManager().setSelectedPath(path);
					}
				}
			}

			else if ("Left".equals(command))
			{
				if (popup_ != null)
				{
					/* POPUP HIDE*/
					path = MenuSelectionManager.defaultManager().getSelectedPath();
					if (path == null)
						return;

					// A path of [popup, menu, submenu popup, item] is cut back to [popup, menu]
					// and the submenu closes. At the top level the path has at most 3 entries, and
					// Left does nothing.
					if (path.length > 3)
					{
						parent = getParentPopupMenu( path );
						// Both the submenu's popup and its selected item are removed from the end
						// of the path.
						MenuElement[] tmp = new MenuElement[path.length-2];
						System.arraycopy(path, 0, tmp, 0, path.length-2);
						MenuSelectionManager.defaultManager().setSelectedPath( tmp );
						parent.setVisible( false );
					}
				}
			}

			else if ("Right".equals(command))
			{
				if (popup_ != null)
				{
					path = MenuSelectionManager.defaultManager().getSelectedPath();
					if (path == null)
						return;

					// Right acts only when the selected item is a JMenu; for plain items, nothing
					// happens.
					Component component = path[getParentIndex( path ) + 1].getComponent();
					if (component instanceof JMenu)
					{
						// Submenu already open: its first child becomes selected, one element
						// being added to the path.
						if (((JMenu)component).isPopupMenuVisible())
						{
							MenuElement[] tmp = new MenuElement[path.length + 1];
							System.arraycopy(path, 0, tmp, 0, path.length);
							// Assumes that the submenu has at least one child, and that its first
							// child is a MenuElement.
							tmp[path.length] = (MenuElement)((JMenu)component).getPopupMenu().getComponentAtIndex(0);
							MenuSelectionManager.defaultManager().setSelectedPath( tmp );
						}
						else
						{
							((JMenu)component).setPopupMenuVisible( true );
							// Submenu closed: it is opened, and its popup and its first child are
							// both added to the path.
							MenuElement[] tmp = new MenuElement[path.length + 2];
							System.arraycopy(path, 0, tmp, 0, path.length);
							tmp[path.length] = ((JMenu)component).getPopupMenu();
							tmp[path.length+1] = (MenuElement)((JMenu)component).getPopupMenu().getComponentAtIndex(0);
							MenuSelectionManager.defaultManager().setSelectedPath(tmp);
						}
					}
				}
			}

			else if ("Escape".equals(command))
			{
				if (popup_ != null)
					recursiveHide( popup_ );
			} 

			// Space with no popup does nothing. Enter with no popup fires the table action for the
			// selected row.
			if ("Space".equals(command) || "Enter".equals(command))
			{
				if (popup_ != null)
				{
					path = MenuSelectionManager.defaultManager().getSelectedPath();
					if (path == null)
						return;

					parent = getParentPopupMenu( path );
					Component component = path[getParentIndex( path ) + 1].getComponent();
					// A synthetic release on the selected item is handed to MenuSelectionManager,
					// which passes it to the item under the path, so the item fires as if clicked.
					MouseEvent event2 = new MouseEvent(component, MouseEvent.MOUSE_RELEASED,System.currentTimeMillis(),16, 0, 0, 1, false);
					MenuSelectionManager.defaultManager().processMouseEvent(event2);
				}
				else if ("Enter".equals(command) && selected_row >= 0)
				{
					// Enter fires for the lowest selected row, as DTableKeyListener does.
					fireTableActionPerformed( selected_row, 0 );
				}
			}
		} // actionPerformed

	} // DTableKeyBoardActionListener
	
	public DTable(TableModel tablemodel)
	{
		// JTable's constructor installs the UI, and so calls the overridden addMouseListener and
		// addMouseMotionListener below before this body runs.
		super(tablemodel);
		unregisterKeyboardAction(KeyStroke.getKeyStroke(65, 2));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(73, 2));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(88, 2));
		// The look and feel binds Ctrl+A, C, I, V and X in the shared parent map; "none" here leaves
		// them to the explorer's menu accelerators.
		int[] keys = {65, 67, 73, 86, 88};
		// Covers the five keys A, C, I, V and X with the same modifier.
		for (int i = 0; i < keys.length; i++)
			getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(keys[i], 2), "none");
		// Added straight to JTable so that the adapter never goes through the UI listener filter.
		super.addMouseListener(new DTableMouseAdapter(this));
		// '\n' widens to key code 10, the same key as VK_ENTER with no modifier, so a later
		// setKeyboardActions call replaces this binding with the "Enter" command.
		registerKeyboardAction(new DTableKeyListener(), KeyStroke.getKeyStroke('\n', 0), 0);
	}

	/**
	 * Statt alles zu deselektieren, sollen alle selektierten Reihen deselektiert
	 * und alle deselektierten selektiert werden.
	 */
	public void invertSelection()
	{
		// Toggles each row on its own, so the result is exact for any set: rows {1, 2} out of 0 to
		// 3 become {0, 3}.
		int i;
		for (i=0;i<getRowCount();i++)
		{
			if (isRowSelected(i))
			{
				removeRowSelectionInterval(i,i);
			}
			else
			{
				addRowSelectionInterval(i,i);
			}
		}
	}

	/**
	 * Setzt Keyboard-Actions fuer die Pfeil-Tasten, Space, Escape, Enter
	 */
	public void setKeyboardActions( HWPopupMenu popup )
	{
		// Stored on every call, so passing null switches the arrow keys back to row navigation;
		// the listener reads popup_ at the time of each key event.
		popup_ = popup;

		// The popup is told which table owns it.
		if (popup_ != null)
		{
			popup_.setParent( this );
		}

		// The bindings are made only once; later calls only swap the popup.
		if (keyboardactionlistener_ != null)
		{
			return;
		}

		// Each key's command string is compared in actionPerformed; all of them are bound
		// WHEN_FOCUSED.
		keyboardactionlistener_ = new DTableKeyboardActionListener();

		registerKeyboardAction( keyboardactionlistener_, "Up", KeyStroke.getKeyStroke( KeyEvent.VK_UP, 0 ),JComponent.WHEN_FOCUSED );
		registerKeyboardAction( keyboardactionlistener_, "Down", KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, 0 ),JComponent.WHEN_FOCUSED );
		registerKeyboardAction( keyboardactionlistener_, "Left", KeyStroke.getKeyStroke( KeyEvent.VK_LEFT, 0 ),JComponent.WHEN_FOCUSED );
		registerKeyboardAction( keyboardactionlistener_, "Right", KeyStroke.getKeyStroke( KeyEvent.VK_RIGHT, 0 ),JComponent.WHEN_FOCUSED );
		registerKeyboardAction( keyboardactionlistener_, "Escape", KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),JComponent.WHEN_FOCUSED );
		registerKeyboardAction( keyboardactionlistener_, "Space", KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 0 ),JComponent.WHEN_FOCUSED );
		registerKeyboardAction( keyboardactionlistener_, "Enter", KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ),JComponent.WHEN_FOCUSED );
	}

	/**
	 * MouseListener der TableUI werden ueber einen DTableUIMouseListenerWorkaround
	 * angemeldet, alle anderen Listener direkt am Table.
	 */
	/**
	 * Whether a mouse listener belongs to the UI: the UI itself or, as look and feels install it
	 * now, a handler class nested in the UI class.
	 */
	static boolean isUIListener(MouseListener listener)
	{
		// Counts as a UI listener when it is a ComponentUI itself or an instance of a class nested
		// in a ComponentUI subclass; getEnclosingClass is null for top-level classes, which then
		// count as ordinary listeners.
		Class outer = listener.getClass().getEnclosingClass();
		return listener instanceof javax.swing.plaf.ComponentUI
			|| (outer != null && javax.swing.plaf.ComponentUI.class.isAssignableFrom(outer));
	}

	/**
	 * UI listeners are collected in the workaround, and only the workaround is attached to the
	 * table, once, on the first UI listener; any other listener is attached normally.
	 */
	public void addMouseListener(MouseListener listener)
	{
		if (isUIListener(listener))
		{
			if (ui_mouse_workarround_ == null)
				ui_mouse_workarround_ = new DTableUIMouseListenerWorkaround(this);
			ui_mouse_workarround_.add(listener);
			// The post-increment tests the old count, so the attach happens only when it goes from
			// 0 to 1.
			if (ui_listener_count_++ == 0)
				super.addMouseListener(ui_mouse_workarround_);
		}
		else
		{
			super.addMouseListener(listener);
		}
	}

	/**
	 * Reverses addMouseListener: the workaround is detached only when the last counted UI listener
	 * is removed; the count never drops below 0.
	 */
	public void removeMouseListener(MouseListener listener)
	{
			if (isUIListener(listener))
			{
				// With no workaround yet, no UI listener can have been added, so there is nothing
				// to remove.
				if (ui_mouse_workarround_ == null)
					return;
				ui_mouse_workarround_.remove(listener);
				if (ui_listener_count_ > 0 && --ui_listener_count_ == 0)
					super.removeMouseListener(ui_mouse_workarround_);
			}
			else
			{
				super.removeMouseListener(listener);
			}
	}

	/**
	 * MouseMotionListener, die MouseInputListener sind (z.B. der MouseInputHandler
	 * der TableUI), werden nicht gebraucht.
	 */
	public void addMouseMotionListener(MouseMotionListener listener)
	{
		// Every MouseInputListener is dropped, not only UI ones, so such listeners never get
		// motion events from this table; the matching remove below ignores them too.
		if (!(listener instanceof MouseInputListener))
			super.addMouseMotionListener(listener);
	}
	
	/**
	 * Kept in step with addMouseMotionListener, so MouseInputListeners are never passed on.
	 */
	public void removeMouseMotionListener(MouseMotionListener listener)
	{
		if (!(listener instanceof MouseInputListener))
			super.removeMouseMotionListener(listener);
	}

	/**
	 * Sets up the table as a drop target through a new DnDManager and a DTableDropTargetListener,
	 * then registers it as a drag source with DToolkit.
	 */
	public void enableDnD()
	{
		if ( dnd_enabled_)
			return;

		dnd_enabled_ = true;

		// Prepare for incoming drops
		this.dnd_manager_ = new DnDManager(this);
		// The listener is a fresh inner instance, so its hover state starts empty on every enable.
		this.dnd_manager_.setDropTarget(new DropTarget(this, -1073741821, new DTableDropTargetListener(), new Insets(0,0,0,0), true));

		// Prepare for outgoing drops
		DToolkit.getDefaultToolkit().registerDrag(this);
	}

	/**
	 * Undoes enableDnD; the manager is kept, and the next enableDnD replaces it.
	 */
	public void disableDnD()
	{
		if (this.dnd_manager_ != null)
			this.dnd_manager_.unsetDropTarget();
		DToolkit.getDefaultToolkit().unRegisterDrag(this);
		dnd_enabled_ = false;
	}

	/**
	 * Overloads with the workaround DropTarget type and routes it to the manager; throws if
	 * enableDnD has never run.
	 */
	public void setDropTarget(DropTarget dt) throws IllegalArgumentException, SecurityException
	{
		dnd_manager_.setDropTarget(dt);
	}

	/**
	 * Returns the manager's target; likewise needs enableDnD to have run.
	 */
	public DropTarget getDropTarget_2()
	{
		return dnd_manager_.getDropTarget();
	}

	/**
	 * These Class objects are loaded lazily by loadClass and then cached. The listener classes
	 * serve as keys in listenerList, and the fire methods compare them by identity.
	 */
	static Class dTableActionListenerClass;
	static Class dTableDropedListenerClass;
	static Class dTablePopupListenerClass;
	static Class dAntPropertyClass;
	static Class dAntArrayClass;
	
	/**
	* Adds a DTableActionListener to the table.
	* @param l the DTableActionListener
	*/
	public void addTableActionListener(DTableActionListener l)
	{
		// Uses the same cached Class as the fire method, so the identity check there finds the
		// listener.
		listenerList.add(dTableActionListenerClass!=null?dTableActionListenerClass:(dTableActionListenerClass=loadClass("dino.awt.swing.DTableActionListener")), l);
	}

	/**
	* Removes a DTableActionListener from the table.
	* @param l the DTableActionListener
	*/
	public void removeTableActionListener(DTableActionListener l)
	{
		listenerList.remove(dTableActionListenerClass!=null?dTableActionListenerClass:(dTableActionListenerClass=loadClass("dino.awt.swing.DTableActionListener")), l);
	}

	/**
	* Adds a DTableDropedListener to the table.
	* @param l the DTableDropedListener
	*/
	public void addDTableDropedListener(DTableDropedListener l)
	{
		listenerList.add(dTableDropedListenerClass!=null?dTableDropedListenerClass:(dTableDropedListenerClass=loadClass("dino.awt.swing.DTableDropedListener")), l);
	}

	/**
	* Removes a DTableDropedListener from the table.
	* @param l the DTableDropedListener
	*/
	public void removeDTableDropedListener(DTableDropedListener l)
	{
		listenerList.remove(dTableDropedListenerClass!=null?dTableDropedListenerClass:(dTableDropedListenerClass=loadClass("dino.awt.swing.DTableDropedListener")), l);
	}

	/**
	* Notify all listeners that have registered interest for
	* notification on this event type.
	*/
	public void fireTableActionPerformed(int row, int column)
	{
		// listenerList stores (class, listener) pairs; walking back from the end notifies the
		// listener added last first.
		Object[] listeners  =listenerList.getListenerList();
		DTableActionEvent e = null;
		for (int i = listeners.length -2; i>=0; i-=2)
		{
			if (listeners[i] == (dTableActionListenerClass!=null?dTableActionListenerClass:(dTableActionListenerClass=loadClass("dino.awt.swing.DTableActionListener"))))
			{
				// One event object is built on the first match and shared by all listeners; with
				// no listeners, none is built.
				if (e == null)
					e = new DTableActionEvent(this, row, column);
				((DTableActionListener)listeners[i+1]).actionPerformed(e);
			}
		}
	}

	/**
	* Notify all listeners that have registered interest for
	* notification on this event type.
	*/
	public void fireTableDroppedPerformed(int action, Object data, DAntTableNode node)
	{
		// No event object is built; action, data and node go straight to each listener.
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length -2; i>=0; i-=2)
		{
			if (listeners[i] == (dTableDropedListenerClass!=null?dTableDropedListenerClass:(dTableDropedListenerClass=loadClass("dino.awt.swing.DTableDropedListener"))))
			{
				((DTableDropedListener)listeners[i+1]).actionPerformed(action, data, node);
			}
		}
	}

	/**
	* Adds a DTablePopupListener to the table.
	* @param l the DTablePopupListener
	*/
	public void addTablePopupListener(DTablePopupListener l)
	{
		listenerList.add(dTablePopupListenerClass!=null?dTablePopupListenerClass:(dTablePopupListenerClass=loadClass("dino.awt.swing.DTablePopupListener")), l);
	}
	
	/**
	* Removes a DTablePopupListener from the table.
	* @param l the DTablePopupListener
	*/
	public void removeTablePopupListener(DTablePopupListener l)
	{
		listenerList.remove(dTablePopupListenerClass!=null?dTablePopupListenerClass:(dTablePopupListenerClass=loadClass("dino.awt.swing.DTablePopupListener")), l);
	}

	/**
	 * Notifies popup listeners from the most recent one back; the y coordinate gets the header
	 * height added once, when the shared event is built.
	 */
	public void fireTablePopupPerformed(int row, int column, int x, int y)
	{
		Object[] listeners = listenerList.getListenerList();
		DTablePopupEvent e = null;

		for (int i = listeners.length -2; i>=0; i-=2)
		{
			if (listeners[i] == (dTablePopupListenerClass!=null?dTablePopupListenerClass:(dTablePopupListenerClass=loadClass("dino.awt.swing.DTablePopupListener"))))
			{
				if (e == null)
				{
					// Example: with a 20-pixel header, a press at table y 45 is reported as 65.
					y += getTableHeader().getHeight();
					e = new DTablePopupEvent(this, row, column, x, y);
				}
				
				((DTablePopupListener)listeners[i+1]).actionPerformed(e);
			}
		}
	}

	/**
	 * Builds a DAntSelection from the ants behind the selected rows and starts a drag with the
	 * default copy cursor and an image drawn by the renderer for DAntProperty cells.
	 */
	public void startDragging(MouseEvent event)
	{
		// Without a selected row, no drag starts.
		int[] rows = getSelectedRows();
		if (rows.length <= 0)
			return;

		getColumnModel();

		// The default renderer for DAntProperty cells must be a DAntPropertyTableCellRenderer,
		// because it draws the drag image; if it is null, no drag starts.
		DAntPropertyTableCellRenderer cellr = (DAntPropertyTableCellRenderer)getDefaultRenderer(dAntPropertyClass!=null?dAntPropertyClass:(dAntPropertyClass=loadClass("dino.ant.DAntProperty")));
		if (cellr == null)
			return;

		// get Drag Image
		Image drag_image = cellr.getDnDComponent(this, rows, 0);

		// Prepare Transferable
		DAnt[] ants = new DAnt[rows.length];
		// The ants follow the order of getSelectedRows and are read from column 0 of each row.
		for (int i=0 ; i<rows.length ; i++)
		{
			ants[i] = ((DAntTableNode)getValueAt(rows[i], 0)).getAnt();
		}

		DAntSelection sel = new DAntSelection(ants);
		Point offset = new Point( 0, 0 );

		// The zero offset and the null listener leave the image placement and the drag feedback to
		// the DragSource.
		DragSource.getDefaultDragSource().startDrag(this, event, -1073741821, DragSource.DefaultCopyDrop, drag_image, offset, sel, null );
	}

	/**
	 * Converts a missing class into NoClassDefFoundError, an unchecked Error, so callers need no
	 * checked exception handling.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException x1)
		{
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}
}
