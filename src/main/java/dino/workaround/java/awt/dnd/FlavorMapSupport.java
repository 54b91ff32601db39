/*
 * Holds one shared flavor map that turns native names of the form JAVA_MIME:<mimetype> into
 * DataFlavors and caches each one it builds. getFlavorsForNatives checks the prefix, decodes the
 * MIME type, builds the flavor once and records it in nativeToFlavor and, in reverse, in
 * flavorToNative, so a repeat lookup hits the cache. Both public methods are synchronized on the
 * shared instance, so cache updates happen under its lock. The reverse direction returns null.
 */
package dino.workaround.java.awt.dnd;

import java.util.Hashtable;

import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;
import java.util.Properties;

/**********************************************************************
 * Default FlavorMap, reachable through the package private static
 * method getDefaultFlavorMap.
 **********************************************************************/
final class FlavorMapSupport implements FlavorMap
{
  /**
   * Built during class initialization, before JavaMIME below is assigned, so the constructor must
   * not read JavaMIME; the private constructor keeps this the only instance.
   */
  private static FlavorMap flavorMap = new FlavorMapSupport();

  static FlavorMap getDefaultFlavorMap()
  {
    return flavorMap;
  }

  private static String JavaMIME   = "JAVA_MIME:";

  private Properties nativeToMIME;

  private Hashtable  flavorToNative;
  private Hashtable  nativeToFlavor;

  private FlavorMapSupport()
  {
    flavorToNative = new Hashtable();
    nativeToFlavor = new Hashtable();
  }

  /********************************************************************
   * Not supported, always returns null.
   ********************************************************************/
  public synchronized String[] getNativesForFlavors(DataFlavor[] flavors)
  {
    return null;
  }

  /********************************************************************
   * Returns the DataFlavors known for the given native types.
   ********************************************************************/
  public synchronized DataFlavor[] getFlavorsForNatives(String[] natives)
  {
    // Return an empty array if natives is null or empty
    if (natives == null || natives.length == 0) return new DataFlavor[0];

    // Keyed by native name, so a native repeated in the input adds only one flavor; the result's
    // order comes from this table's enumeration.
    Hashtable temporary = new Hashtable(natives.length);

    for (int i = 0; i < natives.length; i++)
    {
      String      native_string = natives[i];
      DataFlavor  temporary_flavor;

      // Use a lookup table for speed
      if (isJavaMIMEType(natives[i]))
      {
        String key = natives[i];

        temporary_flavor = (DataFlavor) nativeToFlavor.get(key);

        // If this key is not yet in the lookup table, build a
        // DataFlavor from the encoded MIME type and store it.
        if (temporary_flavor == null)
        {
          // Example: "JAVA_MIME: text/plain" loses its 10-character prefix and is trimmed to
          // "text/plain", which is used as both the MIME type and the presentable name.
          String java_mime_type = decodeJavaMIMEType(natives[i]);

          try 
          {
            // The MIME type also serves as human presentable name.
            temporary_flavor = new DataFlavor(java_mime_type,
                                              java_mime_type.toString());
          }
          catch(Exception e)
          {
            // If the MIME Type is invalid ignore.
            temporary_flavor = null;
          }

          // A MIME type that the DataFlavor constructor rejects is neither cached nor returned, so
          // the same native is decoded and tried again on every call.
          if (temporary_flavor != null)
          {
            // Add the generated MIME type to the lookup table for speed.
            nativeToFlavor.put(key, temporary_flavor);

            flavorToNative.put(temporary_flavor.getMimeType(),
                               key);
          }
        }
      }
      else
      {
        // Use a lookup table for speed.
        temporary_flavor = (DataFlavor) nativeToFlavor.get(native_string);
      }

      // Only prefixed keys are ever stored in nativeToFlavor, so a native without the JAVA_MIME:
      // prefix arrives here as null and is left out of the result.
      if (temporary_flavor != null)
      {
        temporary.put(native_string, temporary_flavor);
      }
    }

    // Count those valid natives for a flavor list.
    int size = temporary.size();
    // Sized to the distinct natives that produced a flavor, so no slot stays null; for example,
    // one valid native, its duplicate and one invalid native give length 1.
    DataFlavor flavors[] = new DataFlavor[size];
    int i = 0;
    
    if (size > 0)
    {
      for (Enumeration e = temporary.elements(); e.hasMoreElements();)
      {
        flavors[i] = (DataFlavor) e.nextElement();
        i++;
      }
    }

    return flavors;
  }

  //
  // Helpers for Java MIME Types
  //

  // Java MIME types are encoded as JAVA_MIME:<mimetype>
  private String encodeJavaMIMEType(String input)
  {
    return new StringBuffer(JavaMIME).append(input).toString();
  }

  private boolean isJavaMIMEType(String input)
  {
    if (input != null && input.startsWith(JavaMIME, 0)) 
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private String decodeJavaMIMEType(String input)
  {
    if (!isJavaMIMEType(input))
    {
      return null;
    }
    else
    {
      // An input that is exactly the prefix decodes to an empty string.
      return input.substring(JavaMIME.length(), input.length()).trim();
    }
  }
}
