/*
 * Static helpers that select anchor property tables by the string value of their "LinkType"
 * property. The annotation, inline and intag getters each pass their tag to filterInTag, which
 * does the work. A null input array is rejected with IllegalArgumentException.
 */
package dino.mount.hwtp;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyTable;
import dino.ant.property.DStringProperty;
import java.util.Vector;

public class DHWAnchorsFilter{

    public static DAntPropertyTable[] getAnnotations(
        final DAntPropertyTable[] anchors_to_filter
    ){
        // Keeps only anchors whose LinkType is exactly "annotation".
        return filterInTag(
            anchors_to_filter,
            "annotation"
        );
    }

    public static DAntPropertyTable[] getInlineImages(
        final DAntPropertyTable[] anchors_to_filter
    ){
        // Keeps only anchors whose LinkType is exactly "inline".
        return filterInTag(
            anchors_to_filter,
            "inline"
        );
    }

    public static DAntPropertyTable[] getApplets(
        final DAntPropertyTable[] anchors_to_filter
    ){
        if(anchors_to_filter == null){
            throw new IllegalArgumentException("anchors_to_filter is <null>");
        }
        throw new dino.lang.UnsupportedOperationException("dont know how this works in HW");
    }
    public static DAntPropertyTable[] getBackgroundImages(
        final DAntPropertyTable[] anchors_to_filter
    ){
        if(anchors_to_filter == null){
            throw new IllegalArgumentException("anchors_to_filter is <null>");
        }
        throw new dino.lang.UnsupportedOperationException("dont know how this works in HW");
    }
    public static DAntPropertyTable[] getIntags(
        final DAntPropertyTable[] anchors_to_filter
    ){
        // Keeps only anchors whose LinkType is exactly "intag".
        return filterInTag(
            anchors_to_filter,
            "intag"
        );
    }
    public static DAntPropertyTable[] getReferences(
        final DAntPropertyTable[] anchors_to_filter
    ){
        if(anchors_to_filter == null){
            throw new IllegalArgumentException("anchors_to_filter is <null>");
        }
        throw new dino.lang.UnsupportedOperationException("dont know how this works in HW");
    }
    public static DAntPropertyTable[] getTextures(
        final DAntPropertyTable[] anchors_to_filter
    ){
        if(anchors_to_filter == null){
            throw new IllegalArgumentException("anchors_to_filter is <null>");
        }
        throw new dino.lang.UnsupportedOperationException("dont know how this works in HW");
    }


    /**
     * Returns a new array, never null, holding the matching anchors in input order. An empty input
     * gives an empty array. The array's elements must be non-null, since each one is queried for
     * its property.
     */
    protected static DAntPropertyTable[] filterInTag(
        final DAntPropertyTable[] anchors_to_filter,
        final String tag
    ){
        if(anchors_to_filter == null){
            throw new IllegalArgumentException("anchors_to_filter is <null>");
        }
        Vector filtered_anchors = new Vector();
        for(int i=0;i<anchors_to_filter.length;i++){
            // Anchors without a LinkType property are skipped silently.
            DAntProperty prop = anchors_to_filter[i].getProperty("LinkType");
            if(prop != null){
                try{
                    // A LinkType that is not a DStringProperty prints a warning, drops that anchor
                    // and lets the loop continue.
                    DStringProperty anchor_prop = (DStringProperty)prop;
                    final String linkType = anchor_prop.getString();
                    // The comparison is exact and case-sensitive: "Inline" does not match
                    // "inline".
                    if(linkType.equals(tag)){
                        filtered_anchors.add(anchors_to_filter[i]);
                    }
                }
                catch(ClassCastException e){
                    System.err.println(
                        "WARNING: Property " +
                        prop.getName() +
                        " is not a String Property !"
                    );
                }
            }
        }
        //copy filtered_anchors into result array
        DAntPropertyTable[] result = new DAntPropertyTable[filtered_anchors.size()];
        // The array is sized exactly to the match count, so toArray fills it in place.
        filtered_anchors.toArray(result);
        return result;
    }
}
