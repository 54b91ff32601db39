/*
 * Loads a strip of tree icons once, while the class initializes, and defines the "getTreeIcon" ant
 * method, which takes a Boolean and a DAnt and returns an Icon. doInvoke hands each call to the
 * target's getTreeIcon. The static getIcon picks the open or closed directory icon for directories
 * and mounters. For any other ant it asks the ant's data handler for a bean behind an "icon"
 * command. If the strip fails to load, icons_ stays null and getIcon uses the handler path for
 * every ant. The Class objects of the signature are looked up once and cached in static fields.
 */
package dino.mount.file.method;

import com.lormenix.util.ImageLoader;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.DDataHandler;
import dino.awt.image.DImageStriper;
import dino.louse.DProperties;
import dino.mount.file.DFileAntPersistence;

import java.awt.Image;
import java.io.Serializable;

import javax.activation.CommandInfo;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The method returning the tree icon for the content
 * represented by a file Ant.
 */
public class DFileGetTreeIconMethod extends DAntMethod implements Serializable {

    /**
     * The name of this method
     */
    public final static String METHOD_NAME  = "getTreeIcon";

    /**
     * Resource name resolved against the Dummy class, so the image must sit in this package; it is
     * cut into GLOBAL_ICONS_NUM equal slices.
     */
    private static String FILE_ICONS = "treeview.gif";
    /**
     * Indexed by the TYPE_* constants. It is null when loading fails before the array is created,
     * and getIcon checks for that.
     */
    protected static ImageIcon[] icons_;
    /**
     * Number of slices taken from the strip; the TYPE_* indices 0 to 2 must stay below it.
     */
    private static int GLOBAL_ICONS_NUM = 3;

    /* the type of an icon representing the contents of this file */
    public final static int TYPE_DIRECTORY = 0;
    public final static int TYPE_DIRECTORY_OPEN = 1;
    /**
     * Index 2 is loaded, but getIcon never selects it: mounters get the directory icons.
     */
    public final static int TYPE_MOUNTER_FILE = 2;

    static {
        // Dummy's Class serves only as the anchor for the resource lookup done by ImageLoader.
        Class clazz = (new Dummy()).getClass();
        try {

            Image icons = ImageLoader.loadImage(clazz,FILE_ICONS);
            // DImageStriper splits the one loaded image into three images, one per TYPE_* index.
            Image[] icon_array = (new DImageStriper(icons)).getImages(GLOBAL_ICONS_NUM);
            icons_ = new ImageIcon[GLOBAL_ICONS_NUM];
            for(int i=0; i < GLOBAL_ICONS_NUM; i++){
                icons_[i] = new ImageIcon(icon_array[i]);
            }
        }
        catch(Exception e) {
            // Builds the package path for the error text, e.g. dino.mount.file.method.Dummy
            // becomes dino/mount/file/method.
            String name = clazz.getName();
            name = name.substring(0,name.lastIndexOf('.')).replace('.','/');
            // The failure is only printed and class initialization still completes, so the method
            // stays usable and falls back to data handler icons.
            System.out.println(DProperties.getLangString("excIconLoadError", new String[]{name,FILE_ICONS}));
        }
    }

    /**
     * Creates this method for the given invocation target class.
     */
    public DFileGetTreeIconMethod(Class invocation_target) {
        // Signature (Boolean, DAnt) returning Icon. Each ternary reuses the cached Class and calls
        // loadClass only while its field is still null.
        super(METHOD_NAME,

            new Class[] { booleanClass != null
                            ? booleanClass
                            : (booleanClass = loadClass("java.lang.Boolean")),
                antClass != null
                            ? antClass
                            : (antClass = loadClass("dino.ant.DAnt")) },
            iconClass != null
                            ? iconClass
                            : (iconClass = loadClass("javax.swing.Icon")),
            invocation_target);
    }

    /**
     * Returns a descriptive string of what this method does.
     *
     * @return a description of this method
     */
    public String getDescription() {
        return "returns an icon for the content represented by this Ant";
    }
    /**
     * Returns a String[] with descriptions for the parameters
     * of this method in the same order as the parameters.<br>
     * If there are no parameters an empty array is returned.
     *
     * @return a description for each parameter in this method
     */
    public String[] getParameterDescriptions() {
        return new String[] { "boolean expaneded - not used ;-)"};
    }
    /**
     * Returns a String describing the value returned by this method.<br>
     * If this method does not return a value (void),
     * 'null' is returned.
     *
     * @return the return description of this method
     */
    public String getReturnDescription() {
        return "Icon - the icon for the content represented by this Ant";
    }

    /**
     * Invokes this method with the given arguments on the given target.<br>
     * The cast done from the given Object to the received target should not
     * throw Exceptions because it should be checked before (eg. when the Ant is serialized).<br>
     * The arguments may be null and the array may be of length 0.
     *
     * @param target the object to invoke this method on
     * @param args the arguments to call on this method
     */
    public Object doInvoke(Object target, Object[] args) {
        // Expects at least two arguments in signature order: args[0] as Boolean (the expanded
        // flag) and args[1] as the DAnt.
        return ((DFileAntPersistence)target).getTreeIcon( (Boolean)args[0],
                                                       (DAnt)args[1] );
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes what getIcon
     * hands out.
     */
    public static ImageIcon[] getIcons(){
        return icons_;
    }

    public static Icon getIcon(DFileAntPersistence dfap,
                                           Boolean expanded,
                                           DAnt ant){
        // Directories and mounters share the directory icons. expanded must be non-null here,
        // because its booleanValue is read.
        if( (ant.isDirectory() || ant.isMounter()) && icons_ != null){
            if(expanded.booleanValue()){
                return icons_[TYPE_DIRECTORY_OPEN];
            }
            else{
                return icons_[TYPE_DIRECTORY];
            }
        }
        else{
            // no global icon available: ask the content's data handler
            try{
                // Non-directory content, or no icon strip: the ant's data handler decides. A
                // missing handler yields null.
                DDataHandler handler = ant.getDataHandler();
                if(handler == null){
                    return null;
                }
                // Looks up a command named "icon". Its bean is cast to ImageIcon, and a bean of
                // any other type throws a ClassCastException that is not caught here.
                CommandInfo cmd = handler.getCommand("icon");
                if(cmd != null){
                    Object icon = handler.getBean(cmd);
                    return (ImageIcon) icon;
                }
                else{
                    return null;
                }
            }
            catch(DAntException dae){
                // A DAntException from the handler is treated like a missing icon: null.
                return null;
            }
        }
    }

    /* Convenience method */
    static Class loadClass(String class_name){
        // Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
        // helper can run inside constructor arguments and field initializers.
        try{
            return Class.forName(class_name);
        }
        catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Lazily filled caches for the three signature classes; they are null until first use.
     */
    static Class booleanClass;
    static Class antClass;
    static Class iconClass;


}
