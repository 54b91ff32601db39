/*
 * Serializable holder that pairs a mounter's DUrl with its DAddress. There are no setters, and
 * both fields stay null when the no-argument constructor is used.
 */
package dino.ant;

import dino.mount.DUrl;

import java.io.Serializable;

/*
* Contains data describing a mounter.
*/
public class DMounterInfo implements Serializable
{
    private DUrl  mounter_url_ = null;

    private DAddress mounter_address_ = null;

  public DMounterInfo()
  {
  }

  public DMounterInfo(DUrl mounter_url, DAddress mounter_address)
  {
    mounter_url_     = mounter_url;
    mounter_address_ = mounter_address;
  }

  public DUrl getUrl()
  {
    return mounter_url_;
  }

  public DAddress getAddress()
  {
    return mounter_address_;
  }

}
