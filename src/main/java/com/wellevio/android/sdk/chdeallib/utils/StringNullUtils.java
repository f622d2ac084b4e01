/*
 * Turns possibly missing strings into display text, replacing them with fixed placeholder text.
 */
package com.wellevio.android.sdk.chdeallib.utils;

public class StringNullUtils {

    /**
     * 判断是否为空即null和""
     */
    public static String getString(String str) {
        if(str==null || str.length()==0){
            return "";
        }else{
            return str;
        }
    }

    /**
     * 判断是否为空即null
     */
    public static String getString(String str,String type) {
        // Besides null and empty, any value that contains "-" or is exactly "0" counts as missing.
        // So "-5" and "0" give the placeholder, while "12" with type "km" gives "12km".
        if(str==null || str.length()==0 || str.contains("-") || str.equals("0")){
            return "暂无";
        }else{
            return str + type;
        }
    }

    /**
     * 判断是否为空，是否是 0 ，
     */
    public static String getPrice(String price) {
        if(price==null || price.length()==0 || "0".equals(price)){
            return "暂无报价";
        }else{
            return price;
        }
    }

    /**
     * 判断是否为空，是否是 0 ，
     */
    public static String getNum(String num) {
        // The "-" returned here would itself count as missing if passed to getString(str, type).
        if(num==null || num.length()==0 || "0".equals(num)){
            return "-";
        }else{
            return num;
        }
    }

}
