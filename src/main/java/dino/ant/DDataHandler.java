/*
 * Every method forwards to the single DataHandler built by the chosen constructor, from a
 * DataSource, from an object with its MIME type, or from a URL. Content, streams, flavors and
 * commands all come from that one handler. The handler is a public field, so callers can also
 * reach it directly.
 */
package dino.ant;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.activation.CommandInfo;
import javax.activation.CommandMap;
import javax.activation.DataContentHandlerFactory;
import javax.activation.DataHandler;
import javax.activation.DataSource;

/**
 * Wraps a javax.activation.DataHandler and delegates to it, including
 * its static data content handler factory setter.
 */
public class DDataHandler
{
    public DataHandler data_handler_ = null;
  
  public DDataHandler(DataSource ds)
  {
    data_handler_ = new DataHandler(ds);
  }

  public DataSource getDataSource()
  {
    // For handlers built from an object or a URL, the DataHandler supplies its own DataSource view
    // of that content.
    return data_handler_.getDataSource();
  }
  
  public DDataHandler(Object obj, String mimeType)
  {
    data_handler_ = new DataHandler(obj, mimeType);
  }

  public DDataHandler(URL url)
  {
    data_handler_ = new DataHandler(url);
  }

  public String getName()
  {
    return data_handler_.getName();
  }

  public String getContentType()
  {
    return data_handler_.getContentType();
  }

  public InputStream getInputStream()
    throws IOException
  {
    return data_handler_.getInputStream();
  }

  public void writeTo(OutputStream os)
    throws IOException
  {
    data_handler_.writeTo(os);
  }
  
  public OutputStream getOutputStream()
    throws IOException
  {
    return data_handler_.getOutputStream();
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return data_handler_.getTransferDataFlavors();
  }
  
  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return data_handler_.isDataFlavorSupported(flavor);
  }

  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException
  {
    return data_handler_.getTransferData(flavor);
  }
  
  public void setCommandMap(CommandMap commandMap)
  {
    // Changes the command map that getPreferredCommands, getAllCommands and getCommand consult.
    data_handler_.setCommandMap(commandMap);
  }

  public CommandInfo[] getPreferredCommands()
  {
    return data_handler_.getPreferredCommands();
  }

  public CommandInfo[] getAllCommands()
  {
    return data_handler_.getAllCommands();
  }
  
  public CommandInfo getCommand(String cmdName)
  {
    return data_handler_.getCommand(cmdName);
  }

  public Object getContent()
    throws IOException
  {
    // For a handler built from an object, this returns that object. Otherwise the content is
    // produced through the registered content handlers.
    return data_handler_.getContent();
  }

  public Object getBean(CommandInfo cmdinfo)
  {
    return data_handler_.getBean(cmdinfo);
  }
  
  public static void setDataContentHandlerFactory(DataContentHandlerFactory fac)
  {
    // Static, so it sets the factory on the DataHandler class for every instance in the JVM, not
    // only this wrapper. The Activation Framework allows it to be set only once.
    DataHandler.setDataContentHandlerFactory(fac);
  }
}
