package com.lormenix.tools;

/**
 * A simple implementation for a progress bar.
 * It prints a simple % tag to System.err after every progress call. 
 * Overwrite the constructor to print more information on progress
 * or setProgress if you want to use another output stream.
 */

public class HWAPIProgressCallbackDefault  extends HWAPIProgressCallbackBase {

   /**
    * Subclasses may override setProgress to send output elsewhere; these fields carry the last
    * value and the label.
    */
   protected float  progress_val_;
   protected String title_;

   public HWAPIProgressCallbackDefault(){
      this(null);
   }

   public HWAPIProgressCallbackDefault(String val){
      if(val==null){
         // Default label when none is given, so the printed line reads e.g. "50.0% processed" for
         // 0.5.
         title_ = new String("% processed");
      }else{
         title_=val;
      }
   }

   public void setProgress(float val,boolean document_progress){
      progress_val_=val;
      // The value is scaled by 100 as a float, so 0.25 prints "25.0" followed by the label.
      System.err.println(progress_val_*100+title_);
   }

   /**
    * Never asks to stop.
    */
   public boolean stop(){
      return(false);
   }
}
