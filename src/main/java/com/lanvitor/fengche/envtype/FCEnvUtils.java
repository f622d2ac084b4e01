/*
 * Package-private string helpers for the env classes: replacing dashes, capitalizing, splitting a
 * location into province and city, and building a device name.
 */
package com.lanvitor.fengche.envtype;

import android.os.Build;
import android.text.TextUtils;

class FCEnvUtils {


    static String replaceCenterLineToBottom(String source){
        if (!TextUtils.isEmpty(source)) {
                    // Both ASCII '-' and fullwidth '－' become '_', e.g. "a-b－c" gives "a_b_c";
                    // null or empty input gives "".
                    return source.replaceAll("[-－]", "_");
                }
                return "";
    }

    static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * 给你一串字符串，咱们去解析到 cityName
     *
     * @param location  江苏 苏州
     */
    static String getCityNameByLocation(String location) {
        if (!TextUtils.isEmpty(location) && location.contains(" ")) {
            // Splits on single spaces, so "江苏 苏州" gives city 苏州, and a leading space leaves the
            // province part empty.
            String[] proAndCity = location.split(" ");
            return proAndCity.length > 1 ? proAndCity[1] : "";
        }
        return "";
    }

    static String getProvinceNameByLocation(String location) {
        if (!TextUtils.isEmpty(location) && location.contains(" ")) {
            String[] proAndCity = location.split(" ");
            return proAndCity.length > 0 ? proAndCity[0] : "";
        }
        return "";
    }

    public static String getDeviceModelName(){
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // The check is case-sensitive. With manufacturer "Foo", model "Foo X1" is returned alone,
        // while model "X1" gives "Foo X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }



}
