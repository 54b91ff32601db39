package dino.mount.hwtp.property;

/** Interface needed from all HW specific properties
 * 
 */

public interface DHWPropertyIfc {

    /** get the transfer representation of this property
     * @return a String Array representing the property in hyperwerk terms
     */
    public String[] toHWTP();
}
