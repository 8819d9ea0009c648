package com.tencent.a.b;

public final class a
{
  private static a a_4;

  private a()
  {
  }

  public static synchronized a a()
  {
	if (a_4 == null)
	  a_4 = new a();
	return a_4;
  }

  /**
   * Returns true only if the checks on source and key, a$1's positional checks and the checksum
   * below all pass. The first failure returns false.
   */
  public final boolean a(String source, String key)
  {
	if (!i.a(source)) {
	  return false;
	}
	if (!i.b(key)) {
	  return false;
	}
	if (!new a$1().a(source, key)) {
	  return false;
	}
	// 对key前27位做表校验，结果须与第27、28位一致
	int crc = 0;
	for (int index = 0; ; index++)
	{
	  if (index >= 27)
	  {
		// key must have at least 29 characters, because this line reads charAt(27) and charAt(28).
		if ((key.charAt(27) != i.a.charAt(crc & 0x1F)) || (key.charAt(28) != i.a.charAt(crc >> 5 & 0x1F)))
		  break;
		return true;
	  }
	  crc = i.b[(crc ^ i.a(key.charAt(index))) & 0xFF] ^ 0xFF & crc >> 8;
	}
	return false;
  }
}
