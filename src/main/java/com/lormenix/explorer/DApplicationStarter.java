/*
 * Opens content in an external program on a background thread. It takes a command and, optionally,
 * a second command that is tried when the first fails. Each command is run in one of four ways:
 * plainly, with the original name as the argument; by feeding the content to the process's
 * standard input; by putting a URL in place of "%u"; or by writing the content to a temporary file
 * under the user's home directory and passing that file's path. Outside Windows, commands go
 * through "csh -cf" with single-quoted arguments; on Windows a single command string is executed.
 * A run succeeds only when the process exits with status 0; when every attempt fails, a localised
 * warning dialog is shown.
 */
package com.lormenix.explorer;

import dino.debug.DDebug;
import dino.louse.DProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class DApplicationStarter implements Runnable
{
  /**
   * Number of bytes copied per read when streaming content to a process or to a temporary file.
   */
  public final static int BUFFER_SIZE = 2048;
  /**
   * This path is relative to user.home. runUseTmpFile appends "_", the current time in
   * milliseconds and the original extension, giving for example ".hwjava/tmp_<millis>.pdf".
   */
  public final static String TMP_FILENAME_PREFIX =
    ".hwjava"+File.separator+"tmp";
  /**
   * Inside a temp-file command, this placeholder is replaced with the temporary file's path.
   */
  public final static String PLACEHOLDER_FOR_NAME = "%%name%%";
  /*
   * URL_PLACEHOLDER is a PercentSign followed by a small "u"
   */
  public final static String URL_PLACEHOLDER = "%u";
  
  /**
   * The command tried first. second_application_ is the fallback and may be null.
   */
  private String first_application_;
  private String second_application_;
  private String orig_name_;
  /**
   * The content to deliver; when it is null, every attempt uses runSimple.
   */
  private InputStream in_stream_;
  /**
   * Only runUseURL uses the URL; without it, such commands report failure.
   */
  private URL url_;

  public DApplicationStarter(String application, InputStream stream, String o_name)
  {
    this(application, null, stream, o_name, null);
  }

  /**
   * Constructor for DApplicationStarter.
   */
  public DApplicationStarter(
    String application, 
    InputStream stream, 
    String o_name,
    URL url)
  {
    this(application, null, stream, o_name, url);
  }
  
  public DApplicationStarter(String application1, String application2, String o_name)
  {
    this(application1, application2, null, o_name, null);
  }
  
  /**
   * Constructor for DApplicationStarter.
   */
  public DApplicationStarter(
    String application1, 
    String application2, 
    InputStream stream, 
    String o_name,
    URL url)
  {
    super();
    
    first_application_ = application1;
    second_application_ = application2;
    in_stream_ = stream;
    orig_name_ = o_name;
    url_ = url;
  }

  /**
   * start the application
   */
  public void start()
  {
    // Each attempt waits for its process to exit, so the attempts run on a separate thread and the
    // caller is not blocked.
    Thread starter = new Thread(this, "Application Starter thread");
    starter.start();
  }
  
  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  public void run()
  {
    // get information how to handle the file
    if(run(first_application_))
    {
      return;
    }
    
    // If the first command fails, the second one is tried. In both failure paths, the warning
    // names first_application_.
    if(second_application_ != null)
    {
      if(run(second_application_))
      {
        return;
      }
      else
      {
        JOptionPane.showMessageDialog(
          new JFrame(), 
          DProperties.getLangString(
            "excAppStart",
            first_application_),
            DProperties.getLangString("excAppStartTitle"),
          JOptionPane.WARNING_MESSAGE); 
        return;
      } 
    }

    JOptionPane.showMessageDialog(
      new JFrame(), 
      DProperties.getLangString(
        "excAppStart",
        first_application_),
        DProperties.getLangString("excAppStartTitle"),
      JOptionPane.WARNING_MESSAGE); 
  }
  
  
  /*
   * Private
   */
  
  private boolean run(String application)
  {
    // Dispatch order: with no stream, runSimple is used. Otherwise " - " found past index 0
    // selects piping; then "%u" found past index 0 selects URL substitution; anything else falls
    // back to a temp file. For example, "cat - > out" pipes and "viewer %u" substitutes. Because
    // the checks use > 0, a marker at index 0 is not recognised.
    if(in_stream_ == null)
      return runSimple(application);
    
    if(application.indexOf(" - ") > 0)
      return runUsePiped(application);
    
    if(application.indexOf(URL_PLACEHOLDER) > 0)
      return runUseURL(application);
    
    // else
    return runUseTmpFile(application);
  }
  
  private boolean runSimple(String application)
  {
    Runtime runtime = Runtime.getRuntime(); 
    
    // On Windows the name is appended unquoted. For csh it is shell-quoted, so spaces or quotes in
    // it stay a single argument. When orig_name_ is null, the command runs with no argument.
    String o_name = orig_name_ != null ? orig_name_ : "";
    String exec_name = application+" "+o_name;
    
    // csh -c runs the string as a command, and -f skips reading the user's .cshrc.
    String[] arguments =
      {
        "csh",
        "-cf",
        application+" "+(orig_name_ != null ? shellQuote(orig_name_) : "")
      };
    
    try
    {
      Process process = null;
      
      /*
       * Windows does not want an array!
       */
      
      if(DProperties.isMSWindows() == true)
       process = runtime.exec(exec_name);
      else
       process = runtime.exec(arguments);
     
      // wait till process has ended
      process.waitFor();
      
      // Exit status 0 means success. Any other status, or any exception (including an interrupted
      // waitFor), gives false, so run can try the fallback.
      if(process.exitValue() != 0)
        return false;
      
      return true;
    }
    catch(Exception e)
    {
      DDebug.printStackTrace(
        "explorer",
        "exception",
        e);
      
      return false;
    }
  }
  
  
  private boolean runUseURL(String application)
  {
    // Without a URL this mode cannot work, so it reports failure at once.
    if(url_ == null)
      return false;
    
    int pos;
    String sh_application = application;
    
    // Windows form: every "%u" is replaced with the raw URL.
    while((pos = application.indexOf(URL_PLACEHOLDER)) > -1)
    {
      application = 
          application.substring(0, pos)+
          url_.toString()+ 
          application.substring(pos+2);
    }
    
    String quoted_url = shellQuote(url_.toString());
    int from = 0;
    
    // csh form: every "%u" is replaced with the quoted URL. from moves past the inserted text, so
    // a "%u" inside the URL is not replaced again.
    while((pos = sh_application.indexOf(URL_PLACEHOLDER, from)) > -1)
    {
      sh_application = 
          sh_application.substring(0, pos)+
          quoted_url+ 
          sh_application.substring(pos+2);
      from = pos+quoted_url.length();
    }
    
    Runtime runtime = Runtime.getRuntime(); 
    
    String[] arguments = { "csh", "-cf", sh_application };
    
    try
    {
      Process process = null;
      
      /*
       * Windows does not want an array!
       */
      
      if(DProperties.isMSWindows() == true)
       process = runtime.exec(application);
      else
       process = runtime.exec(arguments);
     
      // wait till process has ended
      process.waitFor();
      
      if(process.exitValue() != 0)
        return false;
      
      return true;
    }
    catch(Exception e)
    {
      DDebug.printStackTrace(
        "explorer",
        "exception",
        e);
      
      return false;
    }
  }
  
  
  private boolean runUsePiped(String application)
  {
    
    // The command runs unchanged and reads the content from its standard input.
    Runtime runtime = Runtime.getRuntime(); 
    
    String[] arguments = { "csh", "-cf", application };
    
    try
    {
      Process process = null;
      
      /*
       * Windows does not want an array!
       */
      
      if(DProperties.isMSWindows() == true)
       process = runtime.exec(application);
      else
       process = runtime.exec(arguments);
     
      // stream of the process' standard input
      OutputStream out_process_stream = process.getOutputStream();
      
      // copy input to destination
      byte[] buffer = new byte[DApplicationStarter.BUFFER_SIZE];
      int number;
        
      number = in_stream_.read(buffer);
      
      while(number >= 0)
      {
        out_process_stream.write(buffer, 0, number);
        number = in_stream_.read(buffer);
      }
     
      // Closing the process input signals the end of the data. Without it, a program that reads to
      // the end of its input would never exit, and waitFor would block.
      out_process_stream.close();
      in_stream_.close();
      
      // wait till process has ended
      process.waitFor();
      
      if(process.exitValue() != 0)
        return false;
      
      return true;
    }
    catch(Exception e)
    {
      DDebug.printStackTrace(
        "explorer",
        "exception",
        e);
      
      return false;
    }
  }
  
  private boolean runUseTmpFile(String application)
  {    
    // extract extension from original name
    String ext = "";

    // The extension keeps the temp file's type recognisable; for example, "report.pdf" gives
    // ".pdf", and a name without a dot gets no extension.
    if(orig_name_ != null)
    {
      int pos = orig_name_.lastIndexOf(".");
      if(pos > -1)
        ext = orig_name_.substring(pos);
    }
    
    // create temp-file 
    File tmp_home = new File(System.getProperty("user.home"));
    // The .hwjava directory under user.home must already exist; otherwise the FileOutputStream
    // constructor throws and the method returns false.
    File tmp_file =
      new File(
        tmp_home,
        TMP_FILENAME_PREFIX+"_"+ 
          System.currentTimeMillis()+
          ext);
    
    try
    {
      FileOutputStream fos = new FileOutputStream(tmp_file);
      try
      {
      
      // copy input to destination
      byte[] buffer = new byte[DApplicationStarter.BUFFER_SIZE];
      int number;
        
      number = in_stream_.read(buffer);
      
      while(number >= 0)
      {
        fos.write(buffer, 0, number);
        number = in_stream_.read(buffer);
      }
     
      }
      finally
      {
        // clean up
        try
        {
          fos.close();
        }
        finally
        {
          in_stream_.close();
        }
      }
            
      // now call 
      Runtime runtime = Runtime.getRuntime();
      
      String quoted_path = shellQuote(tmp_file.getAbsolutePath());
      String sh_application = application;
      
      // use application as parameter?
      boolean has_name = application.indexOf(PLACEHOLDER_FOR_NAME) > 0;
      if(has_name)
      {
        application = 
          replacePlaceHolder(
            application, 
            PLACEHOLDER_FOR_NAME, 
            tmp_file.getAbsolutePath());
        sh_application = 
          replacePlaceHolder(
            sh_application, 
            PLACEHOLDER_FOR_NAME, 
            quoted_path);
      }
      
      String exec_name =
        has_name ? application : application+" "+tmp_file.getAbsolutePath();
      
      String[] arguments =
        { "csh", "-cf", has_name ? sh_application : sh_application+" "+quoted_path }; 
      
      Process process = null;
      
      /*
       * Windows does not want an array!
       */
      
      if(DProperties.isMSWindows() == true)
       process = runtime.exec(exec_name);
      else
       process = runtime.exec(arguments);
     
      // wait till process has ended
      process.waitFor();
      
      
      // now delete the temporary file
      tmp_file.delete();
      
      if(process.exitValue() != 0)
        return false;
      
      return true;
    }
    catch(Exception e)
    {
      DDebug.printStackTrace(
        "explorer",
        "exception",
        e);
      
      tmp_file.delete();
      return false;
    }
  }

  /**
   * Wraps value in single quotes for csh and turns each embedded quote into '\'' (close, escaped
   * quote, reopen); for example, it's becomes 'it'\''s'.
   */
  private static String shellQuote(String value)
  {
    StringBuffer buffer = new StringBuffer("'");
    
    for(int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if(c == '\'')
        buffer.append("'\\''");
      else
        buffer.append(c);
    }
    
    buffer.append('\'');
    return buffer.toString();
  }

  protected String replacePlaceHolder(
    String application,
    String placeholder,
    String replacement)
  {
    // Replaces only the first occurrence, and only when it lies past index 0; a command that
    // starts with the placeholder is returned unchanged.
    int pos = application.indexOf(placeholder);
    if(pos > 0)
    {
      return 
        application.substring(0, pos)+
          replacement+ 
          application.substring(pos+placeholder.length());
    }
    
    return application;
  }
  

}
