package dino.ant.property;

import dino.ant.DAntProperty;
import dino.ant.property.gui.DStringViewer;

import java.awt.Component;

/**
 * This property handler is able to handle
 * <tt>DFileLengthProperty</tt>s.
 *
 * @see DFileLengthProperty
 */
public class DFileLengthPropertyHandler extends DLongPropertyHandler {


    /**
     * Initializes this object.
     */
    public DFileLengthPropertyHandler(DFileLengthProperty prop) {
        super(prop);
    }


    /**
     * Initializes this object.
     *
     * @param prop Property this object is to handle.
     */
    public DFileLengthPropertyHandler(DAntProperty prop) {
        super(prop);
    }


    /**
     * Returns a <tt>DStringViewer(toString())</tt> object.
     *
     * @return <tt>new DStringViewer(((DFileLengthProperty)getProperty()).toString())</tt>
     */
    protected Component createViewComponent() {
        // Shows the MB/kB text instead of the raw long; the cast fails for a plain DLongProperty.
        return new DStringViewer(((DFileLengthProperty) getProperty()).toString());
    }
}
