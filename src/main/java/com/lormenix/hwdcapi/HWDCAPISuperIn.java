/*
 * Holds the input for a super call: the parameters object and a context string. Getters create
 * defaults on first read, and the setters reject null, so callers always get a usable value. The
 * setters return this for chaining.
 */
package com.lormenix.hwdcapi;

public class
HWDCAPISuperIn
{

  protected  HWDCAPIParameters  parameters_;
  protected  String             context_;

  // read-write accessor methods:
  public HWDCAPIParameters   parameters()
                               {
                                 // Created on first read, so callers can insert into parameters()
                                 // without setting it first; the same object is returned
                                 // afterwards.
                                 if (parameters_ == null) 
                                 {
                                   parameters_= new HWDCAPIParameters();
                                 }
                                 return parameters_; 
                               }
  public HWDCAPISuperIn setParameters(HWDCAPIParameters val)
                               {
                                 // Null is refused so that the field never returns to null after
                                 // lazy creation.
                                 if (val == null) throw new IllegalArgumentException("null");
                                 parameters_= val; 
                                 return this;
                               }
  
  // accessor methods:
  public String              context()
                               {
                                 // An unset context is stored as an empty string and returned as
                                 // one.
                                 if (context_ == null) context_="";
                                 return context_; 
                               }
  public HWDCAPISuperIn setContext(String val)
                               {
                                 if (val == null) throw new IllegalArgumentException("null");
                                 context_= val;
                                 return this;
                               }
}
