package com.tencent.a.b;

class a$1
{
  a$1()
  {
  }

  public boolean a(String source, String key)
  {
	int length = source.length();
	int charSum = 0;
	int index = 0;
	while (index < length)
	{
	  charSum += i.a(source.charAt(index));
	  index++;
	}
	// 由source算出的值决定key中若干位置应有的字符
	int hash = length + (length << 7) ^ charSum;
	// & binds looser than the arithmetic, so each index is the low 5 bits of the whole expression,
	// one of 32 positions in i.a.
	if (key.charAt(4) != i.a.charAt(0x1F & ((hash * 9 + 10) / 3 + 36)))
	  return false;
	if (key.charAt(7) != i.a.charAt(0x1F & (hash * 5 + 11) / 5))
	  return false;
	if (key.charAt(12) != i.a.charAt(0x1F & 8 * ((hash + 10) / 3)))
	  return false;
	if (key.charAt(14) != i.a.charAt(0x1F & (hash * 3 + 19) / 9))
	  return false;
	if (key.charAt(19) != i.a.charAt(0x1F & (39 + hash * 3) / 8))
	  return false;
	if (key.charAt(21) != i.a.charAt(0x1F & (67 + hash / 23) / 7))
	  return false;
	if (key.charAt(26) != i.a.charAt(0x1F & 7 * ((hash + 23) / 6 + 3)))
	  return false;
	int crc = 0;
	for (int position = 0; ; position++)
	{
	  if (position >= source.length())
	  {
		// Characters 0 and 1 of key must equal the low 5 bits and the next 5 bits of the checksum
		// over source.
		if (key.charAt(0) != i.a.charAt(crc & 0x1F))
		  break;
		return key.charAt(1) == i.a.charAt(crc >> 5 & 0x1F);
	  }
	  crc = i.b[(crc ^ i.a(source.charAt(position))) & 0xFF] ^ 0xFF & crc >> 8;
	}
	return false;
  }
}
