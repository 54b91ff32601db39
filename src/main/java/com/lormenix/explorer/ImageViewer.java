/*
 * Shows an image under a bold heading in a scrollable panel, usable directly or as a JAF command
 * object. setCommandContext sets the heading from the DataHandler's name and passes its stream to
 * loadImage. loadImage reads all the bytes and shows the decoded image, or a warning or error text
 * instead.
 */
package com.lormenix.explorer;

import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.activation.CommandObject;
import javax.activation.DataHandler;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * a little image viewer panel used to view images
 * X javax.swing.JPanel
 * X javax.activation.CommandObject
 */
public class
ImageViewer extends JPanel implements CommandObject
{
    public
    ImageViewer() {
	super(new BorderLayout(10, 10));
	setBorder(new EmptyBorder(8, 8, 8, 8));

	name_label_ = new JLabel();
	add(name_label_, BorderLayout.NORTH);
	// The heading uses the default label font family, bold and four points larger.
	name_label_.setFont(
			    new Font(name_label_.getFont().getName(), 
		      Font.BOLD, name_label_.getFont().getSize() + 4));
	
	img_label_ = new JLabel();
	img_label_.setHorizontalAlignment(img_label_.CENTER);
	JScrollPane sc = new JScrollPane();
	sc.getViewport().add(img_label_);
	add(sc, BorderLayout.CENTER);
    }

    public void
    setCommandContext(String verb, DataHandler dh)
	throws IOException
    {
	name_label_.setText(DProperties.getLangString("dlgHeadLabel", dh.getName()));
	loadImage(dh.getInputStream());
    }

    public void
    loadImage(InputStream in) 
    {
	byte[] data = null;
	try
	{
	    BufferedInputStream input = new BufferedInputStream(in);
	    ByteArrayOutputStream output = new ByteArrayOutputStream(1024);  
	    int bytes_read;
	    byte[] buffer = new byte[1024];
	    // Reads 1024-byte chunks until read stops returning bytes, so the whole image is held in
	    // memory before decoding.
	    while ((bytes_read = input.read(buffer)) > 0)
		output.write(buffer, 0, bytes_read);
	    input.close(); 
	    output.flush();
	    data = output.toByteArray();
	    // An empty stream shows the warning text instead of an image.
	    if (data.length == 0)
	    {
		img_label_.setText(LOAD_WARNING);
		return;
	    }
	}
	catch (IOException ioe) 
	{
	    System.err.println(ioe.toString()); 
	    // The stream is closed here, ignoring any close error, because the close in the read path
	    // may not have been reached.
	    try { in.close(); } catch (IOException cioe) { }
	    img_label_.setText(LOAD_ERROR);
	    return;
	}
	// The Toolkit builds the image from the collected bytes, and the ImageIcon wrapper loads it
	// before it is set on the label.
	img_label_.setIcon(
		  new ImageIcon(
		    Toolkit.getDefaultToolkit().createImage(data)
	          )
		);
    }

    private JLabel name_label_;
    private JLabel img_label_;

    /////////////////////////////////////////////////////
    // lang-strings

    private static final String LOAD_WARNING = 
	DProperties.getLangString("dlgWarningLabel");
    private static final String LOAD_ERROR = 
	DProperties.getLangString("dlgErrorLabel");
}
