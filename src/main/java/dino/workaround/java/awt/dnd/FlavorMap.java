/*
 * Two-way translation between native type names and DataFlavor arrays; FlavorMapSupport is the
 * package's default implementation.
 */
package dino.workaround.java.awt.dnd;

import java.awt.datatransfer.DataFlavor;

/**********************************************************************
 * Maps between native data types and DataFlavors.
 **********************************************************************/
public interface FlavorMap
{
  public String[]     getNativesForFlavors(DataFlavor[] flavors);
  public DataFlavor[] getFlavorsForNatives(String[] natives);
}
