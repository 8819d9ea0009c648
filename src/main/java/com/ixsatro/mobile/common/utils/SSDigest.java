/*
 * Turns strings, byte arrays and files into SHA-1 or MD5 digests rendered as lowercase hex by
 * byte2hex, and decodes Base64 text. Each digest method returns null instead of throwing when
 * hashing or reading fails, including on null input.
 */
package com.ixsatro.mobile.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 摘要与解码工具
 */
public final class SSDigest {
	public static String sha1(String plaintext) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			// The text is encoded with the platform default charset, so the same string can hash
			// differently where the defaults differ.
			sha.update(plaintext.getBytes());
			byte data[] = sha.digest();
			plaintext = byte2hex(data);
			return plaintext;
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String sha1(byte[] bytes) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			sha.update(bytes);
			byte data[] = sha.digest();
			return SSDigest.byte2hex(data);
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String md5(String plaintext) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(plaintext.getBytes());
			byte data[] = md5.digest();
			plaintext = SSDigest.byte2hex(data);
			return plaintext;
		} catch (Exception e) {
			return null;
		}
	}

	public static String md5(byte[] bytes) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(bytes);
			byte data[] = md5.digest();
			return SSDigest.byte2hex(data);
		} catch (Exception e) {
			return null;
		}
	}

	public static String md5(File outputFile) {
		InputStream inputStream = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			inputStream = new FileInputStream(outputFile);
			byte[] buffer = new byte[100 * 1024];
			int length = 0;
			// Reads in 100 KiB chunks until read reports the end of the stream. The finally block
			// closes the stream again when an exception skips the close above.
			while ((length = inputStream.read(buffer)) > 0) {
				digest.update(buffer, 0, length);
			}
			inputStream.close();
			return SSDigest.byte2hex(digest.digest());
		} catch (Exception e) {
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
	
	public static String base64Decode(String plaintext) {
		// Uses the platform default charset on both ends. Malformed Base64 makes Base64.decode
		// throw IllegalArgumentException, which is not caught here.
		return new String(Base64.decode(plaintext.getBytes(), Base64.DEFAULT));
	}

	public static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < b.length; n++) {
			// The high and low four bits are taken separately, so each byte yields exactly two
			// lowercase digits regardless of sign: byte -85 (0xab) gives "a" then "b".
			int rc = (b[n] >> 4) & 0xf;
			int lc = (b[n]) & 0xf;
			sb.append(Integer.toHexString(rc));
			sb.append(Integer.toHexString(lc));
		}
		return sb.toString();
	}
}
