/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key string's
 * default-charset bytes as the raw key. encrypt and decrypt both use the fixed IV constant and
 * carry ciphertext as hex, so each undoes the other. encryptUrl instead draws a random IV of the
 * same length, puts it in front of the ciphertext and Base64-encodes the result. Failures are
 * logged and come back as null, or as an empty string from encryptUrl, instead of being thrown.
 */
package org.cybergarage.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description : aes加密加密工具类
 */
public class AESUtil {

    private static final String TAG = AESUtil.class.getSimpleName();
    /**
     * 加密算法
     */
    private static final String KEY_ALGORITHM = "AES";
    /**
     * 加解密算法/工作模式/填充方式
     */
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    /**
     * IV偏移向量
     */
    private static final String IV_PARAMETER = "ebbe9b45ebbe9b45";

    /**
     * aes 加密url功能
     *
     * @param value
     * @param key
     * @return
     */
    public static String encryptUrl(String value, String key) {
        // An empty string, not null, is the failure result here, both for blank arguments and for
        // a failed encryption.
        String encryptString = "";

        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            Debug.w(TAG, "Argument url or key is null!");
            return encryptString;
        }

        // The random IV is sized to the IV constant's byte length, which AES-CBC requires to be
        // 16. A fresh IV on each call makes the same value encrypt differently every time.
        byte[] iv = new byte[IV_PARAMETER.getBytes().length];
        new SecureRandom().nextBytes(iv);
        byte[] bytes = encryptToBytes(value, key, iv);
        if (bytes == null) {
            return encryptString;
        }
        // The IV comes first and the ciphertext follows, so a reader can take the first 16 bytes
        // as the IV. For a 5-character ASCII value, padding gives one 16-byte block, so 32 bytes
        // get encoded.
        byte[] encryptbytes = byteMerger(iv, bytes);

        // DEFAULT flags wrap long lines and end the output with a newline.
        encryptString = Base64.encodeToString(encryptbytes, Base64.DEFAULT);
        return encryptString;
    }

    /**
     * aes 加密功能
     *
     * @param value
     * @param key
     * @return
     */
    public static String encrypt(String value, String key) {
        // The fixed IV makes this deterministic: the same value and key always give the same hex.
        // A null from encryption becomes null here.
        byte[] bytes = encryptToBytes(value, key);
        return bytesToHexString(bytes);
    }

    private static byte[] encryptToBytes(String value, String key) {
        return encryptToBytes(value, key, IV_PARAMETER.getBytes());
    }

    /**
     * The key's default-charset bytes must total 16, 24 or 32, or init throws. Any exception is
     * logged and leaves the result null.
     */
    private static byte[] encryptToBytes(String value, String key, byte[] iv) {
        byte[] bytes = null;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            byte[] raw = key.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, KEY_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE,
                    secretKeySpec,
                    new IvParameterSpec(iv));
            // The plaintext is encoded with the platform default charset, which decrypt assumes
            // when it rebuilds the string.
            bytes = cipher.doFinal(value.getBytes());
        } catch (Exception e) {
            Debug.error(TAG, "encryptToBytes Exception", e);
        }

        return bytes;
    }

    /**
     * 解密
     *
     * @param value
     * @param key
     * @return
     */
    public static String decrypt(String value, String key) {
        try {
            byte[] raw = key.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(IV_PARAMETER.getBytes()));
            // Expects hex like that from encrypt, in either case. Any failure in decoding, key
            // setup or unpadding is caught below and turned into null.
            byte[] original = cipher.doFinal(hexStringToBytes(value));
            String originalString = new String(original);
            return originalString;
        } catch (Exception e) {
            Debug.error(TAG, "decrypt Exception", e);
            return null;
        }
    }

    /**
     * byte 转 String
     *
     * @param src
     * @return
     */
    public static String bytesToHexString(byte[] src) {
        String strHex = "";
        StringBuilder sb = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (byte value : src) {
            // Masking with 0xFF turns negative bytes into 0 to 255, and a single digit gets a
            // leading zero, so each byte is two lowercase hex characters: byte -1 gives ff, byte
            // 10 gives 0a.
            strHex = Integer.toHexString(value & 0xFF);
            if (strHex.length() < 2) {
                sb.append(0);
            }
            sb.append(strHex);
        }
        return sb.toString();
    }

    /**
     * String 转 byte
     *
     * @param hexstring
     * @return
     */
    public static byte[] hexStringToBytes(String hexstring) {
        if (hexstring == null || hexstring.equals("")) {
            return null;
        }
        // Uppercasing lets lowercase input match the uppercase digit table in charToByte.
        hexstring = hexstring.toUpperCase();
        // Integer division drops a trailing odd character, so "ABC" yields one byte.
        int len = (hexstring.length() / 2);
        char[] chars = hexstring.toCharArray();
        byte[] byteArray = new byte[len];
        int pos;
        for (int i = 0; i < len; i++) {
            pos = i * 2;
            // The high nibble is shifted left four and combined with the low nibble: "3F" gives
            // 3<<4 | 15 = 63.
            byteArray[i] = (byte) (charToByte(chars[pos]) << 4 | (charToByte(chars[pos + 1]) & 0xff));
        }
        return byteArray;
    }

    private static byte charToByte(char c) {
        // The index in the digit table is the nibble value. A character not in the table gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    private static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        // Copies bt1 followed by bt2 into a new array of their combined length.
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    private static byte[] getIvParameterBytes() {
        // Encodes the IV constant as UTF-8 and falls back to the default charset if that encoding
        // throws.
        final String charset = "UTF-8";
        byte[] bytes = {};
        try {
            bytes = IV_PARAMETER.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            Debug.error(TAG, "getIvParameterBytes Exception", e);
            bytes = IV_PARAMETER.getBytes();
        }
        return bytes;
    }
}
