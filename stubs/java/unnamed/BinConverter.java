/*
 * Stand-in for the byte conversion class of a third-party cipher library that no registry serves
 * here. Only the members com.lormenix.util.Encryption calls.
 */
package unnamed;

public class BinConverter {

  /** Writes a long big-endian into 8 bytes at pos. */
  public static void longToByteArray(long value, byte[] dest, int pos) {
    for (int i = 7; i >= 0; i--, value >>>= 8)
      dest[pos + i] = (byte) value;
  }

  /** @return the bytes as lower-case hex digits */
  public static String bytesToBinHex(byte[] data, int pos, int len) {
    StringBuffer sb = new StringBuffer();
    for (int i = pos; i < pos + len; i++)
      sb.append(Character.forDigit((data[i] >> 4) & 15, 16)).append(Character.forDigit(data[i] & 15, 16));
    return sb.toString();
  }

  /**
   * Reads up to len bytes of hex digits from the char src_pos on.
   *
   * @return the number of bytes read; it stops at the end or at a non-hex digit
   */
  public static int binHexToBytes(String hex, byte[] dest, int src_pos, int dest_pos, int len) {
    int n = 0;
    for (; n < len && src_pos + 2 * n + 1 < hex.length(); n++) {
      int hi = Character.digit(hex.charAt(src_pos + 2 * n), 16);
      int lo = Character.digit(hex.charAt(src_pos + 2 * n + 1), 16);
      if (hi < 0 || lo < 0)
        break;
      dest[dest_pos + n] = (byte) ((hi << 4) | lo);
    }
    return n;
  }

  /** @return the chars of len bytes, two bytes big-endian a char */
  public static String byteArrayToUNCString(byte[] data, int pos, int len) {
    char[] c = new char[len / 2];
    for (int i = 0; i < c.length; i++)
      c[i] = (char) (((data[pos + 2 * i] & 0xff) << 8) | (data[pos + 2 * i + 1] & 0xff));
    return new String(c);
  }
}
