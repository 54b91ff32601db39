package dino.debug;

import dino.util.DStringComparator;
import java.util.TreeMap;
import java.util.TreeSet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Tool for printing debug-messages to a writer or a file.
 */
@SuppressWarnings("all")
public class DDebug {
    // could be set to another stream represented by a writer
    // <i>System.out</i> is the default.
    static Writer out_ = new PrintWriter(System.out);

    // number of messages printed
    static int count_;

    // Groups and Levels which should be printed.
    static TreeSet groups_to_print_ = new TreeSet(DStringComparator.getComparator());
    static TreeSet levels_to_print_ = new TreeSet(DStringComparator.getComparator());

    static TreeMap timers_ = new TreeMap(DStringComparator.getComparator());

    static String default_level_ = "default";
    static String default_group_ = "default";

    // default values may be changed by reading properties
    static boolean enabled_ = true;
    static boolean print_all_levels_ = false;
    static boolean print_all_groups_ = false;
    static boolean write_to_file_ = false;

    static String filename_ = "";    // filename if write_to_file_ is true

    // the line separator
    protected static final String CR = System.getProperty("line.separator");

    // this refers to the file user.home/debug.properties
    protected static final String USER_PROPERTY_FILE_NAME = "debug.properties";    // file name used for reading/writing it's properties
    protected static File USER_PROPERTY_FILE = null;

    // last modification time of the property file when it was last read
    static long property_file_last_modified_ = 0L;

    static RefreshPropertiesThread refresh_properties_thread_;
    static final int REFRESH_PROPERTIES_THREAD_PRIORITY = 3;

    static Vector prefix_;

    // this delimiter is used to describe used tokens of the prefix-str.
    final static String PREFIX_DELIMITER = "%";
    public final static boolean DEBUG = true;

    static {
        USER_PROPERTY_FILE = new File((String) System.getProperties().get("user.home"),
                USER_PROPERTY_FILE_NAME);
        loadProperties();
    }

    public synchronized static void loadProperties() {
        BufferedInputStream file = null;
        try {
            long lm = USER_PROPERTY_FILE.lastModified();
            // Reloads only when the file's modification time moved forward; a missing file reports
            // 0 and is never read.
            if (property_file_last_modified_ < lm) {
                println("Debug", "properties", "rereading properties...");

                property_file_last_modified_ = lm;
                Properties p = new Properties();
                file = new BufferedInputStream(new FileInputStream(USER_PROPERTY_FILE));
                p.load(file);

                // A missing or non-"true" Debug.enabled value yields false, so a properties file
                // without that key disables printing.
                DDebug.enable((new Boolean((String) p.get("Debug.enabled")).booleanValue()));

                // Clearing is skipped while disabled, so the level and group sets are only rebuilt
                // when Debug.enabled was true.
                removeAllLevelsToPrint();

                String levels = (String) p.get("Debug.printLevels");
                if (levels != null)
                    addLevelsToPrint(levels);
                // The default level is always added back so messages printed without an explicit
                // level stay visible.
                addLevelsToPrint(default_level_);

                removeAllGroupsToPrint();
                String groups = (String) p.get("Debug.printGroups");
                if (groups != null)
                    addGroupsToPrint(groups);
                // The default group is always added back so messages printed without an explicit
                // group stay visible.
                addGroupsToPrint(default_group_);

                printAllGroups((new Boolean((String) p.get("Debug.printAllGroups"))).booleanValue());
                printAllLevels((new Boolean((String) p.get("Debug.printAllLevels"))).booleanValue());

                String msg_prefix = (String) p.get("Debug.messagePrefix");
                if (msg_prefix == null)
                    msg_prefix = "%message%";
                setMessagePrefix(msg_prefix);

                try {
                    // A missing key throws NumberFormatException, which only logs a message and
                    // leaves any running refresh thread unchanged.
                    long refresh_time = (new Long((String) p.get("Debug.refreshPropertyTime"))).longValue();
                    startRefreshPropertiesThread(refresh_time);
                } catch (java.lang.NumberFormatException nfe) {
                    println("Debug", "properties",
                            "NumberFormatException at Debug.refreshPropertyTime");
                }

                String filename = (String) p.get("Debug.FileName");
                if (filename != null)
                    setWriterToFile(filename);

                println("Debug", "properties", "Debug-properties=" + p);
                println("Debug", "properties", "groups=" + groups_to_print_);
                println("Debug", "properties", "levels=" + levels_to_print_);
            }
        } catch (IOException e) {
            System.out.println("users property file '" + USER_PROPERTY_FILE + "' couldn't be read");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                }
            }
        }

        // Runs even when the file is unchanged or unreadable, so the defaults stay in both sets
        // after every reload.
        groups_to_print_.add(default_group_);
        levels_to_print_.add(default_level_);
    }

    /**
    Activates the output-stream writes into a file.

    @param filename the filename the log should be written to
    */
    public static void setWriterToFile(String filename) {
        if (!enabled_)
            return;

        Writer w = null;

        try {
            // Only records the file name; the writer is created, which truncates the file, and
            // then closed at once, and each printMsg call reopens the file in append mode.
            w = new FileWriter(filename);
            w.close();
            write_to_file_ = true;
            filename_ = filename;
        } catch (IOException e) {
        }
    }

    /**
    Activates the output-stream writes into the given writer.

    @param w the writer the log should be written to
    */
    public static void setWriter(Writer w) {
        if (!enabled_)
            return;

        out_ = w;
        write_to_file_ = false;
    }

    /**
    Returns the actual output-stream's writer.

    @return the writer the log is written to
    */
    public static Writer getWriter() {
        if (!enabled_)
            return null;

        return out_;
    }

    //-------------------------------- Prefix ----------------------------------

    /**
    Set the prefix added to all printed strings.
    Different types of strings could be added to the prefix including system-information:
    as the message-string, the group- and level-string, date as string, etc.
    <br>
    General strings are printed as they are.
    <br>
    Special-strings are delimited by <code>%</code>s:
    <DL>
    <dt>%message%	<dd>	the message
    <dt>%date%		<dd>	the actual date
    <dt>%group%		<dd>	the group-identifier (string)
    <dt>%level%		<dd>	the level-identifier (string)
    <dt>%stackTrace%	<dd>	the stack-trace
    <dt>%stackTraceLine%<dd>	just one line of the stack-trace
    <dt>%count%		<dd>	current count of calls to output
    <dt>%milliSeconds%	<dd>	number of milliseconds since 1. Jan. 1970
    </DL>

    @param prefix prefix-string
    */
    public static void setMessagePrefix(String prefix) {
        println("debug", "prefix", "setPrefix(" + prefix + ")");

        // Delimiters are returned as tokens so each "%" toggles between literal text and a command
        // name; for example, "[%level%] %message%" yields "[", a level marker, "] " and a message
        // marker.
        StringTokenizer st = new StringTokenizer(prefix, PREFIX_DELIMITER, true);
        int len = st.countTokens();
        println("debug", "prefix", "len" + len);

        // An empty prefix string clears the prefix, so messages are printed without decoration.
        if (len == 0) {
            prefix_ = null;
            return;
        }

        prefix_ = new Vector();
        boolean special_command = false;
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (t.equals(PREFIX_DELIMITER))
                special_command = special_command ? false : true;
            else {
                if (special_command) {
                    String command = t.toLowerCase();

                    if (command.equals("message"))
                        prefix_.addElement(new PrefixMessage());
                    else if (command.equals("date"))
                        prefix_.addElement(new PrefixDate());
                    else if (command.equals("group"))
                        prefix_.addElement(new PrefixGroup());
                    else if (command.equals("level"))
                        prefix_.addElement(new PrefixLevel());
                    else if (command.equals("stacktrace"))
                        prefix_.addElement(new PrefixStackTrace());
                    else if (command.equals("stacktraceline"))
                        prefix_.addElement(new PrefixStackTraceLine());
                    else if (command.equals("count"))
                        prefix_.addElement(new PrefixCount());
                    else if (command.equals("milliseconds"))
                        prefix_.addElement(new PrefixMilliSeconds());
                    else
                        printMsg("DDebug.setMessagePrefix: Unknown token '" + command + "'!");
                } else
                    prefix_.addElement(t);
            }
        }
    }

    //------------------ Grouping of Messages ----------------------------------

    /**
     * Tokenize given text for use in add/remove Groups/Levels to print.
     */
    protected static String[] tokenize(String text) {
        // Names may be separated by whitespace or commas, so "a, b c" gives three names.
        StringTokenizer st = new StringTokenizer(text, " \t\n\r,");
        int len = st.countTokens();

        String[] ret = new String[len];
        for (int i = 0; i < len; i++)
            ret[i] = st.nextToken();

        return ret;
    }

    /**
     * Adds the given groups to the groups to print.
     */
    public static synchronized void addGroupsToPrint(String group_names) {
        if (!enabled_) return;

        String g[] = tokenize(group_names.toLowerCase());
        for (int i = 0; i < g.length; i++)
            groups_to_print_.add(g[i]);
    }

    public static synchronized void removeGroupsToPrint(String group_names) {
        if (!enabled_) return;

        String g[] = tokenize(group_names.toLowerCase());
        for (int i = 0; i < g.length; i++)
            groups_to_print_.remove(g[i]);
    }

    public static synchronized void removeAllGroupsToPrint() {
        if (!enabled_) return;

        groups_to_print_.clear();
    }

    public static void printAll(boolean flag) {
        printAllGroups(flag);
        printAllLevels(flag);
    }

    public static void printAllGroups(boolean flag) {
        print_all_groups_ = flag;
    }

    public static void printAllLevels(boolean flag) {
        print_all_levels_ = flag;
    }

    /**
     * Adds the given levels to the levels to print.
     */
    public static synchronized void addLevelsToPrint(String group_names) {
        if (!enabled_) return;

        String l[] = tokenize(group_names.toLowerCase());
        for (int i = 0; i < l.length; i++)
            levels_to_print_.add(l[i]);
    }

    public static synchronized void removeLevelsToPrint(String group_names) {
        if (!enabled_) return;

        String l[] = tokenize(group_names.toLowerCase());
        for (int i = 0; i < l.length; i++)
            levels_to_print_.remove(l[i]);
    }

    public static synchronized void removeAllLevelsToPrint() {
        if (!enabled_) return;

        levels_to_print_.clear();
    }

    /**
     * The new default is added to the printed groups, and the old default is removed from them.
     */
    public static void setDefaultGroup(String group_name) {
        if (!enabled_) return;

        removeGroupsToPrint(default_group_);
        addGroupsToPrint(group_name.toLowerCase());
        default_group_ = group_name.toLowerCase();
    }

    public static void setDefaultLevel(String level_name) {
        if (!enabled_) return;

        removeLevelsToPrint(default_level_);
        addLevelsToPrint(level_name.toLowerCase());
        default_level_ = level_name.toLowerCase();
    }

    public static void startTimer(String timer_name) {
        if (!enabled_) return;

        startTimer(default_group_, default_level_, timer_name);
    }

    public static void startTimer(String level_name, String timer_name) {
        if (!enabled_) return;

        startTimer(default_group_, level_name, timer_name);
    }

    public static void startTimer(String group_name, String level_name, String timer_name) {
        if (!enabled_) return;

        // Timers are keyed by the lower-cased name, so starting a timer again under the same name
        // replaces the earlier one.
        DTimer timer = new DTimer(group_name.toLowerCase(), level_name.toLowerCase(), timer_name.toLowerCase());
        timers_.put(timer_name.toLowerCase(), timer);
        timer.startTimer();
    }

    public static void stopTimer(String timer_name) {
        if (!enabled_) return;

        DTimer timer = null;
        timer = (DTimer) timers_.get(timer_name.toLowerCase());
        if (timer == null)
            printMsg("Unknown Timer '" + timer_name + "' " + getStackTrace(3, 1));
        else {
            timer.stopTimer();
            println(timer.getGroup(), timer.getLevel(), timer);
            timers_.remove(timer_name.toLowerCase());
        }
        timer = null;
    }

    public static void getTimer(String timer_name) {
        if (!enabled_) return;

        DTimer timer = null;
        timer = (DTimer) timers_.get(timer_name.toLowerCase());
        if (timer == null)
            printMsg("Unknown Timer '" + timer_name + "' " + getStackTrace(3, 1));
        else {
            // Unlike stopTimer, this prints the elapsed time but keeps the timer registered.
            timer.stopTimer();
            println(timer.getGroup(), timer.getLevel(), timer);
        }
    }

    /**
     * Returns the actual date as String.
     *
     * @return the actual date
     */
    public static String getDate() {
        if (!enabled_) return "";

        return new Date(System.currentTimeMillis()).toString();
    }

    /**
     * Enables DDebug's printing.
     */
    public static void enable() {
        enabled_ = true;
    }

    /**
     * Sets whether or not DDebug-printing is enabled.
     *
     * @param enable if <i>true</i> DDebug-printing is enabled,
     *				if <i>false</i> it is disabled
     */
    public static void enable(boolean enable) {
        enabled_ = enable;
    }

    /**
     * Checks whether or not DDebug-printing is enabled.
     *
     * @return <i>true</i> if DDebug-printing is enabled,
     *		   <i>false</i> otherwise
     */
    public static boolean isEnabled() {
        return enabled_;
    }

    /**
     * Checks whether or not DDebug-printing is enabled
     * for the given level.
     *
     * @param level_name level to check
     * @return <i>true</i> if DDebug-printing is enabled for the given
     *	   level, <i>false</i> otherwise
     */
    public static boolean isEnabled(String level_name) {
        // not enabled?
        if (!enabled_)
            return false;

        // level enabled?
        if (!isLevelEnabled(level_name))
            return false;

        return true;
    }

    /**
     * Checks whether or not DDebug-printing is enabled
     * for the given group and level.
     *
     * @param group_name group to check
     * @param level_name level to check
     * @return <i>true</i> if DDebug-printing is enabled for the given
     *	   group and level, <i>false</i> otherwise
     */
    public static boolean isEnabled(String group_name, String level_name) {
        // not enabled?
        if (!enabled_)
            return false;

        // group enabled?
        if (!isGroupEnabled(group_name))
            return false;

        // level enabled?
        if (!isLevelEnabled(level_name))
            return false;

        return true;
    }

    /**
     *Disables DDebug's printing.
     */
    public static void disable() {
        enabled_ = false;
    }

    /**
     * Returns whether or not the group should be printed.
     *
     * @return true if the group should be printed, else otherwise
     */
    protected static boolean isGroupEnabled(String group_name) {
        // no print if !print_all_groups_
        if (!print_all_groups_ && !groups_to_print_.contains(group_name.toLowerCase()))
            return false;

        return true;
    }


    /**
     * Returns whether or not the level should be printed.
     *
     * @return true if the level should be printed, else otherwise
     */
    protected static boolean isLevelEnabled(String level_name) {
        // no print if !print_all_levels_
        if (!print_all_levels_ && !levels_to_print_.contains(level_name.toLowerCase()))
            return false;

        return true;
    }

    //---------------------------------------------------------------------------
    // print methods
    //---------------------------------------------------------------------------

    /**
    print the given object to the output writer.

    @param	o		an object to be printed
    */
    public static void print(Object o) {
        if (!enabled_) return;
        print(default_group_, default_level_, o);
    }

    /**
    Prints the given object to the output writer,
    if the given level should be printed.

    @param	level_name	level for the object
    @param	o		an object to be printed
    */
    public static void print(String level_name, Object o) {
        if (!enabled_) return;
        print(default_group_, level_name, o);
    }

    /**
    Prints the given object to the output writer,
    if the given group AND level should be printed.

    @param	group_name	group for the object
    @param	level_name	level for the object
    @param	o		an object to be printed
    */
    public static void print(String group_name, String level_name, Object o) {
        if (!enabled_) return;
        printMsg(group_name, level_name, objectToString(o), "");
    }

    /**
    Prints the given object to the output writer
    with an additional <code>New-Line</code> character.

    @param	o		an object to be printed
    */
    public static void println(Object o) {
        if (!enabled_) return;
        println(default_group_, default_level_, o);
    }

    /**
    Prints the given object to the output writer
    with an additional <code>New-Line</code> character.

    @param	o		an object to be printed
    */
    public static void println(String level_name, Object o) {
        if (!enabled_) return;
        println(default_group_, level_name, o);
    }

    /**
    Prints the given object to the output writer
    with an additional <code>New-Line</code> character.

    @param	o		an object to be printed
    */
    public static void println(String group_name, String level_name, Object o) {
        if (!enabled_) return;
        printMsg(group_name, level_name, objectToString(o), CR);
    }

    /**
    Prints the stack-trace of the given throwable.
    */
    public static void printStackTrace(Throwable t) {
        printStackTrace(default_group_, default_level_, t);
    }

    /**
    Prints the stack-trace of the given throwable.
    */
    public static void printStackTrace(String level_name, Throwable t) {
        printStackTrace(default_group_, level_name, t);
    }

    /**
    Prints a stack-trace

    @param t a stack-trace of a thread
    */
    public static void printStackTrace(String group_name, String level_name, Throwable t) {
        if (!enabled_) return;

        StringBuffer str = new StringBuffer();
        str.append(t);
        str.append("\n");
        str.append(getStackTrace(t));
        str.append("\n");
        printMsg(group_name, level_name, str.toString(), "");
    }

    //-------------------------------------------------------

    /**
     * Prints the given message to the output writer.
     *
     * @param msg_str the String to print.
     */
    protected static synchronized void printMsg(String msg_str) {
        if (!enabled_) return;

        try {
            // In file mode a fresh appending writer is opened and closed for each message, so no
            // file handle stays open between messages.
            if (write_to_file_)
                out_ = new FileWriter(filename_, true);

            out_.write(msg_str);
            out_.flush();

            if (write_to_file_)
                out_.close();
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }

        // Counts every message, including those filtered out in the three-argument printMsg, so
        // %count% counts calls rather than printed lines.
        count_++;
    }

    /**
     * Prints the given message to the output writer,
     * if the message belongs to a group/level to be printed.
     *
     * @param msg_str the String to print.
     */
    protected static void printMsg(String group_name, String level_name, String msg_str, String cr_str) {
        if (!enabled_) return;

        if (isGroupEnabled(group_name) &&
                isLevelEnabled(level_name)) {
            printMsg(composeMessageWithPrefix(group_name, level_name, msg_str) + cr_str);
        } else
            count_++;
    }

    /**
    Compose prefix with special tokens.

    @param group_str group (may be null)
    @param level_str level (may be null)
    @param msg_str message (never null)
    @return the prefixed message-string
    */
    protected static String composeMessageWithPrefix(String group_str, String level_str, String msg_str) {
        if (prefix_ == null) return msg_str;

        // Only literal strings and Prefix objects are stored; for every element other than
        // message, group or level, toString() produces its text at print time.
        StringBuffer val = new StringBuffer(prefix_.size());
        for (int i = 0; i < prefix_.size(); i++) {
            Object x = prefix_.elementAt(i);

            if (x instanceof PrefixMessage)
                val.append(msg_str);
            else if (x instanceof PrefixGroup)
                val.append(group_str);
            else if (x instanceof PrefixLevel)
                val.append(level_str);
            else
                val.append(x.toString());
        }

        return val.toString();
    }

    /**
     * Transforms the <i>Object</i> into the <i>String</i>
     * represention.
     * Calls the <i>toString()</i> method of <i>Object</i>,
     * except
     * <ol>
     * <li> <i>obj</i> is a <i>null</i> object, in this case
     * <i>[null]</i> is returned
     * <li> <i>obj</i> is an array, in this case the component type,
     * the length and the comma separated elements are returned.
     * </ol>
     *
     * @param obj the object which should be transformed
     * @return the string represention of <i>obj</i>
     */
    public static String objectToString(Object obj) {
        StringBuffer r = new StringBuffer(30);

        if (obj == null) {
            r.append("[null]");
            return r.toString();
        }

        Class c = obj.getClass();

        if (c.isArray()) {
            Class t = c.getComponentType();
            int l = Array.getLength(obj);

            r.append("(");
            r.append(t.getName());
            r.append("[");
            r.append(l);
            r.append("])");

            // print elements of array
            for (int i = 0; i < l - 1; i++) {
                Object x = Array.get(obj, i);
                r.append(objectToString(x));
                r.append(",");
            }

            if (l > 0) {
                Object x = Array.get(obj, l - 1);
                r.append(objectToString(x));
            }
        } else
            r.append(obj.toString());

        return r.toString();
    }

    /**
     * Returns the first line of the stack-trace where the call
     * was executed.
     *
     * @return the actual stack-trace-line (the stack-trace-line
     * where the call of this method took place).
     */
    public static String getStackTraceLine() {
        // Skips the Throwable line, the helper's frame and this method's own frame, so the
        // returned line is the caller's.
        return getStackTrace(3, 1);
    }

    /**
     * Returns the current stack-trace.
     *
     * @return the actual stack-trace
     */
    public static String getStackTrace() {
        return getStackTrace(2, 10000);
    }

    /**
     * Returns the current stack-trace.
     *
     * @return the actual stack-trace
     */
    protected static String getStackTrace(int skip_lines, int max_lines) {
        return getStackTrace(new Throwable(), skip_lines, max_lines);
    }

    /**
     * Returns stack-trace of the given <i>Throwable</i>.
     *
     * @return the actual stack-trace
     */
    protected static String getStackTrace(Throwable t) {
        return getStackTrace(t, 0, 10000);
    }

    /**
     * Returns stack-trace of the given <i>Throwable</i>.
     *
     * @return the stack-trace
     */
    protected static String getStackTrace(Throwable t, int skip_lines, int max_lines) {
        if (!enabled_) return "";

        StringBuffer str = new StringBuffer();

        PrintReaderWriter pw = new PrintReaderWriter(4096);
        t.printStackTrace(pw);
        // Each readln consumes one line; skipping drops the exception header and the frames of the
        // helper methods.
        while (skip_lines-- > 0)
            pw.readln();

        while (max_lines-- > 0 && pw.ready())
            str.append(pw.readln());

        try {
            // Removes the trailing newline of the last line; an empty result is kept as it is.
            str.setLength(str.length() - 1);                        // cut nl-char
        } catch (StringIndexOutOfBoundsException e) {
        }

        return str.toString();
    }

    //-----------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------

    /**
    Scans the args and adapts some DDebug-properties.

    Following options are possible:
    <dl>
    <dt>-DG <i>groups</i>
    <dd>only messages belonging to one of the <i>groups</i> will be printed.
    Implicetly <i>DDebug</i> is enabled on this way.
    <dt>-DL <i>levels</i>
    <dd>only messages belonging to one of the <i>level</i> will be printed.
    Implicetly <i>DDebug</i> is enabled on this way.
    <dt>-DF <i>filename</i>
    <dd>the output-stream will be directed to the specified file.
    Implicetly <i>DDebug</i> is enabled on this way.
    </dl>

    @param args an array of options
    */
    public static void scanArgs(String[] args) {
        for (int i = 0; i < args.length; i++) {
            String arg = args[i].toUpperCase();

            // Options are matched case-insensitively, and each one consumes the following argument
            // as its value.
            if (arg.equals("-DG") && i + 1 < args.length) {                        // groups
                enable();
                addGroupsToPrint(args[++i]);
            } else if (arg.equals("-DL") && i + 1 < args.length) {                        // levels
                enable();
                addLevelsToPrint(args[++i]);
            } else if (arg.equals("-DF") && i + 1 < args.length) {                        // file
                enable();
                setWriterToFile(args[++i]);
            }
        }
    }

    public static void waitEnterPressed() {
        System.out.print("Press 'enter' to continue...");
        try {
            while (System.in.read() == -1) ;
        } catch (IOException e) { }
    }

    public static void startRefreshPropertiesThread(long refresh_time) {
        if (refresh_time > 0) {
            if (refresh_properties_thread_ == null) {
                refresh_properties_thread_ = new RefreshPropertiesThread();
                refresh_properties_thread_.setRefreshTime(refresh_time);

                refresh_properties_thread_.setName("DDebug - Refresh Properties");
                refresh_properties_thread_.setPriority(REFRESH_PROPERTIES_THREAD_PRIORITY);
                refresh_properties_thread_.start();
            } else {
                refresh_properties_thread_.setRefreshTime(refresh_time);
            }
        } else {
            stopRefreshPropertiesThread();
        }
    }

    public static void stopRefreshPropertiesThread() {
        if (refresh_properties_thread_ != null && refresh_properties_thread_.isAlive())
            refresh_properties_thread_.stop();
        refresh_properties_thread_ = null;
    }


}
