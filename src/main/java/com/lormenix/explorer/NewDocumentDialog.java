/*
 * Builds a modal dialog that asks for a new document's title (required) and description
 * (optional), each edited through a DHandler that DHandlerManager finds by value class. The two
 * editors are stacked vertically above OK and Cancel buttons. Callers show the dialog and, once it
 * hides, check isCanceled before reading getTitleProp and getDescr. OK closes the dialog only
 * after both handlers accept stopEditing. Cancel closes it with is_canceled_ left true.
 */
package com.lormenix.explorer;

import dino.handler.DHandler;
import dino.handler.DHandlerManager;
import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class NewDocumentDialog extends JDialog implements ActionListener
{
	public NewDocumentDialog(Dialog parent, String title)
	{
		super((Frame)null, title);
		setModal(true);

		getContentPane().setLayout(new GridLayout(1, 1));
		JPanel cpPan = new JPanel();
		cpPan.setLayout(new BorderLayout(0, 5));
		cpPan.setBorder(new EmptyBorder(8, 8, 8, 8));


		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));

		// The Class object is looked up once and cached in a static field, so later dialogs skip
		// Class.forName.
		title_handler_ = DHandlerManager
			.findHandler((hwapiLanguageStringClass != null) ? hwapiLanguageStringClass 
				: (hwapiLanguageStringClass = classForName("com.lormenix.hwapi.HWAPILanguageString")));

		title_handler_.setName(DProperties.getLangString("lblNewTitle") );
		title_handler_.setRequired(true);
		centerPanel.add(title_handler_.getCustomEditor() );
		
		
		descr_handler_ = DHandlerManager.findHandler(
			(stringClass != null) ? stringClass 
				: (stringClass = classForName("java.lang.String")));
			
			descr_handler_.setName(DProperties.getLangString("lblNewDescr") );
		descr_handler_.setRequired(false);
	    centerPanel.add(descr_handler_.getCustomEditor() );
		

   		Toolkit   toolkit = Toolkit.getDefaultToolkit();
		Dimension screen = toolkit.getScreenSize();
		Dimension prefSize = centerPanel.getPreferredSize();
		// Keeps the preferred height but fixes the width at half the screen; for example, a
		// 1920-pixel-wide screen gives 960.
		prefSize.width = screen.width /2;
		centerPanel.setPreferredSize(prefSize);

		cpPan.add(centerPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
		ok_ = new JButton(DProperties.getLangString("btnOk"));
		ok_.addActionListener(this);
		buttonPanel.add(ok_);
		cancel_ = new JButton(DProperties.getLangString("btnCancel")); 
		cancel_.addActionListener(this);
		buttonPanel.add(cancel_);
		cpPan.add(buttonPanel, BorderLayout.SOUTH);

		getContentPane().add(cpPan);

		// Packing must come first so the dialog has its final size before it is centred on the
		// parent.
		pack();
		setLocationRelativeTo(parent);
	}

	public String getTitleProp()
	{
		Object titleProp = title_handler_.getValue();
		return  titleProp.toString();
	}

	public String getDescr()
	{
		return (String)descr_handler_.getValue();
	}

	public boolean isCanceled()
	{
		return is_canceled_;
	}

	protected boolean stopEditing()
	{
		boolean ret = true;
		// The &= operator, unlike &&, runs both stopEditing calls even when the title handler
		// refuses.
		ret &= title_handler_.stopEditing();
		ret &= descr_handler_.stopEditing();
		return ret;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Any other source, such as Cancel, goes straight to hiding and leaves is_canceled_ as it
		// was.
		if (e.getSource() == ok_)
		{
			// If either editor refuses to stop editing, the dialog stays open and is_canceled_ is
			// unchanged.
			if (!stopEditing())
				return;
			is_canceled_ = false;
		}
		setVisible(false);
	}

	protected JButton cancel_, ok_;
	protected DHandler title_handler_;
	protected DHandler descr_handler_;
	/**
	 * Starts true so that every close except a successful OK reads as canceled.
	 */
	protected boolean is_canceled_ = true;

	// cached class lookups for the handler manager
	static Class hwapiLanguageStringClass;
	static Class stringClass;
	/**
	 * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, so it can be called
	 * inside the constructor's expressions without a throws clause.
	 */
	static Class classForName(String s) 
	{
		try 
		{
			return Class.forName(s);
		} 
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
