/*
 * Stand-in for the Blowfish-CBC class of a third-party cipher library that no registry serves
 * here. Only the members com.lormenix.util.Encryption calls; the cipher is the JDK's.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishCBC {

  private SecretKeySpec key_;
  private byte[] iv_ = new byte[8];

  /** @param key the key bytes from offset on */
  public BlowfishCBC(byte[] key, int offset) {
    key_ = new SecretKeySpec(key, offset, key.length - offset, "Blowfish");
  }

  public void setCBCIV(long iv) {
    BinConverter.longToByteArray(iv, iv_, 0);
  }

  public void setCBCIV(byte[] iv) {
    System.arraycopy(iv, 0, iv_, 0, 8);
  }

  /** Encrypts whole 8-byte blocks in place. */
  public void encrypt(byte[] data) {
    run(Cipher.ENCRYPT_MODE, data);
  }

  /** Decrypts whole 8-byte blocks in place. */
  public void decrypt(byte[] data) {
    run(Cipher.DECRYPT_MODE, data);
  }

  private void run(int mode, byte[] data) {
    try {
      Cipher c = Cipher.getInstance("Blowfish/CBC/NoPadding");
      c.init(mode, key_, new IvParameterSpec(iv_));
      c.doFinal(data, 0, data.length, data, 0);
    } catch (Exception e) {
      throw new IllegalStateException(e.toString());
    }
  }
}
