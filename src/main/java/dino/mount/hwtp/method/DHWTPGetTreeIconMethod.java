/*
 * Picks the tree icon for an Ant held by a DHWTPAntPersistence. When the class loads, a static
 * block cuts two strip images, found next to the Dummy class, into one table of 50 icons; if that
 * load fails the table stays null and doInvoke returns null. The method is registered as
 * getTreeIcon with parameters Boolean and DAnt and an Icon result, and doInvoke hands the call to
 * the target's getTreeIcon. The static getIcon asks getType, which reads the Ant's string
 * properties through getString in a fixed order, for an index into the table. It prefers an icon
 * supplied by the notifier's data handler when the type is unknown, and adds a configuration
 * overlay when configuration properties are set. mapIcon turns a getType result into a second
 * index through a fixed table.
 */
package dino.mount.hwtp.method;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.DAntProperty;
import dino.ant.DDataHandler;
import dino.ant.property.DStringArrayProperty;
import dino.ant.property.DStringProperty;
import dino.awt.image.DImageStriper;
import dino.awt.swing.DImageOverlayIcon;
import dino.mount.hwtp.DHWTPAntPersistence;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import javax.activation.CommandInfo;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DHWTPGetTreeIconMethod extends DAntMethod implements Serializable {

  /**
   * Name under which the method is registered; the two empty arrays declare that it lists no
   * exception types.
   */
  public static final String   METHOD_NAME             = "getTreeIcon";
  public static final Class    EXCEPTION_TYPES[]       = {};
  public static final String   EXCEPTION_DESCRIPTIONS[]= {};

  
  /**
   * Type codes are indexes into icons_: 0x00 to 0x24 fall in the first strip of 37 images and 0x25
   * to 0x31 in the second, so TYPE_IMAGE 0x2a (42) is index 5 of the second strip. Several names
   * share one code and so one icon, such as TYPE_COLLECTION and TYPE_REMOTE_COLLECTION.
   */
  public static final int   TYPE_COLLECTION       = 0x00;
  public static final int   TYPE_REMOTE_COLLECTION= 0x00;
  public static final int   TYPE_COLLECTION_OPEN  = 0x01;
  public static final int   TYPE_REMOTE_COLLECTION_OPEN = 0x01;
  public static final int   TYPE_UNKNOWN          = 0x02;
  public static final int   TYPE_REMOTE_DOCUMENT  = 0x02;
  public static final int   TYPE_SERVERPOOL       = 0x03;
  public static final int   TYPE_SERVER_UP        = 0x04;
  public static final int   TYPE_SERVER_UP_DIS    = 0x05;
  public static final int   TYPE_SERVER_DOWN      = 0x06;
  public static final int   TYPE_CLUSTER          = 0x07;
  public static final int   TYPE_MULTICLUSTER     = 0x08;
  public static final int   TYPE_SEQUENCE         = 0x09;
  public static final int   TYPE_ALTERNATIVE_CLUSTER = 0x0a;
  public static final int   TYPE_SEARCH           = 0x0b;
  public static final int   TYPE_DC_ALLCLASSES    = 0x0c;
  public static final int   TYPE_DC_CLASS         = 0x0d;
  public static final int   TYPE_DC_INSTANCE      = 0x0e;
  public static final int   TYPE_CONFIG_ISA       = 0x0f;
  public static final int   TYPE_CONFIG_ISIN      = 0x10;
  public static final int   TYPE_DC_METHOD        = 0x11;
  public static final int   TYPE_SEARCH_SCHED     = 0x12;
  public static final int   TYPE_SEARCH_WNEW      = 0x13;
  public static final int   TYPE_SEARCH_SCHED_WNEW = 0x14;
  public static final int   TYPE_RELFLOW_DEL      = 0x15;
  public static final int   TYPE_RELFLOW_NEW      = 0x16;
  public static final int   TYPE_RELFLOW_INPROGRESS = 0x17;
  public static final int   TYPE_RELFLOW_PROCEDURES = 0x18;
  public static final int   TYPE_FORUM            = 0x19;
  public static final int   TYPE_NEWSGROUP        = 0x1a;
  public static final int   TYPE_ARTICLE          = 0x1b;
  public static final int   TYPE_REMARK           = 0x1c;
  public static final int   TYPE_ANSWER           = 0x1d;
  public static final int   TYPE_HINT             = 0x1e;
  public static final int   TYPE_QUESTION         = 0x1f;
  public static final int   TYPE_SERVER_DOWN_DIS  = 0x20;
  public static final int   TYPE_SERVER_FDOWN     = 0x21;
  public static final int   TYPE_SERVER_FDOWN_DIS = 0x22;
  public static final int   TYPE_MOUNTER_HWTP     = 0x23;
  public static final int   TYPE_MOUNTER_HWTP_DOWN= 0x24;
  public static final int   TYPE_AUDIO            = 0x25;
  public static final int   TYPE_SOUND            = 0x25;
  public static final int   TYPE_CGI              = 0x26;
  /**
   * FTP, telnet and both remote-protocol names all share code 0x27, so they show the same icon.
   */
  public static final int   TYPE_FTP              = 0x27;
  public static final int   TYPE_REMOTE_TELNET    = 0x27;
  public static final int   TYPE_REMOTE_FTP       = 0x27;
  public static final int   TYPE_TELNET           = 0x27;
  public static final int   TYPE_HGICOL           = 0x28;
  public static final int   TYPE_HGIDOC           = 0x29;
  public static final int   TYPE_IMAGE            = 0x2a;
  public static final int   TYPE_MOVIE            = 0x2b;
  public static final int   TYPE_PDF              = 0x2c;
  public static final int   TYPE_POSTSCRIPT       = 0x2d;
  public static final int   TYPE_PROGRAM          = 0x2e;
  public static final int   TYPE_SCENE            = 0x2f;
  public static final int   TYPE_TEXT             = 0x30;
  public static final int   TYPE_REMOTE_HTTP       = 0x31;
  public static final int   TYPE_WWW              = 0x31;

  /**
   * Values of DocumentType and CollectionType that getType compares with equals, so only the text
   * matters, not the separate String instances.
   */
  public static final String COLLECTION_STR          = new String("collection");
  public static final String ALTERNATIVE_CLUSTER_STR = new String("AlternativeCluster");
  public static final String CLUSTER_STR             = new String("Cluster");
  public static final String MULTICLUSTER_STR        = new String("MultiCluster");
  public static final String SEQUENCE_STR            = new String("Sequence");
  public static final String POOLSERVER_STR          = new String("ServColl");

  public static final String TEXT_STR       = new String("text");
  public static final String SOUND_STR      = new String("Sound");
  public static final String POSTSCRIPT_STR = new String("PostScript");
  public static final String PDF_STR        = new String("PDF");
  public static final String SCENE_STR      = new String("Scene");

  public static final String IMAGE_STR      = new String("Image");
  public static final String MOVIE_STR      = new String("Movie");
  public static final String CGI_STR        = new String("CGI");
  public static final String GENERIC_STR    = new String("Generic");
  public static final String PROGRAM_STR    = new String("Program");
  public static final String REMOTE_STR     = new String("Remote");
  
  /**
   * Protocol values of a Remote document; getType calls equals on these constants, so a missing
   * Protocol matches none of them instead of failing.
   */
  public static final String FTP_STR        = new String("ftp");
  public static final String TELNET_STR     = new String("telnet");
  public static final String HTTP_STR       = new String("http");
  public static final String UNKNOWN_STR    = new String("unknown");

  public static final String COLLECTION_HEAD= new String("CollectionHead");
  
  /**
   * Icon table indexed by the TYPE_ codes; it stays null if the static block fails before
   * assigning it, which doInvoke checks for.
   */
  protected static ImageIcon[] icons_;

  //an image with all icons...
  protected static String EXPLORER_ICONS = "treeview.gif";
  /**
   * Number of images cut from each strip; their sum, 50, is the size of icons_ and must cover the
   * highest TYPE_ code, 0x31 (49).
   */
  protected static int    EXPLORER_ICONS_NUM = 37;
  protected static String EXPLORER_ICONS_2 = "treeview2.gif";
  protected static int    EXPLORER_ICONS_2_NUM = 13;
  protected static String CONFIGURATION_ROOT_ICONS = "configurationRoot.gif";
  protected static String CONFIGURATION_SUB_FOLDER_ICONS = "configurationRoot.gif";
  
  /**
   * Class objects for the constructor's signature, looked up once through classForName and reused
   * by every later instance.
   */
  static Class         booleanClass;
  static Class         daAntClass;
  static Class         iconClass;


  static {
   // Dummy lives in this package, so the resource names resolve against this package's directory.
   Class DummyClazz = new Dummy().getClass();
   try {

        Image totalImage = makeIcon(DummyClazz, EXPLORER_ICONS);
        Image images[]   = new DImageStriper(totalImage).getImages(EXPLORER_ICONS_NUM);
        DummyClazz       = new Dummy().getClass();
        totalImage       = makeIcon(DummyClazz, EXPLORER_ICONS_2);
        Image images2[]  = new DImageStriper(totalImage).getImages(EXPLORER_ICONS_2_NUM);
        // An index i below 37 takes images[i]; from 37 on it takes images2[i - 37], so index 40
        // becomes the fourth image of the second strip.
        icons_           = new ImageIcon[EXPLORER_ICONS_NUM + EXPLORER_ICONS_2_NUM];
        for (int i = 0; i < EXPLORER_ICONS_NUM + EXPLORER_ICONS_2_NUM; i++)
          icons_[i] = (i<EXPLORER_ICONS_NUM)
          ? new ImageIcon(images[i])
          : new ImageIcon(images2[i-EXPLORER_ICONS_NUM]);


          
      }
   catch(Exception e) {
        // Turns the class name into a resource path for the message, e.g.
        // dino.mount.hwtp.method.Dummy gives dino/mount/hwtp/method.
        String className = DummyClazz.getName();
        className        = className.substring(0, className.lastIndexOf('.')) ;
        className        = className.replace('.','/');
        System.out.println("Couldn't load images, File: " + className +"/"+ EXPLORER_ICONS + " not found.\n" + e);
        }
   }

  /**
   * Declares parameter types Boolean and DAnt in that order and return type Icon, and passes
   * dClass on to DAntMethod unchanged.
   */
  public DHWTPGetTreeIconMethod(Class dClass) {
   super(
    METHOD_NAME,
    new Class[]{
     booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean")),
     daAntClass != null ? daAntClass : (daAntClass = classForName("dino.ant.DAnt")),

     },
     iconClass != null ? iconClass : (iconClass = classForName("javax.swing.Icon")),
     dClass
   );
  }

  public String getDescription(){
   return "returns an icon for the content represented by this Ant";
  }

  public String[] getParameterDescriptions() {
   return new String[]{
    "boolean expanded - if set to true an expanded Icon is returned, otherwise a closed Icon is returned"
   };
  }

  public String getReturnDescription() {
   return "Icon - the icon for the content represented by this Ant";
  }

  /**
   * Returns null without touching the target when the icon table never loaded. Otherwise on must
   * be a DHWTPAntPersistence, arg[0] a Boolean and arg[1] a DAnt, as the constructor declared, or
   * the casts throw ClassCastException.
   */
  public Object doInvoke(Object on, Object[] arg) {
   if (icons_ == null)
    return null;
   return ((DHWTPAntPersistence)on).getTreeIcon((Boolean)arg[0], (DAnt)arg[1]);
  }

  /**
   * expanded is unboxed here, so it must not be null.
   */
  public static Icon getIcon(DHWTPAntPersistence thisAnt, Boolean expanded, DAnt notifier) {
   int i      = getType(expanded.booleanValue(), thisAnt);
   ImageIcon icon = null;
   ImageIcon overlay = null;
   
   // TYPE_UNKNOWN has the same value as TYPE_REMOTE_DOCUMENT, so remote documents with a MimeType
   // also reach this lookup of an attached icon.
   if (i == TYPE_UNKNOWN) {
     //
     // we dont know that type but if there is an icon attached to
     // this Ant we will choose that one
     //
     try {
       // The bean behind the icon command is returned as it is, without an overlay; a
       // DAntException here is dropped and the table icon is used instead.
       DDataHandler handler= notifier.getDataHandler();
       if (handler != null) {
         CommandInfo command = handler.getCommand("icon");
         if (command != null) {
           icon = (ImageIcon)handler.getBean(command);
           return icon;
         }
       }
     } catch (DAntException exception) {
     }
   }
   icon = icons_[i];

   // An archive of type Configuration gets the TYPE_CONFIG_ISA marker and returns at once, so
   // HW_Configuration is checked only when this test fails; both markers come from the same table.
   String s = getString("HW_ArchiveType", thisAnt);
   if ((s != null)&&(s.equals("Configuration"))) {
     overlay = icons_[TYPE_CONFIG_ISA];
     return new DImageOverlayIcon(icon.getImage(), overlay.getImage());
   } 
   // Any non-null value of HW_Configuration adds the TYPE_CONFIG_ISIN marker over the base icon.
   s =  getString("HW_Configuration", thisAnt);
   if (s != null) {
     overlay = icons_[TYPE_CONFIG_ISIN];
     return new DImageOverlayIcon(icon.getImage(), overlay.getImage());
   }  
   return icon;
  }


  /**
   * Returns the shared array itself, so changes made by a caller affect every later icon lookup.
   */
  public static ImageIcon[] getIcons() {
    return icons_;

  }


  /**
   * Reads the resource named name, relative to clazz's package, into memory in 1 KB chunks and
   * hands the bytes to the default Toolkit. Returns null when the resource is missing, empty or
   * fails to read; Toolkit.createImage may load the pixels lazily.
   */
  public static Image makeIcon(Class clazz, String name) {

    byte[] data = null;
    try {
      InputStream is = clazz.getResourceAsStream(name);
      if (is == null)
       return null;

      BufferedInputStream bis = new BufferedInputStream(is);
      // buffer for the image data
      ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

      int bytesRead = 0;
      byte[] buffer = new byte[1024];

      // read in the image into our ByteArrayOutputStream
      while ((bytesRead = bis.read(buffer)) > 0)
        baos.write(buffer, 0, bytesRead);

      // Closing the buffered stream also closes the resource stream under it.
      bis.close();
      baos.flush();

      data = baos.toByteArray();
      if (data.length == 0) {
        System.err.println("warning: " + name + " is zero-length");
        return null;
      }

    } catch (IOException e) {
      System.err.println(e.toString());
      return null;
    }

    Toolkit  tk  = Toolkit.getDefaultToolkit ();
    Image img = tk.createImage(data);

    return img;
  }

  /**
   * Maps the code from getType onto another table index, partly by offset: TYPE_SERVER_DOWN 0x06
   * gives 0x07, TYPE_ALTERNATIVE_CLUSTER 0x0a gives 0x0c, TYPE_FORUM 0x19 gives 0x14 and
   * TYPE_ARTICLE 0x1b gives 0x15. Codes without a case, such as TYPE_QUESTION or TYPE_TEXT, get
   * the default TYPE_RELFLOW_INPROGRESS.
   */
  protected static int mapIcon(boolean expanded, DHWTPAntPersistence thisAnt) {
    int i = getType(expanded, thisAnt);

    switch(i) {
     case TYPE_COLLECTION:
     case TYPE_COLLECTION_OPEN:
     case TYPE_UNKNOWN:
     case TYPE_SERVERPOOL:
          return i;
     // TYPE_SERVER_UP maps by expanded state alone: expanded keeps 0x04, closed gives 0x05.
     case TYPE_SERVER_UP:
       return (expanded) ? TYPE_SERVER_UP : TYPE_SERVER_UP_DIS;
     case TYPE_SERVER_UP_DIS:
     case TYPE_SERVER_DOWN:
     case TYPE_CLUSTER         :
     case TYPE_MULTICLUSTER    :
     case TYPE_SEQUENCE        :
          return (i+1);
     case TYPE_ALTERNATIVE_CLUSTER  :
     case TYPE_SEARCH         :
          return (i+2);
     case TYPE_DC_ALLCLASSES :
          return TYPE_SEARCH;
     case TYPE_DC_CLASS :
     case TYPE_DC_INSTANCE :
          return (i+1);
     case TYPE_CONFIG_ISA  :
          return TYPE_RELFLOW_INPROGRESS;
     case TYPE_DC_METHOD :
     case TYPE_CONFIG_ISIN :
     case TYPE_SEARCH_SCHED :
          return i;
     case TYPE_SEARCH_WNEW :
          return (expanded) ? TYPE_SERVER_UP : TYPE_SERVER_UP_DIS;
     case TYPE_SEARCH_SCHED_WNEW :
          return TYPE_CLUSTER;
     case TYPE_RELFLOW_DEL :
          return TYPE_SERVER_DOWN;
     case TYPE_RELFLOW_NEW :
          return TYPE_RELFLOW_NEW;
     case TYPE_RELFLOW_INPROGRESS:
          return TYPE_RELFLOW_DEL;
     case TYPE_RELFLOW_PROCEDURES:
     case TYPE_FORUM :
          return (i - 0x05);
     case TYPE_NEWSGROUP :
          return 0x01;
     case TYPE_ARTICLE :
     case TYPE_REMARK :
     case TYPE_ANSWER :
     case TYPE_HINT :
          return (i - 0x06);
    default :
      return TYPE_RELFLOW_INPROGRESS;
    }
  }

  /**
   * Without a DocumentType the result is TYPE_UNKNOWN before any other check. After that the
   * checks run in a fixed order and the first match wins: forum or article kind, saved query kind,
   * document class, releasing state, name prefixes, then the DocumentType value. So a collection
   * carrying HW_DFContainerType gets a forum or article icon, not a collection icon.
   */
  protected static int getType(boolean expanded, DHWTPAntPersistence thisAnt) {
    String s = getString("DocumentType", thisAnt);
    if (s == null)
     return TYPE_UNKNOWN;
    //
    // look for icons for articles in usenet container...
    //

    String t = getString("HW_DFContainerType", thisAnt); 
    // HW_DFArticle is read only when HW_DFContainerType is absent; any value not listed below
    // counts as an article.
    if (t == null)
      t = getString("HW_DFArticle", thisAnt);
    if (t != null) {
      if (t.equals("question")) 
        return TYPE_QUESTION;
      if (t.equals("answer")) 
        return TYPE_ANSWER;
      if (t.equals("hint")) 
        return TYPE_HINT;
      if (t.equals("remark")) 
        return TYPE_REMARK;
      if (t.equals("NewsServer")) 
        return TYPE_FORUM;
      if (t.equals("NewsGroup")) 
        return TYPE_NEWSGROUP;
      return TYPE_ARTICLE;
    } 
    //
    // look for icons for queries...
    //
    t = getString("SaveQueryType", thisAnt); 
    // A SaveQueryType value not listed here falls through to the later checks.
    if (t != null) {
      if (t.equals("whatsnew")) 
        return TYPE_SEARCH_WNEW;
      if (t.equals("scheduled")) 
        return TYPE_SEARCH_SCHED;
      if (t.equals("whatsnewsched")) 
        return TYPE_SEARCH_SCHED_WNEW;
      if (t.equals("normal")) 
        return TYPE_SEARCH;
    } 
    //
    // look if it is a documentclass, an object of a documentclass,
    // a method of a documentclass...
    //
    t = getString("Name", thisAnt); 
    if ("hw_documentclasses".equals(t))
      return TYPE_DC_ALLCLASSES;
    // isDCObject is asked before the method and class names, so an instance never gets the method
    // or class icon.
    if (thisAnt.isDCObject())
      return TYPE_DC_INSTANCE;
    t = getString("HW_DC_MethodName", thisAnt);
    if (t != null)
      return TYPE_DC_METHOD;
    t = getString("HW_DC_ClassName", thisAnt);
    if (t != null)
      return TYPE_DC_CLASS;


    //
    // check the state of the document...
    //
    t = getString("HW_ReleasingState", thisAnt);
    // Releasing states other than waiting and publish fall through.
    if (t != null) {
      if (t.equals("waiting"))
        return TYPE_RELFLOW_NEW;
      if (t.equals("publish") || t.equals("publish"))
        return TYPE_RELFLOW_INPROGRESS;
    }

    //
    // a refusion-collection ?
    //
    String name = getString("Name", thisAnt); 
    if (name != null) {
      if (name.startsWith("refusion_collection_from_"))
        return TYPE_RELFLOW_DEL;
      // TYPE_RELFLOW_PROCEDURES needs both HW_ReleasingPublishers and the release_admin_collection
      // name prefix.
      t = getString("HW_ReleasingPublishers", thisAnt);
      if (t != null) 
        if (name.startsWith("release_admin_collection"))
          return TYPE_RELFLOW_PROCEDURES;
    }

    // Every collection returns from this block; a ServColl collection picks a server icon from its
    // pool scope and server state.
    if (s.equals(COLLECTION_STR)) {
      // in expanded / open state we return the open icon
      s = getString("CollectionType", thisAnt);

      if (s != null) {
       if (s.equals(ALTERNATIVE_CLUSTER_STR))
        return TYPE_ALTERNATIVE_CLUSTER;
       if (s.equals(CLUSTER_STR))
        return TYPE_CLUSTER;
       if (s.equals(MULTICLUSTER_STR))
        return TYPE_MULTICLUSTER;
       if (s.equals(SEQUENCE_STR))
        return TYPE_SEQUENCE;
       if (s.equals(POOLSERVER_STR)) {
        String pScope = getString("HW_PoolScope", thisAnt);
        String serverState = getString("HW_ServerState", thisAnt);

        // A DISABLED pool scope picks the disabled variant: DOWN gives 0x20, FORCED_DOWN gives
        // 0x22, and any other or missing state gives 0x05.
        if ((pScope != null)&&(pScope.equals("DISABLED"))) {

            if (serverState != null) {
              if (serverState.equals("DOWN"))
                return TYPE_SERVER_DOWN_DIS;
              if (serverState.equals("FORCED_DOWN"))
                return TYPE_SERVER_FDOWN_DIS;
            }
            return TYPE_SERVER_UP_DIS;
        }
        //
        // this server is in use...
        //
        if (serverState != null) {
          if (serverState.equals("DOWN"))
            return TYPE_SERVER_DOWN;
          if (serverState.equals("FORCED_DOWN"))
            return TYPE_SERVER_FDOWN;
        }
        return TYPE_SERVER_UP;

       }
      }
      //
      // found both artificial collections :-)
      //
      s =  getString("Name", thisAnt);
      // A collection with a missing or unlisted CollectionType ends here: the hw_server_pool name
      // gives the pool icon, otherwise the open or closed folder by expanded.
      if ("hw_server_pool".equals(s))
        return TYPE_SERVERPOOL;
      return (expanded) ? TYPE_COLLECTION_OPEN : TYPE_COLLECTION;
    }
    //
    // Ok, this Ant is not a collection, maybe a document ?
    //
    if (s.equals(TEXT_STR))
      return TYPE_TEXT;
    if (s.equals(IMAGE_STR))
      return TYPE_IMAGE;
    if (s.equals(SOUND_STR))
      return TYPE_SOUND;
    if (s.equals(POSTSCRIPT_STR))
      return TYPE_POSTSCRIPT;
    if (s.equals(SCENE_STR))
      return TYPE_SCENE;
    if (s.equals(PDF_STR))
      return TYPE_PDF;
    if (s.equals(MOVIE_STR))
      return TYPE_MOVIE;
    if (s.equals(CGI_STR))
      return TYPE_CGI;
    // Generic documents get TYPE_UNKNOWN, which lets getIcon try an attached icon.
    if (s.equals(GENERIC_STR))
      return TYPE_UNKNOWN;
    if (s.equals(PROGRAM_STR))
      return TYPE_PROGRAM;
    if (s.equals(REMOTE_STR)) {
      t = getString("Protocol", thisAnt);
      // A Remote document without Protocol falls through to the checks below.
      if (TELNET_STR.equals(t))
       return TYPE_TELNET;
      if (FTP_STR.equals(t))
       return TYPE_FTP;
      if (HTTP_STR.equals(t))
       return TYPE_WWW;
      //
      // it is regular but unknown remote type ...
      //
      s = getString("DataT", thisAnt);
      // For other protocols, a missing DataT gives the closed remote collection whatever expanded
      // is; with DataT present, a MimeType marks a remote document and no MimeType gives an open
      // or closed remote collection.
      if (s == null)
        return TYPE_REMOTE_COLLECTION;
      s = getString("MimeType", thisAnt);
      if (s == null)
       return (expanded) ? TYPE_REMOTE_COLLECTION_OPEN : TYPE_REMOTE_COLLECTION;
      else
        return TYPE_REMOTE_DOCUMENT;
    }
    // Any other DocumentType value ends as TYPE_UNKNOWN.
    return TYPE_UNKNOWN;
  }

  /**
   * Returns a property's text, taking the first entry of a string array property. Null covers
   * three cases alike: no such property, a DAntException while reading, and a property of another
   * type, caught as ClassCastException.
   */
  protected static String getString(String key, DHWTPAntPersistence thisAnt) {
     try {
          DAntProperty prop = thisAnt.getProperty(key);
          if (prop == null)
            return null;
          if (prop instanceof DStringArrayProperty)
            return ((DStringArrayProperty)prop).getStrings()[0];
          return ((DStringProperty)prop).getString();
     } catch (ClassCastException e) { return null; }
     catch (DAntException e) { return null; }
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the super(...)
   * arguments in the constructor need no try block.
   */
  static Class classForName(String name) {
   try { return Class.forName(name); }
   catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

}
