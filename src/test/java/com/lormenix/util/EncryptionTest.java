/*
 * Checks that text put through encrypt comes back unchanged from decrypt, including non-ASCII and
 * empty text, and that decrypt returns null for input that is not a cipher.
 */
package com.lormenix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EncryptionTest {

  @Test
  public void passwordComesBackFromDecrypt() {
    assertEquals("s3cret Pässwort", Encryption.decrypt(Encryption.encrypt("s3cret Pässwort")));
    assertEquals("", Encryption.decrypt(Encryption.encrypt("")));
  }

  @Test
  public void textThatIsNoCipherGivesNull() {
    assertNull(Encryption.decrypt("not hex at all, not hex at all!!"));
  }
}
