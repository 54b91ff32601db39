/*
 * Console unload callback that prints each event as a line on System.err, draws progress as a row
 * of stars, and keeps the force-exit flag in a field.
 */
package com.lormenix.tools;

import com.lormenix.hwapi.HWAPIError;

/**
 * A default implementation of HWAPIUnloadCallbackBase which can be used
 * for testing purposes and generates simple output messages on System.err.
 */

public class HWAPIUnloadCallbackDefault extends HWAPIUnloadCallbackBase {

   /**
    * Last progress value at which stars were printed; 0 means no star row is open.
    */
   protected int     progress_value_;
   private boolean  force_exit_;

   public void fileCreated(String what){
     // Ends an open star row before the file line, then resets so that the next row starts from
     // zero.
     if(progress_value_!=0){
        System.err.println("");
     }
     progress_value_=0;
     System.err.println("File created: "+what);
   }

   public void dirCreated(String what){
     System.err.println("Directory created: "+what);
   }

   public void linkCreated(String what){
     System.err.println("Link created: "+what);
   }

   public void currentObject(String what){
     System.err.println("Processing object: "+what);
   }

   public void currentCollection(String what){
     System.err.println("Processing collection: "+what);
   }

   public void setProgress(int progress){
      if(progress==0){
         progress_value_ = 0;
         return;
      }

      // Prints one star per full 10 points gained since the last printed value. For example,
      // starting from 0, a value of 25 prints two stars and stores 25, then 33 prints none, then
      // 47 prints two and stores 47. A drop prints nothing and keeps the stored value.
      int num_dots = (progress-progress_value_) / 10;
      if(num_dots>0){
         progress_value_=progress; 
      }

      for(int k=0; k< num_dots; k++){
         System.err.print('*');
      }
   }

   public void setForceExit(boolean forceExit){
      this.force_exit_ = forceExit;
   }

   public boolean forceExit(){
      return(force_exit_);
   }

   /**
    * Prints a fixed prefix followed by the location argument.
    */
   public void error(String where){
     System.err.println("Error: "+where); 
   }

   public void errorCode(int code,int line,String what){
     System.err.println("Error "+what+" in line: "+line+" code: "+code);
   }

   public HWAPIError getError(){
      return(new HWAPIError());
   }

}
