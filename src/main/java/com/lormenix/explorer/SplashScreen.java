/*
 * Shows an undecorated window, centred on the screen as soon as it is constructed, holding a
 * heading, an optional image loaded from a classpath resource and a status label. showStatus and
 * close can be called from any thread. Each posts a Runnable to the Swing event queue, so label
 * changes and disposal run on the event dispatch thread in the order they were called.
 */
package com.lormenix.explorer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public class SplashScreen extends Window { 
	/**
	 * Holds the status text until the event dispatch thread runs it into statusBar_.
	 */
	class UpdateStatus implements Runnable { 
		String NewStatus;
    public UpdateStatus(String newStatus) { 
      NewStatus = newStatus; 
		} 
		public void run() { 
			statusBar_.setText(NewStatus);
		} 
	} 
	
	class CloseSplashScreen implements Runnable { 
		public void run() { 
			// Hiding and then disposing removes the window and releases its native resources.
			setVisible(false); 
			dispose(); 
		} 
	} 

	JLabel statusBar_;
	
	public SplashScreen(String imageName) { 
		// A Window needs an owner, so a new Frame that is never shown is passed.
		super(new Frame()); 
		URL url = getClass().getResource(imageName);
		ImageIcon ii = null;
		// getResource returns null when the image is missing, and the image label is then left
		// out.
		if (url != null)
		{	
			ii = new ImageIcon(url);
		}

		JPanel panel = new JPanel(new BorderLayout());

		panel.setLayout(new BorderLayout());
		panel.add(new JLabel("Java Virtual Folders", SwingConstants.CENTER), BorderLayout.NORTH);
		if (ii != null)
		{
			panel.add(new JLabel(ii), BorderLayout.CENTER);
		}
		statusBar_ = new JLabel("Version 2.2  (Build 991202)", SwingConstants.CENTER);
		panel.add(statusBar_, BorderLayout.SOUTH);
		panel.setBorder(new BevelBorder(BevelBorder.RAISED));

		add(panel);
		
		pack(); 
		Dimension d1 = getSize(); 
		Dimension d2 = Toolkit.getDefaultToolkit().getScreenSize(); 
		// Centres on screen; for example, a 400x300 window on a 1024x768 screen lands at 312,234.
		setBounds((d2.width-d1.width)/2, (d2.height-d1.height)/2, 
		d1.width, d1.height); 
		setVisible(true); 
	} 
	
	/** 
	* Updates the Status text
	*/ 
	public void showStatus(String status) { 
		try { 
			SwingUtilities.invokeLater(new UpdateStatus(status)); 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
	} 

	/** 
	 * Close the SplashScreen AWT Window 
	 */ 
	public void close() { 
		try { 
			SwingUtilities.invokeLater(new CloseSplashScreen()); 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
	} 
}
