/*
 * Computes the MD5 digest of a stream's whole content and formats it as 32 upper-case hex
 * characters.
 */
package com.pingan.bank.libs.fundverify.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a stream's content.
 */
public class MD5Util {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Reads the stream to its end, closes it and returns the MD5 as upper-case hex.
     */
    public static String getFileMD5String(InputStream in) throws IOException {
        MessageDigest digest;
        try {
            // Every Java platform must provide MD5, so a missing algorithm is turned into an
            // unchecked error instead of a checked one.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        try {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
        } finally {
            // The stream is closed even when a read fails, so callers must not reuse it
            // afterwards.
            in.close();
        }
        byte[] bytes = digest.digest();
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte gives two digits, high nibble first; the mask removes sign extension, so
            // the byte 0xAB (-85) gives 'A' then 'B'.
            hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0xF];
            hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0xF];
        }
        return new String(hex);
    }
}
