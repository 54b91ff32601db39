/*
 * Turns a string into hex text and back with Blowfish in CBC mode, keyed by the SHA-1 digest of
 * crypt_key_. encrypt stores each char as two bytes, pads to whole 8-byte blocks and puts the hex
 * of a random IV in front; decrypt takes that IV from the first 16 hex characters, decrypts the
 * rest and cuts off the padding counted by the last byte.
 */
package com.lormenix.util;

import java.util.Random;

import unnamed.BinConverter;
import unnamed.BlowfishCBC;
import unnamed.SHA1;

/**
 * Class for encryption/decrytion of passwords.
 */
public class Encryption {

  private static final char [] TEST_CRYPT_KEY = {};

  private static String crypt_key_ = new String(TEST_CRYPT_KEY);

  private static Random randomizer_;

  /**
   * Encrypt a Unicode string by using blowfish in CBC mode
   * with the SHA-1 hash code of crypt_key_ as key.
   */
  public static String encrypt(String str) {
    if ( str == null )  return null;
    SHA1 sha = new SHA1();
    sha.update(crypt_key_);

    BlowfishCBC blow = new BlowfishCBC(sha.getDigest(), 0);
    sha.clear();
    if ( randomizer_ == null )
      randomizer_ = new Random();

    long iv = randomizer_.nextLong();
    int len = str.length();
    // Two bytes per char plus 1 to 8 padding bytes: 3 chars give 6 bytes in an 8-byte buffer, and
    // 4 chars give 8 bytes in a 16-byte buffer.
    byte [] blow_bin = new byte[((len << 1) & ~7) + 8];
    int index = 0;
    for ( int i = 0; i < len; ++i ) {
      char ch1 = str.charAt(i);
      blow_bin[index++] = (byte) ((ch1 >> 8) & 0xFF);
      blow_bin[index++] = (byte) (ch1 & 0xFF);
    }
    // Every padding byte holds the padding count (2 or 8 in the examples above), which decrypt
    // reads back from the last byte.
    byte dummy = (byte) (blow_bin.length - (len << 1));
    while ( index < blow_bin.length )
      blow_bin[index++] = dummy;
    blow.setCBCIV(iv);
    blow.encrypt(blow_bin);
    byte [] iv_bin = new byte[8];
    BinConverter.longToByteArray(iv, iv_bin, 0);
    return "" + BinConverter.bytesToBinHex(iv_bin, 0, 8) +
           BinConverter.bytesToBinHex(blow_bin, 0, blow_bin.length);
  }

  /**
   * Decrypt nullable string ; returns null if the input is
   * null or could not be decrypted.
   */
  public static String decrypt(String str) {
    if ( str == null )  return null;
    int len = (str.length() >> 1) & ~7;
    if ( len < 8 )  return null;
    byte [] iv_bin = new byte[8];
    if ( BinConverter.binHexToBytes(str, iv_bin, 0, 0, 8) < 8 )
      return null;
    SHA1 sha = new SHA1();
    sha.update(crypt_key_);
    BlowfishCBC blow = new BlowfishCBC(sha.getDigest(), 0);
    blow.setCBCIV(iv_bin);
    len -= 8;
    if ( len == 0 )
      return "";
    byte [] blow_bin = new byte[len];
    int bytes_copied = BinConverter.binHexToBytes(str, blow_bin, 16, 0, len);
    if ( bytes_copied < len )
      return null;
    blow.decrypt(blow_bin);
    // A count above 8 means no padding is stripped.
    int bytes_ignore = blow_bin[blow_bin.length - 1] & 0xFF;
    if ( bytes_ignore > 8  ||  bytes_ignore < 0 )
      bytes_ignore = 0;
    bytes_copied -= bytes_ignore;
    if ( bytes_copied < 0 )  return "";
    return BinConverter.byteArrayToUNCString(blow_bin, 0, bytes_copied);
  }

} // public class Encryption
