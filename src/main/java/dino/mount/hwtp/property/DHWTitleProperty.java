/*
 * Stores titles keyed by language in a map sorted by a string comparator. The titles are parsed
 * from entries of the form language:title, and toHWTP writes them back in that form. The display
 * title prefers the current language, then en, then the first key in sort order. Equality and
 * ordering compare map size first and then the entries pairwise in sorted order.
 */
package dino.mount.hwtp.property;

import com.lormenix.hwapi.HWAPIStringArray;

import dino.ant.property.DBaseProperty;
import dino.mount.hwtp.DHWPropertiesConverter;
import dino.mount.hwtp.DHWUtilities;
import java.util.AbstractMap;
import dino.util.DStringComparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import java.io.Serializable;

public class DHWTitleProperty extends DBaseProperty
  implements DHWPropertyIfc , Serializable {

  protected TreeMap titles_;

  /**
   * Shared by all instances; setLanguages replaces it and getDefaultLanguage reads its first
   * element.
   */
  protected static String[] title_languages_ = DHWUtilities.suppoted_languages_;

  /**
   * Create a property by strings
   */
  public DHWTitleProperty(String propertyName, String[] titles) {
    this(propertyName, titles, false);
  }

  /**
   * Create a property by strings
   * @param isServerProperty true can be stored on a server
   */
  public DHWTitleProperty(String propertyName, String[] titles, boolean isServerProperty) {
    super(propertyName, isServerProperty);
    if(titles == null) throw new IllegalArgumentException("values is <null>");

    titles_  = new TreeMap(DStringComparator.getComparator());
    for(int j=0; j<titles.length; j++){
      String language = null;
      // Only the first colon splits, so in de:a:b the language is de and the title is a:b. When
      // the colon is missing (index -1) or leading (index 0), the current language is used and
      // substring(point+1) keeps everything after it, so :Hallo gives the title Hallo.
      int point = titles[j].indexOf(':');
      if(point < 1){
        language = DHWUtilities.getCurrentLanguage();
      } else {
        language = titles[j].substring(0,point);
      }
      String title = titles[j].substring(point+1);
      // A repeated language overwrites the earlier title, so the last entry for a language wins.
      titles_.put(language, title);
    }
  }

  /**
   * Create a property from a HWAPIStringArray
   */
  public DHWTitleProperty(String propertyName, HWAPIStringArray values) {
    this(propertyName, DHWPropertiesConverter.convertToStringArray(values),false);
  }

  /**
   * Create a property from a HWAPIStringArray
   * @param isServerProperty true can be stored on a server
   */
  public DHWTitleProperty(String propertyName, HWAPIStringArray values, boolean isServerProperty) {
    this(propertyName, DHWPropertiesConverter.convertToStringArray(values), isServerProperty);
  }

  /**
   * Get the default title, i.e. the one for the current language
   */
  public String getDefaultTitle(){
    synchronized(title_languages_){
      try {
        String ret_val = (String)titles_.get(DHWUtilities.getCurrentLanguage());
        if(ret_val == null) ret_val = (String)titles_.get("en");
        // Any exception in these lookups makes the method return null.
        if(ret_val == null) ret_val = (String)titles_.get(titles_.firstKey());
        return ret_val;
      } catch(Exception e) {
        return null;
      }
    }
  }

  /**
   * Set the current language list in order of preference
   */
  public void setLanguages(String[] new_languages){
    synchronized(title_languages_){
      title_languages_ = new_languages;
    }
  }

  /**
   * Get the default language of the property
   */
  public static String getDefaultLanguage(){
    // With an empty language list, the default falls back to en.
    if(title_languages_.length < 1) return "en";
    else return title_languages_[0];
  }

  /**
   * Get the value represented by this property
   */
  public Object getValue() {
    return getTitleMap();
  }

  /**
   * @return a <i>copy</i> of the key/value map that this property holds
   */
  public Map getTitleMap(){
    // A new map with the same comparator, so callers may change it without touching titles_.
    AbstractMap map = new TreeMap(DStringComparator.getComparator());
    map.putAll(titles_);
    return map;
  }

  /**
   * Compare with another object. This is overridden to check for type and then
   * call the typed equals().
   * @param other is the object to compare to.
   */
  public boolean equals(Object other) {
    // A null argument casts without error and then compares unequal in the typed equals.
    try { return equals((DHWTitleProperty)other); }
    catch (ClassCastException e) { return false; }
  }
  
  /**
   * Check if another property equals this one
   */
  public boolean equals(DHWTitleProperty other) {
    if(other == null) return false;
    if(this.compareTo(other) != 0) return false;
    return true;
  }
  
  /**
   * Untyped version of compareTo(): casts and calls the typed one.
   * @param other is the property to compare to
   */
  public int compareTo(Object other){
    return compareTo((DHWTitleProperty)other);
  }
  /**
   * Typed version of compareTo(): compare this property to another.
   * @param other is the property to compare to
   * @return 0 if both are equal, a positive value if this one is greater
   * and a negative value if this one is smaller
   */
  public int compareTo(DHWTitleProperty other){
    // Fewer titles always sort first, whatever their content. For {de:A, en:B} against {de:A,
    // en:C}, the sizes and keys match, and then B before C gives a negative result.
    if(titles_.size() > other.titles_.size()) return 1;
    else if(titles_.size() < other.titles_.size()) return -1;

    Iterator entries_1 = titles_.entrySet().iterator();
    // Both maps use the same comparator and have equal size here, so the two iterators advance in
    // step.
    Iterator entries_2 = other.titles_.entrySet().iterator();
    while(entries_1.hasNext()){
      Map.Entry entry_1 = (Map.Entry)entries_1.next();
      Map.Entry entry_2 = (Map.Entry)entries_2.next();
      int comp_value = ((String)entry_1.getKey()).compareTo((String)entry_2.getKey());
      if(comp_value != 0) return comp_value;
      comp_value = ((String)entry_1.getValue()).compareTo((String)entry_2.getValue());
      if(comp_value != 0) return comp_value;
    }
   return 0;
  }

  /**
   * Create a string representation in the format as Lormenix
   */
  public String[] toHWTP(){
    // Entries come out in the map's sorted order, each as key, colon, value, which the string
    // constructor parses back.
    Iterator i = titles_.entrySet().iterator();
    String[] ret_val = new String[titles_.size()];
    for(int j=0; j<ret_val.length; j++){
      Map.Entry entry = (Map.Entry)i.next();
      StringBuffer buffer = new StringBuffer();
      buffer.append((String)entry.getKey());
      buffer.append(':');
      buffer.append((String)entry.getValue());
      ret_val[j] = buffer.toString();
    }
    return ret_val;
  }
  
  public String toString() {
    return getDefaultTitle();
  }
}
