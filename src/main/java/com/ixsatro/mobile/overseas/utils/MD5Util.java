/*
 * Hashes a byte array with MD5 and writes the 16-byte digest as 32 hex digits, in the case the
 * caller picks.
 */
package com.ixsatro.mobile.overseas.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex strings.
 */
public class MD5Util {

    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    /** The MD5 of data in hex, lower case when lowerCase is true. */
    public static String toMd5(byte[] data, boolean lowerCase) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(data);
            char[] hex = lowerCase ? HEX_LOWER : HEX_UPPER;
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Writes the high nibble, then the low one. The mask undoes sign extension, so
                // byte 0xAF gives index 10 then 15, which is "af".
                sb.append(hex[(b >> 4) & 0x0F]).append(hex[b & 0x0F]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this should not occur.
            throw new IllegalStateException(e);
        }
    }
}
