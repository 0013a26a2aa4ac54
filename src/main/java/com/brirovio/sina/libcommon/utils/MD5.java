/*
 * Gives the MD5 digest of a byte array as a lowercase hex string.
 */
package com.brirovio.sina.libcommon.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * The MD5 digest of the bytes as 32 lowercase hex digits.
     */
    public static String encode(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // %02x prints a byte as unsigned, so a byte of -1 gives "ff" and a byte of 5 gives
                // "05".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
