/*
 * Helpers that derive environment strings: the device model name stored as deviceInfo, text
 * cleanups, a province/city split from a location, and an AndroidManifest meta-data lookup.
 */
package com.wellevio.mcgj.utils.usercenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvitor.fengche.basiclibrary.AppInstance;

/**
 * 环境变量动态数据获取方法
 */

public class MCGJEnvUtils {

    /**
     * Replaces both the ASCII hyphen and the full-width hyphen with underscores, so "a-b－c"
     * becomes "a_b_c"; null or empty gives "".
     */
    static String replaceCenterLineToBottom(String resource) {
        return !TextUtils.isEmpty(resource) ? resource.replaceAll("[-－]", "_") : "";
    }

    /**
     * Uppercases only the first character: "samsung" becomes "Samsung", and null or "" gives "".
     */
    static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        char first = s.charAt(0);
        //如果首字母不为大写字符,先转为大写字符
        if (!Character.isUpperCase(first)) {
            s = Character.toUpperCase(first) + s.substring(1);
        }
        return s;
    }

    /**
     * Splits on single spaces and takes the second piece: "Guangdong Shenzhen" gives "Shenzhen",
     * and text without a space gives "".
     */
    static String getCityNameByLocation(String location) {
        String cityName = "";
        if (!TextUtils.isEmpty(location)) {
            if (location.contains(" ")) {
                String[] proAndCity = location.split(" ");
                if (proAndCity.length > 1) {
                    cityName = proAndCity[1];
                }
            }
        }
        return cityName;
    }

    /**
     * Takes the first space-separated piece; text without a space gives "".
     */
    static String getProvinceNameByLocation(String location) {
        String provinceName = "";
        if (!TextUtils.isEmpty(location)) {
            if (location.contains(" ")) {
                String[] proAndCity = location.split(" ");
                if (proAndCity.length > 0) {
                    provinceName = proAndCity[0];
                }
            }
        }
        return provinceName;
    }

    /**
     * The prefix test is case-sensitive, so manufacturer "samsung" with model "GT-I9300" gives
     * "Samsung GT-I9300".
     */
    public static String getDeviceModelName() {
        //厂商：例如 三星Samsung
        String manufacturer = Build.MANUFACTURER;
        //机型-> 根据厂商决定 例如 三星品牌 Build.Model 为 GT-I9300 其实得到的就是型号“GT-I9300”
        String model = Build.MODEL;
        //机型以厂商名开头时，就不再拼接厂商到前面
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            //否则在机型前拼接厂商
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * 读取 AndroidManifest meta
     */
    public static String readMetaValue(String metaKey) {
        String metaValue = null;
        try {
            // Any exception, such as null metaData, is swallowed; a missing key and a failure both
            // return "".
            Bundle bundle = AppInstance.INFO_INSTANCE.metaData;
            Object object = bundle.get(metaKey);
            if (null != object) {
                metaValue = object.toString();
            }
        } catch (Exception e) {
        }
        if (metaValue == null) {
            metaValue = "";
        }
        return metaValue;
    }


}
