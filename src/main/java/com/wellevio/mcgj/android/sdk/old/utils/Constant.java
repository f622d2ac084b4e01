/*
 * String constants shared by the old SDK: two base URLs (one marked for debug), a dial URI for the
 * service line, and the texts shown in loading dialogs while loading, submitting and uploading.
 */
package com.wellevio.mcgj.android.sdk.old.utils;

public class Constant {

    public static final String DAFENGCHE_HAIBAO = "https://assets.example/";
    public static final String DEBUG_DAFENGCHE_HAIBAO = "http://f2e.example/";

    public static final String SERVICE_PHONE_ACTION = "tel:4000-000-000";//拨打电话的action
    public static final String REQUEST_TEXTNORMAL = "加载中...";
    public static final String REQUEST_TEXTSUBMIT = "提交中...";
    public static final String REQUEST_TEXTUPLOAD = "上传中...";
}
