/*
 * Replaces the table's mouse handling so that a plain press on a cell that is already selected
 * does not narrow the selection at once. Instead, the narrowing waits for a release on the same
 * cell, and a release elsewhere leaves the selection as it was. The mouse handler turns presses,
 * drags and releases into calls to updateSelection. That method updates the column selection model
 * and then the row selection model, and records its arguments for replay on release. The deferral
 * flags and the remembered cell live in the outer UI object and are shared with the handler. While
 * a cell editor is active, mouse events are forwarded to the editor's deepest component under the
 * pointer until the release.
 */
package com.lormenix.explorer.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

public class DAntBasicTableUI extends BasicTableUI
{
  /**
   * Set when a plain press lands on an already selected index. The first model updated in a pass
   * (the column model) takes this flag, and the second takes select_column_on_released_.
   * mouseReleased tests only this one.
   */
  private boolean select_row_on_released_ = false;
  private boolean select_column_on_released_ = false;
  /**
   * Arguments of the last updateSelection call. mouseReleased replays them when the release lands
   * on the same cell.
   */
  private int row_, column_;
  private boolean toggle_, extend_;
  protected JTable table_;
  
  ///////////////////////////////////////////////////////////////////////////////
  // ComponentUI Methods
  ///////////////////////////////////////////////////////////////////////////////
  public void installUI(JComponent c) 
  {
    // installDefaults, installListeners and installKeyboardActions work on the inherited table
    // field, so it is set before they run. The rest of this class uses table_.
    table = table_ = (JTable) c;
    rendererPane = new CellRendererPane();
    table.add(rendererPane);
    installDefaults();
    // installListeners gets its mouse listener from createMouseInputListener, so the table
    // receives a DAntMouseInputHandler.
    installListeners();
    installKeyboardActions();	
  }

  public static ComponentUI createUI(JComponent c) 
  {
    // A new instance per table is needed because each instance holds that table's selection and
    // deferral state.
    return new DAntBasicTableUI();
  }
  
  ///////////////////////////////////////////////////////////////////////////////
  // BasicTableUI Methods
  ///////////////////////////////////////////////////////////////////////////////
  protected MouseInputListener createMouseInputListener()
  {
    return new DAntMouseInputHandler();
  }

  ///////////////////////////////////////////////////////////////////////////////
  // Private Auxilaries
  ///////////////////////////////////////////////////////////////////////////////
  private void updateSelectionModel(ListSelectionModel sm, int index, boolean toggle, boolean extend)
  {	
    // Applies one click to one selection model. Shift moves the lead index and control flips the
    // index in or out. A plain click selects only that index, unless the index is already selected
    // and a deferral flag is still free; in that case the flag is taken and the model is left
    // alone. Example: on the replay from mouseReleased, both flags are already set, so the plain
    // branch falls through to setSelectionInterval.
    if(!extend)
    {
      if(!toggle)
      {
        // A press on an already selected cell is deferred to the release
        if(sm.isSelectedIndex(index) && (!select_row_on_released_ || 
                                         !select_column_on_released_))
        {
          if(!select_row_on_released_)
          {
            select_row_on_released_ = true;
          }
          else
          {
            select_column_on_released_ = true;
          }
        }
	else
        {
          sm.setSelectionInterval(index, index);
        }
      }
      else
      {
	if(sm.isSelectedIndex(index))
	{
	  sm.removeSelectionInterval(index, index);
	}
	else 
	{
	  sm.addSelectionInterval(index, index);
	}
      }
    }	 
    else
    {
      // In the default selection model, moving the lead also selects the range from the anchor to
      // the new lead, which is how shift-clicks and drags extend the selection.
      sm.setLeadSelectionIndex(index);
    }
  }  

  private void updateSelection(int row, int column, boolean toggle, boolean extend)
  {    
    // Brings the target cell into view before either selection model changes.
    Rectangle r = table_.getCellRect(row, column, false);
    if(r != null)
    {
      table_.scrollRectToVisible(r);
    }

    ListSelectionModel rsm = table_.getSelectionModel();
    ListSelectionModel csm = table_.getColumnModel().getSelectionModel();
    
    // The column model is updated first. On a press over a selected cell, it therefore claims
    // select_row_on_released_, and the row model claims select_column_on_released_.
    updateSelectionModel(csm, column, toggle, extend);
    updateSelectionModel(rsm, row, toggle, extend);
    
    // Drags overwrite these values as well. A release is therefore compared against the last
    // dragged cell, and its replay uses extend set to true.
    row_ = row;
    column_ = column;
    toggle_ = toggle;
    extend_ = extend;
  }
  
  ///////////////////////////////////////////////////////////////////////////////
  // DAntMouseInputHandler
  ///////////////////////////////////////////////////////////////////////////////  
  public class DAntMouseInputHandler implements MouseInputListener 
  {
    public void mouseClicked(MouseEvent e) 
    {
      
    }
    
    /**
     * Deepest editor component under the pointer at press time. It is non-null only from a press
     * that started editing until the next release, enter, exit or move.
     */
    private Component dispatchComponent;
    
    /**
     * Returns true only when the event was forwarded, after converting its coordinates from the
     * table's space to dispatchComponent's space.
     */
    private boolean repostEvent(MouseEvent e) 
    {
		    // Forward the event to the component inside the editor
		    // that was found under the mouse when editing started.
      if (dispatchComponent == null) 
			{
				return false;
      }

      MouseEvent e2 = SwingUtilities.convertMouseEvent(DAntBasicTableUI.this.table_, e,
						       dispatchComponent);
      dispatchComponent.dispatchEvent(e2);
      return true;
    }
    
    /**
     * True from a left press until the next left release. It stays set even when the press fell
     * outside every cell, and the release clears it.
     */
    private boolean phantomMousePressed = false;

    /**
     * Marks both selection models as adjusting for the length of one gesture; mouseReleased clears
     * the mark.
     */
    private void setValueIsAdjusting(boolean flag) 
    {
      DAntBasicTableUI.this.table_.getSelectionModel().setValueIsAdjusting(flag);
      DAntBasicTableUI.this.table_.getColumnModel().getSelectionModel().setValueIsAdjusting(flag);
    }

    public void mousePressed(MouseEvent e) 
    {
      if(!SwingUtilities.isLeftMouseButton(e))
      {
        return;
      }
	    // Ignore further presses until the matching release.
      if(phantomMousePressed)
      {
        return;
      }
      else
      {
        phantomMousePressed = true;
      }
      
      Point p = e.getPoint();
      int row = DAntBasicTableUI.this.table_.rowAtPoint(p);
      int column = DAntBasicTableUI.this.table_.columnAtPoint(p);
      // rowAtPoint and columnAtPoint return -1 outside the cells, so such presses change neither
      // editing nor selection.
      if((column == -1) || (row == -1))
      {
        return;
      }
      
      boolean b = DAntBasicTableUI.this.table_.editCellAt(row, column, e);
      // Editing counts only when editCellAt reported success and the table is now in editing mode.
      boolean editing = DAntBasicTableUI.this.table_.isEditing() && b;
      if(editing)
      {
				// Find the component that will get forwarded all the
				// mouse events until the mouse is released.
				Component editorComponent = DAntBasicTableUI.this.table_.getEditorComponent();
				Point componentPoint = SwingUtilities.convertPoint(
							DAntBasicTableUI.this.table_, p, editorComponent);
				// Later drags and the release are forwarded to this component through repostEvent.
				dispatchComponent = SwingUtilities.getDeepestComponentAt(
      													editorComponent, componentPoint.x, componentPoint.y);
				repostEvent(e);
      }

      // Selection changes when no editor started, or when the editor's shouldSelectCell allows it.
      // Control maps to toggle and shift maps to extend.
      if((!editing || DAntBasicTableUI.this.table_.getCellEditor().shouldSelectCell(e))) 
      {
        DAntBasicTableUI.this.table_.requestFocus();
        setValueIsAdjusting(true);
	      DAntBasicTableUI.this.updateSelection(row, column, e.isControlDown(), e.isShiftDown());
      }

    }    
 
    public void mouseReleased(MouseEvent e) 
    {
      if(!SwingUtilities.isLeftMouseButton(e))
      {
        return;
      }
      phantomMousePressed = false;
      // The release is forwarded before dispatchComponent is dropped, so the editor component also
      // receives the end of the gesture.
      repostEvent(e);
      dispatchComponent = null;
      // A deferred press is replayed only when the release falls on the cell of the last
      // updateSelection call. Both flags are cleared either way.
      if(select_row_on_released_) 
      {
        Point p = e.getPoint();
        int row = DAntBasicTableUI.this.table_.rowAtPoint(p);
        int column = DAntBasicTableUI.this.table_.columnAtPoint(p);
        if((row == DAntBasicTableUI.this.row_) && (column == DAntBasicTableUI.this.column_))
        {
          DAntBasicTableUI.this.updateSelection(DAntBasicTableUI.this.row_, DAntBasicTableUI.this.column_, DAntBasicTableUI.this.toggle_, DAntBasicTableUI.this.extend_);
        }
        select_row_on_released_ = false;
        select_column_on_released_ = false;
      }
      // Cleared on every left release, even when the press never set it, so the models leave the
      // adjusting state.
      setValueIsAdjusting(false);
    }

    /**
     * Pointer movement without a held button ends any forwarding to an editor component.
     */
    public void mouseEntered(MouseEvent e) 
    {
      dispatchComponent = null;
    }
    public void mouseExited(MouseEvent e) 
    {
      dispatchComponent = null;
    }

    public void mouseMoved(MouseEvent e)
    {
      dispatchComponent = null;
    }
    
    public void mouseDragged(MouseEvent e) 
    {
      if(!SwingUtilities.isLeftMouseButton(e))
      {
        return;
      }
      // While an editor component holds the gesture, the drag goes only to that component.
      if(repostEvent(e)) 
      {
        return;
      }
      
      Point p = e.getPoint();
      int row = DAntBasicTableUI.this.table_.rowAtPoint(p);
      int column = DAntBasicTableUI.this.table_.columnAtPoint(p);
      if((column != -1) && (row != -1))
      {
	      // Drags always extend: toggle is false and extend is true, so both models move their
	      // lead to the cell under the pointer.
	      DAntBasicTableUI.this.updateSelection(row, column, false, true);
      }
    }
  }
  
  
  
}
