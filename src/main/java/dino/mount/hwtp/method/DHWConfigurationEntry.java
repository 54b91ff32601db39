/*
 * Holds one configuration of a versioned collection, read from an HWAPIObject's attributes when
 * the entry is constructed. After construction the fields do not change, and the getters simply
 * expose them. compareTo orders entries by version in descending order.
 */
package dino.mount.hwtp.method;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIObject;

import dino.mount.hwtp.DHWPropertiesConverter;

import java.util.Date;

/** 
 * Represents a configuration entry.
 */

public class DHWConfigurationEntry implements dino.lang.Comparable {
  
  /**
   * The version fields stay at -1 when HW_Version is missing a dot, starts with a dot or contains
   * a part that is not numeric.
   */
  private int major_version_ = -1;
  private int minor_version_ = -1;
  private String owner_;
  private String comment_;
  private Date time_;
  private boolean current_ = false;
  private String configuration_id_;
  private String root_id_;
  
  public DHWConfigurationEntry(HWAPIObject o, HWAPI handler) {

    
    // HW_Version is "major.minor"
    String version_string = o.value("HW_Version");
    // Example: "3.12" gives dot_pos 1, so major is 3 and minor is 12. The major value is first
    // held in a local and only stored after the minor parse succeeds. As a result, both fields are
    // set together or both stay at -1.
    int dot_pos = version_string.indexOf('.');
    if (dot_pos > 0) {
      try {
        int major = Integer.parseInt(version_string.substring(0,dot_pos));
        minor_version_ = Integer.parseInt(version_string.substring(dot_pos+1));
        major_version_ = major;
      } catch (NumberFormatException e) {}
    }
    
    comment_ = o.value("HW_ConfigurationComment");
    
    owner_ = o.value("HW_ConfigurationOwner");
    
    // DHWPropertiesConverter.createDate turns the raw HW_ConfigurationTime attribute into a Date.
    time_ = DHWPropertiesConverter.createDate(o.value("HW_ConfigurationTime"));
    
    configuration_id_ = o.value("HW_ConfigurationID");

    root_id_ = o.value("HW_RootID");
  }
  
  public int getMajorVersion() {
    return major_version_;
  }
  
  public int getMinorVersion() {
    return minor_version_;
  }
  
  /**
   * For an entry whose version could not be parsed, this yields "-1.-1".
   */
  public String getVersionString() {
    return String.valueOf(getMajorVersion()) + "." + getMinorVersion();
  }
  
  public String getOwner() {
    return owner_;
  }
  
  /**
   * Returns an empty string instead of null when no comment attribute was present.
   */
  public String getComment() {
    if (comment_ != null)
      return comment_;
    else
      return "";
  }
  
  public Date getDate() {
    return time_;
  }
  
  public String getConfigurationID() {
    return configuration_id_;
  }
  
  public String getRootID() {
    return root_id_;
  }
  
  public int compareTo(Object o) {
    return compareTo((DHWConfigurationEntry) o);
  }
  
  /**
   * Higher versions sort first. For example, 2.0 compared with 1.5 returns -1, and 1.3 compared
   * with 1.7 returns 1. Owner, time and IDs are ignored, so entries with equal versions compare as
   * 0.
   */
  public int compareTo(DHWConfigurationEntry o) {
    if (major_version_ > o.major_version_)
      return -1;
    if (major_version_ < o.major_version_)
      return 1;
    if (minor_version_ > o.minor_version_)
      return -1;
    if (minor_version_ < o.minor_version_)
      return 1;
    return 0;
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Configuration: ");
    sb.append(getMajorVersion() + "." + getMinorVersion());
    sb.append("   " + "Configuration Owner: "+getOwner());
    sb.append("   " + "Configuration Time: "+getDate());
    sb.append("   " + "Configuration ID: "+getConfigurationID());
    sb.append("   " + "Root ID: "+getRootID());
    return sb.toString();
  }
}
