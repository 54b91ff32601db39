/*
 * Holds the signature argument for a lookup of a method by its signature, with a setter that
 * returns this so calls can be chained.
 */
package com.lormenix.hwdcapi;

public class
HWDCAPIMethodBySignatureIn
{
  protected String  signature_;

  // accessor methods:
  public String            signature()
                             {
                               // A signature that was never set is replaced by an empty string and
                               // stored. setSignature refuses null, so after this read the field
                               // cannot become null again.
                               if (signature_ == null) signature_="";
                               return signature_;
                             }
  public HWDCAPIMethodBySignatureIn
                           setSignature(String val)
                             {
                               if (val == null) throw new IllegalArgumentException("null");
                               signature_ = val;
                               return this;
                             }
}
