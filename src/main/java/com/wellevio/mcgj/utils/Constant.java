/*
 * Holds shared string constants: the messages shown while loading, submitting and uploading, a
 * tel: dial URI, two base addresses and the app IDs named in the comments below.
 */
package com.wellevio.mcgj.utils;

public class Constant {
    public static final String REQUEST_TEXTNORMAL = "加载中...";
    public static final String REQUEST_TEXTSUBMIT = "提交中...";
    public static final String REQUEST_TEXTUPLOAD = "上传中...";
    public static final String SERVICE_PHONE_ACTION ="tel:400-000-0000";
    public static final String DAFENGCHE_HAIBAO= "https://assets.dealer.example/";
    public static final String DEBUG_DAFENGCHE_HAIBAO= "http://f2e.dealer.example/";
    //微信的APPID
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    //QQ的APPID
    public static final String QQ_APP_ID = "";
}
