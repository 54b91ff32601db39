/*
 * Holds one version record read from an HWAPI object: major and minor number, owner, comment,
 * time, GOid and whether its status is committed. An experimental entry is filled from the
 * committed version of the same GOid, fetched through the api. compareTo orders entries newest
 * first, with experimental entries ahead of every numbered one.
 */
package dino.mount.hwtp.method;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIObjectIn;
import com.lormenix.hwapi.HWAPIObjectOut;

import dino.mount.hwtp.DHWPropertiesConverter;

import java.util.Date;

public class DHWVersionEntry implements dino.lang.Comparable {

  /**
   * These stay -1 when the version text has no dot after its first character or a number fails to
   * parse, and getVersionString then shows -1.-1.
   */
  private int	major_version_ = -1;
  private int	minor_version_ = -1;
  private String    owner_;
  private String    comment_;
  private Date      time_;

  private boolean   experimental_ = false;
  private boolean   committed_    = false;

  private String     goid_;
  
  /**
   * HW_Version must be present, since equals is called on its value before any null check.
   */
  public DHWVersionEntry(HWAPIObject object, HWAPI api) {
    String version = object.value("HW_Version");

    if (version.equals("experimental")) {
      experimental_ = true;
      HWAPIObjectIn objectIn = new HWAPIObjectIn();
      objectIn.setObjectIdentifier(object.value("GOid"));
      objectIn.setVersion("HW_VERSION_COMMITTED");	

      HWAPIObjectOut committedOut = api.object(objectIn);

      // If the committed lookup reports an error, construction stops here: the entry stays
      // experimental, with -1 numbers and null owner, comment, time and GOid.
      if(committedOut.error().error()) {
	return;
      } else {
	object         = committedOut.object();
	version        = object.value("HW_Version");
      }			
    } 
    // E.g. 2.13 gives major 2 and minor 13; for 3.x the major 3 is kept and the minor stays -1.
    int pos = version.indexOf('.');
    if (pos > 0) {
      try {
	major_version_ = Integer.parseInt(version.substring(0, pos));
	minor_version_ = Integer.parseInt(version.substring(pos + 1));
      }
      catch(NumberFormatException e) {}
    }
    comment_       = object.value("HW_VersionComment");
    owner_         = object.value("HW_VersionOwner");
    time_          = DHWPropertiesConverter.createDate(object.value("HW_VersionTime"));
    goid_          = object.value("GOid");

    String str     = object.value("HW_VersionStatus");
    // Only the exact value committed sets the flag; a missing status counts as not committed.
    committed_     = ((str == null)?false:str.equals("committed"));
  }

  public int      getMajorVersion() {
    return major_version_;
  }
  public int      getMinorVersion() {
    return minor_version_;
  }
  public String  getVersionString() {
    return new StringBuffer(String.valueOf(getMajorVersion())).append(".").append(getMinorVersion()).toString();
  }
  public String  getOwner() {
    return owner_;
  }
  public Date    getDate() {
    return time_;
  }
  public  String  getGOid() {
    return goid_;
  }

  public String getComment() {
    return (comment_ != null)?comment_:"";
  }
  
  public boolean isExperimental() {
    return experimental_;
  }

  public boolean isCommitted() {
    return committed_;
  }

  /**
   * Casts, so comparing with an object of any other type throws ClassCastException.
   */
  public int compareTo(Object o) {
    return compareTo((DHWVersionEntry)o);
  }
  /**
   * Returns -1 when this entry sorts first: experimental before numbered, then the higher major,
   * then the higher minor, e.g. 2.0 before 1.9 and 1.10 before 1.9.
   */
  public int compareTo(DHWVersionEntry version) {

    if (this.isExperimental() && version.isExperimental())
      return 0;
    if (this.isExperimental())
      return -1;
    if (version.isExperimental())
      return 1;
    if (this.major_version_ > version.major_version_)
      return -1;
    if (this.major_version_ < version.major_version_)
      return 1;
    if (this.minor_version_ > version.minor_version_)
      return -1;
    if (this.minor_version_ < version.minor_version_)
      return 1;
    return 0;
  }

  /**
   * A missing owner or time prints as null.
   */
  public String toString() {
    StringBuffer result = new StringBuffer();

    if (isExperimental())
      result.append("Experimental: ");
    else
      result.append("Version: ");
    result.append(new StringBuffer(String.valueOf(getMajorVersion())).append(".").append(getMinorVersion()).toString());
    result.append("   ");
    result.append(new StringBuffer("Version Owner: ").append(getOwner()).toString());
    result.append("   ");

    result.append(new StringBuffer("Version Time: ").append(getDate()).toString());

    return result.toString();
  }
}
