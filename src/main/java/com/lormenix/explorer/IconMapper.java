/*
 * Supplies icons for MIME types, either as a plain ImageIcon or as a JAF command object given a
 * DataHandler. A class-level block loads one strip image and maps a fixed set of base and primary
 * type names to its pieces. setIconImage resolves a type through a shared static cache, falling
 * back from the full base type to the primary type and then to the unknown icon. It caches what it
 * finds, so later lookups and instances skip the search.
 */
package com.lormenix.explorer;

import com.lormenix.util.ImageLoader;

import dino.awt.image.DImageStriper;
import dino.louse.DProperties;
import java.util.HashMap;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.activation.CommandObject;
import javax.activation.DataHandler;
import javax.activation.MimeType;
import javax.activation.MimeTypeParseException;
import javax.swing.ImageIcon;

/**
 * create Icons for mime types lazy, store them for later reference
 */
public class IconMapper 
    extends ImageIcon
    implements CommandObject
{
    /**
     * Both maps are static and shared by every instance. The first holds the fixed defaults from
     * the strip, and the second caches results keyed by the names that were looked up.
     */
    private static HashMap default_icon_cache_ = new HashMap();
    private static HashMap icon_cache_       = new HashMap();

    private static String EXPLORER_ICONS  = "mimetype_icons.gif";
    private static final String[] default_icon_keys_  
               = new String[] { "audio", "unknown", "image", "video", 
				"application/vnd.ms-excel", 
				"application/vnd.ms-powerpoint", 
				"application/msword", 
				"application/pdf", 
				"application/postscript", 
				"x-world/x-vrml",
				"text",
				"application/x-compress",
				"application/x-compressed",
				"application/x-gzip",
				"application/x-stuffit",
				"application/x-tar",
				"application/x-zip-compressed",
                       };  
    /**
     * This array runs parallel to the key array, entry for entry. The first eleven keys get their
     * own picture, and the six archive types all share picture 11.
     */
    private static final int[] default_icon_index_  = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 
							11, 11, 11, 11, 11, 11 };
    private static int GLOBAL_ICONS_NUM =  12;

    static
    {
	Class c = (new Dummy()).getClass();
	try
	{
	    Image img = ImageLoader.loadImage(c, EXPLORER_ICONS);
	    // The strip is asked for GLOBAL_ICONS_NUM pictures, so the indexes 0 to 11 used in the
	    // index table fall within the result.
	    Image[] imgs = (new DImageStriper(img)).getImages(GLOBAL_ICONS_NUM);
	    for (int i = 0; i < default_icon_keys_.length; i++)
		default_icon_cache_.put(
			default_icon_keys_[i],
			imgs[default_icon_index_[i]]
			);
	}
	catch(Exception e)
	{
	    // On failure the defaults stay empty and every lookup ends with a null image. The message
	    // names the package path of the anchor class, e.g. a.b.Dummy gives a/b.
	    String package_name = c.getName();
	    package_name = package_name.substring(0, package_name.lastIndexOf('.')).replace('.', '/');
	    System.out.println("Couldn't load images, File: "
			       + package_name + "/" + EXPLORER_ICONS + " not found.\n"+e
		);
	}
    }

    public IconMapper()
    {
	this(null);
    }
    
    public
    IconMapper(String mime_type )
    {
	super();
	if (mime_type != null)
	    setIconImage(mime_type);
    }

    // creates eg. text.html.gif
    private String
    getBaseName(MimeType mt)
    {
	StringBuffer buff = new StringBuffer();
	buff.append(mt.getPrimaryType());
	buff.append(".");
	buff.append(mt.getSubType());
	buff.append(".gif");
	return buff.toString();
    }

    // creates eg. text.gif
    private String
    getPrimaryName(MimeType mt)
    {
	StringBuffer buff = new StringBuffer();
	buff.append(mt.getPrimaryType());
	buff.append(".gif");
	return buff.toString();
    }

    private Image
    loadLocalImage(String filename)
    {
	// Resolves .hwjava/image/<filename> through DProperties.getUserResourceFile and returns null
	// if that file cannot be opened or read.
	Image img=null;
	try
	{
	    img = ImageLoader.loadImage(
                 new FileInputStream(
                 DProperties.getUserResourceFile(
                 (new StringBuffer(".hwjava")).append(File.separator)
                .append("image").append(File.separator).append(filename)
                .toString())));
	} catch (IOException ioe)
	{
	    img = null;
	}
	return img;
    }

    public void
    setIconImage(String mime_type_name)
    {// look up the base type e.g. text/html,
        // if this fails, the primary type e.g. audio, then the unknown icon
    	Image img=null;
	if (mime_type_name!=null) {
	    try
	    {
		// Parsing drops parameters, so "text/html; charset=x" is looked up as "text/html". An
		// unparsable name leaves img null, which clears the icon.
		MimeType mt = new MimeType(mime_type_name);
		img = (Image)(icon_cache_.get(mt.getBaseType())); // seen before?
		if (img == null)
		    { // don't have an icon?
		    img = (Image)default_icon_cache_.get(mt.getBaseType()); // look at the default icons
		    if (img!=null) // put default icon into cache
			icon_cache_.put(mt.getBaseType(), img);
		}
		// For text/html, for example, the base type has no default but the primary type text does,
		// so that picture is cached under "text".
		if (img == null) {
		    img = (Image)(icon_cache_.get(mt.getPrimaryType())); // seen before?
		    if (img == null) {
			// try default Icon
			img = (Image)default_icon_cache_.get(mt.getPrimaryType());
			if (img!=null)
			    icon_cache_.put(mt.getPrimaryType(), img);
		    }
		}
		if (img==null) {
		    // unknown mime-type: get default unknown icon
		    mime_type_name="unknown";
 		    img=(Image)icon_cache_.get(mime_type_name);
		    if (img==null){ //if not in hashtable: put it in
			img = (Image)default_icon_cache_.get(mime_type_name);
			if (img!=null)
			    icon_cache_.put(mime_type_name, img);
		    }
		    // For an unmatched type such as application/x-foo, the unknown picture is also cached
		    // under its base type, so the next lookup of that type hits the cache at once.
		    if (img!=null){ // get dummy icon for this mime-type
			icon_cache_.put(mt.getBaseType(), img); // put default for mime-type into hastable
		    }
		}
	    }
	    catch (MimeTypeParseException e)
	    {// invalid MIME type: no icon
	    }
	}
	setImage(img);
    }

    public void
    setCommandContext(String verb, DataHandler dh)
	throws IOException
    {
	// Called when JAF hands this object a DataHandler; the icon follows the handler's content
	// type.
	setIconImage(dh.getContentType());
    }
} // class
