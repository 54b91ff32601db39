package dino.ant.property;

/**
 * This class declares some property name constants.
 */
public class DAntStandardPropertyNames {


    /**
     * Property <tt>content.description</tt>.
     */
    public static final String CONTENT_DESCRIPTION = "content.description";


    /**
     * Property <tt>content.creation.author</tt>.
     */
    public static final String CONTENT_CREATION_AUTHOR = "content.creation.author";


    /**
     * Property <tt>content.creation.date</tt>.
     */
    public static final String CONTENT_CREATION_DATE = "content.creation.date";


    /**
     * Property name <tt>content.modification.date</tt>.
     */
    public static final String CONTENT_MODIFICATION_DATE = "content.modification.date";


    /**
     * Property name <tt>content.keywords</tt>.
     */
    public static final String CONTENT_KEYWORDS = "content.keywords";


    /**
     * Property name <tt>content.owner</tt>.
     */
    public static final String CONTENT_OWNER = "content.owner";


    /**
     * Property name <tt>content.title</tt>.
     */
    public static final String CONTENT_TITLE = "content.title";


    /**
     * Property name <tt>content.length</tt>.
     */
    public static final String CONTENT_LENGTH = "content.length";


    /**
     * Property name <tt>content.type</tt>.
     */
    public static final String CONTENT_TYPE = "content.type";


    /**
     * Property name <tt>system.children.recursive_count</tt>.
     */
    public static final String RECURSIVE_CHILDREN_COUNT = "system.children.recursive_count";


    /**
     * The name of the property which specifies the address of the
     * user manager object.
     */
    public static final String USER_MANAGER_ADDRESS = "system.usermanager.address";


    /**
     * The name of the property which specifies the address of the
     * session manager object.
     */
    public static final String SESSION_MANAGER_ADDRESS = "system.sessionmanager.address";


    /**
     * The name of the property which specifies the address of the
     * brain agent object.
     */
    public static final String BRAIN_ADDRESS = "system.brain.address";


    /**
     * The name of the property which specifies the name of the user
     * of a virtual mount point.
     */
    public static final String MOUNT_USER_NAME = "mount.username";


    /**
     * The name of the property which specifies the password of the
     * user of a virtual mount point.
     */
    public static final String MOUNT_USER_PASSWORD = "mount.password";


    /**
     * The name of the property which specifies the proxy server host
     * to use to set up a connection to the mount point.
     */
    public static final String MOUNT_PROXY_HOST = "mount.proxy.host";


    /**
     * The port of the proxy server to use to set up a connection to
     * the mount point.
     */
    public static final String MOUNT_PROXY_PORT = "mount.proxy.port";


    /**
     * The name of the property which specifies the user name which
     * must be used for the proxy server to use to set up a
     * connection to the mount point.
     */
    public static final String MOUNT_PROXY_USER = "mount.proxy.user";


    /**
     * The password of the user which must be used for the proxy
     * server to use to set up a connection to the mount point.
     */
    public static final String MOUNT_PROXY_PASSWORD = "mount.proxy.password";
}
