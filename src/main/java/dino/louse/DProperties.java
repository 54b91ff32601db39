/*
 * Keeps one static, lazily built table of configuration strings plus a chain of language bundles,
 * and converts stored strings to ints, arrays, files, fonts, colors and dimensions. The first get
 * or set calls init, which loads the JVM system properties under a 'system.' prefix, then the
 * property file found through the class path, then the one in the user's home; later entries
 * overwrite earlier ones. Typed setters store text in the same comma-separated form their getters
 * parse. writeCurrentSetPropertiesToFile saves everything except the prefixed system entries.
 * Language strings come from a separate bundle chain built on the first getLangString call.
 * setPropertyFileName and setLanguage must run before any property access.
 */
package dino.louse;

import com.lormenix.util.HWResourceBundle;

import dino.debug.DDebug;
import dino.util.DStringComparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

/**
 * class for property, resources and locale setting
 * ( please use only these methods instead of the java equivalents )
 */

public class DProperties{
    /**
     * Any class path entry whose text contains this name marks the installation;
     * getSystemResourceFile resolves resource files two directory levels above that entry.
     */
    private final static String EXPLORER_JAR_FILE ="hwjvf.jar";
    /**
     * Prepended to every JVM system property copied in by readSystemProperties; keys carrying it
     * are left out when the table is written to a file.
     */
    public static final String PREFIX_FOR_STYSTEM_PROPERTIES = "system.";

    /**
     * Relative path used both under the installation directory and under the user's home; on
     * Windows the leading dot is stripped only for the installation copy, by
     * convertRessourceFileName.
     */
    public static final String PROPERTY_FILE_NAME =
        new StringBuffer(".hwjava").append(File.separator).append("hwjvf.properties").toString();
    /**
     * Base name of the language bundle files; createResouceBundle appends an underscore and a
     * language code, e.g. '_de', for the localized variants.
     */
    public static final String LANGUAGE_RESOURCE_FILE_NAME =
        new StringBuffer(".hwjava").append(File.separator).append("hwlangres").toString();

    /**
     * Null until the first get or set calls init; setPropertyFileName and setLanguage test it to
     * reject calls that come too late.
     */
    private static Map          properties_         = null;
    private static String       property_file_name_ = null;
    private static String       language_           = null;
    /**
     * Head of the bundle chain built by createResouceBundle; stays null until the first
     * getLangString call.
     */
    private static HWResourceBundle resourcebundle_ = null;

    /**
     * sets a property filename ( must be set before any property is read or set )
     *
     * @param property_filename file name of the specific properties files
     */
    public static void setPropertyFileName(String property_filename) {

        // properties_ is created lazily by init, so a non-null value means the table was already
        // loaded and a new name would come too late.
        if (properties_ != null)
            throw new IllegalStateException("the properties are already read !\n" +
                "pleace invoke this method BEFORE any property is read or set!");

        // Once this is non-null, setLanguage refuses to run.
        property_file_name_ = property_filename;
    }


    public static void setLanguage(String language) {

        if (properties_ != null)
            throw new IllegalStateException("the properties are already read !\n" +
                "pleace invoke this method BEFORE any property is read or set!");

        if (property_file_name_ != null)
            throw new IllegalStateException("a property file name is already set !\n" +
                "this method will not have any affect !!!");

        // readResourceFile fills language_ from the default locale only when this has not been
        // called first.
        language_=language;
    }


    /**
     * writes all current set user properties ( system properties are skipped ) to the user
     * specific property file
     *
     * @param filename Name of the file the properties should be written
     * to ( null = user specific property file in the home directory is addressed )
     */
    public static void writeCurrentSetPropertiesToFile(String filename) throws IOException {
        FileWriter     fw;
        String         key;
        Object         value;

        // A null name selects the file in the user's home; its parent directory is created first
        // because FileWriter cannot create missing directories.
        if (filename == null) {
			File f = new File(getUserResourceFile(getPropertyFileName()).getParent());
			if ( !f.exists() )
				f.mkdirs();
            filename = getUserResourceFile(getPropertyFileName()).toString();
        }

        if (properties_ == null)
            init();

        fw = new FileWriter(filename);

        try {
        // over all properties

        Iterator i = properties_.entrySet().iterator();

        // Entries come out in the map's comparator order, and each is written as a raw key=value
        // line with no escaping applied to either part.
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry)i.next();

            key = (String)me.getKey();

            // JVM values copied in by readSystemProperties, such as 'system.user.home', are
            // skipped so they are not saved as user settings.
            if (key.startsWith(PREFIX_FOR_STYSTEM_PROPERTIES))
                continue;

            value = me.getValue();

            // setString accepts null values, so keys cleared that way are left out of the file.
            if (value == null)
                continue;

            fw.write(key + "=" + value.toString().replace("\\", "\\\\") + "\n");
        }

        fw.flush();
        } finally {
            fw.close();
        }
    }

    /**
     * returns the path of the instlation directory
     */
    public static String getInstallationDirectory() {
        File f = null;

        // The result is derived from the system property file's location. For a jar at
        // /opt/app/lib/<jar>, that file is /opt/app/.hwjava/hwjvf.properties; its parent is
        // /opt/app/.hwjava, and that one's parent plus '/' gives /opt/app/. Returns null when no
        // class path entry matches.
        f= getSystemResourceFile(PROPERTY_FILE_NAME);
        if (f != null) {
            f=new File(f.getAbsolutePath());
            f=new File(f.getParent());
            return f.getParent() + "/";
        }
        return null;
    }


    /**
     * returns the file object of a system specific property file
     *
     * @param resource_name name of the resource file
     * @return file object
     */
    public static File getSystemResourceFile(String resource_name){
        String      cp;
        String      s;
        StringTokenizer st;
        File        f;
        // On Windows the leading dot is removed first, so the path built below uses the name
        // without it.
        resource_name=convertRessourceFileName(resource_name);

        // Scans the JVM class path, split on the platform path separator, and uses the first entry
        // that contains EXPLORER_JAR_FILE anywhere in its text.
        cp=System.getProperty("java.class.path");
        st=new StringTokenizer(cp, System.getProperty("path.separator"));

        while(st.hasMoreTokens()) {
            s=st.nextToken();
            if (s.indexOf(EXPLORER_JAR_FILE) > -1) {
                // remove file name
                f=new File(s);
                // Two getParent steps go from the jar to its directory and then one level higher,
                // where the resource name is appended; e.g. /opt/app/lib/<jar> yields
                // /opt/app/<resource>. Whether the file exists is not checked.
                f=new File(f.getParent());
                f=new File(f.getParent() + File.separator + resource_name);
                return f;
            }
        }
        // Null means no class path entry matched; readResourceFile and getInstallationDirectory
        // treat this as no file.
        return null;
    }


    /**
     * returns the file object of a user specific property file
     * ( in the home directory )
     *
     * @param resource_name name of the resource file
     * @return file object
     */
    public static File getUserResourceFile(String resource_name){
        File f = null;

        // Resolves against the user.home system property, with no name conversion and no existence
        // check.
        f = new File(new File(System.getProperty("user.home")),resource_name);
        return f;
    }


    ////////////////////////////////////////////////////////////////////////////////////////


    /**
     * The name given to setPropertyFileName, or else PROPERTY_FILE_NAME.
     */
    private static String getPropertyFileName() {
        return (property_file_name_ != null) ? property_file_name_ : PROPERTY_FILE_NAME;
    }

    private static void init(){
        // The map is assigned before the loads so that the setString calls made inside them find
        // it non-null and do not re-enter init.
        properties_ = new TreeMap(DStringComparator.getComparator());

        try {
            // The load order sets precedence: every setString overwrites, so the home file beats
            // the installation file. Both files can replace system entries only by using the same
            // 'system.' keys.
            readSystemProperties();
            readResourceFile(getSystemResourceFile(getPropertyFileName()));
            readResourceFile(getUserResourceFile(getPropertyFileName()));

        }
        catch(Exception e) {
            // A failure keeps whatever was loaded so far; the table stays non-null, so init is not
            // retried.
            e.printStackTrace();
        }
    }

    private static void createResouceBundle() {
        // The application.hwlanguage lookup below reads the property table, so the table is loaded
        // first.
        if (properties_ == null)
            init();

        String lang;
        String lang_spec;
        File    f;
        HWResourceBundle server = null;
        HWResourceBundle def    = null;
        HWResourceBundle hdef   = null;

        lang_spec = LANGUAGE_RESOURCE_FILE_NAME;

        // An explicitly configured language gives the most specific bundle; e.g. 'ge' is mapped to
        // 'de' and loads hwlangres_de from the installation directory.
        lang = getString("application.hwlanguage");

        if (lang != null) {
            lang = iso_language(lang);
            f = getSystemResourceFile(new StringBuffer(lang_spec).append("_").append(lang).toString());

            if (f != null && f.exists())
                server = (HWResourceBundle)HWResourceBundle.getBundle(f);
        }

        // Next comes the bundle for the language set through setLanguage, or else the JVM default
        // locale's language; e.g. 'en' gives hwlangres_en.
        lang = (language_ != null) ? language_ : Locale.getDefault().getLanguage();
        f = getSystemResourceFile(new StringBuffer(lang_spec).append("_").append(lang).toString());

        if (f != null && f.exists())
            def = (HWResourceBundle)HWResourceBundle.getBundle(f);

        // The file without a language suffix is the last fallback.
        f = getSystemResourceFile(lang_spec);

        if (f != null && f.exists())
            hdef = (HWResourceBundle)HWResourceBundle.getBundle(f);

        // The bundles that exist are chained in the order configured, default-locale, unsuffixed,
        // each set with setMyParent on the one before it, and the first one present becomes the
        // head. With only def and hdef, for example, the chain is def then hdef. The result is
        // null if none of the three files exist.
        if (server != null) {
            if (def != null) {
                server.setMyParent(def);

                if (hdef != null)
                    def.setMyParent(hdef);
            }
            else {
                if (hdef != null)
                    server.setMyParent(hdef);
            }
        }
        else {
            if (def != null) {
                server = def;

                if (hdef != null)
                    server.setMyParent(hdef);
            }
            else {
                if (hdef != null)
                    server=hdef;
            }
        }
        resourcebundle_ = server;
    }

    public static String iso_language (String l) {
        if (l==null) return null;

        // Maps four non-ISO codes to their ISO 639 forms; any other code is returned as a new
        // String, e.g. 'fr' stays 'fr'.
        if (l.equals("ge")) return "de";
        if (l.equals("jp")) return "ja";
        if (l.equals("kr")) return "ko";
        if (l.equals("sp")) return "es";
        return new String(l);
    }


    /**
     * reads a standart or user specific property file into this instance
     *
     * @param resource_file file object of a property file ( for speed
     * reasons this object should be given as parameter - see
     * getSystemResourceFile() or getUserResourceFile() )
     */
    private static void readResourceFile(File resource_file) {
        if (language_==null)
            language_= Locale.getDefault().getLanguage();

        try{
            // A null file, meaning no class path match, is ignored without the warning below.
            if (resource_file == null)
                return;

            FileInputStream fis = new FileInputStream(resource_file);
            try {
            PropertyResourceBundle prs = new PropertyResourceBundle(fis);
            Enumeration keys = prs.getKeys();
            String key;

            while(keys.hasMoreElements()) {
                key=(String)keys.nextElement();
                // Each entry goes through setString, overwriting any value loaded earlier under
                // the same key.
                setString(key, prs.getString(key));
            }

            } finally {
                fis.close();
            }
            // This return is reached only on success; a missing file or any read or parse error
            // falls through to the warning.
            return;
        }
        catch(FileNotFoundException fnf) {
        }
        catch(Throwable t) {

        }
        DDebug.println("DProperties" , "ERROR", "WARNING: Could not open Resource file '"+
            getPropertyFileName()+"' to avoid this, copy the Resource file to your "+
            "home directory.");
    }


    /**
     * reads all system properties into this instance
     */
    private static void readSystemProperties() {
        // Copies every JVM system property into the table under the 'system.' prefix, e.g.
        // user.home becomes system.user.home. The copy is taken at init time, so later
        // System.setProperty calls are not reflected.
        Properties      p   = System.getProperties();
        Enumeration     e  = p.propertyNames();
        String          name;
        String          s;

        while(e.hasMoreElements()) {
            name = (String)e.nextElement();
            s =PREFIX_FOR_STYSTEM_PROPERTIES + name;
            setString(s, p.getProperty(name));
        }
    }

    /**
     * returns the locale corresponding value ( String ) of a key
     *
     * @param key Key of the requested value
     * @return String value
     */
    public static String getLangString(String key){

        if (key==null)
            throw new IllegalArgumentException("key is 'null'");

        // The bundle chain is built on first use; if none of the language files exist, the whole
        // JVM is ended through System.exit(0).
        if(resourcebundle_ == null) {
            createResouceBundle();

            if(resourcebundle_ == null) {
                System.err.println("no language resource files");
                System.exit(0);
            }
        }

        // Any exception from the lookup is reported on standard error, and an empty string is
        // returned instead.
        try{
            return resourcebundle_.getString(key);
        }
        catch(Exception e){
            System.err.println("No value for key " + key);
        }
        return "";
    }

    /**
     * returns the locale corresponding value ( String ) of a key.
     * If no value is found, "defaultValue" will be returned
     *
     * @param key Key of the requested value
     * @param defaultValue Default value
     * @return String value
     */

    public static String getLangString(String key, String defaultValue){

        if (key==null)
            throw new IllegalArgumentException("key is 'null'");

        if(resourcebundle_ == null) {
            createResouceBundle();

            if(resourcebundle_ == null) {
                System.err.println("no language resource files");
                System.exit(0);
            }
        }

        try{
            // Whether defaultValue is used is left to HWResourceBundle; if the lookup throws, the
            // result is an empty string, not defaultValue.
            return resourcebundle_.getString(key, defaultValue);
        }
        catch(Exception e){
            System.err.println("No value for key " + key);
        }
        return "";
    }

    /**
     * returns the locale corresponding value ( String ) of a key.
     * The locale corresponding String value is treated as
     * template like in java.text.MessageFormat, while the
     * parameter set is used to fill in values behind the "{" "}" signs.
     *
     * @param key Key of the requested value
     * @param parameter Parameters
     * @return String value
     */

    public static String getLangString(String key,String parameter[]){

        if (key==null)
            throw new IllegalArgumentException("key is 'null'");

        if(resourcebundle_ == null) {
            createResouceBundle();

            if(resourcebundle_ == null) {
                System.err.println("no language resource files");
                System.exit(0);
            }
        }

        try{
            // Placeholder filling is done entirely by HWResourceBundle; an exception yields an
            // empty string.
            return resourcebundle_.getString(key, parameter);
        }
        catch(Exception e){
            System.err.println("No value for key " + key);
        }
        return "";
    }


    /**
     * returns the requested String property
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key      Key of the property
     * @return String value
     */
    public static String getString(String key,String defaultString) {

        if (key==null)
            throw new IllegalArgumentException("key is 'null'");

        // The default applies only to an absent or null value; a stored empty string is returned
        // as it is.
        String value = getString(key);

        if (value == null)
            return defaultString;

        return value;
    }

    /**
     * returns the requested String property
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key      Key of the property
     * @return String value
     */
    public static String getString(String property_name) {

        if (property_name == null)
            throw new IllegalArgumentException("property_name is 'null'");

        String value;

        // The first read of any property loads the whole table.
        if (properties_ == null)
            init();

        value = (String)properties_.get(property_name);

        // A miss is only logged through DDebug; callers get null and supply their own default.
        if (value == null)
            DDebug.println("DProperties" , "properties", "unsatisfied request for key: '"+property_name+"'");

        return value;
    }


    /**
     * returns the requested String property array
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key      Key of the property
     * @return String value
     */
    public static String[] getStrings(String property_name){

        // Uses a comma separator and trims tokens, so 'a, b' gives {'a', 'b'}.
        return getStrings(property_name, ",", true);
    }



    /**
     * returns the requested String property array
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key      Key of the property
     * @param defaultValueArray the default value array
     * @return String value
     */
    public static String[] getStrings(String property_name,String[] defaultValueArray){

        return getStrings(property_name, defaultValueArray, ",", true);
    }


    /**
     * returns the requested String property array
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param property_name      Key of the property
     * @param string_separators separators for the strings
     * @param trim whether the single strings are trimmed
     * @return String value
     */
    public static String[] getStrings(String property_name,
                                      String string_separators,
                                      boolean trim){

        String value = getString(property_name);

        if (value==null)
            return null;

        // StringTokenizer treats every character of string_separators as a delimiter and drops
        // empty tokens, so 'a,,b' gives two elements. An empty value gives a zero-length array;
        // null is returned only when the key is missing.
        StringTokenizer st = new StringTokenizer(value, string_separators);
        String [] strings = new String[st.countTokens()];

        for (int i = 0; i < strings.length; i++)
            if ( trim )
                strings[i]= st.nextToken().trim();
            else
                strings[i]= st.nextToken();

        return strings;
    }


    /**
     * returns the requested String property array
     * ( system properties or user specific properties discribed in "read properties location" )

     * @param property_name           Key of the property
     * @param defaultValueArray the default value array
     * @param string_separators  separators for the strings
     * @param trim               Will be passed to getStrings (String,String,boolean)
     * @return String value
     */
    public static String[] getStrings(String property_name,
                                      String[] defaultValueArray,
                                      String string_separators,
                                      boolean trim){

        // The default is used only when the property is missing; an empty value still gives an
        // empty array.
        String[] defaultArray = getStrings(property_name, string_separators, trim);

        if (defaultArray == null)
            return defaultValueArray;
        else
            return defaultArray;
    }


    /**
     * returns the requested String property array
     * ( system properties or user specific properties discribed in "read properties location" )

     * @param property_name           Key of the property
     * @param string_seppartors  seppartors for the strings
     * @return String value
     */
    public static String[] getStrings(String property_name,
                                      String string_seppartors){

        // Tokens are always trimmed on this path.
        return getStrings(property_name, string_seppartors, true);
    }



    /**
     * returns the requested String property array
     * ( system properties or user specific properties discribed in "read properties location" )

     * @param property_name           Key of the property
     * @param defaultValueArray the default value array
     * @param string_seppartors  seppartors for the strings
     * @return String value
     */
    public static String[] getStrings(String property_name, String[] defaultValueArray, String string_seppartors){

        return getStrings(property_name, defaultValueArray, string_seppartors, true);
    }


    /**
     * returns the requested int property
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @return int value
     */
    public static int getInt(String key, int defaultInt) {
        try {
            // A missing key and a non-numeric value both arrive as NumberFormatException, so
            // either one returns the default. Values are not trimmed, so ' 12' also gives the
            // default.
            return getInt(key);
        }
        catch (NumberFormatException nfe) {
            return defaultInt;
        }
    }


    /**
     * returns the requested int property
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @return int value
     */
    public static int getInt(String key)throws NumberFormatException {
        String value = getString(key);

        // A missing key is reported as NumberFormatException, so callers handle both failures with
        // one catch.
        if (value == null)
            throw (new NumberFormatException());

        return Integer.parseInt(value);
    }

    /**
     * returns the requested int property array
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @return int value
     */
    public static int[] getInts(String property_name) throws NumberFormatException{

        // Comma-separated, with tokens trimmed before parsing.
        return getInts(property_name, ",", true);
    }


    /**
     * returns the requested int property array
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key              Key of the property
     * @param default_int_array  Default array
     * @return int value
     */
    public static int[]getInts(String property_name, int[] default_int_array){

        return getInts(property_name, default_int_array, ",", true);
    }


    /**
     * returns the requested int property array
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param property_name           Key of the property
     * @param string_separators  separators for the strings
     * @return int value
     */
    public static int[] getInts(String property_name, String string_separators, boolean trim)
        throws NumberFormatException {

        String value = getString(property_name);

        // A missing key returns null here, not an exception.
        if (value == null)
            return null;

        // Separators and empty tokens behave as in getStrings, and a single unparsable token
        // throws NumberFormatException for the whole array. E.g. '1, 2,3' with trimming gives {1,
        // 2, 3}.
        StringTokenizer st = new StringTokenizer(value, string_separators);
        int [] ints = new int[st.countTokens()];
        String sValue;

        for (int i = 0; i < ints.length; i++) {
            sValue = st.nextToken();

            if (trim)
                sValue = sValue.trim();

            ints[i]= Integer.parseInt(sValue);
        }
        return ints;
    }

     /**
     * returns the requested int property array
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key              Key of the property
     * @param default_int_array  Default array
     * @return int value
     */
    public static int[]getInts(String property_name, int[] default_int_array
        , String string_separators, boolean trim){

        try {
            // A parse failure is caught and logged with its stack trace; it and a missing key,
            // for which the inner call returns null, are both replaced by default_int_array.
            int[] ints = getInts(property_name,string_separators,trim);
            return (ints != null) ? ints : default_int_array;
        }
        catch (NumberFormatException nfe) {
            DDebug.printStackTrace("DProperties" , "properties", nfe);
            return default_int_array;
        }
    }

      /**
     * returns the requested int property array
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param property_name           Key of the property
     * @param string_separators  separators for the strings
     * @return int value
     * @exception NumberFormatException
     */
    public static int[] getInts(String property_name, String string_separators)
    	throws NumberFormatException {

        // Tokens are always trimmed on this path.
        return getInts(property_name, string_separators, true);
    }



    /**
     * returns the requested int property array
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param property_name      Key of the property
     * @param default_int_array  Default array
     * @param string_separators  separators for the strings
     * @return int value
     */
    public static int[] getInts(String property_name, int[] default_int_array, String string_separators){

        return getInts(property_name, default_int_array, string_separators, true);
    }


    /**
     * returns the requested file value without checking of existence
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @return File value
     */
    public static File getFile(String key, File def) {

        // def covers only a missing key, since getFile(String) never checks whether the path
        // exists.
        File f = getFile(key);

        if (f == null)
            return def;

        return f;
    }


    /**
     * returns the requested file value without checking of existence
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @return File value
     */
    public static File getFile(String key) {

        String value = getString(key);

        if (value == null)
            return null;

        // A leading '~' is replaced by the user's home, e.g. '~/data' becomes '<home>/data'.
        if (value.startsWith("~"))
            value = System.getProperty("user.home") + value.substring(1);

        String pathseparator=System.getProperty("file.separator");
        // Any value not starting with the file separator or a drive letter is taken as relative to
        // user.dir, e.g. 'logs/a.txt' becomes '<user.dir>/logs/a.txt'.
        if(!value.startsWith(pathseparator) && !new File(value).isAbsolute())
            value = System.getProperty("user.dir") + pathseparator + value;

        File f = new File(value);
        return f;
    }


    /**
     * returns the requested Font property
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @return Font value
     */
    public static Font getFont(String key, Font def) {

        if (key==null)
            throw new IllegalArgumentException("key is 'null'");

        Font font = getFont(key);

        if (font == null)
            return def;

        return font;
    }

    /**
     * returns the requested Font property
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @return Font value
     */
    public static Font getFont(String key) {

        String      value  = getString(key);
        String      name   = null;
        int         arg1;
        int         arg2;


        if (value == null)
            return null;

        // Expects exactly 'name, style, size', e.g. 'Dialog, 1, 12' gives new Font("Dialog", 1,
        // 12). A font name that contains a comma cannot be written this way. Any other token
        // count, or a style or size that is not an integer, gives null with a DDebug message.
        StringTokenizer st = new StringTokenizer(value, ",");

        if (st.countTokens() != 3) {
            DDebug.println("DProperties" , "properties","invalid value for Font property, key: '"+
                key+"', value: '"+value+"' (needs 3 arguments!)");
            return null;
        }

        name = st.nextToken().trim();

        try {
            arg1 = Integer.parseInt(st.nextToken().trim());
            arg2 = Integer.parseInt(st.nextToken().trim());
        }
        catch (NumberFormatException ne) {
            DDebug.println("DProperties" , "properties","invalid value for Font property, key: '"+
                key+"', value: '"+value+"' (2nd or 3rd argument is not of type int!)");
            return null;
        }
        return new Font(name, arg1, arg2);
    }


   /**
    * sets a Font for a property
    *
    * @param key Key of ther property
    * @param font Font
    */
   public static void setFont(String key, Font font) {
       // Writes the same 'name, style, size' form that getFont parses, so the value can be read
       // back.
       setString(key, font.getName() + ", " + font.getStyle() + ", " + font.getSize());
   }

    public static void setBoolean(String key, boolean value) {
        // Stores 'true' or 'false', which getBoolean reads back.
        setString(key, String.valueOf(value));
    }

    /**
     * returns the requested boolean property
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @return boolean value
     */
    public static boolean getBoolean(String key, boolean def) {
        String value;

        if (key==null)
            throw new IllegalArgumentException("key is 'null'");

        value=getString(key);
        if(value == null) return def;

        // Only a case-insensitive 'true' gives true; any other stored text, such as 'yes' or '1',
        // gives false. def is used only when the key is missing.
        return "true".equalsIgnoreCase(value);
    }


    /**
     * returns the requested Color property
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @param defaultColor Color
     * @return Color value
     */
    public static Color getColor(String key, Color defaultColor) {


        Color color;

        if (key==null)
            throw new IllegalArgumentException("key is 'null'");

        color = getColor(key);

        if (color == null)
            return defaultColor;
        else
            return color;
    }

      /**
     * returns the requested Color property
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @return Color value
     */

    public static Color getColor(String key) {

        String      value   = getString(key);
        int         arg1;
        int         arg2;
        int         arg3;

        if (value == null)
            return null;

        // Expects three comma-separated integers, e.g. '255, 0, 0' gives new Color(255, 0, 0); a
        // wrong count or a non-integer gives null. Range checking is left to the Color
        // constructor, whose exception is not caught here.
        StringTokenizer st = new StringTokenizer(value, ",");

        if (st.countTokens() != 3) {
            DDebug.println("DProperties" , "properties","invalid value for Color property, key: '"+
                    key+"', value: '"+value+"' (needs 3 arguments!)");
            return null;
            }

        try {
            arg1 = Integer.parseInt(st.nextToken().trim());
            arg2 = Integer.parseInt(st.nextToken().trim());
            arg3 = Integer.parseInt(st.nextToken().trim());
            }
        catch (NumberFormatException ne) {
            DDebug.println("DProperties" , "properties","invalid value for Color property, key: '"+
            key+"', value: '"+value+"' (one argument is not of type int!)");
            return null;
        }
        return new Color(arg1, arg2, arg3);
    }
    /**
     * sets a color for a property
     *
     * @param key Key of ther property
     * @param color Color
     */

    public static void setColor(String key, Color color) {
        // Stored through setInts as 'r, g, b', the form getColor parses; e.g. red becomes '255, 0,
        // 0'. Alpha is not kept.
        int[] colors = new int[3];

        colors[0] = color.getRed();
        colors[1] = color.getGreen();
        colors[2] = color.getBlue();
        setInts(key, colors);
    }

    /**
     * returns the requested Dimension property or null
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key            Key of the property
     * @param defaultDimension     default Dimension
     * @return Dimension or null
     */

    public static Dimension getDimension(String key, Dimension defaultDimension) {

        Dimension dimension;

        dimension = getDimension(key);

        if (dimension == null)
            return defaultDimension;
        else
            return dimension;
    }


    /**
     * returns the requested Dimension property
     * ( system properties or user specific properties discribed in "read properties location" )
     *
     * @param key     Key of the property
     * @return Dimension or null
     */
    public static Dimension getDimension(String key) {

        String    value   = getString(key);
        int         arg1;
        int         arg2;

        if (value == null)
            return null;

        // Expects 'width, height', e.g. '640, 480'; anything else is logged through DDebug and
        // gives null.
        StringTokenizer st = new StringTokenizer(value, ",");

        if (st.countTokens() != 2) {
            DDebug.println("DProperties" , "properties","invalid value for Dimension property, key: '"+
                key+"', value: '"+value+"' (needs 2 arguments!)");
            return null;
        }
        try {
            arg1 = Integer.parseInt(st.nextToken().trim());
            arg2 = Integer.parseInt(st.nextToken().trim());
        }
        catch (NumberFormatException e) {
            DDebug.println("DProperties" , "properties","invalid value for Dimension property, key: '"+
                key+"', value: '"+value+"' (one argument is not of type int!)");
            return null;
        }
        return new Dimension(arg1, arg2);
    }



    /**
     * sets a String for a property
     *
     * @param key Key of ther property
     * @param value String value
     */
    public static void setString(String key, String value) {

        // A null value is accepted and stored; getString then returns null for the key, and
        // writeCurrentSetPropertiesToFile skips it.
        if (key == null)
            throw new IllegalArgumentException("key is 'null'");

        if (properties_ == null)
            init();

        properties_.put(key, value);
    }


    /**
     * sets a int Array for a property
     *
     * @param key Key of ther property
     * @param values array value
     */
    public static void setInts(String key, int[] values) {
        String value;

        if (key == null)
            throw new IllegalArgumentException("key is 'null'");

        // A null array leaves any existing value untouched.
        if (values == null)
            return;

        value = "";

        // Joins the values with ', ', e.g. {1, 2, 3} becomes '1, 2, 3'. The empty-string test
        // marks the first element, because a formatted int is never empty. An empty array stores
        // ''.
        for ( int i=0; i<values.length; i++ ) {
            if ( value.equals("") )
                value += values[i];
            else
                value += ", "+values[i];
        }

        if (properties_ == null)
            init();

        properties_.put(key, value);
    }

    public static int getMnemonic(String key) {
        if (key == null) return -1;
        // Returns the character code of the character after the first '^', e.g. 'Sa^ve' gives 'v'
        // (118), and -1 when there is no '^'.
        int i = key.indexOf('^') + 1;
        if (i > 0) return key.charAt(i);
        return -1;
    }

    public static String removeMnemonic(String key) {
        if (key == null) return null;
        int need = key.indexOf('^');
        if (need<0) return key;

        // Removes only the first '^', e.g. 'Sa^ve' becomes 'Save'.
        return key.substring(0, need)+key.substring(need+1);
    }


    public static String replaceString(String inputString,String replacingString,String withString){
        String replacedString = inputString;
        int positionStart = 0;
        String firstPart = "";
        String lastPart = "";
        int stringLength = replacingString.length();

        // Each search continues in the rebuilt string just after the inserted text; e.g. replacing
        // '-' with '+' in 'a-b-c' gives 'a+b+c' after two passes.
        positionStart = replacedString.indexOf(replacingString);
        while(positionStart >= 0) {
            firstPart = replacedString.substring(0,positionStart);
            lastPart = replacedString.substring(positionStart+stringLength);

            replacedString = firstPart+withString+lastPart;
            positionStart = replacedString.indexOf(replacingString, positionStart + withString.length());
        }
        return(replacedString);
    }

    public static boolean isMSWindows(){
        // Relies on the os.name system property starting with 'Windows'.
        if(System.getProperty("os.name").startsWith("Windows"))
            return true;
        return false;
    }

    private static String convertRessourceFileName(String filename){
        // Null and empty names both become the empty string.
        if((filename == null) || ("".equals(filename))){
            filename = "";
            return(filename);
        }

        if(isMSWindows()){
            // On Windows only, one leading dot is dropped, so '.hwjava' becomes 'hwjava' in the
            // path.
            if(filename.startsWith("."))
                filename = filename.substring(1);
        }

        return(filename);
    }
}
