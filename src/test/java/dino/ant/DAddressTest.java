/*
 * Checks that addresses built one segment at a time print as slash paths and parse back to equal
 * addresses, and that startsWith compares whole segments.
 */
package dino.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DAddressTest {

  @Test
  public void anAddressPrintsAndParsesBackAndPrefixesGoBySegment() {
    DAddress built = new DAddress(new DAddress(new DAddress("/"), "a"), "b");
    assertEquals("/a/b", built.toString());
    assertEquals(built, new DAddress(built.toString()));
    assertEquals("/", new DAddress("/").toString());
    assertEquals(0, new DAddress("/").depth());
    assertTrue(built.startsWith(new DAddress("/a")));
    assertTrue(built.startsWith(built));
    // /a/bc does not start with /a/b, since bc is a different segment from b even though the text
    // begins the same.
    assertFalse(new DAddress("/a/bc").startsWith(built));
  }
}
