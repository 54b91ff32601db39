/*
 * Abstract base for a one-row form field: a panel with a fixed-width title label, an input
 * supplied by the subclass and a fixed-width info label. Subclasses build the row layout,
 * implement stopEditing to validate and throw DInvalidValueException, and report the outcome
 * through the setError hook, with 0 meaning clear and higher codes naming a failure. updateError
 * runs that validation and swallows the exception, so constructors, setters and focus listeners
 * can call it freely. Interaction listeners live in a support object that is created on the first
 * add or remove.
 */
package dino.awt.gui.editor;

import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractableSupport;
import dino.handler.DInvalidValueException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public abstract class DEditor extends JPanel implements
		DStandardInteractable 
{
	//------------------------------------------
	// data members
	//------------------------------------------

	protected DStandardInteractableSupport interact_support_;
	protected JLabel titlelabel_;
	protected JLabel infolabel_; // '*', '(17,17)',...
	protected boolean required_; 

	//------------------------------------------
	// ctor
	//------------------------------------------

	public DEditor(String title, boolean required)
	{
		// Set first because setStyle, called below, reads it to choose bold or plain.
		required_=required;
		
		// create visual components
		setBorder(new MatteBorder(1,0,1,0,getBackground()));
		// The border is drawn in the original background colour and the panel is then darkened,
		// giving a lighter line above and below each row.
		setBackground(getBackground().darker());
		titlelabel_=new JLabel(title);
		// Reassigns the shared static font from a new label each time an editor is built.
		default_font_=titlelabel_.getFont(); // TODO: static ?
		titlelabel_.setToolTipText(title);
		setStyle(titlelabel_);
		// Preferred, minimum and maximum sizes are all pinned to 150 pixels wide so title columns
		// line up across stacked editors; the height stays the label's own.
		Dimension dim=titlelabel_.getPreferredSize();
		dim.width=150;
		titlelabel_.setPreferredSize(dim);
		titlelabel_.setMinimumSize(dim);
		titlelabel_.setMaximumSize(dim);
		infolabel_=new JLabel(required?"*":"");
		setStyle(infolabel_);
		if (required_) infolabel_.setBackground(infolabel_.getBackground().darker());
		dim=infolabel_.getPreferredSize();
		// Info labels are pinned to 90 pixels wide in the same way.
		dim.width=90;
		infolabel_.setPreferredSize(dim);
		infolabel_.setMinimumSize(dim);
		infolabel_.setMaximumSize(dim);
	}
	
	//------------------------------------------
	// foundation hooks
	//------------------------------------------

	protected static Font default_font_=new JLabel().getFont();

	protected void setStyle(JLabel l)
	{
		l.setForeground(Color.black);
		// Required fields get a bold font with the same name and size as the default; optional
		// ones use the default font unchanged.
		if (required_) l.setFont(new Font(default_font_.getName(),Font.BOLD,default_font_.getSize())); // -> bold
		else l.setFont(default_font_);
	}
	
	/**
	 * Only the styling follows the flag here; subclasses override this to rewrite the info text as
	 * well.
	 */
	public void setRequired(boolean required)
	{
		required_=required;
		setStyle(infolabel_);
		setStyle(titlelabel_);
	}

	protected boolean isRequired()
	{
		return required_;
	}

	public void setTitle(String title)
	{
		titlelabel_.setText(title);
		titlelabel_.setToolTipText(title);
	}

	protected String getTitle()
	{
		return titlelabel_.getText();
	}

	//------------------------------------------
	// DStandardInteractable
	//------------------------------------------

	public void addDStandardInteractListener(DStandardInteractListener l)
	{
		// Created lazily, so interact_support_ stays null until a listener is added or removed,
		// and subclasses check it for null before firing.
		if (interact_support_==null) interact_support_=new DStandardInteractableSupport();
		interact_support_.addDStandardInteractListener(l);
	}

	public void removeDStandardInteractListener(DStandardInteractListener l)
	{
		if (interact_support_==null) interact_support_=new DStandardInteractableSupport();
		interact_support_.removeDStandardInteractListener(l);
	}

	//------------------------------------------
	// foundation
	//------------------------------------------

	// hook for error feedback; does nothing by default
	protected void setError(int errno)
	{
	}

	//------------------------------------------
	// edit
	//------------------------------------------

	public abstract void stopEditing() throws DInvalidValueException;

	//------------------------------------------
	// update
	//------------------------------------------
	
	public void updateError()
	{
		// Any exception from stopEditing is dropped; the result shows only through the setError
		// calls the subclass made before throwing.
		try
		{
			stopEditing();
		}
		catch(Exception ex)
		{
			// nop (-> setError())
		}
	}

}

// eof
//------------------------------------------------------
