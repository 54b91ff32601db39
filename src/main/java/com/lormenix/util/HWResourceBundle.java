/*
 * Property bundle whose strings can carry %% placeholders filled in order from a substitution
 * array; getBundle reads one from a file and returns null if reading fails.
 */
package com.lormenix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class HWResourceBundle extends PropertyResourceBundle {
  private static String PLACEHOLDER = "%%";

  public HWResourceBundle(InputStream stream) throws IOException {
    super(stream);
  }

  public final String getString(String key, String s) throws MissingResourceException {
      return getString(key, new String [] { s });
  }

  public final String getString(String key, String [] subst) throws MissingResourceException {
    String result = getString(key);
    if (result != null) {
      int subst_ix;
      int placeholder_ix = 0;
      // Each pass replaces the first %% left, so a substituted value that itself holds %% is
      // filled by the next entry; a null entry or running out of entries just removes the
      // placeholder. Example: "a%%b%%" with {"X"} gives "aXb".
      while ((subst_ix = result.indexOf(PLACEHOLDER)) > -1) {
        if (placeholder_ix < subst.length) {
          if (subst[placeholder_ix] != null) {
            result = result.substring(0, subst_ix) +
                 subst[placeholder_ix] +
                 result.substring(subst_ix + 2);
          }
          else
           result = result.substring(0, subst_ix) +
                     result.substring(subst_ix + 2);
        }
        else
        result = result.substring(0, subst_ix) +
                    result.substring(subst_ix + 2);
        ++placeholder_ix;
      }
    }
    return result;
  }

  public static ResourceBundle getBundle(File f) {
    HWResourceBundle bundle = null;
    try {
      bundle = new HWResourceBundle(new FileInputStream(f));
    }
    catch(IOException e) {
      bundle = null;
    }
    return bundle;
  }

  /**
   * Exposes the protected setParent so lookups can fall back to another bundle.
   */
  public void setMyParent(ResourceBundle parent) {
    setParent(parent);
  }
}
