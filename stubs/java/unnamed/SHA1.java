/*
 * Stand-in for the SHA-1 class of a third-party cipher library that no registry serves here.
 * Only the members com.lormenix.util.Encryption calls; the digest is the JDK's.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {

  private MessageDigest digest_;

  public SHA1() {
    try {
      digest_ = MessageDigest.getInstance("SHA-1");
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e.toString());
    }
  }

  /** Adds the UTF-8 bytes of a string. */
  public void update(String s) {
    digest_.update(s.getBytes(StandardCharsets.UTF_8));
  }

  /** @return the 20-byte digest of what was added */
  public byte[] getDigest() {
    return digest_.digest();
  }

  /** Starts a new digest. */
  public void clear() {
    digest_.reset();
  }
}
