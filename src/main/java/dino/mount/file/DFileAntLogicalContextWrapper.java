/*
 * Serializable handle that fetches the file URL of a structure object through whichever logical
 * context that object currently has.
 */
package dino.mount.file;

import dino.ant.DAntLogicalContext;
import dino.ant.DAntLogicalContextWrapper;
import dino.ant.DAntStructureObject;
import dino.ant.method.DGetURLMethod;

import java.io.Serializable;
import java.net.URL;

public class DFileAntLogicalContextWrapper 
implements DAntLogicalContextWrapper, Serializable
{
  /**
   * Transient, so it is null after deserialization until setStructureObject is called, and getURL
   * needs it set.
   */
  protected transient DAntStructureObject structure_object_;

  public DFileAntLogicalContextWrapper(DAntStructureObject structure_object)
  {
    structure_object_ = structure_object;
  }
  
  public void setStructureObject(DAntStructureObject structure_object)
  {
    structure_object_ = structure_object;
  }
  
  /**
   * Calls getURL directly when the logical context is a DFileAntLogical or a mount point's
   * DFileAntMounterLogical; otherwise sends it a URL method bound to DFileAntLogical.
   */
  public URL getURL() throws Exception
  {
    DAntLogicalContext logical_context = structure_object_.getLogicalContext();
    URL url;
    
    // The two file contexts are called directly; any other context gets a URL method bound to
    // DFileAntLogical, and its result is cast to URL.
    if (logical_context instanceof DFileAntLogical)
      url = ((DFileAntLogical) logical_context).getURL();
    else if (logical_context instanceof DFileAntMounterLogical)
      url = ((DFileAntMounterLogical) logical_context).getURL();
    else
      url = (URL) logical_context.invoke(structure_object_, new DGetURLMethod(dFileAntLogicalClass != null ? dFileAntLogicalClass : (dFileAntLogicalClass = classForName("dino.mount.file.DFileAntLogical"))), new Object[0]);
      
    return url;
  }
  
  static Class dFileAntLogicalClass;

  static Class classForName(String className)
  {
    Class type;
    
    try
    {
      type = Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    
    return type;
  }
}
