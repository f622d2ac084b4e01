/*
 * Holds the app id string used by the wxapi package as a shared constant.
 */
package com.wellevio.mcgj.wxapi.utils;

public class Constants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
