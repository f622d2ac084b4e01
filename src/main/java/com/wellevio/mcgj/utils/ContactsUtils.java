package com.wellevio.mcgj.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads names and phone numbers from the phone book (the android.sdk.mcgjcustomerbusiness.utils
 * copy, reached under this package), and the two helpers that the request signature uses: the
 * parameters in key order and the MD5 of a string.
 */
public class ContactsUtils extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.ContactsUtils {

    /** Every distinct phone number of the phone book, joined by commas. */
    public static String getPhones(Context context) {
        return getPhones(context, Integer.MAX_VALUE);
    }

    /** A copy of the map ordered by key (natural String order). */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        return new TreeMap<>(map);
    }

    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
