/*
 * Sits between a JTable and the mouse listeners passed to add, and holds back a left press that
 * lands on an already selected cell. mousePressed records that case in notify_on_mouse_clicked_
 * instead of forwarding; mouseClicked then forwards a press and, only if the flag is set, the
 * click, and clears the flag. Release, enter and exit pass straight through. Press, release and
 * click events that carry the BUTTON2 or BUTTON3 modifier bits are dropped and reset the flag. The
 * scheme relies on AWT delivering press, then release, then click.
 */
package dino.workaround.javax.swing;

import java.util.Vector;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

public class DTableUIMouseListenerWorkaround implements MouseListener
{
	private Vector forward_to_;
	private JTable table_;
	/**
	 * Set by a press on a selected cell and read by the following click; every filtered event and
	 * every press elsewhere sets it false.
	 */
	private boolean notify_on_mouse_clicked_;

	/* ====================================================================
	 * Constructor.
	 * ==================================================================== */
	public
	DTableUIMouseListenerWorkaround(JTable table)
	{
  		super();
  		table_ = table;
	}

	/* ====================================================================
	 * Add a MouseListener
	 * ==================================================================== */
	public void
	add(MouseListener a)
	{
		// Created on the first add; the dispatch methods read the list without a null check, so
		// add must be called before any events arrive.
		if (forward_to_ == null) forward_to_ = new Vector();

		forward_to_.add(a);
	}

	/* ====================================================================
	 * Remove a MouseListener.
	 * ==================================================================== */
	public void
	remove(MouseListener a)
	{
		if (forward_to_ == null) return;

		forward_to_.remove(a);
	}

	/* ====================================================================
	 * mouseClicked
	 * ==================================================================== */
	public void
	mouseClicked(MouseEvent e)
	{
  		// BUTTON2_MASK and BUTTON3_MASK share their bits with ALT_MASK and META_MASK, so a left
  		// click with Alt or Meta held is filtered here as well.
  		if (((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) ||
      		((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0))
  		{
    		notify_on_mouse_clicked_ = false;
    		return;
  		}

  		MouseListener[] e_array;

  		// First mimic the mouse press.
  		e_array = (MouseListener[]) forward_to_.toArray(new MouseListener[0]);
  		// Example: a press on unselected cell (3,0) forwards a press at once; this click then
  		// forwards another press and, because the flag is false, no click.
  		for (int i = 0; i < e_array.length; i++)
  		{
    		e_array[i].mousePressed(e);
  		}

  		// Example: a press on selected cell (2,1) forwards nothing and sets the flag; the release
  		// passes through; here the listeners get the press and then the click.
  		if (notify_on_mouse_clicked_ == false)  return;

  		// Then deliver the deferred click.
  		e_array = (MouseListener[]) forward_to_.toArray(new MouseListener[0]);
  		for (int i = 0; i < e_array.length; i++)
  		{
    		e_array[i].mouseClicked(e); 
  		}

  		notify_on_mouse_clicked_ = false;
	}

	/* ====================================================================
	 * mousePressed
	 * ==================================================================== */
	public void
	mousePressed(MouseEvent e)
	{
  		int row;
  		int column;

  		if (((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) ||
      		((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0))
  		{
    		notify_on_mouse_clicked_ = false;
    		return;
  		}

  		Point p = e.getPoint();

  		row    = table_.rowAtPoint(p);
  		column = table_.columnAtPoint(p);

  		// rowAtPoint and columnAtPoint return -1 outside the table, so a press off the cells is
  		// forwarded at once.
  		if (row != -1 && column != -1 && table_.isCellSelected(row, column))
  		{
    		notify_on_mouse_clicked_ = true;
  		}
  		else
  		{
    		// Forward to the registered listeners.
    		notify_on_mouse_clicked_ = false;
    		MouseListener[] e_array = (MouseListener[]) forward_to_.toArray(new MouseListener[0]);
    		for (int i = 0; i < e_array.length; i++)
    		{
      			e_array[i].mousePressed(e); 
    		}
  		}
	}

	/* ====================================================================
	 * mouseReleased
	 * ==================================================================== */
	public void
	mouseReleased(MouseEvent e)
	{
  		if (((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) ||
      		((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0))
  		{
    		notify_on_mouse_clicked_ = false;

    		return;
  		}

  		MouseListener[] e_array;

  		e_array = (MouseListener[]) forward_to_.toArray(new MouseListener[0]);
  		for (int i = 0; i < e_array.length; i++)
  		{
    		e_array[i].mouseReleased(e); 
  		}
  		return;
	}

	/* ====================================================================
	 * mouseEntered
	 * ==================================================================== */
	public void
	mouseEntered(MouseEvent e)
	{
  		MouseListener[] e_array;

  		e_array = (MouseListener[]) forward_to_.toArray(new MouseListener[0]);
  		for (int i = 0; i < e_array.length; i++)
  		{
    		e_array[i].mouseEntered(e);
  		}

  		return;
	}
    
	/* ====================================================================
	 * mouseExited
	 * ==================================================================== */
	public void
	mouseExited(MouseEvent e)
	{
  		MouseListener[] e_array;

  		e_array = (MouseListener[]) forward_to_.toArray(new MouseListener[0]);
  		for (int i = 0; i < e_array.length; i++)
  		{
    		e_array[i].mouseExited(e);  
  		}

  		return;
	}
}
