/*
 * Acts as the tree's cell editor for DAntTreeNodes, backed by the property handler that each node
 * creates. Editing starts at once when there is no event or more than two clicks. A plain single
 * click starts a 1.2-second timer instead, and the timer restarts editing at the last single
 * selected path; any selection change stops it. The property editor reports the end of an edit
 * through editingStopped or editingCanceled. The edit is then written to the DAnt, any failure is
 * shown in a dialog, the CellEditorListeners are notified, and the editing state is cleared.
 */
package com.lormenix.explorer.tree;

import com.lormenix.explorer.DAntNamePropertyHandler;

import dino.ant.DAntException;
import dino.ant.DAntProperty;
import dino.ant.DAntPropertyHandler;
import dino.ant.event.DAntPropertyEditorChangeEvent;
import dino.ant.event.DAntPropertyEditorListener;
import dino.awt.swing.DTree;
import dino.louse.DProperties;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.EventObject;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

public class DAntTreeCellEditHandler implements TreeCellEditor, ActionListener,
      TreeSelectionListener, DAntPropertyEditorListener
{
  private static final Font MY_FONT = DProperties.getFont("DTree.font", 
      new Font("SansSerif", Font.PLAIN, 12));
  /**
   * The timer is created lazily by isCellEditable and calls actionPerformed when it fires.
   */
  protected Timer timer_;
  protected EventListenerList listener_list_ =
                                           new EventListenerList();
  protected transient ChangeEvent change_event_;
  protected DAntTreeCellEditComponent edit_component_;
  protected DAntTreeNode editing_node_;

  protected DTree change_tree_;
  protected TreePath last_path_;
  protected boolean in_edit_mode_;

  /**
   * The tree font from the look and feel is applied to every component returned as the editor.
   */
  protected Font font_ = UIManager.getFont("Tree.font");


  /**
   * A call with a different tree moves the selection listener to that tree. If the same node is
   * asked for again while its component exists, the cached component is returned so that a
   * half-finished edit is kept.
   */
  public Component getTreeCellEditorComponent(JTree tree, Object value,
      boolean isSelected, boolean isExpanded, boolean leaf, int row)

  {
    if (tree != change_tree_)
      setChangeTree((DTree)tree);
    DAntTreeNode tn = (DAntTreeNode)value;
    if (editing_node_ == tn && edit_component_ != null)
      return edit_component_;
    editing_node_ = tn;

    DAntPropertyHandler handler = editing_node_.createPropertyHandler();
    Component comp = handler.getEditComponent();
    // When the handler has no editing component, its view component is shown instead and this
    // class is not registered as its listener, so no editingStopped callback can come from it.
    if (comp == null)
      comp = handler.getViewComponent();
    else
      handler.addPropertyEditorListener(this);

    comp.setFont(font_);
    edit_component_ = new DAntTreeCellEditComponent(comp, this);
    return edit_component_;
  }

  /**
   * Returns the value currently being edited.
   */
  public Object getCellEditorValue()
  {
    if (editing_node_ == null) return null;
    DAntPropertyHandler handler = editing_node_.getPropertyHandler();
    if (handler == null) return null;
    // The edited property is returned only when the handler reports a change; otherwise the
    // unchanged original is returned.
    if (handler.hasChanged())
      return handler.getEditedProperty();
    else 
      return handler.getProperty();
  }

  public boolean isCellEditable(EventObject anEvent)
  {
    if (editing_node_ == null) return false;
    DAntPropertyHandler handler = editing_node_.getPropertyHandler();
    if (handler == null) return false;

    // editing starts at once without an event or on a click count above two
    if (anEvent == null || 
        (anEvent instanceof MouseEvent && 
         ((MouseEvent)anEvent).getClickCount() > 2)) {
      if (handler.isEditable()) {
        prepareForEditing();
        return true;
      }
    }
    else {
      // Any event that is not null and not a mouse event with more than two clicks must be a
      // MouseEvent, because this cast is unconditional.
      MouseEvent mev = (MouseEvent)anEvent;
      // a plain single click starts editing delayed by the timer
      if (handler.isEditable() &&
        mev.getClickCount() == 1 && mev.getModifiers() == 0) {
        // The timer is made once, fires a single time, and each later plain click restarts its
        // 1200 ms delay; isCellEditable still returns false, so editing waits for the timer.
        if (timer_ == null) {
          timer_ = new Timer(1200, this);
          timer_.setRepeats(false);
        }
        timer_.start();
      }
    }
    return false;
  }


  /**
   * Sets the flag that isInEditMode checks, so the node's view component takes the editor's size.
   */
  public void prepareForEditing()
  {
    in_edit_mode_ = true;
  }

  public void refresh()
  {
  }

  /**
   * Asks the editor if it can start editing using <code>anEvent</code>.
   */
  public boolean shouldSelectCell(EventObject anEvent)
  {
    return true;
  }

  /**
   * Tells the editor to stop editing and accept any partially edited
   * value as the value of the editor.  The editor returns false if
   * editing was not stopped; this is useful for editors that validate
   * and can not accept invalid entries.
   */
  public boolean stopCellEditing()
  {
    in_edit_mode_ = false;
    // update the property 
    DAntPropertyHandler handler = editing_node_.getPropertyHandler();
    // Editing ends only if the handler accepts the stop. If it refuses, the node and component
    // stay as they are, and the mode flag stays false even though editing goes on.
    if (handler.stopEditing(this)) {
      editing_node_ = null;
      edit_component_ = null;
      refresh();
      return true;
    }
    return false;
  }

  /**
   * Tells the editor to cancel editing and not accept any partially
   * edited value.
   */
  public void cancelCellEditing()
  {
    // editing_node_ must be non-null here, because its handler is asked to cancel without a check.
    in_edit_mode_ = false;
    editing_node_.getPropertyHandler().cancelEditing(this);
    editing_node_ = null;
    edit_component_ = null;
    refresh();
  }

  /**
   * Adds a listener to the list that's notified when the editor
   * stops, or cancels editing.
   */
  public void addCellEditorListener(CellEditorListener l)
  {
    listener_list_.add(CellEditorListener.class, l);
  }

  /**
   * Removes a listener from the list that's notified
   */
  public void removeCellEditorListener(CellEditorListener l)
  {
    listener_list_.remove(CellEditorListener.class, l);
  }


  /**
   * Notifies all listeners that have registered interest for
   * notification on this event type.  The event instance
   * is lazily created using the parameters passed into
   * the fire method.
   *
   * @see EventListenerList
   */
  protected void fireEditingStopped()
  {
    // Guaranteed to return a non-null array
    Object[] listeners = listener_list_.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
        if (listeners[i]==CellEditorListener.class) {
	  if (change_event_ == null)
            change_event_ = new ChangeEvent(this);
          ((CellEditorListener)listeners[i+1]).editingStopped(change_event_);
        }
    }
  }

  /**
   * Notifies all listeners that have registered interest for
   * notification on this event type.  The event instance
   * is lazily created using the parameters passed into
   * the fire method.
   *
   * @see EventListenerList
   */
  protected void fireEditingCanceled()
  {
    // Guaranteed to return a non-null array
    Object[] listeners = listener_list_.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
        if (listeners[i]==CellEditorListener.class) {
	  if (change_event_ == null)
            change_event_ = new ChangeEvent(this);
          ((CellEditorListener)listeners[i+1]).editingCanceled(change_event_);
        }
    }
  }

  /*
   * Run in event-dispatching thread.
   * ActionListener interface
   */
  public void actionPerformed(ActionEvent e)
  {
    // Editing is restarted only when a component has been prepared and a tree is known; last_path_
    // is null unless exactly one row was selected last.
    if (edit_component_ != null && change_tree_ != null) {
      change_tree_.startEditingAtPath(last_path_);
    }
  }

  //
  // for timer-delayed editing start
  //

  protected void setChangeTree(DTree tree)
  {

    // Only one tree at a time gets this listener, and a pending timer for the old tree is stopped
    // so that it cannot start editing there.
    if (change_tree_ != null)
      change_tree_.removeTreeSelectionListener(this);
    change_tree_ = tree;
    if (change_tree_ != null)
      change_tree_.addTreeSelectionListener(this);
    stopTimer();
  }
  /* 
   * from TreeSelectionListener 
   * if there is another selection after the start of an timer-based
   * edit prevent starting editing
   */
  public void valueChanged(TreeSelectionEvent e)
  {
    if (change_tree_ != null) {
      if (change_tree_.getSelectionCount() == 1) {
        last_path_ = change_tree_.getSelectionPath();
      }
      else
        last_path_ = null;
    }
    stopTimer();
  }
  protected void stopTimer()
  {
    if (timer_ != null)
      timer_.stop();
  }

  /**
   * True only for the node that is being edited, and only between prepareForEditing and the end or
   * cancel of the edit.
   */
  public boolean isInEditMode(DAntTreeNode node)
  {
	if (in_edit_mode_ && node == editing_node_)
		return true;
	return false;
  }

  /**
   * from DAntPropertyEditorListener
   */ 
  public void editingStopped(DAntPropertyEditorChangeEvent e)
  {
    if (editing_node_ != null) {
      DAntPropertyHandler handler = editing_node_.getPropertyHandler();
      if (handler == null) return;
      if (handler.hasChanged()) {
	try {
	  // HACK to update tree node name on name changes   
	  if (handler instanceof DAntNamePropertyHandler) {
	    editing_node_.getAnt().rename(((DAntNamePropertyHandler)handler).getName());
	  }
	  else {
	    // A null edited property means the property was cleared, so it is removed from both the
	    // DAnt and the handler; otherwise the new property is stored in both before flushing.
	    DAntProperty newpr = handler.getEditedProperty();
	    if (newpr == null) {
	      editing_node_.getAnt().removeProperty(handler.getProperty().getName());
	      handler.removeProperty(handler.getProperty().getName());
	    }
	    else {
	      editing_node_.getAnt().setProperty(newpr);
	      handler.setProperty(newpr);
	    }
	    editing_node_.getAnt().flush();
	  }
	} catch (DAntException exc) {
	  // notify user
	  String msg = exc.getDescription();
          // The dialog text is the description followed by the additional message in parentheses;
          // for example, "denied" and "locked" give "denied (locked)".
          if (msg == null) msg = "";
          String add = exc.getAdditionalMessage();
          if (add != null) msg += " (" + add + ")";
	  try {

	    JOptionPane.showMessageDialog(change_tree_, 
	      DProperties.getLangString("excUpdateProp",msg),
	      DProperties.getLangString("excUpdatePropTitle"),
	      JOptionPane.WARNING_MESSAGE);
	  } catch (NullPointerException excc) {excc.printStackTrace(); }
	} catch (PropertyVetoException exc) {
	  try {

	    JOptionPane.showMessageDialog(change_tree_, 
	      DProperties.getLangString("excUpdatePropVeto"),
	      DProperties.getLangString("excUpdatePropTitle"),
	      JOptionPane.WARNING_MESSAGE);
	  } catch (NullPointerException excc) {excc.printStackTrace(); }
	}
      }
    }
    // Whether or not writing succeeded, listeners are told that editing stopped before the node
    // and component are cleared.
    stopTimer();
    // actual notification
    fireEditingStopped();
    // tree cell has end editing, set all this null
    in_edit_mode_ = false;
    editing_node_ = null;
    edit_component_ = null;
    refresh();
  }
  public void editingCanceled(DAntPropertyEditorChangeEvent e)
  {
    // Unlike the stop path, the state is cleared and refresh runs before the listeners are
    // notified of the cancel.
    stopTimer();
    in_edit_mode_ = false;
    editing_node_ = null;
    edit_component_ = null;
    refresh();
    fireEditingCanceled();
  }
}
