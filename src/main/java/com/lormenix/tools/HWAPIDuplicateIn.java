/*
 * Holds the parameters of one duplicate request for HWAPIDuplicate. Every accessor except api()
 * creates and stores a default on its first call, so repeated calls return the same object and
 * changes made through it persist. Setters return this so calls can be chained, e.g. new
 * HWAPIDuplicateIn(api).setDestinationParentIdentifier(id).setObjectIdentifier(ids).
 */
package com.lormenix.tools;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIStringArray;

public class HWAPIDuplicateIn {

   public HWAPIDuplicateIn(HWAPI api){
      api_=api;
   }

   public String           destinationParentIdentifier(){ 
     if(destinationparent_ == null){ destinationparent_ = "";}
     return(destinationparent_);
   }

   public HWAPIStringArray attributeSelector(){ 
     if(attributeselector_ == null){ attributeselector_ = new HWAPIStringArray();}
     return(attributeselector_);
   }

   public HWAPIStringArray objectIdentifier(){ 
     if(objectidentifiers_ == null){ objectidentifiers_ = new HWAPIStringArray();}
     return(objectidentifiers_);
   }

   /**
    * Has no lazy default; returns whatever the constructor or setApi() stored.
    */
   public HWAPI            api(){ 
     
     return(api_);
   }

   public HWAPIDuplicateCB cb(){        
     if(cb_ == null){ cb_ = new HWAPIDuplicateCB();}
     return(cb_);
   }

   public HWAPIDuplicateIn setObjectIdentifier(HWAPIStringArray val) {
      if(val==null){
         throw(new IllegalArgumentException("null"));
      }
      objectidentifiers_ = val;
      return(this);
   }

   public HWAPIDuplicateIn setDestinationParentIdentifier(String val) {
      if(val==null){
         throw(new IllegalArgumentException("null"));
      }
      destinationparent_ = val;
      return(this);
   }

   public HWAPIDuplicateIn setAttributeSelector(HWAPIStringArray val) {
      if(val==null){
         throw(new IllegalArgumentException("null"));
      }
      attributeselector_ = val;
      return(this);
   }

   public HWAPIDuplicateIn setApi(HWAPI val) {
      if(val==null){
         throw(new IllegalArgumentException("null"));
      }
      api_ = val;
      return(this);
   }

   /**
    * Accepts null, and the next cb() call then creates and keeps a new HWAPIDuplicateCB in its
    * place.
    */
   public HWAPIDuplicateIn setCallback(HWAPIDuplicateCB val) {
      cb_ = val;
      return(this);
   }


   /**
    * Unset fields stay null until their accessor fills them in.
    */
   private HWAPI   api_;
   private String  destinationparent_;
   private HWAPIStringArray attributeselector_;
   private HWAPIStringArray objectidentifiers_;
   private HWAPIDuplicateCB cb_;
}
