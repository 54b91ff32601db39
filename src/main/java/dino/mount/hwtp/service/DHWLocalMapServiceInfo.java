/*
 * Offers a local map view of a DAnt as a service, available only as a frame.
 * getPossibleComponentTypes and supportsComponent both report JFrame as the one accepted class.
 * getComponent builds a new LocalMap window for that class, with its out and in depths read from
 * DProperties. The JFrame class is resolved through classForName and cached in a static field, the
 * same way DHWConfigurationServiceInfo does it.
 */
package dino.mount.hwtp.service;

import com.lormenix.localmap.LocalMap;

import dino.ant.DAnt;
import dino.ant.DAntServiceInfo;
import dino.louse.DProperties;

import java.awt.Component;

public class DHWLocalMapServiceInfo extends DAntServiceInfo
{
    public final static String LOCALMAP_FRAME_TITLE = DProperties.getLangString("HWLocalMapFrameTitle");

    protected final static String SERVICE_NAME        = DProperties.getLangString("HWLocalMapName");
    protected final static String SERVICE_DESCR       = DProperties.getLangString("HWLocalMapDescription");
    /**
     * Holds only JFrame, filled once by the static block below.
     */
    protected final static Class[] COMPONENT_TYPES;

    static {
        COMPONENT_TYPES = new Class[] { (DHWLocalMapServiceInfo.frame_class_ != null ? DHWLocalMapServiceInfo.frame_class_ : (frame_class_ = classForName("javax.swing.JFrame"))) };
    }

    /********************************************************************************
     *                                                                              *
     *  Constructors                                                                *
     *                                                                              *
     ********************************************************************************/

    public DHWLocalMapServiceInfo(DAnt mount)
    {   super(SERVICE_NAME, SERVICE_DESCR, mount);
    }

    /********************************************************************************
     *                                                                              *
     *  Methods                                                                     *
     *                                                                              *
     ********************************************************************************/

    public Class[] getPossibleComponentTypes()
    {
        return COMPONENT_TYPES;
    }

    /**
     * Matches by identity, so only the exact JFrame class is accepted; other types, subclasses and
     * null get null. Each match opens a new map, and the depths "localmap.depth.out" and
     * "localmap.depth.in" are read on every call, each defaulting to 1, so a changed property
     * affects the next map.
     */
    public Component getComponent(Class component_type)
    {   if(component_type == (frame_class_ != null ? frame_class_ : (frame_class_ = classForName("javax.swing.JFrame"))))
            return new LocalMap(getAnt(),
                                DProperties.getInt("localmap.depth.out", 1),
                                DProperties.getInt("localmap.depth.in", 1),
                                null, null, null);
        return null;
    }

    /**
     * Accepts the same single class as getComponent, so a true result means getComponent returns a
     * window.
     */
    public boolean supportsComponent(Class component_type)
    {   if(component_type == (frame_class_ != null ? frame_class_ : (frame_class_ = classForName("javax.swing.JFrame"))))
            return true;
        return false;
    }

// Java 1.1 compatibility
//
    static Class frame_class_;
    /**
     * A missing class becomes an unchecked NoClassDefFoundError, so the static initializer needs
     * no checked exception handling.
     */
    static Class classForName(String class_name)
    {   try {
            return Class.forName(class_name);
        } catch(ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}
