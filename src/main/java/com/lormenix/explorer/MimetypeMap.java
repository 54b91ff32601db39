/*
 * Loads extension-to-MIME-type data and command-map data once, when the class is first used, from
 * a system copy and a user copy of each file under .hwjava. User entries are added after the
 * system ones, and a missing system file falls back to the user file alone. The results fill a
 * shared MimetypesFileTypeMap, the public extension_map_ and the JAF default CommandMap. init
 * exists only to trigger this loading.
 */
package com.lormenix.explorer;

import dino.louse.DProperties;
import java.util.HashMap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.activation.MimetypesFileTypeMap;

public class
MimetypeMap
{
    // line format: <mimetype>  <file-extensions>

    private final static String MIMETYPE_FILE_NAME = new StringBuffer(".hwjava").append(File.separator).append("mimetype.txt").toString();
    private final static String COMMAND_MAP_FILE_NAME= new StringBuffer(".hwjava").append(File.separator).append("commandmap.txt").toString();
    private final static String EXPLORER_JAR_FILE= "explorer.jar";
    // maps extensions on mime-type strings
    protected static MimetypesFileTypeMap mimetype_map_;
    /**
     * Maps each extension to a type name and is filled by parseExtensionMap. When an extension
     * repeats, the later line or file wins, so user entries override system ones.
     */
    public static HashMap extension_map_;
    
    /**
     * Each line names a type followed by extensions, e.g. "text/html html htm" maps both html and
     * htm to text/html. Lines starting with # and blank lines are skipped, and a line with only a
     * type adds nothing.
     */
    private static void
    parseExtensionMap(File file) throws IOException
    {
        BufferedReader br = new BufferedReader(new FileReader(file));
        String line=null;
	String mimetype=null, extension=null;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#") || line.equals(""))
                continue;
            mimetype    = null;
	    
            StringTokenizer st = new StringTokenizer(line);
            if (st.hasMoreTokens())
                mimetype = st.nextToken();
            // parse file extension and put into hashtable
            while (st.hasMoreTokens())
                {
                    extension = st.nextToken();
                    extension_map_.put(extension,mimetype);
                } 
        } // while
    }
        
 
    // system mime-types: system resource file .hwjava/mimetype.txt
    // user mime-types  : user resource file .hwjava/mimetype.txt
    // system command-map: system resource file .hwjava/commandmap.txt
    // user command-map: user resource file .hwjava/commandmap.txt
    static
    {
	try {
	    // The map has to exist before the first parse, so it is created ahead of any file access.
	    extension_map_ = new HashMap();
	    // System mimetypes
	    FileInputStream fin=
		new FileInputStream(
			DProperties.getSystemResourceFile(
			      MIMETYPE_FILE_NAME));
	    parseExtensionMap(DProperties.getSystemResourceFile(
			      MIMETYPE_FILE_NAME));
	    // The same system file feeds both extension_map_ and the JAF map.
	    mimetype_map_ = new MimetypesFileTypeMap(fin); // might throw IOException
	    // User mimetypes 
	    try {
		parseExtensionMap(DProperties.getUserResourceFile(MIMETYPE_FILE_NAME));
		FileInputStream user_fin_types =
		    new FileInputStream(
					DProperties.getUserResourceFile(MIMETYPE_FILE_NAME));
		    
		// add types of user mimetype file to mimetype map
		int size = 0;
		ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
		int bytes_read;
		byte[] buffer = new byte[1024];
		while ((bytes_read = user_fin_types.read(buffer)) > 0)
		    byte_out.write(buffer, 0, bytes_read);
		user_fin_types.close();
		// The user file is read whole and its entries are added to the system map. A missing user
		// file leaves only the system types.
		mimetype_map_.addMimeTypes(byte_out.toString());
	    } catch (IOException noUserMime) { }
	}
	catch (IOException e) 
	{
	    // public mime-types cannot loaded, fallback to user-types only
	    try {
			parseExtensionMap(DProperties.getUserResourceFile(MIMETYPE_FILE_NAME));
		    FileInputStream in =
			new FileInputStream(
					    DProperties.getUserResourceFile(MIMETYPE_FILE_NAME));
		    // Without a system file only the user file is used. If that is missing too, the map is
		    // built with its no-argument constructor.
		    mimetype_map_ = new MimetypesFileTypeMap(in); // might throw IOException
	    }
	    catch(IOException e2){
		mimetype_map_ = new MimetypesFileTypeMap();
	    }
	}
  
	// System command-map load
	try{
	    FileInputStream in =
		new FileInputStream(
				    DProperties.getSystemResourceFile(
								      COMMAND_MAP_FILE_NAME));
	    MailcapCommandMap command_map=new MailcapCommandMap(in);
	    // The system command map becomes the JAF default for the whole process, and user mailcap
	    // entries are then added to it.
	    CommandMap.setDefaultCommandMap(command_map);
	    // Userdefinedcommand-map 
	    try {
		FileInputStream user_commandmap= new FileInputStream(
				      DProperties.getUserResourceFile(COMMAND_MAP_FILE_NAME));
		// add entries of the user command-map
		int size = 0;
		ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
		int bytes_read;
		byte[] buffer = new byte[1024];
		while ((bytes_read = user_commandmap.read(buffer)) > 0)
		    byte_out.write(buffer, 0, bytes_read);
		user_commandmap.close();
		command_map.addMailcap(byte_out.toString());
	    }catch (IOException ioe)
	    { }
	}
	catch(IOException e){
	    try{
		FileInputStream in =new FileInputStream(
		    DProperties.getUserResourceFile(COMMAND_MAP_FILE_NAME));
		// If the system command map is missing, the user file alone becomes the default. If both
		// are missing, the default CommandMap is left unchanged.
		CommandMap.setDefaultCommandMap(new MailcapCommandMap(in));
	    }
	    catch(IOException ex)
	    { }
	}
    }
    
    /**
     * Calling this forces the class to load and so runs the loading block above.
     */
    public static void init() { }
    //  gets the mime type from the MimetypesFileTypeMap
    public static String getContentType(File f)
    { return mimetype_map_.getContentType(f); }
    /**
     * Both overloads look the name up in the shared map; JAF's map answers
     * application/octet-stream for names it cannot match.
     */
    public static String getContentType(String filename)
    { return mimetype_map_.getContentType(filename); }
    public static MimetypesFileTypeMap getMap()
    { return mimetype_map_; }
}
