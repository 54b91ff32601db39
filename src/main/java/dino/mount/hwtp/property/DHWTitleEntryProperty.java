/*
 * Holds one title together with its language code as a fixed pair, built from a two-element array
 * of language then title. Both parts are required. The title alone serves as the value, the string
 * form and the basis of equality.
 */
package dino.mount.hwtp.property;

import dino.ant.property.DBaseProperty;

import java.io.Serializable;

/**
 * Keeps a single title entry and the language that it is written in
 */
public class DHWTitleEntryProperty extends DBaseProperty
  implements Serializable {
  
  private String title_;
  private String language_;

  /**
   * Create a property by language and title
   */
  public DHWTitleEntryProperty(String propertyName, String[] language_and_title) {
    this(propertyName, language_and_title, false);
  }

  /**
   * Create a property by language and title
   * @param isServerProperty true can be stored on a server
   */
  public DHWTitleEntryProperty(String propertyName, String[] language_and_title, boolean isServerProperty) {
    super(propertyName, isServerProperty);
    // Exactly two elements are required: {"de", "Hallo"} gives language de and title Hallo. A null
    // array fails when its length is read.
    if(language_and_title.length != 2)throw new IllegalArgumentException("language_and_title must be of size 2");
    language_ = language_and_title[0];
    title_ = language_and_title[1];
    if(title_ == null) throw new IllegalArgumentException("title is <null>");
    if(language_ == null) throw new IllegalArgumentException("language is <null>");
  }

  /**
   * Get the value represented by this property
   */
  public Object getValue() {
    // Only the title is exposed as the value; the language is reached through getLanguage.
    return title_;
  }
  

  /**
   * Compare with another object. Two title entries are equal when their
   * titles are equal.
   * @param other is the object to compare to.
   */
  public boolean equals(Object other) {
    // Language is ignored, so de:Hallo and en:Hallo count as equal.
    if(! (other instanceof DHWTitleEntryProperty)) return false;
      else return title_.equals(((DHWTitleEntryProperty)other).title_);
  }
  
  public int compareTo(Object o) {
    if(o instanceof DHWTitleEntryProperty) return title_.compareTo(((DHWTitleEntryProperty)o).title_);
    return title_.compareTo((String)o);
  }
  
  public String toString() {
    return getTitle();
  }
  
  public String getTitle() {
    return title_;
  }

  public String getLanguage() {
    return language_ ;
  }
}
