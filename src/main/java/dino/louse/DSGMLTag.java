/*
 * Represents one item of SGML content, either a tag with named attributes or a run of text or
 * comment, and turns it back into markup. Attributes live in a TreeMap ordered by
 * DStringComparator; attr adds, replaces or reads them. toTag renders a tag with its name and
 * attribute keys upper-cased, while text and comment items return their stored value unchanged.
 */
package dino.louse;

import dino.util.DStringComparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * handling of SGML objects
 */
public class DSGMLTag {

    public static final int TAG = 0;
    public static final int TEXT = 1;
    public static final int COMMENT = 2;
    /**
     * Holds TAG, TEXT or COMMENT, and decides how toTag renders the item.
     */
    public int          type_;
    public String       value_;
    /**
     * Text written before the '<' when a TAG is rendered, if it is not null.
     */
    public String       leading_string_;
    private Map        attributes_ = new TreeMap(DStringComparator.getComparator());

    private DSGMLTag() {}

    public DSGMLTag(int type) {
        type_ = type;
    }

    public DSGMLTag(int type, String string) {
        type_ = type;
        value_ = string;
    }

    /**
     * adds an attribute or replaces an old one
     *
     * @param key Key of the attribute
     * @param string Value of the attribute
     */
    public void attr(String key, String string) {
        if (key == null) return;
        // A null value is stored as an empty string, which toTag renders as KEY=""; a null key is
        // ignored.
        if (string == null) string = new String();
        attributes_.put(key, string);
    }

    /**
     * gives the value of an attribute
     *
     * @param key Key of the attribute
     * @return String value of the attribute or null
     */
    public String attr(String key) {
        return (String)attributes_.get(key);
    }

    /**
     * removes an attribute
     *
     * @param key Key of the attribute
     */
    public void removeAttr(String key) {
        attributes_.remove(key);
    }

    /**
     * returns the tag as String
     *
     * @return <CODE>String</CODE> representation of the tag
     */
    public String toTag() {
        if (type_ == TEXT || type_ == COMMENT)
            return value_;
        StringBuffer sb = new StringBuffer();
        if (leading_string_ != null) sb.append(leading_string_);
        sb.append("<");
        // value_ must be non-null for a TAG, since it is upper-cased here.
        sb.append(value_.toUpperCase());
        String key, value;
        Iterator i = attributes_.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry)i.next();
            key = ((String)me.getKey()).toUpperCase();
            value = (String)me.getValue();
            sb.append(' ');
            sb.append(key);
            sb.append('=');
            // Double quotes are used unless the value contains one, then single quotes, and
            // otherwise no quotes at all; e.g. the value a"b renders as KEY='a"b'.
            if (value.indexOf('"') < 0) {
                sb.append('"');
                sb.append(value);
                sb.append('"');
            } else
                if (value.indexOf('\'') < 0) {
                    sb.append('\'');
                    sb.append(value);
                    sb.append('\'');
                } else
                    sb.append(value);
        }
        sb.append(">");
        return sb.toString();
    }

    /**
     * works jsut as <CODE>toTag</CODE>
     * @see #toTag()
     */
    public String toString() {
        return toTag();
    }

    /**
     * returns an iterator over all attributes
     */
    public Iterator iterator() {
        // Yields Map.Entry objects mapping keys to String values, in the attribute map's order.
        return attributes_.entrySet().iterator();
    }
}
