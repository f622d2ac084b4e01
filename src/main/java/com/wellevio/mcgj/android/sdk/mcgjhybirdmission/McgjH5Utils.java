/*
 * Builds H5 page URLs by joining values from the registered McgjH5Interface into a query string,
 * and also provides a seconds-based timestamp helper and an MD5 hex helper. getAbsoluteUrl calls
 * the interface five times without checking it, so McgjH5Sdk.init must have run first.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.net.param.FindcarOnlyIdUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class McgjH5Utils {

    /**
     * Integer division turns milliseconds into whole seconds since the epoch, so 1500 ms gives 1.
     * A null date means the current time.
     */
    public static long getSecondTimestampTwo(Date date) {
        if (null == date) {
            return new Date().getTime() / 1000;
        }
        return date.getTime() / 1000;
    }

    public static String getAbsoluteUrl(Context context, String relativeUrl, boolean isPlusBaseUrl) {
        String path = "";
        String u = McgjH5Sdk.getsMcgjH5Interface().Get_Cookie_U();
        String VERSION = McgjH5Sdk.getsMcgjH5Interface().Get_API_VERSION();
        String BASE_URL = McgjH5Sdk.getsMcgjH5Interface().Get_BASE_URL();
        int VERSION_CODE = McgjH5Sdk.getsMcgjH5Interface().Get_VerisonCode(context);
        long MCGJ_SET_TIME = McgjH5Sdk.getsMcgjH5Interface().Get_MCGJ_SET_Time();
        // The ? check matters only when the base URL is added: it puts & before version if
        // relativeUrl already has a query, and ? otherwise. When isPlusBaseUrl is false, both
        // branches build the same string starting with t=, and relativeUrl does not appear in the
        // result.
        if (relativeUrl.contains("?")) {
            if (isPlusBaseUrl) {
                StringBuffer sb = new StringBuffer(BASE_URL);
                sb.append(relativeUrl);
                sb.append("&version=");
                path = sb.toString();
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append("t=");
                // t is the interface offset plus the current seconds; for example, an offset of 30
                // at 1000 s gives t=1030.
                sb.append(MCGJ_SET_TIME + getSecondTimestampTwo(new Date()));
                sb.append("&version=");
                path = sb.toString();
            }
        } else {
            if (isPlusBaseUrl) {
                StringBuffer sb = new StringBuffer(BASE_URL);
                sb.append(relativeUrl);
                sb.append("?version=");
                path = sb.toString();
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append("t=");
                sb.append(MCGJ_SET_TIME + getSecondTimestampTwo(new Date()));
                sb.append("&version=");
                path = sb.toString();
            }
        }
        // Every branch ends path with version=, so VERSION becomes its value. After it come device
        // fixed at 2, U, the app version code and the device id.
        StringBuffer sb1 = new StringBuffer();
        sb1.append(path);
        sb1.append(VERSION);
        sb1.append("&device=");
        sb1.append(2);
        sb1.append("&U=");
        sb1.append(u);
        sb1.append("&appversion=");
        sb1.append(VERSION_CODE + "");
        sb1.append("&deviceOnlyId=");
        sb1.append(FindcarOnlyIdUtils.getOnlyID(context));
        return sb1.toString();
    }


    /**
     * Hex-encodes the MD5 of the string's UTF-8 bytes as 32 lowercase characters. A null string
     * throws NullPointerException.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked, because Java platforms are required
            // to provide MD5 and UTF-8.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // toHexString drops leading zeros, so bytes below 0x10 get a 0 prefix; for example,
            // 0x0a becomes 0a and not a, which keeps every byte at two characters.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
