/*
 * Derives a device identifier and caches descriptive device strings in static fields. getOnlyID
 * joins the ANDROID_ID, a hardware serial and a pseudo-ID built from Build fields, then hashes the
 * joined string with MD5 and keeps the result for the process. Each source returns an empty string
 * instead of throwing, so a missing source only shortens the hashed input. getDevice assembles all
 * the values into a multi-line text block.
 */
package com.wellevio.mcgj.ch168module.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Ch168OnlyIdUtils {
    //md5(Settings.System.ANDROID_ID + Serial + PsuedoID)
    private static String onlyId = "";
    private static String model = "";
    private static String brand = "";
    private static String release = "";
    private static String versionName = "";

    private static String getANDROID_ID(Context context) {
        try {
            // Reads the ANDROID_ID key through the content resolver; an empty value or any
            // exception yields an empty string.
            String id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                return "";
            } else {
                return id;
            }
        } catch (Exception e) {
            return "";
        }

    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getSerialNumber() {
        try {
            String serial = "";
            // API 28 and up use Build.getSerial, which throws SecurityException when the app lacks
            // access, and that ends in an empty string. API 25 to 27 read Build.SERIAL, and older
            // releases read the ro.serialno system property by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                serial = Build.getSerial();
            } else if (Build.VERSION.SDK_INT > 24) {
                serial = Build.SERIAL;
            } else {
                Class<?> aClass = Class.forName("android.os.SystemProperties");
                Method get = aClass.getMethod("get", String.class);
                serial = ((String) get.invoke(aClass, "ro.serialno"));
            }
            if (TextUtils.isEmpty(serial)) {
                return "";
            } else {
                return serial;
            }
        } catch (Exception e) {

        }
        return "";
    }

    private static String getUniquePsuedoID() {
        try {
            // Builds a 9-character string: 35, the last digit of the BOARD and BRAND lengths, 1,
            // then the last digits of the DEVICE, MANUFACTURER, MODEL and PRODUCT lengths. For
            // example, a 12-character BOARD contributes 2.
            String m_szAndroidID = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + "1" + Build.DEVICE
                    .length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT
                    .length() % 10;
            try {
                String serial = Build.class.getField("SERIAL").get(null).toString();
                // The two int hash codes become the UUID's high and low halves, so equal Build
                // values and serial always give the same string.
                return new UUID(m_szAndroidID.hashCode(), serial.hashCode()).toString();
            } catch (Exception e) {
                // Falls back to the literal serial so the UUID still gets a low half.
                String serial = "serial";
                return new UUID(m_szAndroidID.hashCode(), serial.hashCode()).toString();
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOnlyID(Context context) {
        // MD5 output is never empty, so the identifier is computed once per process and later
        // calls return the cached value.
        if (TextUtils.isEmpty(onlyId)) {
            String andId = getANDROID_ID(context);
            String serialId = getSerialNumber();
            String unId = getUniquePsuedoID();
            onlyId = getMD5Str(andId + serialId + unId);
        }
        return onlyId;
    }

    private static String getMD5Str(String value) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();
            messageDigest.update(value.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the process ends here, so no unhashed identifier is ever returned.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Pads single-digit bytes with a leading zero, so 0x0a becomes 0a and the 16 digest
            // bytes give 32 hex characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    public static String getSystemVersion() {
        // Build.VERSION.RELEASE	6.0
        // Build.VERSION.CODENAME	M
        // Build.VERSION.SDK_INT	23

        //以上三个数据都可以获得 Android 版本
        if (TextUtils.isEmpty(release)) {
            release = Build.VERSION.RELEASE;
        }
        return release;
    }

    /**
     * Like getSystemVersion and getSystemModel, this reads Build once and caches the value; an
     * empty value is read again on the next call.
     */
    public static String getDeviceBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        return brand;
    }

    public static String getSystemModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    public static String getAppVersion(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            // A failed package lookup leaves versionName empty, so the lookup is retried on the
            // next call and an empty string is returned.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        }
        if (TextUtils.isEmpty(versionName)) {
            return "";
        } else {
            return versionName;
        }
    }

    public static String getDevice(Context context) {
        String device = "";
        device += "app版本：" + getAppVersion(context) + "\n";
        device += "手机品牌：" + getDeviceBrand() + "\n";
        device += "手机型号：" + getSystemModel() + "\n";
        device += "Android系统版本号：" + getSystemVersion() + "\n";
        device += "onlyID：" + getOnlyID(context) + "\n";
        // These lines query the sources again rather than reusing the inputs behind the cached
        // onlyId.
        device += "ANDROID_ID：" + getANDROID_ID(context) + "\n";
        device += "SerialNumber：" + getSerialNumber() + "\n";
        device += "UniquePsuedoID：" + getUniquePsuedoID() + "\n";
        return device;
    }
}
