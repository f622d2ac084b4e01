/*
 * Holds two web page addresses, each paired with a _TITLE string that names it for display.
 */
package com.wellevio.android.sdk.chdeallib.utils;

public class SdkConstantHtmlUrl {

    /**
     * 在线交易
     */
    public static final String PENNY_FINDCAR = "https://www.cardeal.example/m/v30html/user_agreement.html";
    public static final String PENNY_FINDCAR_TITLE = "在线交易协议";
    public static final String ASSURE_INFO = "https://www.cardeal.example/m/v30html/assure_info.html";
    public static final String ASSURE_INFO_TITLE = "在线交易";
}
