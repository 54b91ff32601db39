/*
 * Builds the main window around a DAntExplorer rooted at the address "/". A static counter tracks
 * open windows: the title carries a number from the second window on, only the first window
 * restores saved settings, and closing the last one saves settings and exits the process.
 * showDocument opens a URL with an external program, and the divider and column setters forward to
 * the explorer.
 */
package com.lormenix.explorer;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;
import dino.louse.DProperties;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * provides the main-window-frame
 * X extends javax.swing.JFrame
 * X implements dino.ant.service.DStandardInteractListener
 * 
 */
public class
HWExplorerFrame 
    extends JFrame implements DStandardInteractListener
{
    /** counts the number of windows */
    public static int instance_counter_ = 0;

    public HWExplorerFrame(String[] args)
    {
	String title = "Java Virtual Folders - " + HWAboutDialog.VERSION_STRING;
	// The counter is raised before the explorer is built, so a window whose initialisation fails
	// still counts and is still subtracted when it closes. For example, the third window gets the
	// title suffix " [3]".
	if (++instance_counter_ > 1)
	    title = title + " [" + instance_counter_+ "]";
	setTitle(title);
	addWindowListener(
			  new WindowAdapter()
			  {
			      public void
			      windowClosing(WindowEvent e) 
			      {
				  // Only the last open window saves settings and ends the process. explorer_ is
				  // still null here when initialisation failed.
				  if (--instance_counter_ <= 0)
				  {
				      if (explorer_ != null)
					  explorer_.save_settings();
				      System.exit(0);
				  }
			      }
			  }
			  );

	try
	{
	    DAnt ant = new DAnt(new DAddress("/"));
	    DAntExplorer antex = new DAntExplorer(ant, this);
	    getContentPane().add(antex);
	    antex.addDStandardInteractListener(this);
	    // Settings are restored for the first window only, so further windows do not restore them.
	    if (instance_counter_ == 1)
		antex.restoreSettings();
	    explorer_ = antex;
	}
	catch(DAntException ae)
	{
	    // On failure the window stays up without an explorer, explorer_ remains null, and the
	    // message text is built from the exception text.
	    JOptionPane.showMessageDialog
		(
		 this,
		 DProperties.getLangString("excInitErrText", ae.toString()),
		 EXC_INIT_ERR_HEAD,
		 JOptionPane.WARNING_MESSAGE
		 );
	}
    }

    public void
    showDocument(URL url)
    {
	String appcmd_prefix="";
	// On Windows the URL is passed to the system URL handler as separate arguments, and the method
	// returns. appcmd_prefix only feeds the error message.
	if (DProperties.isMSWindows())
	{
	    try
	    {
                appcmd_prefix="rundll32 url.dll,FileProtocolHandler ";
		Process process = null;
                appcmd_prefix=appcmd_prefix + " " + url.toString();
                process=Runtime.getRuntime().exec(
		    new String[] { "rundll32", "url.dll,FileProtocolHandler", url.toString() });
	    }
	    catch (Exception exc)
	    {
		JOptionPane.showMessageDialog
		    (
		     this,
		     DProperties.getLangString("excAppStart", appcmd_prefix),
		     DProperties.getLangString("excAppStartTitle"),
		     JOptionPane.WARNING_MESSAGE
		     );
	    }
	    return;
	}
	// On other systems two command templates come from properties, a main one and one for when it
	// fails, each defaulting to the constants below.
	String appcmd = DProperties.getString(URL_TO_APPLICATION, DEFAULT_URL_TO_APPLICATION);
	String onerr_appcmd = DProperties.getString(URL_TO_APPLICATION_ON_ERROR, DEFAULT_URL_TO_APPLICATION_ON_ERROR);
	int idx;

	// A %u found after the first character is replaced by the URL, so "view %u now" becomes "view
	// <url> now". Otherwise the URL is appended after a space.
	if ((idx = appcmd.indexOf(PLACEHOLDER_FOR_URL)) > 0)
	    appcmd =   appcmd.substring(0, idx)
		+ url.toString()
		+ appcmd.substring(idx + PLACEHOLDER_FOR_URL.length());
	else
	    appcmd = appcmd + " " + url.toString();

	if ((idx = onerr_appcmd.indexOf(PLACEHOLDER_FOR_URL)) > 0)
	    onerr_appcmd =   onerr_appcmd.substring(0, idx)
		+ url.toString()
		+ onerr_appcmd.substring(idx + PLACEHOLDER_FOR_URL.length());
	else
	    onerr_appcmd = onerr_appcmd + " " + url.toString();

	// Both finished commands are handed to DApplicationStarter, which receives the fallback
	// alongside the main command.
	new DApplicationStarter(appcmd, onerr_appcmd, null).start();
    }

    //////////////////////////////////////////////////////////////////
    /**
     * sets the divider location of the explorer
     */
    public void
    setDividerLocation(int position)
    {
	explorer_.setDividerLocation(position);
    }

    public void
    setColumnWidth(String column, int[] positions)
    {
	explorer_.setColumnWidth(column, positions);
    }

    public void
    interactionPerformed(DStandardInteractionEvent e)
    {
	// -1: the application is to be closed
	if (e.getType() == -1)
	    System.exit(0);
    }

    //////////////////////////////////////////////////////////////////
    DAntExplorer explorer_;

    /** property naming the application started for a URL */
    public static final String URL_TO_APPLICATION = "application.to_start_for_url";
    /** placeholder replaced by the URL */
    public static final String PLACEHOLDER_FOR_URL = "%u";
    public static final String WIN_DEFAULT_URL_TO_APPLICATION = "rundll32 url.dll,FileProtocolHandler ";
    /** netscape -remote &quot;openurl(%u)&quot; */
    public static final String DEFAULT_URL_TO_APPLICATION = "netscape -remote \"openurl(%u)\"";
    /** property naming the application started for a URL if the first one fails */
    public static final String URL_TO_APPLICATION_ON_ERROR = "application.to_start_for_url_on_error";
    /** netscape */
    public static final String DEFAULT_URL_TO_APPLICATION_ON_ERROR = "netscape ";


    //////////////////////////////////////////////////////////////////
    //LANG STRINGS
    private static final String EXC_INIT_ERR_HEAD =
	DProperties.getLangString("excInitErrHead");
    public static final String EXECUTABLE_PREFIX="exec ";

}
