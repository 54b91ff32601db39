/*
 * Interactive upload callback. Messages go to System.err with a prefix. Each confirm method prints
 * the question, then reads System.in one character at a time until it meets a recognised key,
 * answering IGNORE by default.
 */
package com.lormenix.tools;

import java.io.IOException;

/**
 * A default implementation for uploads. Prints messages to System.err
 * and reads the answers to questions from System.in.
 */
public class HWAPIUploadCallbackDefault extends HWAPIUploadCallbackBase {

   public int confirm(String info){
     System.err.println(info);
     System.err.println("[[i]]gnore or  [r]etry ? ");
     try {
        // Unrecognised characters, including the newline left by Enter, are skipped, so input
        // "x\nR\n" returns RETRY and leaves the final newline for the next prompt to skip.
        while(true){
          int ch = System.in.read();
          // read() returns -1 at end of input; that or a zero byte picks the default IGNORE, where
          // the loop would otherwise spin forever.
          if(ch<=0) return(IGNORE);
          if((ch=='i')||(ch=='I'))return(IGNORE);
          if((ch=='r')||(ch=='R'))return(RETRY);
        }
     }catch(IOException e){
        // A read failure is printed and also answered with IGNORE.
        e.printStackTrace();
     }
     return(IGNORE);
   }
   
   public int confirmExist(String info){
     System.err.println(info);
     System.err.println("[[i]]gnore or  [r]eplace ?");
     try {
        while(true){
          int ch = System.in.read();
          if(ch<=0) return(IGNORE);
          if((ch=='i')||(ch=='I'))return(IGNORE);
          if((ch=='r')||(ch=='R'))return(REPLACE);
        }
     }catch(IOException e){
        e.printStackTrace();
     }
     return(IGNORE);
   }
   
   public int confirmLink(String info){
     System.err.println(info);
     System.err.println("[[i]]gnore or  [f]ollow ?");
     try {
        while(true){
          int ch = System.in.read();
          if(ch<=0) return(IGNORE);
          if((ch=='i')||(ch=='I'))return(IGNORE);
          if((ch=='f')||(ch=='F'))return(FOLLOW);
        }
     }catch(IOException e){
        e.printStackTrace();
     }
     return(IGNORE);
   }
   
   public void message(String info){
     System.err.println("Message: "+info);
   }
   
   public void uploadError(String description){
     System.err.println("Error: "+description);
   }
   
   public void fatalError(String description){
     System.err.println("Fatal Error: "+description);
   }

}
