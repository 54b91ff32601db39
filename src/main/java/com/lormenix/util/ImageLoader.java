package com.lormenix.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class for loading Images.
 */
public class ImageLoader {
  /**
   * Loads new image based on resource name and class.
   * Returns null if any problems.
   * @param clazz class needed to get resource from jar
   * @param resource resource name to get image from.
   */
  public static Image loadImage(Class clazz, String resource) {
    InputStream in = clazz.getResourceAsStream(resource);
    if (in == null)  return null;
    return loadImage(in);
  }

  /**
   * Loads new image based on InputStream.
   * Returns null if any problems.
   * @param is InputStream to read from
   */
  public static Image loadImage(InputStream is) {
    byte[] data = null;
    try {
      BufferedInputStream in = new BufferedInputStream(is);
      ByteArrayOutputStream outs = new ByteArrayOutputStream(1024);

      int len = 1024; // use 1024 as buffer length
      int numRead;

      byte[] buffer = new byte[len];
      while ((numRead = in.read(buffer)) > 0)
        outs.write(buffer, 0, numRead);

      in.close();
      outs.flush();
      data = outs.toByteArray();

      // successful image load without image data? Catch it.
      if ( data.length == 0 ) {
        System.err.println("warning: image file is zero-length");
        return null;
      }
    }
    catch (IOException ioe) {
      System.err.println(ioe.toString());
      return null;
    }

    return Toolkit.getDefaultToolkit().createImage(data);
  }
}
