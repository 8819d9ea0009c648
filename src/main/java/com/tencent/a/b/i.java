package com.tencent.a.b;

/**
 * Helpers of the key check in a and a$1: the 32-character alphabet of the keys, a CRC-16 table
 * (reflected polynomial 0xA001) for the checksums, the value of a character, and the format
 * checks of the two inputs.
 */
final class i
{
  /** The characters a key is written in; a 5-bit value selects one. */
  static final String a = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";

  /** CRC-16 table: b[n] is the CRC of the byte n. */
  static final int[] b = new int[256];

  static
  {
    for (int n = 0; n < 256; n++)
    {
      int c = n;
      for (int k = 0; k < 8; k++)
        c = (c & 1) != 0 ? (c >>> 1) ^ 0xA001 : c >>> 1;
      b[n] = c;
    }
  }

  private i()
  {
  }

  /** The value of a character in the sums: its code. */
  static int a(char c)
  {
    return c;
  }

  /** A source is any text that is not blank. */
  static boolean a(String source)
  {
    return source != null && source.trim().length() > 0;
  }

  /** A key has at least 29 characters, all from the alphabet. */
  static boolean b(String key)
  {
    if (key == null || key.length() < 29)
      return false;
    for (int n = 0; n < key.length(); n++)
    {
      if (a.indexOf(key.charAt(n)) < 0)
        return false;
    }
    return true;
  }
}
